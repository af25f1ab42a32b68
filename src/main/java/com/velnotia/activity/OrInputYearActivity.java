/*
 * Shows the single-line input layout with its bottom area hidden, under the fixed title "经验". The
 * back view returns the typed text under the "company" extra with result code 3.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

/***
 * 经验
 */
public class OrInputYearActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText companyNameEdit;
	@InjectView(R.id.llbottom)
	LinearLayout llbottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_single_line);
		back.setOnClickListener(this);
		basic.setText("经验");
		// Hides the bottom area that the shared single-line layout includes.
		llbottom.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The launching intent is reused as the result, so the extras it arrived with are
			// returned as well.
			Intent intent = getIntent();
			intent.putExtra("company", companyNameEdit.getText().toString());
			setResult(3, intent);
			finish();
			break;
		}
	}
}
