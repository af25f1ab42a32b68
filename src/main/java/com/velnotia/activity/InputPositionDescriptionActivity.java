/*
 * Edits a multi-line position description with a live count of characters remaining out of 200.
 * The text goes back with result code 5 whether the user taps the back button or presses the
 * system back key.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

/**
 * 简历--职位职责
 */
public class InputPositionDescriptionActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.companyNameEdit)
    EditText companyNameEdit;
    @InjectView(R.id.llbottom)
    LinearLayout llbottom;
    @InjectView(R.id.numberText)
    TextView numberText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_content);
        back.setOnClickListener(this);
        basic.setText("职位描述");
        // The multi-line input type, together with turning off single-line mode and horizontal
        // scrolling, makes long text wrap inside the field.
        companyNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        companyNameEdit.setSingleLine(false);
        companyNameEdit.setHorizontallyScrolling(false);
        if(getIntent().getStringExtra("name")!=null) {
            companyNameEdit.setText(getIntent().getStringExtra("name"));
            // The counter shows 200 minus the prefilled length, e.g. 30 characters show 170.
            numberText.setText(""+(200-companyNameEdit.length()));
        }
        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit from the current text length.
                numberText.setText(""+(200-s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back :
                Intent intent = getIntent();
                // Prefixing "" turns the Editable into a String, so an empty field is returned as
                // an empty string.
                intent.putExtra("name",""+companyNameEdit.getText());
                setResult(5,intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the back button, so system back never discards edits.
        Intent intent = getIntent();
        intent.putExtra("name",""+companyNameEdit.getText());
        setResult(5,intent);
        finish();
    }
}
