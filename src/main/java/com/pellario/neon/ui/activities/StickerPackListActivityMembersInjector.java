/*
 * Dagger members injector that sets StickerPackListActivity.paymentController from a provider.
 * create builds one around the given provider.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.store.PaymentController;

public final class StickerPackListActivityMembersInjector
    implements dagger.MembersInjector<StickerPackListActivity> {
  private final javax.inject.Provider<PaymentController> paymentControllerProvider;

  @Override
  public final void injectMembers(final StickerPackListActivity instance) {
    // A null target throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so the provider alone decides whether activities share a
    // controller.
    instance.paymentController = this.paymentControllerProvider.get();
  }

  private StickerPackListActivityMembersInjector(final javax.inject.Provider<PaymentController> paymentController) {
    // The assert runs only when Java assertions are enabled. Otherwise a null provider is stored,
    // and the failure shows up at injection time.
    assert (paymentController != null);
    this.paymentControllerProvider = paymentController;
  }

  public static dagger.MembersInjector<StickerPackListActivity> create(final javax.inject.Provider<PaymentController> paymentController) {
    return new StickerPackListActivityMembersInjector(paymentController);
  }
}
