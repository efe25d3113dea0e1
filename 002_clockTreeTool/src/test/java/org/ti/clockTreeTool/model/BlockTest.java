/*
 * Builds small block graphs by hand, with no files loaded, and checks the block rules they rely
 * on. The cases are: a child walk stopping at a feedback loop, a priority mux choosing its input,
 * a DCC output following its mode, a switch left without a gating condition, the type-name table,
 * and finding a mux input by name past empty ports. The link helper wires each clock between two
 * blocks.
 */
package org.ti.clockTreeTool.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;

/**
 * The block rules that the clock tree's walks and lookups rest on.
 */
class BlockTest {

	/** Links the source's output port to the destination's input port with a new clock. */
	private static Signal_Clock link(String _name, Block _source, int _outputPort, Block _destination, int _inputPort) {
		Signal_Clock clock = new Signal_Clock(_name, _source);
		_destination.addClkInput(_inputPort, clock);
		clock.addDestination(_destination);
		_source.addClkOutput(_outputPort, clock);
		return clock;
	}

	/**
	 * A listener that ignores every block event; the priority mux test gives it to the mux so the
	 * mux has a listener without any window.
	 */
	private static final CTTListener NO_VIEW = new CTTListener() {
		public void BlockSelected(BlockEvent _event) {
		}

		public void UpdateBlockController(BlockEvent _event) {
		}

		public void UpdateBlockView(BlockEvent _event) {
		}

		public void BlockDividerDivideFactorChanged(BlockEvent _event) {
		}
	};

	@Test
	void childBlocksEndAtAFeedbackLoop() {
		Block first = new Block_MUX("FIRST");
		Block second = new Block_MUX("SECOND");
		link("FORWARD", first, 0, second, 0);
		link("BACK", second, 0, first, 0);

		// Starting from FIRST, the walk reaches SECOND, then FIRST again through BACK, and stops
		// there; each block appears once.
		assertEquals(List.of(second, first), first.getChildBlocks(null));
	}

	@Test
	void priorityMuxTakesTheActiveInputOfHighestPriority() {
		Block_MUX_HS_PB mux = new Block_MUX_HS_PB("MUX");
		mux.setBlockListener(NO_VIEW);
		// Input 0 has priority 2 and input 1 has priority 1.
		mux.setInputPriority(0, 2);
		mux.setInputPriority(1, 1);
		Block source = new Block_MUX("SOURCE");
		link("TOP", source, 0, mux, 0);
		Signal_Clock lower = link("LOWER", source, 1, mux, 1);
		Signal_Clock output = link("OUT", mux, 0, new Block_MUX("SINK"), 0);

		// TOP carries no frequency, so only LOWER is active; the mux picks input 1 and passes on
		// its 32768 Hz.
		lower.setFrequency(32768L);
		assertEquals(1, mux.getSelectedInputID());
		assertEquals(32768, output.getFrequency());
	}

	@Test
	void dccOutputFollowsItsMode() {
		Block_DPLL_OMAP4_DCC dcc = new Block_DPLL_OMAP4_DCC("DCC");
		// The reference clock updates the block while it has no output yet.
		link("REF", new Block_MUX("SOURCE"), 0, dcc, 0).setFrequency(38400000L);
		Signal_Clock output = link("OUT", dcc, 0, new Block_MUX("SINK"), 0);

		dcc.selectMode(Block_DPLL_OMAP4_DCC.DCC_ENABLE);
		assertEquals(38400000, output.getFrequency());
		dcc.selectMode(Block_DPLL_OMAP4_DCC.DCC_DISABLE);
		assertEquals(0, output.getFrequency());
	}

	@Test
	void switchWithNoInputOrNoConditionKeepsWorking() {
		Register register = new Register("CM2", "REG", 32, Register.RW, Register.resetTypeCOLD, 0x4A009000L, 0x1000, "");
		// ENABLE spans bit 0 only, with reset value 0.
		Bitfield enable = new Bitfield(register, "ENABLE", 0, 0, 0, "", Bitfield.RW);
		register.addBitfield(enable);
		Block_Switch gate = new Block_Switch("GATE");
		gate.setGatingCondition(new Condition_bitfield(enable, 0));

		// The switch turns ON even though ENABLE is still 0.
		gate.toggle();
		assertEquals(Block_Switch.ON, gate.getState());

		// Clearing the condition leaves the switch as it is.
		gate.setGatingCondition(null);
		gate.update();
		assertEquals(Block_Switch.ON, gate.getState());
	}

	@Test
	void typeNamesFollowTheTypeCodes() {
		// The name array is indexed by the block type constants.
		assertEquals("DPLL_OMAP4_DCC", Block.getListTypeBlockName()[Block.DPLL_OMAP4_DCCtype]);
		assertEquals("USERCLOCKSOURCE", Block.getListTypeBlockName()[Block.USERCLOCKSOURCEtype]);
	}

	@Test
	void muxFindsAnInputClockPastPaddingSlots() {
		Block_MUX mux = new Block_MUX("MUX");
		// Ports 0 and 1 stay empty; the input found by name is reported by its port index, 2, not
		// by its count.
		link("THIRD", new Block_MUX("SOURCE"), 0, mux, 2);

		mux.selectedInputClock("THIRD");
		assertEquals(2, mux.getSelectedInputID());
	}
}
