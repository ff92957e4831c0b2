/*
 * Builds the loading screen in code: a row of three colored squares, a stage line, and the
 * whitelisting and report-problem views. startAnimation bounces the squares one after another and
 * posts LoadingRunnable when each round ends. The state and contact-access tasks run only between
 * resume and pause. Static helpers let them change the stage text, show the contact prompt and
 * start a timing event, which advanceSetup or onDestroy stops.
 */
package com.pellario.neon.setup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ObservableValue;

/**
 * Shown while the account is being set up: three bouncing icons and the stage reached, with the
 * contact prompt when setup asks for it. Leaves once setup is past loading.
 */
public final class LoadingActivity extends SetupBaseActivity {
    LinearLayout container;
    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    private TextView stageView;
    /**
     * Set to true when the contact prompt is shown; nothing in this class sets it back.
     */
    final ObservableValue<Boolean> contactPromptVisible = new ObservableValue<>(Boolean.FALSE);
    /**
     * Kept so the same event can be stopped later; endTimingEvent clears it, so stopTiming runs at
     * most once for each started event.
     */
    AnalyticsEvent2 timingEvent;
    private AlertDialog contactPrompt;
    private AnimatorSet animation;
    private final BackgroundTask2 stateTask = new LoadingStateTask(this);
    private final BackgroundTask2 contactListAccessTask = new ContactListAccessTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        container = new LinearLayout(this);
        firstIcon = addIcon(Color.rgb(0x1e, 0x88, 0xe5));
        secondIcon = addIcon(Color.rgb(0x43, 0xa0, 0x47));
        thirdIcon = addIcon(Color.rgb(0xfb, 0x8c, 0x00));
        layout.addView(container);
        stageView = new TextView(this);
        stageView.setText(R.string.setup_loading);
        layout.addView(stageView);
        layout.addView(new WhitelistingView(this));
        layout.addView(new ReportProblemView(this));
        setContentView(layout);
        // The bounce height comes from each icon's laid-out height, which is zero before layout,
        // so work on the row waits for a layout pass.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new LoadingLayoutListener(this));
    }

    private ImageView addIcon(int color) {
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(new ColorDrawable(color));
        int size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        container.addView(icon, new LinearLayout.LayoutParams(size, size));
        return icon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateTask.start();
        contactListAccessTask.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the answer; unlike ContactListAccessPromptActivity, this screen stays open
        // afterwards.
        ContactListAccessPromptActivity.onContactPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onPause() {
        stateTask.stop();
        contactListAccessTask.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        endTimingEvent();
        if (animation != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd,
            // which would post another LoadingRunnable to a destroyed screen.
            animation.removeAllListeners();
            animation.cancel();
        }
        if (contactPrompt != null && contactPrompt.isShowing()) {
            contactPrompt.dismiss();
        }
        super.onDestroy();
    }

    /** Device switch: the account is being moved here. */
    static void showTransferring(LoadingActivity activity) {
        activity.stageView.setText(R.string.setup_transferring);
    }

    static void startTimingEvent(LoadingActivity activity, AnalyticsEvent2 event) {
        activity.timingEvent = event;
        BbmApplication.getEventTracker().startTiming(event);
    }

    static void showLoading(LoadingActivity activity) {
        activity.stageView.setText(R.string.setup_loading);
    }

    /** Setup has succeeded and the friends on the service are still being looked for. */
    static boolean isPykEnabled(LoadingActivity activity) {
        // The activity argument is not used; the answer comes from the app settings alone.
        return BbmApplication.getSettings().isPykEnabled();
    }

    static void showFindingFriends(LoadingActivity activity) {
        activity.stageView.setText(R.string.setup_finding_friends);
    }

    static void showContactPrompt(LoadingActivity activity) {
        activity.contactPromptVisible.set(Boolean.TRUE);
        // Each call builds a new dialog, and the loading screen's own dismiss and cancel listeners
        // replace those of the standalone prompt screen.
        activity.contactPrompt = ContactListAccessPromptActivity.createContactPrompt(activity, new LoadingDismissListener(activity));
        activity.contactPrompt.setOnCancelListener(new LoadingCancelListener(activity));
        activity.contactPrompt.show();
    }

    static void clearAnimation(LoadingActivity activity) {
        activity.animation = null;
    }

    /** Puts the icons back at rest before the next bounce. */
    static void resetIcons(LoadingActivity activity) {
        ImageView[] icons = {activity.firstIcon, activity.secondIcon, activity.thirdIcon};
        for (ImageView icon : icons) {
            icon.setScaleY(1f);
            icon.setTranslationY(0f);
        }
    }

    static void clearContactPrompt(LoadingActivity activity) {
        activity.contactPrompt = null;
    }

    void endTimingEvent() {
        if (timingEvent != null) {
            BbmApplication.getEventTracker().stopTiming(timingEvent);
            timingEvent = null;
        }
    }

    /** One bounce of the three icons in turn; at its end LoadingRunnable goes on or leaves. */
    void startAnimation() {
        // A finishing screen starts no new round, which ends the loop.
        if (isFinishing()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Each bounce lasts 400 ms, so a round of three takes 1200 ms before the end listener
        // fires.
        set.playSequentially(bounce(firstIcon), bounce(secondIcon), bounce(thirdIcon));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Posted to the row rather than run inline, so the next step runs after the
                // animation callback has returned.
                container.post(new LoadingRunnable(LoadingActivity.this));
            }
        });
        animation = set;
        set.start();
    }

    private static Animator bounce(ImageView icon) {
        // The icon rises by half its height and comes back: a 48 px icon goes from 0 to -24 px and
        // back to 0.
        ObjectAnimator up = ObjectAnimator.ofFloat(icon, "translationY", 0f, -icon.getHeight() / 2f, 0f);
        up.setDuration(400);
        return up;
    }

    boolean isSetupFinished() {
        SetupState state = BbmApplication.setupManager.getStatus().state;
        // Any state other than STATE_LOADING and STATE_PENDING counts as finished, error states
        // included.
        return state != SetupState.STATE_LOADING && state != SetupState.STATE_PENDING;
    }

    void advanceSetup() {
        endTimingEvent();
        setResult(RESULT_OK);
        finish();
    }
}
