/*
 * Picks one of five education levels and returns its fixed Chinese label. Unlike the other
 * screens, it extends Activity directly rather than BaseActivity. Clicks on five LinearLayout rows
 * reach onClick, which maps each row id to its label and passes the label to finishActivity.
 * finishActivity puts the label under "education" on the launch intent and finishes with result
 * code 0x03, while the back view finishes with no result.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;

public class SelectEducationActivity extends Activity implements View.OnClickListener {
    private LinearLayout position_education_lin;

    private LinearLayout chuzhongLin; //初中
    private LinearLayout gaozhongLin;//高中
    private LinearLayout dazhuanLin;//大专
    private LinearLayout benkeLin;//本科
    private LinearLayout qitaLin;//其它

    private TextView chuzhongText;
    private TextView gaozhongText;
    private TextView dazhuanText;
    private TextView benkeText;
    private TextView qitaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_education);

        initView();
        initBack();
    }

    void initBack(){
        View layout = findViewById(R.id.selectEducationBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        chuzhongLin = (LinearLayout)findViewById(R.id.chuzhongLin);
        gaozhongLin = (LinearLayout)findViewById(R.id.gaozhongLin);
        dazhuanLin = (LinearLayout)findViewById(R.id.dazhuanLin);
        benkeLin = (LinearLayout)findViewById(R.id.benkeLin);
        qitaLin = (LinearLayout)findViewById(R.id.qitaLin);

        chuzhongText = (TextView)findViewById(R.id.chuzhongText);
        gaozhongText = (TextView)findViewById(R.id.gaozhongText);
        dazhuanText = (TextView)findViewById(R.id.dazhuanText);
        benkeText = (TextView)findViewById(R.id.benkeText);
        qitaText = (TextView)findViewById(R.id.qitaText);

        // Listeners go on the rows rather than the text views, so onClick switches on row ids.
        // Every row id used here must exist in select_education, or setOnClickListener throws.
        chuzhongLin.setOnClickListener(this); //初中
        gaozhongLin.setOnClickListener(this);//高中
        dazhuanLin.setOnClickListener(this);//大专
        benkeLin.setOnClickListener(this);//本科
        qitaLin.setOnClickListener(this);//其它

    }

    /**
     * Returns the label on the caller's own intent. Result code 0x03 is also used by
     * ScaleEditActivity, so only the extra key, "education" versus "scale", tells the two results
     * apart.
     */
    void finishActivity(String eduName){
        Intent intent = getIntent();
        intent.putExtra("education",eduName);
        setResult(0x03, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each row returns a fixed label; for example, tapping benkeLin returns "本科". Unregistered
        // ids fall through to default and do nothing.
        switch (v.getId()){
            case R.id.chuzhongLin:
                finishActivity("初中");
                break;
            case R.id.gaozhongLin:
                finishActivity("高中");
                break;
            case R.id.dazhuanLin:
                finishActivity("大专");
                break;
            case R.id.benkeLin:
                finishActivity("本科");
                break;
            case R.id.qitaLin:
                finishActivity("其它");
                break;
            default:
                break;
        }
    }
}
