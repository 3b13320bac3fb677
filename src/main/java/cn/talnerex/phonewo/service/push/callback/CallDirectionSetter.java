/*
 * A CallInfoCallback whose fill sets the direction of the given CallInfo to the byte value 0,
 * whatever the item held before.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.service.push.CallInfoCallback;

class CallDirectionSetter implements CallInfoCallback {

    private final CallStateCallback owner;

    CallDirectionSetter(CallStateCallback owner){
        this.owner = owner;
    }

    @Override
    public void fill(CallInfo item) {
        item.setDirection((byte) 0);
    }
}
