package org.ti.clockTreeTool.model.misc;

/**
 * A bitfield value and the target (for example a mode) that it selects.
 */
public class BitfieldValueAndTarget {

	private final int bitfieldValue;
	private final int target;

	/**
	 * Both values are kept as given, with no check against any field width.
	 */
	public BitfieldValueAndTarget(int _bitfieldValue, int _target) {
		bitfieldValue = _bitfieldValue;
		target = _target;
	}

	public int getBitfieldValue() {
		return bitfieldValue;
	}

	public int getTarget() {
		return target;
	}
}
