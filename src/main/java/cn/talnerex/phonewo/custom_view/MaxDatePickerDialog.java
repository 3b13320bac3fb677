package cn.talnerex.phonewo.custom_view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker whose upper limit is the date at construction.
 */
public class MaxDatePickerDialog extends DatePickerDialog{
	private int year;
	private int month;
	private int day;
	private boolean clampToMax = true;
	public MaxDatePickerDialog(Context context,
			OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		initMaxDate();
	}
	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// Clamping runs while clampToMax is set, as it is by default; clearing it keeps the stock
		// behaviour. A later year or month snaps back to that limit, and the day is trimmed within
		// the limit month.
		if(clampToMax){
			if(year>this.year){
				year = this.year;
			}
			if(year==this.year&&month>this.month){
				month = this.month;
			}
			if(year==this.year&&month==this.month&&day>this.day){
				day = this.day;
			}
			view.init(year, month, day, this);
		}else{
			super.onDateChanged(view, year, month, day);
		}
	}
	public void setClampToMax(boolean clampToMax){
		this.clampToMax = clampToMax;
	}
	
	private void initMaxDate(){
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}
}
