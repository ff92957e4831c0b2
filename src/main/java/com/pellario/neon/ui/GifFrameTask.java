/*
 * Runnable that advances the given GifImageView by one frame each time it runs.
 */
package com.pellario.neon.ui;

final class GifFrameTask
    implements Runnable
{
    final GifImageView view;

    GifFrameTask(GifImageView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.advanceFrame();
    }
}
