/*
 * Shows the add-position form and turns each tapped row into navigation: initView makes the
 * activity the click listener for the back label and six form rows, and onClick switches on the
 * clicked view's id to either close the screen or open one of six input activities. Input screens
 * are opened with plain startActivity, so no result comes back here.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class BossMyPostThreeAddActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.rl_pos_name)
    RelativeLayout rl_pos_name;
    @InjectView(R.id.rl_money_between)
    RelativeLayout rl_money_between;
    @InjectView(R.id.rl_expericence_request)
    RelativeLayout rl_expericence_request;
    @InjectView(R.id.rl_edu_request)
    RelativeLayout rl_edu_request;
    @InjectView(R.id.rl_work_city)
    RelativeLayout rl_work_city;
    @InjectView(R.id.rl_position_description)
    RelativeLayout rl_position_description;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_position);

        // Runs after setContentView because the injected fields refer to views in
        // activity_add_position.
        initView();
    }

    /**
     * A new row needs both a listener here and a case in onClick, or taps on it do nothing.
     */
    private void initView() {
        back.setOnClickListener(this);
        rl_pos_name.setOnClickListener(this);
        rl_money_between.setOnClickListener(this);
        rl_expericence_request.setOnClickListener(this);
        rl_edu_request.setOnClickListener(this);
        rl_work_city.setOnClickListener(this);
        rl_position_description.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each registered view has its own id, so exactly one case runs; an id with no case does
        // nothing.
        switch (v.getId()){
            case R.id.rl_position_description:
                // The input screens get no extras, so none receives a current value from this
                // form.
                Intent desIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputPositionDescriptionActivity.class);
                startActivity(desIntent);
                break;
        case R.id.back:
                // The activity holds no entered values, so closing it saves nothing.
                finish();
                break;
            case R.id.rl_pos_name:
                Intent nameIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputPositionNameActivity.class);
                startActivity(nameIntent);
                break;
            case R.id.rl_money_between:
                Intent betIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputMoneyActivity.class);
                startActivity(betIntent);
                break;
            case R.id.rl_expericence_request:
                Intent  requestIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputYearActivity.class);
                startActivity(requestIntent);
                break;
            case R.id.rl_edu_request:
                Intent eduIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputEducationActivity.class);
                startActivity(eduIntent);
                break;
            case R.id.rl_work_city:
                Intent workIntent = new Intent(BossMyPostThreeAddActivity.this,OrInputCityActivity.class);
                startActivity(workIntent);
                break;
        }
    }
}
