// Replacement of TimeSelector (org.feezu.liuli.timeselector, not served): a dialog with year/month/day pickers
// (the app only uses MODE.YMD) limited to [startDate, endDate] ("yyyy-MM-dd"); "确定" passes the chosen time to the
// ResultHandler as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    public enum MODE {
        YMD
    }

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();

    private NumberPicker yearPicker, monthPicker, dayPicker;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar.setTime(parse(startDate));
        endCalendar.setTime(parse(endDate));
        clamp();
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /**
     * The mode is ignored and only year, month and day pickers are ever shown; the library's MODE
     * also has YMDHM, which adds hour and minute pickers.
     */
    public void setMode(MODE mode) {
        // 只有 YMD
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearPicker = addPicker(layout, "年");
        monthPicker = addPicker(layout, "月");
        dayPicker = addPicker(layout, "日");
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == yearPicker) {
                    setKeepingDay(Calendar.YEAR, newVal);
                } else if (picker == monthPicker) {
                    setKeepingDay(Calendar.MONTH, newVal - 1);
                } else {
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, newVal);
                }
                clamp();
                updatePickers();
            }
        };
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
        updatePickers();

        new AlertDialog.Builder(context)
                .setTitle("选择日期")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(selectedCalendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setPadding(4, 0, 8, 0);
        layout.addView(label);
        return picker;
    }

    // 改年或月时，日不超过该月天数（如 2 月 29 日改到平年变 28 日）
    private void setKeepingDay(int field, int value) {
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(field, value);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void clamp() {
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
    }

    private static boolean same(Calendar a, Calendar b, int... fields) {
        for (int f : fields) {
            if (a.get(f) != b.get(f)) return false;
        }
        return true;
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(min, max));
        picker.setMinValue(min);
        picker.setValue(value);
    }

    private void updatePickers() {
        Calendar s = startCalendar, e = endCalendar, c = selectedCalendar;
        setRange(yearPicker, s.get(Calendar.YEAR), e.get(Calendar.YEAR), c.get(Calendar.YEAR));
        setRange(monthPicker,
                same(c, s, Calendar.YEAR) ? s.get(Calendar.MONTH) + 1 : 1,
                same(c, e, Calendar.YEAR) ? e.get(Calendar.MONTH) + 1 : 12,
                c.get(Calendar.MONTH) + 1);
        setRange(dayPicker,
                same(c, s, Calendar.YEAR, Calendar.MONTH) ? s.get(Calendar.DAY_OF_MONTH) : 1,
                same(c, e, Calendar.YEAR, Calendar.MONTH) ? e.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }
}
