// Stand-in for the Barcode Scanner app's DecodeFormatManager (com.google.zxing.client.android),
// which no registry serves: the barcode formats a scan request asks for.
package com.google.zxing.client.android;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class DecodeFormatManager {
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    static {
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }

    private DecodeFormatManager() {
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        String formats = intent.getStringExtra("SCAN_FORMATS");
        return parse(formats == null ? null : Arrays.asList(formats.split(",")), intent.getStringExtra("SCAN_MODE"));
    }

    public static Collection<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
        List<String> formats = inputUri.getQueryParameters("SCAN_FORMATS");
        if (formats != null && formats.size() == 1 && formats.get(0) != null) {
            formats = Arrays.asList(formats.get(0).split(","));
        }
        return parse(formats, inputUri.getQueryParameter("SCAN_MODE"));
    }

    /** The named formats, else those of the mode, else null for every format. */
    private static Collection<BarcodeFormat> parse(List<String> formats, String mode) {
        if (formats != null && !formats.isEmpty()) {
            Set<BarcodeFormat> result = EnumSet.noneOf(BarcodeFormat.class);
            try {
                for (String format : formats) {
                    // Names are trimmed here, so " EAN_13" from "QR_CODE, EAN_13" is found; the
                    // Barcode Scanner app passes each name to valueOf as is, where it throws and
                    // the mode decides.
                    result.add(BarcodeFormat.valueOf(format.trim()));
                }
                return result;
            } catch (IllegalArgumentException e) {
                // an unknown name falls back to the mode
            }
        }
        if ("PRODUCT_MODE".equals(mode)) {
            return PRODUCT_FORMATS;
        }
        if ("ONE_D_MODE".equals(mode)) {
            return ONE_D_FORMATS;
        }
        if ("QR_CODE_MODE".equals(mode)) {
            return EnumSet.of(BarcodeFormat.QR_CODE);
        }
        if ("DATA_MATRIX_MODE".equals(mode)) {
            return EnumSet.of(BarcodeFormat.DATA_MATRIX);
        }
        return null;
    }
}
