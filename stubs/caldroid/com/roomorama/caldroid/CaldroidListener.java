/*
 * Stand-in for the modified Caldroid calendar (com.roomorama.caldroid) the app uses; the served
 * caldroid 3.0.1 lacks members it calls. Written from the app's calls. Told of the day tapped.
 */
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

public abstract class CaldroidListener {

	public abstract void onSelectDate(Date date, View view);
}
