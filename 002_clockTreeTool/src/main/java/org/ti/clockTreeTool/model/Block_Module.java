package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.controller.Module_controller;

/**
 * Module: functional block
 */

public class Block_Module extends Block {
	private static int maxClockInputs = 10;

	private static int maxClockOutputs = 1;

	Module_controller associated_controller;

	Block_Switch associated_switch;

	ArrayList<String> associated_Iswitches_names = new ArrayList<String>();

	ArrayList<String> associated_Iswitch_names_clock_types = new ArrayList<String>(); // associates names with clock types

	ArrayList<String> associated_Fswitches_names = new ArrayList<String>();
	ArrayList<String> associated_Fswitch_names_clock_types = new ArrayList<String>();

	public ArrayList<String> associated_Optswitch_names = new ArrayList<String>();

	public int numberAssociatedOptSwitches = 0;

	private int state; // 0 - idle; 1 -  active

	private int mode;

	private int optClockMode = 0;

	public static int ACTIVE = 1; // state

	public static int IDLE = 0; // state

	public static int ENABLE = 0; // mode

	public static int AUTO = 1; // mode

	public static int DISABLE = 2; // mode

	public static final int ENABLEMODULEMODETYPE = 1; // moduleModeType

	public static final int AUTOMODULEMODETYPE = 2; // moduleModeType

	public int MODULEMODETYPE = 0; // 0 - none; 1 - enable type; 2 - auto type

	/** moduleModebitfield associated with this module */

	public Register modulemode_register;

	private Bitfield modulemode_bitfield;

	public ArrayList<Register> all_optclock_registers;

	private ArrayList<Bitfield> all_optclock_bitfields = new ArrayList<Bitfield>();

	public Block_Module(String _name) {

		/* Set the block's name and type */

		super(_name, Block.MODULEtype);

		setState(IDLE);

	}

	public Block_Module(String _name, int _moduleModeType, ArrayList _associated_Iswitches_names, ArrayList _associated_Iswitch_names_clock_types,
		ArrayList _associated_Fswitches_names, ArrayList _associated_Fswitch_names_clock_types) {

		super(_name, Block.MODULEtype);

		setState(IDLE);

		setMode(DISABLE);

		MODULEMODETYPE = _moduleModeType;

		this.associated_Iswitches_names = _associated_Iswitches_names;

		this.associated_Iswitch_names_clock_types = _associated_Iswitch_names_clock_types;

		this.associated_Fswitches_names = _associated_Fswitches_names;

		this.associated_Fswitch_names_clock_types = _associated_Fswitch_names_clock_types;

	}

	public Block_Module(String _name, int _moduleModeType, ArrayList _associated_Iswitches_names, ArrayList _associated_Iswitch_names_clock_types,
		ArrayList _associated_Fswitches_names, ArrayList _associated_Fswitch_names_clock_types, ArrayList _associated_Optswitch_names,
		int _numberAssociatedOptSwitches) {

		super(_name, Block.MODULEtype);

		setState(IDLE);

		setMode(DISABLE);

		MODULEMODETYPE = _moduleModeType;

		this.associated_Iswitches_names = _associated_Iswitches_names;

		this.associated_Iswitch_names_clock_types = _associated_Iswitch_names_clock_types;

		this.associated_Fswitches_names = _associated_Fswitches_names;

		this.associated_Fswitch_names_clock_types = _associated_Fswitch_names_clock_types;

		// Set up the opt clocks here. associated switches serves as a label

		this.associated_Optswitch_names = _associated_Optswitch_names;

		this.numberAssociatedOptSwitches = _numberAssociatedOptSwitches;

	}

	public Block_Module(String _name, Point2D _location) {

		super(_name, Block.MODULEtype, _location);

		/* Initial state of the module */

		setState(IDLE);

		setMode(DISABLE);

	}

	/* Add Clock Input (Signal) and increment the counter */

	@Override
	public void addClkInput(Signal_Clock _signal) {

		super.addClkInput(_signal, Block_Module.maxClockInputs);

	}

	/* Add Clock Output (Signal) and increment the counter */

	@Override
	public void addClkOutput(Signal_Clock _signal) {

		super.addClkOutput(_signal, Block_Module.maxClockOutputs);

	}

	/**
	 * Values other than ACTIVE or IDLE are ignored, and update() runs only on a real change, which
	 * stops update() and setState() from recursing forever.
	 */
	public void setState(int _state) {

		if (state != _state) {

			if ((_state == ACTIVE) || (_state == IDLE)) {

				state = _state;

				update();

			}

		}

	}

	public int getState() {

		return state;

	}

	/**
	 * Only ENABLE, AUTO or DISABLE are accepted, and update() runs only when the mode actually
	 * changes.
	 */
	public void setMode(int _mode) {

		if (mode != _mode) {

			if ((_mode == ENABLE) || (_mode == AUTO) || (_mode == DISABLE)) {

				mode = _mode;

				update();

			}

		}

	}

	public int getMode() {

		return mode;

	}

