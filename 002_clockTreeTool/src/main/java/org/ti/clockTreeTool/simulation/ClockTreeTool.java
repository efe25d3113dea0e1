/*
 * Starts the application. main reads the configuration file into the static CTT_config, then
 * either launches the clock tree tool or opens a PDF document, offering that choice only on
 * Windows. executeClocktreeTool builds a ClockTree and fills it from one register XML per
 * configured IP block and then from a model XML. It then resets and updates the tree and shows a
 * MainInterface whose main view is filled from a view XML. PROJECTPATH and CTT_config are set in
 * main and read by executeClocktreeTool and createView, so run() depends on main having set them
 * first.
 */
package org.ti.clockTreeTool.simulation;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.ti.clockTreeTool.BEACH_XMLParser.ParserBEACH_XML;
import org.ti.clockTreeTool.Configuration_XMLParser.IP_Block;
import org.ti.clockTreeTool.Configuration_XMLParser.ParserConfiguration_XML;
import org.ti.clockTreeTool.Model_XMLParser.ParserModel_XML;
import org.ti.clockTreeTool.View_XMLParser.ParserView_XML;
import org.ti.clockTreeTool.infoScreen.SplashScreen;
import org.ti.clockTreeTool.model.ClockTree;
import org.ti.clockTreeTool.view.ClockTree_view;
import org.ti.clockTreeTool.view.MainInterface;

public class ClockTreeTool implements Runnable{

	
	public static SplashScreen splashScreenThread;
	/**
	 * An empty path resolves against the JVM's working directory, so all XMLFiles and Docs paths
	 * are relative to the directory the tool is started from.
	 */
	public static final File WORKING_DIRECTORY = new File("");
	public static ParserConfiguration_XML CTT_config;
	public static String PROJECTPATH;


