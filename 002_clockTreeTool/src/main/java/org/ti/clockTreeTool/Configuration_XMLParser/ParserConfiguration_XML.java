package org.ti.clockTreeTool.Configuration_XMLParser;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the tool's configuration: the device (name, acronym, model and view versions) and its IP
 * blocks. The device data is static, so it is read on the class once a configuration is parsed.
 */
public class ParserConfiguration_XML {

	/**
	 * These are static: each new configuration overwrites them, and the getters return the values
	 * of the last one parsed.
	 */
	private static String deviceName;
	private static String deviceAcronym;
	private static String modelVersion;
	private static String viewVersion;

	private final ArrayList ipBlocks;

	public ParserConfiguration_XML(String _filePath) {
		Document document = parseFile(_filePath);
		// Only the first device element is read.
		Element device = (Element) document.getElementsByTagName("device").item(0);

		deviceName = device.getAttribute("name");
		deviceAcronym = device.getAttribute("acronym");
		modelVersion = device.getAttribute("modelVersion");
		viewVersion = device.getAttribute("viewVersion");

		ipBlocks = new ArrayList();
		NodeList ipBlockNodes = document.getElementsByTagName("IPBlock");
		for (int i = 0; i < ipBlockNodes.getLength(); i++) {
			Element ipBlock = (Element) ipBlockNodes.item(i);
			// Long.decode accepts hex addresses such as "0x4A000000".
			ipBlocks.add(new IP_Block(ipBlock.getAttribute("name"), Long.decode(ipBlock.getAttribute("MPUBaseAddr"))));
		}
	}

	/**
	 * Parses an XML file of the tool. A file that is missing or malformed raises an exception
	 * that names it.
	 */
	public static Document parseFile(String _filePath) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(_filePath));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read " + _filePath, e);
		}
	}

	public static String getDeviceName() {
		return deviceName;
	}

	public static String getDeviceAcronym() {
		return deviceAcronym;
	}

	public static String getModelVersion() {
		return modelVersion;
	}

	public static String getViewVersion() {
		return viewVersion;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList getIPBlocks() {
		return ipBlocks;
	}
}
