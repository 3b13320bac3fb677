/*
 * Orders country entries first by their section letter and then by their sort key, with '#'
 * treated as if it were 'd'.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.model.CountryInfo;

import java.util.Comparator;

public class ContryCodeComparator implements Comparator<CountryInfo>
{
	final ContryCodeAct activity;
	
	public ContryCodeComparator(ContryCodeAct activity)
	{
		this.activity = activity;
	}
	
	public int compareEntries(final CountryInfo o1, final CountryInfo o2)
	{
		char f1 = o1.firstKey;
		char f2 = o2.firstKey;
		
		// With '#' mapped to 'd', a '#' entry sorts after 'c' and before 'e' entries.
		if(f1 == '#')
		{
			f1 = 'd';
		}
		if(f2 == '#')
		{
			f2 = 'd';
		}
		
		if(f2 != f1)
		{
			// The result is the difference of the char codes, so 'a' against 'c' gives -2.
			return f1 - f2;
		}
		
		// When the section letters match, the sort keys are compared as strings.
		return o1.sortKey.compareTo(o2.sortKey);
	}
	
	@Override
	public int compare(CountryInfo lhs, CountryInfo rhs)
	{
		return compareEntries(lhs, rhs);
	}
};
