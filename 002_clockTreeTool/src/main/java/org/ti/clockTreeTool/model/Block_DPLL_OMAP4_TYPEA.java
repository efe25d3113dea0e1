package org.ti.clockTreeTool.model;

/**
 * OMAP4 DPLL of type A. Only the type dispatch names this type: no model of this program builds
 * one.
 */
public abstract class Block_DPLL_OMAP4_TYPEA extends Block {

	public static final int LOCKED = 7; // DPLL_EN value of the lock mode

	public Block_DPLL_OMAP4_TYPEA(String _name) {
		// The type constant lets type dispatch tell this DPLL apart from type B.
		super(_name, Block.DPLL_OMAP4_TYPEAtype);
	}

	public abstract int getMode();
}
