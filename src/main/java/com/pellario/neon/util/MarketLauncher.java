package com.pellario.neon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.BrowserActivity;

import java.util.Locale;

public final class MarketLauncher {
    /**
     * Any exception from the package manager becomes null, which openStore treats as an unknown
     * installer.
     */
    private static String getInstallerPackage(final Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ex) {
            return null;
        }
    }

    public static void openStore(final Context context, final boolean vendingPreferred) {
        // The device language code, passed as hl so the store page matches the locale.
        final String label = Locale.getDefault().getLanguage();
        final String installer = getInstallerPackage(context);

        Installer installerType;
        if (TextUtils.isEmpty(installer)) {
            installerType = Installer.Unknown;
        } else if ("com.amazon.venezia".equals(installer)) {
            installerType = Installer.Amazon;
        } else if ("com.android.vending".equals(installer) || "com.google.android.feedback".equals(installer) ||
                   "com.google.market".equals(installer)) {
            installerType = Installer.Google;
        } else {
            installerType = Installer.Unknown;
            Logger.debug("Unknown installer package name: " + installer);
        }

        if (installerType == Installer.Amazon) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("amzn://apps/android?p=com.bbm")));
            } catch (ActivityNotFoundException ex) {
                if (vendingPreferred) {
                    BrowserActivity.openUrl("http://www.amazon.com/gp/mas/dl/android?p=com.bbm", context);
                }
            }
        } else {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.bbm&hl=" + label)));
            } catch (ActivityNotFoundException ex) {
                if (vendingPreferred) {
                    BrowserActivity.openUrl("http://play.google.com/store/apps/details?id=com.bbm&hl=" + label, context);
                }
            }
        }
    }

    private enum Installer {
        Amazon,
        Google,
        Unknown;
    }
}
