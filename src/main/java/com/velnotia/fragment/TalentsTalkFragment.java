package com.velnotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 消息（融云会话列表）
 * 会话从职位详情/人才详情的“聊天”进入；这里显示未读消息数，没有会话时提示暂无消息
 */
public class TalentsTalkFragment extends Fragment {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tvNoTalk)
    TextView tvNoTalk;

    public TalentsTalkFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_talk, container, false);
        ViewUtils.inject(this, v);
        title.setText("消息");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvNoTalk.setText(unreadText());
    }

    /**
     * 未读消息提示（商家的 BossTalkFragment 也用）
     */
    static String unreadText() {
        int unread = 0;
        if (RongIM.getInstance() != null) {
            unread = RongIM.getInstance().getRongIMClient().getUnreadCount(
                    Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        }
        return unread > 0 ? "您有" + unread + "条未读消息" : "暂无会话";
    }
}
