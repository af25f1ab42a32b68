/*
 * Configures the shared text picker with the multi-line content layout, a limit of 300 and
 * multi-line text input.
 */
package com.velnotia.activity;

import android.text.InputType;

import com.velnotia.R;

/**
 * 岗位职责（职位发布编辑）
 * 传入/回传 "workduty"，resultCode 8
 */
public class StatementActivity extends TextPickerActivity {

	public StatementActivity() {
		super(R.layout.input_content, "岗位职责", "workduty", 8, 300,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}
}
