/*
 * Builds the control panel for a module block and keeps the panel's buttons and the block's values
 * in step. The constructor picks one of three layouts from the block's MODULEMODETYPE. One has
 * only a state combo and optional-clock buttons; the other two add enable/auto/disable mode
 * buttons, with either enable or auto greyed out. Every control sends its events to
 * actionPerformed, which writes the choice back to the block, and the constructor registers the
 * controller with the block through setAssociatedController. The optional-clock buttons sit in
 * optSubPanes in the same order as the block's optional-clock indices, and the event handler and
 * updateModuleOptClockListButton both find buttons by that position.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.ti.clockTreeTool.model.Block_Module;

public class Module_controller extends Block_controller implements ActionListener {
    /**
     * Index 0 shows IDLE and index 1 shows ACTIVE, and the index equals the block's state value;
     * in the mode-button layouts it is hidden while the module is in disable mode.
     */
    public JComboBox stateList;
    /**
     * Holds exactly one radio button per optional clock, at the same position as that clock's
     * bitfield index, so getComponent(i) maps straight to bitfield i.
     */
    private JPanel optSubPanes;
    private JPanel modeMenu;
    private JRadioButton enableModeOption;
    private JRadioButton autoModeOption;
    private JRadioButton disableModeOption;
    /**
     * Reassigned on each pass of the constructor loops, so after construction it refers to the
     * last optional-clock button created, if there is one.
     */
    private JRadioButton optionalClockOption;
    /**
     * Holds the three mode buttons so that selecting one deselects the others; the optional-clock
     * buttons are not put in any group, so each one toggles on its own.
     */
    private final ButtonGroup moduleModeGroup = new ButtonGroup();
    private final ButtonGroup optionalClockGroup = new ButtonGroup();
    private final Block_Module module_block;

    public Module_controller(final Block_Module _block, final Dimension _dim) {
        super(_block, _dim);
        module_block = _block;
        // Layout without mode buttons: only the state combo and the optional-clock buttons can
        // change the block, and the MODULE MODE panel stays empty.
        if (module_block.MODULEMODETYPE == 0) {
            final String[] stateStrings = getStateStrings();
            // The block's state is used directly as a combo index, so it must be 0 or 1;
            // JComboBox.setSelectedIndex throws IllegalArgumentException for any other value.
            final int currentStateIndex = getCurrentStateIndex();
            stateList = new JComboBox(stateStrings);

            /*
             * Create `Optional Clock' button. This has no relevance in
             * this context since there are no different modes for
             * the module.
             */
            optionalClockOption = new JRadioButton("Enable OptFClk");
            final Font baseFont = optionalClockOption.getFont();
            final Font smallFont = baseFont.deriveFont(9.0f);
            optionalClockOption.setFont(smallFont);

            // The selection is set before the listener is attached, so this first selection is not
            // written back to the block.
            stateList.setSelectedIndex(currentStateIndex);
            stateList.addActionListener(this);
            stateList.setEditable(false);

            final JPanel mainMenu = new JPanel(new GridLayout(3, 1));
            final JPanel subPanel1 = new JPanel(new GridLayout(1, 1));
            final JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));

            /* Add menu panels to mainMenu */
            subPanel1.add(stateList, BorderLayout.CENTER);

            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);
            modeMenu = new JPanel(new GridLayout(3, 1));

            // Adding subPanel1 to the same parents again moves it rather than copying it, because
            // Swing removes a component from its current parent before adding it; mainMenu still
            // ends with the state, mode and optional-clock panels in its three rows.
            subPanel1.add(stateList, BorderLayout.CENTER);
            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);
            modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
            mainMenu.add(modeMenu);
            optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));
            mainMenu.add(optFclkMenu);
            add(mainMenu, BorderLayout.CENTER);

            /*
             * Get the number of optional clocks associated with
             * this module and set up a subpanel for each
             */
            final int nbOptClks = module_block.numberAssociatedOptSwitches;

            // GridLayout accepts zero rows when it has one column, so a module with no optional
            // clocks gets an empty pane instead of an exception.
            optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));
            for (int ctr = 0; ctr < nbOptClks; ctr++) {
                // The first seven characters of each switch name are dropped, both in the printed
                // line and in the button label, so every name must be at least seven characters
                // long or substring throws; the resulting "Enable ..." text is what
                // actionPerformed later matches against.
                System.out.println(module_block.associated_Optswitch_names.get(ctr)
                        .substring(7, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr)
                        .substring(7, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption.setFont(smallFont);
                optionalClockOption.addActionListener(this);
                optSubPanes.add(optionalClockOption);
                /* Preselect the button if this optional clock's bitfield is set */
                if (module_block.getOptClockBitfieldValue(ctr) == 1) {
                    optionalClockOption.setSelected(true);
                }

                // Re-adding optFclkMenu and mainMenu on each pass only moves them to the end of
                // their parents, which is where they already are, so the layout does not change.
                mainMenu.add(optFclkMenu);
                add(mainMenu, BorderLayout.CENTER);
            }
            optFclkMenu.add(optSubPanes);
            mainMenu.add(optFclkMenu);
            add(mainMenu, BorderLayout.CENTER);
            // The controller registers with the block only after every button exists; the update
            // methods below index into optSubPanes and use the mode buttons.
            module_block.setAssociatedController(this);
        } /*
         * Mode type 1: enable and disable selectable, auto greyed out
         */
        else if (module_block.MODULEMODETYPE == Block_Module.ENABLEMODULEMODETYPE) {
            // The mode index is read as 0 for Enable, 1 for Auto and 2 for Disable; any other
            // value leaves no mode button selected and the state combo hidden by the call just
            // below.
            final int currentModeIndex = getCurrentModeIndex();
            final String[] stateStrings = getStateStrings();
            final int currentStateIndex = getCurrentStateIndex();
            stateList = new JComboBox(stateStrings);
            // The combo starts hidden until the current mode is known; of the three modes, only
            // disable keeps it hidden.
            setStateVisibility(false);

            /* Create the three buttons */
            enableModeOption = new JRadioButton("Enable Mode");
            final Font baseFont = enableModeOption.getFont();
            final Font smallFont = baseFont.deriveFont(9.0f);
            autoModeOption = new JRadioButton("Auto Mode");
            // Auto is shown greyed out and gets no listener below, so this layout can only switch
            // between enable and disable; the Auto button can still appear selected when the block
            // is already in auto mode.
            autoModeOption.setEnabled(false);
            disableModeOption = new JRadioButton("Disable Mode");
            optionalClockOption = new JRadioButton("Enable OptFClk");

            enableModeOption.setFont(smallFont);
            autoModeOption.setFont(smallFont);
            disableModeOption.setFont(smallFont);
            optionalClockOption.setFont(smallFont);

            /*
             * Add buttons to a group, such that only one of the
             * three buttons can be selected at any one time
             */
            moduleModeGroup.add(enableModeOption);
            moduleModeGroup.add(autoModeOption);
            moduleModeGroup.add(disableModeOption);

            stateList.setSelectedIndex(currentStateIndex);
            stateList.addActionListener(this);

            /*
             * Add an Action Listener to these buttons such that the
             * current state can be changed accordingly
             */
            enableModeOption.addActionListener(this);
            disableModeOption.addActionListener(this);

            // This selection comes after the listener is attached, and JComboBox fires its action
            // event on every setSelectedIndex, so actionPerformed writes the same state index back
            // to the block.
            stateList.setSelectedIndex(currentStateIndex);
            if (currentModeIndex == 0) {
                enableModeOption.setSelected(true);
                setStateVisibility(true);
            } else if (currentModeIndex == 1) {
                autoModeOption.setSelected(true);
                setStateVisibility(true);
            } else if (currentModeIndex == 2) {
                disableModeOption.setSelected(true);
                setStateVisibility(false);
            }

            final JPanel subPanel1 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel2 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel3 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel4 = new JPanel(new GridLayout(1, 1));
            final JPanel mainMenu = new JPanel(new GridLayout(3, 1));
            modeMenu = new JPanel(new GridLayout(3, 1));
            final JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));

            /* Add menu panels to mainMenu */
            subPanel1.add(stateList, BorderLayout.CENTER);

            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);
            subPanel2.add(enableModeOption);
            subPanel3.add(autoModeOption);
            subPanel4.add(disableModeOption);
            modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
            modeMenu.add(subPanel2);
            modeMenu.add(subPanel3);
            modeMenu.add(subPanel4);
            mainMenu.add(modeMenu);
            mainMenu.add(optFclkMenu);
            add(mainMenu, BorderLayout.CENTER);
            optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));

            /*
             * Get the number of optional clocks associated with
             * this module and set up a subpanel for each
             */
            final int nbOptClks = module_block.numberAssociatedOptSwitches;

            optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));
            // Each optional-clock button is built the same way as in the first layout: its label
            // is the switch name minus its first seven characters, its listener is this
            // controller, and it is preselected when its bitfield is 1.
            for (int ctr = 0; ctr < nbOptClks; ctr++) {
                optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr)
                        .substring(7, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption.setFont(smallFont);
                optionalClockOption.addActionListener(this);
                optSubPanes.add(optionalClockOption);
                /* Preselect the button if this optional clock's bitfield is set */
                if (module_block.getOptClockBitfieldValue(ctr) == 1) {
                    optionalClockOption.setSelected(true);
                }

                mainMenu.add(optFclkMenu);
                add(mainMenu, BorderLayout.CENTER);
            }
            optFclkMenu.add(optSubPanes);
            // Registration again comes last, after optSubPanes and the mode buttons have been
            // built.
            module_block.setAssociatedController(this);
        } /*
         * Mode type 2: auto and disable selectable, enable greyed out
         */
        else if (module_block.MODULEMODETYPE == Block_Module.AUTOMODULEMODETYPE) {
            final int currentModeIndex = getCurrentModeIndex();
            final String[] stateStrings = getStateStrings();
            final int currentStateIndex = getCurrentStateIndex();
            stateList = new JComboBox(stateStrings);
            setStateVisibility(false);

            /* Create the three buttons */
            enableModeOption = new JRadioButton("Enable Mode");
            final Font baseFont = enableModeOption.getFont();
            final Font smallFont = baseFont.deriveFont(9.0f);
            // Enable is greyed out and gets no listener, so this layout switches only between auto
            // and disable.
            enableModeOption.setEnabled(false);
            autoModeOption = new JRadioButton("Auto Mode");
            disableModeOption = new JRadioButton("Disable Mode");
            optionalClockOption = new JRadioButton("Enable OptFClk");

            enableModeOption.setFont(smallFont);
            autoModeOption.setFont(smallFont);
            disableModeOption.setFont(smallFont);
            optionalClockOption.setFont(smallFont);

            /*
             * Add buttons to a group, such that only one of the
             * three buttons can be selected at any one time
             */
            moduleModeGroup.add(enableModeOption);
            moduleModeGroup.add(autoModeOption);
            moduleModeGroup.add(disableModeOption);

            stateList.setSelectedIndex(currentStateIndex);
            stateList.addActionListener(this);

            /*
             * Add an Action Listener to these buttons such that the
             * current state can be changed accordingly
             */
            autoModeOption.addActionListener(this);
            disableModeOption.addActionListener(this);
            // As in the enable-type layout, selecting after the listener is attached makes
            // actionPerformed write the current state index back to the block.
            stateList.setSelectedIndex(currentStateIndex);
            if (currentModeIndex == 0) {
                enableModeOption.setSelected(true);
                setStateVisibility(true);
            } else if (currentModeIndex == 1) {
                autoModeOption.setSelected(true);
                setStateVisibility(true);
            } else if (currentModeIndex == 2) {
                disableModeOption.setSelected(true);
                setStateVisibility(false);
            }

            final JPanel subPanel1 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel2 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel3 = new JPanel(new GridLayout(1, 1));
            final JPanel subPanel4 = new JPanel(new GridLayout(1, 1));
            final JPanel mainMenu = new JPanel(new GridLayout(3, 1));
            modeMenu = new JPanel(new GridLayout(3, 1));
            final JPanel optFclkMenu = new JPanel(new GridLayout(1, 1));

            /* Add menu panels to mainMenu */
            subPanel1.add(stateList, BorderLayout.CENTER);
            subPanel1.setBorder(BorderFactory.createTitledBorder("MODULE STATE"));
            mainMenu.add(subPanel1);
            subPanel2.add(enableModeOption);
            subPanel3.add(autoModeOption);
            subPanel4.add(disableModeOption);
            modeMenu.setBorder(BorderFactory.createTitledBorder("MODULE MODE"));
            modeMenu.add(subPanel2);
            modeMenu.add(subPanel3);
            modeMenu.add(subPanel4);
            mainMenu.add(modeMenu);
            mainMenu.add(optFclkMenu);
            add(mainMenu, BorderLayout.CENTER);
            optFclkMenu.setBorder(BorderFactory.createTitledBorder("OPTIONAL FCLK"));
            /*
             * Get the number of optional clocks associated with
             * this module and set up a subpanel for each
             */
            final int nbOptClks = module_block.numberAssociatedOptSwitches;

            optSubPanes = new JPanel(new GridLayout(nbOptClks, 1));
            for (int ctr = 0; ctr < nbOptClks; ctr++) {
                optionalClockOption = new JRadioButton("Enable " + module_block.associated_Optswitch_names.get(ctr)
                        .substring(7, module_block.associated_Optswitch_names.get(ctr).length()));
                optionalClockOption.setFont(smallFont);
                optionalClockOption.addActionListener(this);
                optSubPanes.add(optionalClockOption);
                /* Preselect the button if this optional clock's bitfield is set */
                if (module_block.getOptClockBitfieldValue(ctr) == 1) {
                    optionalClockOption.setSelected(true);
                }

                mainMenu.add(optFclkMenu);
                add(mainMenu, BorderLayout.CENTER);
            }
            optFclkMenu.add(optSubPanes);
            module_block.setAssociatedController(this);
        }
        // If MODULEMODETYPE matches none of the three branches, no controls are built and the
        // controller is not registered with the block.
        repaint();
    }

    /**
     * The returned state is used unchanged as the combo index, so it must be 0 or 1.
     */
    private int getCurrentStateIndex() {
        return module_block.getState();
    }

    /**
     * The constructor reads the returned mode as 0 for enable, 1 for auto and 2 for disable.
     */
    private int getCurrentModeIndex() {
        return module_block.getMode();
    }

    private String[] getStateStrings() {
        final String[] stateStrings = {"IDLE", "ACTIVE"};
        return stateStrings;
    }

    @Override
    public void actionPerformed(final ActionEvent _event) {
        // Combo events are recognised by their source; button events are told apart by their
        // action command, which for a JRadioButton defaults to its label text, so the labels here
        // must match the labels set in the constructor.
        if (_event.getSource().equals(stateList)) {
            final JComboBox cb = (JComboBox) _event.getSource();
            index = cb.getSelectedIndex();
            module_block.setState(index);
        } else if (_event.getActionCommand().compareTo("Enable Mode") == 0) {
            // Enable writes 2 into every mode bit and moves the combo to index 1; that selection
            // fires the combo's own action event, so the stateList branch also runs and calls
            // setState(1) before the explicit ACTIVE state and ENABLE mode are set.
            module_block.setAllModeBits(2);
            stateList.setSelectedIndex(1);
            module_block.setState(Block_Module.ACTIVE);
            module_block.setMode(Block_Module.ENABLE);
        } else if (_event.getActionCommand().compareTo("Auto Mode") == 0) {
            // Auto writes 1 into every mode bit and then follows the same ACTIVE path as Enable.
            module_block.setAllModeBits(1);
            stateList.setSelectedIndex(1);
            module_block.setState(Block_Module.ACTIVE);
            module_block.setMode(Block_Module.AUTO);
        } else if (_event.getActionCommand().compareTo("Disable Mode") == 0) {
            // Disable writes 0 into every mode bit and moves the combo to index 0, which through
            // the combo's event calls setState(0) before IDLE and DISABLE are set.
            module_block.setAllModeBits(0);
            stateList.setSelectedIndex(0);
            module_block.setState(Block_Module.IDLE);
            module_block.setMode(Block_Module.DISABLE);
        } else {
            /*
             * The radio button pressed is an optional clock
             * so we must search the list of sub-panels and
             * find the correct button, then toggle its
             * bitfield between 1 and 0.
             */
            for (int i = 0; i < module_block.numberAssociatedOptSwitches; i++) {
                final JRadioButton optClockButton = (JRadioButton) optSubPanes.getComponent(i);
                if (_event.getActionCommand().compareTo(optClockButton.getText()) == 0) {
                    if (module_block.getOptClockBitfieldValue(i) == 1) {
                        module_block.setOptClockBits(0, i);
                    } else if (module_block.getOptClockBitfieldValue(i) == 0) {
                        module_block.setOptClockBits(1, i);
                    }
                }
            }
        }
    }

    /**
     * Selects the mode button that matches _value, and falls back to Disable for any unknown
     * value. It needs the mode buttons, which only the enable-type and auto-type constructor
     * branches create. setSelected does not fire an action event, so this does not write back to
     * the block.
     */
    public void updateModuleModeListButtons(final int _value) {
        /* If the new value of mode is Disable */
        if (_value == Block_Module.DISABLE) {
            disableModeOption.setSelected(true);
        } else if (_value == Block_Module.AUTO) {
            autoModeOption.setSelected(true);
        } else if (_value == Block_Module.ENABLE) {
            enableModeOption.setSelected(true);
        } else {

            disableModeOption.setSelected(true);
        }
    }

    /**
     * Copies bitfield _index from the block onto the button at the same position in optSubPanes; a
     * value other than 0 or 1 leaves the button as it was, and no action event is fired, so the
     * block is not toggled back.
     */
    public void updateModuleOptClockListButton(final int _index) {
        final JRadioButton optClockButton = (JRadioButton) optSubPanes.getComponent(_index);
        if (module_block.getOptClockBitfieldValue(_index) == 1) {
            optClockButton.setSelected(true);
        } else if (module_block.getOptClockBitfieldValue(_index) == 0) {
            optClockButton.setSelected(false);
        }
    }

    /**
     * Shows or hides only the state combo; the mode and optional-clock buttons stay visible.
     */
    public void setStateVisibility(final boolean _visible) {
        stateList.setVisible(_visible);
    }

    /**
     * Holds the last combo index chosen, as written in actionPerformed before it is passed to the
     * block.
     */
    private int index;
    protected JToggleButton clkControl;
}
