/*
 * Stand-in for the modified Caldroid calendar (com.roomorama.caldroid) the app uses; the served
 * caldroid 3.0.1 lacks members it calls. Written from the app's calls.
 * It does: a scrolling list of months from the current one ("MONTH_NB" of them, weeks starting on
 * "startDayOfWeek"), opened on the month "monthOffset" months ahead; the days between the min and
 * max dates can be tapped and are handed to the CaldroidListener. The stay is highlighted from
 * CaldroidGridAdapter's dates, else from the "CALENDAR_ARRIVAL_DATE"/"CALENDAR_DEPARTURE_DATE"
 * arguments (milliseconds). Colours and drawables come from the static fields the app sets.
 * It does not: swipe between months, select several days, or keep its settings across a restore.
 */
package com.roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidFragment extends Fragment {

	/** Week days as date4j numbers them (1 is Sunday). */
	public static int SUNDAY = 1;
	public static int MONDAY = 2;

	public static int arrivalBackgroundDrawable;
	public static int leavingBackgroundDrawable;
	public static int intermedBackgroundColorRes;
	public static int todayBackgroundColorRes;
	public static int daysColor = Color.BLACK;
	public static int weColor = Color.BLACK;

	private DateTime minDate;
	private DateTime maxDate;
	private int monthOffset;
	private CaldroidListener caldroidListener;

	public void setMinDate(Date minDate) {
		this.minDate = CalendarHelper.convertDateToDateTime(minDate);
	}

	public void setMaxDate(DateTime maxDate) {
		this.maxDate = maxDate;
	}

	public void setMonthOffset(int monthOffset) {
		this.monthOffset = monthOffset;
	}

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		int monthCount = args.getInt("MONTH_NB", 12);
		int startDay = args.getInt("startDayOfWeek", SUNDAY);
		DateTime begin = CaldroidGridAdapter.getResaBegin() != null ? CaldroidGridAdapter.getResaBegin() : dayArgument(args, "CALENDAR_ARRIVAL_DATE");
		DateTime end = CaldroidGridAdapter.getResaEnd() != null ? CaldroidGridAdapter.getResaEnd() : dayArgument(args, "CALENDAR_DEPARTURE_DATE");

		final ScrollView scroll = new ScrollView(getActivity());
		LinearLayout months = new LinearLayout(getActivity());
		months.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(months);

		DateTime today = DateTime.today(TimeZone.getDefault());
		for (int i = 0; i < monthCount; i++) {
			int month = (today.getMonth() - 1 + i) % 12 + 1;
			int year = today.getYear() + (today.getMonth() - 1 + i) / 12;
			months.addView(monthView(new CaldroidGridAdapter(getActivity(), year, month, startDay, minDate, maxDate, begin, end), year, month, startDay));
		}

		final View shown = months.getChildAt(Math.max(0, Math.min(monthCount - 1, monthOffset)));
		if (shown != null) {
			scroll.post(new Runnable() {
				@Override
				public void run() {
					scroll.scrollTo(0, shown.getTop());
				}
			});
		}
		return scroll;
	}

	private static DateTime dayArgument(Bundle args, String key) {
		return args.containsKey(key) ? CalendarHelper.convertDateToDateTime(new Date(args.getLong(key))) : null;
	}

	private View monthView(final CaldroidGridAdapter adapter, int year, int month, int startDay) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(getActivity());
		title.setGravity(Gravity.CENTER);
		title.setText(new SimpleDateFormat("MMMM yyyy").format(CalendarHelper.convertDateTimeToDate(DateTime.forDateOnly(year, month, 1))));
		view.addView(title);

		String[] dayNames = new DateFormatSymbols().getShortWeekdays();
		LinearLayout row = null;
		for (int i = -7; i < adapter.getCount(); i++) {
			if ((i + 7) % 7 == 0) {
				row = new LinearLayout(getActivity());
				view.addView(row);
			}
			View cell;
			if (i < 0) {
				TextView name = new TextView(getActivity());
				name.setGravity(Gravity.CENTER);
				name.setText(dayNames[(startDay - 1 + i + 7) % 7 + 1]);
				cell = name;
			} else {
				cell = adapter.getView(i, null, row);
				final DateTime day = adapter.getItem(i);
				if (adapter.isEnabled(i)) {
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (caldroidListener != null) caldroidListener.onSelectDate(CalendarHelper.convertDateTimeToDate(day), v);
						}
					});
				}
			}
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		while (row.getChildCount() < 7) {
			row.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return view;
	}
}
