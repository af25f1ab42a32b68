/*
 * Shows the address edit screen and keeps a live count of how many of 30 characters remain,
 * trimming any entry that goes over the limit.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;

public class AddressEditActivity extends Activity{
	private EditText editText;
	private TextView textView;
	/**
	 * Maximum address length; the counter starts here and counts down.
	 */
	private int num = 30;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_address);
		addEditNumber();
	}
	
	//字数限制 
	private void addEditNumber() {
		editText = (EditText) findViewById(R.id.addressEdit);
		textView = (TextView) findViewById(R.id.addressText);
		
		textView.setText(num + "");	
		editText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after){
				
			}
			
			//count 添加数量
			public void onTextChanged(CharSequence s, int start, int before, int count){
				temp = s;
			}
			
			public void afterTextChanged(Editable s){
				// Computed before any trimming, so a 31st character briefly gives -1; the setText
				// below fires this watcher again and resets it to 0.
				int len = num - s.length();
				
				textView.setText(len + "");
				selectionStart = editText.getSelectionStart();
				selectionEnd = editText.getSelectionEnd();
				// Over the limit, the character just before the cursor is removed, e.g. range
				// 30–31 after typing at the end.
				if (temp.length() > num) {
					s.delete(selectionStart-1, selectionEnd );
					// Cursor saved first because setText moves it.
					int tempSelection = selectionEnd;
					editText.setText(s);
					editText.setSelection(tempSelection);
				}
			}
		
		});
			
	}
	
	
	
	
}
