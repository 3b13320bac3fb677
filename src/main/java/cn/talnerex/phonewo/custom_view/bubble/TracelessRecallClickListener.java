/*
 * Click handler for recalling a traceless message; it removes nothing itself and only asks for
 * confirmation. Confirming hands off to TracelessRecallConfirmListener. Cancelling does nothing,
 * and setCancelable(false) keeps the back key from closing the dialog.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.model.PNMessage;

class TracelessRecallClickListener extends ExtendOnClickListener {

	final BubbleTracelessBase parent;

	/**
	 * Assigned by the owner rather than the constructor; read here and by the recall chain.
	 */
	PNMessage message;

	TracelessRecallClickListener(BubbleTracelessBase parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(boolean isPopClick, boolean isLongClick,final boolean isAlertShowing,View v) {
		 // Messages of SMS type 2 are never offered for recall here, and no second dialog opens
		 // while an alert is already showing.
		 if(message.getSmsType()==2)
			 return;
		 if( isAlertShowing )
			 return ;
		 
		  AlertDialog.Builder builder = new AlertDialog.Builder(parent.getContext());
	        builder.setTitle( StringRes2.hui_shou );
	        builder.setMessage(parent.getContext().getString( 
	        		StringRes2.xin_xi_hui_shou_hou_gtwhxx));
	        builder.setPositiveButton( StringRes2.que_ding, 
	        		new TracelessRecallConfirmListener(this));
	        builder.setNegativeButton( StringRes2.qu_xiao, null);
	        builder.setCancelable(false);
	        builder.show(); 
	}
	
}
