/* Stand-in for FlycoTabLayout (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.flyco.tablayout.listener;

/** Told when the user taps a tab: a new one ({@link #onTabSelect}) or the current one again. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
