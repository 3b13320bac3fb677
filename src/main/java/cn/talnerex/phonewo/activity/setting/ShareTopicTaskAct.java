/*
 * Configures the BaseTaskAct screen for sharing a topic: it sets the header title, fills the task
 * detail with type 0 and a fixed description string, answers the two hooks with a string resource
 * and 0, and puts a daily-task label, a reward text formatted with 40 and the instructions into
 * the task views.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.HoneyTaskDetail;
import cn.talnerex.phonewo.utils.PinyinUtils;

public class ShareTopicTaskAct extends BaseTaskAct {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().textView.setText(StringRes2.fen_xiang_hua_ti);
    }

    @Override
    protected void fillDetail(HoneyTaskDetail taskDetail) {
        taskDetail.setTaskType(0);
        taskDetail.setTaskDetail(getString(StringRes2.zai_ren_yi_hua_ti_de_xqy));
    }

    @Override
    protected String initRootViews() {
        return PinyinUtils.getResString(StringRes2.yao_qing_hao_you);
    }

    @Override
    protected int initViews() {
        return 0;
    }

    @Override
    protected void loadTask() {
        taskTypeView.setText(StringRes2.ri_chang_ren_wu);
        // The 40 is substituted into the jia_d_jin_bi format string.
        taskRewardView.setText(PinyinUtils.getFormattedString(StringRes2.jia_d_jin_bi, new Object[]{40}));
        taskIllustrationView.setText(StringRes2.cheng_gong_fen_xiang_yao_qing_xxdsjptkhdmrmgptx1_c);
    }
}
