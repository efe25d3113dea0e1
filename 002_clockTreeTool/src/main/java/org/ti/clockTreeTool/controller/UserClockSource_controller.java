/*
 * Builds a small panel for a user clock source with two controls: a mode combo, where index 0 is
 * INACTIVE and 1 is ACTIVE, and a frequency text field. Both are filled from the block, and both
 * report to actionPerformed, which writes the new mode or frequency straight back to the block.
 * The panel is always 200 by 200, whatever dimension is passed in.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.ti.clockTreeTool.model.Block;
import org.ti.clockTreeTool.model.Block_UserClockSource;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class UserClockSource_controller extends Block_controller implements ActionListener {

	JPanel modePanel;
	JPanel subPanel = new JPanel(new GridLayout(4, 1));
	private JComboBox modeList;
	private JTextField freqField;
	CttLabel modeLabel;
	CttLabel clockFreq;

	public UserClockSource_controller(final Block _block, final Dimension _dim) {
		super(_block, new Dimension(200, 200));
		// The two rows are placed in this local four-row grid, which is then added to the centre
		// of the controller.
		final JPanel subPanel = new JPanel(new GridLayout(4, 1));
		setMode(subPanel);
		add(subPanel, BorderLayout.CENTER);
	}

	private void setMode(JPanel _mainContainer) {
		final JPanel modeRow = new JPanel(new GridLayout(1, 3));

		final CttLabel modeLbl = new CttLabel("Mode ");
		modeLbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		modeRow.add(modeLbl);
		modeList = new JComboBox(getModeStrings());
		// The block's mode is used directly as the combo index, so it must be 0 or 1, or JComboBox
		// throws IllegalArgumentException.
		modeList.setSelectedIndex(((Block_UserClockSource) block).getMode());
		modeList.addActionListener(this);
		modeRow.add(modeList);

		JPanel freqRow = new JPanel(new GridLayout(1, 3));
		CttLabel freqLbl = new CttLabel("Frequency(in Hz) ");
		freqLbl.setLabelAttributes(CttLabel.SIGNALNAMEtype);
		freqRow.add(freqLbl);
		freqField = new JTextField(Integer
				.toString(((Block_UserClockSource) block).getActiveOutputFrequency()));
		freqRow.add(freqField);
		// A JTextField fires its action event only when Enter is pressed, so typed text reaches
		// the block only at that point.
		freqField.addActionListener(this);
		_mainContainer.add(modeRow);
		_mainContainer.add(freqRow);

	}

	private String[] getModeStrings() {
		final String[] modeStrings = {"INACTIVE", "ACTIVE"};
		return modeStrings;
	}

	@Override
	public void actionPerformed(ActionEvent _event) {
		if (_event.getSource().equals(modeList)) {
			final JComboBox cb = (JComboBox) _event.getSource();
			final int index = cb.getSelectedIndex();
			((Block_UserClockSource) block).setMode(index);

		} else if (_event.getSource().equals(freqField)) {
			try {
				// Any parse failure, such as empty text, letters, or a value past the int range
				// like 3000000000, sets the frequency to 0, and that 0 is still written to the
				// block while the field keeps the text as typed.
				frequency = Integer.parseInt(freqField.getText());
			} catch (Exception E) {
				frequency = 0;
			}
			((Block_UserClockSource) block).setActiveOutputFrequency(frequency);
		}
	}

	/**
	 * Holds the last frequency parsed from the field, or 0 after a failed parse.
	 */
	private int frequency;

}
