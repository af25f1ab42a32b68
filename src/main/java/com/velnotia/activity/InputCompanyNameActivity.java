/*
 * Lets the user edit a company name, filled in from the "name" extra, and returns it to the caller
 * under result code 1. The bottom confirm bar is hidden, so the user submits by leaving through
 * the back view or the system back button. Both paths share the same check: a name that is empty
 * after trimming shows a toast and keeps the screen open.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class InputCompanyNameActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.back)
    TextView backPrev;
    @InjectView(R.id.companyNameEdit)
    EditText companyNameEdit;
    //下面的确定按钮
    @InjectView(R.id.llbottom)
    LinearLayout llbottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_single_line);
        backPrev.setOnClickListener(this);
        basic.setText("公司名称");
        // Sets plain text input in code, replacing whatever input type the shared layout declares.
        companyNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        //公司名称回显
        if (getIntent().getStringExtra("name") != null) {
            companyNameEdit.setText(getIntent().getStringExtra("name"));
        }
        //隐藏下面的确定按钮
        llbottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Whitespace-only input counts as empty here, but the text stored at the next step
                // is not trimmed.
                if (companyNameEdit.getText().toString().trim().length() == 0) {
                    toast("公司名称不能为空");
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("name", companyNameEdit.getText() + "");
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }
//点击返回键做的事情
    @Override
    public void onBackPressed() {
        // super is not called, so system back never leaves this screen while the name is empty.
        if (companyNameEdit.getText().toString().trim().length() == 0) {
            toast("公司名称不能为空");
        } else {
            Intent intent = getIntent();
            intent.putExtra("name", companyNameEdit.getText() + "");
            setResult(1, intent);
            finish();
        }
    }
}
