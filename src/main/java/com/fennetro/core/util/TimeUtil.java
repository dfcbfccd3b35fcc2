/*
 * Converts between date-time strings in a fixed set of patterns, epoch milliseconds and the
 * current clock, and builds relative display labels and time-of-day window checks. Most helpers
 * share the static SimpleDateFormat fields, which use the device's default time zone: get* methods
 * format now or given millis, to* methods parse to millis, and string-to-string methods parse with
 * one pattern and format again. Parse failures are caught rather than thrown: string methods hand
 * back their input, millisecond and difference methods return 0. The relative helpers read the
 * device clock on every call.
 */
package com.fennetro.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class TimeUtil {

  /**
   * The pattern strings are public and non-final, but each formatter below is built from them once
   * at class initialisation, so reassigning a pattern later does not change the matching
   * formatter.
   */
  public static String S_HH_MM = "HH:mm";
  public static String S_YYYY_MM_DD = "yyyy-MM-dd";
  public static String S_YYYY_MM = "yyyy-MM";
  public static String S_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
  public static String S_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
  public static String S_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
  public static String S_YYYY_MM_DD_HH_MM_SS_SS = "yyyy-MM-dd HH:mm:ss:SS";
  public static String S_MM_DD = "MM-dd";
  /**
   * These formatter instances are shared by every static method that uses the same pattern.
   */
  public static SimpleDateFormat HH_MM = new SimpleDateFormat(S_HH_MM);
  public static SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat(S_YYYY_MM_DD);
  public static SimpleDateFormat YYYY_MM = new SimpleDateFormat(S_YYYY_MM);
  public static SimpleDateFormat YYYY_MM_DD_HH_MM = new SimpleDateFormat(S_YYYY_MM_DD_HH_MM);
  public static SimpleDateFormat YYYY_MM_DD_HH_MM_SS =
      new SimpleDateFormat(S_YYYY_MM_DD_HH_MM_SS);
  public static SimpleDateFormat YYYYMMDDHHMMSS = new SimpleDateFormat(S_YYYYMMDDHHMMSS);
  public static SimpleDateFormat YYYY_MM_DD_HH_MM_SS_SS =
      new SimpleDateFormat(S_YYYY_MM_DD_HH_MM_SS_SS);
  public static SimpleDateFormat MM_DD = new SimpleDateFormat(S_MM_DD);

  public static String getYYYYMMdd() {
    return YYYY_MM_DD.format(new Date());
  }

  public static String getYYYYMM() {
    return YYYY_MM.format(new Date());
  }

  /**
   * Parsing and formatting again normalises the text, so a single-digit month or day comes back
   * zero-padded; on a parse failure the input string is returned unchanged.
   */
  public static String getYYYYMMdd(final String str) {
    String string = str;
    Date ToDate;
    try {
      ToDate = YYYY_MM_DD.parse(str);
      string = getYYYYMMdd(ToDate.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return string;
  }

  public static String getYYYYMM(final String str) {
    String string = str;
    Date ToDate;
    try {
      ToDate = YYYY_MM.parse(str);
      string = getYYYYMM(ToDate.getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return string;
  }

  /**
   * The input is always read with the full seconds pattern whatever format is passed; format only
   * controls the output.
   */
  public static String parse(final String str, SimpleDateFormat format) {
    String string = str;
    Date ToDate;
    try {
      ToDate = YYYY_MM_DD_HH_MM_SS.parse(str);
      string = format.format(new Date(ToDate.getTime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return string;
  }

  public static String parse(final long time, String format) {
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    return formatter.format(new Date(time));
  }

  public static String getYYYYMMdd(final long time) {
    return YYYY_MM_DD.format(new Date(time));
  }

  public static String getYYYYMM(final long time) {
    return YYYY_MM.format(new Date(time));
  }

  /**
   * A parse failure returns 0, which cannot be told apart from the epoch itself.
   */
  public static long toYYYYMMdd(final String time) {
    Date d = null;
    try {
      d = YYYY_MM_DD.parse(time);
    } catch (final ParseException e) {
      e.printStackTrace();
      return 0;
    }
    return d.getTime();
  }

  public static String getYYYYMMddHHmm() {
    return YYYY_MM_DD_HH_MM.format(new Date());
  }

  public static String getYYYYMMddHHmm(final String str) {
    String string = str;
    Date time;
    try {
      time = YYYY_MM_DD_HH_MM.parse(str);
      string = getYYYYMMddHHmm(time.getTime());
    } catch (final ParseException e) {
      e.printStackTrace();
    }
    return string;
  }

  public static String getYYYYMMddHHmm(final long time) {
    return YYYY_MM_DD_HH_MM.format(new Date(time));
  }

  public static long toYYYYMMddHHmm(final String time) {
    Date d = null;
    try {
      d = YYYY_MM_DD_HH_MM.parse(time);
    } catch (final ParseException e) {
      e.printStackTrace();
      return 0;
    }
    return d.getTime();
  }

  public static String getYYYYMMddHHmmss() {
    return YYYY_MM_DD_HH_MM_SS.format(new Date());
  }

  public static String getYYYYMMDDHHMMSS() {
    return YYYYMMDDHHMMSS.format(new Date());
  }

  public static String getYYYYMMddHHmmss(final long time) {
    return YYYY_MM_DD_HH_MM_SS.format(new Date(time));
  }

  public static long toYYYYMMddHHmmss(final String time) {
    Date d = null;
    try {
      d = YYYY_MM_DD_HH_MM_SS.parse(time);
    } catch (final ParseException e) {
      e.printStackTrace();
      return 0;
    }
    return d.getTime();
  }

  public static String getYYYYMMddHHmmssSS() {
    return YYYY_MM_DD_HH_MM_SS_SS.format(new Date());
  }

  public static String getYYYYMMddHHmmssSS(final long time) {
    return YYYY_MM_DD_HH_MM_SS_SS.format(new Date(time));
  }

  public static long toYYYYMMddHHmmssSS(final String time) {
    Date d = null;
    try {
      d = YYYY_MM_DD_HH_MM_SS_SS.parse(time);
    } catch (final ParseException e) {
      e.printStackTrace();
      return 0;
    }
    return d.getTime();
  }

  /**
   * Picks a label by comparing calendar fields with now: the same day gives the "today" label, the
   * same year with yearDay exactly one lower gives the "yesterday" label, and anything else is
   * formatted as a date.
   */
  public static String formatTimeString(final long when) {
    Time then = new Time();
    then.set(when);
    String formatStr;
    final Time now = new Time();
    now.setToNow();
    if (then.year != now.year) {
      formatStr = "yyyy/MM/dd";
    } else if (then.yearDay != now.yearDay) {
      formatStr = "MM/dd";
    } else {
      formatStr = "HH:MM";
    }
    String temp;
    if (then.year == now.year && then.yearDay == now.yearDay) {
      temp = "今天";
    } else if (then.year == now.year && now.yearDay - then.yearDay == 1) {
      temp = "昨天";
    } else {
      final SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
      temp = sdf.format(when);
      // Trims a leading zero from a five-character month/day result, e.g. "03/07" becomes "3/07";
      // the ten-character year form is never trimmed.
      if (temp != null && temp.length() == 5 && temp.substring(0, 1).equals("0")) {
        temp = temp.substring(1);
      }
    }
    return temp;
  }

  /**
   * Returns whole days of time1 minus time2, truncated toward zero by the integer division, e.g. a
   * day string three days after the other gives 3 and the reverse gives -3; either string failing
   * to parse gives 0.
   */
  public static long getTwoDay(final String time1, final String time2) {
    long day = 0;
    try {
      final Date date = YYYY_MM_DD.parse(time1);
      final Date mydate = YYYY_MM_DD.parse(time2);
      day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
    } catch (final Exception e) {
    }
    return day;
  }

  /**
   * Expects the "yyyy-MM-dd HH:mm:ss" layout: index 10 is the space, so characters 11–12 are the
   * hour, 14–15 the minute and 17–18 the second; shorter input throws
   * StringIndexOutOfBoundsException.
   */
  public static String getHour(final String times) {
    return times.substring(11, 13);
  }

  public static String getMinute(final String times) {
    return times.substring(14, 16);
  }

  public static String getSecond(final String times) {
    return times.substring(17, 19);
  }

  public static boolean isSameDate(final long date1, final long date2) {
    // Whole days since the epoch, so day boundaries fall at UTC midnight rather than local
    // midnight.
    final long days1 = date1 / (60 * 60 * 24 * 1000);
    final long days2 = date2 / (60 * 60 * 24 * 1000);
    return days1 == days2;
  }

  /**
   * Returns seconds of time1 minus time2, truncated; a parse failure in either string gives 0.
   */
  public static long getTwoSecond(final String time1, final String time2) {
    long second = 0;
    try {
      final Date date = YYYY_MM_DD_HH_MM_SS.parse(time1);
      final Date mydate = YYYY_MM_DD_HH_MM_SS.parse(time2);
      second = (date.getTime() - mydate.getTime()) / 1000;
    } catch (final Exception e) {
    }
    return second;
  }

  /**
   * Characters 11 to 15 of "yyyy-MM-dd HH:mm" are the "HH:mm" part.
   */
  public static String getTime() {
    return getYYYYMMddHHmm().substring(11, 16);
  }

  /**
   * Returns an empty string when time is null or fails to parse with pattern, which defaults to
   * the full seconds pattern when empty.
   */
  public static String formatDisplayTime(String time, String pattern) {
    if (TextUtils.isEmpty(pattern)) {
      pattern = S_YYYY_MM_DD_HH_MM_SS;
    }
    String display = "";
    final int tMin = 60 * 1000;
    final int tHour = 60 * tMin;
    final int tDay = 24 * tHour;
    if (time != null) {
      try {
        final Date tDate = new SimpleDateFormat(pattern).parse(time);
        final Date today = new Date();
        final SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
        final SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now as "yyyy" and parsing it back yields midnight at the start of this year.
        final Date thisYear = new Date(thisYearDf.parse(thisYearDf.format(today)).getTime());
        // Midnight at the start of today; yesterdayStart is 24 hours before
        // it.
        final Date todayStart = new Date(todayDf.parse(todayDf.format(today)).getTime());
        final Date yesterdayStart = new Date(todayStart.getTime() - tDay);

        if (tDate != null) {
          final SimpleDateFormat halfDf = new SimpleDateFormat("MM月dd日");
          final long dTime = today.getTime() - tDate.getTime();
          // Checks run in order, so anything before this year shows a full date even if it is
          // under a minute old relative to other rules.
          if (tDate.before(thisYear)) {
            display = new SimpleDateFormat("yyyy年MM月dd日").format(tDate);
          } else if (dTime < tMin) {
            display = "刚刚";
          } else if (dTime < tHour) {
            // Rounds up, e.g. 90 seconds ago gives ceil(1.5) = 2 minutes.
            display = (int) Math.ceil(dTime / (double) tMin) + "分钟前";
          } else if (dTime < tDay && tDate.after(todayStart)) {
            display = (int) Math.ceil(dTime / (double) tHour) + "小时前";
          } else {
            // Times before yesterday's midnight, or exactly on a midnight boundary, fall to the
            // month/day form.
            if (tDate.after(yesterdayStart) && tDate.before(todayStart)) {
              display = "昨天" + new SimpleDateFormat("HH:mm").format(tDate);
            } else {
              display = halfDf.format(tDate);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return display;
  }

  /**
   * True only when time exactly matches today's "yyyy-MM-dd" text; other layouts of the same day
   * do not match.
   */
  public static boolean isToday(String time) {
    boolean flag = false;

    if (!TextUtils.isEmpty(time)) {
      String nowDate = getYYYYMMdd();
      if (TextUtils.equals(nowDate, time)) {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * distanceDay may be negative for past days; the lenient calendar carries an out-of-range day of
   * month into neighbouring months and years.
   */
  public static String getOldDate(int distanceDay) {
    Date beginDate = new Date();
    Calendar date = Calendar.getInstance();
    date.setTime(beginDate);
    date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
    Date endDate = null;
    try {
      endDate = YYYY_MM_DD.parse(YYYY_MM_DD.format(date.getTime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return YYYY_MM_DD.format(endDate);
  }

  /**
   * Moves to the Sunday inside the current calendar week, which lies before or after today
   * depending on the locale's first day of the week; no time of day is changed.
   */
  public static String getLastWeek() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    return YYYY_MM_DD.format(cal.getTime());
  }

  public static String getSaturday() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
    return YYYY_MM_DD.format(cal.getTime());
  }

  public static String getTomorrowDate() {
    Calendar cal = Calendar.getInstance();
    // add carries into the next year; roll would wrap December 31 to January 1 of the same year.
    cal.add(Calendar.DATE, 1);
    return YYYY_MM_DD.format(cal.getTime());
  }

  public static String getMMdd() {
    return MM_DD.format(new Date());
  }

  /**
   * roll keeps the year fixed, so from the last day of the year it wraps to the first day of the
   * same year; only month and day are printed, so the text still reads 01-01.
   */
  public static String getNext1MMdd() {
    Calendar cal = Calendar.getInstance();
    cal.roll(Calendar.DAY_OF_YEAR, 1);
    return MM_DD.format(cal.getTime());
  }

  public static String getNext2MMdd() {
    Calendar cal = Calendar.getInstance();
    cal.roll(Calendar.DAY_OF_YEAR, 2);
    return MM_DD.format(cal.getTime());
  }

  public static String getNext3MMdd() {
    Calendar cal = Calendar.getInstance();
    cal.roll(Calendar.DAY_OF_YEAR, 3);
    return MM_DD.format(cal.getTime());
  }

  public static String getNext4MMdd() {
    Calendar cal = Calendar.getInstance();
    cal.roll(Calendar.DAY_OF_YEAR, 4);
    return MM_DD.format(cal.getTime());
  }

  public static int compareDate(String s1, String s2) {
    return compareDate(s1, s2, null);
  }

  /**
   * Returns 1, -1 or 0 by the sign of the millisecond difference; format defaults to the full
   * seconds pattern when empty.
   */
  public static int compareDate(String s1, String s2, String format) {
    if (TextUtils.isEmpty(format)) {
      format = S_YYYY_MM_DD_HH_MM_SS;
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    try {
      Date dt1 = dateFormat.parse(s1);//将字符串转换为date类型
      Date dt2 = dateFormat.parse(s2);
      if (dt1.getTime() - dt2.getTime() > 0) {
        return 1;
      } else if (dt1.getTime() - dt2.getTime() < 0) {
        return -1;
      } else {
        return 0;
      }
    } catch (ParseException e) {
      e.printStackTrace();
      LogUtil.e("时间字符串不符合规范" + "\ns1:" + s1 + "\ns2:" + s2);
      // A malformed string is logged and reported as equal, so callers cannot tell it from a real
      // tie.
      return 0;
    }
  }

  /**
   * Expects "HH:mm-HH:mm" and returns false for empty input or a wrong count of parts; non-numeric
   * hour or minute text throws NumberFormatException.
   */
  public static boolean isInTime(String scopeTime) {
    if (TextUtils.isEmpty(scopeTime)) {
      return false;
    }
    String[] times = scopeTime.split("-");
    if (times.length != 2) {
      return false;
    }
    String[] startTimes = times[0].split(":");
    if (startTimes.length != 2) {
      return false;
    }
    String[] endTimes = times[1].split(":");
    if (endTimes.length != 2) {
      return false;
    }
    int beginHour = Integer.parseInt(startTimes[0]);
    int beginMin = Integer.parseInt(startTimes[1]);
    int endHour = Integer.parseInt(endTimes[0]);
    int endMin = Integer.parseInt(endTimes[1]);

    long currentTimeMillis = System.currentTimeMillis();

    boolean isInTime = false;

    Time now = new Time();
    now.set(currentTimeMillis);

    // Start and end take today's date and the current seconds, with only hour and minute replaced.
    Time startTime = new Time();
    startTime.set(currentTimeMillis);
    startTime.hour = beginHour;
    startTime.minute = beginMin;

    Time endTime = new Time();
    endTime.set(currentTimeMillis);
    endTime.hour = endHour;
    endTime.minute = endMin;

    if (!startTime.before(endTime)) {
      // the range spans midnight
      startTime.set(startTime.toMillis(true) - 24 * 60 * 60 * 1000);
      // Checks the night half that began yesterday; the next step adds the half that begins today.
      // For "22:00-06:00", 05:00 passes here and 23:00 passes below.
      isInTime = !now.before(startTime) && !now.after(endTime);
      Time startTimeInThisDay = new Time();
      startTimeInThisDay.set(startTime.toMillis(true) + 24 * 60 * 60 * 1000);
      if (!now.before(startTimeInThisDay)) {
        isInTime = true;
      }
    } else {
      isInTime = !now.before(startTime) && !now.after(endTime);
    }
    return isInTime;
  }
}
