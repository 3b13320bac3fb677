package cn.talnerex.phonewo.service.push;

import android.util.SparseArray;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.service.cache.CacheManager;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DBManager;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.UserDetailTable;

import java.util.ArrayList;
import java.util.List;

/**
 * User details on the push side: the cache, then TUserDetail, and the answers to
 * queryUserProperty, which are stored and handed to the listeners waiting for that user.
 */
public class PesUserDetailManager {

	public enum EOnGetUserDetail {
		FAILED, LATEST
	}

	private static PesUserDetailManager instance;

	private final SparseArray<List<UserDetailListener>> listeners = new SparseArray<List<UserDetailListener>>();

	private PesUserDetailManager() {
	}

	public static synchronized PesUserDetailManager getInstance() {
		if (instance == null) {
			instance = new PesUserDetailManager();
		}
		return instance;
	}

	/**
	 * Null when the user is neither cached nor stored.
	 */
	public UserDetail getUserDetail(int userId) {
		UserDetail detail = CacheManager.getInstance().getUserDetailCache().get(userId);
		if (detail == null) {
			ResultHolder holder = new ResultHolder();
			DBManager.getInstance().loadTable("TUserDetail", new UserDetailLoadOp(this, holder, userId));
			detail = (UserDetail) holder.value;
			if (detail != null) {
				CacheManager.getInstance().getUserDetailCache().put(userId, detail);
			}
		}
		return detail;
	}

	public void addListener(int userId, UserDetailListener listener) {
		synchronized (listeners) {
			List<UserDetailListener> list = listeners.get(userId);
			if (list == null) {
				list = new ArrayList<UserDetailListener>();
				listeners.put(userId, list);
			}
			list.add(listener);
		}
	}

	public void removeListener(int userId, UserDetailListener listener) {
		synchronized (listeners) {
			List<UserDetailListener> list = listeners.get(userId);
			if (list != null) {
				list.remove(listener);
			}
		}
	}

	/**
	 * result 0 brings a new detail, 1 says the token asked with is still the latest, anything else
	 * is a failure. Each waiting listener is told once, on a worker thread.
	 */
	public void onUserDetailQueried(final int userId, final int result, final UserDetail detail) {
		if (result == 0) {
			DBManager.getInstance().loadTable("TUserDetail", new Loadable() {

				@Override
				public void load(DatabaseTableAdapter adapter) {
					UserDetailTable table = (UserDetailTable) adapter;
					table.deleteByUserId(userId);
					table.insert(detail);
				}

				@Override
				public void load() {
				}
			});
			CacheManager.getInstance().getUserDetailCache().put(userId, detail);
		}
		final List<UserDetailListener> waiting;
		synchronized (listeners) {
			waiting = listeners.get(userId);
			listeners.remove(userId);
		}
		if (waiting == null || waiting.isEmpty()) {
			return;
		}
		ThreadManager.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				for (UserDetailListener listener : waiting) {
					if (result == 0) {
						listener.onUserDetail(userId, detail);
					} else {
						listener.onUserDetailFailed(userId, result == 1 ? EOnGetUserDetail.LATEST
								: EOnGetUserDetail.FAILED);
					}
				}
			}
		});
	}
}
