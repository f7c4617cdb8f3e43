/*
 * Shared static update settings: distinct command codes for the update screen (DIALOG_UPDATE is
 * sent by the check service), plus mutable download details and progress fields that any class can
 * read or overwrite.
 */
package com.evdavan.tj.util.update.other;

public class UpdateConfig {

	public static final int DIALOG_UPDATE = 100;
	public static final int DIALOG_LOADING = 101;
	public static final int DIALOG_DOWNLOADING = 102;
	public static final int DIALOG_RUNNING = 103;

	public static String apk = "";//安装包下载地址
	public static String version_name = "";//版本号
	public static String info = "";//描述内容参数
	public static boolean force_update = false;//判断是否强制更新
	public static String apkName = "老虎淘金.apk";

	public static int loading_process;
	public static float MB, KB;
	public static String now, total;

}
