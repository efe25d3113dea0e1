/*
 * Builds the clock tree's blocks and clocks from the model file, and needs the registers already
 * in the tree because switches and modules look up their bitfields by register name. Only the
 * root's direct child elements are read, one at a time in file order. Each becomes a block or, for
 * a clock, a link between blocks already added, and a tag outside the six known ones is skipped.
 * Every name lookup goes through getBlock, getRegister and getBitfield, which raise
 * IllegalArgumentException naming the file, so a bad reference stops the parse.
 */
package org.ti.clockTreeTool.Model_XMLParser;

import java.util.ArrayList;

import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.model.Bitfield;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_Switch;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Condition_bitfield;
import org.ti.clockTreeTool.model.Register;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the device model: its blocks, their links to bitfields and the clocks between them. The
 * elements are read in file order, so a block is declared before a module or clock names it.
 */
public class ParserModel_XML {

	private final ClockTree clockTree;
	/**
	 * Kept only so that lookup errors can name the file.
	 */
	private final String filePath;

	public ParserModel_XML(ClockTree _clockTree, String _filePath) {
		clockTree = _clockTree;
		filePath = _filePath;

		NodeList nodes = ParserConfiguration_XML.parseFile(_filePath).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// getChildNodes also returns text and comment nodes, such as the whitespace between
			// elements, and these are skipped.
			if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element) nodes.item(i);
			String tag = element.getTagName();
			String name = element.getAttribute("name");

