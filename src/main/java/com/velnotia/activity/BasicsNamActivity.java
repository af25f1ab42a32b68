/*
 * Activity that only displays the position_basics_name layout when created, with no other
 * behavior.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnotia.R;

public class BasicsNamActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws an exception if an overriding onCreate never calls the superclass
		// version.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_basics_name);
	}

}
