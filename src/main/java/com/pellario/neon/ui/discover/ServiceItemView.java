/*
 * Draws one tile in the services grid: an icon, a title and a splat marker for new content. The
 * constructor inflates the layout into this view and looks up its children once. bind then updates
 * them for a ServiceItem, choosing the splat rule by service type. The icon comes from a URL
 * through the shared ImageLoader or, when there is no URL, from bundled drawables for four known
 * ids. ServicesAdapter calls bind on each bind, and ServiceTapListener hides splatView directly
 * after a tap.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.services.model.ServiceType;

final class ServiceItemView extends LinearLayout {

    /**
     * Holds the URL last shown. A rebind with the same URL keeps the current drawable instead of
     * blanking it first. It starts empty, so the first non-empty URL always counts as a change.
     */
    protected String imageUrl = "";

    protected ImageView splatView;

    protected ImageView imageView;

    protected TextView titleView;

    final ServicesAdapter adapter;

    public ServiceItemView( final ServicesAdapter servicesAdapter, final Context context ) {
        super( context );

        adapter = servicesAdapter;

        LayoutInflater.from( getContext() ).inflate( R.layout.view_service_item, this, true );

        splatView = (ImageView) this.findViewById( R.id.service_splat );
        imageView = (ImageView) this.findViewById( R.id.service_image );
        final View circle = this.findViewById( R.id.service_circle );
        // The circle is only disabled here and is not kept; bind never touches it.
        circle.setEnabled( false );
        titleView = (TextView) this.findViewById( R.id.service_title );
    }

    public void bind( final ServiceItem serviceItem, final SharedPreferences prefs ) {
        final AppItem app = serviceItem.app;

        // An item without an app leaves the splat, title and icon exactly as they were.
        if ( app != null ) {
            final ServiceType serviceType = ServiceType.from( app.type );

            // Apps and subscriptions show the splat when the app is new since the apps-last-viewed
            // time. Web services, collections and the sticker entry check preference sets instead.
            // The sticker entry uses the fixed id stickerpacks rather than the app's id. Any other
            // type leaves the splat's visibility unchanged.
            switch ( serviceType ) {
            case APP:
            case SUB:
                final boolean isNewOrUpdatedApp = app.isNewSince( "apps_last_viewed_time" );

                if ( isNewOrUpdatedApp ) {
                    splatView.setVisibility( View.VISIBLE );
                }
                else {
                    splatView.setVisibility( View.GONE );
                }

                break;
            case WEB:
            case ADVANCED_WEB:
                if ( Navigator.hasSplat( prefs, serviceItem.app.getId(), "services_to_splat" ) ) {
                    splatView.setVisibility( View.VISIBLE );
                }
                else {
                    splatView.setVisibility( View.GONE );
                }

                break;
            case COL:
                if ( Navigator.hasSplat( prefs, serviceItem.app.getId(), "collections_to_splat" ) ) {
                    splatView.setVisibility( View.VISIBLE );
                }
                else {
                    splatView.setVisibility( View.GONE );
                }

                break;
            case STK:
                if ( Navigator.hasSplat( prefs, "stickerpacks", "collections_to_splat" ) ) {
                    splatView.setVisibility( View.VISIBLE );
                }
                else {
                    splatView.setVisibility( View.GONE );
                }

                break;
            default:
                break;
            }

            titleView.setText( app.name );
            // Turning single-line off lets long service names wrap onto more lines.
            titleView.setSingleLine( false );

            // With no icon URL, only the four built-in ids get a drawable. Any other id logs an
            // error and keeps whatever image the view already showed; imageUrl is not reset in
            // this branch.
            if ( TextUtils.isEmpty( serviceItem.getIconUrl() ) ) {
                boolean icoFound = false;
                final String appId = serviceItem.app.getId();
                if ( "bbm_subscriptions".equals( appId ) ) {
                    imageView.setImageDrawable( adapter.fragment.context.getResources().getDrawable(
                            R.drawable.discover_subscription ) );
                    icoFound = true;
                }
                else {
                    if ( "bbmtoppicks".equals( appId ) ) {
                        imageView.setImageDrawable( adapter.fragment.context.getResources().getDrawable(
                                R.drawable.discover_top_picks ) );
                        icoFound = true;
                    }
                    else {
                        if ( "channelsmain".equals( appId ) ) {
                            imageView.setImageDrawable( adapter.fragment.context.getResources().getDrawable(
                                    R.drawable.discover_channels ) );
                            icoFound = true;
                        }
                        else {
                            if ( "stickerpacks".equals( appId ) ) {
                                imageView.setImageDrawable( adapter.fragment.context.getResources().getDrawable(
                                        R.drawable.discover_stickers ) );
                                icoFound = true;
                            }
                        }
                    }
                }
                if ( !icoFound ) {
                    Logger.error( "%sMissing the icon for service %s", "Services: ", app.toString() );
                }
            }
            else {
                // The drawable is cleared only when the URL changes. Rebinding from a.png to b.png
                // blanks the view before loading. Rebinding a.png again keeps the current image
                // and calls displayImage again.
                if ( !TextUtils.equals( imageUrl, serviceItem.getIconUrl() ) ) {
                    imageView.setImageDrawable( null );
                    imageUrl = serviceItem.getIconUrl();
                }

                ImageLoader.getInstance().displayImage( imageUrl, imageView );
            }

        }
    }
}
