/*
 * Builds a fresh tree from the shipped XML files before each test, so one test's changes never
 * reach another. It then checks the reset-state frequencies and register address, and how module
 * mode bits and optional clock bits gate clocks. It also checks how a source frequency travels
 * downstream, a fractional divide factor, cold reset, and the errors for missing or malformed
 * files. Two helpers look up clocks and modules by name in the loaded tree.
 */
package org.ti.clockTreeTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Configuration_XMLParser.IP_Block;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;
import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_Crystal;
import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Block_Module;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.model.Signal_Clock;

/**
 * The shipped device data, loaded as ClockTreeTool.executeClocktreeTool loads it, and the rules
 * of the model that the tool rests on.
 */
class ShippedModelTest {

	private ClockTree tree;

	@BeforeEach
	void load() {
		// The device name, versions and acronym are read through static getters, so the
		// configuration parser must be built before the tree that uses them.
		ParserConfiguration_XML config = new ParserConfiguration_XML("XMLFiles/CTT_specification.xml");
		tree = new ClockTree(ParserConfiguration_XML.getDeviceName(), ParserConfiguration_XML.getModelVersion(),
				ParserConfiguration_XML.getViewVersion());
		ArrayList ipBlocks = config.getIPBlocks();
		for (int i = 0; i < ipBlocks.size(); i++) {
			IP_Block ipBlock = (IP_Block) ipBlocks.get(i);
			// Each IP block's register file lives at XMLFiles/<acronym>/<block name>.xml and is
			// loaded at that block's MPU base address, which is how a register gets its physical
			// address.
			new ParserBEACH_XML(tree, "XMLFiles/" + ParserConfiguration_XML.getDeviceAcronym() + "/" + ipBlock.getName() + ".xml",
					ipBlock.getMPUBaseAddr());
		}
		new ParserModel_XML(tree, "XMLFiles/model_" + ParserConfiguration_XML.getDeviceAcronym() + "_v"
				+ ParserConfiguration_XML.getModelVersion() + ".xml");
		// Resetting before the first update makes the tree start from register reset values, which
		// the first test asserts.
		tree.globalColdReset();
		tree.update();
		tree.updateRootBlocks();
	}

	/**
	 * The first clock output with this name wins. An unknown name throws instead of returning 0,
	 * because 0 Hz is a real expected value and a misspelt name would otherwise pass.
	 */
	private long frequency(String _clockName) {
		for (Object block : tree.getBlocks()) {
			for (Object clock : ((Block) block).getClkOutputs()) {
				if (((Signal_Clock) clock).getName().equals(_clockName))
					return ((Signal_Clock) clock).getFrequency();
			}
		}
		throw new AssertionError("no clock " + _clockName);
	}

	private Block_Module module(String _name) {
		// The name must belong to a Block_Module; any other block type fails the cast.
		return (Block_Module) tree.getBlock(_name);
	}

	@Test
	void startsWithTheCrystalDividedAndTheDisabledModulesOff() {
		assertEquals("OMAP4460 ES1.x", tree.deviceName);
		// The register sits at offset 0x1550 from base 0x4A008000, so the expected address is
		// 0x4A009550.
		assertEquals(0x4A008000L + 0x1550, tree.getRegister("CM_L4PER_UART3_CLKCTRL").getPhysicalAddress());
		assertEquals(38400000, frequency("SYS_CLKIN_CK"));
		// The DPLL output is half the 38.4 MHz crystal at reset.
		assertEquals(19200000, frequency("PHY_CLKOUT"));
		assertEquals(32768, frequency("SYS_32K_CK"));
		for (String clock : new String[] { "UART3_ICK", "UART3_FCK", "GPIO2_ICK", "GPIO2_DBCK" })
			assertEquals(0, frequency(clock), clock);
	}

	/**
	 * The register value equals the mode because reset leaves every other bit at 0: UART3 mode 2
	 * reads back as 2, and GPIO2 mode 1 reads back as 1.
	 */
	@ParameterizedTest
	@CsvSource({ "UART3, 2, CM_L4PER_UART3_CLKCTRL, UART3_ICK", "GPIO2, 1, CM_L4PER_GPIO2_CLKCTRL, GPIO2_ICK" })
	void moduleModeBitsGateTheModulesClocks(String _module, int _mode, String _register, String _clock) {
		module(_module).setAllModeBits(_mode);
		assertEquals(_mode, tree.getRegister(_register).getValue());
		assertEquals(Block_Module.ACTIVE, module(_module).getState());
		assertEquals(38400000, frequency(_clock));

		module(_module).setAllModeBits(0);
		// Mode 0 sends the module back to IDLE and stops its interface clock.
		assertEquals(Block_Module.IDLE, module(_module).getState());
		assertEquals(0, frequency(_clock));
	}

