package org.ti.clockTreeTool.model.misc;

/**
 * A bitfield value and the frequency range, in Hz, that it stands for.
 */
public class BitfieldValueAndFreqRangePair {

	private final int bitfieldValue;
	private final long minFrequency;
	private final long maxFrequency;

	/**
	 * Stored as given: nothing checks that the minimum is at most the maximum.
	 */
	public BitfieldValueAndFreqRangePair(int _bitfieldValue, long _minFrequency, long _maxFrequency) {
		bitfieldValue = _bitfieldValue;
		minFrequency = _minFrequency;
		maxFrequency = _maxFrequency;
	}
}
