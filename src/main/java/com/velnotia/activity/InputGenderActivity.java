/*
 * Lets the user pick one of two gender options and returns the choice to the caller. Tapping
 * either option writes the matching label under the "sex" extra with result code 10 and finishes.
 * The back view finishes without setting a result.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.velnotia.R;

import roboguice.inject.InjectView;

public class InputGenderActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.maleText)
    TextView maleText;
    @InjectView(R.id.womanText)
    TextView womanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_gender);
        ViewUtils.inject(this);
        back.setOnClickListener(this);
        basic.setText("性别");
        maleText.setOnClickListener(this);
        womanText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reuses the launching intent, so any extras it carried go back to the caller alongside
        // "sex".
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.back:
                // No setResult call on this path, so the caller receives RESULT_CANCELED rather
                // than code 10.
                finish();
                break;
            case R.id.maleText:
                intent.putExtra("sex","男");
                setResult(10,intent);
                finish();
                break;
            case  R.id.womanText:
                intent.putExtra("sex","女");
                setResult(10,intent);
                finish();
                break;
        }
    }
}
