package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.CallInfo;

/**
 * Fills in part of the current call's CallInfo.
 */
public interface CallInfoCallback {

	void fill(CallInfo item);
}
