/*
 * Shows a one-line screen for editing an age, filled in from the "age" extra, and returns the
 * typed text to the caller under result code 8. The caller gets this result whether the user
 * presses the system back key or the back view; both paths put the text into the launching intent
 * and finish. The title set in init is then replaced by the caller's "textIntent" extra.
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

import roboguice.inject.InjectView;

/**
 * 填写年龄
 */

public class InputAgeActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.back)
    TextView back;

    @InjectView(R.id.basic)
    TextView basic;

    @InjectView(R.id.companyNameEdit)
    EditText nameEdit;

    @InjectView(R.id.numberText)
    TextView numberTxt;

    /**
     * 监听返回键，回传年龄并结束页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs for this
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("age", nameEdit.getText().toString());
            // The caller must check for result code 8 to read the "age" extra.
            setResult(8, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_single_line_num);
        init();
        initData();
        // If the extra is missing, value is null and the title ends up empty rather than showing
        // "年龄".
        String value = getIntent().getStringExtra("textIntent");//父页面传递的标题
        basic = (TextView) findViewById(R.id.basic);
        basic.setText(value);
    }

    public void init() {
        back.setOnClickListener(this);
        basic.setText("年龄");
        WordLimit.setLimit(numberTxt, nameEdit, 3);
    }

    private void initData() {
        String age = getIntent().getStringExtra("age");
        // Keeps the field blank when no age, or an empty one, was passed in.
        if (age != null && !age.isEmpty())
            nameEdit.setText(age);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = getIntent();
                intent.putExtra("age", nameEdit.getText().toString());
                setResult(8, intent);
                finish();
                break;
            default:
                break;
        }

    }
}
