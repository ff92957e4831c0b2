/*
 * Builds ExoPlayer video and audio renderers for a URL in two ways: one demuxes a single media
 * file directly, the other first fetches an HLS playlist and then streams its chunks. Each
 * PlayerComponent yields a PlayerFactory per URL. Its createAsync delegates to
 * createRenderersAsync and wraps the resulting renderer pair in a PlayerWrapper around a
 * two-renderer ExoPlayer. All components share one static bandwidth meter, and each HLS component
 * reuses one data source and one load control for every factory it creates.
 */
package com.jalsafen.videoplayer.hls;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.jalsafen.videoplayer.PlayerWrapper;

import java.io.IOException;

public class CoreKt {
    /**
     * Per-allocation size given to DefaultAllocator: 256 * 4 = 1024 bytes.
     */
    static final int BUFFER_SEGMENT_SIZE = 256 * 4;
    /**
     * Buffer size requested by the sample sources: 256 * 2048 = 524288 bytes, i.e. 512 KiB.
     */
    static final int VIDEO_BUFFER_SEGMENTS_SIZE = 256 * 2048;
    /**
     * Every data source and HLS chunk source built here records to and reads from this one
     * bandwidth estimate.
     */
    public static final DefaultBandwidthMeter bwMeter = new DefaultBandwidthMeter();

    /**
     * Uses 1024-byte allocations and a 512 KiB sample source buffer.
     */
    public static PlayerComponent defaultHlsComponent(Context context) {
        return hlsComponent(context, BUFFER_SEGMENT_SIZE, VIDEO_BUFFER_SEGMENTS_SIZE);
    }