	/**
	 * The mode field holds a single value for all opt switches, so each call overwrites the value
	 * set for any other index.
	 */
	public void setOptClockMode(int _optClockMode, int _index) {

		this.optClockMode = _optClockMode;

		this.updateOptClocks(_index);

	}

	public int getOptClockMode() {

		return optClockMode;

	}

	// Method to be run whenever a input clock signal to this block changes

	@Override
	public void update() {

		// Default Frequency for Enable Regardless of Mode Registers

		if (MODULEMODETYPE == 0) {

			// An opt clock mode of 9999 is the one case where a module with no mode register skips
			// refreshing its effected blocks.
			if ((MODULEMODETYPE == 0) && (this.getOptClockMode() == 9999)) {

			}

			else {

				super.updateEffectedBlocks();

			}

		}

		// Module of the Enable Register Mode Type

		else if (this.getModuleModeType() == Block_Module.ENABLEMODULEMODETYPE) {

			// Enable type: bitfield value 2 makes the module active in ENABLE mode and 0 makes it
			// idle and disabled; any other value leaves state and mode unchanged.
			if (this.getAssociateModuleModeBitfield().getValue() == 2) {

				setState(ACTIVE); // Update State

				setMode(Block_Module.ENABLE); // update mode

				if (associated_controller != null) {

					associated_controller.setStateVisibility(true);

					associated_controller.stateList.setSelectedIndex(1);

				}

				// Both the interface and functional clock switches are refreshed for an
				// enable-type module; the auto type below refreshes only the interface switches.
				ArrayList<String> associated_switches_names = new ArrayList<String>();

				associated_switches_names.addAll(associated_Iswitches_names);

				associated_switches_names.addAll(associated_Fswitches_names);

				updateControllerRadioButtons(); // Re-set the controller radio buttons

				super.updateEffectedBlocks(associated_switches_names); // call to update the clocks of associated child blocks

			}

			else if (this.getAssociateModuleModeBitfield().getValue() == 0) {

				setState(IDLE); // Update State

				setMode(Block_Module.DISABLE); // update mode

				if (associated_controller != null) {

					associated_controller.setStateVisibility(false);

					associated_controller.stateList.setSelectedIndex(0);

				}

				ArrayList<String> associated_switches_names = new ArrayList<String>();

				associated_switches_names.addAll(associated_Iswitches_names);

				associated_switches_names.addAll(associated_Fswitches_names);

				updateControllerRadioButtons(); // Re-set the controller radio buttons

				super.updateEffectedBlocks(associated_switches_names); // call to update the clocks of associated child blocks

			}

		}

		// Module of the Auto/Auto Register Mode Type

		else if (this.getModuleModeType() == Block_Module.AUTOMODULEMODETYPE) {

			if (this.getAssociateModuleModeBitfield().getValue() == 1) {

				setState(ACTIVE); // Update State

				setMode(Block_Module.AUTO); // update mode

				if (associated_controller != null) {

					associated_controller.setStateVisibility(true);

					associated_controller.stateList.setSelectedIndex(1);

					setState(ACTIVE);

				}

				updateControllerRadioButtons(); // Re-set the controller radio buttons

				super.updateEffectedBlocks(associated_Iswitches_names); // call to update the clocks of associated child
																		// blocks

			}

			else if (this.getAssociateModuleModeBitfield().getValue() == 0) {

				setState(IDLE); // Update State

				setMode(Block_Module.DISABLE); // update mode

				if (associated_controller != null) {

					associated_controller.setStateVisibility(false);

					associated_controller.stateList.setSelectedIndex(0);

					setState(IDLE);

				}

				updateControllerRadioButtons(); // Re-set the controller radio buttons

				super.updateEffectedBlocks(associated_Iswitches_names); // call to update the clocks of associated child
																		// blocks

			}

		}

		// Update Opt Clocks Mode

		// Modules with two hardware switches linked to them are handled together below

		if (this.numberAssociatedOptSwitches != 2) {

			for (int i = 0; i < this.numberAssociatedOptSwitches; i++) {

				// Bitfield value 0 sets the opt clock mode to the switch index itself, so switch 2
				// gives mode 2; value 1 sets it to -1.
				if (this.getOptClockBitfieldValue(i) == 0) {

					// Up the optclockMode

					this.setOptClockMode(i, i);

				}

				else if (this.getOptClockBitfieldValue(i) == 1) {

					// Set the optClockMode to disabled

					this.setOptClockMode(-1, i);

				}

				if (associated_controller != null) {

					associated_controller.updateModuleOptClockListButton(i);

				}

			}

		}

		else {

			// If The module has two switches associated with the clocks and both bitfields are equal to 0

			if ((this.getOptClockBitfieldValue(0) == 0) && (this.getOptClockBitfieldValue(1) == 0)) {

				this.setOptClockMode(0, 0);

				this.setOptClockMode(0, 1);

			}

			// If The module has two switches associated with the clocks and both bitfields are equal to 1

			else if ((this.getOptClockBitfieldValue(0) == 1) && (this.getOptClockBitfieldValue(1) == 1)) {

				// Set both switches to disabled

				this.setOptClockMode(-1, 0);

				this.setOptClockMode(-1, 1);

			}

			if (associated_controller != null) {

				associated_controller.updateModuleOptClockListButton(0);

				associated_controller.updateModuleOptClockListButton(1);

			}

		}

	}