			if (tag.equals("crystal")) {
				Block_Crystal crystal = new Block_Crystal(name);
				NodeList frequencies = element.getElementsByTagName("frequency");
				// The list is sized first and each frequency is passed with its index j, so three
				// frequency elements go to slots 0, 1 and 2.
				crystal.initializeFreqList(frequencies.getLength());
				for (int j = 0; j < frequencies.getLength(); j++) {
					crystal.addFrequency(Integer.parseInt(((Element) frequencies.item(j)).getAttribute("value")), j);
				}
				clockTree.addBlock(crystal);
			} else if (tag.equals("userClockSource")) {
				Block_UserClockSource source = new Block_UserClockSource(name);
				source.setActiveOutputFrequency(Integer.parseInt(element.getAttribute("frequency")));
				// Any mode other than exactly ACTIVE, including none, makes the source inactive.
				if (element.getAttribute("mode").equals("ACTIVE"))
					source.setMode(Block_UserClockSource.ACTIVE);
				else
					source.setMode(Block_UserClockSource.INACTIVE);
				clockTree.addBlock(source);
			} else if (tag.equals("dpllPhy")) {
				Block_DPLL_OMAP4_PHY dpll = new Block_DPLL_OMAP4_PHY(name);
				dpll.setDivideFactor(Integer.parseInt(element.getAttribute("divideFactor")));
				clockTree.addBlock(dpll);
			} else if (tag.equals("switch")) {
				// The switch is OFF while its gating condition, the bitfield holding the value, is
				// valid.
				Block_Switch sw = new Block_Switch(name);
				sw.setGatingCondition(new Condition_bitfield(getBitfield(element), Integer.parseInt(element.getAttribute("value"))));
				clockTree.addBlock(sw);
			} else if (tag.equals("module")) {
				addModule(element);
			} else if (tag.equals("clock")) {
				addClock(element);
			}
		}
	}

	private void addModule(Element _element) {
		ArrayList<String> iSwitchNames = new ArrayList<String>();
		ArrayList<String> iSwitchClockTypes = new ArrayList<String>();
		ArrayList<String> fSwitchNames = new ArrayList<String>();
		ArrayList<String> fSwitchClockTypes = new ArrayList<String>();
		ArrayList<String> optSwitchNames = new ArrayList<String>();
		ArrayList<Register> optRegisters = new ArrayList<Register>();
		ArrayList<Bitfield> optBitfields = new ArrayList<Bitfield>();
		ArrayList<Block> switches = new ArrayList<Block>();

		// The "*" query returns every descendant element of the module in document order, not only
		// its direct children.
		NodeList children = _element.getElementsByTagName("*");
		for (int i = 0; i < children.getLength(); i++) {
			Element child = (Element) children.item(i);
			String name = child.getAttribute("name");
			if (child.getTagName().equals("iswitch")) {
				iSwitchNames.add(name);
				iSwitchClockTypes.add(child.getAttribute("clockType"));
			} else if (child.getTagName().equals("fswitch")) {
				fSwitchNames.add(name);
				fSwitchClockTypes.add(child.getAttribute("clockType"));
			} else { // optswitch, with the bitfield that enables it
				// Any tag other than iswitch or fswitch lands here and must carry register and
				// bitfield attributes, or the lookups raise.
				optSwitchNames.add(name);
				optRegisters.add(getRegister(child));
				optBitfields.add(getBitfield(child));
			}
			// Every switch must already be a block of the tree, and the name, clock type and block
			// lists stay in the same order.
			switches.add(getBlock(name));
		}

		// The last argument is the count of optional switches.
		Block_Module module = new Block_Module(_element.getAttribute("name"), Integer.parseInt(_element.getAttribute("modeType")),
				iSwitchNames, iSwitchClockTypes, fSwitchNames, fSwitchClockTypes, optSwitchNames, optSwitchNames.size());
		// Block_Module.update updates, by name, the switches among its own effected blocks.
		for (int i = 0; i < switches.size(); i++) {
			module.addEffectedBlock(switches.get(i));
		}
		// A modeType of 0 needs no register or bitfield attributes on the module element; any
		// other value requires both.
		if (module.getModuleModeType() != 0) {
			module.associateModuleModeRegister(getRegister(_element));
			module.associateModuleModeBitfield(getBitfield(_element));
		}
		module.associateOptClockRegister(optRegisters);
		module.associateOptClockBitfield(optBitfields);
		clockTree.addBlock(module);
	}

	/**
	 * Each destination gets its input before the source gets its output, because a source such as
	 * a crystal sets the clock's frequency at once and so updates the destinations.
	 */
	private void addClock(Element _element) {
		// The source must already be in the tree, so a clock element has to come after the blocks
		// it connects.
		Block source = getBlock(_element.getAttribute("source"));
		Signal_Clock clock = new Signal_Clock(_element.getAttribute("name"), source);

		NodeList destinations = _element.getElementsByTagName("destination");
		for (int i = 0; i < destinations.getLength(); i++) {
			Element destination = (Element) destinations.item(i);
			// A missing destination raises after the earlier destinations of this clock were
			// already linked.
			Block block = getBlock(destination.getAttribute("block"));
			// The indexed form: the unindexed addClkInput recurses for types that don't override it.
			block.addClkInput(Integer.parseInt(destination.getAttribute("port")), clock);
			clock.addDestination(block);
		}
		source.addClkOutput(Integer.parseInt(_element.getAttribute("port")), clock);
	}

	private Block getBlock(String _name) {
		// ClockTree.getBlock returns the first block with exactly that name, or null.
		Block block = clockTree.getBlock(_name);
		if (block == null)
			throw new IllegalArgumentException(filePath + ": no block named " + _name);
		return block;
	}

	private Register getRegister(Element _element) {
		Register register = clockTree.getRegister(_element.getAttribute("register"));
		if (register == null)
			throw new IllegalArgumentException(filePath + ": no register named " + _element.getAttribute("register"));
		return register;
	}

	private Bitfield getBitfield(Element _element) {
		// The register is looked up first, so a missing register is reported before any bitfield
		// name is tried.
		Bitfield bitfield = getRegister(_element).getBitfield(_element.getAttribute("bitfield"));
		if (bitfield == null)
			throw new IllegalArgumentException(filePath + ": no bitfield named " + _element.getAttribute("bitfield"));
		return bitfield;
	}
}
