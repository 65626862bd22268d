/*
 * Formats dates, date-times and numbers as text through three shared formatter objects, each with
 * a default pattern. Every method locks one formatter, optionally applies a caller pattern taken
 * from the first varargs element, formats or parses, then restores that formatter's default
 * pattern. The string-input methods parse first and then format, returning an empty string when
 * the input is empty or cannot be parsed. Because the formatters are shared static state, the lock
 * and the restore step keep one call's custom pattern from leaking into another.
 */
package com.os.soft.rad.utils;

import android.text.TextUtils;
import android.util.Log;

import com.os.soft.rad.context.Constants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringFormatUtils {
	private static final String C_String_Date_Format = "yyyy-MM-dd";
	
	private static final String C_String_Date_Time_Format = "yyyy-MM-dd HH:mm:ss";
	
	private static final String C_String_Number_Format = "0.00";
	
	/**
	 * SimpleDateFormat and DecimalFormat are not thread-safe, and applyPattern changes the
	 * instance, so each method holds the instance's lock for the whole apply, use and restore
	 * sequence.
	 */
	private static final SimpleDateFormat dateFormater = new SimpleDateFormat(C_String_Date_Format);
	private static final SimpleDateFormat dateTimeFormater = new SimpleDateFormat(C_String_Date_Time_Format);
	private static final DecimalFormat decimalFormater = new DecimalFormat(C_String_Number_Format);
	
	/**
	 * Only formatter[0] is read and any further elements are ignored; with no argument the default
	 * day pattern is used.
	 */
	public static String formatNowDate(String... formatter) {
		synchronized (dateFormater) {
			if (null != formatter && formatter.length > 0) {
				dateFormater.applyPattern(formatter[0]);
				String result = dateFormater.format(new Date());
				// Restoring the default here means the next caller that passes no pattern still
				// gets the default output.
				dateFormater.applyPattern(C_String_Date_Format);
				
				return result;
			} else {				
				return dateFormater.format(new Date());
			}
		}
	}
	
	public static String formatNowDateTime(String... formatter) {
		synchronized (dateTimeFormater) {
			if (null != formatter && formatter.length > 0) {
				dateTimeFormater.applyPattern(formatter[0]);
				String result = dateTimeFormater.format(new Date());
				dateTimeFormater.applyPattern(C_String_Date_Time_Format);
				
				return result;
			} else {				
				return dateTimeFormater.format(new Date());
			}
		}
	}
	
	/**
	 * A null date gives an empty string instead of an exception.
	 */
	public static String formatDate(Date date, String... formatter) {
		if (null == date) {
			return "";
		}
		
		synchronized (dateFormater) {
			if (null != formatter && formatter.length > 0) {
				dateFormater.applyPattern(formatter[0]);
				String result = dateFormater.format(date);
				dateFormater.applyPattern(C_String_Date_Format);
				
				return result;
			} else {				
				return dateFormater.format(date);
			}
		}
	}
	
	/**
	 * Parses and then reformats with the same pattern, so the result is the input rewritten in
	 * that pattern's exact form; empty or unparsable input gives an empty string.
	 */
	public static String formatDate(String date, String... formatter) {
		String result = "";
		
		if (!TextUtils.isEmpty(date)) {
			synchronized (dateFormater) {
				try {
					if (null != formatter && formatter.length > 0) {
						dateFormater.applyPattern(formatter[0]);
						Date dateTime = dateFormater.parse(date);
						result = dateFormater.format(dateTime);
						dateFormater.applyPattern(C_String_Date_Format);
					} else {				
						Date dateTime = dateFormater.parse(date);
						result = dateFormater.format(dateTime);
					}
				} catch (ParseException pe) {
					Log.w(Constants.CommonString.Log_TagName, "解析日期失败。 " + pe);
					result = "";
					// Parsing can fail after a custom pattern was applied, so the default is
					// restored on this path as well.
					dateFormater.applyPattern(C_String_Date_Format);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Reads the input with the source pattern (formatter[0], or the default day pattern) and
	 * writes it with dstFormatter; an empty date or empty dstFormatter returns an empty string
	 * without locking.
	 */
	public static String formatSpecificDate(String date, String dstFormatter, String... formatter) {
		String result = "";
		
		if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(dstFormatter)) {
			synchronized (dateFormater) {
				try {
					if (null != formatter && formatter.length > 0) {
						dateFormater.applyPattern(formatter[0]);
					}
					
					Date dateTime = dateFormater.parse(date);
					dateFormater.applyPattern(dstFormatter);
					result = dateFormater.format(dateTime);
				} catch (ParseException pe) {
					Log.w(Constants.CommonString.Log_TagName, "解析日期失败。 " + pe);
					result = "";
				} finally {
					// Runs on success and on parse failure, so dstFormatter or a custom source
					// pattern never stays on the shared instance.
					dateFormater.applyPattern(C_String_Date_Format);
				}
			}
		}
		
		return result;
	}

	public static String formatDateTime(Date dateTime, String... formatter) {
		if (null == dateTime) {
			return "";
		}
		
		synchronized (dateTimeFormater) {
			if (null != formatter && formatter.length > 0) {
				dateTimeFormater.applyPattern(formatter[0]);
				String result = dateTimeFormater.format(dateTime);
				dateTimeFormater.applyPattern(C_String_Date_Time_Format);
				
				return result;
			} else {				
				return dateTimeFormater.format(dateTime);
			}
		}
	}
	
	/**
	 * Works like formatSpecificDate, but the default source pattern includes hours, minutes and
	 * seconds.
	 */
	public static String formatSpecificDateTime(String dateTime, String dstFormatter, String... formatter) {
		String result = "";
		
		if (!TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(dstFormatter)) {
			synchronized (dateTimeFormater) {
				try {
					if (null != formatter && formatter.length > 0) {
						dateTimeFormater.applyPattern(formatter[0]);
					}
					
					Date date = dateTimeFormater.parse(dateTime);
					dateTimeFormater.applyPattern(dstFormatter);
					result = dateTimeFormater.format(date);
				} catch (ParseException pe) {
					Log.w(Constants.CommonString.Log_TagName, "解析日期失败。 " + pe);
					result = "";
				} finally {
					dateTimeFormater.applyPattern(C_String_Date_Time_Format);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * With the default pattern, output always has two decimals, for example 2.5 becomes "2.50" and
	 * 3.14159 becomes "3.14".
	 */
	public static String formatNumber(double number, String... formatter) {
		synchronized (decimalFormater) {
			if (null != formatter && formatter.length > 0) {
				decimalFormater.applyPattern(formatter[0]);
				String result = decimalFormater.format(number);
				decimalFormater.applyPattern(C_String_Number_Format);
				
				return result;
			} else {				
				return decimalFormater.format(number);
			}
		}
	}
	
	/**
	 * With the default pattern, a whole number such as 7 becomes "7.00".
	 */
	public static String formatNumber(long number, String... formatter) {
		synchronized (decimalFormater) {
			if (null != formatter && formatter.length > 0) {
				decimalFormater.applyPattern(formatter[0]);
				String result = decimalFormater.format(number);
				decimalFormater.applyPattern(C_String_Number_Format);
				
				return result;
			} else {				
				return decimalFormater.format(number);
			}
		}
	}
	
	/**
	 * DecimalFormat formats this value only when it is a Number.
	 */
	public static String formatNumber(Object number, String... formatter) {
		synchronized (decimalFormater) {
			if (null != formatter && formatter.length > 0) {
				decimalFormater.applyPattern(formatter[0]);
				String result = decimalFormater.format(number);
				decimalFormater.applyPattern(C_String_Number_Format);
				
				return result;
			} else {				
				return decimalFormater.format(number);
			}
		}
	}
}
