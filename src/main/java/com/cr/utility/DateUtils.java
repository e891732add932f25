package com.cr.utility;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	private int day;
	private int hours;
	private int minutes;
	private int month;
	private int seconds;
	private int year;

	/**
	 * Fills a new DateUtils with hour, month, day and year gaps taken from separate date fields.
	 * An invalid day for its month stops the work, and the fields set so far are returned.
	 */
	public DateUtils compairDate(Date dateOne, Date DateTwo){
		DateUtils dateDiff = new DateUtils();
		int 
		    timeOneHours = 0, 
		    timeTwoHours = 0;

	    int remainingHours;
	    
	   try {
	    	timeOneHours = dateOne.getHours();
            timeTwoHours = DateTwo.getHours();
            // The hour gap is absolute and ignores the date, e.g. 22:00 and 03:00 give 19.
            if (timeOneHours >= timeTwoHours) {
                remainingHours = timeOneHours - timeTwoHours;
            } else {
                remainingHours = timeTwoHours - timeOneHours;
            }
            dateDiff.setHours(remainingHours);
            
            int dayCounter = 0;
            int year1;
            int year2;
		
	    do {
			int month1 = dateOne.getMonth() + 1;
			int day1 = dateOne.getDate();
			// getYear counts from 1900, so 0 stands for 1900.
			year1 = dateOne.getYear();
			
			/* validating the first date(dateOne) */
			validate(month1, day1, year1);
			
			int month2 = DateTwo.getMonth() + 1;
			int day2 = DateTwo.getDate();
			year2 = DateTwo.getYear();
			
			/* validating second date(DateTwo) */
			validate(month2, day2, year2);

			 // Months are 0-based, e.g. 3 and 7 give 4, while 10 and 1 wrap the year end: 12 - 10 + 1 = 3.
			 if(DateTwo.getMonth() >= dateOne.getMonth()) {
				 month = DateTwo.getMonth() - dateOne.getMonth();
			 } else {
				 month = 12 - dateOne.getMonth() + DateTwo.getMonth();
			 }
			 
			 dateDiff.setMonth(month);

			Calendar date1 = Calendar.getInstance();
			Calendar date2 = Calendar.getInstance();

			date1.setTime(dateOne);
			date2.setTime(DateTwo);

			// Get msec from each
			long milis1 = date1.getTimeInMillis();
			long milis2 = date2.getTimeInMillis();

			// Calculate difference in milliseconds, in either order like the hour and day gaps
			long diff = Math.abs(milis2 - milis1);

			// Calculate difference in days
			long diffDays = diff / (24 * 60 * 60 * 1000);
			
			// Only the day-of-month gap is stored, e.g. the 5th and 20th give 15. The year count
			// uses 365-day years, so 800 days give 2.
			if(diffDays >= 365 ){
				int noofYear = (int) diffDays / 365;
				
				if(day2 >= day1) 
					dayCounter = day2 - day1;
                else dayCounter = day1 - day2;
				dateDiff.setDay(dayCounter);
				
				dateDiff.setYear(noofYear);
			} else {
				 if(day2 >= day1) 
						dayCounter = day2 - day1;
	                else dayCounter = day1 - day2;
				 dateDiff.setDay(dayCounter);
			}

		// One pass: the body changes neither year, so a repeat on a 1900 date (year 0) would never end.
		} while (false);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	    
		return dateDiff;
		
	}
	
	
	/* checking whether the give year(the parameter value) is a leap year or not */
    public boolean IsLeapYear(int year) {
        // Gregorian rule after 1582 and every fourth year before it, e.g. 1900 false, 2000 true,
        // 1500 true.
        boolean isleapyear = true;
        if (year % 4 != 0)
            isleapyear = false;
        if (year > 1582 && year % 100 == 0)
            isleapyear = false;
        if (year % 400 == 0)
            isleapyear = true;
        return isleapyear;
    }
    
    /**
     * month is 1-based. Throws only for day 31 in months 4, 6, 9 and 11, or a February day
     * beyond 28 or 29.
     */
    public void validate(int month, int day, int year) {
        boolean isleapyy = false;

        isleapyy = IsLeapYear(year);

        if (month == 4 || month == 6 || month == 9 || month == 11) {
            if (day == 31) 
                throw new IllegalArgumentException();
        } else if (month == 2) { // feb month
            if (!isleapyy) {
                if (day > 28) 
                    throw new IllegalArgumentException();
            } else if (day > 29) {
                throw new IllegalArgumentException();
            }
        }
    }
    
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getHours() {
		return hours;
	}
	public void setHours(int hours) {
		this.hours = hours;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getSeconds() {
		return seconds;
	}
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	
}
