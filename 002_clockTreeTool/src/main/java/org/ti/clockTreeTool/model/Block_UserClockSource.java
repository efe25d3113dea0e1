package org.ti.clockTreeTool.model;

import java.util.Iterator;

// This Class will be used for regions that present external clock sources to OMAP Chip

public class Block_UserClockSource extends Block {

	// User Clock Source will be standard, single output blocks

	private static int maxClockInputs = 0;

	private static int maxClockOutputs = 1;

	int activeOutputFrequency = 0;

	int outputFrequency = 0;

	public static int INACTIVE = 0;

	public static int ACTIVE = 1;

	int mode;

	public Block_UserClockSource(String _name) {

		super(_name, Block.USERCLOCKSOURCEtype);

	}

	public Block_UserClockSource(String _name, int _subtype) {

		super(_name, Block.USERCLOCKSOURCEtype);

	}

	@Override
	public void addClkOutput(Signal_Clock _signal) {

		// Extra outputs beyond the single allowed one are silently dropped; an accepted output
		// takes the current output frequency at once.
		if (clkOutputs.size() < Block_UserClockSource.maxClockOutputs) {

			super.addClkOutput(_signal, Block_UserClockSource.maxClockOutputs);

			_signal.setFrequency(this.getOutputFrequency());

		}

	}

	// Mode passed in may be ACTIVE or INACTIVE

	public void setMode(int _mode) {

		// update() runs even when the mode is unchanged, so outputs are always re-driven.
		if (mode != _mode) { this.mode = _mode; }

		update();
	}

	// Set's the frequency for when the clock source is active

	public void setActiveOutputFrequency(int _freq) {

		if (this.activeOutputFrequency != _freq) {

			// Zero and negative frequencies are both stored as 0.
			if (_freq > 0)

			activeOutputFrequency = _freq;

			else

			activeOutputFrequency = 0;

			update();

		}

	}

	private void setOutputFrequency(int _freq) {

		this.outputFrequency = _freq;

	}

	private int getOutputFrequency() {

		return outputFrequency;

	}

	public int getActiveOutputFrequency() {

		return activeOutputFrequency;

	}

	public int getMode() {

		return mode;

	}

	/**
	 * Sets the output frequency from the mode and passes it to all clock outputs
	 */

	@Override
	public void update() {

		// With any mode other than ACTIVE or INACTIVE the previous output frequency is kept.
		if (mode == ACTIVE)

		this.setOutputFrequency(this.getActiveOutputFrequency());

		else if (mode == INACTIVE)

		this.setOutputFrequency(0);

		// Update Output Signals Set the Frequency of all the outputs to be equal to the
		// output value

		Iterator itor = clkOutputs.iterator();

		while (itor.hasNext()) {

			Signal tmpSignal = (Signal)itor.next();

			if (tmpSignal.getType() == Signal.CLOCKtype) {

				((Signal_Clock)tmpSignal).setFrequency(this.getOutputFrequency());

			}

		}

	}

}
