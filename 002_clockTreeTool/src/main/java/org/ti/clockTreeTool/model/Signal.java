package org.ti.clockTreeTool.model;

/**
 * A named signal between blocks. Its type tells a clock from a binary signal.
 */
public abstract class Signal {

	public final static int CLOCKtype = 0;
	public final static int BINARYtype = 1;

	private final String name;
	/**
	 * Fixed at construction: the subclass sets CLOCKtype or BINARYtype.
	 */
	private final int type;

	public Signal(String _name, int _type) {
		name = _name;
		type = _type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
