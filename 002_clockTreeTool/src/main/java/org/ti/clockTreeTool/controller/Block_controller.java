package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block;

/**
 * Base panel of the block controllers: the controlled block and a border layout of the given
 * preferred size.
 */
public class Block_controller extends JPanel {

	/**
	 * Protected so that each controller subclass can read and drive its own block.
	 */
	protected Block block;

	public Block_controller(final Block _block, final Dimension _dim) {
		super(new BorderLayout());
		block = _block;
		// The preferred size is only a hint to the parent's layout.
		setPreferredSize(_dim);
	}
}
