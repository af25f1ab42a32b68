/*
 * Screen for entering an expected salary in a single-line field, prefilled from the incoming "xz"
 * extra. The back button and the system back key share the same exit rule. Non-empty input is
 * returned under "xz" with "/月" appended, using result code 2. Empty input shows a toast and keeps
 * the screen open.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class InputWishMoneyActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.companyNameEdit)
    EditText companyNameEdit;
    @InjectView(R.id.numberText)
    TextView numberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_single_line);
        back.setOnClickListener(this);
        basic.setText("期望工资");
        // The incoming value is copied into the field unless it equals the placeholder text.
        if (!getIntent().getStringExtra("xz").equals("请输入")) {
            companyNameEdit.setText(getIntent().getStringExtra("xz"));
        }
        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of five characters remain, for example "8000" leaves 1.
                numberText.setText("" + (5 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                String xz = companyNameEdit.getText().toString();
                if (xz.length() > 0) {
                    Intent intent = getIntent();
                    // Reuses the launching intent, so its other extras go back unchanged; "8000"
                    // is returned as "8000/月".
                    intent.putExtra("xz", xz + "/月");
                    setResult(2, intent);
                    finish();
                } else {
                    toast("请输入期望工资");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        String xz = companyNameEdit.getText().toString();
        if (xz.length() > 0) {
            Intent intent = getIntent();
            intent.putExtra("xz", xz + "/月");
            setResult(2, intent);
            finish();
        } else {
            toast("请输入期望工资");
        }
    }
}