	public static void main(String[] args) throws InterruptedException { 

		Boolean tryNextVersion;
		int answer;
		String filePath;
		int version;
		
		PROJECTPATH = WORKING_DIRECTORY.getAbsolutePath();
		CTT_config = new ParserConfiguration_XML(PROJECTPATH+"/XMLFiles/CTT_specification.xml");
		
		/* If OS is not Windows, just continue with CTT */
		
		
		Object[] options = {"Start CTT", "Open CTT APN"};
		
	    JFrame frame = new JFrame();
	    
		String currentOS = System.getProperty("os.name").toUpperCase();
		if ( (currentOS.contains("WINDOWS")) )
		{
			// Start CTT maps to YES_OPTION and Open CTT APN to NO_OPTION; any other result, such
			// as closing the dialog, exits.
			answer = JOptionPane.showOptionDialog(frame, "Select application to start?",
					"Start CTT or APN",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
			
			if (answer == JOptionPane.YES_OPTION)
			{
				executeClocktreeTool();
			}
			else if (answer == JOptionPane.NO_OPTION)
			{
			
				tryNextVersion = true;
				version = 0;
				// Try successive document versions (v0.0, v0.1, ...) until one opens
				while (tryNextVersion)
				{
					// The int is cast to double before dividing, so version 5 gives v0.5 and
					// version 12 gives v1.2.
					filePath = PROJECTPATH+"\\Docs\\SWPA178_v"+(double)version/10+".pdf";
					try {
						Desktop desktop = null;
		       
						if (Desktop.isDesktopSupported())
						{
							desktop = Desktop.getDesktop();
							desktop.open(new File(filePath));
							tryNextVersion = false;
						}
						else
						{
							JOptionPane.showMessageDialog(null, "This operation is not supported on your OS platform. \nPlease, open manually CTT APN located in <CTT install path>/Docs/ ", "CTT Warning!", JOptionPane.WARNING_MESSAGE);
							tryNextVersion = false;
						}
					}
					catch(Exception e) {
						// A failed open moves on to the next version; after version 1000 fails,
						// the user is told to open the file by hand.
						if (version < 1000){
							version++;
						}else{
							JOptionPane.showMessageDialog(null, "Cannot open file (not supported OS, file error or not proper application found to open pdf documents). \nPlease, open manually CTT APN located in <CTT install path>/Docs/ ", "CTT Warning!", JOptionPane.WARNING_MESSAGE);
							tryNextVersion = false;
						}
					}
					
				}
				// The tool itself never starts on this path; the JVM exits once the PDF has been
				// handed to the desktop or given up on.
				System.exit(0);
			}
		    else
		    {
		    	System.exit(0);
		    }
		}
		else{
			// Outside Windows the tool starts at once. A NoClassDefFoundError is reported as a
			// jGraph installation problem and any other exception with a generic message, and both
			// end the program.
			try { 
				executeClocktreeTool();  
			} catch (NoClassDefFoundError E) { 
		    	JOptionPane.showMessageDialog(null, "An error has occurred. Please, verify jGraph library is installed properly. \nRefer to the CTT USER MANUAL for the precise jGraph installation steps", "CTT Warning!", JOptionPane.WARNING_MESSAGE);
		    	System.exit(0);
			} catch (Exception e) { 
		    	JOptionPane.showMessageDialog(null, "An error has occurred. CTT will now exit.", "CTT Warning!", JOptionPane.WARNING_MESSAGE);
		    	System.exit(0);
			}
		}
	}	
	
	/**
	 * Leaves a null view untouched; otherwise it parses view_<acronym>_v<view version>.xml into
	 * the given view and returns that same object.
	 */
	private static ClockTree_view createView(ClockTree_view mainView) {
		
		if (mainView != null){
			String filePath = PROJECTPATH + "/XMLFiles/view_" + ParserConfiguration_XML.getDeviceAcronym() + "_v" + ParserConfiguration_XML.getViewVersion() + ".xml";
			new ParserView_XML( mainView, filePath );
		}
		return mainView;
	}

	
	
	 public void run(){
		 executeClocktreeTool();
	 }

	 private static void executeClocktreeTool(){
		 
		 IP_Block ipBlock;
		 ArrayList ipBlocksArray;
		 long IPBlock_MPU_baseAddr;			/* Base address of the modules (MPU-side) */
		
		 String filePath = "";
		 MainInterface mi; 
		 ClockTree clkTree = new ClockTree( ParserConfiguration_XML.getDeviceName(), ParserConfiguration_XML.getModelVersion(), ParserConfiguration_XML.getViewVersion() );
		 splashScreenThread = new SplashScreen(ClockTree.CTTVersion, clkTree.deviceName, clkTree.modelVersion, clkTree.viewVersion, 5000);
		 splashScreenThread.showSplash();
		 ClockTree_view mainView;
		 

		 
		 ipBlocksArray = CTT_config.getIPBlocks();
		 
		 
		 // Each IP block's XML is parsed into the same ClockTree with that block's MPU base
		 // address, all before the model file is parsed into it.
		 for ( int i = 0; i < ipBlocksArray.size(); i++){
			
			 ipBlock = (IP_Block)ipBlocksArray.get(i);
			 filePath = PROJECTPATH + "/XMLFiles/" + ParserConfiguration_XML.getDeviceAcronym() + "/" + ipBlock.getName() + ".xml"; 

			 IPBlock_MPU_baseAddr = ipBlock.getMPUBaseAddr();

			 new ParserBEACH_XML(clkTree, filePath, IPBlock_MPU_baseAddr);
		 }
		 
		 filePath = PROJECTPATH + "/XMLFiles/model_" + ParserConfiguration_XML.getDeviceAcronym() + "_v" + ParserConfiguration_XML.getModelVersion() + ".xml";
		 
		 new ParserModel_XML(clkTree, filePath);
		
		 
		 // The tree is put into its cold-reset state and updated before MainInterface is built
		 // from it.
		 clkTree.globalColdReset();
		 clkTree.update();
		 clkTree.updateRootBlocks();
		 
		 
		 mi = new MainInterface(clkTree, PROJECTPATH);
		 // The window stays hidden with a wait cursor while the view XML is loaded and committed,
		 // and is shown only afterwards.
		 mi.setVisible(false);
		 mi.setCursor(new Cursor(Cursor.WAIT_CURSOR)); 
		 mainView = mi.getMainClockTreeView();
		 mainView = createView(mainView); 
		 mi.commit();
		 mi.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
		 
		 mi.setVisible(true);
		
		 
		 // The splash shown at the start is hidden only after the main window is visible.
		 splashScreenThread.setInvisibleSimple();
	 }
	 
	 private static String processPath(String filePath)
	 {
		 filePath=filePath.replace('\\', '/');

		 return filePath; 
	 }
}
