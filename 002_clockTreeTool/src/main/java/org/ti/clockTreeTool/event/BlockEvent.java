package org.ti.clockTreeTool.event;

import java.util.EventObject;

import org.ti.clockTreeTool.model.Block;

/**
 * An event whose source is the block it tells of.
 */
public class BlockEvent extends EventObject {

	public BlockEvent(Block _source) {
		// Carries nothing but the source; listeners cast getSource() to Block.
		super(_source);
	}
}
