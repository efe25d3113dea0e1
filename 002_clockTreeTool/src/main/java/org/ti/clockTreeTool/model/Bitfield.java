package org.ti.clockTreeTool.model;

import java.util.ArrayList;
import java.util.List;

import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;

/**
 * Class that provides the functionality and behavior of bitfield.
 */
public class Bitfield {
	private final String name;
	private final int resetValue;
	private final int startBitPosition;
	private final int endBitPosition;
	private final String description;
	private final ArrayList bits;
	private final String accessMode;
	private final Register register;
	private final List effectedBlocks; // List containing references to all the
										// affected block due to bitfield-value
										// change.

	public static final String U = "U";
	public static final String RW = "RW"; // Read Write
	public static final String R = "R"; // Read
	public static final String RWC = "RO";

	/**
	 * 
	 * @param _name
	 *            Name of the bitfield
	 * @param _startBitPos
	 *            Start bit position.
	 * @param _endBitPos
	 *            End bit position.
	 * @param _resetValue
	 *            Value of the bitfield on reset
	 */
	public Bitfield(Register _reg, String _name, int _startBitPos,
			int _endBitPos, int _resetValue, String _description,
			String _accessMode) {
		name = _name;
		resetValue = _resetValue;
		startBitPosition = _startBitPos;
		endBitPosition = _endBitPos;
		description = _description;
		bits = new ArrayList();
		accessMode = _accessMode;
		register = _reg;
		effectedBlocks = new ArrayList();
		initializeBits(); // Create the bit objects for the bitfield
	}

	/*
	 * Function that initializes bits(using Bit class) part of this bitfield
	 */
	private void initializeBits() {

		// Bits are stored in logical order: index 0 holds physical bit startBitPosition.
		for (int i = startBitPosition; i <= endBitPosition; i++) {
			bits.add(new Bit(this, i));
		}
	}

	/**
	 * 
	 * @param _value
	 *            New-Value to be set-bits of this bitfield to
	 */
	public void setValue(long _value) {
		// Returns early on an unchanged value, so no BitfieldEvent is raised. Negative values are
		// ignored.
		if (getValue() == _value || _value <= -1)
			return;

		String valueString = Long.toBinaryString(_value);
		int valueStringLength = valueString.length();

		// Reads the binary string from its right end, so bit 0 gets the lowest digit. For the
		// value 5 ("101"), bits 0 and 2 are set and every higher bit is cleared. Digits beyond the
		// field width are dropped.
		for (int i = 0; i < bits.size(); i++) {
			Bit bit = getBit(false, i);
			if (i < valueStringLength) {
				if (valueString.charAt(valueStringLength - 1 - i) == '0')
					bit.setValue(false);
				else
					bit.setValue(true);
			} else
				bit.setValue(false);
		}
		// This overload notifies only the register. Unlike setValue(int, boolean), it does not
		// call updateEffectedBlocks.
		register.bitfieldValueChanged(new BitfieldEvent(this));
	}

	/**
	 * 
	 * @param _value
	 *            New-Value to be set-bits of this bitfield to
	 */
	public void setValue(int _value, boolean grouped) {

		// Unchanged values raise no events and trigger no block updates.
		if (getValue() == _value) // To avoid calling setValue multiple times
									// for same value
			return;

		String value = Integer.toBinaryString(_value);
		int valueStringLength = value.length();

		for (int i = 0; i < bits.size(); i++) {
			Bit bit = getBit(false, i);

			if (i < valueStringLength) {
				if (value.charAt(valueStringLength - 1 - i) == '0')
					bit.setValue(false);
				else
					bit.setValue(true);
			} else
				bit.setValue(false);
		}
		// The register is notified before the dependent blocks are updated.
		register.bitfieldValueChanged(new BitfieldEvent(this));
		updateEffectedBlocks(); // Pass the bitfield updation to all the blocks
								// that is related to this bitfield.
	}

	/**
	 * 
	 * @param _value
	 *            New-Value to be set-bits of this bitfield to
	 */
	public void setNotValue(int _value) {
		String value = Integer.toBinaryString(_value);
		String newValue = "";

		for (int i = 0; i < value.length(); i++) {
			if (i == 0) { // For first bit
				if (value.charAt(0) == '0')
					newValue += '1';
				else
					newValue += '0';

			} else
				newValue += value.charAt(i);
		}
		setValue(Integer.parseInt(newValue, 2)); // Setting the bitfield to
													// complementer value
	}

	/**
	 * 
	 * @return Int value of this bitfield
	 */
	public int getValue() {
		// Sums 2^i over the set logical bits, so a 3-bit field with bits 0 and 2 set gives 5.
		int value = 0;
		for (int i = 0; i < bits.size(); i++) {
			Bit bit = getBit(false, i);
			if (bit.getValue()) {
				value += 1 << i;
			}
		}
		return value;
	}

	/**
	 * 
	 * @return Name of this bitfield
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return Width (Number of bits)
	 */
	public int getWidth() {
		return endBitPosition - startBitPosition + 1;
	}

	/**
	 * 
	 * @return Start bit position
	 */
	public int getStartBitPos() {
		return startBitPosition;
	}

	/**
	 * 
	 * @return End bit position
	 */
	public int getEndBitPos() {
		return endBitPosition;
	}

	/**
	 * 
	 * @return Reset value
	 */
	public int getResetValue() {
		return resetValue;
	}

	/**
	 * 
	 * @return Description of this bitfield
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 
	 * @return Access type of this bitfield
	 */
	public String getAccessType() {
		return accessMode;
	}

