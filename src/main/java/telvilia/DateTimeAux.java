package telvilia;

import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * Date and Time utilities built on Calendar.
 * <p>
 * Dates are int vectors: [0] Year yyyy, [1] mm, [2] dd.
 * <p>
 * Times are int vectors: [0] Hour hh, [1] Min mm, [2] Sec ss.
 * <p>
 * Date-times are int vectors: [0] Year yyyy, [1] mm, [2] dd, [3] hh, [4] mm, [5] ss.
 * 
 *
 */

public class DateTimeAux {
   /** Java add factor for 1st month of year. */
   static int iJavaMonthAdjust = 1;

   /**
    * Returns the current time in epoch milliseconds.
    * 
    * @return The current system time in milliseconds.
    */
   public static long getTime() {
      Calendar cal = Calendar.getInstance();
      Date dateCurrent = cal.getTime();
      return dateCurrent.getTime();
   }

   /**
    * Returns the start date at midnight in epoch milliseconds.
    * 
    * @param iYear Year (yyyy) to set to.
    * @param iMonth Month (1-12) to set to.
    * @param iDate Day (1-31) to set to.
    * @return lMilliSecs Milliseconds of start date.
    */
   public static long getTime(int iYear, int iMonth, int iDate) {
      return getTime(iYear, iMonth, iDate, 0, 0, 0);
   }

   /**
    * Returns the start date and hour in epoch milliseconds.
    * 
    * @param iYear Year (yyyy) to set to.
    * @param iMonth Month (1-12) to set to.
    * @param iDate Day (1-31) to set to.
    * @param iHourOfDay Hour (0-23) to set to.
    * @return lMilliSecs Milliseconds of date and hour.
    */
   public static long getTime(int iYear, int iMonth, int iDate, int iHourOfDay) {
      return getTime(iYear, iMonth, iDate, iHourOfDay, 0, 0);
   }

   /**
    * Returns the start date, hour and minute in epoch milliseconds.
    * 
    * @param iYear Year (yyyy) to set to.
    * @param iMonth Month (1-12) to set to.
    * @param iDate Day (1-31) to set to.
    * @param iHourOfDay Hour (0-23) to set to.
    * @param iMin Minute (0-59) to set to.
    * @return lMilliSecs Milliseconds of date, hour and minute.
    */
   public static long getTime(int iYear, int iMonth, int iDate, int iHourOfDay,
         int iMin) {
      return getTime(iYear, iMonth, iDate, iHourOfDay, iMin, 0);
   }

   /**
    * Returns the date and time in epoch milliseconds.
    * 
    * @param iYear Year (yyyy) to set to.
    * @param iMonth Month (1-12) to set to.
    * @param iDate Day (1-31) to set to.
    * @param iHourOfDay Hour (0-23) to set to.
    * @param iMin Minute (0-59) to set to.
    * @param iSec Second (0-59) to set to.
    * @return lMilliSecs Milliseconds of date and time.
    */
   public static long getTime(int iYear, int iMonth, int iDate, int iHourOfDay,
         int iMin, int iSec) {
      Calendar cal = Calendar.getInstance();
      cal.clear();
      // Months are 0-relative in Java.
      cal.set(iYear, iMonth - iJavaMonthAdjust, iDate, iHourOfDay, iMin, iSec);
      Date date = cal.getTime();
      return date.getTime();
   }

   /**
    * Returns the time as an int[3] vector.
    * 
    * @param lMilliSecs Milliseconds from which the time is to be calculated.
    * @return iReturn Time as [0] Hours (0-23); [1] Minutes (0-59);
    *         [2] Seconds (0-59).
    */
   public static int[] getTime(long lMilliSecs) {
      int iTemp[] = getDateAndTime(lMilliSecs);
      int iReturn[] = new int[3];
      iReturn[0] = iTemp[3];
      iReturn[1] = iTemp[4];
      iReturn[2] = iTemp[5];
      return iReturn;
   }

   /**
    * Returns the date as an int[3] vector given the time in milliseconds.
    * 
    * @param lMilliSecs Milliseconds from which the date is to be calculated.
    * @return Date as [0] Year (yyyy); [1] Month (1-12); [2] Day (1-31).
    */
   public static int[] getDate(long lMilliSecs) {
      int iTemp[] = getDateAndTime(lMilliSecs);
      int iReturn[] = new int[3];
      iReturn[0] = iTemp[0];
      iReturn[1] = iTemp[1];
      iReturn[2] = iTemp[2];
      return iReturn;
   }

