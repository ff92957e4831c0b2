/*
 * Shows a chat's picture in an AvatarView, either a single loaded image or one bitmap composed
 * from several participants' pictures. For several participants, setContent starts a background
 * task that reads up to four avatars from the ads model, tiles them with combine and sets the
 * result as the drawable. release, or detaching from the window, stops that task, so an earlier
 * task cannot later replace the image shown. onDraw clips the picture to a circle when rounded is
 * set, then draws a ring when the border colour is non-zero.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar of a chat: one picture, or the pictures of up to four participants side by side,
 * kept up to date. It may be drawn as a circle and ringed with a border.
 */
public class MultiAvatarView extends AvatarView {
    /**
     * Matches the four quarters that combine lays out for three or four pictures.
     */
    private static final int MAX_AVATARS = 4;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private boolean rounded = true;
    private BackgroundTask2 participantsMonitor;

    public MultiAvatarView(Context context) {
        this(context, null);
    }

    public MultiAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp in pixels, e.g. density 3 gives a 6 px stroke.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Colour 0 means no ring: onDraw skips the border until setBorderColor gives a non-zero
        // colour.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        invalidate();
    }

    /**
     * Shows a group's picture.
     */
    public void bind(Channel group, ImageDisplayRequest loader) {
        // Stops any participants task first, so it cannot overwrite the group's picture
        // afterwards.
        release();
        loader.load(group.avatarUrl, this);
    }

    /**
     * Shows the pictures of the first participants; a single one fills the view.
     */
    public void setContent(final List<Contact> participants) {
        // An empty list falls through to the task; combine then returns null and clears the image.
        if (participants.size() == 1) {
            setContent(participants.get(0));
            return;
        }
        release();
        participantsMonitor = new BackgroundTask2() {
            @Override
            protected void execute() throws TaskException {
                List<Drawable> pictures = new ArrayList<Drawable>();
                // Avatars that are null or have no drawable are skipped, so the layout follows how
                // many pictures arrived: four participants with one missing are drawn as three.
                for (int i = 0; i < participants.size() && i < MAX_AVATARS; i++) {
                    AdCreativeData picture = BbmApplication.getAdsModel().getAvatarForUser(participants.get(i)).get();
                    if (picture != null && picture.drawable != null) {
                        pictures.add(picture.drawable);
                    }
                }
                // With no pictures, combine returns null and the image is cleared.
                setImageDrawable(combine(pictures));
            }
        };
        participantsMonitor.start();
    }

    @Override
    public void release() {
        stopParticipants();
        super.release();
    }

    private void stopParticipants() {
        if (participantsMonitor != null) {
            participantsMonitor.stop();
            participantsMonitor = null;
        }
    }

    /**
     * Two pictures stand side by side; three or four share the quarters.
     */
    private Drawable combine(List<Drawable> pictures) {
        // The view's width, but at least 48 dp, so a view not yet laid out (width 0) still gets a
        // bitmap, e.g. 96 px at density 2.
        int size = Math.max(getWidth(), (int) (48 * getResources().getDisplayMetrics().density));
        if (pictures.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int count = pictures.size();
        for (int i = 0; i < count; i++) {
            Rect cell;
            if (count == 1) {
                cell = new Rect(0, 0, size, size);
            } else if (count == 2) {
                // With size 96, picture 0 spans x 0 to 48 and picture 1 spans x 48 to 96, each at
                // full height.
                cell = new Rect(i * size / 2, 0, (i + 1) * size / 2, size);
            } else {
                // i % 2 picks the column and i / 2 the row; with size 96 the third picture fills
                // (0,48)-(48,96), and three pictures leave the bottom-right quarter empty.
                cell = new Rect((i % 2) * size / 2, (i / 2) * size / 2, (i % 2 + 1) * size / 2, (i / 2 + 1) * size / 2);
            }
            // A mutated copy from the constant state takes the new bounds, so the shared drawable
            // shown elsewhere is not resized; a drawable without a constant state is drawn as it
            // is.
            Drawable picture = pictures.get(i).getConstantState() == null ? pictures.get(i) : pictures.get(i).getConstantState().newDrawable().mutate();
            picture.setBounds(cell);
            picture.draw(canvas);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the task is stopped, so the current image stays for when the view is attached
        // again.
        stopParticipants();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side, so the circle fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (rounded) {
            clip.reset();
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
            // The save and restore keep the clip to the picture alone, so the ring drawn
            // afterwards is not clipped.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (borderPaint.getColor() != 0) {
            // Inset by half the stroke so the whole ring stays inside the view, e.g. 96 px with a
            // 6 px stroke gives radius 45.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
