/*
 * Builds a read-only Swing panel for a DPLL block that shows one label per grid row: each clock
 * input by name, then the divide factor when it is positive, then each clock output by name. The
 * preferred size comes from the block's signal counts, not from the dimension passed in. The event
 * and update methods do nothing, so the panel keeps showing the block as it was when it was built.
 */
package org.ti.clockTreeTool.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.ti.clockTreeTool.model.Block_DPLL_OMAP4_PHY;
import org.ti.clockTreeTool.model.Signal_Clock;
import org.ti.clockTreeTool.view.misc.CttLabel;

public class DPLL_OMAP4_PHY_controller extends Block_controller implements ActionListener {
    public DPLL_OMAP4_PHY_controller(final Block_DPLL_OMAP4_PHY _block, final Dimension _dim) {
        // The height is 100 pixels for each input and each output, plus 100; for example, one
        // input and two outputs give a 200 by 400 panel.
        super(_block, new Dimension(200, (100 * (_block.getClkOutputs().size() + _block.getClkInputs().size())) + 100));

        final int clockInputs = _block.getClkInputs().size();
        final int clockOutputs = _block.getClkOutputs().size();
        // The extra row holds the divide-factor label; when that label is skipped, the grid keeps
        // one empty row at the bottom.
        mainContainer = new JPanel(new GridLayout((clockInputs + clockOutputs + 1), 1));
        for (int i = 0; i < clockInputs; i++) {
            final Signal_Clock clkIn = (Signal_Clock) _block.getClkInputs().get(i);
            final CttLabel tmpLabel = new CttLabel("Clk In: " + clkIn.getName());
            tmpLabel.setLabelAttributes(CttLabel.SIGNALNAMEtype);
            mainContainer.add(tmpLabel);
        }

        // A divide factor of zero or less is not shown at all.
        if (_block.getDivideFactor() > 0) {
            final CttLabel tmpDivideFactor = new CttLabel("Divide Factor: " + _block.getDivideFactor());
            tmpDivideFactor.setLabelAttributes(CttLabel.SIGNALNAMEtype);
            mainContainer.add(tmpDivideFactor);
        }
        for (int i = 0; i < clockOutputs; i++) {
            final Signal_Clock clkOut = (Signal_Clock) _block.getClkOutputs().get(i);
            final CttLabel tmpLabel = new CttLabel("Clk Out: " + clkOut.getName());
            tmpLabel.setLabelAttributes(CttLabel.SIGNALNAMEtype);
            mainContainer.add(tmpLabel);
        }
        add(mainContainer, BorderLayout.CENTER);
        repaint();
    }

    @Override
    public void actionPerformed(final ActionEvent _event) {

    }

    public void update() {
    }

    private String[] getStateStrings() {
        final String[] stateStrings = {"IDLE", "ACTIVE"};
        return stateStrings;
    }

    private final JPanel mainContainer;
    private int index;

}
