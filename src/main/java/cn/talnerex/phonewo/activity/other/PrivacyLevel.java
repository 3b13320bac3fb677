/*
 * Five privacy levels, each pairing its number from 1 to 5 with a title string resource and an
 * icon drawable resource.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.DrawableResources;
import cn.talnerex.phonewo.StringRes2;

/**
 * Privacy levels with their title and icon
 */
enum PrivacyLevel {
    LEVEL1(1, StringRes2.yin_si_mo_shi, DrawableResources.ic_privacy),
    LEVEL2(2, StringRes2.xiang_xi_zi_liao, DrawableResources.ic_contact),
    LEVEL3(3, StringRes2.jia_wei_hao_you, DrawableResources.ic_add_friend),
    LEVEL4(4, StringRes2.deng_lu_shi_jian, DrawableResources.ic_time_w),
    LEVEL5(5, StringRes2.xiao_xi_zhuang_tai, DrawableResources.ic_msg_w);

    /**
     * level equals the ordinal plus one; for example, LEVEL3 has ordinal 2 and level 3.
     */
    final int level;
    /**
     * title and icon hold resource ids from StringRes2 and DrawableResources.
     */
    final int title;
    final int icon;

    PrivacyLevel(int level, int title, int icon) {
        this.level = level;
        this.title = title;
        this.icon = icon;
    }
}
