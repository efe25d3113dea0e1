/*
 * Models one node of a clock tree as an abstract base that holds ordered lists of clock and binary
 * signals on its input and output side. A numeric type code, set at construction or by setType,
 * selects which concrete subclass each public add method casts to, so the code must match the real
 * class. Port numbers form one sequence: clock inputs, then clock outputs, then binary inputs,
 * then binary outputs. A block can be given a list of dependent blocks whose update() it triggers,
 * and it can walk signal sources or destinations to collect all upstream or downstream blocks.
 */
package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ti.clockTreeTool.event.BlockEvent;
import org.ti.clockTreeTool.event.CTTListener;

/**
 * Subclasses must implement update(); the base class calls it on dependent blocks after casting
 * them by their type code.
 */
public abstract class Block
{
	String name;
	/**
	 * Holds one of the *type constants below; every dispatch switch and if-chain in this class
	 * branches on it.
	 */
	int type;
	
	
	
	/**
	 * The type codes run from 0 to 21 with no gaps, and they double as indexes into
	 * listTypeBlockName.
	 */
	public final static int CLOCKSOURCEtype = 0;
	public final static int CRYSTALtype = 1;
	public final static int OSCILLATORtype = 2;
	public final static int DPLLtype = 3;
	public final static int MUXtype = 4;
	public final static int SWITCHMANUALtype = 5;
	public final static int SWITCHAUTOtype = 6;
	public final static int DIVIDERtype = 7;
	public final static int MODULEtype = 8;
	public final static int PINtype = 9;
	public final static int DELIMITtype = 10;
	public final static int BINARYSOURCEtype = 11;
    public final static int SWITCHHARDtype = 12;
    public final static int GROUPBLOCKStype = 13;
    public final static int LABELSIGNALtype = 14;
    public final static int LABELBLOCKtype = 15;
    public final static int ADPLLLJtype = 16;
	public final static int DPLL_OMAP4_TYPEAtype = 17;
	public final static int DPLL_OMAP4_TYPEBtype = 18;
	public final static int DPLL_OMAP4_PHYtype = 19;
	public final static int DPLL_OMAP4_DCCtype = 20;
    public final static int USERCLOCKSOURCEtype = 21;
	
    
    
	/**
	 * Slots can hold null after an indexed add pads the list, so readers of these lists check each
	 * element for null.
	 */
	protected ArrayList clkInputs,clkOutputs;
	protected ArrayList binInputs,binOutputs;
	/**
	 * Blocks that updateEffectedBlocks refreshes; the list only grows, and a block added twice is
	 * updated twice.
	 */
	private final List effectedBlocks;
	/**
	 * Read through getPriority; the two constructors start it at different values.
	 */
	int priority;
	private boolean rotated;
    /**
     * Stays null until setBlockListener is called, and select() does nothing while it is null.
     */
    CTTListener clockTreeListener;

    
    //Base Class Constructor



    public Block(String _name,int _type)
	{
		// All four signal lists start empty, so size checks and port numbers begin at zero.
		name=_name;
		type=_type;
		clkInputs=new ArrayList();
		clkOutputs=new ArrayList();
		binInputs=new ArrayList();
		binOutputs=new ArrayList();
        priority=1;  //default
        rotated=false;
        effectedBlocks=new ArrayList();
	}
    
    /**
     * Same setup as the two-argument constructor except that priority starts at 0 instead of 1.
     */
    public Block(String _name,int _type,Point2D _location)
	{
		name=_name;
		type=_type;
		clkInputs=new ArrayList();
		clkOutputs=new ArrayList();
		binInputs=new ArrayList();
		binOutputs=new ArrayList();
        priority=0;  //default
        rotated=false;
        effectedBlocks=new ArrayList();
	}
	

	
	//Getters

		
	public String getName()
	{
		return name;
	}