   /**
    * Returns the date and time in the current time zone.
    * 
    * @param lMilliSecs Milliseconds from which the date and time is to be
    *           calculated.
    * @return Date and time as [0] Year (yyyy); [1] Month (1-12); [2] Day
    *         (1-31); [3] Hour (0-23); [4] Minutes (0-59); [5] Seconds (0-59).
    */
   public static int[] getDateAndTime(long lMilliSecs) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(lMilliSecs);
      int iReturn[] = new int[6];
      iReturn[0] = cal.get(Calendar.YEAR);
      iReturn[1] = cal.get(Calendar.MONTH) + iJavaMonthAdjust;
      iReturn[2] = cal.get(Calendar.DAY_OF_MONTH);
      iReturn[3] = cal.get(Calendar.HOUR_OF_DAY);
      iReturn[4] = cal.get(Calendar.MINUTE);
      iReturn[5] = cal.get(Calendar.SECOND);
      return iReturn;
   }

   /**
    * Returns the day of the week for a time in milliseconds.
    * 
    * @param lMilliSecs Milliseconds from which the day of week is to be
    *           calculated.
    * @return int iDayOfWeek Day of week (1-7, Sunday = 1).
    */
   public static int getDayOfWeek(long lMilliSecs) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(lMilliSecs);
      return cal.get(Calendar.DAY_OF_WEEK);
   }

   /**
    * Format a date as a String, yyyymmdd.
    * 
    * @param iDate Input numeric date, [0] yyyy, [1] mm, [2] dd.
    * @return String Output date yyyymmdd.
    */
   public static String formatDate(int iDate[]) {
      return formatDate(iDate, "");
   }

   /**
    * Format a date as a String, yyyy mm dd joined by a separator.
    * 
    * @param iDate Input numeric date, [0] yyyy, [1] mm, [2] dd.
    * @param strSeparator separator placed between the fields.
    * @return String Output date.
    */
   public static String formatDate(int iDate[], String strSeparator) {
      String strReturn = FormattedOutput.encode(iDate[0], "R", 4);
      for (int i = 1; i < iDate.length; i++) {
         strReturn +=
               strSeparator + FormattedOutput.encode(iDate[i], "R", 2);
      }
      return strReturn.replace(' ', '0');
   }

   /**
    * Format a time as a String, hhmmss.
    * 
    * @param iTime Input numeric time, [0] hh, [1] mm, [2] ss.
    * @return String Output time hhmmss.
    */
   public static String formatTime(int iTime[]) {
      return formatTime(iTime, "");
   }

   /**
    * Format a time as a String, hh mm ss joined by a separator.
    * 
    * @param iTime Input numeric time, [0] hh, [1] mm, [2] ss.
    * @param strSeparator separator placed between the fields.
    * @return String Output time.
    */
   public static String formatTime(int iTime[], String strSeparator) {
      String strReturn = FormattedOutput.encode(iTime[0], "R", 2);
      for (int i = 1; i < iTime.length; i++) {
         strReturn +=
               strSeparator + FormattedOutput.encode(iTime[i], "R", 2);
      }
      return strReturn.replace(' ', '0');
   }

   /**
    * Format a date as an American String, mmm dd, yyyy. (Jan 1, 2000).
    * 
    * @param lMilliSecs Milliseconds from which the time is to be calculated.
    * @return String Output date.
    */
   public static String formatDateAmerican(long lMilliSecs) {
      int iDate[] = getDate(lMilliSecs);
      String strMonths[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
      return strMonths[iDate[1] - 1] + ' ' + iDate[2] + ", " + iDate[0];
   }

   /**
    * Format a time as an American String, h:mmxm. Note that the hour of 12
    * noon is 12:00pm, but the hour of 12 midnight is 12:00am.
    * 
    * @param lMilliSecs Milliseconds from which the time is to be calculated.
    * @return String Output time.
    */
   public static String formatTimeAmPm(long lMilliSecs) {
      int iTime[] = getTime(lMilliSecs);

      String strAMPM;
      if (iTime[0] > 11) {
         strAMPM = "pm";
         if (iTime[0] > 12) {
            iTime[0] -= 12;
         }
      }
      else strAMPM = "am";
      if (iTime[0] == 0) {
         iTime[0] = 12;
      }

      String strMinutes = FormattedOutput.encode(iTime[1], "R", 2);
      strMinutes = strMinutes.replace(' ', '0');
      return iTime[0] + ":" + strMinutes + strAMPM;
   }
}
