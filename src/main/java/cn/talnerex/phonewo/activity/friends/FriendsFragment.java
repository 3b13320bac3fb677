/*
 * Supplies a placeholder friends tab: onCreateView builds a single TextView in code from the
 * container's context, with no layout resource, and handleMessage returns false for every message,
 * so none is claimed.
 */
package cn.talnerex.phonewo.activity.friends;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talnerex.phonewo.activity.other.BaseFragment;

/**
 * 好友列表
 */
public class FriendsFragment extends BaseFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(container.getContext());
        textView.setText("好友 ");
        return textView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
