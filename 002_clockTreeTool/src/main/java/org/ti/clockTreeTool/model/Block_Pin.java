package org.ti.clockTreeTool.model;

/**
 * Pin. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_Pin extends Block {

	public Block_Pin(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.PINtype);
	}
}
