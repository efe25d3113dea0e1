package org.ti.clockTreeTool.model;

/**
 * Mux Condition
 */

public class Condition_mux extends Condition {

	// ----------------------------------------------------------------
	// Instance Variables

	private final Block_MUX mux;

	private final int input;

	// ----------------------------------------------------------------
	// Methods

	public Condition_mux(Block_MUX _mux, int _input) {

		// Part of Condition interface

		super(Condition.MUXCondition);

		this.mux = _mux;

		this.input = _input;

		// Evaluated once in the constructor so validity reflects the mux selection from the start.
		update();

	}

	/**
	 * 
	 * update
	 * 
	 * return getValid();
	 * 
	 */
	 @Override
	 public boolean update() {

	        if (mux.getAssociatedSwitches() != null) {
	            if (mux.isAnyAssociatedSwitchActive()) {
	                // The condition is valid while the mux selects any input other than this one;
	                // when associated switches exist but none is active, it is always valid.
	                if (!getValid() && mux.getSelectedInputID() != this.input) {
	                    // Condition is currently invalid
	                    setValid(true);
	                } else if (getValid() && mux.getSelectedInputID() == this.input) {
	                    // Condition is currently valid
	                    setValid(false);
	                }
	            } else {
	                // switches are inactive
	                setValid(true);
	            }
	        } else {
	            // there are no associated switches
	            if (!getValid() && mux.getSelectedInputID() != this.input) {
	                // Condition is currently invalid
	                setValid(true);
	            } else if (getValid() && mux.getSelectedInputID() == this.input) {
	                // Condition is currently valid
	                setValid(false);
	            }
	        }

		 	return getValid();
		 }

	public int getInput() {

		return input;

	}

	public Block_MUX getMux() {

		return mux;

	}

	// Following methods may not be applicable here, and shouldn't be called

	@Override
	public void invalidate() {
	}

	@Override
	public void validate() {
	}

	@Override
	public Bitfield[] getAssociatedBitfields() {

		return null;

	}

	@Override
	public Block[] getAssociatedBlocks() {

		Block[] blocks = { mux };

		return blocks;

	}

	@Override
	public boolean update(String name) {
		return false;
	}

}
