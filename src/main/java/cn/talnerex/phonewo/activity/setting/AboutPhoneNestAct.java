/*
 * Shows a settings screen whose single group holds one clickable item for the user agreement and
 * privacy text. onCreate inflates the layout, and initRootViews then sets the header title, finds
 * the group container and has initViews build the item list. Only after that does it wrap the list
 * in a MineListAdapter for the container.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.activity.setting.item.SimpleSettingItem;
import cn.talnerex.phonewo.adapter.MineListAdapter;
import cn.talnerex.phonewo.base.ItemViewProvider;
import cn.talnerex.phonewo.custom_view.SettingGroupContainer;

import java.util.ArrayList;
import java.util.List;

public class AboutPhoneNestAct extends BaseAct
{
    private SettingGroupContainer settingGroupContainer;
    private MineListAdapter adapter;
    private SimpleSettingItem protocolItem;
    private List<ItemViewProvider> settingItems;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.activity_about_phone_nest );

        initRootViews();
    }

    private void initRootViews()
    {
        getHeader().textView.setText( StringRes2.guan_yu_feng_wo );
        settingGroupContainer = ( SettingGroupContainer ) findViewById( ViewIds.about_phone_nest_setting_group1 );

        initViews();

        // settingItems is created and filled by initViews just above, so that call has to come
        // before this adapter is built.
        adapter = new MineListAdapter( this, settingItems );
        settingGroupContainer.setAdapter( adapter );
    }

    private void initViews()
    {
        settingItems = new ArrayList< ItemViewProvider >();

        protocolItem = new AboutAgreementClickListener( this, StringRes2.yong_hu_xie_yi_ji_yszc );
        // The agreement item is the only entry, and it is made clickable so taps reach its
        // AboutAgreementClickListener.
        protocolItem.setClickable( true );
        settingItems.add( protocolItem );
    }

    @Override
    protected boolean handleMessage( Message message )
    {
        // This screen reacts to no messages, so it always reports them as not handled.
        return false;
    }

}
