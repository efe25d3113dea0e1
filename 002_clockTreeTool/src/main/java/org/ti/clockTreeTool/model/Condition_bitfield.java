package org.ti.clockTreeTool.model;

/**
 * Bitfield Condition
 *
 * A condition that is valid while a bitfield holds a given value.
 */
public class Condition_bitfield extends Condition {

	private final Bitfield bitfield;

	private final int value;

	public Condition_bitfield(Bitfield _bitfield, int _value) {

		// Part of Condition interface

		super(Condition.BITFIELDcondition);

		this.bitfield = _bitfield;

		this.value = _value;

		// Evaluated at once, so the validity matches the bitfield's value at creation.
		update();

	}

	@Override
	public boolean update() {

		setValid(bitfield.getValue() == value);

		return getValid();

	}

	@Override
	public Bitfield[] getAssociatedBitfields() {

		Bitfield[] bitfields = { bitfield };

		return bitfields;

	}

	@Override
	public Block[] getAssociatedBlocks() {

		// No block affects this condition, so callers get null rather than an empty array.
		return null;

	}

	/**
	 * Validity follows the bitfield alone and changes only in update().
	 */
	@Override
	public void invalidate() {
	}

	@Override
	public void validate() {
	}

	@Override
	public boolean update(String _name) {

		return false;

	}

}
