/*
 * Handles a confirmed single tap on a service tile and opens the screen that matches the item's
 * service type. ServicesAdapter creates one listener per bind, holding the item, the default
 * preferences and the tile view. A GestureDetector fed by ServiceTouchListener delivers the taps.
 * Apps and subscriptions open AppDetailsActivity for a result and track an analytics click.
 * Collections open StoreContentActivity, the sticker entry opens the sticker pack list, and web
 * services open the channels screen or the service details. Collection, sticker and web taps also
 * clear the matching splat preference and hide the tile's splat.
 */
package com.pellario.neon.ui.discover;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.analytics.AnalyticsEvent;
import com.pellario.neon.analytics.AnalyticsProperty;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.ShopSource;
import com.pellario.neon.bali.ui.channels.ChannelsMainActivity;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.services.model.ServiceType;
import com.pellario.neon.ui.activities.AppDetailsActivity;
import com.pellario.neon.ui.activities.StickerPackListActivity;
import com.pellario.neon.ui.activities.StoreContentActivity;
import com.pellario.neon.util.ChannelJoinHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ServiceTapListener extends GestureDetector.SimpleOnGestureListener {

    final ServicesAdapter adapter;

    final ServiceItem item;

    final SharedPreferences preferences;

    final ServiceItemView view;

    ServiceTapListener( final ServicesAdapter servicesAdapter,
            final ServiceItem serviceItem,
            final SharedPreferences prefs,
            final ServiceItemView serviceView ) {
        super();

        adapter = servicesAdapter;
        item = serviceItem;
        preferences = prefs;
        view = serviceView;
    }

    @Override
    public boolean onSingleTapConfirmed( final MotionEvent event ) {

        // A null item, or an app with an empty id, opens nothing, but the tap still counts as
        // consumed.
        if ( item != null ) {
            final AppItem app = item.app;
            final String id = app.getId();

            // The games id runs ChannelJoinHelper and then still goes through the type switch
            // below, so a games item can also open a screen.
            if ( "games".equals( id ) ) {
                ChannelJoinHelper.onGamesSelected( adapter.fragment.getActivity() );
            }

            if ( !TextUtils.isEmpty( id ) ) {
                final Bundle bundle = adapter.fragment.getArguments();
                // Defaults to false when the fragment has no arguments or lacks the key. The value
                // is only forwarded to AppDetailsActivity.
                boolean afterPurchase = false;
                if ( null != bundle ) {
                    afterPurchase = bundle.getBoolean( "appUpdateAfterPurchase", false );
                }

                final ServiceType serviceType = ServiceType.from( app.type );

                switch ( serviceType ) {
                case APP:
                case SUB: {

                    final Intent intent = new Intent( adapter.fragment.context, AppDetailsActivity.class );
                    intent.putExtra( "app_id", id );
                    intent.putExtra( "appUpdateAfterPurchase", afterPurchase );

                    try {
                        // Request code 1 tags the result delivered back to the fragment's
                        // onActivityResult.
                        adapter.fragment.startActivityForResult( intent, 1 );

                        // Reached only if the launch did not throw, so a failed launch does not
                        // mark the app as viewed.
                        app.markViewed();
                    }
                    catch ( final IllegalStateException e ) {
                        Logger.error( e, "%sFailed to open details for %s", new Object[] {
                            "Services: ", app.name
                        } );
                    }
                    catch ( final ActivityNotFoundException e ) {
                        Logger.error( e, "%sFailed to navigate to application details activity %s", new Object[] {
                            "Services: ", app.name
                        } );
                    }

                    // Track the item selection from the store home page
                    AnalyticsTracker eventTracker = BbmApplication.getEventTracker();
                    // The click is tracked even when the details screen failed to open. It carries
                    // the app id and the store-home-page source as properties.
                    final ShopSource vgSelectionSource = ShopSource.StoreHomePage;
                    try {
                        final JSONObject jsonPayload = new JSONObject();
                        jsonPayload.put( AnalyticsProperty.StoreVGId.toString(), id );
                        jsonPayload.put( AnalyticsProperty.StoreVGSelectionSource.toString(), vgSelectionSource.toString() );
                        eventTracker.track( AnalyticsEvent.StoreVGActionClickEvent, jsonPayload );
                    }
                    catch ( final JSONException e ) {
                        // A JSON error only logs, and the click event is not sent.
                        Logger.error( e );
                    }
                    break;
                }
                case COL:
                    final Intent intent = new Intent( adapter.fragment.context, StoreContentActivity.class );
                    intent.putExtra( "collectionId", app.getId() );

                    // The subscriptions collection is typed SUBSCRIPTION and every other
                    // collection APP. The id comparison ignores case here.
                    if ( "bbm_subscriptions".equalsIgnoreCase( app.getId() ) ) {
                        intent.putExtra( "type", StoreItemType.SUBSCRIPTION );
                    }
                    else {
                        intent.putExtra( "type", StoreItemType.APP );
                    }

                    intent.putExtra( "collectionName", app.name );

                    try {
                        adapter.fragment.startActivity( intent );

                        // Splat clearing and the view counters run only after startActivity
                        // returns without throwing, so a failed launch leaves the splat visible.
                        Navigator.clearSplat( preferences, app.getId(), "collections_to_splat" );

                        // done with this splat
                        view.splatView.setVisibility( View.GONE );

                        // Mixpanel tracking for subscriptions viewed from Discover
                        if ( "bbm_subscriptions".equalsIgnoreCase( app.getId() ) ) {
                            final AnalyticsTracker eventTracker2 = BbmApplication.getEventTracker();
                            // Only the subscriptions and top-picks collections increment a counter
                            // on the tracker; other collections open without counting.
                            eventTracker2.subscriptionsViewCount++;
                            Logger.info( "Mixpanel Track Number of Subscriptions View from Discover: %d",
                                    eventTracker2.subscriptionsViewCount );
                        }

                        // Mixpanel tracking for View Top Picks from Discover
                        else if ( "bbmtoppicks".equalsIgnoreCase( app.getId() ) ) {
                            final AnalyticsTracker eventTracker3 = BbmApplication.getEventTracker();
                            eventTracker3.topPicksViewCount++;
                            Logger.info( "Mixpanel Track Number of Top Picks View from Discover: %d", eventTracker3.topPicksViewCount );
                        }
                    }
                    catch ( final IllegalStateException e ) {
                        Logger.error( e, "%sFailed to open collection %s", new Object[] {
                            "Services: ", app.name
                        } );
                    }
                    catch ( final ActivityNotFoundException e ) {
                        Logger.error( e, "%sFailed to navigate to store content activity %s", new Object[] {
                            "Services: ", app.name
                        } );
                    }
                    break;
                case STK:
                    final Intent intent1 = StickerPackListActivity.createIntent( adapter.fragment.context );

                    try {
                        adapter.fragment.startActivity( intent1 );

                        // Cleared under the fixed id stickerpacks in the collections set, the same
                        // key ServiceItemView checks when binding.
                        Navigator.clearSplat( preferences, "stickerpacks", "collections_to_splat" );

                        // done with this splat
                        view.splatView.setVisibility( View.GONE );

                        // Mixpanel tracking for stickers viewed from Discover
                        final AnalyticsTracker eventTracker4 = BbmApplication.getEventTracker();
                        // The sticker counter is incremented only after a successful launch, like
                        // the collection counters.
                        eventTracker4.stickersViewCount++;
                        Logger.info( "Mixpanel Track Number of Stickers View from Discover: %d", eventTracker4.stickersViewCount );
                    }
                    catch ( final IllegalStateException e ) {
                        Logger.error( e, "%sFailed to open stickers packs", new Object[] {
                            "Services: "
                        } );
                    }
                    catch ( final ActivityNotFoundException e ) {
                        Logger.error( e, "%sFailed to navigate to store content activity", new Object[] {
                            "Services: "
                        } );
                    }
                    break;
                case WEB:
                case ADVANCED_WEB: {
                    // open the channels activity directly
                    if ( "channelsmain".equals( app.getId() ) ) {
                        final Intent channelIntent = new Intent( adapter.fragment.context, ChannelsMainActivity.class );
                        try {
                            adapter.fragment.startActivity( channelIntent );
                        }
                        catch ( final IllegalStateException exception ) {
                            Logger.error( exception, "%sFailed to open channels", new Object[] {
                                "Services: "
                            } );
                        }
                        catch ( final ActivityNotFoundException exception ) {
                            Logger.error( exception, "%sFailed to navigate to channels activity", new Object[] {
                                "Services: "
                            } );
                        }
                    }
                    else {
                        // Any web service other than channels goes to the service details through
                        // ServicesFragment, with the whole item.
                        ServicesFragment.openServiceDetails( adapter.fragment, item );
                    }

                    // Unlike the collection and sticker cases, the web splat is cleared even if
                    // opening the channels activity threw.
                    Navigator.clearSplat( preferences, app.getId(), "services_to_splat" );

                    // done with this splat
                    view.splatView.setVisibility( View.GONE );
                    break;
                }
                // Unknown service types open nothing; only the games handling above may have run.
                default:
                }
            }

        }

        // Reports the tap as consumed on every path, including when nothing was opened.
        return true;
    }
}
