/*
 * Extends the mux with automatic input selection by priority. Each input ID has a priority in
 * inputPriorityTable; update picks the active input of highest priority, falling back to input 0
 * when none is found. It then selects that input, runs the plain mux update to set the output
 * frequency and raises a listener event. An input counts as active when its clock is active, or
 * when it is fed by a hard switch whose first input is active.
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;

public class Block_MUX_HS_PB extends Block_MUX {

	
	int   noOfBitfieldValues;
	int[] inputPriorityTable;
	
	public Block_MUX_HS_PB(String _name) {
		super(_name, PB_HC_MUX_subtype);
		
		// The size is taken from numberOfClockInputs at construction, 5 by default;
		// setNumberOfClockInputs does not resize it later.
		inputPriorityTable =  new int[numberOfClockInputs];
		
	}
	
	/**
	 * Priorities must lie in 0 to numberOfClockInputs - 1; other values are ignored.
	 */
	public void setInputPriority(int _inputID, int _priority) {
		
		if ((_inputID > -1) && (_inputID < numberOfClockInputs) && 
				(_priority > -1) && (_priority < numberOfClockInputs)) {
			inputPriorityTable[_inputID] = _priority;
		}
	}
	
	public int[] getInputPriorityTable() {
		return inputPriorityTable;
	}
	
	/**
	 * Finds the input whose priority is the largest one strictly below _priority. The search
	 * starts from 0 with a strict test, so an input of priority 0 is never returned, and on ties
	 * the lowest index wins. With table {2, 0, 1} and _priority 3 it returns 0.
	 */
	public int getLesserPriorityInputID(int _priority) {
		
		int lesserPriority = 0;
		int inputID = -1;
		
		for (int i = 0; i < inputPriorityTable.length; ++i) {
			
			if (inputPriorityTable[i] < _priority) {
				if (lesserPriority < inputPriorityTable[i]){
					lesserPriority = inputPriorityTable[i];
					inputID = i;
				}
			}
		}
		
		return inputID;
	}

	public int getSelectedInputPriority() {
		if ((getSelectedInputID() > -1) && (getSelectedInputID() < numberOfClockInputs)) {
			return inputPriorityTable[getSelectedInputID()];
		}
		else {
			return -1;
		}
	}
	
	
	/**
	 * Updates the parameters of associated output clocks. 
	 */
	@Override
	public void update() {
		int activeInputID = 0;
				
		// If no input is active, activeInputID stays 0; else it is the active input of highest
		// priority.
		if (getHighestPriorityActiveInputID() != -1) {
			if(isInputClockActive(getHighestPriorityActiveInputID())) {
				activeInputID = getHighestPriorityActiveInputID();
			}
			else {
				activeInputID = getLowestPriorityActiveInputID();
			}
		}
		
		// Did the mux swap inputs? If so, select the new input first.
		if(activeInputID != getSelectedInputID()) {
			// setSelectedInputID only runs update for the basic subtype, so the parent update is
			// called here to push the new input's frequency to the output.
			setSelectedInputID(activeInputID);
			super.update();
			clockTreeListener.BlockDividerDivideFactorChanged(new BlockEvent(this));
		}
		else {
			super.update();
			clockTreeListener.BlockDividerDivideFactorChanged(new BlockEvent(this));
		}
	}
	
	
	/**
	 * With table {2, 0, 1}, if input 0 is inactive the search moves to input 2; if that is also
	 * inactive it returns -1, since input 1 has priority 0 and is never reached.
	 */
	private int getHighestPriorityActiveInputID() {
		
		int inputPriority =  inputPriorityTable.length;
		int inputID       = 0;
		int loopCount     = 0;
		
		// Each pass asks for the next lower priority below the last inactive input, so it returns
		// the active input of highest priority, and -1 when none is active.
		while ((inputID != -1) && (loopCount < inputPriorityTable.length)) {

			inputID       = getLesserPriorityInputID(inputPriority);

			if (inputID != -1) {
				
				if (isInputClockActive(inputID) == true) {
					return inputID;
				}
				else {
					inputPriority = inputPriorityTable[inputID];
				}
			}
			
			loopCount++;
			
			if (loopCount == inputPriorityTable.length) {
				inputID = -1;
			}
			
		}
		
		return inputID;
	}
	
	
	private int getLowestPriorityActiveInputID() {
		// Evaluates to 1 for any table length.
		return (inputPriorityTable.length - (inputPriorityTable.length - 1));
	}
	
	
	private boolean isInputClockActive(int _inputID) {
		
		Signal_Clock inputClock = (Signal_Clock)this.getClkInputs().get(_inputID);
		
		if (inputClock.getState() == Signal_Clock.ACTIVE) {
			return true;
		}
		else if ((inputClock.getSource()).getType() == Block.SWITCHHARDtype) {
			Block_Switch swSrcBlk = (Block_Switch)inputClock.getSource();
			inputClock = (Signal_Clock)swSrcBlk.getClkInputs().get(0);
			
			if (inputClock.getState() == Signal_Clock.ACTIVE) {
				return true;
			}
		}
		
		return false;
	}
	
	
	private boolean getSourceDpllState() {
		
		ArrayList parents = getParentBlocks(null);
		Block_DPLL_OMAP4_TYPEA parent;
		
		
		for (int i = 0; i < parents.size(); i++) {
			if (parents.get(i).toString() == "Block_DPLL_OMAP4_TYPEA") {
				
				System.out.println(parents.get(i));
				
				parent = (Block_DPLL_OMAP4_TYPEA)parents.get(i);
				if(parent.getMode() == Block_DPLL_OMAP4_TYPEA.LOCKED) {
					System.out.println("DPLL ACITEVE");
					return true;
				}
				else {
					System.out.println("DPLL Not active");
					return false;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Replaces the table by reference; its length then bounds the priority search.
	 */
	public void setInputPriorityTable(int[] _inputPriorityTable) {
		inputPriorityTable =_inputPriorityTable;
	}
}
