/*
 * Supplies the Cursor behind a CallFragment list filter. An empty filter loads the latest calls
 * from TCallLog through CallLogQuery. Any other text searches TPNContact through ContactQuery.
 */
package cn.talnerex.phonewo.activity.call;

import android.database.Cursor;
import android.text.TextUtils;
import android.widget.FilterQueryProvider;

import cn.talnerex.phonewo.service.ServiceClient;

class CallLogFilterProvider implements FilterQueryProvider {

	final CallFragment fragment;

	CallLogFilterProvider(CallFragment callFragment) {
		this.fragment = callFragment;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so clearing the filter falls back to the call
	 * log.
	 */
	public Cursor runQuery(CharSequence filter) {
		if (TextUtils.isEmpty(filter)) { // 查询为空
			return (Cursor) ServiceClient.getInstance().loadTable("TCallLog",
					new CallLogQuery(this)).getCurrentValue();
		}

		// 查询不为空Filter联系人表
		return (Cursor) ServiceClient.getInstance().loadTable("TPNContact",
				new ContactQuery(this, filter)).getCurrentValue();
	}

}
