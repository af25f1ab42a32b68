/*
 * Shows the editposition layout with no further setup or result handling.
 */
package com.velnotia.activity;

import android.os.Bundle;

import com.velnotia.R;

public class EditPositionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editposition);
	}
	
	
}
