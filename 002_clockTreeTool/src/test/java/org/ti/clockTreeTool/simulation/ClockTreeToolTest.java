/*
 * Starts the whole tool through its main method, finds the visible main window, and drives it as a
 * user would. The tests select graph cells, click controller buttons, pick combo entries and type
 * into text fields, then read edge labels and the status line. All tests share the one window and
 * model started in @BeforeAll, so a value one test changes is still there for the next. Several
 * tests therefore end by putting back the values they changed.
 */
package org.ti.clockTreeTool.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ti.clockTreeTool.controller.DPLL_OMAP4_PHY_controller;
import org.ti.clockTreeTool.controller.Module_controller;
import org.ti.clockTreeTool.controller.UserClockSource_controller;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.ti.clockTreeTool.view.MainInterface;

/**
 * The tool as a user starts it from 002_clockTreeTool (needs a display: run under xvfb-run). The
 * tests click the window's cells and controllers and read what the view and status line show.
 */
class ClockTreeToolTest {

	private static MainInterface window;
	private static ClockTree_view view;

	@BeforeAll
	static void start() throws Exception {
		ClockTreeTool.main(new String[0]);
		// A visible MainInterface is required; if none is found, window stays null and the next
		// line fails.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainInterface && frame.isVisible())
				window = (MainInterface) frame;
		}
		view = window.getMainClockTreeView();
	}

	private static void onEdt(Runnable _action) throws Exception {
		// invokeAndWait runs the action on the Swing event thread and blocks until it ends, so the
		// listeners it sets off have finished before the test reads anything.
		SwingUtilities.invokeAndWait(_action);
	}

	/** The cells of the view whose user object is a block or a clock of that name. */
	private static List<DefaultGraphCell> cells(String _name) {
		List<DefaultGraphCell> found = new ArrayList<DefaultGraphCell>();
		// Block cells and clock edges are both roots of the graph model; a clock feeding several
		// placed blocks has one edge per destination.
		for (Object root : DefaultGraphModel.getRoots(view.getModel())) {
			Object userObject = ((DefaultGraphCell) root).getUserObject();
			if ((userObject instanceof Block && ((Block) userObject).getName().equals(_name))
					|| (userObject instanceof Signal_Clock && ((Signal_Clock) userObject).getName().equals(_name)))
				found.add((DefaultGraphCell) root);
		}
		return found;
	}

	/** What the view shows on the (first) edge of a clock. */
	private static String edgeLabel(String _clockName) {
		// Every edge of a clock holds the same clock object, so the first edge's label stands for
		// all of them.
		return view.convertValueToString(cells(_clockName).get(0));
	}

	private static Component select(String _blockName) throws Exception {
		// Setting the selection triggers the view's selection listener, which selects the block
		// and makes MainInterface rebuild the controller panel.
		onEdt(() -> view.setSelectionCell(cells(_blockName).get(0)));
		JPanel controllerPanel = (JPanel) ((BorderLayout) window.getContentPane().getLayout()).getLayoutComponent(BorderLayout.EAST);
		// The panel is found by its layout position; an empty panel, as for a block type with no
		// controller, gives null.
		return controllerPanel.getComponentCount() == 0 ? null : controllerPanel.getComponent(0);
	}

	private static String statusLine() {
		return ((JLabel) ((BorderLayout) window.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText();
	}

	private static <T extends Component> T find(Container _container, Class<T> _type, String _text) {
		for (Component component : _container.getComponents()) {
			// The search goes depth first. With no text, the first component of the type matches;
			// with text, only a button whose label equals it matches.
			if (_type.isInstance(component)
					&& (_text == null || (component instanceof AbstractButton && ((AbstractButton) component).getText().equals(_text))))
				return _type.cast(component);
			if (component instanceof Container) {
				T inner = find((Container) component, _type, _text);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	private static void click(Container _controller, String _buttonText) throws Exception {
		// find returns null when no such button exists, and the click then fails.
		AbstractButton button = find(_controller, AbstractButton.class, _buttonText);
		onEdt(button::doClick);
	}

	@Test
	void startShowsEveryBlockAndEachClockWithItsFrequency() {
		assertTrue(window.getTitle().contains("1.8.0.4") && window.getTitle().contains("OMAP4460 ES1.x"), window.getTitle());
		assertFalse(ClockTreeTool.splashScreenThread.isVisible());
		for (String block : new String[] { "SYS_CLKIN", "SYS_32K", "DPLL_PHY", "UART3_ICLK", "UART3_FCLK", "GPIO2_ICLK",
				"OPTCLK_GPIO2_DBCLK", "UART3", "GPIO2", "SYNCTIMER_32K" })
			assertEquals(block, view.convertValueToString(cells(block).get(0)));
		// SYS_CLKIN_CK has three placed destinations, so it is drawn as three edges.
		assertEquals(3, cells("SYS_CLKIN_CK").size());
		// 38400000 Hz is at least 1 MHz and shows as 38.4 MHz; 32768 Hz is below 1 MHz and stays
		// in Hz.
		assertEquals("SYS_CLKIN_CK 38.4 MHz", edgeLabel("SYS_CLKIN_CK"));
		assertEquals("PHY_CLKOUT 19.2 MHz", edgeLabel("PHY_CLKOUT"));
		assertEquals("SYS_32K_CK 32768 Hz", edgeLabel("SYS_32K_CK"));
		assertEquals("UART3_FCK 0 Hz", edgeLabel("UART3_FCK"));
	}

	@Test
	void selectingABlockShowsItsController() throws Exception {
		assertTrue(select("UART3") instanceof Module_controller);
		assertTrue(select("SYS_32K") instanceof UserClockSource_controller);
		assertTrue(select("DPLL_PHY") instanceof DPLL_OMAP4_PHY_controller);
		// A crystal and a clock switch have no controller.
		assertEquals(null, select("SYS_CLKIN"));
		assertEquals(null, select("UART3_ICLK"));
	}

	@Test
	void moduleControllerWritesTheModeBitsAndGatesTheClocks() throws Exception {
		Container uart3 = (Container) select("UART3");
		click(uart3, "Enable Mode");
		// Enable Mode writes mode 2, which also brings the DPLL's 19.2 MHz to UART3_FCK.
		assertEquals("CM_L4PER_UART3_CLKCTRL = 0x00000002", statusLine());
		assertEquals("UART3_ICK 38.4 MHz", edgeLabel("UART3_ICK"));
		assertEquals("UART3_FCK 19.2 MHz", edgeLabel("UART3_FCK"));
		click(uart3, "Disable Mode");
		assertEquals("CM_L4PER_UART3_CLKCTRL = 0x00000000", statusLine());
		assertEquals("UART3_ICK 0 Hz", edgeLabel("UART3_ICK"));

		Container gpio2 = (Container) select("GPIO2");
		click(gpio2, "Auto Mode");
		assertEquals("CM_L4PER_GPIO2_CLKCTRL = 0x00000001", statusLine());
		click(gpio2, "Enable GPIO2_DBCLK");
		// Mode 1 plus the optional clock bit 0x100 gives 0x101.
		assertEquals("CM_L4PER_GPIO2_CLKCTRL = 0x00000101", statusLine());
		assertEquals("GPIO2_DBCK 32768 Hz", edgeLabel("GPIO2_DBCK"));
		click(gpio2, "Enable GPIO2_DBCLK");
		click(gpio2, "Disable Mode");
		assertEquals("CM_L4PER_GPIO2_CLKCTRL = 0x00000000", statusLine());
		assertEquals("GPIO2_DBCK 0 Hz", edgeLabel("GPIO2_DBCK"));

		Container syncTimer = (Container) select("SYNCTIMER_32K");
		JComboBox stateList = find(syncTimer, JComboBox.class, null);
		// Index 1 of the state list is ACTIVE, and picking it sets the module's state directly.
		onEdt(() -> stateList.setSelectedIndex(1));
		assertEquals("ACTIVE", stateList.getSelectedItem());
		assertEquals(Block_Module.ACTIVE, ((Block_Module) cells("SYNCTIMER_32K").get(0).getUserObject()).getState());
	}

	@Test
	void userClockSourceControllerSetsModeAndFrequency() throws Exception {
		Container controller = (Container) select("SYS_32K");
		JComboBox mode = find(controller, JComboBox.class, null);
		JTextField frequency = find(controller, JTextField.class, null);

		// Index 0 turns the source off and index 1 brings back its frequency.
		onEdt(() -> mode.setSelectedIndex(0));
		assertEquals("SYS_32K_CK 0 Hz", edgeLabel("SYS_32K_CK"));
		onEdt(() -> mode.setSelectedIndex(1));
		assertEquals("SYS_32K_CK 32768 Hz", edgeLabel("SYS_32K_CK"));

		// postActionEvent fires the field's action listeners, as pressing Enter does.
		onEdt(() -> { frequency.setText("32000"); frequency.postActionEvent(); });
		assertEquals("SYS_32K_CK 32000 Hz", edgeLabel("SYS_32K_CK"));
		// Text that is not a plain number leaves the clock at 0 Hz.
		onEdt(() -> { frequency.setText("32 kHz"); frequency.postActionEvent(); });
		assertEquals("SYS_32K_CK 0 Hz", edgeLabel("SYS_32K_CK"));
		// Puts the frequency back at 32768 for tests that run later.
		onEdt(() -> { frequency.setText("32768"); frequency.postActionEvent(); });
	}

	@Test
	void dpllControllerListsItsClocksAndDivideFactor() throws Exception {
		Container controller = (Container) select("DPLL_PHY");
		List<String> labels = new ArrayList<String>();
		// The first child container of the DPLL controller holds only labels, listed in display
		// order.
		for (Component label : ((Container) controller.getComponent(0)).getComponents())
			labels.add(((JLabel) label).getText());
		assertEquals(List.of("Clk In: SYS_CLKIN_CK", "Divide Factor: 2", "Clk Out: PHY_CLKOUT"), labels);
	}
}
