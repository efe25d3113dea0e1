package org.ti.clockTreeTool.model;

/**
 * Clock divider. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_Divider extends Block {

	public Block_Divider(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.DIVIDERtype);
	}
}
