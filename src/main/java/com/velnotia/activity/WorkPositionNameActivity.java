/*
 * Configures the shared TextPickerActivity entirely through its constructor arguments, with no
 * behaviour of its own.
 */
package com.velnotia.activity;

import com.velnotia.R;

/**
 * 职位名称（工作经历、公司信息、职位发布、期望工作编辑）
 * 传入/回传 "workPositionName"，resultCode 2
 */
public class WorkPositionNameActivity extends TextPickerActivity {

	public WorkPositionNameActivity() {
		super(R.layout.input_single_line, "职位名称", "workPositionName", 2, 10, 0);
	}
}
