package org.ti.clockTreeTool.model;

/**
 * Oscillator. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_Oscillator extends Block {

	public Block_Oscillator(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.OSCILLATORtype);
	}
}