	/**
	 * Casts this to the subclass named by the type code and calls its one-argument addClkInput; a
	 * type with no branch, such as DELIMIT or LABELBLOCK, drops the signal, and a type code that
	 * does not match the real class throws ClassCastException.
	 */
	public void addClkInput(Signal_Clock _clkSignal)
	{
	    //Dispatch to the concrete block type
	    if (type==Block.CLOCKSOURCEtype )
	    	((Block_ClockSource)this).addClkInput(_clkSignal);
	    else if(type==Block.CRYSTALtype )
	    	((Block_Crystal)this).addClkInput(_clkSignal);
	    else if(type==Block.OSCILLATORtype )
	    	((Block_Oscillator)this).addClkInput(_clkSignal);
	    else if(type==Block.DIVIDERtype )
	    	((Block_Divider)this).addClkInput(_clkSignal);
	    else if(type==Block.DPLLtype )
	    	((Block_DPLL)this).addClkInput(_clkSignal);
        else if (type==Block.ADPLLLJtype )
            ((Block_ADPLLLJ)this).addClkInput(_clkSignal);
	    else if(type==Block.DPLL_OMAP4_TYPEAtype )
	    	((Block_DPLL_OMAP4_TYPEA)this).addClkInput(_clkSignal);
        else if (getType() == Block.DPLL_OMAP4_TYPEBtype)
            ((Block_DPLL_OMAP4_TYPEB) this).addClkInput(_clkSignal);
        else if (getType() == Block.DPLL_OMAP4_PHYtype)
            ((Block_DPLL_OMAP4_PHY) this).addClkInput(_clkSignal);
        else if (getType() == Block.DPLL_OMAP4_DCCtype)
            ((Block_DPLL_OMAP4_DCC) this).addClkInput(_clkSignal);
	    else if(type==Block.MODULEtype )
	    	((Block_Module)this).addClkInput(_clkSignal);
	    else if(type==Block.MUXtype )
	    	((Block_MUX)this).addClkInput(_clkSignal);
	    else if(type==Block.SWITCHHARDtype || getType()==Block.SWITCHAUTOtype || getType()== Block.SWITCHMANUALtype)
	    	((Block_Switch)this).addClkInput(_clkSignal);
	    else if(type==Block.PINtype )
	    	((Block_Pin)this).addClkInput(_clkSignal);
		else if(type==Block.USERCLOCKSOURCEtype)
			((Block_UserClockSource)this).addClkInput(_clkSignal);
	    
	     
	}

    /**
     * Only the DPLL, ADPLLLJ, OMAP4 DPLL and MUX branches pass inputID on; every other branch
     * appends the signal and ignores the slot number.
     */
    public void addClkInput(int inputID,Signal_Clock _clkSignal){
        if ( type==Block.CLOCKSOURCEtype )
            ((Block_ClockSource)this).addClkInput(_clkSignal);
        else if(type==Block.CRYSTALtype )
            ((Block_Crystal)this).addClkInput(_clkSignal);
        else if(type==Block.OSCILLATORtype )
            ((Block_Oscillator)this).addClkInput(_clkSignal);
        else if(type==Block.DIVIDERtype )
            ((Block_Divider)this).addClkInput(_clkSignal);
        else if(type==Block.DPLLtype )
            ((Block_DPLL)this).addClkInput(_clkSignal,inputID);
        else if (type == Block.ADPLLLJtype)
            ((Block_ADPLLLJ) this).addClkInput(_clkSignal, inputID);
        else if(type==Block.DPLL_OMAP4_TYPEAtype )
            ((Block_DPLL_OMAP4_TYPEA)this).addClkInput(_clkSignal,inputID);
        else if (type==Block.DPLL_OMAP4_TYPEBtype)
            ((Block_DPLL_OMAP4_TYPEB) this).addClkInput(_clkSignal, inputID);
        else if (type== Block.DPLL_OMAP4_PHYtype)
            ((Block_DPLL_OMAP4_PHY) this).addClkInput(_clkSignal, inputID);
        else if (type== Block.DPLL_OMAP4_DCCtype)
            ((Block_DPLL_OMAP4_DCC) this).addClkInput(_clkSignal, inputID);
        else if(type==Block.MODULEtype )
            ((Block_Module)this).addClkInput(_clkSignal);
        else if(type==Block.MUXtype )
            ((Block_MUX)this).addClkInput(_clkSignal,inputID);
        else if(type==Block.SWITCHHARDtype || getType()==Block.SWITCHAUTOtype || getType()== Block.SWITCHMANUALtype)
            ((Block_Switch)this).addClkInput(_clkSignal);
        else if(type==Block.PINtype )
            ((Block_Pin)this).addClkInput(_clkSignal);
		else if(type==Block.USERCLOCKSOURCEtype)
			((Block_UserClockSource)this).addClkInput(_clkSignal);
    }

