/*
 * Reads the local system clock for the polling threads, giving the hour, minute, second, weekday
 * and today's date as separate values. Each method builds a new GregorianCalendar, so each call
 * reads the clock afresh and two calls can see different instants.
 */
package org.talrolor.component;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SystemTime {
	public SystemTime(){
	}
	
	public int getHourOfDay(){
		 Calendar calender = new GregorianCalendar();
		 return calender.get(Calendar.HOUR_OF_DAY);
	}
	
	public  int getMinutes(){
		 Calendar calender = new GregorianCalendar();
		 return calender.get(Calendar.MINUTE);
	}
	
	public  int getSecond(){
		 Calendar calender = new GregorianCalendar();
		 return calender.get(Calendar.SECOND);
	}
	
	/**
	 * Returns Calendar's DAY_OF_WEEK, which callers compare with Calendar.SUNDAY.
	 */
	public int getDay(){
		 Calendar calender = new GregorianCalendar();
		 return calender.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Formats today as a zero-padded year, month and day joined by hyphens; AbsenThread looks for
	 * this exact string in the holiday list, so both must use the same form.
	 */
	public String getDateNow(){
	    Calendar currentDate = new GregorianCalendar();
	    SimpleDateFormat formatter= 
	    new SimpleDateFormat("yyyy-MM-dd");
	    return formatter.format(currentDate.getTime());
	}
}
