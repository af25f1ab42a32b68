/*
 * Edits the major in the shared single-line layout, prefilled from the "name" extra when the
 * caller supplies one, with the bottom bar hidden. Leaving by the back view or the system back key
 * requires non-empty text. If the field is empty, a prompt toast appears and the screen stays;
 * otherwise the text is returned under "name" with result code 1.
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
 * 专业
 */
public class InputSchoolMajorActivity extends BaseActivity implements View.OnClickListener {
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
        basic.setText("专业");
        llbottom.setVisibility(View.GONE);
        companyNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        String name = getIntent().getStringExtra("name");
        if(name!=null) {
            companyNameEdit.setText(name);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back :
                if(companyNameEdit.getText().toString().length() == 0){
                    toast("请输入专业");
                    break;
                }
                Intent intent = getIntent();
                // Prefixing an empty string turns the Editable into a plain String before it is
                // stored in the intent.
                intent.putExtra("name",""+companyNameEdit.getText());
                setResult(1,intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Without a call to super.onBackPressed, the empty case leaves the activity open rather
        // than finishing it.
        if(companyNameEdit.getText().toString().length() == 0){
            toast("请输入专业");
        }else{
            Intent intent = getIntent();
            intent.putExtra("name",""+companyNameEdit.getText());
            setResult(1,intent);
            finish();
        }
    }
}
