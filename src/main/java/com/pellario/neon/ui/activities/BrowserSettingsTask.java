package com.pellario.neon.ui.activities;

import android.os.Build;

import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.UrlPatternList;

/**
 * Reads adUISettings from the global config into BrowserActivity's static URL exclusions and
 * minimum in-app browser API level.
 */
final class BrowserSettingsTask extends BackgroundTask2
{
    BrowserSettingsTask()
    {
        super((byte) 0);
    }

    @Override
    public void execute() throws TaskException
    {
        Logger.debug("BrowserActivity: Run uiSettingsMonitor");

        final AdRepository adsModel = (AdRepository) BbmApplication.getContactsModel();
        final ConfigEntry globalEntry = adsModel.getGlobal("adUISettings");

        // Until the entry has loaded, both statics keep their previous values.
        if (globalEntry.state != TriState.YES)
        {
            Logger.debug("BrowserActivity: Waiting for global parameters");
        }
        else
        {
            // Fetch the list of URL patterns that should never be handled in a WebView
            final String urlExclusions = globalEntry.getJson().optString("urlExclusions", "");

            Logger.debug("BrowserActivity: urlExclusions=" + urlExclusions);

            final UrlPatternList patternList = new UrlPatternList(urlExclusions);

            // A non-empty configured list always replaces the current one. A missing or empty one
            // keeps what is set.
            if (!patternList.patterns.isEmpty())
            {
                BrowserActivity.excludedUrlPatterns = patternList;
            }
            else
            {
                // Defaults are used only when nothing usable was set before.
                if (BrowserActivity.excludedUrlPatterns == null
                        || BrowserActivity.excludedUrlPatterns.patterns.isEmpty())
                {
                    // Only set the default patterns if no patterns were set before.
                    // Set default patterns and exclusions that should never be presented in-app.
                    final String defaultUrlExclusions =
                    // Avoid any non-HTTP(S) scheme
                            "[\"(?!^https?://)(^(?=([a-z][a-z0-9+-.]+://)))\","
                                    // Avoid anything Google Maps
                                    + "\"^(https?://)?(www\\.)?(google\\.[a-z]+/maps|goo\\.gl/maps|shop\\.appvendor\\.example)($|\\/.*$)\","
                                    // Avoid anything Google Play
                                    + "\"^(https?://)?(play\\.google\\.com)($|\\/.*$)\","
                                    // Exclude SMS, MAILTO and TEL schemes
                                    + "\"^(sms|mailto|tel):.*$\""
                                    + "]";

                    BrowserActivity.excludedUrlPatterns = new UrlPatternList(defaultUrlExclusions);
                }
            }

            // A missing key falls back to "19".
            final String minSdkCandidate = globalEntry.getJson().optString("webViewMinOS",
                    Integer.toString(Build.VERSION_CODES.KITKAT));

            Logger.debug("BrowserActivity: webViewMinOS=" + minSdkCandidate);

            // Both the parse path and the catch overwrite this starting value.
            int minSdk = 0;

            try
            {
                minSdk = Integer.parseInt(minSdkCandidate);
            }
            catch (final NumberFormatException exc)
            {
                Logger.warn("BrowserActivity: Cannot parse webViewMinOS = " + minSdkCandidate);
                // Unparsable text such as "abc" falls back to 19.
                minSdk = Build.VERSION_CODES.KITKAT;
            }

            // Values below 19 are ignored and replaced by 19

            if (minSdk >= Build.VERSION_CODES.KITKAT)
            {
                // "21" gives 21, while "16" or a negative value gives 19.
                BrowserActivity.minInAppBrowserSdk = minSdk;
            }
            else
            {
                Logger.warn("BrowserActivity: Ignore value for min in-app browser api level " + minSdk
                        + ",  api level cannot be lower than 19");
                BrowserActivity.minInAppBrowserSdk = Build.VERSION_CODES.KITKAT;
            }

            Logger.debug("BrowserActivity: Min in-app browser api level = "
                    + BrowserActivity.minInAppBrowserSdk);
        }
    }
}
