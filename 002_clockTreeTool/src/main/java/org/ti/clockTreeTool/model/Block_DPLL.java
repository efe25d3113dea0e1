package org.ti.clockTreeTool.model;

/**
 * DPLL. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_DPLL extends Block {

	public Block_DPLL(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.DPLLtype);
	}
}