    /**
     * Like the indexed addClkInput, outputID reaches only the DPLL, ADPLLLJ, OMAP4 DPLL and MUX
     * branches, while the other types append.
     */
    public void addClkOutput(int outputID,Signal_Clock _clkSignal){
        if ( type==Block.CLOCKSOURCEtype )
            ((Block_ClockSource)this).addClkOutput(_clkSignal);
        else if( type==Block.CRYSTALtype )
            ((Block_Crystal)this).addClkOutput(_clkSignal);
        else if( type==Block.OSCILLATORtype )
            ((Block_Oscillator)this).addClkOutput(_clkSignal);
        else if( type==Block.DIVIDERtype )
            ((Block_Divider)this).addClkOutput(_clkSignal);
        else if( type==Block.DPLLtype )
            ((Block_DPLL)this).addClkOutput(_clkSignal,outputID);
        else if ( type==Block.ADPLLLJtype)
            ((Block_ADPLLLJ)this).addClkOutput(_clkSignal,outputID);
        else if ( type==Block.DPLL_OMAP4_TYPEAtype )
            ((Block_DPLL_OMAP4_TYPEA)this).addClkOutput(_clkSignal,outputID);
        else if ( type==Block.DPLL_OMAP4_TYPEBtype )
            ((Block_DPLL_OMAP4_TYPEB)this).addClkOutput(_clkSignal,outputID);
        else if ( type==Block.DPLL_OMAP4_PHYtype )
            ((Block_DPLL_OMAP4_PHY)this).addClkOutput(_clkSignal,outputID);
        else if ( type==Block.DPLL_OMAP4_DCCtype )
            ((Block_DPLL_OMAP4_DCC)this).addClkOutput(_clkSignal,outputID);
        else if( type==Block.MODULEtype )
            ((Block_Module)this).addClkOutput(_clkSignal);
        else if( type==Block.MUXtype )
            ((Block_MUX)this).addClkOutput(_clkSignal,outputID);
        else if (type == Block.SWITCHHARDtype || getType() == Block.SWITCHAUTOtype || getType() == Block.SWITCHMANUALtype)
            ((Block_Switch) this).addClkOutput(_clkSignal);
        else if ( type == Block.PINtype)
            ((Block_Pin) this).addClkOutput(_clkSignal);
		else if ( type == Block.USERCLOCKSOURCEtype)
			((Block_UserClockSource) this).addClkOutput(_clkSignal);
    }
	

	
	/**
	 * Output-side twin of the one-argument addClkInput, with the same type branches and the same
	 * silent drop for unlisted types.
	 */
	public void addClkOutput(Signal_Clock _clkSignal)
	{
	    //Dispatch to the concrete block type
	    if (type==Block.CLOCKSOURCEtype )
	    	((Block_ClockSource)this).addClkOutput(_clkSignal);
	    else if(type==Block.CRYSTALtype )
	    	((Block_Crystal)this).addClkOutput(_clkSignal);
	    else if(type==Block.OSCILLATORtype )
	    	((Block_Oscillator)this).addClkOutput(_clkSignal);
	    else if(type==Block.DIVIDERtype )
	    	((Block_Divider)this).addClkOutput(_clkSignal);
	    else if(type==Block.DPLLtype )
	    	((Block_DPLL)this).addClkOutput(_clkSignal);
        else if (type==Block.ADPLLLJtype )
            ((Block_ADPLLLJ)this).addClkOutput(_clkSignal);
	    else if(type==Block.DPLL_OMAP4_TYPEAtype )
	    	((Block_DPLL_OMAP4_TYPEA)this).addClkOutput(_clkSignal);
        else if (type==Block.DPLL_OMAP4_TYPEBtype )
            ((Block_DPLL_OMAP4_TYPEB)this).addClkOutput(_clkSignal);
        else if (type==Block.DPLL_OMAP4_PHYtype )
            ((Block_DPLL_OMAP4_PHY)this).addClkOutput(_clkSignal);
        else if (type==Block.DPLL_OMAP4_DCCtype )
            ((Block_DPLL_OMAP4_DCC)this).addClkOutput(_clkSignal);
	    else if(type==Block.MODULEtype )
	    	((Block_Module)this).addClkOutput(_clkSignal);
	    else if(type==Block.MUXtype )
	    	((Block_MUX)this).addClkOutput(_clkSignal);
	    else if(type==Block.SWITCHHARDtype || getType()==Block.SWITCHAUTOtype || getType()== Block.SWITCHMANUALtype)
	    	((Block_Switch)this).addClkOutput(_clkSignal);
	    else if( type==Block.PINtype )
	    	((Block_Pin)this).addClkOutput(_clkSignal);
		else if( type == Block.USERCLOCKSOURCEtype)
			((Block_UserClockSource)this).addClkOutput(_clkSignal);
	    
	     
	}
	

	
	/**
	 * The signal is added at slot inputID only while the current size is within maxBinInputs.
	 * Otherwise the call is silently dropped.
	 */
	protected void addBinInput(Signal_Binary _binSignal,int inputID, int maxBinInputs)
	{
	    
        // The limit check uses the size before the add, so the add is still allowed when the size
        // already equals maxBinInputs.
        if(binInputs.size()<=maxBinInputs)
        {
            addSignal(binInputs, _binSignal, inputID);
        } 
	    
	     
	}
	

	
	protected void addBinOutput(Signal_Binary _binSignal,int outputID, int maxBinOutputs)
	{
	
        // A signal whose name is already in binOutputs is refused inside addSignal, even when the
        // size check passes.
        if(binOutputs.size()<=maxBinOutputs)
        {
            addSignal(binOutputs,_binSignal,outputID);
        }

	}
	

	
	protected void addClkInput(Signal_Clock _clkSignal, int maxClockInputs)
	{
        // The add appends and refuses a signal whose name matches one already present; inputID
        // plays no part here.
        if(clkInputs.size()<=maxClockInputs)
            addClockSignal(clkInputs, _clkSignal);

	}
	protected void addClkInput(Signal_Clock _clkSignal, int inputID, int maxClockInputs)
	{
        // Places the signal at slot inputID through addSignal, which pads with nulls or overwrites
        // as needed.
        if(clkInputs.size()<=maxClockInputs)
                       addSignal(clkInputs,_clkSignal,inputID);
	}
	
