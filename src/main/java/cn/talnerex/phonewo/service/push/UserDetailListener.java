package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.UserDetail;

/**
 * Answer to a user detail query.
 */
public interface UserDetailListener {

	void onUserDetail(int userId, UserDetail detail);

	/**
	 * LATEST: the detail held here is already the server's; FAILED: no detail came.
	 */
	void onUserDetailFailed(int userId, PesUserDetailManager.EOnGetUserDetail reason);
}
