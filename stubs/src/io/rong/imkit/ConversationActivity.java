// Stand-in for RongCloud IM's conversation screen (no chat server here): shows whom the chat is with.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText(getIntent().getStringExtra("title"));
        setContentView(tv);
    }
}