	protected void addClkOutput(Signal_Clock _clkSignal, int maxClockOutputs)
	{
        if(clkOutputs.size()<=maxClockOutputs)
        {
            // This identity check comes before addClockSignal's name check, so an output is
            // refused if it is the same object or has the same name as one already there.
            if(!clkOutputs.contains(_clkSignal))
                addClockSignal(clkOutputs, _clkSignal);
        }

	}
    protected void addClkOutput(Signal_Clock _clkSignal, int outputID, int maxClockOutputs)
	{
        // Slot outputID is filled through addSignal, which may overwrite an earlier signal in that
        // slot.
        if(clkOutputs.size()<=maxClockOutputs){
            addSignal(clkOutputs,_clkSignal,outputID);
        }
        
		
	}
    
    

    /**
     * Appends the signal and returns true unless a signal with the same name is already in the
     * list, in which case it returns false and leaves the list unchanged.
     */
    private boolean addClockSignal(ArrayList _signals, Signal_Clock _signal){
        boolean signalsIsEmpty=_signals.isEmpty();
        if (!signalsIsEmpty)
        {
        	for (Iterator itor=_signals.iterator();itor.hasNext();)
    		{
                Signal sig = (Signal) itor.next();
                // Duplicates are decided by name, not by object identity.
                if(sig.getName().equals(_signal.getName())) return false;
                
    		}
            _signals.add(_signal);
        }
        else
            _signals.add(_signal);
        return true;
        }
    
    /**
     * Returns false for a name already present; otherwise it puts the signal at index id and
     * returns true.
     */
    private boolean addSignal(ArrayList _signals,Signal _signal,int id){//sequential order of adding signals isn't a priority
        int i;
        int signalsSize=_signals.size();
        boolean signalsIsEmpty=_signals.isEmpty();
        
        if(!signalsIsEmpty){
        	for (Iterator itor=_signals.iterator();itor.hasNext();)
    		{
                Signal sig = (Signal) itor.next();
                if(sig!=null){
	                // Null padding slots are skipped here, so a list that was padded earlier can
	                // still be searched.
	                if(sig.getName().equals(_signal.getName())) return false;
                }
    		}
        }
        // Example: with size 1 and id 3, nulls go into slots 1 and 2, then the signal goes in at
        // 3, and the size becomes 4.
        if(id>=signalsSize) {
        	//case if the arraylist isn't long enough to contain the signal at index id
            // we fill the rest of the arraylist with null elements
            for(i=signalsSize;i<id;i++){
                _signals.add(null);
            }
            // After padding, the list size equals id, so this add(id, …) appends at exactly slot
            // id.
            _signals.add(id,_signal);
            return true;
        }
        // When id is below the size, the existing slot is overwritten, and whatever signal was
        // there is dropped from the list.
        if(!signalsIsEmpty){
            _signals.set(id,_signal);
        }
        else
            _signals.add(_signal);
        return true;

    }
    



