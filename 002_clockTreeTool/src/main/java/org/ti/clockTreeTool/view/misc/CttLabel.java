package org.ti.clockTreeTool.view.misc;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label whose look follows the kind of text it shows.
 */
public class CttLabel extends JLabel {

	public static final int SIGNALNAMEtype = 0;

	public CttLabel(String _text) {
		super(_text);
	}

	/**
	 * Only SIGNALNAMEtype changes the look, to bold 11 pt darker blue; any other code leaves it
	 * unchanged.
	 */
	public void setLabelAttributes(int _type) {
		if (_type == SIGNALNAMEtype) {
			setFont(getFont().deriveFont(Font.BOLD, 11f));
			setForeground(Color.BLUE.darker());
		}
	}
}
