package org.ti.clockTreeTool.model;

import java.util.ArrayList;

/**
 * The device's clock tree: the registers and blocks that the parsers add, found by name.
 */
public class ClockTree {

	/**
	 * Static and public, so every tree shares one value.
	 */
	public static String CTTVersion = "1.8.0.4";

	public String deviceName;
	public String modelVersion;
	public String viewVersion;

	/**
	 * Raw lists kept in insertion order. The getters return them live, not as copies.
	 */
	private final ArrayList registers;
	private final ArrayList blocks;

	public ClockTree(String _deviceName, String _modelVersion, String _viewVersion) {
		deviceName = _deviceName;
		modelVersion = _modelVersion;
		viewVersion = _viewVersion;
		registers = new ArrayList();
		blocks = new ArrayList();
	}

	public void addRegister(Register _register) {
		registers.add(_register);
	}

	public ArrayList getRegisters() {
		return registers;
	}

	/**
	 * Returns null when no register has that name.
	 */
	public Register getRegister(String _name) {
		// A linear search: when names repeat, the first register added is returned.
		for (int i = 0; i < registers.size(); i++) {
			Register register = (Register) registers.get(i);
			if (register.getName().equals(_name))
				return register;
		}
		return null;
	}

	public void addBlock(Block _block) {
		blocks.add(_block);
	}

	public ArrayList getBlocks() {
		return blocks;
	}

	/**
	 * Returns null when no block has that name.
	 */
	public Block getBlock(String _name) {
		// A linear search: when names repeat, the first block added wins.
		for (int i = 0; i < blocks.size(); i++) {
			Block block = (Block) blocks.get(i);
			if (block.getName().equals(_name))
				return block;
		}
		return null;
	}

	public void globalColdReset() {
		// Every register is reset before any block is.
		for (int i = 0; i < registers.size(); i++) {
			((Register) registers.get(i)).coldReset();
		}
		for (int i = 0; i < blocks.size(); i++) {
			((Block) blocks.get(i)).coldReset();
		}
	}

	public void update() {
		for (int i = 0; i < blocks.size(); i++) {
			((Block) blocks.get(i)).update();
		}
	}

	/**
	 * Blocks with no clock input (crystals, user clock sources) only set their outputs, so the
	 * blocks those outputs feed are updated here.
	 */
	public void updateRootBlocks() {
		for (int i = 0; i < blocks.size(); i++) {
			Block block = (Block) blocks.get(i);
			// A block with no clock inputs counts as a root.
			if (!block.getClkInputs().isEmpty())
				continue;
			ArrayList outputs = block.getClkOutputs();
			// Each output updates every block it feeds again, even when its frequency hasn't
			// changed.
			for (int j = 0; j < outputs.size(); j++) {
				((Signal_Clock) outputs.get(j)).updateDestinations();
			}
		}
	}
}
