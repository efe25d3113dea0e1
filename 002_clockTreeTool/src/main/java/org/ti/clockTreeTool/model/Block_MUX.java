/*
 * Models a clock multiplexer with one output and up to numberOfClockInputs inputs. The basic
 * subtype ignores the selection and forwards the first input with a nonzero frequency; other
 * subtypes forward the input at selectedInputID, or 0 when none is selected. Each update then
 * calls updateEffectedBlocks so downstream blocks recompute.
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;
import java.util.List;

import org.ti.clockTreeTool.event.BlockEvent;

/**
 * Defines a mux.
 *
 */
public class Block_MUX extends Block {

	
	/**
	 * One of the three subtype constants; it picks the update rule.
	 */
	int subtype;
	
	public static final int BASIC_MUX_subtype = 0;
	public static final int SC_MUX_subtype = 1;
	public static final int PB_HC_MUX_subtype = 2;
	
	
	/**
	 * Caps both the inputs that can be added and the valid selection IDs; subclasses read it
	 * during construction.
	 */
	protected int numberOfClockInputs = 5;

	// Default Selection
	private int selectedInputID = -1;
	/**
	 * Switch blocks linked to this mux; isAnyAssociatedSwitchActive treats only hard switches
	 * among them as switches.
	 */
	private final ArrayList associatedSwitches;

	
	public Block_MUX(String _name) {
		super(_name, Block.MUXtype);
		
		subtype = BASIC_MUX_subtype;
		
		associatedSwitches = new ArrayList();
	}

	public Block_MUX(String _name, int _mux_subtype) {
		super(_name, Block.MUXtype);
		
		subtype = _mux_subtype;
		
		associatedSwitches = new ArrayList();
	}
	
	public void setNumberOfClockInputs(int _value) {
		if (_value > 0) {
			numberOfClockInputs = _value;
		}
	
	}
	
	/**
	 * An out-of-range or unchanged ID leaves the selection as is, but a basic mux still updates
	 * and notifies the listener; other subtypes must call update themselves.
	 */
	public void setSelectedInputID(int _value) {
				
		if ((_value != selectedInputID) && (_value > -1) && (_value < numberOfClockInputs)) {
			selectedInputID = _value;
		}
		
		if (getType() == Block.MUXtype && getSubtype() == BASIC_MUX_subtype) {
			update();
			
			if(clockTreeListener != null){
				clockTreeListener.UpdateBlockController(new BlockEvent(this));
			}
		}
		
	}
	
	/**
	 * Updates the parameters of associated output clocks. 
	 */
	@Override
	public void update() {
		Signal_Clock tmpClk;
		Signal_Clock tmpClkOutput;
		Signal_Clock output;
		
		try {
			if (clkOutputs.size() != 0 && clkInputs.size() != 0) {
				
				// With input frequencies 0, 0, 24 MHz the output is set to 0 twice, then to 24
				// MHz, and the loop stops.
				if (getSubtype() == BASIC_MUX_subtype) {
						
					tmpClkOutput = (Signal_Clock)clkOutputs.get(0);
					
					for (int i = 0; i < clkInputs.size(); i++){
						tmpClk = (Signal_Clock)clkInputs.get(i);
						
						if(tmpClk.getFrequency() != 0l) {
							tmpClkOutput.setFrequency(tmpClk.getFrequency());
							break;
						}
						else {
							tmpClkOutput.setFrequency(0l);
						}
					}
				}
				else {
					// The ID must index an attached input, or the get fails and the catch below
					// reports it.
					if(selectedInputID > -1){
						Signal_Clock input = (Signal_Clock)clkInputs.get(selectedInputID);
						output = (Signal_Clock)clkOutputs.get(0);
						
						if(input != null && output != null){
							
							if (getAssociatedSwitches() != null) {
								output.setFrequency(input.getFrequency());
							}			
							else {
								output.setFrequency(input.getFrequency());
							}
						}				
					}
					else if (selectedInputID == -1) {
						output = (Signal_Clock)clkOutputs.get(0);
						
						if(output != null) {
							output.setFrequency(0l);
						}
					}
				}
				
			 	// Runs only when at least one input and one output are attached.
			 	updateEffectedBlocks();	
			}
		}
		catch (Exception e) {
			// Any exception is printed with the block name and not rethrown, so the output may
			// keep a stale frequency.
			System.out.println("update()Error : " + this.getName());
			e.printStackTrace();
		}
		
	}
	
	public int getSelectedInputID() {
		return selectedInputID;
	}
	

	/*
	 * addClkInput
	 */
	public void addClkInput(Signal_Clock _signal) {
		super.addClkInput(_signal, numberOfClockInputs);
	}
	
	/*
	 * addClkInput
	 */
	public void addClkInput(Signal_Clock _signal, int inputID) {
		super.addClkInput(_signal, inputID, numberOfClockInputs);
	}
	
	/*
	 * addClkOutput
	 */
	public void addClkOutput(Signal_Clock _signal) {
		// A mux drives exactly one output.
		super.addClkOutput(_signal, 1);
	}
	
	public void addClkOutput(Signal_Clock _signal, int outputID) {
		super.addClkOutput(_signal, outputID, 1);
	}
	
	
	/**
	 * Does nothing when no attached input matches the name; otherwise getInputPortCount's result
	 * for that clock becomes the selected ID.
	 */
	public void selectedInputClock(String _inputClockName) {
		Signal_Clock inputClock = getInputClock(_inputClockName);
		
		if (inputClock != null) {
			setSelectedInputID(getInputPortCount(inputClock));
		}
	}
	
	
	public void updateState() {
		
	}
	
	
	public int getSubtype() {
		return subtype;
	}
	
	
	public void addAssociatedSwitches(Block _associatedSwitch) {
		associatedSwitches.add(_associatedSwitch);
	}
	
	
	/**
	 * Returns null, not an empty list, when no switch is linked.
	 */
	public List getAssociatedSwitches() {
		if (!associatedSwitches.isEmpty()) {
			return associatedSwitches;
		}
		else {
			return null;
		}
	}
	
	
	public boolean isAnyAssociatedSwitchActive() {
		Block tmpSwitch;
		
		for (int i = 0; i < associatedSwitches.size(); ++i) {
			tmpSwitch = (Block)associatedSwitches.get(i);
			
			// Only hard switches are treated as switches; the mux registers itself with each
			// switch as it is checked.
			if (tmpSwitch.getType() == Block.SWITCHHARDtype) {
				Block_Switch block = (Block_Switch)associatedSwitches.get(i);
				block.addAssociatedMuxes(this);
				
				if (block.getState() == Block_Switch.ON) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
}