    /**
     * Plays a single non-HLS media URL through an ExtractorSampleSource, so no playlist fetch
     * happens before the renderers exist.
     */
    public static PlayerComponent defaultExtractorComponent(final Context context) {
        return new PlayerComponent() {
            @Override
            public PlayerFactory newFetchers(String url, MediaCodecVideoTrackRenderer.EventListener listener) {
                return new PlayerFactory() {
                    @Override
                    public Cancelable createAsync(final OnPlayerCreated callback, ErrorHandler errorHandler) {
                        return createRenderersAsync(new OnRendererCreated() {
                            @Override
                            public void onRenderers(MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer) {
                                // A renderer count of 2 matches the video and audio renderer
                                // passed alongside it.
                                PlayerWrapper playerWrapper = new PlayerWrapper(ExoPlayer.Factory.newInstance(2), videoRenderer, audioRenderer);

                                callback.onPlayerCreated(playerWrapper);
                            }
                        }, errorHandler);
                    }

                    @Override
                    public Cancelable createRenderersAsync(OnRendererCreated callback, ErrorHandler errorHandler) {
                        // Runs synchronously: the callback fires on the calling thread before this
                        // returns, hence the no-op Cancelable. The try also wraps
                        // callback.onRenderers, so a RuntimeException thrown by the callback,
                        // including PlayerWrapper creation in createAsync, also reaches
                        // errorHandler.
                        try {
                            DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);

                            String userAgents = "kmkexoplayer";
                            DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bwMeter, userAgents);
                            // This one sample source is shared by both renderers below.
                            ExtractorSampleSource sampleSource
                                    = new ExtractorSampleSource(Uri.parse(url), dataSource, allocator, VIDEO_BUFFER_SEGMENTS_SIZE);

                            MediaCodecVideoTrackRenderer videoRenderer
                                    = new MediaCodecVideoTrackRenderer(
                                    context,
                                    sampleSource,
                                    MediaCodecSelector.DEFAULT,
                                    MediaCodecVideoTrackRenderer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                            MediaCodecAudioTrackRenderer audioRenderer
                                    = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT);

                            callback.onRenderers(videoRenderer, audioRenderer);
                        } catch (RuntimeException e) {
                            errorHandler.onError(e);
                        }

                        return new NotCancelable();
                    }
                };
            }
        };
    }

    /**
     * The data source and load control are made once, when the component is built, so every
     * factory and player from this component uses the same pair. bufferSegmentsSize sets the
     * allocator's per-allocation size and videoBufferSegmentsSize the HLS sample source buffer.
     */
    public static PlayerComponent hlsComponent(final Context context, int bufferSegmentsSize, final int videoBufferSegmentsSize) {
        final DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bwMeter, "exoplayer");

        final DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(bufferSegmentsSize));

        return new PlayerComponent() {

            @Override
            public PlayerFactory newFetchers(final String url, final MediaCodecVideoTrackRenderer.EventListener eventListener) {
                return new PlayerFactory() {
                    @Override
                    public Cancelable createAsync(final OnPlayerCreated callback, ErrorHandler errorHandler) {

                        return createRenderersAsync(new OnRendererCreated() {
                            @Override
                            public void onRenderers(MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer) {
                                PlayerWrapper playerWrapper = new PlayerWrapper(ExoPlayer.Factory.newInstance(2), videoRenderer, audioRenderer);

                                callback.onPlayerCreated(playerWrapper);
                            }
                        }, errorHandler);
                    }

                    @Override
                    public Cancelable createRenderersAsync(final OnRendererCreated callback, final ErrorHandler errorHandler) {
                        // The playlist fetch starts in the instance initializer, so building this
                        // object starts loading, and the caller gets it back at once as a handle.
                        Cancelable cancelable = new Cancelable() {
                            // Setting this only suppresses callbacks: a playlist arriving later
                            // yields no renderers, and a later error is dropped. The fetch itself
                            // keeps running.
                            boolean cancelled = false;

                            {
                                ManifestFetcher<HlsPlaylist> playlistFetcher = new ManifestFetcher<>(url,
                                        dataSource, new HlsPlaylistParser());

                                ManifestFetcher.ManifestCallback<HlsPlaylist> manifestCallback
                                        = new ManifestFetcher.ManifestCallback<HlsPlaylist>() {
                                    @Override
                                    public void onSingleManifest(HlsPlaylist hlsPlaylist) {
                                        // Returning here means a cancelled request never reaches
                                        // callback.
                                        if (cancelled) {
                                            return;
                                        }
                                        // Build the video/audio renderers.
                                        HlsChunkSource chunkSource
                                                = new HlsChunkSource(true /* isMaster */, dataSource,
                                                hlsPlaylist, DefaultHlsTrackSelector.newDefaultInstance(context), bwMeter,
                                                new PtsTimestampAdjusterProvider());

                                        // Every HLS sample source from this component draws its
                                        // memory from the same loadControl.
                                        HlsSampleSource sampleSource
                                                = new HlsSampleSource(chunkSource, loadControl,
                                                videoBufferSegmentsSize);

                                        // Passes a 5000 ms joining time and posts decoder events
                                        // to eventListener on the main thread. It also reports
                                        // dropped frames once 60 have accumulated.
                                        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(
                                                context, sampleSource, MediaCodecSelector.DEFAULT,
                                                MediaCodecVideoTrackRenderer.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                                                5000, new Handler(Looper.getMainLooper()), eventListener, 60);

                                        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                                                MediaCodecSelector.DEFAULT);

                                        callback.onRenderers(videoRenderer, audioRenderer);
                                    }

                                    @Override
                                    public void onSingleManifestError(IOException e) {
                                        // An error that arrives after cancel() is not reported.
                                        if (cancelled) {
                                            return;
                                        }
                                        errorHandler.onError(e);
                                    }
                                };

                                // Loads the playlist once, with no refresh, and runs both
                                // callbacks on the main looper, so renderers are built and handed
                                // to callback on the main thread.
                                playlistFetcher.singleLoad(Looper.getMainLooper(), manifestCallback);
                            }

                            @Override
                            public void cancel() {
                                cancelled = true;
                            }
                        };

                        return cancelable;
                    }
                };
            }
        };
    }

    /**
     * Returned when the work has already finished by the time the handle exists, so cancel() has
     * nothing to stop.
     */
    public static class NotCancelable implements Cancelable {
        @Override
        public void cancel() {
        }
    }
}
