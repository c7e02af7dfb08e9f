/* Stand-in for EaseUI (the Hyphenate UI kit, not served on Maven Central): a small working replacement with only the members this app calls. */
package com.hyphenate.easeui.widget.chatrow;

/**
 * Supplies custom rows for the chat list; this app supplies none, and the stand-in's chat list
 * draws every message with its own plain row.
 */
public interface EaseCustomChatRowProvider {
}
