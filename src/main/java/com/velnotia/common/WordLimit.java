/*
 * Shows how many characters remain under a limit as the user types into an EditText, and deletes
 * input that goes past it. setLimit writes the limit and the field into static fields that every
 * watcher reads. A later call therefore changes the limit and the target field for watchers added
 * earlier.
 */
package com.velnotia.common;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 自定义一个类用来限制文本框的字符个数
 * 
 */
public class WordLimit extends Activity {

	private static int TotalNum = 0;
	// 全局变量
	private static EditText currEditText;

	/**
	 * 功能说明：计算限制文本框字符个数的方法
	 */
	public static void setLimit(final TextView textView, EditText editText,
			int limit) {
		TotalNum = limit;
		textView.setText(TotalNum + " ");

		currEditText = editText;
		currEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counted before trimming: with a limit of 10 and 12 characters this shows -2,
				// until the deletion below reruns this method through setText.
				int number = TotalNum - s.length();
				textView.setText("" + number);

				/*
				 * 记录光标位置
				 */
				selectionStart = currEditText.getSelectionStart();
				selectionEnd = currEditText.getSelectionEnd();

				if (temp.length() > TotalNum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					currEditText.setText(s);
					currEditText.setSelection(tempSelection);
				}
			}
		});
	}
}
