/*
 * Lets the user pick a start date and an optional end date with a year-month-day TimeSelector and
 * returns the range to the caller. The shared state field records which text view the open picker
 * writes into. A chosen date is reformatted by getStrDate before display. The toolbar back button
 * and the system back key run the same validation. Each then puts the range in the "date" extra
 * with result code 4, as "start-end", or as "start-至今" when no end was chosen.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.util.DateTimeUtil;

import org.feezu.liuli.timeselector.TimeSelector;

import roboguice.inject.InjectView;

public class InputTimeChooseActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.beginEt)
    TextView beginTxt;
    @InjectView(R.id.endEt)
    TextView overTxt;
    private TimeSelector timeSelector;
    /**
     * 0 before any tap, 1 after the start field is tapped, 2 after the end field; the picker
     * callback writes to the start view only when it is 1.
     */
    int state = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_time_select);
        // The selectable range runs from 1980-01-01 to the date string DateTimeUtil.getUserDate
        // returns for pattern yyyy-MM-dd.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (state == 1) {
                    // The picker returns date and time separated by a space, so only the part
                    // before the space is kept and reformatted.
                    beginTxt.setText(getStrDate(time.split(" ")[0]));
                } else {
                    overTxt.setText(getStrDate(time.split(" ")[0]));
                }
            }
        }, "1980-01-01", DateTimeUtil.getUserDate("yyyy-MM-dd"));
        timeSelector.setMode(TimeSelector.MODE.YMD);
        beginTxt.setOnClickListener(this);
        overTxt.setOnClickListener(this);
        back.setOnClickListener(this);
        // A caller can prefill both fields with "start-end". For example "2015年03月08日-至今" splits
        // into the start text and "至今" for the end view.
        if (getIntent().hasExtra("time")) {
            String[] time = getIntent().getStringExtra("time").split("-");
            beginTxt.setText(time[0]);
            overTxt.setText(time[1]);
        }
    }

    /**
     * Relies on fixed positions in a yyyy-MM-dd string: "2015-03-08" yields "2015年03月08日".
     */
    private String getStrDate(String date) {
        String dateYear = date.substring(0, 4) + "年";
        String dateMoth = date.substring(5, 7) + "月";
        String dateDay = date.substring(8, 10) + "日";
        return dateYear + dateMoth + dateDay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The start view still shows its placeholder text, so no start date was picked.
                if (beginTxt.getText().equals("输入开始时间")) {
                    toast("请输入开始时间");
                } else {
                    Intent intent = getIntent();
                    String date;
                    if (overTxt.getText().toString().equals("输入结束时间")) {
                        date = beginTxt.getText() + "-至今";
                    } else {
                        // Turns both displayed dates back into yyyy-MM-dd, for example
                        // "2015年03月08日" into "2015-03-08", and passes the end date first, then the
                        // start date.
                        long day = DateTimeUtil.getDays(overTxt.getText().toString().replace("年","-").replace("月","-").replace("日",""), beginTxt.getText().toString().replace("年","-").replace("月","-").replace("日",""));
                        if (day < 0) {
                            toast("开始时间必须小于结束时间");
                            // Leaves the switch before setResult and finish, so the screen stays
                            // open for correction.
                            break;
                        }
                        date = beginTxt.getText() + "-" + overTxt.getText();
                    }
                    intent.putExtra("date", date);
                    setResult(4, intent);
                    finish();
                }
                break;
            case R.id.beginEt:
                timeSelector.show();
                // Set after show() is safe because the callback runs only once the user confirms a
                // date.
                state = 1;
                break;
            case R.id.endEt:
                timeSelector.show();
                state = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (beginTxt.getText().equals("输入开始时间")) {
            toast("请输入开始时间");
        } else {
            Intent intent = getIntent();
            String date;
            if (overTxt.getText().toString().equals("输入结束时间")) {
                date = beginTxt.getText() + "-至今";
            } else {
                long day = DateTimeUtil.getDays(overTxt.getText().toString().replace("年","-").replace("月","-").replace("日",""), beginTxt.getText().toString().replace("年","-").replace("月","-").replace("日",""));
                if (day < 0) {
                    toast("开始时间必须小于结束时间");
                    // Returns early so the activity stays open when the end date is before the
                    // start.
                    return;
                }
                date = beginTxt.getText() + "-" + overTxt.getText();
            }
            intent.putExtra("date", date);
            setResult(4, intent);
            finish();
        }
    }
}
