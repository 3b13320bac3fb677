/*
 * Lists blocked users and lets the user unblock one. onCreate sets the header, finds the list and
 * its empty placeholder, and submits BlackListLoadTask with this screen as its listener. onResume
 * registers message 2013. Tapping a row's action (position -2) shows progress and calls blockUser.
 * A successful 2013 reply removes the user locally, switches between the list and the placeholder,
 * shows a dialog and sends updateUserName with the removed name; 2015 only reports success or
 * failure.
 */
package cn.talnerex.phonewo.activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.adapter.BlackListAdapter;
import cn.talnerex.phonewo.adapter.OnFriendActionListener;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.Friend;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.ThreadManager;

import java.util.ArrayList;

public class BlackListAct extends BaseAct implements OnFriendActionListener
{

    ListView listView = null;
    RelativeLayout emptyView = null;
    BlackListAdapter friendAdapter = null;
    ArrayList< Friend > friends = new ArrayList< Friend >();
    /**
     * This holds the name of the entry most recently removed by removeFriend, for the
     * updateUserName call; it keeps its old value if no id matches.
     */
    private String removedName = "";

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.activity_mine_blacklist );

        initRootViews();

        loadBlacklist();
    };

    private void initRootViews()
    {
        getHeader().textView.setText( StringRes2.hei_ming_dan );

        listView = ( ListView ) findViewById( ViewIds.blacklist );
        emptyView = ( RelativeLayout ) findViewById( ViewIds.friends_backlist_default_view );
    }

    @Override
    protected boolean handleMessage( Message message )
    {

        Bundle extras = message.getData();
        // A reply without KEY_RESULT reads as -1 and takes the failure branch of either case.
        int result = extras.getInt( "KEY_RESULT", -1 );
        switch( message.what )
        {
            case 2013:
            {
                if( result == 0 )
                {
                    // removeFriend must run before initViews so the emptiness check sees the new
                    // count, and before updateUserName so removedName is set.
                    removeFriend( extras.getInt( "KEY_USER_ID" ) );
                    initViews();
                    dismissLoadingState();
                    showLoadingDialogNow( PromptDialog.iconOk, StringRes2.que_xiao_hei_ming_dang_cheng_gone );
                    postDelayedCheck( 2000 );
                    // The id is read again from the reply, so the name update targets the same
                    // user that was just removed from the list.
                    ServiceClient.getInstance().updateUserName( extras.getInt( "KEY_USER_ID" ), removedName );
                }
                else
                {
                    dismissLoadingState();
                    showLoadingDialogNow( PromptDialog.iconFailed, StringRes2.que_xiao_hei_ming_dang_shi_bai );
                    postDelayedCheck( 2000 );
                }
            }
                break;
            case 2015:
            {
                if( result == 0 )
                {
                    dismissLoadingState();
                    showLoadingDialogNow( PromptDialog.iconOk, StringRes2.que_xiao_shan_chu_cheng_gong );
                    postDelayedCheck( 2000 );
                }
                else
                {
                    dismissLoadingState();
                    showLoadingDialogNow( PromptDialog.iconFailed, StringRes2.que_xiao_shan_chu_shi_bai );
                    postDelayedCheck( 2000 );
                }
            }
                break;
            default:
                break;
        }
        return false;
    }

    private void initViews()
    {
        // With zero entries the list is hidden and the placeholder shown; for example, removing
        // the last blocked user switches to the placeholder.
        if( friendAdapter.getCount() == 0 )
        {
            listView.setVisibility( View.GONE );
            emptyView.setVisibility( View.VISIBLE );
        }
        else
        {
            listView.setVisibility( View.VISIBLE );
            emptyView.setVisibility( View.GONE );
        }
    }

    @Override
    public void onClick( View view, Friend friend, int position )
    {
        switch( position )
        {
            // -2 in the position argument means the row's action was tapped; real row indexes and
            // other values do nothing.
            case -2:
            {
                showLoadingDialogNow( PromptDialog.iconProgress, StringRes2.que_xiao_zhong );
                // The request goes out as blockUser with the user's id; its reply is the 2013
                // message handled above.
                ServiceClient.getInstance().blockUser( friend.getUserId() );
            }
                break;
            default:
                break;
        }
    }

    private void removeFriend( int userId )
    {
        // This is a linear search by user id. Only the first match is removed, and the break right
        // after the index removal ends the loop before the indexes shift.
        for( int i = 0; i < friends.size(); i++ )
        {
            if( friends.get( i ).getUserId() == userId )
            {
                removedName = friends.get( i ).getName();
                friends.remove( i );
                break;
            }
        }
        // The adapter is notified even when no entry matched.
        friendAdapter.notifyDataSetChanged();
    }

    private void loadBlacklist()
    {
        ThreadManager.getInstance().submit( new BlackListLoadTask( this, this ) );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 2013 is registered again on every resume, not just once in onCreate.
        requestBlacklist();
    }

    private void requestBlacklist()
    {
        registerMessageIds( new int[] { 2013 } );
    }

}
