/*
 * Shows a searchable list of countries and returns the chosen country's name to the caller.
 * initViews starts ContryCodeSortTask on the thread pool, and its message with what equal to 1
 * hands the sorted list to the adapter. Typing filters that list, touching an index letter scrolls
 * to its section, and a tap finishes with RESULT_OK and the name in the extra select_country. The
 * keyboard is hidden when the index is touched or the list is scrolled by touch.
 */
package cn.talnerex.phonewo.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.talnerex.phonewo.LayoutIds;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.adapter.CountryCodeAdapter;
import cn.talnerex.phonewo.custom_view.OnLetterTouchListener;
import cn.talnerex.phonewo.custom_view.QuickLocateListView;
import cn.talnerex.phonewo.model.CountryInfo;
import cn.talnerex.phonewo.service.ThreadManager;
import cn.talnerex.phonewo.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContryCodeAct extends BaseAct implements 
		OnLetterTouchListener, TextWatcher, 
		AbsListView.OnScrollListener, 
		AdapterView.OnItemClickListener {

	/**
	 * handleMessage reads a message with this what as the sorted list arriving in msg.obj.
	 */
	private static final int MSG_ID_SORT_SUCCESS = 1;
	private CountryCodeAdapter countryAdapter;
	/**
	 * Empty until the sort result arrives, so any filtering before then shows an empty list.
	 */
	private ArrayList<CountryInfo> countries = new ArrayList<CountryInfo>();
	private ListView countryListView;
	private QuickLocateListView quickLocateView;
	private final int requestMode = 1;
	private EditText searchEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_contry_code_select);
		LayoutHolder bar = getHeader();
		if(bar != null){
			bar.textView.setText(StringRes2.xuan_ze_guo_jia_di_qu);
		}
		initRootViews();
		initViews();
	}

	/**
	 * Initialize root views
	 * */
	private void initRootViews() {
		searchEdit = (EditText) findViewById(ViewIds.select_country_AutoTextAll);
		searchEdit.setCursorVisible(true);
		searchEdit.addTextChangedListener(this);

		countryListView = (ListView) findViewById(
				ViewIds.select_country_listview);
		countryListView.setOnItemClickListener(this);
		countryListView.setOnScrollListener(this);
		quickLocateView = (QuickLocateListView) findViewById(
				ViewIds.quicklocatelistview);
		quickLocateView.setOnTouchingLetterChangedListener(this);
	}

	/**
	 * Initialize views
	 * */
	private void initViews() {
		countryAdapter = new CountryCodeAdapter(this);
		countryListView.setAdapter(countryAdapter);
		
		// Sorting runs off the UI thread; the result comes back through this activity's handler.
		ThreadManager.getInstance().submit(
				new ContryCodeSortTask(this, getMessageHandler()));
	}

	/**
	 * filter countries by key word input by user
	 * 
	 * @param keyword key word input by user
	 */
	public synchronized void filterCountries(String keyword) {
		ArrayList<CountryInfo> filterData = new ArrayList<CountryInfo>();
		for (CountryInfo c : countries) {
			if (c.countryName
					.toLowerCase()
					.contains(keyword.toLowerCase())
					|| c.sortKey
							.toLowerCase()
							.contains(keyword.toLowerCase())) {
				filterData.add(c);
			}
		}
		countryAdapter.swapItems(filterData);
	}

	/**
	 * get the corresponding letter of the keyword
	 * 
	 * @param name keyword to be searched
	 * @return upper-case first letter, or '#' if it is not a latin letter
	 */
	final char getSectionLetter(String name) {
		// Returns the upper-cased first non-blank character when it is a Latin letter, else '#';
		// for example " brazil" gives 'B', while null, blank or a non-Latin first character gives
		// '#'.
		char sc = '#';
		if (name == null || name.trim().length() == 0)
			return sc;

		sc = name.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher matcher = pattern.matcher("" + sc);
		if (matcher.matches()) {
			matcher.reset();
			return Character.toUpperCase(sc);
		} else {
			matcher.reset();
			return '#';
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch(msg.what){
		case ContryCodeAct.MSG_ID_SORT_SUCCESS: {
			countries = (ArrayList<CountryInfo>) msg.obj;
			countryAdapter.swapItems(countries);
			break;
		}
		}
		// Returns false even after handling the sort result.
		return false;
	}
	
	/**
	 * Start the activity to select country code
	 * 
	 * @param c an Activity context
	 */
	public static void start(Context c) {
		// The context is cast to Activity, so a non-activity context throws; the caller receives
		// the result under request code 23001.
		Intent intent = new Intent(c, ContryCodeAct.class);
		((Activity) c).startActivityForResult(intent, 
				23001);
	}

	@Override
	public void onTouchingLetterChanged(String key) {
		// An empty key is ignored; otherwise its first character, upper-cased, is looked up, and
		// -1 from the adapter leaves the list where it is.
		if (key.length() < 1) {
			return;
		}

		int section = 0;
		Character selectLetter = Character.valueOf(key.charAt(0));
		section = countryAdapter.getPositionForSection(
				Character.toUpperCase(selectLetter));

		if (section != -1) {
			countryListView.setSelection(section);
		}
	}
	
	/**
	 * Finish the activity with resulted data and country name to parent
	 * 
	 * @param name country name
	 */
	private void finishWithResult(String name) {
		Intent data = new Intent();
		data.putExtra("select_country", name);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onTouchEnd() {	}

	@Override
	public void onTouchStart() {
		KeyboardUtils.hideKeyboard(this);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			KeyboardUtils.hideKeyboard(this);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs the filter on every edit, including deletions back to an empty field, which
		// restores the full list.
		filterCountries(s.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, 
			int position, long arg3) {
		// The position indexes the adapter's current items, which may be the filtered list.
		CountryInfo c = (CountryInfo) countryAdapter.getItem(position);
		finishWithResult(c.countryName);
	}
}
