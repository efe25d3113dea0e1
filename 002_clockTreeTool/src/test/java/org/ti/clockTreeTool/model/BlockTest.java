package org.ti.clockTreeTool.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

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

	@Test
	void childBlocksEndAtAFeedbackLoop() {
		Block first = new Block_MUX("FIRST");
		Block second = new Block_MUX("SECOND");
		link("FORWARD", first, 0, second, 0);
		link("BACK", second, 0, first, 0);

		assertEquals(List.of(second, first), first.getChildBlocks(null));
	}
}
