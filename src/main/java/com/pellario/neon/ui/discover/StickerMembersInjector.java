/*
 * Dagger members injector that sets a StickerDetailFragment's imageManager from a provider. create
 * is the factory, and injectMembers throws NullPointerException for a null fragment.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.image.ImageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerMembersInjector implements MembersInjector<StickerDetailFragment> {
    private final Provider<ImageManager> imageManagerProvider;

    @Override
    public final void injectMembers(StickerDetailFragment instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // get is called on every injection, so whether fragments share one ImageManager depends on
        // the provider.
        instance.imageManager = imageManagerProvider.get();
    }

    private StickerMembersInjector(Provider<ImageManager> imageManagerProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider is stored and
        // fails at injection time.
        assert imageManagerProvider != null;
        this.imageManagerProvider = imageManagerProvider;
    }

    public static MembersInjector<StickerDetailFragment> create(Provider<ImageManager> imageManagerProvider) {
        return new StickerMembersInjector(imageManagerProvider);
    }

}
