package org.ti.clockTreeTool.event;

import java.util.EventObject;

import org.ti.clockTreeTool.model.Bitfield;

/**
 * An event whose source is the bitfield it tells of.
 */
public class BitfieldEvent extends EventObject {

	public BitfieldEvent(Bitfield _source) {
		// Carries nothing but the source; listeners cast getSource() to Bitfield.
		super(_source);
	}
}
