/*
 * Lets the user pick one of six options and returns the choice as a digit string. initView
 * registers this activity as the click listener on six TextViews. onClick maps each view id to "0"
 * through "5", following their order from firstText to sixText. finishActivity then puts that
 * value under "scale" on the launch intent and finishes with result code 0x03, while the back view
 * finishes with no result.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;

public class ScaleEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView firstText;
    private TextView twoText;
    private TextView threeText;
    private TextView fourText;
    private TextView fiveText;
    private TextView sixText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_scale);

        initView();
        initBack();
    }

    /**
     * All six ids must exist in position_scale. If one is missing, findViewById returns null and
     * setOnClickListener throws during onCreate.
     */
    void initView(){
        firstText = (TextView)findViewById(R.id.firstText);
        firstText.setOnClickListener(this);
        twoText = (TextView)findViewById(R.id.twoText);
        twoText.setOnClickListener(this);
        threeText = (TextView)findViewById(R.id.threeText);
        threeText.setOnClickListener(this);
        fourText = (TextView)findViewById(R.id.fourText);
        fourText.setOnClickListener(this);
        fiveText = (TextView)findViewById(R.id.fiveText);
        fiveText.setOnClickListener(this);
        sixText = (TextView)findViewById(R.id.sixText);
        sixText.setOnClickListener(this);
    }

    void initBack(){
        View layout = findViewById(R.id.scaleBack);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returning on getIntent() carries the caller's extras back together with "scale"; 0x03 is the
     * result code for a chosen value.
     */
    void finishActivity(String value){
        Intent intent = getIntent();
        intent.putExtra("scale",value);
        setResult(0x03, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the six registered views reach this method, so the default branch does nothing. For
        // example, tapping fourText returns "3".
        switch (view.getId()){
            case R.id.firstText:
                finishActivity("0");
                break;
            case R.id.twoText:
                finishActivity("1" );
                break;
            case R.id.threeText:
                finishActivity("2" );
                break;
            case R.id.fourText:
                finishActivity("3" );
                break;
            case R.id.fiveText:
                finishActivity("4" );
                break;
            case R.id.sixText:
                finishActivity("5" );
                break;
            default:
                break;
        }
    }
}
