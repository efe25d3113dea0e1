package org.ti.clockTreeTool.model;

/**
 * A binary signal: a level that is high (true) or low (false).
 */
public class Signal_Binary extends Signal {

	private boolean level;

	public Signal_Binary(String _name) {
		super(_name, Signal.BINARYtype);
	}

	public boolean getLevel() {
		return level;
	}

	public void setLevel(boolean _level) {
		// Setting the level notifies nobody. The level starts low.
		level = _level;
	}
}
