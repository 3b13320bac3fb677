/*
 * Orders feed items by their order field, ascending. Arrays.sort applies it to the feed array, and
 * that sort keeps items with equal order in their incoming sequence.
 */
package cn.talnerex.phonewo.listeners;

import java.util.Comparator;

import cn.talnerex.phonewo.model.FeedItem;

class FeedComparator implements Comparator{

    final HttpCallbacks owner;

    FeedComparator(HttpCallbacks owner){
        this.owner = owner;
    }

    /**
     * Returns -1, 0 or 1 rather than a difference.
     */
    public int compareItems(FeedItem feed1, FeedItem feed2){
        if(feed1.order < feed2.order){
            return -1;
        }else if(feed1.order == feed2.order){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((FeedItem)lhs, (FeedItem)rhs);
    }
}
