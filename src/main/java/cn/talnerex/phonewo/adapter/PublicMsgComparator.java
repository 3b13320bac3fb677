package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.model.PublicAccountMessageGroup;

import java.util.Comparator;

class PublicMsgComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((PublicAccountMessageGroup)lhs,(PublicAccountMessageGroup)rhs);
    }

    /**
     * Orders groups by top-article time, older first. Returns 1 only when both top articles exist
     * and lhs is newer; otherwise -1, including equal times.
     */
    public int compareByTime(PublicAccountMessageGroup lhs, PublicAccountMessageGroup rhs) {
        PublicAccountArticle arc1 = lhs.getTopArticle();
        PublicAccountArticle arc2 = rhs.getTopArticle();
        return (arc1 != null && arc2 != null && arc1.getInsertDt() > arc2.getInsertDt()) ? 1: -1;
    }
}
