/*
 * Shows the education-selection screen with its title and prompt text; the back view is the only
 * view wired to a handler, and it finishes without returning a result.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class InputLearningEducationActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.txt_prompt)
    TextView tv_prompt;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_listview);
        back.setOnClickListener(this);
        basic.setText("学历");
        tv_prompt.setText("选择学历");

    }
    /**
     * Only the back view is registered with this listener here; any other id falls through the
     * switch and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }
}
