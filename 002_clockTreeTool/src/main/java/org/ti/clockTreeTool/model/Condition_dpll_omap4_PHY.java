package org.ti.clockTreeTool.model;

/**
 * DPLL_OMAP4_PHY_Condition
 *
 * A condition that listens to a DPLL's state, and returns whether it is at the given state
 *
 * Conditions currently omly initiate update, so the dpll doesn't need to know about it. But it possibly should, at
 * least at the Condition_bit / Condition_bitfield abstraction
 *
 *
 */
public class Condition_dpll_omap4_PHY extends Condition {

  private final Block_DPLL_OMAP4_PHY dpll;

  private final int state;

  public Condition_dpll_omap4_PHY(Block_DPLL_OMAP4_PHY _dpll, int _state) {

    // Part of Condition interface

    super(Condition.DPLLCondition);

    this.dpll = _dpll;

    this.state = _state;

    // Validity starts false and nothing in this class changes it.
    update();

  }

  @Override
  public Bitfield[] getAssociatedBitfields() {

    return null;

  }

  @Override
  public Block[] getAssociatedBlocks() {

    Block[] blocks = { dpll };

    return blocks;

  }

  @Override
  public void invalidate() {
  }

  //
  // update():
  //
  // returns the current validity without re-evaluating it
  //

  @Override
  public boolean update() {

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
