/*
 * Opens one article of a public-account message in WebviewBrowserAct when its row is tapped. The
 * listener keeps the adapter for its context and the article for its URL, and each tap builds a
 * fresh intent.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.activity.other.WebviewBrowserAct;
import cn.talnerex.phonewo.model.PublicAccountArticle;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParams;

class ArticleClickListener implements View.OnClickListener{
	private PublicAccountMsgAdapter adapter;
	private PublicAccountArticle article;
	ArticleClickListener(PublicAccountMsgAdapter adapter, PublicAccountArticle article){
		this.adapter = adapter;
		this.article = article;
	}
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The network type is fetched before startActivity, so a RemoteException here skips
			// the launch entirely and only prints the stack trace.
			bundle.putInt("netstate", ServiceClient.getInstance().getDataService().getNetworkType());
			intent.setClass(adapter.getContext(), WebviewBrowserAct.class);
			intent.putExtra("url_name",article.getUrl());
			intent.putExtra("bundle",bundle);
			intent.putExtra("http_json",new HttpParams().toString());
			adapter.getContext().startActivity(intent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
