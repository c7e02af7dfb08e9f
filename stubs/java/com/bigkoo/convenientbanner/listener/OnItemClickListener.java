/* Stand-in for ConvenientBanner 2.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.listener;

/** Told the position (in the banner's data list) of the page the user tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
