// Stand-in for RongCloud IM (not served; no chat server here): init and connect succeed locally,
// a private chat opens as a plain screen of its own (ConversationActivity).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIM {
    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static RongIM instance;
    private final RongIMClient client = new RongIMClient();
    public String userId;

    public static void init(Context context) {
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Unlike RongCloud, nothing is contacted: any non-empty token succeeds at once on the calling
     * thread and becomes the user id.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
        } else {
            instance.userId = token;
            callback.onSuccess(token);
        }
    }

    public void disconnect() {
        userId = null;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener l, Conversation.ConversationType... types) {
        l.onMessageIncreased(client.getUnreadCount(types));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
