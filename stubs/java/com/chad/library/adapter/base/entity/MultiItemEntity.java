/* Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served on Maven Central): a small working replacement with only the members this app calls. */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A list row that carries its own view type. The app hands its subclasses to other screens as
 * Serializable extras and reads {@link #getItemType()} there, so the type travels with them.
 */
public abstract class MultiItemEntity implements Serializable {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