	//Getters

	
	public int getType()
	{
		return type;
	}
	
	public ArrayList getClkInputs()
	{
		return clkInputs;
	}
	
        
        public ArrayList getBinaryInputs()
	{
	    return binInputs;
	}
        
	
	public ArrayList getClkOutputs()
	{
		return clkOutputs;
	}
        
        public ArrayList getBinaryOutputs()
	{
	    return binOutputs;
	}
        
        /**
         * Returns the port number of an input: a clock input's number is its list index, and a
         * binary input comes after all clock inputs and outputs; the result is -1 when the signal
         * is absent or of any other type.
         */
        public int getInputPortCount(Signal _signal)
        {
            int clkInputsSize=clkInputs.size();
            // Matching uses equals, not the name test that the add methods use.
            if(_signal.getType()==Signal.CLOCKtype)
            {
                for( int i = 0; i<clkInputsSize; i++)
                {
                    if(clkInputs.get(i)!=null && ((Signal)clkInputs.get(i)).equals(_signal))
                        return i;
                }
            }
            else if(_signal.getType()==Signal.BINARYtype)
            {
                // Example: with 2 clock inputs and 3 clock outputs, binary input index 0 gets port
                // number 5.
                int clkInputPortCount=clkInputs.size();
                int clkOutputPortCount=clkOutputs.size();
                
                for( int i = 0; i<binInputs.size(); i++)
                {
                    if(binInputs.get(i)!=null && ((Signal)binInputs.get(i)).equals(_signal))
                        return (i+clkInputPortCount+clkOutputPortCount);
                }
            }
            return -1;
        }
        
        /**
         * Output-side counterpart: clock outputs follow the clock inputs, and binary outputs
         * follow all clock ports and binary inputs; it returns -1 when the signal is not found.
         */
        public int getOutputPortCount(Signal _signal)
        {
            int clkInputPortCount=clkInputs.size();
            int clkOutputPortCount=clkOutputs.size();
            int signalType = _signal.getType();
            int clkOutputsSize=clkOutputs.size();
            
            // Example: with 2 clock inputs, 3 clock outputs and 1 binary input, clock output 1 is
            // port 3 and binary output 0 is port 6.
            if(signalType==Signal.CLOCKtype)
            {
                for( int i = 0; i<clkOutputsSize; i++)
                {
                    if(clkOutputs.get(i)!=null && ((Signal)clkOutputs.get(i)).equals(_signal))
                        return (i+clkInputPortCount);
                }
            }
            else if(signalType==Signal.BINARYtype)
            {
                int binInputPortCount=binInputs.size();
                for( int i = 0; i<binOutputs.size(); i++)
                {
                    if(binOutputs.get(i)!=null && ((Signal)binOutputs.get(i)).equals(_signal))
                        return (i+clkInputPortCount+clkOutputPortCount+binInputPortCount);
                }
            }
            
            return -1;
        }

        public int getPriority()
        {
            return priority;

        }

        /**
         * Sends a BlockEvent that carries this block to the registered listener, if one is set.
         */
        public void select(){
       if (clockTreeListener != null)
     
        clockTreeListener.BlockSelected(new BlockEvent(this)); 
        
       
      }
        
       /**
        * Only one listener is kept, so a later call replaces the earlier one.
        */
       public void setBlockListener(CTTListener _listener)
      {
    	   clockTreeListener = _listener;
      }
       /**
        * Looks up an input clock by name. Null padding slots are skipped.
        */
       protected Signal_Clock getInputClock(String _clockName){
           for (Iterator itor = getClkInputs().iterator(); itor.hasNext();) {
               Signal_Clock inputSignal = (Signal_Clock) itor.next();
               if(inputSignal==null) continue;
               if (inputSignal.getName().equals(_clockName))
                   return inputSignal;

           }
           return null;
       }
       
       public abstract void update();

       
       
