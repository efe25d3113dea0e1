/*
 * Derives a single output clock from input 0 by a stored divide factor, recomputed on update and
 * on each setCurrentState call.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;

public class Block_DPLL_OMAP4_PHY extends Block {

	/**
	 * 0 passes the input through, -1 forces 0, 1 to 9998 divide by a whole number and values above
	 * 9999 divide by a fraction.
	 */
	public int divideFactor;	
	public int maxClockOutputs;
	
	public int currentState;
	public static final int IDLE  = 0;
	public static final int ACTIVE  = 1;
	
	public Block_DPLL_OMAP4_PHY(String _name) {
		super(_name, Block.DPLL_OMAP4_PHYtype);
		
		this.divideFactor = 0;
		this.maxClockOutputs = 7;
		this.currentState = IDLE;
	}
	

	/**
	 * _maxCLKInputs is not stored, and currentState keeps Java's default of 0, which equals IDLE.
	 */
	public Block_DPLL_OMAP4_PHY(String _name, int _maxCLKInputs, int _maxCLKOutputs, Point2D _location) {
		super(_name, Block.DPLL_OMAP4_PHYtype, _location);
		
		this.divideFactor = 0;
		this.maxClockOutputs = _maxCLKOutputs;
	}

	
	public Block_DPLL_OMAP4_PHY(String _name, Point2D _location) {
		super(_name, Block.DPLL_OMAP4_PHYtype, _location);
		
		this.divideFactor = 0;
		this.maxClockOutputs = 7;
	}
	
	
	public void setDivideFactor(int _factor) {
		divideFactor = _factor;
	}
	
	
	public int getDivideFactor() {
		return divideFactor;
	}
	
	
	
	public void addClkOutput(Signal_Clock _signal) {
		super.addClkOutput(_signal, maxClockOutputs);
	}
	
	
	/**
	 * update does not read currentState; the call only recomputes the output.
	 */
	public void setCurrentState(int _state) {
		
		this.currentState = _state;
		
		update();
	}
	
	
	public int getCurrentState() {
		return this.currentState;
	}
	
	@Override
	public void update() {		

		if (clkOutputs.size() != 0 && clkInputs.size() != 0) {
			Signal_Clock input = (Signal_Clock)clkInputs.get(0);
			Signal_Clock output = (Signal_Clock)clkOutputs.get(0);
			
			// A factor of exactly 9999, or below -1, matches no branch and the output keeps its
			// old frequency.
			if(divideFactor > 0 && divideFactor < 9999 && input != null && output != null){
				output.setFrequency(input.getFrequency() / divideFactor);
			}
			// Factors above 9999 encode a fractional divider in tenths
			else if(divideFactor > 9999 && input != null && output != null){
				// For example 10024 gives (10024 - 9999) / 10.0 = 2.5, so a 100 MHz input yields
				// 40 MHz.
				output.setFrequency(input.getFrequency() / ((divideFactor - 9999) / 10.0));
			}
			else if(divideFactor == 0 && clkOutputs.size() != 0 && clkInputs.size() != 0) {
				output.setFrequency(input.getFrequency());
			}
			else if (divideFactor == -1 && input != null && output != null) {
				output.setFrequency(0l);	
			}
		}	
	}
	
}
