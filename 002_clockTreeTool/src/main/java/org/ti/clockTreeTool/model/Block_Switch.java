/*
 * Models a one-input, one-output clock gate whose ON/OFF state is tied to a gating Condition, with
 * the switch ON exactly while that condition is invalid. Bitfields and blocks named by the
 * condition register this switch as an effected block, so their changes reach update(), which
 * re-evaluates the condition and toggles the state when the two disagree. Each state change passes
 * the input frequency (or 0 when OFF) to the first output, notifies the clock tree listener's view
 * and controller, and updates downstream blocks. Muxes must be added through addAssociatedMuxes
 * before setGatingCondition for them to be registered with the condition's blocks.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;

/**
 * Switch: Functional Block
 */

public class Block_Switch extends Block {

	private static int maxClockInputs = 1;

	private static int maxClockOutputs = 1;

	public static int ON = 1;

	public static int OFF = 0;

	private int state;

	private final String name;

	private Condition gatingCondition;

	private final ArrayList associatedMuxes;

	public Block_Switch(String _name) {

		super(_name, Block.SWITCHHARDtype);

		this.name = _name;

		// The state field starts at 0, equal to OFF, so while OFF stays 0 this call changes
		// nothing; it also runs before associatedMuxes is assigned.
		this.setState(OFF);

		associatedMuxes = new ArrayList();

	}

	public Block_Switch(String _name, int _type) {

		super(_name, _type);

		this.name = _name;

		this.setState(OFF);

		associatedMuxes = new ArrayList();

	}

	public Block_Switch(String _name, Point2D _location) {

		super(_name, Block.SWITCHHARDtype, _location);

		this.name = _name;

		this.setState(OFF);

		associatedMuxes = new ArrayList();

	}

	protected Block_Switch(String _name, int _swType, Point2D _location) {

		super(_name, _swType, _location);

		/* Set the block's name and type */

		this.name = _name;

		/* Initial state of the switch */

		this.setState(OFF);

		associatedMuxes = new ArrayList();

	}

	@Override
	public void addClkInput(Signal_Clock _signal) {

		super.addClkInput(_signal, Block_Switch.maxClockInputs);

	}

	@Override
	public void addClkOutput(Signal_Clock _signal) {

		super.addClkOutput(_signal, Block_Switch.maxClockOutputs);

		// An output added while ON takes the first input's frequency at once; when OFF its
		// frequency is not set here.
		if (state == ON) {

			if (!this.getClkInputs().isEmpty() && this.getClkInputs().get(0) != null) {

				_signal.setFrequency(((Signal_Clock)this.getClkInputs().get(0)).getFrequency());

			}

		}

	}

	public void setState(int _state) {

		/* State returns: ON / OFF */

		if (state != _state) {

			state = _state;

			// Keeps the condition's validity opposite to the state: turning ON invalidates a valid
			// condition, turning OFF validates an invalid one.
			if (gatingCondition != null) {

				if ((state == ON) && gatingCondition.getValid()) {

					gatingCondition.invalidate();

				} else if ((state == OFF) && !gatingCondition.getValid()) {

					gatingCondition.validate();

				}

			}

			if (clockTreeListener != null) {

				clockTreeListener.UpdateBlockView(new BlockEvent(this));

				clockTreeListener.UpdateBlockController(new BlockEvent(this));

			} else
				System.out.println("Block Switch: setState(): No Clock Tree Listener");

			updateOutputSignals();

			updateEffectedBlocks(); // call to update the clocks of associated child blocks

		}

	}

	/**
	 * Any state other than ON or OFF is left unchanged.
	 */
	public void toggle() {

		if (state == OFF) {

			setState(ON);

		} else if (state == ON) {

			setState(OFF);

		}

	}

	public int getState() {

		return state;

	}

	private void updateOutputSignals() {

		// Only the first output is driven: OFF forces it to 0, ON copies the first input's
		// frequency, so an input of 19200000 gives an output of 19200000.
		if ((state == OFF) && (clkOutputs.size() != 0)) {

			((Signal_Clock)clkOutputs.get(0)).setFrequency(0L);

		} else if ((state == ON) && (clkOutputs.size() != 0)) {

			if (clkInputs.size() > 0) { // must make sure there are inputs for the switches

				((Signal_Clock)clkOutputs.get(0)).setFrequency(((Signal_Clock)clkInputs.get(0)).getFrequency());

			}

			else
				System.out.println("ERROR -> Block_Switch.updateOutputSignals() : " + this.getName() + " has no input signal");

		}

	}

	public void setGatingCondition(Condition _condition) {

		gatingCondition = _condition;

		if (gatingCondition == null) {

			System.out.println(getName() + " has NULL gating condition");

			return;

		}

		// add myself as dependent on the required condition

		Bitfield[] associatedBitfields = gatingCondition.getAssociatedBitfields();

		if (associatedBitfields != null) {

			for (Bitfield associatedBitfield:associatedBitfields) {

				associatedBitfield.associateEffectedBlock(this);

			}

		}

		Block[] associatedBlocks = gatingCondition.getAssociatedBlocks();

		if (associatedBlocks != null) {

			for (Block associatedBlock:associatedBlocks) {

				associatedBlock.addEffectedBlock(this); // listen for updates from associated blocks

				// Muxes associated with this switch are also updated by the associated block

				if (this.getAssociatedMuxes() != null) {

					for (int i = 0; i < this.getAssociatedMuxes().size(); i++) {

						associatedBlock.addEffectedBlock((Block_MUX)this.getAssociatedMuxes().get(i));

					}

				}

			}

		}

	}

	public Condition getGatingCondition() {

		return gatingCondition;

	}

	public void addAssociatedMuxes(Block_MUX _mux) {

		associatedMuxes.add(_mux);

	}

	public ArrayList getAssociatedMuxes() {

		if (associatedMuxes.isEmpty())

		return null;

		return associatedMuxes;

	}

	@Override
	public void update() {

		if (gatingCondition != null) {

			gatingCondition.update();

			// Toggles when condition and state agree; for example, if the condition turns valid
			// while the switch is ON, the switch goes OFF and its output drops to 0.
			if (((gatingCondition.getValid()) && (state == ON)) || ((!gatingCondition.getValid()) && (state == OFF))) {

				this.toggle();

			} // end update required

		}

		updateOutputSignals();

	}

	// Update the switches effected by particular signal change

	public void update(String _name) {

		// Does not re-evaluate the condition: it uses the validity last computed and can only turn
		// the switch OFF.
		if (gatingCondition != null) {

			if (gatingCondition.getValid() && (state == ON)) {

				this.toggle();

			} // end update required

		}

		updateOutputSignals();

	}

	// Over ride get the name of the block switch here

	@Override
	public String getName() {

		// Returns the name stored by this class's constructors rather than whatever the superclass
		// returns.
		return name;

	}

}
