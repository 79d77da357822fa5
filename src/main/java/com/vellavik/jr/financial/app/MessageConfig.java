/*
 * Lazily created singleton over the message_config PrefsStore, holding a single integer.
 */
package com.vellavik.jr.financial.app;

import com.vellavik.jr.financial.util.PrefsStore;

/** The count of unread push messages, shown as the badge of the Me tab. */
public class MessageConfig {

    private PrefsStore prefs;

    private MessageConfig() {
        prefs = PrefsStore.open("message_config");
    }

    public static MessageConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final MessageConfig INSTANCE = new MessageConfig();
    }

    public int getMsgCount() {
        // 0 when nothing has been stored yet.
        return prefs.getInt("msg_count", 0);
    }

    public void setMsgCount(int count) {
        // Stores the value as given; callers do the counting.
        prefs.putInt("msg_count", count);
    }
}
