/*
 * Shared constants: a log tag, the preference and database names, an upgrade-script file name
 * pattern where %1$s takes the first format argument, and a 720 reference width.
 */
package com.os.soft.rad.context;

public class Constants {

	/**
	 * 基础常量
	 */
	public static class CommonString {		
		/**
		 * LOG TAG : <a href='#UniversalAndroidCommon'></a><br>
		 * 输出所有的LOG的可以用来过滤出本组件所打印出来的日志，也可以在其它地方使用本常量代替LOG TAG
		 */
		public static final String Log_TagName = "UniversalAndroidCommon";
		public static final String SharedPreferences_Name = "MarsorCommonPreferences";
		public static final String DataBase_Name = "MarsorCommonDb";
		/**
		 * 数据库升级脚本文件的文件名格式
		 */
		public static final String DBUpgradeScripts_FileName = "DBUpgradeScripts_%1$s.xml";
	}
	public static class CommonSize {
		public final static int StandardWidth = 720;
	}
}
