/*
 * Shows a full-width, non-cancellable update dialog on a transparent background, with a title and
 * yes and no buttons that report through AfterClick. When notifLock is 0, the no button gets one
 * label; any other value gives it a different label. Neither button closes the dialog, so it stays
 * open until the callback dismisses the dialog it is given.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.serverModels.UserCallback;

public class UpdateNotificationDialog {

    Dialog dialog;
    TextView yesButton,noButton,titleView;
    private AfterClick listener;

    int defaultValue = 120 ;

    /**
     * onYes is true for the yes button and false for the no button.
     */
    public interface  AfterClick{
        void onButtonClick(Dialog dialog,boolean onYes);
    }


    public UpdateNotificationDialog(Activity activity, String title, int notifLock, AfterClick callBack) {

        UserCallback userCallback = new UserCallback();

        dialog = new Dialog(activity);
        listener = callBack;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_update_notification);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,200,200,200)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog is shown before its views are looked up; findViewById still finds them
        // because the content view was already set.
        dialog.show();

        titleView = dialog.findViewById(R.id.txtTitle);
        noButton = dialog.findViewById(R.id.btnNo);
        yesButton = dialog.findViewById(R.id.btnYes);

        if(notifLock == 0 ){
            yesButton.setText("آپدیت");
            noButton.setText("بعداً");
        }else {
            yesButton.setText("آپدیت");
            noButton.setText("خروج از برنامه");
        }

        noButton.setOnClickListener(view -> {
            callBack.onButtonClick(dialog,false);
        });

        yesButton.setOnClickListener(view -> {
            callBack.onButtonClick(dialog,true);
        });

        // The title is set after the dialog is visible; title must be non-null text.
        titleView.setText(title);
    }

}
