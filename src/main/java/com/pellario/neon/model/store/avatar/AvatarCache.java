package com.pellario.neon.model.store.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.RequestAvatar;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.util.ObservableValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The avatars of users, channels and files. BbmdsModel keeps its entries ("userUri#hash") and
 * queues the keys to fetch; processPending asks the core for each one as a requestAvatar with a
 * stream id, and the stream the core sends back becomes the avatar and is kept on disk.
 */
public final class AvatarCache implements EventListener {

    /** How many avatars are read straight from disk in getAvatar; the rest are fetched. */
    public static final int DISK_LOAD_LIMIT = 50;
    /** How many of the newest avatar entries are held strongly. */
    public static final int RETAINED_LIMIT = 100;
    /** How many avatar requests may wait on the core at once. */
    private static final int REQUEST_LIMIT = 4;

    public final Context context;
    public final Map<String, ObservableValue<AdCreativeData>> entries = new ConcurrentHashMap<>();
    public final LinkedList<String> pendingKeys = new LinkedList<>();
    public final LinkedList<ObservableValue<AdCreativeData>> retained = new LinkedList<>();
    /** Decoded avatars by key (file URIs, hashes and initials). */
    public final LruCache<String, AdCreativeData> imageCache = new LruCache<>(64);
    /** Requests sent to the core and not yet answered: stream id to the key asked for. */
    public final Map<String, String> pendingRequests = new HashMap<>();
    public final DiskCache diskCache;
    public int diskLoads;
    public BitmapDrawable channelDefault;
    public Drawable partnerDefault;
    private final AppEnvironment engine;
    private int nextStream;

    public AvatarCache(AppEnvironment engine, Context context, BbmdsModel model) {
        this.engine = engine;
        this.context = context;
        this.diskCache = new DiskCache(new File(context.getCacheDir(), "avatars"));
        engine.addListener(this);
    }

    public Drawable getPlaceholder() {
        return context.getResources().getDrawable(R.drawable.default_avatar);
    }

    public Drawable getFallback() {
        return context.getResources().getDrawable(R.drawable.default_channel);
    }

    /** Called after an avatar was read from disk in place of a fetch. */
    public void onDiskLoaded() {
        Logger.debug("AvatarCache: %d avatars read from disk", diskLoads);
    }

    /** Sends a request for each queued key, while fewer than REQUEST_LIMIT are waiting. */
    public void processPending() {
        while (!pendingKeys.isEmpty() && pendingRequests.size() < REQUEST_LIMIT) {
            String key = pendingKeys.removeFirst();
            String streamId = "avatar" + (++nextStream);
            pendingRequests.put(streamId, key);
            String userUri = key.substring(0, key.lastIndexOf('#'));
            engine.send(new RequestAvatar(userUri).setStreamId(streamId).toMessage());
        }
    }

    /** The avatar showing a letter, for contacts without a picture of their own. */
    public DataSource<AdCreativeData> loadByInitial(char initial) {
        String key = "initial:" + Character.toUpperCase(initial);
        AdCreativeData data = imageCache.get(key);
        if (data == null) {
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(0x5c, 0x6b, 0xc0));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(56);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(key.substring(8), 48, 48 - (paint.descent() + paint.ascent()) / 2, paint);
            data = new AdCreativeData(new BitmapDrawable(context.getResources(), bitmap));
            imageCache.put(key, data);
        }
        return new ObservableValue<AdCreativeData>(data);
    }

    /** A channel's avatar by its hash, from the disk cache, else the fallback. */
    public DataSource<AdCreativeData> loadAvatar(String hash, boolean isPrivate, Drawable fallback) {
        DataSource<AdCreativeData> data = loadByKey(hash);
        return data != null ? data : new ObservableValue<AdCreativeData>(new AdCreativeData(fallback));
    }

    /** An avatar by key: a file URI is read from that file, anything else from the disk cache. */
    public DataSource<AdCreativeData> loadByKey(String key) {
        AdCreativeData data = imageCache.get(key);
        if (data == null) {
            byte[] bytes;
            Uri uri = Uri.parse(key);
            if ("file".equals(uri.getScheme())) {
                bytes = DiskCache.readFile(new File(uri.getPath()));
            } else {
                bytes = diskCache.read(key);
            }
            if (bytes == null || BitmapFactory.decodeByteArray(bytes, 0, bytes.length) == null) {
                return null;
            }
            data = new AdCreativeData(context.getResources(), bytes);
            imageCache.put(key, data);
        }
        return new ObservableValue<AdCreativeData>(data);
    }

    /** A stream the core sent for an avatar request: the avatar is shown and kept on disk. */
    @Override
    public void onEvent(EventMessage message) {
        if (message.stream == null) {
            return;
        }
        String key;
        synchronized (this) {
            key = pendingRequests.remove(message.type);
        }
        if (key == null) {
            return;
        }
        ObservableValue<AdCreativeData> entry = entries.get(key);
        if (entry != null && message.stream.length > 0) {
            diskCache.write(key, message.stream);
            entry.set(new AdCreativeData(context.getResources(), message.stream));
        }
        processPending();
    }

    /** The core restarted: requests in flight are asked for again. */
    @Override
    public void onReset() {
        synchronized (this) {
            pendingKeys.addAll(0, pendingRequests.values());
            pendingRequests.clear();
        }
        processPending();
    }

    /** Avatar bytes kept as files, one per key. */
    public static final class DiskCache {

        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        private File fileOf(String key) {
            return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
        }

        /** The bytes kept for a key, or null when there are none. */
        public byte[] read(String key) {
            return readFile(fileOf(key));
        }

        public void write(String key, byte[] bytes) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
                out.write(bytes);
            } catch (IOException e) {
                Logger.error(e, "AvatarCache: cannot keep avatar %s", key);
            }
        }

        static byte[] readFile(File file) {
            if (!file.isFile()) {
                return null;
            }
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                return bytes;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
