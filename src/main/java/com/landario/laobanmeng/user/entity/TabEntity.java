/*
 * Supplies one tab's title and its selected and unselected icon resource ids to the FlycoTabLayout
 * library through the CustomTabEntity interface. The constructor resolves the title from a string
 * resource once, so the stored text stays in the language that was active at construction. equals,
 * hashCode and toString cover the same three fields.
 */
package com.landario.laobanmeng.user.entity;

import android.content.Context;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Description: Tab 项 <br>
 *
 */
public class TabEntity implements CustomTabEntity{
    private String title;
    private int selectedIconRes;
    private int unSelectedIconRes;

    @Override
    public String toString() {
        return "TabEntity(title=" + this.getTitle() + ", selectedIconRes=" + this.getSelectedIconRes() + ", unSelectedIconRes=" + this.getUnSelectedIconRes() + ")";
    }

    /**
     * Subclasses can override this to refuse equality with plain TabEntity objects; equals checks
     * it on the other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TabEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TabEntity)) return false;
        TabEntity other = (TabEntity) o;
        if (!other.canEqual((Object) this)) return false;
        String this$title = this.getTitle();
        String other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        if (this.getSelectedIconRes() != other.getSelectedIconRes()) return false;
        if (this.getUnSelectedIconRes() != other.getUnSelectedIconRes()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 59-multiplier fold over the fields that equals compares, with 43 for a
        // null title; the icon ids are added as their raw int values.
        int PRIME = 59;
        int result = 1;
        String $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        result = result * PRIME + this.getSelectedIconRes();
        result = result * PRIME + this.getUnSelectedIconRes();
        return result;
    }

    public String getTitle() {
        return this.title;
    }

    public int getSelectedIconRes() {
        return this.selectedIconRes;
    }

    public int getUnSelectedIconRes() {
        return this.unSelectedIconRes;
    }

    public TabEntity(Context context, int titleRes, int selectedIconRes, int unSelectedIconRes) {
        // Needs a non-null Context, and titleRes must name a string resource or getString throws
        // Resources.NotFoundException.
        this.title = context.getResources().getString(titleRes);
        this.selectedIconRes = selectedIconRes;
        this.unSelectedIconRes = unSelectedIconRes;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIconRes;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIconRes;
    }

}
