package com.pellario.neon.util;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The country choice of a new channel: positions in the country_names list and ISO codes.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    private static List<String> names() {
        return Arrays.asList(BbmApplication.getInstance().getResources().getStringArray(R.array.country_names));
    }

    /** The position of the code's country in the list; 0 for an unknown or missing code. */
    public static int getCountryIndex(String countryCode) {
        if (StringUtils.isBlank(countryCode)) {
            return 0;
        }
        final int index = names().indexOf(new Locale("", countryCode.trim()).getDisplayCountry(Locale.ENGLISH));
        return Math.max(0, index);
    }

    /** The ISO code of the country at the position; "" outside the list. */
    public static String getCountryCode(int position) {
        final List<String> names = names();
        if (position < 0 || position >= names.size()) {
            return "";
        }
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.ENGLISH).equals(names.get(position))) {
                return code;
            }
        }
        return "";
    }
}
