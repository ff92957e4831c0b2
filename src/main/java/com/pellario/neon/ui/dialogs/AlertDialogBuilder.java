package com.pellario.neon.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * An alert with a title, an optional headline above its message, and up to two buttons. A tap on
 * a button goes to that button's listener and to listener, which hears both.
 */
public class AlertDialogBuilder extends DialogFragment implements DialogInterface.OnClickListener {
    public String title;
    public String headline;
    public String message;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener listener;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    private int titleId;
    private int messageId;
    private int positiveId;
    private String positiveText;
    private int negativeId;

    public static AlertDialogBuilder create(boolean cancelable) {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.cancelable = cancelable;
        return builder;
    }

    public AlertDialogBuilder setTitle(int textId) {
        titleId = textId;
        return this;
    }

    public AlertDialogBuilder setHeadline(String text) {
        headline = text;
        return this;
    }

    public AlertDialogBuilder setMessage(int textId) {
        messageId = textId;
        return this;
    }

    public AlertDialogBuilder setMessage(String text) {
        message = text;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId) {
        positiveId = textId;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text) {
        positiveText = text;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId) {
        negativeId = textId;
        return this;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!cancelable) {
            setCancelable(false);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId != 0 ? getString(titleId) : title);
        String text = messageId != 0 ? getString(messageId) : message;
        if (!TextUtils.isEmpty(headline)) {
            text = TextUtils.isEmpty(text) ? headline : headline + "\n\n" + text;
        }
        builder.setMessage(text);
        if (positiveId != 0 || positiveText != null) {
            builder.setPositiveButton(positiveId != 0 ? getString(positiveId) : positiveText, this);
        }
        if (negativeId != 0) {
            builder.setNegativeButton(negativeId, this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener buttonListener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
        if (buttonListener != null) {
            buttonListener.onClick(dialog, which);
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
