package org.ti.clockTreeTool.model;

import java.awt.geom.Point2D;

/**
 * Switch: Functional Block of the automatic switch type
 */

public class Block_SwitchAuto extends Block_Switch {

	public Block_SwitchAuto(String _name, Point2D _location) {

		// Tagged SWITCHAUTOtype, so type dispatch can tell it from a manual switch.
		super(_name, Block.SWITCHAUTOtype, _location);

	}

}