	/**
	 * 
	 * @return Register to which this bitfield belong
	 */
	public Register getRegister() {
		return register;
	}

	/**
	 * 
	 * @return ArrayList of bits contained in this bitfield
	 */
	public ArrayList getBits() {
		return bits;
	}

	/**
	 * 
	 * @param _bitPos
	 *            Indicates whether the position passed is logical
	 *            position(false) or physical position(true). If logical
	 *            position is provided,then bit value corresponding to that
	 *            position in this bitfield is returned. If physical position is
	 *            provided, then bit value corresponding to that bitfield is
	 *            returned.
	 * @param _pos
	 *            Position of the bit
	 * @return Bit object
	 */
	public Bit getBit(boolean _bitPos, int _pos) {
		// With _bitPos true, _pos is a physical register position. With it false, _pos is an index
		// from 0 to width-1. Out-of-range positions return null.
		int i;

		if (_bitPos == true) // Get bits on the basis of physical position
		{
			if (_pos >= startBitPosition && _pos <= endBitPosition) {
				for (i = 0; i < bits.size(); i++) {
					if (_pos == ((Bit) bits.get(i)).getPosition())
						return (Bit) bits.get(i);
				}
			}
		} else { // Get bits on the basis of logical position
			if (_pos > -1 && _pos <= endBitPosition - startBitPosition) {
				return (Bit) bits.get(_pos);
			}
		}

		return null;
	}

	/**
	 * 
	 * @param _block
	 *            Reference to block object that is effected due to any bit
	 *            change
	 */
	public void associateEffectedBlock(Block _block) {
		effectedBlocks.add(_block);
	}

	public boolean hasEffectedBlocks() {
		if (effectedBlocks.size() != 0)
			return true;
		else
			return false;
	}

	/**
	 * A single bit change is passed to the register first, then to every associated block.
	 */
	public void bitValueChanged(BitEvent _event) {
		register.bitValueChanged(_event);
		updateEffectedBlocks();
	}

	/**
	 * Blocks are updated in the order they were associated. Type codes not listed are skipped
	 * without any update.
	 */
	private void updateEffectedBlocks() {
		for (int i = 0; i < effectedBlocks.size(); i++) {
			Block block = (Block) effectedBlocks.get(i);

			// Dispatch by block type code
			switch (block.getType()) {
			case Block.MUXtype:
				((Block_MUX) block).update();
				break;

			case Block.DIVIDERtype:
				((Block_Divider) block).update();
				break;

			case Block.SWITCHAUTOtype:
				((Block_SwitchAuto) block).update();
				break;

			case Block.SWITCHMANUALtype:
				((Block_SwitchManual) block).update();
				break;

			case Block.DPLLtype:
				((Block_DPLL) block).update();
				break;

			case Block.MODULEtype:
				((Block_Module) block).update();
				break;
			case Block.ADPLLLJtype:
				((Block_ADPLLLJ) block).update();
				break;
			case Block.DPLL_OMAP4_TYPEAtype:
				((Block_DPLL_OMAP4_TYPEA) block).update();
				break;
			case Block.DPLL_OMAP4_TYPEBtype:
				((Block_DPLL_OMAP4_TYPEB) block).update();
				break;
			case Block.DPLL_OMAP4_PHYtype:
				((Block_DPLL_OMAP4_PHY) block).update();
				break;
			case Block.DPLL_OMAP4_DCCtype:
				((Block_DPLL_OMAP4_DCC) block).update();
				break;
			}
		}
	}

	public boolean containsBit(int _bitPos) {
		if (_bitPos >= startBitPosition && _bitPos <= endBitPosition)
			return true;
		else
			return false;
	}

	public void reset() {
		// Goes through setValue(long), so dependent blocks are not updated here.
		setValue(resetValue);
	}

	public boolean isSameAs(Bitfield _bitfield) {
		// The names are matched by suffix only: this name must end the other bitfield's name, and
		// the bit range must match exactly.
		if (!((_bitfield.getName().endsWith(name))
				&& (_bitfield.getStartBitPos() == startBitPosition) && (_bitfield
				.getEndBitPos() == endBitPosition)))
			return false;

		return true;
	}

	/**
	 * Places each set bit at its physical position within the register. For a field on bits 4..6
	 * holding 5, the result is 16 + 64 = 80.
	 */
	public long getRegisterValue() {
		Bit bit;
		long value = 0;

		for (int i = 0; i < bits.size(); i++) {
			bit = getBit(false, i);
			if (bit.getValue()) {
				value += (1L * (long) Math.pow(2, bit.getPosition()));
			}
		}
		return value;
	}

	/**
	 * 
	 * @param _data
	 *            The _data passed is entire register data.Bitfield bits are
	 *            updated with bitfield value extracted from _data.
	 */
	public void setRegisterValue(long _data) {
		// Extracts this field from a full register word. For bits 4..6 the mask is 0x70, so the
		// data 0x5A gives 0x50, which shifts down to 5.
		long bfVal = 0;
		long mask = getBitfieldMask();

		bfVal = (_data & mask);
		bfVal >>= startBitPosition;
		if (getValue() == bfVal)
			return;

		setValue(bfVal);
	}

	/**
	 * Builds a mask with ones from startBitPosition to endBitPosition. For bits 4..6 this gives
	 * 0x70.
	 */
	private long getBitfieldMask() {
		long val = 0;

		for (int i = startBitPosition; i <= endBitPosition; i++) {
			val += 1 << i;
		}
		return val;
	}

}
