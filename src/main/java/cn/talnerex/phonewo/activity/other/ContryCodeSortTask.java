/*
 * Builds a sorted list of country entries from the country codes and sends it to the activity's
 * message handler as message 1. It is held through a weak reference to a Handler and does nothing
 * once that handler has been collected.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;
import android.os.Message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.model.CountryInfo;
import cn.talnerex.phonewo.utils.PhoneUtils;
import cn.talnerex.phonewo.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;

class ContryCodeSortTask extends WeakRunnable<Handler>
{
	final ContryCodeAct activity;
	
	ContryCodeSortTask(ContryCodeAct activity, Handler tag)
	{
		super(tag);
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		final Handler handler = get();
		// The referenced handler only gates the work; the result goes through
		// activity.getMessageHandler().
		if(handler != null)
		{
			final ArrayList<String> countryCodes = PhoneUtils.getCountryCodes();
			final ArrayList<CountryInfo> subList = new ArrayList<CountryInfo>();
			
			for(final String code : countryCodes)
			{
				final CountryInfo info = new CountryInfo();
				// Each code becomes the display name, its pinyin becomes the sort key, and the
				// section letter is taken from that key.
				info.countryName = code;
				info.sortKey = PinyinUtils.toPinyin(code);
				info.firstKey = activity.getSectionLetter(info.sortKey);
				subList.add(info);
			}
			
			// If there are no country codes, no message is sent.
			if(!subList.isEmpty())
			{
				Collections.sort(subList, new ContryCodeComparator(activity));
				final Message msg = Message.obtain();
				// The receiver tells this sorted-list message apart by what == 1.
				msg.what = 1;
				msg.obj = subList;
				activity.getMessageHandler().sendMessage(msg);
			}
		}
	}
}
