package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;

import java.util.Comparator;

class PublicMsgTimeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((PublicAccountMessageGroup)lhs,(PublicAccountMessageGroup)rhs);
    }

    /**
     * Orders groups by top-article time, older first. Groups lacking a top article come first;
     * equal times compare as 0.
     */
    public int compareByTime(PublicAccountMessageGroup lhs, PublicAccountMessageGroup rhs) {
        PublicAccountArticle arc1 = lhs.getTopArticle();
        PublicAccountArticle arc2 = rhs.getTopArticle();
        if (arc1 == null || arc2 == null) {
            return arc1 == arc2 ? 0 : (arc1 == null ? -1 : 1);
        }
        return arc1.getInsertDt() > arc2.getInsertDt() ? 1 : (arc1.getInsertDt() < arc2.getInsertDt() ? -1 : 0);
    }
}
