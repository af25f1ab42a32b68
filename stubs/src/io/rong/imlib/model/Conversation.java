// Stand-in for RongCloud IM (not served; no chat server here): the conversation types the app names.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, SYSTEM }
}
