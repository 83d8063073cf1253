/*
 * Integer handler message codes and a ten-second reminder interval in milliseconds.
 */
package com.org.bestcandy.common.util;

public class Constants {

    public static final int ONE_SECOND = 1;
    public static final int TWO_SECOND = 2;
    public static final int THREE_SECOND = 3;

    //重复提醒时间设置
    public static final long SHOWTIME = 1000 * 10 ;
}
