/* Stand-in for ConvenientBanner 2.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

/** Makes a new page holder for each page the banner builds. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
