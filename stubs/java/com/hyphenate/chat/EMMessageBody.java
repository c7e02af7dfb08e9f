/* Stand-in for the Hyphenate chat SDK 3.x (its cloud and native library can't be had here): a small replacement with only the members this app calls. */
package com.hyphenate.chat;

/**
 * Content of a message; the subclass tells its kind.
 */
public abstract class EMMessageBody {
}