       /**
        * Two blocks count as the same when their names are equal, whatever their type or signals;
        * a null argument throws.
        */
       public boolean isSame(Block _block)
       {
    	   if(_block.getName().equals(this.getName()))
    		   return true;
    	   else
    		   return false;
       }
       
       /**
        * No duplicate check is made, so registering a block twice makes it update twice per
        * propagation.
        */
       public void addEffectedBlock(Block _block)
       {
    	   effectedBlocks.add(_block);
       }

       /**
        * Refreshes each dependent block in the order they were registered by casting it through
        * its type code and calling update().
        */
       protected void updateEffectedBlocks()
       {
    	   for(int i=0;i<effectedBlocks.size();i++)
    	   {
    		   Block block = (Block)effectedBlocks.get(i);

    		   // Blocks of types not listed here, such as clock sources, crystals, oscillators and
    		   // pins, are skipped without an update.
    		   switch(block.getType())
    		   {
    		   case Block.DPLLtype: 

    			   ((Block_DPLL)block).update();
    			   break;
    		   case Block.MUXtype: 

    			   ((Block_MUX)block).update();
    			   break;
    		   case Block.SWITCHMANUALtype: 

    			   ((Block_SwitchManual)block).update();
    			   break;
    		   case Block.SWITCHAUTOtype: 

    			   ((Block_SwitchAuto)block).update();
    			   break;
    		   case Block.DIVIDERtype: 

    			   ((Block_Divider)block).update();
    			   break;
    		   case Block.MODULEtype: 
    			   

    			   ((Block_Module)block).update();
    			   break;
    		   case Block.SWITCHHARDtype:

    			   ((Block_Switch)block).update();
    			   break;
    		   case Block.ADPLLLJtype:

    			   ((Block_ADPLLLJ)block).update();
    			   break;

            case Block.DPLL_OMAP4_TYPEAtype:
                ((Block_DPLL_OMAP4_TYPEA) block).update();
                break;
            case Block.DPLL_OMAP4_TYPEBtype:
                ((Block_DPLL_OMAP4_TYPEB) block).update();
                break;
            case Block.DPLL_OMAP4_PHYtype:
                ((Block_DPLL_OMAP4_PHY) block).update();
                break;
            case Block.DPLL_OMAP4_DCCtype:
                ((Block_DPLL_OMAP4_DCC) block).update();
                break;
    		   }
    	   }
    	   
       }

