/*
 * Stand-in for the modified Caldroid calendar (com.roomorama.caldroid) the app uses; the served
 * caldroid 3.0.1 lacks members it calls. Written from the app's calls.
 * The cells of one month (blank cells before the first day so that weeks start on the given day):
 * day number in CaldroidFragment.daysColor, or weColor on Saturday and Sunday, grey outside the
 * min/max range; background arrivalBackgroundDrawable on the stay's first day,
 * leavingBackgroundDrawable on its last, intermedBackgroundColorRes between them,
 * todayBackgroundColorRes on today. The stay's days are held statically, shared by every calendar.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidGridAdapter extends BaseAdapter {

	private static DateTime resaBegin;
	private static DateTime resaEnd;

	private final Context context;
	private final ArrayList<DateTime> cells = new ArrayList<DateTime>();
	private final DateTime min, max, begin, end;
	private final DateTime today = DateTime.today(TimeZone.getDefault());

	public static void setResaBeginDate(Date date) {
		resaBegin = date == null ? null : CalendarHelper.convertDateToDateTime(date);
	}

	public static void setResaEndDate(Date date) {
		resaEnd = date == null ? null : CalendarHelper.convertDateToDateTime(date);
	}

	static DateTime getResaBegin() {
		return resaBegin;
	}

	static DateTime getResaEnd() {
		return resaEnd;
	}

	/** One month; begin and end are the stay's days (null when not known). */
	CaldroidGridAdapter(Context context, int year, int month, int startDayOfWeek, DateTime min, DateTime max,
			DateTime begin, DateTime end) {
		this.context = context;
		this.min = min;
		this.max = max;
		this.begin = begin;
		this.end = end;
		DateTime first = DateTime.forDateOnly(year, month, 1);
		for (int i = (first.getWeekDay() - startDayOfWeek + 7) % 7; i > 0; i--) cells.add(null);
		for (int day = 1; day <= first.getNumDaysInMonth(); day++) cells.add(DateTime.forDateOnly(year, month, day));
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public DateTime getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		DateTime day = cells.get(position);
		return day != null && (min == null || !day.lt(min)) && (max == null || !day.gt(max));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		cell.setPadding(0, padding, 0, padding);
		DateTime day = cells.get(position);
		if (day == null) {
			cell.setText("");
			return cell;
		}
		cell.setText(String.valueOf(day.getDay()));
		cell.setContentDescription(day.format("YYYY-MM-DD"));
		boolean weekEnd = day.getWeekDay() == 1 || day.getWeekDay() == 7;
		cell.setTextColor(!isEnabled(position) ? Color.LTGRAY : weekEnd ? CaldroidFragment.weColor : CaldroidFragment.daysColor);
		if (day.equals(begin) && CaldroidFragment.arrivalBackgroundDrawable != 0) {
			cell.setBackgroundResource(CaldroidFragment.arrivalBackgroundDrawable);
		} else if (day.equals(end) && CaldroidFragment.leavingBackgroundDrawable != 0) {
			cell.setBackgroundResource(CaldroidFragment.leavingBackgroundDrawable);
		} else if (begin != null && end != null && day.gt(begin) && day.lt(end) && CaldroidFragment.intermedBackgroundColorRes != 0) {
			cell.setBackgroundColor(context.getResources().getColor(CaldroidFragment.intermedBackgroundColorRes));
		} else if (day.equals(today) && CaldroidFragment.todayBackgroundColorRes != 0) {
			cell.setBackgroundColor(context.getResources().getColor(CaldroidFragment.todayBackgroundColorRes));
		}
		return cell;
	}
}
