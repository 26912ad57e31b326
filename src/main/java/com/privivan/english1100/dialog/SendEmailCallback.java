/*
 * Completes the request started by SendEmailClickListener, reaching GetParamDialog's views through
 * that listener's owner field. Both outcomes hide the progress bar and re-enable the yes button,
 * so the user can retry. Only a body whose success field is the string "1" closes the input dialog
 * and its parent and calls the caller's listener. Any non-null body, successful or not, shows the
 * server's msg as a toast.
 */
package com.privivan.english1100.dialog;

import android.view.View;
import android.widget.Toast;

import com.privivan.english1100.models.sendEmail.CallSendEmail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendEmailCallback implements Callback<CallSendEmail> {
    private final SendEmailClickListener clickListener;

    SendEmailCallback(SendEmailClickListener sendEmailClickListener) {
        this.clickListener = sendEmailClickListener;
    }

    @Override
    public void onFailure(Call<CallSendEmail> call, Throwable t) {
        // Retrofit on Android delivers callbacks on the main thread by default, which allows these
        // view updates.
        clickListener.owner.progressBar.setVisibility(View.GONE);
        clickListener.owner.yesButton.setEnabled(true);
        Toast.makeText(clickListener.activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<CallSendEmail> call, Response<CallSendEmail> response) {
        clickListener.owner.progressBar.setVisibility(View.GONE);
        clickListener.owner.yesButton.setEnabled(true);
        // body() is null for a non-2xx response or an empty body; both get the same message as a
        // network failure.
        if (response.body() != null) {
            // Compared as a string: any other value, e.g. "0", leaves both dialogs open and only
            // shows the server message.
            if (response.body().getSuccess().equals("1")) {
                clickListener.owner.dialog.dismiss();
                clickListener.parentDialog.dismiss();
                // The value passed is read from paramEdit now, at response time, so it reflects
                // any edits made while the request was running.
                clickListener.listener.OnClickListener(clickListener.owner.dialog, clickListener.owner.paramEdit.getText().toString(), true);
            }
            Toast.makeText(clickListener.activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(clickListener.activity, "اشکال در برقراری ارتباط", Toast.LENGTH_SHORT).show();
        }
    }
}
