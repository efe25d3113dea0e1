package org.ti.clockTreeTool.view;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jgraph.JGraph;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal_Clock;

/**
 * The clock tree drawn as a graph: a cell for each placed block, labelled with its name, and an
 * edge for each clock between placed blocks, labelled with the clock's name and its frequency as
 * they are when drawn. Selecting a block's cell selects that block.
 */
public class ClockTree_view extends JGraph implements GraphSelectionListener {

	private final ClockTree clockTree;
	/**
	 * LinkedHashMap keeps placement order, so cells and their edges go in the order placeBlock
	 * ran. Placing a block twice replaces its earlier cell.
	 */
	private final Map cells; // Block -> DefaultGraphCell

	public ClockTree_view(ClockTree _clockTree) {
		super(new DefaultGraphModel());
		clockTree = _clockTree;
		cells = new LinkedHashMap();
		// The graph is read-only: the user can select cells but cannot edit, connect or disconnect
		// them.
		setEditable(false);
		setConnectable(false);
		setDisconnectable(false);
		addGraphSelectionListener(this);
	}

	public void placeBlock(String _blockName, double _x, double _y, double _width, double _height) {
		Block block = clockTree.getBlock(_blockName);
		if (block == null)
			throw new IllegalArgumentException("The view places an unknown block: " + _blockName);

		// The Block is the cell's user object; convertValueToString and valueChanged both read it
		// back.
		DefaultGraphCell cell = new DefaultGraphCell(block);
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(_x, _y, _width, _height));
		GraphConstants.setBorderColor(cell.getAttributes(), Color.black);
		GraphConstants.setBackground(cell.getAttributes(), new Color(220, 230, 245));
		GraphConstants.setOpaque(cell.getAttributes(), true);
		// This single port is child 0, which commit uses as each edge's end.
		cell.addPort();
		cells.put(block, cell);
	}

	/**
	 * Adds an edge for each clock from a placed block to a placed block, then inserts every cell.
	 */
	public void commit() {
		// Cells and edges go in one insert, so every edge's ports are inserted with it. A block
		// placed after commit is not drawn unless commit runs again.
		ArrayList all = new ArrayList(cells.values());

		for (Object entry : cells.entrySet()) {
			Block block = (Block) ((Map.Entry) entry).getKey();
			DefaultGraphCell cell = (DefaultGraphCell) ((Map.Entry) entry).getValue();
			ArrayList outputs = block.getClkOutputs();
			for (int i = 0; i < outputs.size(); i++) {
				Signal_Clock clock = (Signal_Clock) outputs.get(i);
				ArrayList destinations = clock.getDestinations();
				for (int j = 0; j < destinations.size(); j++) {
					// One edge per placed destination: a clock feeding three placed blocks gets
					// three edges. A destination that was never placed gives null and no edge.
					DefaultGraphCell target = (DefaultGraphCell) cells.get(destinations.get(j));
					if (target == null)
						continue;
					DefaultEdge edge = new DefaultEdge(clock);
					edge.setSource(cell.getChildAt(0));
					edge.setTarget(target.getChildAt(0));
					GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
					GraphConstants.setEndFill(edge.getAttributes(), true);
					all.add(edge);
				}
			}
		}
		getGraphLayoutCache().insert(all.toArray());
	}

	/**
	 * A block's cell shows its name; a clock's edge shows its name and its current frequency.
	 */
	@Override
	public String convertValueToString(Object _value) {
		// JGraph may pass a cell view rather than the cell itself, so take the cell out of it
		// first.
		if (_value instanceof CellView)
			_value = ((CellView) _value).getCell();
		if (_value instanceof DefaultGraphCell) {
			Object userObject = ((DefaultGraphCell) _value).getUserObject();
			if (userObject instanceof Block)
				return ((Block) userObject).getName();
			if (userObject instanceof Signal_Clock)
				return ((Signal_Clock) userObject).getName() + " " + formatFrequency(((Signal_Clock) userObject).getFrequency());
		}
		return super.convertValueToString(_value);
	}

	/**
	 * 38400000 gives "38.4 MHz"; a frequency under 1 MHz is given in Hz, such as "32768 Hz".
	 */
	private static String formatFrequency(long _frequency) {
		// 1000000 and up shows at most three decimals with trailing zeros dropped: 19200000 gives
		// "19.2 MHz", 24000000 gives "24 MHz"; 999999 gives "999999 Hz" and 0 gives "0 Hz".
		if (_frequency >= 1000000)
			return new DecimalFormat("0.###").format(_frequency / 1000000.0) + " MHz";
		return _frequency + " Hz";
	}

	@Override
	public void valueChanged(GraphSelectionEvent _event) {
		// Only the first selected cell counts; edges and other cells select nothing.
		Object cell = getSelectionCell();
		if (cell instanceof DefaultGraphCell && ((DefaultGraphCell) cell).getUserObject() instanceof Block)
			((Block) ((DefaultGraphCell) cell).getUserObject()).select();
	}
}
