/*
 * Checks how a 32-bit register splits its bits into named and RESERVED bitfields, how its value is
 * built from the fields, and which reset restores which value.
 */
package org.ti.clockTreeTool.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * The register and bitfield rules that the module controller and the status line read.
 */
class RegisterTest {

	/**
	 * The reset type is the only difference between the registers the tests build.
	 */
	private static Register register(String _resetType) {
		return new Register("CM2", "REG", 32, Register.RW, _resetType, 0x4A009000L, 0x1000, "");
	}

	@Test
	void addBitfieldCarvesNamedFieldsOutOfReservedSpans() {
		Register register = register(Register.resetTypeCOLD);
		Bitfield mode = new Bitfield(register, "MODULEMODE", 0, 1, 0, "", Bitfield.RW);
		register.addBitfield(mode);
		register.addBitfield(new Bitfield(register, "OPT", 8, 8, 0, "", Bitfield.RW));
		// A field over bits already named is refused.
		register.addBitfield(new Bitfield(register, "CLASH", 1, 2, 0, "", Bitfield.RW));

		// Lookup by bit position: bit 1 lies inside MODULEMODE's bits 0 to 1.
		assertSame(mode, register.getBitfield(true, 1));
		assertNull(register.getBitfield("CLASH"));
		// After MODULEMODE (bits 0–1) and OPT (bit 8), bits 2–7 and 9–31 remain as two RESERVED
		// fields, which makes four fields in all.
		assertEquals("RESERVED", register.getBitfield(true, 2).getName());
		assertEquals(7, register.getBitfield(true, 2).getEndBitPos());
		assertEquals(9, register.getBitfield(true, 31).getStartBitPos());
		assertEquals(4, register.getBitfields().size());
	}

	@Test
	void registerValuePlacesEachFieldAtItsBitsAndResetRestoresResetValues() {
		Register cold = register(Register.resetTypeCOLD);
		Register warm = register(Register.resetTypeWARM);
		for (Register register : new Register[] { cold, warm }) {
			// FIELD covers bits 4 to 6 with reset value 3.
			register.addBitfield(new Bitfield(register, "FIELD", 4, 6, 3, "", Bitfield.RW));
			register.coldReset();
			// The reset value 3 shifted to bit 4 gives 48; setting 5 gives 80.
			assertEquals(3 << 4, register.getValue());
			register.getBitfield("FIELD").setValue(5);
			assertEquals(5 << 4, register.getValue());
		}

		cold.warmReset();
		warm.warmReset();
		// A warm reset leaves the COLD-type register at 80 and returns the WARM-type register to
		// 48.
		assertEquals(5 << 4, cold.getValue());
		assertEquals(3 << 4, warm.getValue());
	}
}
