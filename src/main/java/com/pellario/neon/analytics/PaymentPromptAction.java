/*
 * Names the steps of a payment prompt; toString returns each step's label, so BackAction gives
 * "Back Action".
 */
package com.pellario.neon.analytics;

public enum PaymentPromptAction {
    ShowDialog("Payment Options Dialog Shown"),
    UpdateBBM("Prompted to Update BBM"),
    BackAction("Back Action");

    private String label;

    PaymentPromptAction(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
