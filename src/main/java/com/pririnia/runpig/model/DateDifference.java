/*
 * Keeps a start and an end time in epoch milliseconds and recomputes the gap between them each
 * time either is set. The gap is stored as whole years, months, days and hours, plus labelled
 * text. getDifference does nothing until both values are non-zero, so the gap fields keep their
 * earlier values until then. Formatting getters render each time as month-day, weekday-time or
 * full-date text, and isReset compares the gap against a unit code.
 */
package com.pririnia.runpig.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateDifference implements Serializable{

	int year;
	int month;
	int day;
	int hour;
	String Difference_Year;
	String Difference_Month;
	String Difference_Day;
	String Difference_Hour;
	long startMillis=0;
	long endMillis=0;

	/**
	 * The formats use the default locale and time zone, so WeekTimeF weekday names follow the
	 * device language.
	 */
	final SimpleDateFormat MonthDayF = new SimpleDateFormat("MM-dd");
	final SimpleDateFormat WeekTimeF = new SimpleDateFormat("EE HH:mm");
	final SimpleDateFormat YearMonthDayF = new SimpleDateFormat("yyyy-MM-dd");

	void getDifference() {
		if(startMillis!=0 && endMillis!=0){
			try {
				Calendar ca1 = Calendar.getInstance();
				ca1.setTime(new Date(startMillis));
				Calendar ca2 = Calendar.getInstance();
				ca2.setTime(new Date(endMillis));
				year = ca2.get(Calendar.YEAR) - ca1.get(Calendar.YEAR);
				month = ca2.get(Calendar.MONTH) - ca1.get(Calendar.MONTH);
				// Counts both end days. When it goes negative, it is rebuilt from the length of
				// the month before the end month; it is only printed, not stored.
				int monthDay = ca2.get(Calendar.DAY_OF_MONTH)
						- ca1.get(Calendar.DAY_OF_MONTH) + 1;

				// total days and hours, rounded up
				float days = (ca2.getTimeInMillis() - ca1.getTimeInMillis())/1000f/60/60/24;
				// 25 hours apart gives days ≈ 1.04, so day becomes 2 and hour becomes 25.
				day=(int) days;
				if(days>day)
					day++;
				float hours = (ca2.getTimeInMillis() - ca1.getTimeInMillis())/1000f/60/60;
				hour=(int) hours;
				if(hours>hour)
					hour++;
				
				// Start on day 20 and end on day 5 two months later: monthDay is -14, month drops
				// from 2 to 1, and monthDay becomes 28 - 20 + 5 = 13 when the previous month has
				// 28 days.
				if (monthDay < 0) {
					month -= 1;

					ca2.add(Calendar.MONTH, -1);
					monthDay = ca2.getActualMaximum(Calendar.DAY_OF_MONTH)
							- ca1.get(Calendar.DAY_OF_MONTH)
							+ ca2.get(Calendar.DAY_OF_MONTH);
				}

				// Borrows a year: a November start and a February end the next year give year 1,
				// month -9, which becomes year 0, month 3.
				if (month < 0) {
					year--;
					month += 12;
				}
				System.out.println(year + ":" + month + ":" + monthDay+":"+day+":"+hour);
				Difference_Year = year + "年";
				// Total months, not the remainder: year 1 and month 2 give "14月".
				Difference_Month = (12 * year + month) + "月";
				Difference_Day = day + "天";
				Difference_Hour = hour + "小时";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public String getDifference_Day() {
		return Difference_Day;
	}
	public String getDifference_Hour() {
		return Difference_Hour;
	}
	public String getDifference_Month() {
		return Difference_Month;
	}

	public String getDifference_Year() {
		return Difference_Year;
	}

	public long getEndMillis() {
		return endMillis;
	}
	
	/**
	 * Zero or negative millis give empty text; the same rule holds for every formatted getter
	 * below.
	 */
	public String getEnd_MonthDay() {
		if(endMillis>0)
		return MonthDayF.format(new Date(endMillis));
		else
			return "";
	}

	public String getEnd_WeekTime() {
		if(endMillis>0)
		return WeekTimeF.format(new Date(endMillis));
		else
			return "";
	}

	public String getEnd_YearMonthDay() {
		if(endMillis>0)
		return YearMonthDayF.format(new Date(endMillis));
		else
			return "";
	}

	public long getStartMillis() {
		return startMillis;
	}

	/**获取出发时间*/
	public String getStart_MonthDay() {
		if(startMillis>0)
		return MonthDayF.format(new Date(startMillis));
		else
			return "";
	}

	public String getStart_WeekTime() {
		if(startMillis>0)
		return WeekTimeF.format(new Date(startMillis));
		else
			return "";
	}

	public String getStart_YearMonthDay() {
		if(startMillis>0)
		return YearMonthDayF.format(new Date(startMillis));
		else
			return "";
	}
	
	public int getTotalDay(){
		return day;
	}
	
	/**
	 * True when the start is before now plus advanceTime hours. With 2, a start less than two
	 * hours ahead, or already past, gives true.
	 */
	public boolean isBeforeAdvanceTime(int advanceTime){
		Calendar c=Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, advanceTime);
		return startMillis<c.getTimeInMillis();
	}
	
	/**
	 * "2" tests hour and "3" tests day. "4" tests that year and month are both zero, and "5" tests
	 * year. Any other code, including null, gives false.
	 */
	public boolean isReset(String adStr){
		boolean isr=false;
		if("2".equals(adStr))
			isr=hour<1;
		else if("3".equals(adStr))
			isr= day<1;
		else if("4".equals(adStr))
			isr=year<1 && month<1;
		else if("5".equals(adStr))
			isr=year<1;
		return isr;
	}

	public void setEndDate(long cs) {
		this.endMillis =cs;
		getDifference();
	}

	public void setStartDate(long cs) {
		this.startMillis =cs ;
		getDifference();
	}
}
