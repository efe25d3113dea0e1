package org.ti.clockTreeTool.model;

/**
 * Clock source. Only the type dispatch names this type: no model of this program builds one.
 */
public abstract class Block_ClockSource extends Block {

	public Block_ClockSource(String _name) {
		// The type constant lets type dispatch tell this block apart from the others.
		super(_name, Block.CLOCKSOURCEtype);
	}
}
