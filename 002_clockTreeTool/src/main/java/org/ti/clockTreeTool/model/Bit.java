package org.ti.clockTreeTool.model;

import org.ti.clockTreeTool.event.BitEvent;

/**
 * One bit of a bitfield, at its physical position in the register.
 */
public class Bit {

	private final Bitfield bitfield;
	private final int position;
	/**
	 * Starts false until it is set.
	 */
	private boolean value;

	public Bit(Bitfield _bitfield, int _position) {
		bitfield = _bitfield;
		position = _position;
	}

	public int getPosition() {
		return position;
	}

	public boolean getValue() {
		return value;
	}

	/**
	 * A value that changes is passed to the bitfield, which tells its register and its blocks.
	 */
	public void setValue(boolean _value) {
		// Setting the same value again fires no event.
		if (value == _value)
			return;
		value = _value;
		bitfield.bitValueChanged(new BitEvent(this));
	}
}
