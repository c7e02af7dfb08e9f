/*
 * Ties VIP levels 1 to 3 to their badge icon resources, and getFlagRes maps a level number to its
 * icon.
 */
package com.landario.laobanmeng.user.enums;

import com.landario.laobanmeng.user.R;

/**
 * Description: VIP等级 <br>
 */
public enum VipLevel {

    LEVEL_1(1, R.mipmap.icon_level_1),
    LEVEL_2(2, R.mipmap.icon_level_2),
    LEVEL_3(3, R.mipmap.icon_level_3);

    private int level;
    private int res;
    /**
     * Has the same value that getFlagRes returns when nothing matches.
     */
    public static final int LEVEL_NORMAL = -1;

    public int getLevel() {
        return level;
    }

    public int getRes() {
        return res;
    }

    VipLevel(int level, int res) {
        this.level = level;
        this.res = res;
    }

    /**
     * Returns -1 when no constant has that level, for example for 0 or LEVEL_NORMAL.
     */
    public static int getFlagRes(int level) {

        int flagRes = -1;

        for (VipLevel vipLevel : values()) {
            if (vipLevel.getLevel() == level) {
                flagRes = vipLevel.getRes();
                break;
            }
        }
        return flagRes;
    }

}
