/* Stand-in for ConvenientBanner 2.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds one banner page and binds the item at its position into it. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
