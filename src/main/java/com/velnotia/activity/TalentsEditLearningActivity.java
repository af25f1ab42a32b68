/*
 * Shows the screen for editing a learning-history entry, using the shared add-learning layout.
 * onCreate inflates it and then registers the back label and the four field rows with one click
 * handler. That handler closes the screen or opens a separate input screen for the tapped row.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

//修改学习经历
public class TalentsEditLearningActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.rl_school_name)
    RelativeLayout rl_school_name;
    @InjectView(R.id.rl_major)
    RelativeLayout rl_major;
    @InjectView(R.id.rl_education)
    RelativeLayout rl_education;
    @InjectView(R.id.rl_learn_time)
    RelativeLayout rl_learn_time;
    @InjectView(R.id.btn_delete)
    Button btn_delete;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_learning);
        initView();
    }

    private void initView(){
        back.setOnClickListener(this);
        rl_school_name.setOnClickListener(this);
        rl_major.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_learn_time.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id, and ids without a case are ignored. Each row opens its screen
        // with plain startActivity, so no input value comes back to this activity.
        switch (v.getId()){
            // Finishing pops this screen and returns to the previous one without saving anything.
            case R.id.back:
                finish();
                break;
            case R.id.rl_school_name:
                Intent nameIntent = new Intent(this, InputSchoolNameActivity.class);
                startActivity(nameIntent);
                break;
            case R.id.rl_major:
                Intent majorIntent = new Intent(this, InputSchoolMajorActivity.class);
                startActivity(majorIntent);
                break;
            case R.id.rl_education:
                Intent educationIntent = new Intent(this, InputLearningEducationActivity.class);
                startActivity(educationIntent);
                break;
            case R.id.rl_learn_time:
                Intent timeIntent = new Intent(this, InputTimeChooseActivity.class);
                startActivity(timeIntent);
                break;
        }
    }
}
