/*
 * Feeds four job-seeking states to the shared list picker and returns both a 1-based code and the
 * matching label.
 */
package com.velnotia.activity;

import android.content.Intent;

/**
 * 选择求职状态（人才基本资料编辑）
 * 回传 "workingstate"（1..4）和 "workingstatename"，resultCode 13
 */
public class InputPositionStateActivity extends ListPickerActivity {

	public InputPositionStateActivity() {
		super("求职状态", "请选择就职状态", new String[]{"在职-暂不考虑", "在职-寻找工作", "离职-寻找工作", "新手-寻找工作"}, 13);
	}

	@Override
	protected void putChoice(Intent intent, int position) {
		// Codes are 1-based: tapping the third entry, 离职-寻找工作, sends "3".
		intent.putExtra("workingstate", String.valueOf(position + 1));
		intent.putExtra("workingstatename", choices[position]);
	}
}
