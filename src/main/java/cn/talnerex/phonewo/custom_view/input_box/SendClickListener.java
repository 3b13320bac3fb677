/*
 * Handles a send-button tap for one input view holder. It may refuse the send with a toast;
 * otherwise it asks the input box to send the message.
 */
package cn.talnerex.phonewo.custom_view.input_box;

import android.content.res.Resources;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

class SendClickListener implements View.OnClickListener {



    final MessageInputBox inputBox;
    final InputViewHolder viewHolder;

    SendClickListener(MessageInputBox inputBox, InputViewHolder viewHolder) {
        this.inputBox = inputBox;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // When the box is not touchable, an empty text is refused with a long toast; non-empty
        // text still goes on to the call check and the send.
        if (!inputBox.touchable
                && TextUtils.isEmpty(viewHolder.editText.getText())) {
            Toast.makeText(inputBox.getContext(), StringRes2.qin_mi_du_ling_xing_bnfsyy, Toast.LENGTH_LONG).show();
        } else {
            try {
                // During a call an empty text is refused with a short toast, but only when the
                // data service is available; typed text is still sent.
                if (ServiceClient.getInstance().getDataService() != null
                        && CallStateUtils.isInCall()
                        && TextUtils.isEmpty(viewHolder.editText.getText())) {
                    Toast.makeText(inputBox.getContext(), StringRes2.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            inputBox.sendMessage();
        }
    }
}
