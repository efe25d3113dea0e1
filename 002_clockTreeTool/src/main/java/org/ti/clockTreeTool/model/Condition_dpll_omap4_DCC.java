package org.ti.clockTreeTool.model;

/**
 * DPLL_OMAP4_DCC_Condition
 *
 * A condition that listens to a DPLL's state, and returns whether it is at the given state
 *
 * Conditions currently omly initiate update, so the dpll doesn't need to know about it. But it possibly should, at
 * least at the Condition_bit / Condition_bitfield abstraction
 *
 *
 */
public class Condition_dpll_omap4_DCC extends Condition {

  private final Block_DPLL_OMAP4_DCC dpll_omap4_dcc;

  private final int state;

  public Condition_dpll_omap4_DCC(Block_DPLL_OMAP4_DCC _dpll, int _state) {

    // Part of Condition interface

    super(Condition.DPLL_OMAP4_DCCCondition);

    this.dpll_omap4_dcc = _dpll;

    this.state = _state;

    // Evaluated once here so validity matches the DPLL mode from construction on.
    update();

  }

  @Override
  public Bitfield[] getAssociatedBitfields() {

    return null;

  }

  @Override
  public Block[] getAssociatedBlocks() {

    Block[] blocks = { dpll_omap4_dcc };

    return blocks;

  }

  @Override
  public void invalidate() {
  }

  @Override
  public boolean update() {

    // Validity changes only when it disagrees with whether the DPLL mode equals the wanted state,
    // so it ends up true exactly when they match.
    if (!getValid()) {
      if (dpll_omap4_dcc.getMode() == state) {
        setValid(true);
      }
    }

    else {
      if (dpll_omap4_dcc.getMode() != state) {
        setValid(false);
      }
    }

    return getValid();

  }

  @Override
  public void validate() {
  }

  @Override
  public boolean update(String _name) {

    return false;

  }

}
