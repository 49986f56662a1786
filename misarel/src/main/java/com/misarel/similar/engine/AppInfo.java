/*
 * One app as the similarity engine sees it: label, package, APK path, the simhash of its resource
 * names, its icon hash and its manifest's hash.
 */
package com.misarel.similar.engine;

public class AppInfo {
	String appLabel;
	String pkgName;
	String apkFile;
	String simHashRes = "";
	String pHashRes = "";
	String manifest = "";

	public String getAppLabel() {
		return appLabel;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getApkFile() {
		return apkFile;
	}

	public String getPHashRes() {
		return pHashRes;
	}
}
