/*
 * Shows an always-on-top window holding an about panel above an indeterminate progress bar, then
 * hides it with a stepwise fade. The window is built only when showSplash runs, directly or
 * through run on another thread, and setInvisible must come after that because it uses the bar
 * created there.
 */
package org.ti.clockTreeTool.infoScreen;

import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class SplashScreen extends JWindow implements Runnable {
	private final int duration;
	private String deviceName = "";
	private String deviceModelVersion = "";
	private String deviceViewVersion = "";
	private String toolVersion = "";
	private JProgressBar loadingBar; // Help to show loading animation.

	public SplashScreen(String _toolVersion, String _deviceName,
			String _modelVersion, String _viewVersion, int _delay) {
		this.duration = _delay;
		deviceName = _deviceName;
		deviceModelVersion = _modelVersion;
		deviceViewVersion = _viewVersion;
		toolVersion = _toolVersion;
		setAlwaysOnTop(true);
	}

	public void showSplash() {
		JPanel content = (JPanel) getContentPane();
		content.setLayout(new BorderLayout());
		content.setBackground(Color.white);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen this gives 960x617 at (480, 240), which centres the window
		// horizontally.
		int width = screen.width / 2;
		int height = (int) ((screen.height) / 1.75);
		int x = screen.width / 4;
		int y = (int) ((screen.height) / 4.5);
		setBounds(x, y, width, height);
		CTT_About_Panel aboutPanel = new CTT_About_Panel(toolVersion,
				deviceName, deviceModelVersion, deviceViewVersion);
		// The 17 pixels are left for the progress bar so the two parts fill the window height.
		aboutPanel.setPreferredSize(new Dimension(width, height - 17));
		content.add(aboutPanel, BorderLayout.NORTH);
		loadingBar = new JProgressBar();
		loadingBar.setPreferredSize(new Dimension(width, 17));
		loadingBar.setIndeterminate(true);
		loadingBar.setString("Please wait ...");
		loadingBar.setStringPainted(true);
		content.add(loadingBar, BorderLayout.SOUTH);
		setVisible(true);
	}

	public void showSplashAndExit() {
		showSplash();
	}

	public void run() {
		showSplashAndExit();
	}

	public boolean setInvisible() {
		// Switching the bar to a full, determinate value shows it complete while the window fades.
		loadingBar.setMaximum(100);
		loadingBar.setValue(100);
		loadingBar.setIndeterminate(false);
		Float opacity = 1f;

		for (int i = 0; i < 11; i++) {
			// The step grows each pass, giving about 1, 0.9, 0.7, 0.4, 0. Opacity falls below zero
			// by the sixth pass at the latest.
			opacity = opacity - (i / 10f);
			try {
				if (opacity < 0) {
					// A small positive opacity replaces the negative one, which is outside the
					// accepted 0 to 1 range.
					AWTUtilities.setWindowOpacity(this, 0.001f);
					break;
				}
				AWTUtilities.setWindowOpacity(this, opacity);
				Thread.sleep(47);
			} catch (Exception e) {
				; // Ignoring the exception as this is not functional.
			}
		}
		this.setVisible(false);
		return true;
	}

	public void setInvisibleSimple() {
		this.setVisible(false);
	}
}
