/*
 * Stand-in for com.sun.awt.AWTUtilities, which the JDK no longer ships. It holds only the member
 * that SplashScreen calls and does its work with Window.setOpacity.
 */
package com.sun.awt;

import java.awt.Window;

public class AWTUtilities {

	public static void setWindowOpacity(Window _window, float _opacity) {
		_window.setOpacity(_opacity);
	}
}
