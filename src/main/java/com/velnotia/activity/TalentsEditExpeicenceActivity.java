package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class TalentsEditExpeicenceActivity extends BaseActivity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_expericence);
        initView();
    }
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.btn_delete)
    Button btn_delete;
    @InjectView(R.id.rl_company_name)
    RelativeLayout rl_company_name;
    @InjectView(R.id.rl_work_apartment)
    RelativeLayout rl_work_apartment;
    @InjectView(R.id.rl_position_name)
    RelativeLayout rl_position_name;
    @InjectView(R.id.rl_duringtime)
    RelativeLayout rl_during_time;
    @InjectView(R.id.rl_position_description)
    RelativeLayout rl_position_description;
    private void initView(){
        back.setOnClickListener(this);
        basic.setText("\u4fee\u6539");
        rl_company_name.setOnClickListener(this);
        rl_work_apartment.setOnClickListener(this);
        rl_position_name.setOnClickListener(this);
        rl_during_time.setOnClickListener(this);
        rl_position_description.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_company_name:
                Intent nameIntent = new Intent(this, InputCompanyNameActivity.class);
                startActivity(nameIntent);
                break;
            case R.id.rl_work_apartment:
                Intent apartmentIntent = new Intent(this, InputWorkApartmentActivity.class);
                startActivity(apartmentIntent);
                break;
            case R.id.rl_position_name:
                Intent positionIntent = new Intent(this, InputPositionNameActivity.class);
                startActivity(positionIntent);
                break;
            case R.id.rl_duringtime:
                Intent duringtimeIntent = new Intent(this, InputTimeChooseActivity.class);
                startActivity(duringtimeIntent);
                break;
            case R.id.rl_position_description:
                Intent descriptionIntent = new Intent(this, InputPositionDescriptionActivity.class);
                startActivity(descriptionIntent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
