package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class BossMyPostPositionTwoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.img_edit)
    ImageView iv_edit;
    @InjectView(R.id.img_add)
    ImageView img_add;
    @InjectView(R.id.back)
    TextView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postpositon);

        initView();

    }

    private void initView() {
        iv_edit.setOnClickListener(this);
        img_add.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_add:
                Intent addIntent = new Intent(BossMyPostPositionTwoActivity.this, BossMyPostAddActivity.class);
                startActivity(addIntent);
                break;
            case R.id.img_edit:
                Intent editIntent = new Intent(BossMyPostPositionTwoActivity.this, BossMyPostThreeAddActivity.class);
                startActivity(editIntent);
                break;
        }
    }
}
