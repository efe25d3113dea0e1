/*
 * Models a clock-gating block with a reference clock input, a second input slot and up to six
 * outputs, driven by a mode taken from a register bitfield. Setup runs in order: setAvailableMode
 * marks the mode numbers the block supports, setSelectableMode pairs bitfield values with those
 * modes, and associate_modeSelect_Bitfield links the bitfield. On update the bitfield value is
 * mapped to a mode, clkout becomes the first input's frequency when enabled or 0 when disabled,
 * and that one frequency is written to every output before the listener is notified.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndFreqRangePair;
import org.ti.clockTreeTool.model.misc.BitfieldValueAndTarget;

public class Block_DPLL_OMAP4_DCC extends Block {

	/**
	 * Limit passed to Block's add methods; the short constructors fix it at 2.
	 */
	private int maxClockInputs;
	private int maxClockOutputs;
	/**
	 * Flags set through setUsedOutput and counted by getNoOfUsedOutputs; they are kept apart from
	 * the attached output signals.
	 */
	boolean[] usedOutputs;
	
	public static int DCC_DISABLE = 0;
	public static int DCC_ENABLE  = 1;
	
	/**
	 * Six slots indexed by mode number, but only DCC_DISABLE and DCC_ENABLE change clkout.
	 */
	private final boolean[] availableModes;
	
	int     mode;
	
	private Bitfield modeSelect_bitfield;
	private Bitfield countMax_bitfield;
	/**
	 * Holds BitfieldValueAndTarget pairs mapping a bitfield value to a mode number; it is created
	 * on the first accepted setSelectableMode call.
	 */
	private ArrayList selectableModes;
	private ArrayList freqsel_LUT;
	
	/**
	 * Frequency written to the outputs, recomputed only from the reference input.
	 */
	private long clkout;
	
	
	public Block_DPLL_OMAP4_DCC(String _name) {
		super(_name, Block.DPLL_OMAP4_DCCtype);
		setMaxClkInputs(2);
		setMaxClkOutputs(6);
		usedOutputs = new boolean[6];
		
		mode = DCC_DISABLE;
		clkout = 0l;
		availableModes = new boolean[6];
		// No mode is available until setAvailableMode is called; setSelectableMode only records
		// modes marked available.
		resetAvailableModes();
		
	}
	
	public Block_DPLL_OMAP4_DCC(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location) {
		super(_name, Block.DPLL_OMAP4_DCCtype, _location);
		setMaxClkInputs(_maxCLKInputs);
		setMaxClkOutputs(_maxCLKOutputs);
		// The flag array has six slots whatever _maxCLKOutputs is.
		usedOutputs = new boolean[6];
		
		mode = DCC_DISABLE;
		clkout = 0l;
		availableModes = new boolean[6];
		resetAvailableModes();
	}

	public Block_DPLL_OMAP4_DCC(String _name, Point2D _location) {
		super(_name, Block.DPLL_OMAP4_DCCtype, _location);
		setMaxClkInputs(2);
		setMaxClkOutputs(6);
		usedOutputs = new boolean[6];
		
		mode = DCC_DISABLE;
		clkout = 0l;
		availableModes = new boolean[6];
		resetAvailableModes();
		
	}
	
	public void setUsedOutput(int _outputIndex) {
		// An index at or past the array length is ignored.
		if (_outputIndex < usedOutputs.length){
			usedOutputs[_outputIndex] = true;
		}
	}
	
	
	public boolean isUsedOutput(int _index) {
		
		if (_index < usedOutputs.length){
			return usedOutputs[_index];
		}
		
		return false;
		
	}
	
	
	public int getNoOfUsedOutputs() {
		int count = 0;
		for (boolean usedOutput:usedOutputs) {
			if (usedOutput == true) {
				count = count + 1;
			}
		}
		
		return count;
	}
	
	
	private void setMaxClkOutputs(int _value) {
		maxClockOutputs = _value;
	}
	
	private void setMaxClkInputs(int _value) {
		maxClockInputs = _value;
	}
	
	
	public void addClkInput(Signal_Clock _signal) {
		super.addClkInput(_signal, maxClockInputs);
	}
	
	
	public void addClkInput(Signal_Clock _signal, int inputID) {
		super.addClkInput(_signal, inputID, maxClockInputs);
	}
	
	
	public void addClkOutput(Signal_Clock _signal) {
		super.addClkOutput(_signal, maxClockOutputs);
	}

	
	public void addClkOutput(Signal_Clock _signal, int outputID) {
		super.addClkOutput(_signal, outputID, maxClockOutputs);
	}
	
	

	@Override
	public void update() {
		
		// The mode is refreshed first so clkout matches the current bitfield value.
		updateMode();
		
		
		// With no inputs attached, clkout and the outputs keep their previous values.
		if (clkInputs.size() != 0) {
			updateCLKOUT_CLKOUT();
			updateOutputSignals();
		}	
		
		if(clockTreeListener != null){
			clockTreeListener.UpdateBlockController(new BlockEvent(this) );
		}
		
		
		
	}

	private void updateCLKOUT_CLKOUT() {
		// Only input 0 is read as the reference.
		Signal_Clock refClk = (Signal_Clock)clkInputs.get(0);
		
		// A mode other than these two leaves clkout unchanged.
		if (mode == DCC_DISABLE){
			clkout = 0l;
		}
		else if (mode == DCC_ENABLE){
			clkout = refClk.getFrequency();
		}
		
	}

	
	public void updateMode() {
		
		if (modeSelect_bitfield != null) {

			modeSelect_bitfield.getValue();
			
			int mode_ = getModeFromBitfieldValue(modeSelect_bitfield.getValue());
			
			// -1 means the bitfield holds a value with no pair in the table, so the current mode
			// is kept.
			if ((mode_ != -1) && (mode_ != mode) ) {
				selectMode(mode_);
			}
			
		}
		
	}
	
	
	/**
	 * Linear search in insertion order, so with duplicate bitfield values the first pair added
	 * wins.
	 */
	private int getModeFromBitfieldValue(int _value) {
		
		
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
			
			if (_value == select_mode.getBitfieldValue()){
				return select_mode.getTarget();
			}
		}
		return -1;
	}
	
	
	public int getBitfieldValueFromMode(int _mode) {
		
		
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
			
			if (_mode == select_mode.getTarget()){
				return select_mode.getBitfieldValue();
			}
		}
		return -1;
	}
	
	
	public long getCLKOUTFreq() {
		return clkout;
	}
	
	
	public void addFreqselValue(int _bfValue, long _minFreq, long _maxFreq) {
		BitfieldValueAndFreqRangePair bfvAndfrp = new BitfieldValueAndFreqRangePair(_bfValue, _minFreq, _maxFreq);
		
		if (freqsel_LUT == null) {
			freqsel_LUT = new ArrayList();
		}	
		
		freqsel_LUT.add(bfvAndfrp);
	}
	
	
	/**
	 * Also registers this block with the bitfield through associateEffectedBlock.
	 */
	public void associate_modeSelect_Bitfield(Bitfield _bf) {
		this.modeSelect_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	
	public void associate_countMax_Bitfield(Bitfield _bf) {
		this.countMax_bitfield = _bf;
		_bf.associateEffectedBlock(this);
	}
	
	
	public Bitfield get_associate_countMax_Bitfield() {
		return this.countMax_bitfield;
	}
	
	
	public int getNoOfUsedInputs() {
		return clkInputs.size();
	}

	private void resetAvailableModes(){
		for (int i = 0; i < availableModes.length; i++) {
			availableModes[i] = false;
		}
				
	}
	
	
	public void setAvailableMode(int _modeIndex) {
		if (_modeIndex < availableModes.length) {
			availableModes[_modeIndex] = true;
		}
	}
		
	
	/**
	 * Pairs for modes not yet marked by setAvailableMode are dropped without notice, so that call
	 * must come first.
	 */
	public void setSelectableMode(int _bfv, int _modeIndex) {
		if (_modeIndex < availableModes.length) {
			if (availableModes[_modeIndex] == true) {
				if (selectableModes == null) {
					selectableModes = new ArrayList();
				}
				selectableModes.add(new BitfieldValueAndTarget(_bfv, _modeIndex));
			}
		}
	}
	
	
	public ArrayList getSelectableModes() {
		return selectableModes;
	}
	
	
	public boolean[] getModes() {
		return availableModes;
	}
	
	
	public int getNumberOfModes() {
		
		int count = 0;
		
		for (boolean availableMode:availableModes) {
			if (availableMode == true) {
				count = count + 1;
			}
		}
	
		return count;
	}
	
	
	public int getMode(){
		return this.mode;
	}
	
	
	public boolean isCurrentModeSelectable() {
		for (int i = 0; i < selectableModes.size(); i++) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(i);
				if (mode == select_mode.getTarget()){
					return true;
				}
		}
		return false;
	}

	
	public Bitfield getModeSelectBitfield() {
		return modeSelect_bitfield;
	}


	/**
	 * Unlike update, this writes clkout to the outputs even when no input is attached, then calls
	 * updateEffectedBlocks; it sends no listener event.
	 */
	public void selectMode(int _mode) {
		
		if (mode != _mode) {
			mode = _mode;
			
			if (clkInputs.size() != 0) {
				updateCLKOUT_CLKOUT();
			}
			updateOutputSignals();		
			updateEffectedBlocks();
		}
	}
	
	
	private void updateOutputSignals(){
		
		if (clkOutputs.size() != 0) {
			// When there are fewer attached outputs than maxClockOutputs, the missing indexes fall
			// back to the last attached output, so every output gets the same frequency.
			for (int i = 0; i < maxClockOutputs; i++) {
				Signal_Clock clkOut = null;
				
				try {
					clkOut = (Signal_Clock)clkOutputs.get(i);
				}
				catch (IndexOutOfBoundsException E) {
					clkOut = (Signal_Clock)clkOutputs.get(clkOutputs.size() -1);
				}
				
				if (clkOut != null){
					clkOut.setFrequency(clkout);
				}	
				
			}
		}
		
	}


	/**
	 * Indexes the pair list in insertion order, not by mode number: if (1, DCC_ENABLE) was added
	 * before (0, DCC_DISABLE), index 0 returns DCC_ENABLE.
	 */
	public int getSelectedModeFromIndex(int _modeIndex) {
		
		if (_modeIndex < selectableModes.size()) {
			BitfieldValueAndTarget select_mode = (BitfieldValueAndTarget)selectableModes.get(_modeIndex);
			return select_mode.getTarget();
		}
		
		return -1;
	}
	
}
