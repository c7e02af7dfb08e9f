/* Stand-in for FlycoTabLayout (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.flyco.tablayout.listener;

/** One tab of a {@link com.flyco.tablayout.CommonTabLayout}: its title and its two icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
