/*
 * Lets the user edit a department name and hands it back to the caller. The text starts from the
 * launching intent's "deparment" extra. On the back key or the back view, the edited text is
 * written back under the same key with result code 4, and the activity finishes. The misspelled
 * key must match on the caller's side.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

public class DepartmentActivity extends BaseActivity {
	private EditText departmentEdit;
	private TextView numberText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.department);
		initView();
		// Runs after initView because both views must already be bound; the limit is 13
		// characters.
		WordLimit.setLimit(numberText, departmentEdit, 13);
		initData();
		initBack();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtra("deparment", departmentEdit.getText().toString());
			// Result code 4 is the value the caller must test for before reading the extra.
			setResult(4, intent);
			finish();
			res=true;

		}else{
			// Keys other than back keep their default handling.
			res=super.onKeyDown(keyCode, event);
		}
		
		return res;
	}
	
	private void initView(){
		departmentEdit=(EditText)findViewById(R.id.departmentEdit);
		numberText=(TextView)findViewById(R.id.numberText);
		
	}
	private void initData(){
		String deparment=getIntent().getStringExtra("deparment");
		
		// A null or empty extra leaves the field with its layout default.
		if(deparment!=null&&!deparment.isEmpty()){
			departmentEdit.setText(deparment);
		}
	}
	private void initBack(){
		View layout=findViewById(R.id.departmentBack);
		
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors onKeyDown so both exit paths return the same data.
				Intent intent = getIntent();
				intent.putExtra("deparment", departmentEdit.getText().toString());
				setResult(4, intent);
				finish();
			}
		});
	}

}
