package org.ti.clockTreeTool.model;

/**
 * Abstract class to define interface for all condition types. Requests an evaluation of the condition by update();
 * 
 */

public abstract class Condition {

	// ----------------------------------------------------------------
	// Class variables

	public static int UNKNOWNcondition = 0;

	public static int BITcondition = 1;

	public static int BITFIELDcondition = 2;

	public static int SWITCHcondition = 3;

	public static int MODULEcondition = 4;

	public static int ORConditions = 5;

	public static int ANDConditions = 6;

	public static int MUXCondition = 7;

	public static int DPLLCondition = 8;

	public static int ADPLLLJCondition = 9;

	/**
	 * The codes are not in declaration order: SWITCHMODECondition takes 10, between 9 and 11.
	 */
	public static int DPLL_OMAP4_TYPEACondition = 11;

	public static int DPLL_OMAP4_TYPEBCondition = 12;

	public static int DPLL_OMAP4_PHYCondition = 13;

	public static int DPLL_OMAP4_DCCCondition = 14;

	public static int SWITCHMODECondition = 10;

	// ----------------------------------------------------------------
	// Instance Variables

	/* local reference to the (one of many condition types) */

	private int type = UNKNOWNcondition;

	protected boolean valid;

	/* constructor takes instance type */

	public Condition(int _typ) {

		// Negative type codes are ignored and the type stays UNKNOWNcondition (0).
		if (_typ > -1)

		this.type = _typ;

	}

	// ----------------------------------------------------------------
	// Getters / Setters

	public int getType() {

		return type;

	}

	protected boolean getValid() {

		return valid;

	}

	@SuppressWarnings("unused")
	protected void setValid(boolean _value) {

		valid = _value;

	}

	public abstract boolean update();

	public abstract boolean update(String name);

	public abstract void invalidate();

	public abstract void validate();

	/**
	 * Public read access to the protected valid flag.
	 */
	public boolean isValid() {

		return this.getValid();

	}

	public abstract Bitfield[] getAssociatedBitfields();

	public abstract Block[] getAssociatedBlocks();

}
