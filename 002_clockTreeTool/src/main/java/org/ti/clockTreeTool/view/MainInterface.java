/*
 * Builds the main window for a loaded clock tree and turns model events into screen updates. The
 * constructor lays out the scrollable graph view in the centre, an empty controller panel on the
 * east and a one-line status label on the south. It then makes the window the listener of each
 * block and register the tree holds at that moment. The view file places blocks through
 * getMainClockTreeView, and commit then inserts the cells and sizes the window. After that,
 * selecting a block swaps the controller panel's content, block changes redraw the graph, and
 * bitfield changes print their register's value.
 */
package org.ti.clockTreeTool.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.ti.clockTreeTool.controller.DPLL_OMAP4_PHY_controller;
import org.ti.clockTreeTool.controller.Module_controller;
import org.ti.clockTreeTool.controller.UserClockSource_controller;
import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;
import org.ti.clockTreeTool.event.RegisterListener;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;

/**
 * The main window: the clock tree view, the controller of the selected block beside it and a
 * status line that shows the last register written. It listens to every block and register of
 * the tree.
 */
public class MainInterface extends JFrame implements CTTListener, RegisterListener {

	private final ClockTree_view mainClockTreeView;
	private final JPanel controllerPanel;
	private final JLabel statusLine;

	public MainInterface(ClockTree _clockTree, String _projectPath) {
		super("Clock Tree Tool v" + ClockTree.CTTVersion + " - " + _clockTree.deviceName);
		// Closing this window ends the whole program, not just the frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		mainClockTreeView = new ClockTree_view(_clockTree);
		JScrollPane viewPane = new JScrollPane(mainClockTreeView);
		viewPane.setPreferredSize(new Dimension(1100, 540));
		controllerPanel = new JPanel(new BorderLayout());
		controllerPanel.setPreferredSize(new Dimension(240, 540));
		// A single space instead of an empty string gives the label a text height, so the south
		// row takes its height before any register has been written.
		statusLine = new JLabel(" ");
		statusLine.setBorder(BorderFactory.createEtchedBorder());

		getContentPane().add(viewPane, BorderLayout.CENTER);
		getContentPane().add(controllerPanel, BorderLayout.EAST);
		getContentPane().add(statusLine, BorderLayout.SOUTH);

		// Only blocks and registers already in the tree at this point get this window as their
		// listener; any added later send it nothing.
		ArrayList blocks = _clockTree.getBlocks();
		for (int i = 0; i < blocks.size(); i++) {
			((Block) blocks.get(i)).setBlockListener(this);
		}
		ArrayList registers = _clockTree.getRegisters();
		for (int i = 0; i < registers.size(); i++) {
			((Register) registers.get(i)).setRegisterListener(this);
		}
	}

	public ClockTree_view getMainClockTreeView() {
		return mainClockTreeView;
	}

	/**
	 * Called once the view file has placed the blocks.
	 */
	public void commit() {
		// The view must insert its cells before pack, or the preferred size that pack reads would
		// not include the graph.
		mainClockTreeView.commit();
		pack();
		// Passing null centres the window on the screen; it comes after pack because centring uses
		// the packed size.
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the controller of the block's type beside the view; the other types have none.
	 */
	@Override
	public void BlockSelected(BlockEvent _event) {
		Block block = (Block) _event.getSource();
		// Every controller gets the same 240 by 400 size.
		Dimension dim = new Dimension(240, 400);

		// Emptying the panel first keeps at most one controller shown; a block of any other type
		// leaves the panel empty.
		controllerPanel.removeAll();
		if (block.getType() == Block.MODULEtype)
			controllerPanel.add(new Module_controller((Block_Module) block, dim), BorderLayout.NORTH);
		else if (block.getType() == Block.USERCLOCKSOURCEtype)
			controllerPanel.add(new UserClockSource_controller(block, dim), BorderLayout.NORTH);
		else if (block.getType() == Block.DPLL_OMAP4_PHYtype)
			controllerPanel.add(new DPLL_OMAP4_PHY_controller((Block_DPLL_OMAP4_PHY) block, dim), BorderLayout.NORTH);
		// A container already on screen only lays out and paints its new children after revalidate
		// and repaint.
		controllerPanel.revalidate();
		controllerPanel.repaint();
	}

	/**
	 * These three block events only redraw the graph; edge labels are built at paint time by
	 * ClockTree_view.convertValueToString, so a redraw shows the new frequencies without
	 * rebuilding any cell.
	 */
	@Override
	public void UpdateBlockController(BlockEvent _event) {
		mainClockTreeView.refresh();
	}

	@Override
	public void UpdateBlockView(BlockEvent _event) {
		mainClockTreeView.refresh();
	}

	@Override
	public void BlockDividerDivideFactorChanged(BlockEvent _event) {
		mainClockTreeView.refresh();
	}

	/**
	 * A bit changes only through its bitfield, whose BitfieldValueChanged shows the register.
	 */
	@Override
	public void BitValueChanged(BitEvent _event) {
	}

	@Override
	public void BitfieldValueChanged(BitfieldEvent _event) {
		Register register = ((Bitfield) _event.getSource()).getRegister();
		// %08X pads to eight upper-case hex digits, so a register value of 0x101 shows as
		// "CM_L4PER_GPIO2_CLKCTRL = 0x00000101".
		statusLine.setText(String.format("%s = 0x%08X", register.getName(), register.getValue()));
	}
}
