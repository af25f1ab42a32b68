/*
 * Configures the shared text picker with the numeric single-line layout, a limit of 3 and a
 * number-only input type.
 */
package com.velnotia.activity;

import android.text.InputType;

import com.velnotia.R;

/**
 * 年龄（人才基本资料编辑）
 * 传入/回传 "age"，resultCode 1
 */
public class GeniusAgeActivity extends TextPickerActivity {

	public GeniusAgeActivity() {
		super(R.layout.input_single_line_num, "年龄", "age", 1, 3, InputType.TYPE_CLASS_NUMBER);
	}
}
