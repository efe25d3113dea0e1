package org.ti.clockTreeTool.event;

/**
 * Listens to the blocks of the clock tree.
 */
public interface CTTListener {

	void BlockSelected(BlockEvent _event);

	void UpdateBlockController(BlockEvent _event);

	/**
	 * Signal_Clock.setFrequency calls this on its source block's listener after a frequency
	 * change.
	 */
	void UpdateBlockView(BlockEvent _event);

	void BlockDividerDivideFactorChanged(BlockEvent _event);
}
