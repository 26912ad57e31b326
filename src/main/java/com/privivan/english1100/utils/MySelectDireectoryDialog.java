/*
 * Shows a non-cancelable dialog with two radio choices and reports each selection to the caller
 * right away: false for the main choice, true for the ex choice. The starting check state comes
 * from the stored isMainMemory flag. A tap on a row container or on its radio sets both radios by
 * hand and fires the callback. Nothing here dismisses the dialog, so the receiver must close it.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privivan.english1100.R;

public class MySelectDireectoryDialog
{

    Dialog dialog;
    TextView titleText;
    RadioButton mainRadio;
    RadioButton exRadio;
    LinearLayout mainRoot;
    LinearLayout exRoot;

    public MySelectDireectoryDialog(Activity activity, String text, final MySelectDireectoryDialog.setMainDialog yesDialog)
    {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_select_directory);
        // Not cancelable: back press and outside taps do nothing, so it closes only when a
        // receiver dismisses it.
        dialog.setCancelable(false);
        UtilsApplication.setDialogOK(dialog);

        mainRadio = dialog.findViewById(R.id.rbMain);
        exRadio = dialog.findViewById(R.id.rbEx);
        mainRoot = dialog.findViewById(R.id.rootMain);
        exRoot = dialog.findViewById(R.id.rootEx);
        TextView mainText = dialog.findViewById(R.id.txtMainSpace);
        TextView exText = dialog.findViewById(R.id.txtExSpace);
        titleText = dialog.findViewById(R.id.txtTitle);

        dialog.show();
        if (!text.equals(""))
            titleText.setText(text);

        // Both radios are set on every tap, so exactly one stays checked whatever grouping the
        // layout uses.
        mainRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainRadio.setChecked(true);
                exRadio.setChecked(false);
                yesDialog.setOkDialog(dialog, false);
            }
        });

        exRoot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainRadio.setChecked(false);
                exRadio.setChecked(true);

                yesDialog.setOkDialog(dialog, true);
            }
        });

        // Sets only the starting state; setChecked does not trigger OnClickListener, so opening
        // the dialog sends no callback.
        if (UtilsApplication.getBoolean(activity, "isMainMemory"))
        {
            mainRadio.setChecked(true);
            exRadio.setChecked(false);
        }
        else
        {
            mainRadio.setChecked(false);
            exRadio.setChecked(true);

        }


        // The radios get their own listeners because a tap on the button itself is handled by the
        // radio and does not reach the row's listener.
        mainRadio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainRadio.setChecked(true);
                exRadio.setChecked(false);
                yesDialog.setOkDialog(dialog, false);

            }
        });
        exRadio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainRadio.setChecked(false);
                exRadio.setChecked(true);

                yesDialog.setOkDialog(dialog, true);

            }
        });

    }


    /**
     * selected is true for the ex choice and false for the main choice.
     */
    public interface setMainDialog
    {
        void setOkDialog(Dialog dialog, boolean selected);
    }


}
