/*
 * Edits a school name and hands it back. initData prefills the field from the "school" extra. Both
 * the hardware back key and the back view put the field's current text under "school" on the
 * launch intent and finish with result code 0x04. The text is returned even when it is empty.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velnotia.R;

public class SchoolActivity extends BaseActivity {
    private EditText schoolEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school);
        initView();
        initData();
        initBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling never finishes
        // the screen without a result. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtra("school", schoolEdit.getText().toString());
            setResult(0x04, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void initView() {
        schoolEdit = (EditText)findViewById(R.id.schoolEdit);
    }
    private void initData(){
        String school = getIntent().getStringExtra("school");
        // Null, empty and the exact string "请填写" are all skipped, leaving the field blank for
        // those inputs.
        if(school != null && !school.isEmpty() && !school.equals("请填写")){
            schoolEdit.setText(school);
        }
    }

    private void initBack() {
        View layout = findViewById(R.id.schoolNameBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置返回数据
                Intent intent = getIntent();
                // Same result as the back key, so both exits return the text as currently edited.
                intent.putExtra("school", schoolEdit.getText().toString());
                setResult(0x04, intent);
                finish();
            }
        });
    }
}
