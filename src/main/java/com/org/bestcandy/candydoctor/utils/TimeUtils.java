/*
 * Formats and parses date strings with a fixed set of shared SimpleDateFormat patterns, and reads
 * single fields of the current calendar. The formatting methods turn epoch milliseconds, or the
 * current time, into text. The parsing methods turn text back into milliseconds and return -1 when
 * parsing fails. The getDate* methods pull the year, month or day out of free text by trying a
 * list of regular expressions in order. The formatters and patterns are static, so every caller
 * shares them.
 */
package com.org.bestcandy.candydoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
    /**
     * Each formatter takes the default locale and time zone when it is constructed, so the same
     * millisecond value can print differently on devices set to other zones.
     */
    private static SimpleDateFormat sdf_detail = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat sdf_simple = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static SimpleDateFormat sdf_simple_cn = new SimpleDateFormat(
            "MM月dd日HH:mm");
    private static SimpleDateFormat sdf_simple2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private static SimpleDateFormat sdf_simple3 = new SimpleDateFormat(
            "yyyy/MM/dd");


    private static Pattern ymdp_one = Pattern.compile("([0-9]+)/([0-9]{1,2})/([0-9]{1,2})");
    private static Pattern ymdp_four = Pattern.compile("([0-9]+)\\/([0-9]{1,2})\\/([0-9]{1,2})");
    private static Pattern ymdp_two = Pattern.compile("([0-9]+)-([0-9]{1,2})-([0-9]{1,2})");
    private static Pattern ymdp_three = Pattern.compile("([0-9]+):([0-9]{1,2}):([0-9]{1,2})");

    /**
     * Order matters here: the getDate* methods return on the first pattern whose find() succeeds.
     * Slash dates are tried first, then dash dates, then colon-separated text. Groups 1, 2 and 3
     * are the first, second and third numeric fields of that match.
     */
    private static ArrayList<Pattern> ymdps = new ArrayList<Pattern>() {{
        add(ymdp_one);
        add(ymdp_four);
        add(ymdp_two);
        add(ymdp_three);
    }};


    /**
     * 格式化 当前时间
     *
     * @return "yyyy-MM-dd" 字符串
     */
    public static String currentTimeSimple() {
        Date d = new Date();
        return sdf_simple.format(d);
    }

    /**
     * 格式化 当前时间
     *
     * @return "yyyy-MM-dd HH:mm:ss" 字符串
     */
    public static String currentTimeDetail() {
        Date d = new Date();
        return sdf_detail.format(d);
    }

    /**
     * 格式化 指定时间
     *
     * @param millions
     * @return "yyyy-MM-dd" 字符串
     */
    public static String currentTimeSimple(long millions) {
        Date date = new Date(millions);
        return sdf_simple.format(date);
    }

    /**
     * 格式化 指定时间
     *
     * @param millions
     * @return "yyyy/MM/dd" 字符串
     */
    public static String currentTimeSimple2(long millions) {
        Date date = new Date(millions);
        return sdf_simple3.format(date);
    }

    // 始终返回 null
    public static String currentTimeDetailCn(String date) {
        return null;
    }

    // 获得当前日期的年份
    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    // 获得当前日期的月份
    public static int currentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January and 12 for December.
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    // 获得当前日期的日子
    public static int currentDay() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        return day;
    }

    // 获得当前日期的小时
    public static int currentHour() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives the 24-hour value from 0 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    // 获得当前日期的分钟
    public static int currentMinutes() {
        Calendar calendar = Calendar.getInstance();
        int minutes = calendar.get(Calendar.MINUTE);
        return minutes;
    }

    // 获得当前日期的秒数
    public static int currentSeconds() {
        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        return seconds;
    }

    /**
     * 将 "yyyy-MM-dd" 字符串转换为毫秒
     *
     * @param date
     * @return 毫秒数，解析失败返回 -1
     */
    public static long convertSimple(String date) {
        // parse reads from the start of the string and ignores any trailing text, so "2016-03-05
        // 10:00" gives midnight of 5 March in local time. Text that does not begin with the
        // pattern leaves time at -1.
        long time;
        try {
            Date d = sdf_simple.parse(date);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = -1;
        }
        return time;
    }

    /**
     * find() searches anywhere in the text. For "2016-3-5 08:00" both slash patterns fail, the
     * dash pattern matches, and the method returns "2016". If no pattern matches, the result is
     * null.
     */
    public static String getDateYear(String date){
        for(Pattern p : ymdps){
            Matcher matcher = p.matcher(date);
            if(matcher.find()){
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Uses the same search as getDateYear but returns the second group, e.g. "2016/03/05" gives
     * "03", keeping the leading zero.
     */
    public static String getDateMonth(String date){
        for(Pattern p : ymdps){
            Matcher matcher = p.matcher(date);
            if(matcher.find()){
                return matcher.group(2);
            }
        }
        return null;
    }

    /**
     * Works as a pair with convertDetail2. Formatting here drops seconds and milliseconds, so
     * parsing the result back gives the start of that minute.
     */
    public static String getDateDetail2(long millions) {
        Date date = new Date(millions);
        return sdf_simple2.format(date);
    }

    public static long convertDetail2(String date) {
        long time;
        try {
            Date d = sdf_simple2.parse(date);
            time = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = -1;
        }
        return time;
    }

    /**
     * Returns the third group of the first pattern that matches, e.g. "2016/3/5" gives "5".
     */
    public static String getDateDay(String date){
        for(Pattern p : ymdps){
            Matcher matcher = p.matcher(date);
            if(matcher.find()){
                return matcher.group(3);
            }
        }
        return null;
    }
}
