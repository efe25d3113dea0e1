package org.ti.clockTreeTool.Configuration_XMLParser;

/**
 * An IP block of the device: the name of its register file and its MPU-side base address.
 */
public class IP_Block {

	private final String name;
	/**
	 * This is a long, so addresses above 0x7FFFFFFF stay positive.
	 */
	private final long MPUBaseAddr;

	public IP_Block(String _name, long _MPUBaseAddr) {
		name = _name;
		MPUBaseAddr = _MPUBaseAddr;
	}

	public String getName() {
		return name;
	}

	public long getMPUBaseAddr() {
		return MPUBaseAddr;
	}
}
