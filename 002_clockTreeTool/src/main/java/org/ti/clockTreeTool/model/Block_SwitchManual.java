package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;

/**
 * Switch: Functional Block of the manual switch type
 */

public class Block_SwitchManual extends Block_Switch {

	public Block_SwitchManual(String _name, Point2D _location) {

		// Tagged SWITCHMANUALtype, so type dispatch can tell it from an automatic switch.
		super(_name, Block.SWITCHMANUALtype, _location);

	}

}
