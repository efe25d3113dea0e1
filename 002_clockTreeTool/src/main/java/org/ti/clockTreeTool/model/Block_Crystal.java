package org.ti.clockTreeTool.model;

import java.util.Iterator;

/**
 * Defines a crystal.
 *
 */
public class Block_Crystal extends Block {

	/**
	 * At most one clock output is ever attached, and addClkOutput checks this limit before
	 * delegating.
	 */
	private static int maxOutputs = 1;
	private Register    associatedRegister;
	private Bitfield    associatedBitfield;
	
	int[] frequencies;
	int[] bitfieldValues;
	int   noOfFreqs;
	int   noOfBitfieldValues;
	int   selectedFreq;
	
		
	public Block_Crystal(String _name) {
		super(_name, Block.CRYSTALtype);

		// noOfFreqs is still zero here, so setFrequency and setBitfieldValue do nothing; the lists
		// must be initialized and filled afterwards.
		selectedFreq = 0;
		setFrequency(selectedFreq);
		setBitfieldValue(0);
	}
	
	/**
	 * _noOfFreq is not used; the frequency list is sized later by initializeFreqList.
	 */
	public Block_Crystal(String _name, int _noOfFreq) {
		super(_name, Block.CRYSTALtype);

		selectedFreq = 0;
		setFrequency(selectedFreq);
		setBitfieldValue(0);
	}
	
	/**
	 * No inputs
	 */
	public void addInput(Signal _signal) {
		return;
	}
	
	/**
	 * Add a clock output.
	 */
	public void addClkOutput(Signal_Clock _signal) {
		if (clkOutputs.size() < maxOutputs){
			super.addClkOutput(_signal, maxOutputs);
			_signal.setFrequency(selectedFreq);
		}
		
	}
	
	/**
	 * Set the frequency of the clock.
	 */
	public void setFrequency(int _freqIndex) {
		// Out-of-range indexes are ignored and the current frequency is kept.
		if ((_freqIndex > -1) && (_freqIndex < noOfFreqs)) {
			
			// selectedFreq holds the frequency value itself, not the index passed in.
			selectedFreq = frequencies[_freqIndex];
			
			if (clkOutputs.size() > 0) {
				Iterator itorOutputCLKs = clkOutputs.iterator(); 
				while (itorOutputCLKs.hasNext()) {
					((Signal_Clock)itorOutputCLKs.next()).setFrequency(selectedFreq);
				}
			}
		}
	}
	
	/**
	 * Set the value of the associated register bitfield.
	 *
	 */
	public void setBitfieldValue(int _valueIndex) {
		
		if ((_valueIndex > -1) && (_valueIndex < noOfBitfieldValues)) {
			// Needs an associated bitfield once the value list is non-empty, because
			// getAssociatedBitfield is dereferenced.
			getAssociatedBitfield().setValue(bitfieldValues[_valueIndex]);
		}
	}
	
	/**
	 * Returns the frequency of the clock. 
	 */
	public int getFrequency() {
			return selectedFreq;
	}
	
	public int getBitfieldValue() {
		return getAssociatedBitfield().getValue();
	}
	
	/**
	 * Returns a list of possible frequencies. 
	 */
	public int[] getFrequencies() {
		return frequencies;
	}
	
	
	/**
	 * Returns a list of possible bitfield values. 
	 */
	public int[] getBitfieldValues() {
		return bitfieldValues;
	}
	
	
	@Override
	public void update() {
		
	}	
	
	public void updateState() { return; }
	
	/**
	 * Returns the number of possible frequencies. 
	 */
	public int getNoOfFreqs() {
		
		if (frequencies != null) {
			return frequencies.length;
		}
		else {
			return 0;
		}

	}
	
	
	/**
	 * Initialize the length of the frequency list. 
	 */
	public void initializeFreqList(int _length) {
		frequencies = new int[_length];
		noOfFreqs = _length;
	}
	
	
	/**
	 * Initialize the length of the bitfield value list. 
	 */
	public void initializeBitfieldValuesList(int _length) {
		bitfieldValues = new int[_length];
		noOfBitfieldValues = _length;
	}
	
	
	/**
	 * Add a value to the frequency list.
	 */
	public void addFrequency(int _freq, int _pos){
		
		if ((_pos > -1) && (_pos < noOfFreqs)) {
			frequencies[_pos] = _freq;
		}
				
		// Until a nonzero frequency is selected, the first list entry becomes the default once it
		// is positive, e.g. adding 38400000 at position 0 makes it the selected frequency.
		if (selectedFreq == 0 && frequencies[0] > 0) {
			selectedFreq  = frequencies[0];
		}
	}	
	
	
	/**
	 * Add a value to the bitfield value list.
	 */
	public void addBitfieldValue(int _value, int _pos){
		// No range check, so a position outside initializeBitfieldValuesList's length throws.
		bitfieldValues[_pos] = _value;
	}	
	
	
	/**
	 * Set the register associated with the block. (e.g. SYS_CLKIN)
	 */
	public void setAssociatedRegister(Register _register) {	
		associatedRegister = _register;
	}
	
	/**
	 * Get the register associated with the block. (e.g. SYS_CLKIN)
	 */
	public Register getAssociatedRegister() {
		return associatedRegister;
	}

	/**
	 * Set the bitfield associated with the block. (e.g. SYS_CLKIN)
	 */
	public void setAssociatedBitfield(Bitfield _bitfield) {	
		associatedBitfield = _bitfield;
	}
	
	/**
	 * Get the bitfield associated with the block. (e.g. SYS_CLKIN)
	 */
	public Bitfield getAssociatedBitfield() {
		return associatedBitfield;
	}
	
}
