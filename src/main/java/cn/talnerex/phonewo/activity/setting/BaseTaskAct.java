/*
 * Provides the shared screen for a task's details: its type, honey reward, description and a
 * detail button. Subclasses supply the button label (initRootViews), its visibility (initViews),
 * the start of loading (loadTask) and the detail contents (fillDetail). onCreate registers message
 * 2091, binds the views, and then runs the setup hooks in that order. The loaded task arrives as a
 * 2091 message that is wrapped, filled and shown; a failed load shows a failure dialog and a
 * delayed retry.
 */
package cn.talnerex.phonewo.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyTask;
import cn.talnerex.phonewo.model.HoneyTaskDetail;

public abstract class BaseTaskAct extends BaseAct
{
    protected TextView taskTypeView;
    protected TextView taskRewardView;
    protected TextView taskIllustrationView;
    protected Button detailButton;
    private HoneyTask task;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.activity_base_task );

        // 2091 is registered before setupViews calls loadTask, which is the step that leads to
        // this reply.
        registerMessageIds( new int[] { 2091 } );

        bindViews();
        setupViews();
    }

    private void bindViews()
    {
        taskTypeView = ( TextView ) findViewById( ViewIds.task_type );
        taskRewardView = ( TextView ) findViewById( ViewIds.task_reward );
        taskIllustrationView = ( TextView ) findViewById( ViewIds.task_illustration );
        detailButton = ( Button ) findViewById( ViewIds.task_detail_button );
    }

    private void setupViews()
    {
        // The subclass hooks decide the button: initRootViews returns its label and initViews a
        // visibility value for setVisibility.
        detailButton.setText( initRootViews() );
        detailButton.setVisibility( initViews() );
        loadTask();
    }

    protected abstract String initRootViews();

    protected abstract int initViews();

    protected abstract void loadTask();

    @Override
    protected boolean handleMessage( Message message )
    {
        Bundle extras = message.getData();
        // A reply without KEY_RESULT reads as -1 and so takes the failure branch.
        int result = extras.getInt( "KEY_RESULT", -1 );
        switch( message.what )
        {
            case 2091:
            {
                if( result == 0 )
                {
                    dismissLoadingState();
                    task = ( HoneyTask ) extras.getSerializable( "KEY_HONEYTASK" );
                    if( task != null )
                    {}
                    // The received task is wrapped with setInfo, then fillDetail lets the subclass
                    // complete the detail before it is shown.
                    HoneyTaskDetail detail = new HoneyTaskDetail();
                    detail.setInfo( task );
                    fillDetail( detail );
                    showTaskDetail( detail );
                }
                else
                {
                    showLoadingDialogNow( PromptDialog.iconFailed, StringRes2.jia_zai_shi_bai );
                    // After the failure dialog, the dismiss listener from BaseTaskDismissListener
                    // decides what happens next.
                    getLoadingDialog().setOnDismissListener( new BaseTaskDismissListener(this) );
                    postDelayedRetry();
                }
            }
                break;
            default:
                break;
        }
        return false;
    }

    private void showTaskDetail( HoneyTaskDetail detail )
    {
        // Type 0 shows the daily label and type 1 the target label; any other value leaves the
        // type text as it was.
        if( detail.getTaskType() == 0 )
        {
            taskTypeView.setText( StringRes2.ri_chang_ren_wu );
        }
        else if( detail.getTaskType() == 1 )
        {
            taskTypeView.setText( StringRes2.mu_biao_ren_wu );
        }
        // The reward text is formatted with the honey amount, and the whole string is coloured
        // #FF8A0D. SPAN_EXCLUSIVE_INCLUSIVE also extends that colour to any text appended at the
        // end.
        String honey = getString( StringRes2.jia_feng_mi, detail.getHoney() );
        SpannableStringBuilder honeyBuilder = new SpannableStringBuilder( honey );
        ForegroundColorSpan honeySpan = new ForegroundColorSpan( Color.parseColor( "#FF8A0D" ) );
        honeyBuilder.setSpan( honeySpan, 0, honey.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        taskRewardView.setText( honeyBuilder );
        taskIllustrationView.setText( detail.getTaskDetail() );
    }

    /**
     * This is called after setInfo and before showTaskDetail, so anything it sets appears on
     * screen.
     */
    protected abstract void fillDetail( HoneyTaskDetail detail );

}
