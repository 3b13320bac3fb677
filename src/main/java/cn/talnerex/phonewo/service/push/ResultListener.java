package cn.talnerex.phonewo.service.push;

import java.util.ArrayList;

/**
 * Told by ExpireTaskCtrl when a request it watches got no answer in time.
 */
public interface ResultListener {

	void onResult(int cmd, int seq, ArrayList<Object> data);
}
