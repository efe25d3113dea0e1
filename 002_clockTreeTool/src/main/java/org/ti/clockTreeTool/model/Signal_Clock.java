package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;

/**
 * A clock from one source block to its destination blocks. A frequency that changes is handed
 * on: each destination is updated, and the source's tree listener is told to redraw it.
 */
public class Signal_Clock extends Signal {

	public static final int INACTIVE = 0;
	public static final int ACTIVE = 1;

	private final Block source;
	private final ArrayList destinations;
	/**
	 * Starts at 0, so a new clock is INACTIVE.
	 */
	private long frequency; // in Hz

	public Signal_Clock(String _name, Block _source) {
		super(_name, Signal.CLOCKtype);
		source = _source;
		destinations = new ArrayList();
	}

	public Block getSource() {
		return source;
	}

	public ArrayList getDestinations() {
		return destinations;
	}

	public void addDestination(Block _block) {
		destinations.add(_block);
	}

	public long getFrequency() {
		return frequency;
	}

	/**
	 * An unchanged frequency is not handed on, so an update that comes back to this signal ends
	 * here.
	 */
	public void setFrequency(long _frequency) {
		if (frequency == _frequency)
			return;
		frequency = _frequency;

		// The destinations are updated before the listener is told.
		updateDestinations();
		// When there is no source, or the source has no listener, only the destinations are
		// updated.
		if (source != null && source.clockTreeListener != null) {
			source.clockTreeListener.UpdateBlockView(new BlockEvent(source));
		}
	}

	/**
	 * Updates each block this clock feeds.
	 */
	void updateDestinations() {
		for (int i = 0; i < destinations.size(); i++) {
			((Block) destinations.get(i)).update();
		}
	}

	/**
	 * A fractional result, such as an input divided by 1.5, is rounded to the nearest Hz.
	 */
	public void setFrequency(double _frequency) {
		// Math.round rounds halves up. For example, 100 Hz / 1.5 = 66.67 gives 67 Hz.
		setFrequency(Math.round(_frequency));
	}

	/**
	 * A clock is active while its frequency is above 0.
	 */
	public int getState() {
		if (frequency > 0)
			return ACTIVE;
		return INACTIVE;
	}

	/**
	 * No frequency-label block is placed in this program.
	 */
	public Block getFrequencyLabel() {
		return null;
	}
}
