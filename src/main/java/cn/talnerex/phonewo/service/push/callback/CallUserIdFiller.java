/*
 * A CallInfoCallback that copies the user ID of the CallUnit given at construction into each
 * CallInfo passed to fill.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.CallInfo;
import cn.talnerex.phonewo.service.push.CallInfoCallback;

import com.pcp.jni.CallUnit;

class CallUserIdFiller implements CallInfoCallback {

    private final CallStateCallback owner;
    private final CallUnit unit;

    CallUserIdFiller(CallStateCallback owner,CallUnit unit){
        this.owner = owner;
        this.unit = unit;
    }

    @Override
    public void fill(CallInfo item) {
        // The ID is read from the unit on every call, so each fill gets the value the unit reports
        // at that moment, not one captured when this object was built.
        item.setUserId(unit.getUserID());
    }
}
