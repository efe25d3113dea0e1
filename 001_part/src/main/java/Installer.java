import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ProgressMonitor;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Installer {

    /***************************************************************************************************************** Static Variables    */
    private static final int LICENSE_AGREEMENT_VIEW = 0;
    /**
     * View ids must stay consecutive (0, 1, 2) in display order. switchToNextView and
     * switchToPrevView step by ±1, and maxViewID/minViewID bound the range.
     */
    private static final int LIBRARIES_VIEW = 2;
    /**
     * The export notice comes between the license (0) and the libraries page (2), so Next from the
     * license reaches it first.
     */
    private static final int EXPORTCONTROL_VIEW = 1;
    // Device CTT Path
    private static final String DEVICE_CTT_PATH = "CTT-OMAP4460ES1.x-v1.8.0.4";
    // Device CTT License
    private static String TXT_LICENSE_FILE_NAME =  DEVICE_CTT_PATH + "/Docs/WTBU License.htm";

    private static String TXT_EXPORTNOTICE_FILE_NAME = DEVICE_CTT_PATH +"/Docs/Export Notice.htm";
    private static String TXT_LIBRARIES_FILE_NAME = DEVICE_CTT_PATH +"/Docs/Libraries.htm";
    /**
     * Entry names are upper-cased before being compared with this, so any casing of the manifest
     * path is skipped during extraction.
     */
    static String MANIFEST_FILE_NAME = "META-INF/MANIFEST.MF";
    /**
     * Any entry whose name starts with this and ends in .class is skipped. That covers inner
     * classes such as Installer$1.class as well.
     */
    static String INSTALLER_NAME = "Installer";
    
    private static String TXT_TOOL_NAME       = "Clock Tree Tool for OMAP4460 ES1.x Device";

    private static String TXT_ACCEPT = "I accept all the conditions of this license agreement";
    private static char MN_ACCEPT = 'a';

    private static String TXT_REJECT = "I do not accept the conditions of this license agreement ";
    private static int MN_REJECT = 100;

    private static String TXT_SLAREJECT = "An SLA has been signed with Northwind Silicon";
    private static int MN_SLAREJECT = 115;

    private static String TXT_INSTALL_CONDITION_DESCRIPTION_L1 = "To install ";
    private static String TXT_INSTALL_CONDITION_DESCRIPTION_L2 = "you must accept all the conditions of this "
                                                                 + "License Agreement OR have signed an SLA "
                                                                 + "with NS";
    private static String TXT_EMPTY_STRING = " ";
    static       String TXT_INSTALLING     = "Installing tool...";
    protected static String TXT_INSTALL_CANCEL   = "Installation cancelled";
    protected static String TXT_INSTALLATION     = "Software installation";
    static String TXT_DESTINATION_SELECT_VIEW    = "Choose destination directory";
    static String TXT_INSTALL_SUCCESS    = "Installation completed.";
    static String TXT_INSTALL_FAILURE    = "Installation failed.";
    static String TXT_SELECT                     = "Select";

    /* view elements related to license agreement view */
    // view main panel
    static JPanel subPanel1;
    // description panel
    static JLabel jlabel_BottomInstruction1;
    static JLabel jlabel_BottomInstruction2;
    static JLabel jlabel_BottomInstruction3;
    static JLabel jlabel_BottomInstruction4;
    // view panels
    static JPanel subPanel1_South1;
    static JPanel subPanel1_South2;
    // view main part
    static JEditorPane editorPane;
    // radio buttons related part
    static JPanel radioButtonsPanel;
    protected static boolean license_accepted = false;
    // exit button panel
    static JPanel exitPanel = null;
    private static String TXT_EXIT = "Exit";
    private static char MN_EXIT = 'e';
    // install/Cancel button panel
    static JPanel installCancelPanel = null;
    static JButton installButton = null;
    private static String TXT_INSTALL = "Install";
    private static char MN_INSTALL = 'i';
    static JButton cancelButton = null;
    private static String TXT_CANCEL = "Cancel";
    private static char MN_CANCEL = 'c';
    /**
     * Button-set codes work as bit masks: 1 and 2 pick a single button, and 3 = 1|2 means both.
     * NONE (0) selects neither.
     */
    private static int NONE = 0;
    private static int CANCEL_ONLY = 1;
    private static int INSTALL_ONLY = 2;
    private static int INSTALL_AND_CANCEL = 3;
    // previous/next button panel
    static JPanel prevNextPanel = null;
    static JButton prevButton = null;
    private static String TXT_PREV = "<Back";
    private static char MN_PREV = 'b';
    static JButton nextButton = null;
    private static String TXT_NEXT = "Next>";
    private static char MN_NEXT = 'n';
    /**
     * Same encoding as the install/cancel codes: NEXT_AND_PREV equals NEXT_ONLY | PREV_ONLY.
     */
    private static int NEXT_ONLY = 1;
    private static int PREV_ONLY = 2;
    private static int NEXT_AND_PREV = 3;
    
    /* execution related parameters */
    // current view identifier
    static int currentViewID;
    // maximum view identifier
    static int maxViewID = LIBRARIES_VIEW;
    // minimum view identifier
    static int minViewID = LICENSE_AGREEMENT_VIEW;

    static JRadioButton accept_button;
    static JRadioButton reject_button;
    static JRadioButton slaReject_button;

    /**
     * Resets the current view to the minimum view identifier
     */
    public void Installer() {
        // set current view to minimum view identifier
        currentViewID = minViewID;

    }

    /**
     * Main procedure
     * @param args Command Line arguments
     */
    public static void main( String[] args ) {

        int answer = -1;
        
        // Option 0 maps to YES_OPTION (the full wizard), option 1 to NO_OPTION (report only).
        // Closing the dialog gives CLOSED_OPTION, which falls to the exit branch.
        Object[] options = {"Install CTT and Application Report", "Install Only Application Report"};
        JFrame frame = new JFrame();
        answer = JOptionPane.showOptionDialog(frame,
                        "Select application to install?",
                    "Clock Tree Tool and Application Report Install",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        
       if(answer == JOptionPane.YES_OPTION) {
            // create master installer class instance
            Installer instance = new Installer();
            // The installer is expected to run from its own jar. Both install paths reopen that
            // jar as a zip file.
            String jarFilePath = instance.getJarFilePath();
            System.out.println( jarFilePath );
            // set look and feel to system defined
            try {
                // Failing to apply the system look and feel is ignored; the default look and feel
                // stays in use.
                UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
            } catch ( Exception e ) {
            }
            boolean sequenceOK = true;
                // try putting main panel into main frame
                try {
                    // initialize main frame
                    JFrame mainFrame = new JFrame( "INSTALLER: " + TXT_TOOL_NAME );
                    // initialize main frame's size
                    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
                    Dimension dimension1 = new Dimension( 600, 480 );
                    mainFrame.setSize( dimension1 );
                    // This centers the 600x480 frame. On a 1920x1080 screen it is placed at
                    // (1920/2 - 300, 1080/2 - 240) = (660, 300).
                    mainFrame.setLocation( dimension.width / 2 - dimension1.width / 2, dimension.height / 2 - dimension1.height / 2 );
                    // initialize main panel
                    JPanel mainPanel = new JPanel( new BorderLayout() );
                    // add an empty border around the main panel of the frame
                    mainPanel.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );

                    //subPanel1_North
                    // initialize a subpanel of the main panel
                    JPanel subPanelInstallCondition = new JPanel( new GridLayout( 4, 1 ) );
                    // add 4 empty JLabels to this subpanel
                    // 1st line
                    jlabel_BottomInstruction1 = new JLabel();
                    jlabel_BottomInstruction1.setOpaque( false );
                    subPanelInstallCondition.add( jlabel_BottomInstruction1 );
                    // 2nd line
                    jlabel_BottomInstruction2 = new JLabel();
                    jlabel_BottomInstruction2.setOpaque( false );
                    subPanelInstallCondition.add( jlabel_BottomInstruction2 );
                    // 3rd line
                    jlabel_BottomInstruction3 = new JLabel();
                    jlabel_BottomInstruction3.setOpaque( false );
                    subPanelInstallCondition.add( jlabel_BottomInstruction3 );
                    // 4th line
                    jlabel_BottomInstruction4 = new JLabel();
                    jlabel_BottomInstruction4.setOpaque( false );
                    subPanelInstallCondition.add( jlabel_BottomInstruction4 );
                    // adjust subpanel into the main panel
                    // subPanel1_North
                    mainPanel.add( subPanelInstallCondition, BorderLayout.NORTH );

                    // subPanel2
                    // Add an editor pane the screen (JEditor)
                    editorPane = new JEditorPane();
                    editorPane.setEditable( false );
                    JScrollPane jscrollpane = new JScrollPane( editorPane );
                    mainPanel.add( jscrollpane );

                    // subPanel1
                    // initialize a subpanel of the main panel
                    subPanel1 = new JPanel( new BorderLayout() );
                    // initialize a subpanel of the subpanel
                    radioButtonsPanel = new JPanel( new GridLayout( 3, 1 ) );

                    accept_button = new JRadioButton( TXT_ACCEPT );
                    accept_button.setMnemonic( MN_ACCEPT );
                    reject_button = new JRadioButton( TXT_REJECT );
                    reject_button.setMnemonic( MN_REJECT );
                    slaReject_button = new JRadioButton( TXT_SLAREJECT );
                    slaReject_button.setMnemonic( MN_SLAREJECT );
                    // agreement buttons are put to a "ButtonGroup" to ensure mutual exclusion
                    ButtonGroup buttongroup = new ButtonGroup();
                    buttongroup.add( accept_button );
                    buttongroup.add( reject_button );
                    buttongroup.add( slaReject_button );
                    // adjust these radiobuttons on their parent panel
                    radioButtonsPanel.add( accept_button );
                    radioButtonsPanel.add( reject_button );
                    radioButtonsPanel.add( slaReject_button );
                    // adjust subpanel into its parent panel
                    subPanel1.add( radioButtonsPanel, BorderLayout.CENTER );

                    // initialize subpanel of the parent panel
                    JPanel subPanel1_South = new JPanel( new GridLayout( 1, 2 ) );
                    // initialize a subpanel of the subpanel
                    subPanel1_South1 = new JPanel();
                    // adjust subpanel into its parent panel
                    subPanel1_South.add( subPanel1_South1 );
                    // initialize a subpanel of the subpanel
                    subPanel1_South2 = new JPanel();
                    // adjust subpanel into its parent panel
                    subPanel1_South.add( subPanel1_South2 );
                    // adjust subpanel into its parent panel
                    subPanel1.add( subPanel1_South, BorderLayout.SOUTH );

                    // add "install/cancel" buttons to their parent panel
                    build_INSTALL_CANCEL_Panel( mainFrame, instance, jarFilePath );
                    // add "exit" buttons to their parent panel
                    build_EXIT_Panel();
                    // add "prev/next" buttons to their parent panel
                    build_PREV_NEXT_Panel();
                    // hide "install/cancel" buttons
                    hide_INSTALL_CANCEL_Panel();
                    // hide "exit" buttons
                    hide_EXIT_Panel();
                    // hide "prev/next" buttons
                    hide_PREV_NEXT_Panel();
                    // display the first view
                    display_LicenseAgreement_View();
                    // adjust subpanel into the main panel
                    // subPanel
                    mainPanel.add( subPanel1, BorderLayout.SOUTH );

                    // adjust main panel into main frame's content pane
                    mainFrame.getContentPane().add( mainPanel );

                    // add an event handler to the agreement buttons
                    ChangeListener changelistener = new ChangeListener() {

                        // This fires on every model change, including rollover and arm, not just
                        // selection. Before any choice is made, no branch matches and the buttons
                        // keep their state.
                        public void stateChanged( ChangeEvent changeevent ) {
                            // try displaying the proper action according to the status of the agreement button
                            // Which one is selected?
                            if ( slaReject_button.isSelected() || accept_button.isSelected() ) {
                                // enable next but not prev if accept or SLA is checked
                                display_PREV_NEXT_Panel( NEXT_AND_PREV, NEXT_ONLY );
                            } else if ( reject_button.isSelected() ) {
                                // disable next and prev if the reject button is checked
                                display_PREV_NEXT_Panel( NEXT_AND_PREV, NONE );
                            }
                        }
                    };
                    accept_button.addChangeListener( changelistener );
                    slaReject_button.addChangeListener( changelistener );
                    reject_button.addChangeListener( changelistener );
                    // The listeners are attached before the frame is shown, so the first user
                    // click already updates the buttons.
                    mainFrame.setVisible( true );
                } catch ( InternalError internalerror ) {
                    // The frame could not be set up; the method then returns without showing a
                    // window.
                    sequenceOK = false;
                } catch (NullPointerException e) {
                    // A missing license resource surfaces here as a NullPointerException thrown
                    // while the first view loads.
                    System.out.print("License File not found");
                }
        }
       else if(answer == JOptionPane.NO_OPTION) {

        Installer apnInstaller = new Installer();

        apnInstaller.getJarFilePath();

         JFileChooser chooser =  new JFileChooser();
                        File mypath= new File("."); //Defined the path
                        chooser.setCurrentDirectory(mypath);
                        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        File currentDirectory;
                        currentDirectory = chooser.getCurrentDirectory();
                        // This default is replaced by the selected directory's absolute path when
                        // the dialog is approved.
                        String _destination = currentDirectory.getName();
                        int returnVal = 0;
                        returnVal = chooser.showSaveDialog(chooser);
                        // If the dialog is not approved, status stays true. This shows the failure
                        // message, because extractAPN's true means failure.
                        boolean status = true;
                        if (returnVal == JFileChooser.APPROVE_OPTION) {
                            currentDirectory = chooser.getCurrentDirectory();
                            File file = chooser.getSelectedFile();
                            _destination = file.getAbsolutePath();
                            file.getName();
                            status = extractAPN(apnInstaller,_destination);
                            }


        // status follows extractAPN's convention: true means failure.
        if (status == true) {

            JFrame gui = new JFrame();
            JOptionPane.showMessageDialog(gui, TXT_INSTALL_FAILURE,"Application Report Installation", JOptionPane.INFORMATION_MESSAGE);
           
        }
        else {
            JFrame gui = new JFrame();
            JOptionPane.showMessageDialog(gui, (TXT_INSTALL_SUCCESS + " Thank you for installing the CTT Application Report! \n\r"
                                                + "If you choose to install the full version CTT, use the installer again."), "Application Report Installation", JOptionPane.INFORMATION_MESSAGE);

        }
        // The report-only path ends the program after its message dialog.
        System.exit( 0 );
      }
       
       else {

        System.exit( 0 );

      }

    }

    /**
     * Load a file to designated JEditorPane
     * @param _installer instance used to locate the resource
     * @param _editorPane target editor pane to which the file will be loaded
     * @param _fileName name of the file
     */
    private static void loadFileToEditorPane( Installer _installer, JEditorPane _editorPane, String _fileName ) {
        // search the file
        URL helpURL = _installer.getClass().getResource( _fileName );
        if ( helpURL != null ) {
            // if found, display the file
            try {
                // setPage loads the document; HTML resources are rendered by the pane's content
                // type.
                _editorPane.setPage( helpURL );
            } catch ( IOException e ) {
                // or print an error message
                System.err.println( "ERROR: Bad  URL " + helpURL + " !" );
            }
        } else {
            // if not found, print an error message
        	System.out.println(helpURL.toString());
            System.err.println( "ERROR: File not found!" );
        }
    }

    /**
     * Lets the user choose a destination directory and extracts the project there
     * @param _mainFrame main frame
     * @param _jarFilePath the path to jar file
     * @return true if successful
     */

    protected static boolean openProjectInstallView( JFrame _mainFrame, String _jarFilePath ) {
        // create a  file selection window
        JFileChooser fileSelectionWindow = new JFileChooser();
        // set current working directory to "."
        fileSelectionWindow.setCurrentDirectory( new File( "." ) );
        // set its main task to "open" operation
        fileSelectionWindow.setDialogType( JFileChooser.OPEN_DIALOG );
        // set its title
        fileSelectionWindow.setDialogTitle( TXT_DESTINATION_SELECT_VIEW );
        // is multi selection enabled ?
        fileSelectionWindow.setMultiSelectionEnabled( false );
        // select directories only
        fileSelectionWindow.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
        // show it with a "select" approve button
        if ( fileSelectionWindow.showDialog( _mainFrame, TXT_SELECT ) != JFileChooser.APPROVE_OPTION ) {
            JOptionPane.showMessageDialog( _mainFrame, TXT_INSTALL_FAILURE, TXT_INSTALLATION, JOptionPane.INFORMATION_MESSAGE );
            return false;
        }
        // extract the project into the selected directory
        File file = fileSelectionWindow.getSelectedFile();
        // Extraction writes into an NS_Clock_Tree_Tool subfolder of the selected directory, not
        // into it directly.
        if ( extractProject( _mainFrame, _jarFilePath, file.getAbsolutePath() ) ) {
            JOptionPane.showMessageDialog( _mainFrame, TXT_INSTALL_SUCCESS, TXT_INSTALLATION, JOptionPane.INFORMATION_MESSAGE );
            // Returning true lets the Install action advance to the next view.
            return true;
        } else {
            JOptionPane.showMessageDialog( _mainFrame, TXT_INSTALL_FAILURE, TXT_INSTALLATION, JOptionPane.INFORMATION_MESSAGE );
            return false;
        }

    }

    /**
     * Add "exit" button panel to its parent panel
     */
    private static void build_EXIT_Panel() {
        // create a right aligned flow layout panel
        exitPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        // create a button
        JButton exitButton = new JButton( TXT_EXIT );
        // set its mnemonic
        exitButton.setMnemonic( MN_EXIT );
        // put "exit" button into the "exit" button panel
        exitPanel.add( exitButton );
        // add an action listener to exit button
        exitButton.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent actionevent ) {
                // This exits immediately, without confirmation.
                System.exit( 0 );
            }
        } );
        // put "exit" button panel into "exit" button's parent panel (south 2)
        subPanel1_South2.add( exitPanel );
        // adjust these subpanels into their parents
        subPanel1_South2.validate();
    }

    /**
     * Display "exit" button panel
     */
    private static void display_EXIT_Panel() {
        // are "exit" buttons hidden ?
        if ( !exitPanel.isVisible() ) {
            // yes, display them
            exitPanel.setVisible( true );
            // adjust these subpanels into their parents
            subPanel1_South2.validate();
        }
    }

    /**
     * Hide "exit" buttons
     */
    private static void hide_EXIT_Panel() {
        // are "exit" buttons displayed ?
        if ( exitPanel.isVisible() ) {
            // yes, hide them
            exitPanel.setVisible( false );
            // adjust these subpanels into their parents
            subPanel1_South2.validate();
        }
    }

    /**
     * Add "prev" and "next" buttons to their parent panel
     */
    private static void build_PREV_NEXT_Panel() {
        // create a right aligned flow layout panel
        prevNextPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        // create prev button
        prevButton = new JButton( TXT_PREV );
        // set its mnemonic
        prevButton.setMnemonic( MN_PREV );
        // put "prev" button into the "prev/next" button panel
        prevNextPanel.add( prevButton );
        // add an action listener to "prev" button
        prevButton.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent actionevent ) {
                // display the previous site
                switchToPrevView();

            }
        } );
        // create next button
        nextButton = new JButton( TXT_NEXT );
        // set its mnemonic
        nextButton.setMnemonic( MN_NEXT );
        // put "next" button into the "prev/next" button panel
        prevNextPanel.add( nextButton );
        // add an action listener to "next" button
        nextButton.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent actionevent ) {
                // display the next site
                switchToNextView();
            }
        } );
        // put "prev/next" buttons panel into "prev/next" buttons' parent panel
        // (south 1)
        subPanel1_South1.add( prevNextPanel );
        // adjust these subpanels into their parents
        subPanel1_South1.validate();
    }

    /**
     * Switch to previous view
     */
    protected static void switchToPrevView() {
        // is there a previous view ?
        if ( currentViewID > minViewID ) {
            // yes, display it
            displayView( currentViewID - 1 );
        }
    }

    /**
     * Switch to next view
     */
    protected static void switchToNextView() {
        // is there a next view ?
        if ( currentViewID < maxViewID ) {
            // yes, display it
            displayView( currentViewID + 1 );
        }
    }

    /**
     * Switch to designated site
     * @param _viewID site identifier
     */
    private static void displayView( int _viewID ) {
        // is this site already displayed ?
        if ( currentViewID != _viewID ) {
            // no, hide the current site
            hideView( currentViewID );
            // and display the associated viewpage
            switch ( _viewID ) { // which site was requested ?
                // The view ids must be compile-time constants to serve as case labels here.
                case LICENSE_AGREEMENT_VIEW:
                    // license agreement
                    display_LicenseAgreement_View();
                    break;
                case EXPORTCONTROL_VIEW:
                    // export notice page
                    display_EXPORTCONTROL_View();

                    break;
                
                    
                case LIBRARIES_VIEW:
                    // libraries page
                    display_Libraries_View();
                    break;

            }
        }
    }

    /**
     * Hide the viewpage associated with the designated site identifier
     * @param _viewID site identifier
     */
    private static void hideView( int _viewID ) {
        // Each hide function also checks currentViewID, so hiding a view other than the current
        // one does nothing.
        switch ( _viewID ) {

            case LICENSE_AGREEMENT_VIEW:
                // hide license agrement elements
                hide_LicenseAgreement_View();
                break;
            case EXPORTCONTROL_VIEW:
                // hide export notice elements
                hide_EXPORTCONTROL_View();
                break;

                
            case LIBRARIES_VIEW:
                // hide libraries elements
                hide_Libraries_View();
                break;
        }
    }

    /**
     * "License Agreement"'s display function
     */
    private static void display_LicenseAgreement_View() {
        // set the current view identifier
        currentViewID = LICENSE_AGREEMENT_VIEW;
        // load the license file
        loadFileToEditorPane( new Installer(), editorPane, TXT_LICENSE_FILE_NAME );
        // previously hidden elements are displayed
        if ( !editorPane.isVisible() ) {
            // if editorpane is hidden, display it
            editorPane.setVisible( true );
        }
        // install condition description labels are displayed
        // 1st line
        jlabel_BottomInstruction1.setText( TXT_EMPTY_STRING );
        if ( !jlabel_BottomInstruction1.isVisible() ) {
            jlabel_BottomInstruction1.setVisible( true );
        }
        // 2nd line
        jlabel_BottomInstruction2.setText( TXT_INSTALL_CONDITION_DESCRIPTION_L1 + TXT_TOOL_NAME);
        if ( !jlabel_BottomInstruction2.isVisible() ) {
            jlabel_BottomInstruction2.setVisible( true );
        }
        // 3rd line
        jlabel_BottomInstruction3.setText( TXT_INSTALL_CONDITION_DESCRIPTION_L2 );
        if ( !jlabel_BottomInstruction3.isVisible() ) {
            jlabel_BottomInstruction3.setVisible( true );
        }
        // 4th line
        jlabel_BottomInstruction4.setText( TXT_EMPTY_STRING );
        if ( !jlabel_BottomInstruction4.isVisible() ) {
            jlabel_BottomInstruction4.setVisible( true );
        }
        // buttons are displayed
        if ( !radioButtonsPanel.isVisible() ) {
            radioButtonsPanel.setVisible( true );
        }
        // "install/cancel" buttons are displayed but since the license
        // agreement was not accepted yet "install" is disabled
        display_INSTALL_CANCEL_Panel( INSTALL_AND_CANCEL, CANCEL_ONLY );
        // other buttons are hidden
        hide_EXIT_Panel();
        // "prev/next" buttons are displayed but disabled; "next" is enabled
        // only if the agreement is accepted or an SLA was signed
        display_PREV_NEXT_Panel( NEXT_AND_PREV, NONE );
        // A choice made before leaving and returning to this view is kept, so Next is re-enabled
        // here instead of waiting for a new change event.
        if ( slaReject_button.isSelected() || accept_button.isSelected() ) {
            display_PREV_NEXT_Panel( NEXT_AND_PREV, NEXT_ONLY );
        }
    }

    /**
     * "License Agreement"'s hide function
     */
    private static void hide_LicenseAgreement_View() {

        // Only acts while this view is current. displayView calls this before the new display
        // function changes currentViewID.
        if ( currentViewID == LICENSE_AGREEMENT_VIEW ) {
            // hide license agreement
            editorPane.setVisible( false );
            // install condition description labels are hidden
            // 1st line
            jlabel_BottomInstruction1.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction1.setVisible( false );
            // 2nd line
            jlabel_BottomInstruction2.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction2.setVisible( false );
            // 3rd line
            jlabel_BottomInstruction3.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction3.setVisible( false );
            // 4th line
            jlabel_BottomInstruction4.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction4.setVisible( false );
            // hide buttons
            if ( radioButtonsPanel.isVisible() ) {
                radioButtonsPanel.setVisible( false );
            }
            // hide other buttons
            hide_INSTALL_CANCEL_Panel();
            hide_EXIT_Panel();
            hide_PREV_NEXT_Panel();
        }

    }

    /**
     * "Exportcontrol"'s display function
     */
    private static void display_EXPORTCONTROL_View() {
        // set the current view identifier
        currentViewID = EXPORTCONTROL_VIEW;
        // load the export notice file
        loadFileToEditorPane( new Installer(), editorPane, TXT_EXPORTNOTICE_FILE_NAME );
        // previously hidden elements are displayed
        if ( !editorPane.isVisible() ) {
            // if editorpane is hidden, display it
            editorPane.setVisible( true );
        }
       

        // 2nd line
        jlabel_BottomInstruction2.setText( " This Clock Tree Tool is covered by the EXPORT NOTICE control." );
        if ( !jlabel_BottomInstruction2.isVisible() ) {
            jlabel_BottomInstruction2.setVisible( true );
        }
        // 3rd line
        jlabel_BottomInstruction3.setText( " --" );
        if ( !jlabel_BottomInstruction3.isVisible() ) {
            jlabel_BottomInstruction3.setVisible( true );
        }
       

        // Install and Cancel are both shown and enabled here, so installing is only possible from
        // the export-notice view.
        display_INSTALL_CANCEL_Panel( INSTALL_AND_CANCEL, INSTALL_AND_CANCEL );
        hide_EXIT_Panel();
        // Back is enabled to return to the license; Next is shown but disabled, so the final view
        // is reached only through Install.
        display_PREV_NEXT_Panel( NEXT_AND_PREV, PREV_ONLY );
    }

    /**
     * "Exportcontrol"'s hide function
     */
    private static void hide_EXPORTCONTROL_View() {

        if ( currentViewID == EXPORTCONTROL_VIEW ) {
            // hide export notice
            editorPane.setVisible( false );
            // install condition description labels are hidden
            // 1st line
            jlabel_BottomInstruction1.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction1.setVisible( false );
            // 2nd line
            jlabel_BottomInstruction2.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction2.setVisible( false );
            // 3rd line
            jlabel_BottomInstruction3.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction3.setVisible( false );
            jlabel_BottomInstruction4.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction4.setVisible( false );

            // hide other buttons
            hide_INSTALL_CANCEL_Panel();
            hide_EXIT_Panel();
            hide_PREV_NEXT_Panel();
        }
    }

    
    
    
    /**
     * "Libraries"'s display function
     */
    private static void display_Libraries_View() {
        // set the current view identifier
        currentViewID = LIBRARIES_VIEW;
        // load the libraries file
        loadFileToEditorPane( new Installer(), editorPane, TXT_LIBRARIES_FILE_NAME );
        // previously hidden elements are displayed
        if ( !editorPane.isVisible() ) {
            // if editorpane is hidden, display it
            editorPane.setVisible( true );
        }
        // install condition description labels are displayed
        // 1st line
        jlabel_BottomInstruction1.setText( TXT_EMPTY_STRING );
        if ( !jlabel_BottomInstruction1.isVisible() ) {
            jlabel_BottomInstruction1.setVisible( true );
        }
        // 2nd line
        jlabel_BottomInstruction2.setText( "Installation completed!" );
        if ( !jlabel_BottomInstruction2.isVisible() ) {
            jlabel_BottomInstruction2.setVisible( true );
        }
        // 3rd line
        jlabel_BottomInstruction3.setText( "--" );
        if ( !jlabel_BottomInstruction3.isVisible() ) {
            jlabel_BottomInstruction3.setVisible( true );
        }
        // 4th line
        jlabel_BottomInstruction4.setText( TXT_EMPTY_STRING );
        if ( !jlabel_BottomInstruction4.isVisible() ) {
            jlabel_BottomInstruction4.setVisible( true );
        }

        // The final view shows only Exit. There is no way back and no second install.
        hide_INSTALL_CANCEL_Panel();
        display_EXIT_Panel();
        hide_PREV_NEXT_Panel();
    }

    /**
     * "Libraries"'s hide function
     */
    private static void hide_Libraries_View() {
        if ( currentViewID == LIBRARIES_VIEW ) {
            // hide libraries document
            editorPane.setVisible( false );
            // install condition description labels are hidden
            // 1st line
            jlabel_BottomInstruction1.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction1.setVisible( false );
            // 2nd line
            jlabel_BottomInstruction2.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction2.setVisible( false );
            // 3rd line
            jlabel_BottomInstruction3.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction3.setVisible( false );
            jlabel_BottomInstruction4.setText( TXT_EMPTY_STRING );
            jlabel_BottomInstruction4.setVisible( false );
            // hide other buttons
            hide_INSTALL_CANCEL_Panel();
            hide_EXIT_Panel();
            hide_PREV_NEXT_Panel();
        }

    }

    /**
     * Display "prev" and "next" buttons according to parameters
     * @param _displayButtons what to display
     * @param _enableButtons what to enable
     */
    private static void display_PREV_NEXT_Panel( int _displayButtons, int _enableButtons ) {
        // is "prev/next" button panel hidden ?
        if ( !prevNextPanel.isVisible() ) {
            // yes, display it
            prevNextPanel.setVisible( true );
        }
        // Visibility is applied first. Enabling is then only changed for buttons left visible;
        // hidden buttons keep their previous enabled state.
        if ( _displayButtons == PREV_ONLY || _displayButtons == NEXT_AND_PREV ) {
            // previous button is not displayed, display it
            if ( !prevButton.isVisible() ) {
                prevButton.setVisible( true );
            }
        } else {
            // previous button is displayed but it was requested not to, hide
            // it
            if ( prevButton.isVisible() ) {
                prevButton.setVisible( false );
            }
        }
        // Example: (NEXT_AND_PREV, NEXT_ONLY) shows both buttons, disables Back and enables Next.
        if ( prevButton.isVisible() ) {
            // previous button is displayed
            if ( _enableButtons == PREV_ONLY || _enableButtons == NEXT_AND_PREV ) {
                // it was not enabled but it was requested to be, enable it
                if ( !prevButton.isEnabled() ) {
                    prevButton.setEnabled( true );
                }
            } else {
                // it was enabled but it was requested not to be, disable it
                if ( prevButton.isEnabled() ) {
                    prevButton.setEnabled( false );
                }
            }
        }

        if ( _displayButtons == NEXT_ONLY || _displayButtons == NEXT_AND_PREV ) {
            // next button is not displayed, display it
            if ( !nextButton.isVisible() ) {
                nextButton.setVisible( true );
            }
        } else {
            // next button is displayed but it was requested not to, hide
            // it
            if ( nextButton.isVisible() ) {
                nextButton.setVisible( false );
            }
        }

        if ( nextButton.isVisible() ) {
            // next button is displayed
            if ( _enableButtons == NEXT_ONLY || _enableButtons == NEXT_AND_PREV ) {
                // it was not enabled but it was requested to be, enable it
                if ( !nextButton.isEnabled() ) {
                    nextButton.setEnabled( true );
                }
            } else {
                // it was enabled but it was requested not to be, disable it
                if ( nextButton.isEnabled() ) {
                    nextButton.setEnabled( false );
                }
            }
        }
        // adjust this subpanel into parent panel
        subPanel1_South1.validate();
    }

    /**
     * Hide "prev" and "next" buttons
     */
    private static void hide_PREV_NEXT_Panel() {
        // are "prev/next" buttons displayed ?
        if ( prevNextPanel.isVisible() ) {
            // yes, hide them
            prevNextPanel.setVisible( false );
            // adjust this subpanel into parent panel
            subPanel1_South1.validate();
        }
    }

    /**
     * Add "install/cancel" button panel to its parent panel
     * @param _mainFrame main frame
     * @param _installer instance of itself
     * @param _jarFilePath the path to jar file
     */
    private static void build_INSTALL_CANCEL_Panel( final JFrame _mainFrame, final Installer _installer, final String _jarFilePath ) {
        // create a right aligned flow layout panel
        installCancelPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
        // create cancel button
        cancelButton = new JButton( TXT_CANCEL );
        // set its mnemonic
        cancelButton.setMnemonic( MN_CANCEL );
        // put "cancel" button into the "cancel/install" button panel
        installCancelPanel.add( cancelButton );
        // add an action listener to "cancel" button
        cancelButton.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent actionevent ) {

                // Cancel always ends the program after the message, from whatever view it is
                // pressed.
                JOptionPane.showMessageDialog( _mainFrame, TXT_INSTALL_CANCEL, TXT_INSTALLATION, JOptionPane.INFORMATION_MESSAGE );
                System.exit( 0 );

            }
        } );
        // create install button
        installButton = new JButton( TXT_INSTALL );
        // set its mnemonic
        installButton.setMnemonic( MN_INSTALL );
        // disabled until a view enables it
        installButton.setEnabled( false );
        // make "install" button the default button
        _mainFrame.getRootPane().setDefaultButton( installButton );
        // exit the application when the frame is closed
        _mainFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

        // put "install" button into the "cancel/install" button panel
        installCancelPanel.add( installButton );
        // add an action listener to "install" button
        installButton.addActionListener( new ActionListener() {

            // Install advances only when extraction reported success. On failure or a dismissed
            // chooser the wizard stays on the current view.
            public void actionPerformed( ActionEvent actionevent ) {
                // choose a destination and extract the project there
                if ( openProjectInstallView( _mainFrame, _jarFilePath ) ) {
                    // if the installation succeeded, display the next view
                    switchToNextView();
                }

            }

        } );
        // put "cancel/install" buttons panel into "cancel/install" buttons'
        // parent panel (south 2)
        subPanel1_South2.add( installCancelPanel );
        // adjust this subpanel into parent panel
        subPanel1_South2.validate();
    }

    /**
     * Display "cancel" and "install" buttons according to parameters
     * @param _displayButtons what to display
     * @param _enableButtons what to enable
     */
    private static void display_INSTALL_CANCEL_Panel( int _displayButtons, int _enableButtons ) {
        // is "cancel/install" button panel hidden ?
        if ( !installCancelPanel.isVisible() ) {
            // yes, display it
            installCancelPanel.setVisible( true );
        }

        // Same scheme as the prev/next panel: show or hide each button first, then set enabling
        // only on the visible ones.
        if ( _displayButtons == CANCEL_ONLY || _displayButtons == INSTALL_AND_CANCEL ) {
            // cancel button is not displayed, display it
            if ( !cancelButton.isVisible() ) {
                cancelButton.setVisible( true );
            }
        } else {
            // cancel button is displayed but it was requested not to, hide
            // it
            if ( cancelButton.isVisible() ) {
                cancelButton.setVisible( false );
            }
        }

        if ( cancelButton.isVisible() ) {
            // cancel button is displayed
            if ( _enableButtons == CANCEL_ONLY || _enableButtons == INSTALL_AND_CANCEL ) {
                // it was not enabled but it was requested to be, enable it
                if ( !cancelButton.isEnabled() ) {
                    cancelButton.setEnabled( true );
                }
            } else {
                // it was enabled but it was requested not to be, disable it
                if ( cancelButton.isEnabled() ) {
                    cancelButton.setEnabled( false );
                }
            }
        }

        if ( _displayButtons == INSTALL_ONLY || _displayButtons == INSTALL_AND_CANCEL ) {
            // install button is not displayed, display it
            if ( !installButton.isVisible() ) {
                installButton.setVisible( true );
            }
        } else {
            // install button is displayed but it was requested not to, hide
            // it
            if ( installButton.isVisible() ) {
                installButton.setVisible( false );
            }
        }

        // Install stays disabled unless a view passes INSTALL_ONLY or INSTALL_AND_CANCEL, as the
        // export view does.
        if ( installButton.isVisible() ) {
            // install button is displayed
            if ( _enableButtons == INSTALL_ONLY || _enableButtons == INSTALL_AND_CANCEL ) {
                // it was not enabled but it was requested to be, enable it
                if ( !installButton.isEnabled() ) {
                    installButton.setEnabled( true );
                }
            } else {
                // it was enabled but it was requested not to be, disable it
                if ( installButton.isEnabled() ) {
                    installButton.setEnabled( false );
                }
            }
        }
        // adjust this subpanel into parent panel
        subPanel1_South2.validate();
    }

    /**
     * Hide "install/cancel" buttons
     */
    private static void hide_INSTALL_CANCEL_Panel() {
        // are "install/cancel" buttons displayed ?
        if ( installCancelPanel.isVisible() ) {
            // yes, hide them
            installCancelPanel.setVisible( false );
            // adjust this subpanel into parent panel
            subPanel1_South2.validate();
        }
    }

    /**
     * Returns the path of jar file, in which Installer.class entry is stored
     * @return path of jar file
     */
    private String getJarFilePath() {
        // create the resource file name of class entry
        String installerClassName = "";
        // set the class file name as resouce file name (classname.class)
        installerClassName = getClass().getName() + ".class";
        // return the resource url ( jar:file:/path_to_jar!/resource_to_find )
        URL url = ClassLoader.getSystemResource( installerClassName );
        // The system class loader resolves the class file to a URL. When it is packed in a jar
        // this looks like jar:file:/path/to/app.jar!/Installer.class.
        String jarPath = url.toString();
        // forward start search index to the end of jar:file: prefix, in case
        // of it exists
        int i = "jar:file:".length();
        // does the jar file separator "!" exists in the url ?
        int j = jarPath.indexOf( "!/" );
        // if not, set the separator index to the end of jar:file: prefix
        if ( j < i ) {
            // With no "!/" separator the cut would start after its end, so it is clamped. The
            // substring is then empty rather than throwing.
            j = i;
        }
        // create the substring of url between start search index and separator
        // index
        // and replace the all "%20" string entries with a " " character as
        // separator. use the substring method.
        return replaceStringElements( jarPath.substring( i, j ), "%20", " " );
    }

    /**
     * Replaces all entries of <code>_initialPattern</code> string with <code>_replacePattern</code> string in the given
     * <code>_originalString</code> string.
     * @param _originalString the string in which interested string entry will be changed
     * @param _initialPattern the string to be replaced
     * @param _replacePattern the string to be put instead of <code>_initialPattern</code>
     * @return the resultant string
     */
    public static String replaceStringElements( String _originalString, String _initialPattern, String _replacePattern ) {
        // if initial pattern is empty string, throw an illegal argument
        // exception
        if ( _initialPattern.equals( "" ) ) {
            // An empty pattern would match at every index without advancing past it, so it is
            // rejected before the loop.
            throw new IllegalArgumentException( "Initial pattern can not be empty." );
        }
        // create a string buffer for the result
        StringBuffer stringbuffer = new StringBuffer();
        // set strings current search start index to 0
        int i = 0;
        // set the strings current search end index here
        int j = 0;
        // while an occurance of initial pattern is found
        while ( ( j = _originalString.indexOf( _initialPattern, i ) ) >= 0 ) {
            // put replace pattern instead of initial pattern
            stringbuffer.append( _originalString.substring( i, j ) );
            // Example: ("/opt/my%20tools/x.jar", "%20", " ") yields "/opt/my tools/x.jar".
            // Searching resumes after the matched pattern, so replaced text is never scanned
            // again.
            stringbuffer.append( _replacePattern );
            // search for next occurance
            i = j + _initialPattern.length();
        }
        // store all the rest of the string
        stringbuffer.append( _originalString.substring( i ) );
        // convert string buffer to string and return this string
        return stringbuffer.toString();
    }

    /**
     * Extracts initial project relative to its location in jar
     * @param _mainFrame main frame window
     * @param _jarFilePath path of the jar file
     * @param _destinationFilePath destination path
     * @return <code>true</code> if successful
     */
    private static boolean extractProject (JFrame _mainFrame, String _jarFilePath, String _destinationFilePath ) {
        // initialise operation status flag as failed (false)
        boolean normalFlowStatus = false;
        // open the jar file for reading
        File sourceJarFile = new File( _jarFilePath );
        // create a file object for the destination structure
        String currentOS = System.getProperty("os.name").toUpperCase();
        // The subfolder is joined with a separator chosen from the os.name system property. Every
        // non-Windows system takes the "/" branch.
        File destinationFile;
        if (currentOS.contains("WINDOWS")) {
             destinationFile = new File( _destinationFilePath + "\\NS_Clock_Tree_Tool");
         } else { // assuming other operating systems have same convention
             destinationFile = new File( _destinationFilePath + "/NS_Clock_Tree_Tool");
         }

        // initialise a progressmonitor
        ProgressMonitor progressmonitor = null;
        // initialise an index variable to be used in the loops
        int i = 0;
        // create a byte buffer to hold the arrived data from zip file
        byte buffer[] = new byte[1024];
        // set zip file to null
        ZipFile zipfile = null;
        // set output stream to null
        FileOutputStream fileoutputstream = null;
        // set input stream to null
        InputStream inputstream = null;
        // A zip or I/O error is printed and fails the extraction. The method then falls through to
        // the cleanup below.
        try {
            // for all the entries of the jar file
            zipfile = new ZipFile( sourceJarFile );
            Enumeration enumeration = zipfile.entries();
            // The entry count bounds the loop below. nextElement is called exactly this many times
            // instead of checking hasMoreElements.
            int j = zipfile.size();
            // is "main frame" object held by a variable ?
            if ( _mainFrame != null ) {
                // yes, so we may create a progress monitor
                progressmonitor = new ProgressMonitor( _mainFrame, TXT_INSTALLING, "starting", 0, j - 4 );
                // millisToDecideToPopup is set to 0, therefore no delay for
                // showing the progress monitor window if it is necessary
                // (that means no task delays more than 0 milliseconds)
                progressmonitor.setMillisToDecideToPopup( 0 );
                // when it is called, progress monitor will show up immediately
                progressmonitor.setMillisToPopup( 0 );
                // Extraction only happens inside this branch. With a null _mainFrame nothing is
                // written and false is returned.
                while ( i < j ) {
                    // for all the entries of the zip file
                    ZipEntry zipentry = (ZipEntry) enumeration.nextElement();
                    // i counts every entry, including skipped ones, and drives the progress value.
                    i++;
                    // add it to temporary string variable
                    String zipEntryName = zipentry.getName();
                    // skip installer classes, the manifest, the project files and the folder
                    // entries (each file's folders are made when it is written)
                    if ( !(( zipEntryName.startsWith( INSTALLER_NAME ) && zipEntryName.endsWith( ".class" ))  // not installer
                            || MANIFEST_FILE_NAME.equals( zipEntryName.toUpperCase() )                    // not manifest
                            || zipEntryName.equals( ".classpath" )                                        // not classpath
                            || zipEntryName.equals( ".project" )                                          // not project
                            || zipentry.isDirectory() ) )                                                 // not folder
                    {
                        // if a progress monitor is created
                        if ( progressmonitor != null ) {
                            // send it the general progress value
                            progressmonitor.setProgress( i );
                            // set its note to the current entry name
                            progressmonitor.setNote( zipEntryName );
                            // if cancel button in progress monitor is pressed, operation has failed
                            if ( progressmonitor.isCanceled() ) {
                                // Cancelling stops at once and goes on to the cleanup below. Files
                                // already written stay on disk.
                                normalFlowStatus = false;
                                break;
                            }
                        }
                        // set current input stream to zip file's current
                        // zipentry's stream
                        inputstream = zipfile.getInputStream( zipentry );
                        // create a file object of current entry's output
                        File destinationZipEntryFile = new File( destinationFile, zipEntryName );
                        // create a date object of current entry's output
                        Date date = new Date( zipentry.getTime() );
                        // create a file object of current entry's output's
                        // parent directory
                        File destinationZipEntryFileParent = new File( destinationZipEntryFile.getParent() );
                        // if that directory does not exist, create
                        if ( destinationZipEntryFileParent != null && !destinationZipEntryFileParent.exists() ) {
                            // Entries are written under an NS_Clock_Tree_Tool subfolder of the
                            // chosen directory, with their full in-jar path preserved.
                            destinationZipEntryFileParent.mkdirs();
                        }
                        // set the output directory as the destination file
                        fileoutputstream = new FileOutputStream( destinationZipEntryFile );
                        // load input to output
                        int bytesRead;
                        while ( ( bytesRead = inputstream.read( buffer, 0, buffer.length ) ) > 0 ) {
                            fileoutputstream.write( buffer, 0, bytesRead );
                        }
                        // close output
                        fileoutputstream.close();
                        // set the last modification date of output
                        destinationZipEntryFile.setLastModified( date.getTime() );
                        // Success means at least one entry was written. A later exception clears
                        // it, so a partial extraction reports false.
                        normalFlowStatus = true;
                    }
                }
                // close progress monitor since all the entries are processed
                progressmonitor.close();
            }
        } catch ( ZipException e ) {
            e.printStackTrace();
            normalFlowStatus = false;
        } catch ( IOException e ) {
            e.printStackTrace();
            normalFlowStatus = false;
        }
        // close all the input files which are not already closed
        if ( zipfile != null ) {
            try {
                zipfile.close();
            } catch ( IOException ioexception ) {
            }
        }
        // The output stream is normally closed per entry already. Closing it again here is
        // harmless and covers an exception thrown mid-copy.
        if ( fileoutputstream != null ) {
            try {
                fileoutputstream.close();
            } catch ( IOException ioexception ) {
            }
        }
        if ( inputstream != null ) {
            try {
                inputstream.close();
            } catch ( IOException ioexception ) {
            }
        }

        // Returns true if at least one file was extracted and no error stopped the extraction.
        return normalFlowStatus;
    }

    private static boolean extractAPN( Installer _installer, String _dest ) {

        // This is inverted from extractProject: true means failure. It only turns false once at
        // least one matching entry has been written, so a jar with no matching entries reports
        // failure.
        boolean error = true;
        //get hold of the jar file installer
        File sourceJarFile = new File( _installer.getJarFilePath() );
        ZipFile zipfile = null;
        byte buffer[] = new byte[1024];
        try {
            zipfile = new ZipFile( sourceJarFile );
            Enumeration enumeration = zipfile.entries();
            String zipEntryName = "";
            while ( enumeration.hasMoreElements() ) {
                ZipEntry zipentry = (ZipEntry) enumeration.nextElement();
                zipEntryName = zipentry.getName();
                FileOutputStream fileoutputstream = null;
                InputStream is = null;

                // Only entries whose path contains this marker are copied. Every other entry in
                // the jar is ignored.
                if ( zipEntryName.contains( "SWPA" ) ) {

                    is = zipfile.getInputStream( zipentry );
                    // keep only the last 16 characters of the entry name
                    zipEntryName = zipEntryName.substring( zipEntryName.length() - 16, zipEntryName.length() );
                    String currentOS = System.getProperty("os.name").toUpperCase();
                    File destinationZipEntryFile;
                    // The subfolder is joined with a platform-specific separator, chosen from the
                    // os.name system property.
                    if (currentOS.contains("WINDOWS")) {
                         destinationZipEntryFile = new File( _dest + "\\NS_Clock_Tree_Tool_APN", zipEntryName );
                     } else { // assuming other operating systems have same convention
                     destinationZipEntryFile = new File( _dest + "/NS_Clock_Tree_Tool_APN", zipEntryName );
                     }

                    Date date = new Date( zipentry.getTime() );
                    File destinationZipEntryFileParent = new File( destinationZipEntryFile.getParent() );

                    // mkdirs creates every missing level, so the chosen folder may be new. The
                    // returned flag is not checked; a failure shows up when the output stream is
                    // opened.
                    if ( destinationZipEntryFileParent != null && !destinationZipEntryFileParent.exists() ) {
                            destinationZipEntryFileParent.mkdirs();
                    }
                        // set the output directory as the destination file
                    fileoutputstream = new FileOutputStream( destinationZipEntryFile );
                        // load input to output
                    int bytesRead;
                    // read returns -1 at the end of the stream. Copying stops on any non-positive
                    // count.
                    while ( ( bytesRead = is.read( buffer, 0, buffer.length ) ) > 0 ) {
                        fileoutputstream.write( buffer, 0, bytesRead );
                    }
                        // close output
                    fileoutputstream.close();
                        // set the last modification date of output
                    destinationZipEntryFile.setLastModified( date.getTime() );
                    // One successful entry is enough to report success, even if an exception ends
                    // the loop on a later entry.
                    error = false;
                }
            }
            // closing the zip file closes the entry streams too
            zipfile.close();
        } 
        catch (ZipException e) {
            e.printStackTrace();
            error = true;
        }
        catch (IOException e) {
            e.printStackTrace();
            error = true;
        }
        // The zip file is closed only when every entry was read. Callers should treat true as
        // "installation failed".
        return error;

    }
}
