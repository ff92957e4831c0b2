/*
 * Adapts the services data source into tiles for ServicesFragment. Items are keyed by their app
 * id, and createView always builds a new ServiceItemView. bindView casts the item, wires a fresh
 * ServiceTapListener through a GestureDetector and ServiceTouchListener, then calls bind with the
 * default preferences. The listener holds the item it was made for, so it is replaced on every
 * bind and taps act on the item the view currently shows.
 */
package com.pellario.neon.ui.discover;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter;

final class ServicesAdapter extends ItemListAdapter {

    final ServicesFragment fragment;

    ServicesAdapter( final ServicesFragment servicesFragment, final DataSource dataSource ) {
        super( dataSource );

        fragment = servicesFragment;
    }

    @Override
    protected Object getKey( final Object item ) {
        return ( (ServiceItem) item ).app.getId();
    }

    @Override
    protected View createView( final int position, final View view, final ViewGroup parent ) {
        return new ServiceItemView( this, fragment.context );
    }

    @Override
    protected void bindView( final View view, final Object item ) throws TaskException {
        final ServiceItem serviceItem = (ServiceItem) item;
        final ServiceItemView serviceView = (ServiceItemView) view;

        final SharedPreferences prefs = BbmApplication.getDefaultPreferences();

        final ServiceTapListener listener = new ServiceTapListener( this, serviceItem, prefs, serviceView );
        final GestureDetector detector = new GestureDetector( fragment.context, listener );

        view.setOnTouchListener( new ServiceTouchListener( serviceView, detector ) );
        serviceView.bind( serviceItem, prefs );
    }
}
