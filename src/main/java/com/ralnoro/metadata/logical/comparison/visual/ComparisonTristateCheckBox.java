package com.ralnoro.metadata.logical.comparison.visual;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;

/*
 * Checkbox with a third, mixed state for a node of which only some
 * descendants are checked.
 */
public class ComparisonTristateCheckBox extends JCheckBox {

  public enum CheckedState {
    ON, OFF, MIXED
  }

  /**
   * MIXED is drawn as a selected box held pressed. Armed is cleared before pressed, so leaving
   * MIXED fires no action.
   */
  public void setState(CheckedState state) {
    boolean mixed = state == CheckedState.MIXED;
    ButtonModel model = getModel();
    model.setArmed(mixed);
    model.setPressed(mixed);
    model.setSelected(state != CheckedState.OFF);
  }
}
