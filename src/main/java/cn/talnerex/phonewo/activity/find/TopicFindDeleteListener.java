/*
 * Dialog button handler that reports an action for the chosen post's thread id with the account id
 * and fixed arguments 0 and -1. It then shows a loading dialog with a deleting message on the
 * hosting BaseAct.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

class TopicFindDeleteListener implements DialogInterface.OnClickListener {

	final TopicFindChannelAct activity;
	final HoneyPosted post;

	TopicFindDeleteListener(TopicFindChannelAct activity, HoneyPosted post){
		this.activity = activity;
		this.post = post;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlbumService.getInstance().reportAction("TopicFindChannelAct", post.getThreadID(), 0, activity.accountId, -1);
		((BaseAct)activity.getActivity()).showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
	}
}
