/*
 * Edits a job description in a multi-line field, with a counter showing how many of 200 characters
 * remain. The ms extra prefills the text. Both the back view and the system back action return the
 * text under ms with result code 5.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class OrInputPositionDescriptionActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText companyNameEdit;
	@InjectView(R.id.numberText)
	TextView numberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_content);
		back.setOnClickListener(this);
		basic.setText("职位描述");
		if(getIntent().hasExtra("ms")){
			companyNameEdit.setText(getIntent().getStringExtra("ms"));
			// The watcher is attached only after this, so the prefilled text never triggers it and
			// the counter must be set here; 150 characters show 50.
			numberText.setText((200 - companyNameEdit.length()) + "");
		}

		companyNameEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change recomputes the counter from the whole text, not from the change
				// itself.
				numberText
						.setText(((200 - s.length())) + "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = getIntent();
			intent.putExtra("ms", companyNameEdit.getText().toString());
			setResult(5, intent);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		intent.putExtra("ms", companyNameEdit.getText().toString());
		setResult(5, intent);
		finish();
	}
}
