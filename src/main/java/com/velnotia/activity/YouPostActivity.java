/*
 * Shows the position_you_post layout when the activity is created, with no further logic or state.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnotia.R;

/**
 * 我要登广告
 * 
 */
public class YouPostActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_you_post);
	}
}
