/*
 * Parses one register file and takes the module name from the root element's name attribute. Each
 * register element becomes a Register, which gets its bitfield children attached and is then added
 * to the clock tree.
 */
package org.ti.clockTreeTool.BEACH_XMLParser;

import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Register;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the register file of one IP block and adds its registers, with their bitfields, to the
 * clock tree.
 */
public class ParserBEACH_XML {

	public ParserBEACH_XML(ClockTree _clockTree, String _filePath, long _MPUBaseAddr) {
		Document document = ParserConfiguration_XML.parseFile(_filePath);
		String moduleName = document.getDocumentElement().getAttribute("name");

		NodeList registerNodes = document.getElementsByTagName("register");
		for (int i = 0; i < registerNodes.getLength(); i++) {
			Element registerElement = (Element) registerNodes.item(i);
			// Integer.decode accepts hexadecimal with a 0x prefix as well as decimal, so "0x20"
			// gives 32, and with a base of 0x1000 the register's address becomes 0x1020.
			int offset = Integer.decode(registerElement.getAttribute("offset"));
			// Register.warmReset compares the reset type by reference, so the constant itself is
			// passed.
			String resetType = Register.resetTypeCOLD;
			// Any resetType other than exactly WARM, including a missing attribute, gives a cold
			// reset.
			if (registerElement.getAttribute("resetType").equals("WARM"))
				resetType = Register.resetTypeWARM;

			Register register = new Register(moduleName, registerElement.getAttribute("name"),
					Integer.parseInt(registerElement.getAttribute("width")), registerElement.getAttribute("access"),
					resetType, _MPUBaseAddr + offset, offset, registerElement.getAttribute("description"));

			// Finds bitfield elements at any depth under this register; width, start, end and
			// resetValue are read as decimal.
			NodeList bitfieldNodes = registerElement.getElementsByTagName("bitfield");
			for (int j = 0; j < bitfieldNodes.getLength(); j++) {
				Element bitfieldElement = (Element) bitfieldNodes.item(j);
				register.addBitfield(new Bitfield(register, bitfieldElement.getAttribute("name"),
						Integer.parseInt(bitfieldElement.getAttribute("start")),
						Integer.parseInt(bitfieldElement.getAttribute("end")),
						Integer.parseInt(bitfieldElement.getAttribute("resetValue")),
						bitfieldElement.getAttribute("description"), bitfieldElement.getAttribute("access")));
			}
			_clockTree.addRegister(register);
		}
	}
}
