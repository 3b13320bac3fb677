/*
 * Orders MedalInfo items for MedalDetailAct by acquired value first, then by level.
 */
package cn.talnerex.phonewo.activity.other;

import java.util.Comparator;

import cn.talnerex.phonewo.model.MedalInfo;

class MedalComparator implements Comparator {
    final MedalDetailAct activity;

    MedalComparator(MedalDetailAct mainAct) {
        activity = mainAct;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareMedals((MedalInfo) obj1, (MedalInfo) obj2);
    }

    // 按两个排序键降序，两者都相等时返回 1
    public int compareMedals(MedalInfo m1, MedalInfo m2) {
        // Stays -1, which places m1 first, only when m1's acquired value is higher, or equal with
        // a higher level. For example, acquired 1 against 0 gives -1. The method never returns 0.
        int result = -1;
        if (m1.getAcquired() <= m2.getAcquired()) {
            if (m1.getAcquired() == m2.getAcquired()) {
                if (m1.getLevel() <= m2.getLevel()) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        return result;
    }
}
