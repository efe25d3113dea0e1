package org.ti.clockTreeTool.infoScreen;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The splash's panel: the tool's name, its version, the device and the versions of its model and
 * view.
 */
public class CTT_About_Panel extends JPanel {

	public CTT_About_Panel(String _toolVersion, String _deviceName, String _modelVersion, String _viewVersion) {
		// Five rows, one per label. A sixth label would make GridLayout add a second column.
		super(new GridLayout(5, 1));
		setBackground(Color.white);
		JLabel title = new JLabel("Clock Tree Tool", SwingConstants.CENTER);
		// Derived from the label's own font, so only the style and size change.
		title.setFont(title.getFont().deriveFont(Font.BOLD, 24f));
		add(title);
		add(new JLabel("Version " + _toolVersion, SwingConstants.CENTER));
		add(new JLabel("Device: " + _deviceName, SwingConstants.CENTER));
		add(new JLabel("Model version: " + _modelVersion, SwingConstants.CENTER));
		add(new JLabel("View version: " + _viewVersion, SwingConstants.CENTER));
	}
}
