/*
 * Models one hardware register as a list of bitfields covering its width. Construction creates a
 * single RESERVED field over all bits, and addBitfield carves named fields out of reserved space,
 * leaving reserved remnants on either side. The register value is built from those bitfields and
 * written back to them, and a cold reset is passed to each of them. Bitfield changes reach one
 * optional RegisterListener through bitValueChanged and bitfieldValueChanged.
 */
package org.ti.clockTreeTool.model;

import java.util.ArrayList;

import org.ti.clockTreeTool.event.BitEvent;
import org.ti.clockTreeTool.event.BitfieldEvent;
import org.ti.clockTreeTool.event.RegisterListener;

public class Register {
	public static final String  U  =  "Undefined"; 
	public static final String  RW =  "Read/Write";
	public static final String  R  =  "Read Only";
	public static final String RWC =  "Read Only - Write To Clear";
	
	/* Reset types */
	public static final String resetTypeWARM   = "Cold and Warm Reset";
	public static final String resetTypeCOLD   = "Cold Reset Only";
	
	/**
	 * Single optional listener; events are dropped while it is null.
	 */
	RegisterListener registerListener;
	
	private String name;			 	 
	private int width;	
	private final String accessMode;
	
	private final long physicalAddress;
	private final int offsetAddress;
	private final ArrayList bitfields;
	private final String description;
	private final String resetType;		/* RESET_TYPE */  
	private String moduleName; 

	/**
	 * An empty module name or register name leaves that field null. A width of zero or less leaves
	 * width at 0, so the initial reserved field then spans bits 0 to -1. A null module name or
	 * name throws NullPointerException from length().
	 */
	public Register(String _moduleName, String _name, int _width, String _accessMode, String _resetType, long _physicalAddress, int _offsetAddress, String _description ){
		if (_moduleName.length()>0) setModuleName(_moduleName);
		if (_name.length()>0) setName(_name);
		setWidth(_width);
		this.accessMode = _accessMode;
		this.physicalAddress = _physicalAddress;
		this.offsetAddress = _offsetAddress;
		this.description = _description;
		this.resetType = _resetType;
		this.bitfields = new ArrayList();
		initializeBitfields();
	}
	
	private void initializeBitfields(){
		Bitfield bf;
		String _name = "RESERVED";
		String _description = "";
		String _accessMode = "";
		int _startPos = 0;
		// The end bit is inclusive, so a 32-bit register gets one field over bits 0 to 31.
		int _endPos = width - 1;  
		int _defaultValue = 0;
		
		bf = new Bitfield( this, _name, _startPos, _endPos, _defaultValue, _description, _accessMode );
		bitfields.add(bf);
	}

	private void setWidth(int _width) {
		if (_width > 0) this.width = _width;
	}
	
	private void setModuleName(String _name){
		// CM and PRM registers are grouped under the one module name PRCM.
		if (_name.equals("CM") || _name.equals("PRM")){ 
			this.moduleName = "PRCM"; 
		}else {
			this.moduleName = _name;
		}
	}

	private void setName(String _name){
		this.name = _name;
	}
	
	public String getModuleName(){
		return this.moduleName;
	}
	
	public String getName(){
		return name;
	}

	public int getWidth(){
		return this.width;
	}

	public String getAccessMode(){
		return this.accessMode;
	}

	public long getPhysicalAddress(){
		return this.physicalAddress;
	}

	public int getOffsetAddress(){
		return this.offsetAddress;
	}
		
	public String getDescription(){
		return this.description;
	}
	
	/**
	 * Returns the internal list itself, so a caller that modifies it changes this register's
	 * layout.
	 */
	public ArrayList getBitfields(){
		return this.bitfields;
	}
	
	public String getResetType(){
		return this.resetType;
	}
	
	
	
	public void associateEffectedBlock(Block_Module effectedBlock){
	}
	
	
	/**
	 * With _bitPos true, _pos is a bit number in 0..width-1 and the first field containing that
	 * bit is returned; with false, _pos is an index into the list. Out-of-range positions, or a
	 * bit no field covers, give null. Example: after a field over bits 4..7 is added to a 32-bit
	 * register, getBitfield(true, 5) returns that field.
	 */
	public Bitfield getBitfield( boolean _bitPos, int _pos  ){ 
		
		if (_bitPos){
			if (_pos > -1 && _pos < width){
				for ( int i = 0; i < bitfields.size(); i++){
					
					if (((Bitfield)bitfields.get(i)).containsBit(_pos)) return (Bitfield)bitfields.get(i);
				}
				return null;
			}
		}else{
			if (_pos > -1 && _pos < bitfields.size()) return (Bitfield)bitfields.get(_pos);
		}
		return null;
	}
	
