/*
 * Stand-in for betterpickers' calendar date picker (its served build uses the old support
 * library, not AndroidX): a dialog with the platform's DatePicker, limited to the given range,
 * opening on the preselected day, with done and cancel buttons. Done reports the day, then the
 * dialog is dismissed; every dismissal is reported.
 */
package com.codetroopers.betterpickers.calendardatepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class CalendarDatePickerDialogFragment extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss(DialogInterface dialoginterface);
    }

    private MonthAdapter.CalendarDay startDay;
    private MonthAdapter.CalendarDay endDay;
    private final Calendar preselected = Calendar.getInstance();
    private String doneText = "OK";
    private String cancelText = "Cancel";
    private OnDateSetListener dateSetListener;
    private OnDialogDismissListener dismissListener;

    public CalendarDatePickerDialogFragment setDateRange(MonthAdapter.CalendarDay start, MonthAdapter.CalendarDay end) {
        startDay = start;
        endDay = end;
        return this;
    }

    public CalendarDatePickerDialogFragment setPreselectedDate(int year, int monthOfYear, int dayOfMonth) {
        preselected.clear();
        preselected.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public CalendarDatePickerDialogFragment setDoneText(String text) {
        doneText = text;
        return this;
    }

    public CalendarDatePickerDialogFragment setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public CalendarDatePickerDialogFragment setOnDateSetListener(OnDateSetListener listener) {
        dateSetListener = listener;
        return this;
    }

    public CalendarDatePickerDialogFragment setOnDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(requireContext());
        if (startDay != null) picker.setMinDate(startDay.getTimeInMillis());
        if (endDay != null) picker.setMaxDate(endDay.getTimeInMillis());
        picker.updateDate(preselected.get(Calendar.YEAR), preselected.get(Calendar.MONTH), preselected.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(doneText, (dialog, which) -> {
                if (dateSetListener != null) {
                    dateSetListener.onDateSet(this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                }
            })
            .setNegativeButton(cancelText, null)
            .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDialogDismiss(dialog);
    }
}
