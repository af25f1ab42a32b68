/*
 * Lets the user edit a work-years value that arrives in the launching intent under "workYears".
 * onCreate binds the views, fills the edit text from that extra, wires the back view and applies
 * WordLimit. Both the hardware back key and the back view put the current text back under
 * "workYears" and finish with result code 4.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

public class GeniusWorkYearsActivity extends BaseActivity {

    private TextView textView;        //提示文本
    private String workYears;         //工作年限字符串
    private EditText editText;      //工作年限文本框
    /**
     * Limit passed to WordLimit.setLimit together with the counter text view and the edit text.
     */
    private int num = 2;        //工作年限最多字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genius_work_years);

        // initView must run first because initData writes into editText; the value initView reads
        // into workYears is then replaced by the intent extra.
        initView();
        initData();
        initBack();
        WordLimit.setLimit(textView, editText, num);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            // Reuses the launching intent, so any extras it already carried are returned along
            // with the edited text.
            intent.putExtra("workYears", editText.getText().toString());
            setResult(4, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        editText = (EditText) findViewById(R.id.workYearsEdit);
        textView = (TextView) findViewById(R.id.numberText);
        workYears = editText.getText().toString();
    }

    /**
     * 初始化界面函数
     */
    private void initData() {
        workYears = getIntent().getStringExtra("workYears");
        editText.setText(workYears);
    }

    /**
     * 点击返回，获取返回信息，回到编辑界面
     */
    private void initBack() {
        View back = findViewById(R.id.workYearBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("workYears", editText.getText().toString());
                setResult(4, intent);
                finish();
            }
        });
    }
}