	// Update the blocks fed by the optional clock switch at _index

	public void updateOptClocks(int _index) {

		ArrayList<String> optswitch_names = new ArrayList<String>();

		// Guard against an index beyond the associated switch names

		if (associated_Optswitch_names.size() > _index) {

			optswitch_names.add(associated_Optswitch_names.get(_index));

			super.updateOptClockEffectedBlocks(optswitch_names);

		}

		else

			System.out.println("WARNING: " + getName() + " has less associated hardware switches than the updating index size.");

	}

	public void associateModuleModeRegister(Register _reg) {

		this.modulemode_register = _reg;

	}

	/**
	 * The module registers itself as a listener on the bitfield, so the bitfield must be non-null
	 * and later changes to it call back into update().
	 */
	public void associateModuleModeBitfield(Bitfield _bf) {

		this.modulemode_bitfield = _bf;

		// register effected blocks here to listner to bitfield

		modulemode_bitfield.associateEffectedBlock(this); // Add listener on init of bitfield

	}

	public Bitfield getAssociateModuleModeBitfield() {

		return modulemode_bitfield;

	}

	public void associateOptClockRegister(ArrayList<Register> _tmpAllAssociatedRegisters) {

		this.all_optclock_registers = _tmpAllAssociatedRegisters;

	}

	public void associateOptClockBitfield(ArrayList<Bitfield> _tmpAllAssociatedBitfields) {

		this.all_optclock_bitfields = _tmpAllAssociatedBitfields;

		// Listeners are added only for the first numberAssociatedOptSwitches entries, so the list
		// must hold at least that many bitfields or get() throws.
		for (int i = 0; i < numberAssociatedOptSwitches; i++)

			this.all_optclock_bitfields.get(i).associateEffectedBlock(this); // Add listener on init of bitfield

	}

	public Bitfield getModuleModeBitfield() {

		return this.modulemode_bitfield;

	}

	public int getModuleModeBitfieldValue() {

		return this.modulemode_bitfield.getValue();

	}

	public Bitfield getOptClockBitfield(int _index) {

		return this.all_optclock_bitfields.get(_index);

	}

	public int getOptClockBitfieldValue(int _index) {

		return this.all_optclock_bitfields.get(_index).getValue();

	}

	public void setAllModeBits(int _value) {

		if (this.modulemode_bitfield != null) {

			this.modulemode_bitfield.setValue(_value);

		}

	}

	public void setOptClockBits(int _value, int _index) {

		if (this.all_optclock_bitfields != null) {

			all_optclock_bitfields.get(_index).setValue(_value);

		}

	}

	public void setAssociatedController(Module_controller _controller) {

		this.associated_controller = _controller;

	}

	public int getModuleModeType() {

		return this.MODULEMODETYPE;

	}

	// Update the Mode and state buttons on the View of the Module Controller

	public void updateControllerRadioButtons() {

		Bitfield moduleModeBitfield = this.getModuleModeBitfield();

		int mode = getMode();

		int moduleModeType = getModuleModeType();

		// This reads the bitfield value before the null check below, so it throws when no module
		// mode bitfield is associated.
		int moduleModeBitfieldValue = getModuleModeBitfieldValue();

		if (moduleModeBitfield != null) {

			if (associated_controller != null) {

				// Initially, before selection by user

				if (moduleModeBitfieldValue == 0) {

					// Set to Disabled Button if One exists Into Disabled Mode

					associated_controller.updateModuleModeListButtons(DISABLE);

					if (mode != DISABLE) {

						this.setMode(DISABLE);

					}

				}

				// First Bit Register Selected

				else if (moduleModeBitfieldValue == 1) {

					// Set to Auto mode if it exists

					if (moduleModeType == AUTOMODULEMODETYPE) {

						associated_controller.updateModuleModeListButtons(AUTO);

						if (mode != AUTO) {

							this.setMode(AUTO);

						}

					}

					// Set to Disabled Mode for the enable type

					else if (moduleModeType == ENABLEMODULEMODETYPE) {

						associated_controller.updateModuleModeListButtons(DISABLE);

						if (mode != DISABLE) {

							this.setMode(DISABLE);

						}

					}

				}

				else if (moduleModeBitfieldValue == 2) {

					// Set to Enable Mode if it exists

					if (moduleModeType == AUTOMODULEMODETYPE) {

						associated_controller.updateModuleModeListButtons(ENABLE);

						if (mode != ENABLE) {

							this.setMode(ENABLE);

						}

					}

					// Set to Enable Mode if it exists

					else if (moduleModeType == ENABLEMODULEMODETYPE) {

						associated_controller.updateModuleModeListButtons(ENABLE);

						if (mode != ENABLE) {

							this.setMode(ENABLE);

						}

					}

				}

				else {

					// Set to Disabled Button if One exists Into Disabled Mode

					associated_controller.updateModuleModeListButtons(DISABLE);

					if (mode != DISABLE) {

						this.setMode(DISABLE);

					}

				}

			}

		}

	}

}
