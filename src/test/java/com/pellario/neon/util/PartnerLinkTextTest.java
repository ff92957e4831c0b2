package com.pellario.neon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Texts in a partner app's link are URL-decoded; a broken escape keeps the text as sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartnerLinkTextTest {

    @Test
    public void decodesLinkTexts() {
        assertEquals("Pay 5 €", DialogUtils2.decodeMessage("Pay+5%20%E2%82%AC"));
        assertEquals("100%", DialogUtils2.decodeMessage("100%"));
        assertNull(DialogUtils2.decodeMessage(null));
    }
}
