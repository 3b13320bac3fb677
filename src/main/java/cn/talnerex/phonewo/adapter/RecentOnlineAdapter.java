/*
 * Drives a list of recently logged-in users, one row per RecentOnlineUser, through the tinkling
 * ViewHolder adapter. onCreateViewHolder inflates a row into a RecentOnlineHolder.
 * onBindViewHolder fills it with zone background, avatar, name, badge, signature, photo count,
 * login time and a subtitle. The subtitle joins the user's address with an optional distance,
 * switched on through setShowDistance. The list starts empty and is supplied through setUsers,
 * which notifies the adapter after each call.
 */
package cn.talnerex.phonewo.adapter;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.model.RecentOnlineUser;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ImageHelper;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask;
import cn.talnerex.phonewo.service.image_loader.AvatarLoadTask.DefaultAvatar;
import cn.talnerex.phonewo.utils.PinyinUtils;
import cn.talnerex.phonewo.utils.TimeUtils;
import cn.talnerex.phonewo.utils.TimeUtils2;
import cn.talnerex.phonewo.utils.ViewAnimUtils;
import cn.talnerex.phonewo.utils.ViewHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tinkling.support.widget.Adapter;
import com.tinkling.support.widget.ViewHolder;

import java.util.List;

/**
 *  最近登录
 */
public class RecentOnlineAdapter extends Adapter<ViewHolder> {
	private List<RecentOnlineUser> users;
	/**
	 * Read once at construction from the logged-in user, so construction needs a current user.
	 * Rows for this id later get a fixed distance text.
	 */
	private final int selfUserId;
	private final LayoutInflater inflater;
	private boolean showDistance = false;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	Handler handler = new Handler();

	private RecentOnlineAdapter(Context context,
			List<RecentOnlineUser> users) {
		this.users = users;
		this.selfUserId = LoginUserManager.getInstance()
				.getCurrentUser().getUserId();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public RecentOnlineAdapter(Context context) {
		this(context, null);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be shown before setUsers is called.
		return null == users ? 0 : users.size();
	}

	public RecentOnlineUser getUser(int position) {
		return null == users ? null : users.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 0, so all rows share one holder layout.
		return 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	private ViewHolder createHolder(ViewGroup parent, int type) {
		return new RecentOnlineHolder(inflater.inflate(
				LayoutIds.view_find_resent_online_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final RecentOnlineHolder recentHolder = (RecentOnlineHolder) holder;
		// Reads the list directly, so binding assumes setUsers has supplied a list covering this
		// position.
		final RecentOnlineUser user = users.get(position);
		bindHolder(recentHolder, user);
	}

	private final void loadZoneBackground(ImageView imageView,
			RecentOnlineUser onlineUser) {
		int userId = onlineUser.getUserId();
		String _zoneBgName = onlineUser.getZoneBgName();
		String url;
		// A blank name is passed on unchanged as the URL; only a non-blank name is turned into a
		// CDN address for this user.
		if (PinyinUtils.isBlank(_zoneBgName)) {
			url = _zoneBgName;
		} else {
			url = AlbumService.buildCdnUrl(userId, _zoneBgName);
		}
		ImageHelper.displayUserImage(imageView, userId, url);
	}

	private final String getDistanceText(Context context, RecentOnlineUser user) {
		String distance;
		// The user's own row always gets the ju_wo_xiao_yu_d_km string with 1.
		if (user.getUserId() == selfUserId) {
			distance = context.getString(
					StringRes2.ju_wo_xiao_yu_d_km, 1);
		} else {
			Location loc = TimeUtils2.parseLocation(user.getLocation());
			Location currentLoc = TimeUtils2.getLocation();
			if (loc != null && currentLoc != null) {
				// Metres are turned into kilometres and rounded half up. E.g. 2600 m gives 2.6 +
				// 0.5 = 3.1, so 3. 400 m gives 0.9, so 0, which picks ju_wo_xiao_yu_d_km with 1
				// instead.
				int d = (int) (Math.abs(currentLoc.distanceTo(loc) / 1000f) + 0.5f);
				distance = context.getString(d < 1 ? StringRes2.ju_wo_xiao_yu_d_km
						: StringRes2.ju_wo_d_km, d < 1 ? 1 : d);
			} else {
				// Without both locations no distance is added; an empty subtitle later hides the
				// origin view.
				distance = "";
			}
		}
		return distance;
	}

	private void bindHolder(RecentOnlineHolder recentHolder,
			RecentOnlineUser user) {
		loadZoneBackground(recentHolder.image, user);
		AvatarLoadTask.loadAvatar(recentHolder.avatar, user.getUserId(),
				DefaultAvatar.LARGE);

		recentHolder.name.setText(user.getName());
		ViewHelper.setLevelBadge(recentHolder.sexAge, user.getGender(),user.age);
		
		recentHolder.signature.setText(user.getSignature());

		// The count view is hidden for zero photos, so a recycled row never shows a stale number.
		if (user.getPhotoNum() > 0) {
			ViewAnimUtils.setVisibilityChanged(recentHolder.album, View.VISIBLE);
			recentHolder.album.setText(String.valueOf(user.getPhotoNum()));
		} else {
			ViewAnimUtils.setVisibilityChanged(recentHolder.album, View.GONE);
		}

		String time = TimeUtils.formatLoginTime(context, user.getLoginTime());
		String origin = getSubtitle(context, user);
		// A blank address with distance off, or a blank address and an empty distance, gives a
		// blank subtitle and hides the origin view.
		if (PinyinUtils.isBlank(origin)) {
			ViewAnimUtils.setVisibilityChanged(recentHolder.origin, View.GONE);
		} else {
			ViewAnimUtils.setVisibilityChanged(recentHolder.origin, View.VISIBLE);
			recentHolder.origin.setText(origin);
		}
		recentHolder.time.setText(time);
	}

	private String getSubtitle(Context context, RecentOnlineUser user) {
		String origin = user.getAddress();
		StringBuffer buffer = new StringBuffer();

		if (!PinyinUtils.isBlank(origin)) {
			buffer.append(origin);
		}
		if (showDistance) {
			if (buffer.length() > 0) {
				// Five backspace characters separate address and distance, added only when an
				// address came first.
				buffer.append("\b\b\b\b\b");
			}
			buffer.append(getDistanceText(context, user));
		}
		return buffer.toString();
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	public void setUsers(List<RecentOnlineUser> users) {
		// The first non-null list is adopted as the adapter's own list. Later calls copy the new
		// contents into it, so that first list object is cleared and refilled each time. A null
		// argument keeps the current contents but still notifies.
		if (null == this.users)
			this.users = users;
		if (null != users && this.users != users) {
			this.users.clear();
			this.users.addAll(users);
		}
		notifyDataSetChanged();
	}

}
