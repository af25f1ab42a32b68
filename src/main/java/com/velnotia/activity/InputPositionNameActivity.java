/*
 * Edits the position name on a single line, prefilled from the incoming "name" extra when present.
 * The on-screen back view and the system back key run the same check: an empty field shows a toast
 * and keeps the screen open, otherwise the text goes back under "name" with result code 3. The
 * bottom bar of the shared single-line layout is hidden.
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

/**
 * 职位名称
 */
public class InputPositionNameActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.llbottom)
    LinearLayout llbottom;

    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.companyNameEdit)
    EditText companyNameEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_single_line);
        back.setOnClickListener(this);
        basic.setText("职位名称");
        companyNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        if(getIntent().getStringExtra("name")!=null) {
            companyNameEdit.setText(getIntent().getStringExtra("name"));
        }
        llbottom.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back :
                // Breaking here skips setResult and finish, so the user stays on the screen until
                // some text is entered.
                if(companyNameEdit.getText().toString().length() == 0){
                    toast("职位名称不能为空");
                    break;
                }
                Intent intent = getIntent();
                intent.putExtra("name",""+companyNameEdit.getText());
                setResult(3,intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key cannot close the screen while
        // the field is empty.
        if(companyNameEdit.getText().toString().length() == 0){
            toast("职位名称不能为空");
        }else{
            Intent intent = getIntent();
            intent.putExtra("name",""+companyNameEdit.getText());
            setResult(3,intent);
            finish();
        }

    }
}