	@Test
	void enablingUart3BringsItsFunctionalClockFromTheDpll() {
		module("UART3").setAllModeBits(2);
		// 19.2 MHz is the PHY_CLKOUT rate, so the functional clock arrives from the DPLL only once
		// the module is on.
		assertEquals(19200000, frequency("UART3_FCK"));
	}

	@Test
	void optionalClockBitGatesItsSwitch() {
		module("GPIO2").setAllModeBits(1);
		module("GPIO2").setOptClockBits(1, 0);
		// 0x101 is the mode value 1 plus the optional clock bit at bit 8 (0x100).
		assertEquals(0x101, tree.getRegister("CM_L4PER_GPIO2_CLKCTRL").getValue());
		assertEquals(32768, frequency("GPIO2_DBCK"));

		module("GPIO2").setOptClockBits(0, 0);
		assertEquals(0, frequency("GPIO2_DBCK"));
		// Turning off the optional clock leaves the module's interface clock running.
		assertEquals(38400000, frequency("GPIO2_ICK"));
	}

	@Test
	void aSourceFrequencyReachesTheBlocksDownstreamButNotPastAnOffSwitch() {
		((Block_Crystal) tree.getBlock("SYS_CLKIN")).setFrequency(4); // 19.2 MHz
		// The 19.2 MHz input divided by 2 gives 9.6 MHz at the DPLL output.
		assertEquals(9600000, frequency("PHY_CLKOUT"));
		assertEquals(0, frequency("UART3_FCK"));
		module("UART3").setAllModeBits(2);
		assertEquals(9600000, frequency("UART3_FCK"));

		// GPIO2's mode is never set here, yet its debounce clock runs, so that gate follows only
		// its own bit.
		module("GPIO2").setOptClockBits(1, 0);
		Block_UserClockSource source = (Block_UserClockSource) tree.getBlock("SYS_32K");
		source.setActiveOutputFrequency(32000);
		assertEquals(32000, frequency("GPIO2_DBCK"));
		source.setMode(Block_UserClockSource.INACTIVE);
		assertEquals(0, frequency("GPIO2_DBCK"));
		// Reactivating restores the 32000 Hz set earlier rather than the reset 32768 Hz.
		source.setMode(Block_UserClockSource.ACTIVE);
		assertEquals(32000, frequency("GPIO2_DBCK"));
	}

	@Test
	void aFractionalDivideFactorDividesInTenths() {
		Block_DPLL_OMAP4_PHY dpll = (Block_DPLL_OMAP4_PHY) tree.getBlock("DPLL_PHY");
		dpll.setDivideFactor(10014); // divide by 1.5
		dpll.update();
		// 38400000 Hz divided by 1.5 gives 25600000 Hz.
		assertEquals(25600000, frequency("PHY_CLKOUT"));
	}

	@Test
	void coldResetTurnsTheModulesBackOff() {
		module("UART3").setAllModeBits(2);
		module("GPIO2").setOptClockBits(1, 0);
		tree.globalColdReset();
		assertEquals(0, tree.getRegister("CM_L4PER_UART3_CLKCTRL").getValue());
		assertEquals(0, tree.getRegister("CM_L4PER_GPIO2_CLKCTRL").getValue());
		assertEquals(0, frequency("UART3_ICK"));
		assertEquals(0, frequency("GPIO2_DBCK"));
	}

	@Test
	void aMissingOrMalformedFileFailsNamingIt(@TempDir Path _dir) throws Exception {
		String missing = _dir.resolve("CTT_specification.xml").toString();
		Exception e = assertThrows(IllegalArgumentException.class, () -> new ParserConfiguration_XML(missing));
		assertTrue(e.getMessage().contains(missing), e.getMessage());

		// The crystal element is never closed, so the XML cannot be parsed.
		File malformed = Files.writeString(_dir.resolve("model.xml"), "<model><crystal name=\"X\"></model>").toFile();
		e = assertThrows(IllegalArgumentException.class, () -> new ParserModel_XML(tree, malformed.getPath()));
		assertTrue(e.getMessage().contains(malformed.getPath()), e.getMessage());
	}
}
