/*
 * Lets the user edit a major that arrives in the launching intent under "major". The field is
 * prefilled from that extra. Both the hardware back key and the back view return the current text
 * under the same key with result code 1.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.velnotia.R;

public class MajorActivity extends BaseActivity {
    private EditText majorEditText; //专业编辑框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.major);

        // initView must run before initData, which writes into majorEditText.
        initView();
        initData();
        initBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //返回数据到编辑页面
            Intent intent = getIntent();
            intent.putExtra("major",majorEditText.getText().toString());
            // Code 1 matches the one set by the back view's listener, so either exit reports the
            // same way; a field the user has emptied returns an empty string.
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        majorEditText = (EditText)findViewById(R.id.majorEdit);
    }

    /**
     * 初始化界面函数
     */
    private void initData(){
        String major = getIntent().getStringExtra("major");
        // A missing or empty value, or the placeholder "请填写", leaves the field empty, so the
        // prompt text is not shown as an entered major.
        if(major!= null && !major.isEmpty() && !major.equals("请填写")){
            majorEditText.setText(major);
        }
    }



    /**
     * 点击返回，获取返回信息，回到编辑界面
     */
    private void initBack(){
        View back = findViewById(R.id.majorBack);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回数据到编辑页面
                Intent intent = getIntent();
                intent.putExtra("major",majorEditText.getText().toString());
                setResult(1, intent);
                finish();
            }
        });
    }
}
