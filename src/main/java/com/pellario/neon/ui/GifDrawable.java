/*
 * Animated GIF drawable backed by a GifDecoder. decode and decodeFromString turn GIF bytes into a
 * drawable, but only when there are at least two frames; the drawable then owns the decoder. It
 * holds one current frame bitmap, which prepareFrames and advanceFrame replace by advancing the
 * decoder, and which draw paints. Frame delays shorter than 20 are raised to 100. The frame-time
 * fields are only stored and returned here.
 */
package com.pellario.neon.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.pellario.neon.Logger;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.gif.GifDecoder;

public final class GifDrawable
    extends Drawable
{
    /**
     * Null before any frame is decoded or when the decoder yields none; draw then paints nothing
     * and the intrinsic size is -1.
     */
    protected Bitmap frame;
    protected GifDecoder decoder;
    /**
     * Sum of the adjusted delays of every frame, fixed at construction.
     */
    protected int totalDuration;
    protected long frameTime;
    protected long nextFrameTime;

    private GifDrawable(GifDecoder decoder)
    {
        frameTime = 0;
        nextFrameTime = 0;
        this.decoder = decoder;
        // Example: delays 0, 50 and 10 give 100 + 50 + 100 = 250.
        for ( int i = 0; i < this.decoder.getFrameCount(); i++ )
        {
            totalDuration += frameDelay( i );
        }
        if ( this.decoder.getFrameCount() != 0 )
        {
            prepareFrames();
        }
    }

    /**
     * This method returns the internal data of this drawable.
     *
     * @return A raw byte array containing the GIF frame information.
     */
    public final byte[] getBytes()
    {
        return decoder.getBytes();
    }

    /**
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public final void draw(Canvas canvas)
    {
        if ( frame != null )
        {
            canvas.drawBitmap( frame, 0, 0, null );
        }
    }

    /**
     * Prepare the individual animiation frames
     */
    public final void prepareFrames()
    {
        // With currentFrame fixed at 1, a decoder of one or no frames is rewound first. The loop
        // then advances and decodes twice, leaving the second decoded frame in frame.
        final int currentFrame = 1;
        if ( currentFrame >= decoder.getFrameCount() )
        {
            decoder.rewind();
        }
        for ( int i = 0; i <= currentFrame; i++ )
        {
            decoder.advance();
            frame = decoder.nextFrame();
        }
    }

    /**
     * Each call moves one step and replaces frame with the newly decoded bitmap; the old bitmap is
     * not recycled here.
     */
    public final void advanceFrame()
    {
        decoder.advance();
        frame = decoder.nextFrame();
    }

    /**
     * Fetches the bitmap for the current animation frame
     *
     * @return The current animation frame Bitmap
     */
    public final Bitmap getFrame()
    {
        return frame;
    }

    /**
     * This method returns the delay of the current frame.
     *
     * @return The period of time that the image will pause before advancing to the next frame.
     */
    public final int getFrameDelay()
    {
        // Uses the decoder's current index, so it reports the delay of the frame last advanced to,
        // with the same adjustment.
        return frameDelay( decoder.getCurrentIndex() );
    }

    private int frameDelay(final int frameIndex)
    {
        final int delay = decoder.getFrameDelay( frameIndex );
        // A delay of 10 becomes 100, while 20 or more is kept as is.
        return delay < 20 ? 100 : delay;
    }

    /**
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public final void setAlpha(int alpha)
    {
    }

    /**
     * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
     */
    @Override
    public final void setColorFilter(ColorFilter cf)
    {
    }

    /**
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public final int getOpacity()
    {
        // -3 is the value of PixelFormat.TRANSLUCENT.
        return -3;
    }

    /**
     * @see android.graphics.drawable.Drawable#getIntrinsicWidth()
     */
    @Override
    public final int getIntrinsicWidth()
    {
        // -1 is the Drawable convention for having no intrinsic size, used until a frame exists.
        return frame == null ? -1 : frame.getWidth();
    }

    /**
     * @see android.graphics.drawable.Drawable#getIntrinsicHeight()
     */
    @Override
    public final int getIntrinsicHeight()
    {
        return frame == null ? -1 : frame.getHeight();
    }

    public static GifDrawable decodeFromString(final String filename)
    {
        // The whole file is read into memory; a null or empty result makes decode return null.
        final byte[] data = FileCopier.readBytes( filename );
        return decode( data );
    }

    public static GifDrawable decode(final byte[] data)
    {
        GifDrawable drawable = null;
        // Null data, empty data, a non-zero decoder status, a single frame, a non-positive total
        // duration, or any Exception or OutOfMemoryError all produce null.
        if ( data != null && data.length != 0 )
        {
            // A non-zero status, or no drawable made, releases the decoder at the end
            int status = 1;
            GifDecoder decoder = null;
            try
            {
                decoder = new GifDecoder();
                status = decoder.decode( data );

                if ( status == 0 )
                {
                    try
                    {
                        if ( decoder.getFrameCount() > 1 )
                        {
                            drawable = new GifDrawable( decoder );
                            if ( drawable.totalDuration <= 0 )
                            {
                                drawable = null;
                                status = 1;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.logException( e );
                        drawable = null;
                        status = 1;
                    }
                    catch (OutOfMemoryError e)
                    {
                        Logger.logException( e );
                        drawable = null;
                        status = 1;
                    }
                }
            }
            catch (Exception e)
            {
                drawable = null;
                Logger.logException( e );
            }
            catch (OutOfMemoryError e)
            {
                drawable = null;
                Logger.logException( e );
            }
            finally
            {
                // When a drawable is returned the decoder stays open, owned by that drawable; in
                // every other case it is released here.
                if ( decoder != null && ( status != 0 || drawable == null ) )
                {
                    decoder.release();
                }
            }
        }
        else
        {
            drawable = null;
        }
        return drawable;
    }

    public final void setFrameTime(final long frameTime)
    {
        this.frameTime = frameTime;
    }

    public final long getFrameTime()
    {
        return frameTime;
    }

    public final void setNextFrameTime(final long nextFrameTime)
    {
        this.nextFrameTime = nextFrameTime;
    }

    public final long getNextFrameTime()
    {
        return nextFrameTime;
    }
}
