package com.pellario.neon.ui.activities;

import com.pellario.neon.payment.PaymentController;

/**
 * Sets the payment controller on a given activity from its provider.
 */
public final class StickerPackListActivityMembersInjector
    implements a.a_2<StickerPackListActivity> {
  private final c.a.a_2<PaymentController> paymentControllerProvider;

  @Override
  public final void a(final StickerPackListActivity instance) {
    // A null instance throws at once.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.paymentController = this.paymentControllerProvider.a();
  }

  private StickerPackListActivityMembersInjector(final c.a.a_2<PaymentController> paymentController) {
    // The assert runs only when assertions are on; otherwise a null provider fails later, on
    // injection.
    assert (paymentController != null);
    this.paymentControllerProvider = paymentController;
  }

  public static a.a_2<StickerPackListActivity> create(final c.a.a_2<PaymentController> paymentController) {
    return new StickerPackListActivityMembersInjector(paymentController);
  }
}
