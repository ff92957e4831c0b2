/*
 * Checks the utility helpers by calling each one with prepared input and comparing its output with
 * literal expected values. Robolectric supplies the Application context, the cache directory and
 * the main looper. Each test builds its own input: calendar offsets, JSON strings, files in the
 * cache directory, a GIF held in memory and a PNG. The time assertions depend on the clock at run
 * time, so every time value is built relative to now rather than fixed.
 */
package com.pellario.neon.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.pellario.neon.util.gif.GifDecoder;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.time.DurationFormatter;
import com.pellario.neon.util.time.TimeFormatSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** The rules the utility jobs rest on: time branches, string edge cases, JSON helpers, file copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    /**
     * Returns epoch millis for the given number of calendar days before now, set to the given hour
     * and minute 0 in the default time zone; seconds and millis keep their current values. For
     * example, at 10:00, daysBack(1, 23) is only 11 hours ago, yet it must count as one day, which
     * separates calendar days from elapsed hours.
     */
    private static long daysBack(int days, int hour) {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void timestampsPickTheirBranchByCalendarDay() {
        final long now = System.currentTimeMillis();
        // daysBack(0, 0) is today just after midnight, so the count must be 0 whatever time the
        // test runs.
        assertEquals(0, TimeFormatter.daysAgo(daysBack(0, 0), now));
        assertEquals(1, TimeFormatter.daysAgo(daysBack(1, 23), now));
        assertEquals(3, TimeFormatter.daysAgo(daysBack(3, 12), now));
        // A timestamp two days ahead gives a negative count, so callers cannot assume daysAgo is
        // zero or more.
        assertTrue(TimeFormatter.daysAgo(now + 2 * 86400000L, now) < 0);
        // Yesterday at 01:00 and yesterday at 23:00 fall on the same calendar day, so neither
        // counts as today, however few hours have passed.
        assertTrue(DateHelper.isYesterday(daysBack(1, 1)));
        assertFalse(DateHelper.isToday(daysBack(1, 23)));

        final Context context = RuntimeEnvironment.getApplication();
        final Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -3);
        // format takes seconds, hence the division by 1000; a time three years back must show its
        // year.
        assertTrue(TimeFormatter.format(context, old.getTimeInMillis() / 1000).contains(String.valueOf(old.get(Calendar.YEAR))));
        assertTrue(TimeFormatter.format(context, daysBack(0, 0) / 1000 + 60).contains(":"));
        // The expected word is English, so this assertion depends on the locale the test runs in.
        assertEquals("Yesterday", TimeFormatter.format(context, daysBack(1, 12) / 1000));
    }

    @Test
    public void stringHelpersHandleNullBlankAndMarkup() {
        // isBlank treats whitespace, including a newline, as blank, while isEmpty counts a single
        // space as content.
        assertTrue(StringUtils.isBlank(" \n"));
        assertFalse(StringUtils.isEmpty(" "));
        assertEquals("", StringUtil.normalize(null));
        // Every case-insensitive match is wrapped in bold tags and keeps the text's own case, here
        // "Wo" and "wo"; the ampersand in the rest is escaped to &amp;.
        assertEquals("Hello <b>Wo</b>rld &amp; <b>wo</b>", StringUtils.highlight("wo", "Hello World & wo"));
        // An empty query returns the text unchanged, with no empty matches wrapped.
        assertEquals("a.b", StringUtils.highlight("", "a.b"));
        // The leading space is trimmed before parsing; the US format then adds the grouping comma.
        assertEquals("1,234", StringUtils.formatNumber(" 1234", NumberFormat.getInstance(Locale.US)));
        // Input that is not a number comes back as given.
        assertEquals("n/a", StringUtils.formatCount("n/a", NumberFormat.getInstance(Locale.US)));
        // Each query word must match the start of some name word, in any order and ignoring case,
        // so "ohn" fails while "jose" matches the accented name.
        assertTrue(NameFilter.of("jo sm").matches("Smith, John"));
        assertFalse(NameFilter.of("ohn").matches("John"));
        assertTrue(NameFilter.of("jose").matches("José"));

        final TimeFormatSettings settings = TimeFormatSettings.getInstance();
        // Input is seconds: 7500 = 2×3600 + 300, giving 2 h and zero-padded 05 m; 3599 shows "59m"
        // without its 59 seconds; a negative input gives "0s". The context passed is null.
        assertEquals("2h 05m", DurationFormatter.getInstance().format(null, 7500, settings));
        assertEquals("59m", DurationFormatter.getInstance().format(null, 3599, settings));
        assertEquals("0s", DurationFormatter.getInstance().format(null, -5, settings));

        // The JSON array holds two regexes; "([" does not compile and is skipped, leaving one
        // pattern. The "TEL:123" match shows that patterns ignore case. Text that is not JSON
        // gives an empty list, not an exception.
        final UrlPatternList exclusions = new UrlPatternList("[\"^(sms|tel):.*$\", \"([\"]");
        assertEquals(1, exclusions.patterns.size());
        assertTrue(exclusions.patterns.get(0).matcher("TEL:123").find());
        assertTrue(new UrlPatternList("not json").patterns.isEmpty());
    }

    @Test
    public void jsonHelpersIgnoreFieldOrderAndConvertNestedValues() throws Exception {
        // Both objects have the same keys in a different order. areEqual ignores the order of keys
        // but not the order of array elements, and hashOf must agree with it.
        final JSONObject a = new JSONObject("{\"x\":1,\"y\":{\"p\":[1,\"2\"],\"q\":true}}");
        final JSONObject b = new JSONObject("{\"y\":{\"q\":true,\"p\":[1,\"2\"]},\"x\":1}");
        assertTrue(JsonUtils.areEqual(a, b));
        assertEquals(JsonUtils.hashOf(a), JsonUtils.hashOf(b));
        assertFalse(JsonUtils.areEqual(a, new JSONObject("{\"x\":1,\"y\":{\"p\":[\"2\",1],\"q\":true}}")));
        // null equals only null.
        assertFalse(JsonUtils.areEqual(a, null));
        assertTrue(JsonUtils.areEqual(null, null));

        // Lists, maps and int arrays are converted recursively into JSONArray and JSONObject; a
        // null element becomes JSONObject.NULL.
        final JSONArray converted = (JSONArray) JsonUtils.toJsonValue(Arrays.asList(Collections.singletonMap("k", new int[] {3}), null));
        assertEquals(3, converted.getJSONObject(0).getJSONArray("k").getInt(0));
        assertEquals(JSONObject.NULL, converted.get(1));

        // The copy is deep: changing a nested value in it leaves the original as it was.
        final JSONObject copy = JsonUtils.copy(a);
        copy.getJSONObject("y").put("q", false);
        assertTrue(a.getJSONObject("y").getBoolean("q"));
        // JSONObject does not override equals, so this passes only if the default object itself is
        // returned.
        assertEquals(b, JsonUtils.orDefault(null, b));
    }

    @Test
    public void fileCopyMakesFoldersReplacesTargetsAndReportsFailure() throws Exception {
        final File dir = RuntimeEnvironment.getApplication().getCacheDir();
        final File source = new File(dir, "source.bin");
        // The 20000 bytes vary from one position to the next, so a copy in the wrong order or at
        // the wrong offset would fail the array comparisons.
        final byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(data);
        }
        // The target's parent folders do not exist yet; copy must create them.
        final File target = new File(dir, "new/folder/target.bin");
        // The stale file holds 50000 bytes, more than the source, so copying over it must shorten
        // it, or the exact comparison on the read-back fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "stale.bin"))) {
            out.write(new byte[50000]);
        }
        assertTrue(FileCopier.copy(source, target));
        assertTrue(FileCopier.copy(source.getPath(), new File(dir, "stale.bin").getPath()));
        assertArrayEquals(data, FileCopier.readBytes(target.getPath()));
        assertArrayEquals(data, FileCopier.readBytes(new File(dir, "stale.bin").getPath()));
        assertEquals(FileCopier.computeMd5(source.getPath()), FileCopier.computeMd5(target.getPath()));
        // The hash of a file that does not exist must differ from the source's hash.
        assertNotEquals(FileCopier.computeMd5(source.getPath()), FileCopier.computeMd5(new File(dir, "other").getPath()));
        // A missing source gives false rather than an exception.
        assertFalse(FileCopier.copy(new File(dir, "missing"), new File(dir, "out")));
        // The extension is matched without regard to case and only on the name after the last
        // slash, so a folder called a.jpg does not count.
        assertTrue(FileCopier.isImageFile("a/b.JPG"));
        assertFalse(FileCopier.isImageFile("a.jpg/b"));
    }

    @Test
    public void permissionResultsNeedEveryGrant() {
        // Android uses 0 for granted and -1 for denied; an empty result array, as from an
        // interrupted request, counts as not granted.
        assertFalse(PermissionUtils.allGranted(new int[0]));
        assertFalse(PermissionUtils.allGranted(new int[] {0, -1}));
        assertTrue(PermissionUtils.isGranted(new int[] {0, 0}));
        // Each name loses its "android.permission." prefix and is paired, in order, with its
        // result.
        assertEquals("[CAMERA=granted, RECORD_AUDIO=denied]",
                PermissionUtils.describe(new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new int[] {0, -1}));
    }

    @Test
    public void gifFramesDecodeInOrderWithTheirDelays() {
        // The values are written as ints and narrowed to bytes, because Java bytes are signed and
        // cannot hold values above 127 as written.
        final int[] gif = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80, 0, 0, 0xFF, 0, 0, 0, 0, 0,
                0x21, 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
                0x21, 0xF9, 4, 0, 20, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 1, 0, 0x3B};
        final byte[] bytes = new byte[gif.length];
        for (int i = 0; i < gif.length; i++) {
            bytes[i] = (byte) gif[i];
        }
        final GifDecoder decoder = new GifDecoder();
        assertEquals(GifDecoder.STATUS_OK, decoder.decode(bytes));
        assertEquals(2, decoder.getFrameCount());
        assertEquals(200, decoder.getFrameDelay(1));
        // advance must come before each nextFrame; the first call moves to frame 0, and a call
        // past the last frame wraps back to index 0. The pixels are opaque red and then opaque
        // black in ARGB.
        decoder.advance();
        assertEquals(0xFFFF0000, decoder.nextFrame().getPixel(0, 0));
        decoder.advance();
        assertEquals(0xFF000000, decoder.nextFrame().getPixel(0, 0));
        decoder.advance();
        assertEquals(0, decoder.getCurrentIndex());
        // A fresh decoder given three bytes without a GIF header reports a format error.
        assertEquals(GifDecoder.STATUS_FORMAT_ERROR, new GifDecoder().decode(new byte[] {1, 2, 3}));
    }

    @Test
    public void imageLoaderShowsTheFileSampledToTheViewAndDropsCancelledLoads() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The expected 200×100 result is the 400×200 picture halved, keeping its 2:1 shape.
        final ImageDisplayRequest loader = new ImageDisplayRequest(context, 100);
        final ImageView shown = new ImageView(context);
        final ImageView recycled = new ImageView(context);
        loader.load(file.getPath(), shown);
        loader.load(file.getPath(), recycled);
        // The cancel comes before the load completes, so recycled must end with no drawable.
        ImageDisplayRequest.cancel(recycled);
        // The loop polls up to 250 times at 20 ms each, about 5 s. Robolectric runs tasks posted
        // to the main looper only when the looper is idled, so the loop idles it on each pass.
        for (int i = 0; i < 250 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        final Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(null, recycled.getDrawable());
    }
}
