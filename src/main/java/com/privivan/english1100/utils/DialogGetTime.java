/*
 * Opens a time picker set to the current hour and minute, in 24-hour mode when the device uses it;
 * the host activity must implement TimePickerDialog.OnTimeSetListener.
 */
package com.privivan.english1100.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DialogGetTime extends DialogFragment {

    public DialogGetTime() {
        // DialogFragment needs to have an empty constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);


        // The cast throws ClassCastException if the host activity does not implement the listener.
        return new TimePickerDialog(getActivity(), (TimePickerDialog.OnTimeSetListener) getActivity(), hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
}
