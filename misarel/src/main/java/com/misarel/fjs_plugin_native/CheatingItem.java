/*
 * One cheating app found: its name, package, APK path and a description.
 */
package com.misarel.fjs_plugin_native;

public class CheatingItem {
	public String apkName;
	public String pkgName;
	public String filePath;
	public String details;
}
