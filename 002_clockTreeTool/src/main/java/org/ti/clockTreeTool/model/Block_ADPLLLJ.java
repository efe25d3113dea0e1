package org.ti.clockTreeTool.model;

/**
 * ADPLLLJ DPLL. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_ADPLLLJ extends Block {

	public Block_ADPLLLJ(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.ADPLLLJtype);
	}
}
