package com.pellario.neon.di;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.image.ImageManager;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.discover.StickerDetailFragment;
import com.pellario.neon.ui.discover.StickerMembersInjector;
import com.pellario.neon.ui.discover.StickerPackListFragment;
import com.pellario.neon.ui.discover.StickerPackListMembersInjector;
import com.pellario.neon.ui.notification.BbmNotificationManager;
import com.pellario.neon.ui.presenter.StickerPackPresenter;

import dagger.Component;

import javax.inject.Provider;

/**
 * The component of one main screen activity, built on top of the application's component.
 */
@Component(dependencies = AppComponent.class, modules = {MainActivityModule.class, ActivityNotificationModule.class})
public interface MainComponent {
    BaseActivity2 activity();

    BbmNotificationManager notificationManager();

    /** A new presenter for each sticker pack grid. */
    StickerPackPresenter stickerPackPresenter();

    BbmdsModel model();

    ImageManager imageManager();

    /** Sets the grid's presenter and model through the fragment's members injector. */
    default void inject(StickerPackListFragment fragment) {
        StickerPackListMembersInjector.create(new Provider<StickerPackPresenter>() {
            @Override
            public StickerPackPresenter get() {
                return stickerPackPresenter();
            }
        }, new Provider<BbmdsModel>() {
            @Override
            public BbmdsModel get() {
                return model();
            }
        }).injectMembers(fragment);
    }

    /** Sets the fragment's image manager through its members injector. */
    default void inject(StickerDetailFragment fragment) {
        StickerMembersInjector.create(new Provider<ImageManager>() {
            @Override
            public ImageManager get() {
                return imageManager();
            }
        }).injectMembers(fragment);
    }
}
