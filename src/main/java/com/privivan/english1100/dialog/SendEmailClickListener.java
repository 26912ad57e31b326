/*
 * Carries everything SendEmailCallback needs once the response arrives: the owning GetParamDialog,
 * the parent dialog, the caller's listener and the activity used for toasts. On a tap it reads the
 * entered text and the device id, disables the yes button, shows the progress bar and enqueues the
 * request asynchronously. The click handler returns at once, and the result is handled later by
 * the callback.
 */
package com.privivan.english1100.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.privivan.english1100.connection.RetrofitWebServiceAdapter;

/**
 * Sends the entered text, the user id and the device id. The yes button stays disabled until
 * SendEmailCallback re-enables it, which blocks duplicate requests.
 */
class SendEmailClickListener implements View.OnClickListener {
    /**
     * Package-private finals read directly by SendEmailCallback.
     */
    final GetParamDialog owner;
    final int userId;
    final Dialog parentDialog;
    final GetParamDialog.SetOnClikListener listener;
    final Activity activity;

    SendEmailClickListener(GetParamDialog getParamDialog, int userId, Dialog parentDialog, GetParamDialog.SetOnClikListener listener, Activity activity) {
        this.owner = getParamDialog;
        this.userId = userId;
        this.parentDialog = parentDialog;
        this.listener = listener;
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // The text is not validated here; an empty field is sent as an empty string.
        String email = owner.paramEdit.getText().toString();
        String deviceId = owner.getUniqueIMEIId();

        // Disabled before enqueueing, so a second tap cannot start another request while this one
        // is pending.
        owner.yesButton.setEnabled(false);
        owner.progressBar.setVisibility(View.VISIBLE);
        // enqueue returns at once. The callback gets this listener so it can reach the owner's
        // views, the parent dialog and the caller's listener.
        RetrofitWebServiceAdapter.createAPI().SendVerifyEmail(userId, email, deviceId, "YOUR_APP_TOKEN").enqueue(new SendEmailCallback(this));


    }
}