    /**
     * Same pass as updateEffectedBlocks, but a hard switch is refreshed only when its name is in
     * the given list.
     */
    protected void updateEffectedBlocks(ArrayList<String> _associated_switches_names){
        //Update BlockSwitch only if name is in _associated_switches_names

        for(int i=0;i<effectedBlocks.size();i++)
    	   {
    		   Block block = (Block)effectedBlocks.get(i);

    		   switch(block.getType())
    		   {
    		   case Block.DPLLtype:

    			   ((Block_DPLL)block).update();
    			   break;
    		   case Block.MUXtype:

    			   ((Block_MUX)block).update();
    			   break;
    		   case Block.SWITCHMANUALtype:

    			   ((Block_SwitchManual)block).update();
    			   break;
    		   case Block.SWITCHAUTOtype:

    			   ((Block_SwitchAuto)block).update();
    			   break;
    		   case Block.DIVIDERtype:

    			   ((Block_Divider)block).update();
    			   break;
    		   case Block.MODULEtype:


    			   ((Block_Module)block).update();
    			   break;
    		   // The dependent block's name is compared with each entry, so a name listed twice
    		   // updates that switch twice.
    		   case Block.SWITCHHARDtype:
                   int size=_associated_switches_names.size();
                   String name =block.getName();
                   // An empty name list skips every hard switch, while the other types are updated
                   // as usual.
                   for(int x=0;x<size;x++){
                       if(name.equals(_associated_switches_names.get(x)))
                            ((Block_Switch)block).update();
                   }


    			   break;
    		   case Block.ADPLLLJtype:

    			   ((Block_ADPLLLJ)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_TYPEAtype:
    			   ((Block_DPLL_OMAP4_TYPEA)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_TYPEBtype:
    			   ((Block_DPLL_OMAP4_TYPEB)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_PHYtype:
    			   ((Block_DPLL_OMAP4_PHY)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_DCCtype:
    			   ((Block_DPLL_OMAP4_DCC)block).update();
    			   break;

    		   }
    	   }

    }
    /**
     * Same as updateEffectedBlocks, except both MUX blocks and hard switches are updated only when
     * their name appears in _associated_blocks_names.
     */
    protected void updateOptClockEffectedBlocks(ArrayList<String> _associated_blocks_names) {
        //Update MUX and BlockSwitch only if name is in _associated_blocks_names
        for(int i=0;i<effectedBlocks.size();i++)
    	   {
    		   Block block = (Block)effectedBlocks.get(i);
    		  
    		   switch(block.getType())
    		   {
    		   case Block.DPLLtype: 
    			   
    			   ((Block_DPLL)block).update();
    			   break;
    		   // A MUX is updated once for each entry that matches its name, and it is not updated
    		   // at all when its name is absent.
    		   case Block.MUXtype: 
    			   
    			   int size=_associated_blocks_names.size();
                   String name =block.getName();
                   for(int x=0;x<size;x++){
                       if(name.equals(_associated_blocks_names.get(x)))
                            ((Block_MUX)block).update();
                   }
    			   break;
    		   case Block.SWITCHMANUALtype: 
    			   
    			   ((Block_SwitchManual)block).update();
    			   break;
    		   case Block.SWITCHAUTOtype: 
    			   
    			   ((Block_SwitchAuto)block).update();
    			   break;
    		   case Block.DIVIDERtype: 
    			   
    			   ((Block_Divider)block).update();
    			   break;
    		   case Block.MODULEtype: 
    			   

    			   ((Block_Module)block).update();
    			   break;
    		   // Same name filter as the MUX case, now for hard switches; size and name are reused
    		   // from the MUX case declarations in this switch.
    		   case Block.SWITCHHARDtype:
    			   size=_associated_blocks_names.size();
                   name =block.getName();
                   for(int x=0;x<size;x++){
                       if(name.equals(_associated_blocks_names.get(x)))
                            ((Block_Switch)block).update();
                   }

    			   break;
    		   case Block.ADPLLLJtype:

    			   ((Block_ADPLLLJ)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_TYPEAtype:
    			   ((Block_DPLL_OMAP4_TYPEA)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_TYPEBtype:
    			   ((Block_DPLL_OMAP4_TYPEB)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_PHYtype:
    			   ((Block_DPLL_OMAP4_PHY)block).update();
    			   break;
    		   case Block.DPLL_OMAP4_DCCtype:
    			   ((Block_DPLL_OMAP4_DCC)block).update();
    			   break;

    		   }
    	   }
		
	}
    
    /**
     * There is no method that clears this flag, so rotation is one-way for the life of the block.
     */
    public void setRotated()
    {
    	 rotated=true;
    }
    
    public boolean isRotated()
    {
    	 return rotated;
    }
    
    /**
     * Empty in the base class, so a block type that does not override it has no reset behaviour.
     */
    public void coldReset()
    {
    	
    }
    
    public void warmReset()
    {
    	
    }

	/**
	 * Collects every upstream block in depth-first order by following each input clock to its
	 * source; the list passed in is extended in place and returned, or a new list is made when it
	 * is null.
	 */
	public ArrayList getParentBlocks(ArrayList _parentBlocks) {
		ArrayList parentBlocks=new ArrayList();
		if(_parentBlocks!=null) parentBlocks=_parentBlocks;
		
		ArrayList inputClocks=getClkInputs();
		int inputClocksSize=inputClocks.size();
		for(int i=0;i<inputClocksSize;i++){
			Signal_Clock signal=(Signal_Clock)inputClocks.get(i);
			if(signal!=null){
				Block sourceBlock=signal.getSource();
				// The contains check stops a block from being visited twice, which also ends the
				// recursion when the signal graph has a cycle.
				if(sourceBlock!=null && !parentBlocks.contains(sourceBlock)) {
					parentBlocks.add(sourceBlock);
					parentBlocks=sourceBlock.getParentBlocks(parentBlocks);
				}
				
				// A frequency label is added to the result, but its own parents are not searched.
				Block frequencyLabel=signal.getFrequencyLabel();
				if(frequencyLabel!=null && !parentBlocks.contains(frequencyLabel)){
					parentBlocks.add(frequencyLabel);
				}
			}
		}
		return parentBlocks;
	}
    
	/**
	 * Downstream counterpart of getParentBlocks: each output clock leads to its destination
	 * blocks, which are searched recursively and added to the list passed in.
	 */
	public ArrayList getChildBlocks(ArrayList _childBlocks) {
		ArrayList childBlocks=new ArrayList();
		if(_childBlocks!=null) childBlocks=_childBlocks;
		
		ArrayList outputClocks=getClkOutputs();
		int outputClocksSize=outputClocks.size();
		for(int i=0;i<outputClocksSize;i++){
			Signal_Clock signal=(Signal_Clock)outputClocks.get(i);
			if(signal!=null){
				ArrayList sigChildBlocks=signal.getDestinations();
				int sigChildBlocksSize=sigChildBlocks.size();
				for(int j=0;j<sigChildBlocksSize;j++){
					Block childBlock=(Block)sigChildBlocks.get(j);
					if(childBlock!=null && !childBlocks.contains(childBlock)) {
						// The child is added before the recursion, so it comes before its
						// descendants in the list.
						childBlocks.add(childBlock);
						childBlocks=childBlock.getChildBlocks(childBlocks);
					}
					
					// The label check sits inside the loop over destinations, so a signal that has
					// no destinations never adds its frequency label.
					Block frequencyLabel=signal.getFrequencyLabel();
					if(frequencyLabel!=null && !childBlocks.contains(frequencyLabel)){
						childBlocks.add(frequencyLabel);
					}
				}
			}
		}
		return childBlocks;
	}
	/**
	 * The output ID is not used, and the signal is always appended to the end of binOutputs.
	 */
	public void addBinaryOutput(int _outputID,Signal_Binary _signal)
	{	
		binOutputs.add(_signal);
	}
    public void addBinaryOutput(Signal_Binary _signal)
	{	
		binOutputs.add(_signal);
	}
    
    /**
     * Changing the type redirects every later dispatch, so the new code must match the object's
     * real class or the casts will throw.
     */
    public void setType(int type){
        this.type=type;
    }

    /**
     * Returns false for a missing or null slot as well, so a missing output reads the same as a
     * low one.
     */
    public boolean getBinaryOutputLevel(int _SignalID)
    {
        Signal_Binary binSignal=getBinaryOutputSignal( _SignalID );
        if(binSignal!=null){
            return binSignal.getLevel();
        }
        
        return false;
    }

    /**
     * Returns null when the index is at or past the end of the list or when the slot holds null
     * padding.
     */
    public Signal_Binary getBinaryOutputSignal(int _SignalID)
    {
        if(binOutputs!=null && (_SignalID<binOutputs.size()))
        {
            Signal_Binary binSignal = (Signal_Binary)binOutputs.get(_SignalID);
            if(binSignal!=null)
                return binSignal;

        }
        return  null;
    }
    
    /**
     * Nothing happens when no signal exists at that index.
     */
    public void setBinaryOutputLevel(int _SignalID, boolean _level)
    {
        Signal_Binary binSignal=getBinaryOutputSignal( _SignalID );
        if(binSignal!=null)
            binSignal.setLevel( _level );
        
    }
    /**
     * Unlike the protected addBinInput, this one ignores inputID and the limit, and always
     * appends.
     */
    public void addBinInput(int inputID,Signal_Binary binSignal){
        binInputs.add(binSignal);
    }

    /**
     * Returns the shared static array itself, so a change made by a caller is seen by every later
     * caller.
     */
    public static String[] getListTypeBlockName() {
        return listTypeBlockName;
    }
     /**
      * Entry n names type code n; for example, listTypeBlockName[MUXtype] is "MUX".
      */
     protected static String[] listTypeBlockName = new String[]{
            "CLOCKSOURCE",
            "CRYSTAL",
            "OSCILLATOR",
            "DPLL",
            "MUX",
            "SWITCHMANUAL",
            "SWITCHAUTO",
            "DIVIDER",
            "MODULE",
            "PIN",
            "DELIMIT",
            "BINARYSOURCE",
            "SWITCHHARD",
            "GROUPBLOCKS",
            "LABELSIGNAL",
            "LABELBLOCK",
            "ADPLLLJ",
            "DPLL_OMAP4_TYPEA",
            "DPLL_OMAP4_TYPEB",
            "DPLL_OMAP4_PHY",
            "DPLL_OMAP4_DCC",
		 	"USERCLOCKSOURCE"

};



}
