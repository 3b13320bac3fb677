/*
 * Result handler for the post list requested by GroupSpaceAct. It acts only on results tagged
 * "GroupSpaceAct", whatever tag it was built with. Success posts HoneyPostedRunnable with the
 * rooms, posts and load count to the UI thread. Any other result posts RefreshGroupSpaceTask
 * instead.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.model.VoiceRoom;
import cn.talnerex.phonewo.service.request.HoneyPostedListCallback;

import java.util.List;

class HoneyPostedCallback extends HoneyPostedListCallback {
    
    final GroupSpaceAct activity;
    
    HoneyPostedCallback(GroupSpaceAct activity, String requestTag, int loadCount) {
        super(requestTag, loadCount);
        this.activity = activity;
    }
    
    @Override
    public void onHoneyPostedListResult(int result, String hashTag, List<VoiceRoom> honeyTopicList, List<HoneyPosted> honeyPostedList, int loadCount) {
        if(hashTag != null && "GroupSpaceAct".equals(hashTag)) {
            if(result == 0) {
                activity.runOnUiThread(new HoneyPostedRunnable(this, honeyTopicList, honeyPostedList, loadCount));
            } else {
                activity.runOnUiThread(new RefreshGroupSpaceTask(this, activity));
            }
        }
    }
}
