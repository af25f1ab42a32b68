/*
 * Shows a text field with a live counter of how many of its 10 allowed characters remain. onCreate
 * loads the layout and then wires the counter, whose watcher recomputes the count after every edit
 * and removes input past the limit.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;

public class GeniusPositionNameActivity extends Activity {
	private TextView textView;
	private EditText editText;
	/**
	 * Character limit, also shown as the counter's starting value.
	 */
	private int num = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genius_position_name);
		addEditNumber();
	}
	
	
	
	//TextView 显示可以输入字数
	private void addEditNumber() {
		
		editText = (EditText) findViewById(R.id.genPosiNameEdit);
		textView = (TextView) findViewById(R.id.positionNameText);
		textView.setText(""+num);		
		editText.addTextChangedListener(new TextWatcher() {
								
				private CharSequence temp;
				private int selectionStart;
				private int selectionEnd;
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Kept so afterTextChanged can check the new text's length.
					temp = s;
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Computed before trimming, so 11 characters briefly gives -1; the setText
					// below re-fires this watcher, which refreshes it.
					int len = num - s.length();
					textView.setText("" + len);
					
					selectionStart = editText.getSelectionStart();
					selectionEnd = editText.getSelectionEnd();
					if(temp.length() > num)
					{					
						// Removes the character just before the cursor, the one just typed; with
						// the cursor at 11 this deletes index 10.
						s.delete(selectionStart-1, selectionEnd);
						// Saved because setText resets the cursor.
						int tempSelection = selectionEnd;
						editText.setText(s);
						editText.setSelection(tempSelection);//恢复光标位置
					}					
				}
			});
	}
}
