/*
 * Installed apps that grant or manage root: those that declare or request the superuser
 * permission, as package name to label.
 */
package com.misarel.acsdk.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UpdateRootApp {
	private static final String SUPERUSER = "android.permission.ACCESS_SUPERUSER";

	public static Map<String, String> getRootAppList(Context ctx) {
		Map<String, String> rootApps = new HashMap<String, String>();
		PackageManager pm = ctx.getPackageManager();
		for (PackageInfo pi : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			boolean root = pi.requestedPermissions != null && Arrays.asList(pi.requestedPermissions).contains(SUPERUSER);
			if (pi.permissions != null) {
				for (PermissionInfo p : pi.permissions) {
					root |= SUPERUSER.equals(p.name);
				}
			}
			if (root) {
				rootApps.put(pi.packageName, String.valueOf(pi.applicationInfo.loadLabel(pm)));
			}
		}
		return rootApps;
	}
}
