/*
 * Comparator that sorts friends by name under the Chinese collation rules, after each name is
 * passed through the activity's toLatin1Text.
 */
package cn.talnerex.phonewo.activity.setting;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class PinyinComparator implements Comparator<FriendItem> {
	Collator collator;
	final ThirdAccountFriendsAct activity;
	PinyinComparator(ThirdAccountFriendsAct activity) {
		this.activity = activity;
		collator = Collator.getInstance(Locale.CHINA);
	}
	
	@Override
	public int compare(FriendItem object1, FriendItem object2) {
		return compareNames(object1, object2);
	}

	/**
	 * The key from friend1 is compared to the key from friend2, so the result is ascending.
	 */
	public int compareNames(FriendItem friend1,
			FriendItem friend2) {
		String secondString = activity.toLatin1Text(friend1.name);
		String mainString = activity.toLatin1Text(friend2.name);
		// New collation keys are built on every comparison, so each sort step converts and
		// collates both names again.
		CollationKey key = collator
				.getCollationKey(secondString);
		CollationKey otherKey = collator
				.getCollationKey(mainString);
		return key.compareTo(otherKey);
	}
}