	public Bitfield getBitfield( String _bitfieldName ){ 
		Bitfield bitfield;
	
		for ( int i = 0; i < bitfields.size(); i++){
			bitfield = (Bitfield)bitfields.get(i);
			if (bitfield.getName().compareTo(_bitfieldName) == 0) return bitfield;
		}
		return null;
	}
	
	/**
	 * Adds up getRegisterValue of every bitfield, starting from 0.
	 */
	public long getValue(){
		long bitfieldValue;
		long registerValue = 0x00000000;
		
		for ( int i = 0; i < bitfields.size(); i++){	
			bitfieldValue = getBitfield(false, i).getRegisterValue();
			registerValue += bitfieldValue;
		}
		return registerValue;
	}
	
	
	public void bitValueChanged(BitEvent _event){  
		if (registerListener != null) registerListener.BitValueChanged(_event);
	}  
	
	public void setRegisterListener(RegisterListener listener){ 
		this.registerListener = listener;
	} 

	/**
	 * Registers count as the same when their names match; module and address are not compared.
	 */
	public boolean isSameAs( Register register ){
		if (register.getName().equals(name)){
			return true;
		}else{
			return false;
		}
	}
	
	public void coldReset(){
		Bitfield bitfield;
		
		for ( int i = 0; i < bitfields.size(); i++){
			bitfield = (Bitfield)bitfields.get(i);
			bitfield.reset();
		}
	}
	
	public void warmReset(){
		if (resetType == resetTypeWARM) coldReset();
	}
	
	/**
	 * Looks for a RESERVED field covering the new field's whole range. It replaces that field with
	 * the new one and re-adds any reserved bits left on either side as new RESERVED fields with
	 * the new field's access type. Example: in a 32-bit register holding only RESERVED 0..31,
	 * adding a field over bits 4..7 leaves the new field plus RESERVED 0..3 and RESERVED 8..31.
	 * When no reserved field covers the range, nothing is added.
	 */
	public void addBitfield( Bitfield _bf ){
		boolean found = false;
		Bitfield oldBitfield = null;
		Bitfield leftBitfield = null;
		Bitfield rightBitfield = null;
		
		for ( int i = 0; i < bitfields.size(); i++){
			oldBitfield = (Bitfield)bitfields.get(i);

			
			if (oldBitfield.getStartBitPos() <= _bf.getStartBitPos() && oldBitfield.getEndBitPos() >= _bf.getEndBitPos() && oldBitfield.getName() == "RESERVED"){
				found = true;
				if (oldBitfield.getStartBitPos() < _bf.getStartBitPos()) leftBitfield = new Bitfield( this, "RESERVED", oldBitfield.getStartBitPos(), _bf.getStartBitPos()-1, 0, "", _bf.getAccessType());
				if (oldBitfield.getEndBitPos() > _bf.getEndBitPos()) rightBitfield = new Bitfield( this, "RESERVED", _bf.getEndBitPos()+1, oldBitfield.getEndBitPos(), 0, "", _bf.getAccessType() );
				break;
			}
		}
		if (	found 	&&
				oldBitfield != null && 
				oldBitfield.getName() == "RESERVED"){
			this.removeBitfield(oldBitfield);
			bitfields.add(_bf);
			if (leftBitfield != null) bitfields.add(leftBitfield);
			if (rightBitfield != null) bitfields.add(rightBitfield);
		}
	}
	
	private void removeBitfield( Bitfield _bitfield ){
		Bitfield bitfield;
	
		for ( int i = 0; i < bitfields.size(); i++){
			bitfield = (Bitfield)bitfields.get(i);
			if (_bitfield.isSameAs(bitfield) ) bitfields.remove(i);
		}
	}
	
	public void bitfieldValueChanged(BitfieldEvent _event){  
		if (registerListener != null) registerListener.BitfieldValueChanged(_event);
	}  
	
	public ArrayList getPRCM_usedBitfields(){
		ArrayList usedBitfields = new ArrayList();
		
		for (int i = 0; i < bitfields.size(); i++){
			if (((Bitfield)bitfields.get(i)).hasEffectedBlocks())
			usedBitfields.add(bitfields.get(i));
		}
		return usedBitfields;
	}
	
	/**
	 * Returns early when the built value already equals _data; otherwise every bitfield receives
	 * the whole register word through setRegisterValue.
	 */
	public void setValue(long _data){
		Bitfield bf;
		
		if (getValue() == _data) return;
		
		for ( int i = 0; i < bitfields.size(); i++){
			bf = (Bitfield)bitfields.get(i);
			bf.setRegisterValue(_data);		
		}
		
	}
	
}
