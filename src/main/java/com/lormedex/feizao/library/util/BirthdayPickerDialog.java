package com.lormedex.feizao.library.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date picker for the birthday, opened on the given "yyyy-MM-dd" (today when that is no date) and
 * limited to dates up to today. The chosen date reads as "yyyy-MM-dd"; it is "" until the user
 * confirms one, so dismiss listeners can tell a cancel.
 */
public class BirthdayPickerDialog {

    private final DatePickerDialog dialog;
    private String selectedDate = "";

    public BirthdayPickerDialog(Activity activity, String birthday) {
        Calendar start = Calendar.getInstance();
        Date date = DateUtils.parseDate(birthday);
        if (date != null) {
            start.setTime(date);
        }
        dialog = new DatePickerDialog(activity, (view, year, month, day) ->
                selectedDate = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day),
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /** Shows the picker and returns its dialog. */
    public Dialog showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /** The picker's dialog, shown. */
    public Dialog getDialog() {
        return showDialog();
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getSelectedBirthday() {
        return selectedDate;
    }

    public String getBirthday() {
        return selectedDate;
    }
}
