/*
 * Provides the activity passed to the constructor, and the data model.
 */
package com.pellario.neon.di;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.BbmdsModel;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings for one activity of the main screen.
 */
@Module
public final class MainActivityModule {
    final BaseActivity2 activity;

    public MainActivityModule(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Provides
    BaseActivity2 provideActivity() {
        return activity;
    }

    /**
     * The model is fetched from BbmApplication on each call, not taken from the activity.
     */
    @Provides
    BbmdsModel provideModel() {
        return BbmApplication.getAdsModel();
    }
}
