/*
 * Dagger members injector for StickerPackListFragment. injectMembers fills the fragment's
 * presenter and preferences from two providers, and throws NullPointerException for a null
 * fragment. The factory method create builds one injector from the two providers.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.presenter.StickerPackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerPackListMembersInjector implements MembersInjector<StickerPackListFragment> {
    private final Provider<StickerPackPresenter> presenterProvider;
    private final Provider<BbmdsModel> modelProvider;

    @Override
    public final void injectMembers(StickerPackListFragment instance) {
        if (instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // This is the presenter that onCreate then links back to the fragment through viewRef.
        instance.presenter = presenterProvider.get();
        instance.preferences = modelProvider.get();
    }

    private StickerPackListMembersInjector(Provider<StickerPackPresenter> presenterProvider, Provider<BbmdsModel> modelProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider is stored and
        // fails on the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<StickerPackListFragment> create(Provider<StickerPackPresenter> presenterProvider, Provider<BbmdsModel> modelProvider) {
        return new StickerPackListMembersInjector(presenterProvider, modelProvider);
    }

}
