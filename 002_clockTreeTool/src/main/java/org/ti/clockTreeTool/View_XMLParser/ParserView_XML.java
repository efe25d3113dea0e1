package org.ti.clockTreeTool.View_XMLParser;

import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the view of the clock tree: the position and size of each block, and places those blocks
 * in the view.
 */
public class ParserView_XML {

	public ParserView_XML(ClockTree_view _view, String _filePath) {
		// Blocks are found at any depth, and each one needs numeric x, y, width and height.
		NodeList blocks = ParserConfiguration_XML.parseFile(_filePath).getElementsByTagName("block");
		for (int i = 0; i < blocks.getLength(); i++) {
			Element block = (Element) blocks.item(i);
			// A missing attribute reads as "", which makes parseDouble throw.
			_view.placeBlock(block.getAttribute("name"), Double.parseDouble(block.getAttribute("x")),
					Double.parseDouble(block.getAttribute("y")), Double.parseDouble(block.getAttribute("width")),
					Double.parseDouble(block.getAttribute("height")));
		}
	}
}
