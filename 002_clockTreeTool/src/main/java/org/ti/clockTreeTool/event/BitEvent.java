package org.ti.clockTreeTool.event;

import java.util.EventObject;

import org.ti.clockTreeTool.model.Bit;

/**
 * An event whose source is the bit it tells of.
 */
public class BitEvent extends EventObject {

	public BitEvent(Bit _source) {
		// Carries nothing but the source; listeners cast getSource() to Bit.
		super(_source);
	}
}
