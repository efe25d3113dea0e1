package org.ti.clockTreeTool.event;

/**
 * Listens to the bits and bitfields of a register.
 */
public interface RegisterListener {

	/**
	 * Bit changes and bitfield changes arrive through separate methods.
	 */
	void BitValueChanged(BitEvent _event);

	void BitfieldValueChanged(BitfieldEvent _event);
}
