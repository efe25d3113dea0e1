package org.ti.clockTreeTool.model;

/**
 * OMAP4 DPLL of type B. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_DPLL_OMAP4_TYPEB extends Block {

	public Block_DPLL_OMAP4_TYPEB(String _name) {
		// The type constant lets type dispatch tell this DPLL apart from type A.
		super(_name, Block.DPLL_OMAP4_TYPEBtype);
	}
}
