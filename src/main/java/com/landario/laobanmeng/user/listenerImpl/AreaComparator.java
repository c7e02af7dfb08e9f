/*
 * Orders AreaEntity objects by a lowercase pinyin index of their area names. An entity with no
 * index gets one computed on its first comparison and stored on it, so later comparisons reuse the
 * stored value.
 */
package com.landario.laobanmeng.user.listenerImpl;

import android.text.TextUtils;

import com.landario.laobanmeng.user.entity.AreaEntity;
import com.landario.laobanmeng.user.utils.PinyinMatcher;

import java.util.Comparator;

public class AreaComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to AreaEntity, so any other type throws ClassCastException.
        return this.compareIndex((AreaEntity) lhs, (AreaEntity) rhs);
    }

    public int compareIndex(AreaEntity lhs, AreaEntity rhs) {
        if (TextUtils.isEmpty(lhs.getIndex())) {
            if (!"".equals(lhs.getArea_name()) && !"".equals(lhs.getArea_name())) {
                lhs.setIndex(PinyinMatcher.getInstance().toPinyin(lhs.getArea_name()).toLowerCase());
            } else {
                // An entity that does not get a pinyin index is given the index "chongqing"
                // instead.
                lhs.setIndex("chongqing");
            }
        }
        if (TextUtils.isEmpty(rhs.getIndex())) {
            if (!"".equals(rhs.getArea_name()) && !"".equals(rhs.getArea_name())) {
                rhs.setIndex(PinyinMatcher.getInstance().toPinyin(rhs.getArea_name()).toLowerCase());
            } else {
                rhs.setIndex("chongqing");
            }
        }

        // Plain String comparison, so areas sort alphabetically by their pinyin index.
        return lhs.getIndex().compareTo(rhs.getIndex());
    }
}
