/*
 * Shows a medal list in a ListView. Three sample MedalInfo entries are built in code, sorted in
 * place by initRootViews with MedalComparator, and handed to MedalAdapter. The header's first
 * button finishes the activity, and no messages are handled.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.MedalAdapter;
import cn.talnerex.phonewo.model.MedalInfo;

public class MedalDetailAct extends BaseAct {

    private ListView medalListView;
    private List<MedalInfo> medals = new ArrayList<>();
    private MedalAdapter medalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_medal_detail);
        initViews();
    }

    private void initViews() {
        LayoutHolder holder = getHeader();
        holder.button1.setOnClickListener(new FinishOnClickListener(this));
        holder.textView.setText(StringRes2.xun_zhang_xiang_qing);

        // Each entry sets a title, a level, and acquired and wearing flags of 0 or 1.
        MedalInfo medal1 = new MedalInfo();
        medal1.setTitle("勋章：送花达人");
        medal1.setLevel(4);
        medal1.setAcquired(1);
        medal1.setWearing(1);

        MedalInfo medal2 = new MedalInfo();
        medal2.setTitle("勋章：交友达人");
        medal2.setLevel(3);
        medal2.setAcquired(1);
        medal2.setWearing(0);

        MedalInfo medal3 = new MedalInfo();
        medal3.setTitle("勋章：换图达人");
        medal3.setLevel(2);
        medal3.setAcquired(0);
        medal3.setWearing(0);

        medals.add(medal1);
        medals.add(medal2);
        medals.add(medal3);

        medalListView = (ListView) findViewById(ViewIds.medal_detail_list_view);
        // Sorting runs before the adapter is created, so the list is already in MedalComparator
        // order when it is first shown.
        initRootViews();
        medalAdapter = new MedalAdapter(getActivityContext(), medals);
        medalListView.setAdapter(medalAdapter);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Sorts medals in place. Calling this after the adapter exists would reorder the list without
     * any adapter notification.
     */
    public void initRootViews() {
        Collections.sort(medals, new MedalComparator(this));
    }

}
