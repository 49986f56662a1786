/*
 * Scans installed and running third-party apps for cheating tools and reports what it finds. A
 * scan first runs the signature and library updates and loads a package-to-signature JSON map into
 * valueMap. It then matches running user packages by name and checks this process's memory map for
 * an injected module. If neither finds anything, it runs SimilarEngine checks against hashes taken
 * from the same map and records clean APK MD5s in an encrypted white list. Hits go to
 * VersionHelper.updateVirus, and a clean scan moves on to checkRootApp. Install broadcasts and
 * ProcessMonitor callbacks share the same static maps through checkCheat.
 */
package com.misarel.acsdk.api;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.misarel.av.util.Base64;
import com.misarel.av.util.CheckRoot;
import com.misarel.av.util.FileUtil;
import com.misarel.av.util.LogS;
import com.misarel.av.util.MD5;
import com.misarel.av.util.UpdateVersionListener;
import com.misarel.av.util.VersionHelper;
import com.misarel.fjs_plugin_native.AcCheatingListener;
import com.misarel.fjs_plugin_native.AcScanAppsListener;
import com.misarel.fjs_plugin_native.AcUpdateListener;
import com.misarel.fjs_plugin_native.CheatingItem;
import com.misarel.safekeyboard.Crypter;
import com.misarel.similar.engine.AppInfo;
import com.misarel.similar.engine.SimilarEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcUtil {
	/**
	 * Size cap of 100 MiB (104,857,600 bytes); larger APKs are skipped both in scans and in
	 * checkCheat.
	 */
	private static final long MAXAPPSIZE = 100 * 1024 * 1024;

	// Install Monitor
	private static AcCheatingListener mInstallListener = null;
	/**
	 * Default listener for the update calls made at the start of every scan; it only logs the
	 * status and info.
	 */
	private static AcUpdateListener mListener = new AcUpdateListener() {
		@Override
		public void updateComplete(int status, String info) {
			Log.d("MyTag", "=== updateComplete, status = " + status + "   info = " + info);
		}
	};
	/**
	 * Receiver registered by startInstallMonitor, kept so that a later start or stopInstallMonitor
	 * can unregister it.
	 */
	private static AddApkReceiver mApkReceiver = null;
	/**
	 * Package name to JSONArray of signature records, filled from the pk2svd asset by
	 * getPk2svdMap; each record supplies apk_name, simhash_res_new, simhash_icon and
	 * maniFest_string.
	 */
	private static Map<String, Object> valueMap = new HashMap<String,Object>();
	/**
	 * All simhash_res_new values from the records, filled by getSimHashs and passed to
	 * SimilarEngine.isSimilar.
	 */
	private static Set<String> simHashList = new HashSet<String>();
	/**
	 * simhash_icon to maniFest_string pairs from the records; when an icon key repeats, the last
	 * record read wins.
	 */
	private static Map<String, Object> pHashList = new HashMap<String,Object>();
	/**
	 * APK MD5 to a PHash result string for apps already judged not similar; loaded by
	 * readWhiteList, extended during scans and saved to the white file.
	 */
	private static  Map<String,String> inFileWhiteApp = null;
	/**
	 * Root app map as last saved, compared with the current list in checkRootApp.
	 */
	private static  Map<String,String> inFileRootApp = null;
	/**
	 * Makes Crypter.initKey() run on the first scan only, for as long as the class stays loaded.
	 */
	private static Boolean firstScan = true;


	//检查maps字符 com.oozhushou 判断圈圈外挂
	private static boolean checkMapsInject() {
		// Reads this process's own memory map; a line naming the module counts only when it lacks
		// "delete", which skips mappings the kernel marks as deleted.
		int pid = android.os.Process.myPid();
		File file = new File("/proc/" + pid + "/maps");
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));
			String tempString;
			while ((tempString = br.readLine()) != null) {
				if (tempString.contains("com.oozhushou")) {
					if (!tempString.contains("delete")) {
						br.close();
						return true;
					}
                }
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing maps file or a read error is logged and counts as no injection.
		return false;
	}

	/**
	 * Replaces inFileWhiteApp with the decrypted files/white content, or with an empty map when the
	 * file is absent.
	 */
	private static void readWhiteList(Context ctx){
		String pkgPath = ctx.getFilesDir()+"/white";
		if(!FileUtil.exists(pkgPath)){
			AcUtil.inFileWhiteApp = new HashMap<String,String>();
		}else{
			AcUtil.inFileWhiteApp = AcUtil.getMapByJson(new String(Crypter.getInstance().decryptDes(Base64.decode(FileUtil.readBufferFromFile(pkgPath)))));
		}
	}
	private static void readRootAppList(Context ctx){
		String pkgPath = ctx.getFilesDir()+"/rootApp";
			if(!FileUtil.exists(pkgPath)){
				AcUtil.inFileRootApp = new HashMap<String,String>();
			}else{
				AcUtil.inFileRootApp = AcUtil.getMapByJson(new String(Crypter.getInstance().decryptDes(Base64.decode(FileUtil.readBufferFromFile(pkgPath)))));
			}
	}
	/**
	 * Serialises the map as JSON, encrypts it with Crypter.encryptDes, Base64-encodes it and
	 * overwrites the named file. A null context, null map or empty map writes nothing, so an empty
	 * list never replaces a saved one.
	 */
	private static void writeMapToFile(Context ctx ,Map<String,String> map,String fileName){

		if (null != ctx && null != map && map.size() != 0) {
			String pkgPath = ctx.getFilesDir() + "/" + fileName;
			JSONObject obj = new JSONObject(map);
			try {
				FileWriter fw = new FileWriter(pkgPath);
				PrintWriter pw = new PrintWriter(fw);
				pw.print(new String(Base64.encode(Crypter.getInstance().encryptDes(obj.toString().getBytes()))));
				fw.flush();
				fw.close();
				pw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			LogS.d("ctx map size 可能为空");
		}
	}

	/**
	 * Copies every top-level key into a String map, turning nested values into their toString
	 * form; for example {"a":1} gives a mapped to "1". Text that can't be parsed yields null, not
	 * an empty map.
	 */
	private static Map<String, String> getMapByJson(String jsonString){

		Map<String, String> inFileApp  = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			Iterator<String> keyIter= jsonObject.keys();
			String key;
			String value;
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.get(key).toString();
				inFileApp.put(key, value);
			}
			return inFileApp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns packages loaded in running processes that lack FLAG_SYSTEM. A process listing
	 * several packages contributes each matching one, and a package loaded in two processes
	 * appears twice.
	 */
	private static List<String> getRunningProcess(Context ctx){
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> rapps = am.getRunningAppProcesses();
		List<String> runThirdapps = new ArrayList<String>();
		List<PackageInfo> packageInfoList = ctx.getPackageManager().getInstalledPackages(0);
		List<String> apps = new ArrayList<String>();
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo pak = packageInfoList.get(i);
			//判断是否为非系统预装的应用程序
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
			    apps.add(pak.packageName);
			}
		}
		for (ActivityManager.RunningAppProcessInfo appProcessInfo : rapps) {
			for (String pkg : appProcessInfo.pkgList) {
				if (apps.contains(pkg)) {
					runThirdapps.add(pkg);
				}
			}
		}
		return runThirdapps;
	}

	/**
	 * Full scan behind handleApps and scanApps. The handle flag decides whether a reported hit
	 * ends the process; the returned list holds every item found and is empty when nothing
	 * matched.
	 */
	private static List<CheatingItem> handleApps(Context ctx, Boolean handle) {
		List<CheatingItem> cheatingList = new ArrayList<CheatingItem>();

		// The signature update runs on this thread, while updateJarSo starts its library update on
		// a separate thread.
		updateInthread(ctx, mListener);
		updateJarSo(ctx, mListener);
		if (firstScan){
			Crypter.getInstance().initKey();
			firstScan = false;
		}
		List<ApplicationInfo> allApps = ctx.getPackageManager().getInstalledApplications(0);
		readWhiteList(ctx);
		// With at most one visible application, the package list is treated as blocked; the else
		// branch reports a single Unknown item instead of scanning.
		if (allApps.size()  > 1) {
			if (valueMap.isEmpty()) {
				valueMap = getPk2svdMap(ctx);
			}
			List<ApplicationInfo> userApps = new ArrayList<ApplicationInfo>();
			List<ApplicationInfo> needScanApps = new ArrayList<ApplicationInfo>();
			//获取当前运行的进程名 第三方进程
			List<String> runThirdapps = getRunningProcess(ctx);
			// Keeps apps whose APK is under MAXAPPSIZE and whose package runs in a user process; a
			// failed size lookup skips only that app.
			for (int i = 0; i < allApps.size(); i++) {
				ApplicationInfo ai = allApps.get(i);
				try {
					if (FileUtil.getFileSize(ai.sourceDir) < MAXAPPSIZE) {
						if (runThirdapps.contains(ai.packageName)) {
							LogS.d("running app !!!!", ai.packageName);
							userApps.add(ai);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			for(int i = 0,size = userApps.size();i<size;i++){
				ApplicationInfo ai = userApps.get(i);
				// Skips system apps and this app itself. APKs whose MD5 is not yet white-listed
				// are queued for the similarity pass whether or not their name matches.
				if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !ai.packageName.equals(ctx.getPackageName())) {
					String md5 = MD5.getFileMD5(new File(ai.sourceDir));

					if(!inFileWhiteApp.containsKey(md5)){
						needScanApps.add(ai);
					}
					//检查已知木马
					if (valueMap.containsKey(ai.packageName)) {
						// Only the first record in the package's array supplies the name; a
						// malformed record still produces an item labelled Empty.
						CheatingItem cheat = new CheatingItem();
						try {
							JSONArray jsonArr= (JSONArray) valueMap.get(ai.packageName);
							JSONObject jsonObj = (JSONObject) jsonArr.get(0);
							cheat.apkName = jsonObj.getString("apk_name");
							cheat.details = cheat.apkName;
						} catch (JSONException e) {
							cheat.apkName = "Empty";
							cheat.details = "Empty";
							e.printStackTrace();
						}
						cheat.pkgName = ai.packageName;
						cheat.filePath = ai.sourceDir;
						cheatingList.add(cheat);

					}
				}
			}
			// Runs after name matching, so an injected module is added even when name hits already
			// exist.
			if(checkMapsInject()){
				CheatingItem cheat = new CheatingItem();
				cheat.apkName = "圈圈助手";
				cheat.pkgName = "圈圈助手";
				cheat.filePath = "";
				cheat.details = "圈圈助手";
				cheatingList.add(cheat);
			}
			// 简单匹配之外，进行simHash查找
			if (cheatingList.size() == 0) {
				// Similarity search runs only when nothing else matched. Hash sets are built from
				// valueMap, SimilarEngine fills mlistAppInfo from needScanApps, and the loop stops
				// at the first similar app.
				getSimHashs(valueMap);
				SimilarEngine.initShashCmd(ctx);
				SimilarEngine.queryAppInfo(ctx, needScanApps);
				for (int i = 0; i < SimilarEngine.mlistAppInfo.size(); i++) {
					AppInfo ai = SimilarEngine.mlistAppInfo.get(i);
					if (SimilarEngine.isSimilar(ai, simHashList, pHashList)) {
						CheatingItem cheat = new CheatingItem();
						cheat.apkName = ai.getAppLabel();
						cheat.pkgName = ai.getPkgName();
						cheat.filePath = ai.getApkFile();
						cheat.details = ai.getAppLabel();
						cheatingList.add(cheat);
						break;
					}else {
						// An app judged not similar is white-listed by its APK MD5, so later scans
						// and checkCheat skip it; apps after a hit are neither checked nor listed.
						inFileWhiteApp.put(MD5.getFileMD5(new File(ai.getApkFile())),ai.getPHashRes()+"");
					}
				}
				// Saved even when a hit ended the loop, so entries added before the hit are kept.
				writeMapToFile(ctx,inFileWhiteApp,"white");
			}
			if (cheatingList.size() > 0 ) {
				// With handle true, the process exits once the report completes, whatever its
				// status.
				UpdateVersionListener reportListener = new UpdateVersionListener() {
					@Override
					public void updateComplete(int status, String ver) {
						LogS.d("MyTag", "Report updateComplete : " + status + ", " + ver);
						if(handle){
							System.exit(0);
						}
					}
				};
				//上传日志
				VersionHelper.updateVirus(ctx, reportListener, 1, cheatingList);
			}else {
				//检查用户活动rootapp
				checkRootApp(ctx);
			}
		} else {
			CheatingItem cheat = new CheatingItem();
			cheat.apkName = "Unknown";
			cheat.pkgName = "Unknown";
			cheat.filePath = "Unknown";
			cheat.details = "The App permissions are disabled by 3rd-party application!";
			cheatingList.add(cheat);

			//上传日志
			VersionHelper.updateVirus(ctx, null, 1, cheatingList);

		}

		return cheatingList;
	}


	//检查rootapp
	public static void checkRootApp(Context ctx){
		// Runs only on rooted devices. When the current root app list differs from the stored one,
		// both are sent, and an empty stored list selects the true flag. The file is rewritten
		// only when the upload returns true, so a failed upload is sent again on the next check.
		if ( CheckRoot.isRooted()){
			Boolean result = true;
			Map<String,String> rootApp = UpdateRootApp.getRootAppList(ctx);
			readRootAppList(ctx);
			if (!rootApp.equals(inFileRootApp)){
				LogS.d("rootApp", "addRootApp");
				if (inFileRootApp.isEmpty()){
					result = VersionHelper.rootAppUpdate(ctx,rootApp, inFileRootApp,true);
				}else{
					result = VersionHelper.rootAppUpdate(ctx,rootApp, inFileRootApp, false);
				}
				if (result){
					writeMapToFile(ctx ,rootApp,"rootApp");
				}
			}
		}
	}

	/**
	 * 首先进行权限判断
	 * 立即停止现场扫描，进行退出
	 */
	public static void handleApps(final Context ctx, final AcScanAppsListener scanAppsListener) {


		// The scan runs on a new thread, and the listener is called from that thread rather than
		// the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				scanAppsListener.ScanAppComplete(handleApps(ctx, true));
			}
		}).start();
	}


	/**
	 * 首先进行权限判断
	 */
	public static void scanApps(final Context ctx, final AcScanAppsListener scanAppsListener) {

		// Same scan as handleApps but with exit disabled, so hits are only reported and returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				scanAppsListener.ScanAppComplete(handleApps(ctx, false));
			}
		}).start();
	}

	/**
	 * Reads metadata, then asks VersionHelper.updateVirus for an update in mode 0 with no items,
	 * forwarding the result to the caller's listener.
	 */
	private static void updateCommon(Context ctx, final AcUpdateListener listener) {
		FileUtil.getMetaData(ctx);
		UpdateVersionListener updateListener = new UpdateVersionListener() {
			@Override
			public void updateComplete(int status, String ver) {
				listener.updateComplete(status, ver);
			}
		};
		VersionHelper.updateVirus(ctx, updateListener, 0, null);
	}

	public static void updateJarSo(final Context context,final AcUpdateListener listener){
		// Metadata is read on the calling thread before the background library update starts.
		FileUtil.getMetaData(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateJarSoCommon(context, listener);
			}
		}).start();

	}
	private static void updateJarSoCommon(Context context, final AcUpdateListener listener) {
		UpdateVersionListener updateListener = new UpdateVersionListener() {
			@Override
			public void updateComplete(int status, String ver) {
				listener.updateComplete(status, ver);
			}
		};
		VersionHelper.updateJarSo(context, updateListener, null);
	}
	/**
	 * 异步调用更新
	 */
	public static void update(final Context ctx, final AcUpdateListener listener) {
		// Asynchronous form: updateCommon runs on its own thread, and the result arrives through
		// the listener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				updateCommon(ctx, listener);
			}
		}).start();
	}


	/**
	 * Synchronous counterpart of update; handleApps calls it from its own worker thread.
	 */
	public static void updateInthread(Context ctx, final AcUpdateListener listener) {
		updateCommon(ctx, listener);
	}

	/***
	 * Process Monitor
	 * 1.查看是否发现外挂程序 ACCheatingItem
	 * 2.安装监听器
	 * **/


	public static void startProcessListener(final Context ctx, final AcCheatingListener listener ) {

		// Callbacks for ProcessMonitor. findNewProcess runs the same per-package check used for
		// installs, and isVirus builds an item from the installed package, reports it and notifies
		// the listener.
		final NewProcessListener newCaller = new NewProcessListener(){

			@Override
			public Boolean findNewProcess(String pkg) {
				//查找疑似外挂
				return checkCheat(ctx, pkg, listener);
			}

			@Override
			public void isVirus(String pkg) {
				try {
					// An unknown package throws NameNotFoundException, which is caught, so nothing
					// is reported and the listener is not called.
					ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(pkg, 0);
					PackageManager pm = ctx.getPackageManager();
					CheatingItem cheat = new CheatingItem();
					cheat.apkName = (String) ai.loadLabel(pm);
					cheat.pkgName = ai.packageName;
					cheat.filePath = ai.sourceDir;
					cheat.details = cheat.apkName;
					List<CheatingItem> cheatingList = new ArrayList<CheatingItem>();
					cheatingList.add(cheat);
					//上传日志
					VersionHelper.updateVirus(ctx, null, 1, cheatingList);
					if(listener != null){
						listener.findOne(cheat);
						LogS.d("发现外挂，listener不为空");

					}else{
						LogS.d("发现外挂，但listener为空");
					}

				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
		ProcessMonitor.setProcessCaller(newCaller);
		ProcessMonitor.onStart(ctx);
	}

	public static void stopProcessListener(Context ctx){
		// The caller is cleared before the monitor is destroyed.
		ProcessMonitor.setProcessCaller(null);
		ProcessMonitor.onDestroy();
	}

	/**
	 *
	 * 配置安装apk监听listener，添加广播接收者监控安装应用
	 *
	 * */
	public static void startInstallMonitor(Context ctx, final AcCheatingListener listener) {

		// Stored statically because AddApkReceiver is a static nested class that reads the
		// listener from this field.
		mInstallListener = listener;
		try {
			// Unregisters any earlier receiver so repeated starts leave only one registered; a
			// failure here, such as an already-removed receiver, is only logged.
			if (mApkReceiver != null) {
				ctx.unregisterReceiver(mApkReceiver);
			}
		} catch (Exception ex) {
			LogS.d("MyTag", "unregisterReceiver Exception: " + ex.getMessage());
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: data URI, so the filter matches them only with this
		// scheme added.
		intentFilter.addDataScheme("package");
		mApkReceiver = new AddApkReceiver();
		ctx.registerReceiver(mApkReceiver, intentFilter);
	}

	public static void stopInstallMonitor(Context ctx) {
		try {
			// The fields are cleared only after a successful unregister; if it throws, they stay
			// set.
			if (mApkReceiver != null) {
				ctx.unregisterReceiver(mApkReceiver);
				mApkReceiver = null;
				mInstallListener = null;
			}
		} catch (Exception ex) {
			LogS.d("MyTag","stopInstallMonitor:unregisterReceiver Exception: " + ex.getMessage());
		}
	}

	private static class AddApkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// The data URI looks like package:com.example.app, so splitting on colons and
				// taking the last part gives com.example.app.
				String[] parts = intent.getData().toString().split(":");
				String packageName = parts[parts.length - 1];
				checkCheat(context, packageName, mInstallListener);
			}
		}
	}
	/**
	 * Checks one package. A name hit in valueMap is reported and returns true. Otherwise, APKs
	 * over MAXAPPSIZE or with a white-listed MD5 return false, and the rest go through
	 * SimilarEngine, returning true only on a similar match.
	 */
	private static Boolean checkCheat(Context context, String packageName, AcCheatingListener listener) {
		if (valueMap != null) {
			// getPk2svdMap reads the asset only while the map is empty and otherwise returns the
			// same map, so repeated checks don't reload it.
			valueMap = getPk2svdMap(context);
		}
		boolean found = false;
		boolean engineFound = false;
		LogS.d("MyTag", "==Find Install package == " + packageName);
		if (valueMap.containsKey(packageName)) {
			found = true;
			CheatingItem cheat = new CheatingItem();
						try {
				JSONArray jsonArr= (JSONArray) valueMap.get(packageName);
				JSONObject jsonObj = (JSONObject) jsonArr.get(0);
				cheat.apkName = jsonObj.getString("apk_name");
				cheat.details = jsonObj.getString("apk_name");
			} catch (JSONException e) {
				cheat.apkName = "Empty";
				cheat.details = "Empty";
				e.printStackTrace();
			}
			cheat.pkgName = packageName;
			cheat.filePath = "";
			List<CheatingItem> cheatingList = new ArrayList<CheatingItem>();
			cheatingList.add(cheat);
			//上传日志
			VersionHelper.updateVirus(context, null, 1, cheatingList);
			if (listener != null) {
				listener.findOne(cheat);
			}
			return found;
		} else {
			try {
				// An unknown package skips the size and white-list checks; the second lookup below
				// then throws, and that exception is caught, giving false.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
				if (FileUtil.getFileSize(ai.sourceDir) > MAXAPPSIZE) {
					LogS.d("myTag", "size limit");
					return false;
				}
				//找到文件md5 并对其判断是否在白名单内
				String md5 = MD5.getFileMD5(new File(ai.sourceDir));
				if (inFileWhiteApp != null && inFileWhiteApp.containsKey(md5)){
					LogS.d("myTag","check in the white list ");
					return false;
				}
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			if (!found) {
				try {
					ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
						getSimHashs(valueMap);
						SimilarEngine.initShashCmd(context);
						PackageManager pm = context.getPackageManager();
						AppInfo newAppInfo = SimilarEngine.getAppInfo(context, ai, pm);
						if (SimilarEngine.isSimilar(newAppInfo, simHashList, pHashList)) {
							CheatingItem cheat = new CheatingItem();
							cheat.apkName = newAppInfo.getAppLabel();
							cheat.pkgName = newAppInfo.getPkgName();
							cheat.filePath = newAppInfo.getApkFile();
							cheat.details = cheat.apkName;
							List<CheatingItem> cheatingList = new ArrayList<CheatingItem>();
							cheatingList.add(cheat);
							//上传日志
							VersionHelper.updateVirus(context, null, 1, cheatingList);
							if (listener != null) {
								listener.findOne(cheat);
							}
							engineFound = true;
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return engineFound;
	}


	/**
	 * Copies the pk2svd asset into the files directory, reads it and puts every key into valueMap
	 * itself, returning valueMap. Once the map holds data, later calls skip the file. A JSON error
	 * returns null, while keys read before the error stay in valueMap.
	 */
	private static synchronized Map<String, Object> getPk2svdMap(Context ctx) {
		Map<String, Object> map = null;
		if (valueMap.isEmpty()) {
			FileUtil.copyAssetToFiles(ctx, "pk2svd");
			String svdstring = FileUtil.getDataFromFiles(ctx, "pk2svd");

			try {
				JSONObject jsonObject = new JSONObject(svdstring);
				Iterator<String> keyIter= jsonObject.keys();
				String key;
				Object value;
				while (keyIter.hasNext()) {
					key = keyIter.next();
					value = jsonObject.get(key);
					valueMap.put(key, value);
				}
				map = valueMap;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			map  = valueMap;
		}

		return map;
	}

	/**
	 * Fills the hash sets only while one of them is empty, so after the first call they reflect
	 * the map as it was then. A record missing a field stops at that field, so an earlier simhash
	 * can be added without its icon pair.
	 */
	private static void getSimHashs(Map<String, Object> map) {
		if (simHashList.isEmpty() || pHashList.isEmpty()) {
			for (Object value : map.values()) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject obj = (JSONObject) array.get(i);
						simHashList.add(obj.getString("simhash_res_new"));
						pHashList.put(obj.getString("simhash_icon"),obj.get("maniFest_string"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			LogS.d("MyTag", "getMap size = " + map.size());
			LogS.d("MyTag", "getSHash size = " + simHashList.size());
			LogS.d("MyTag", "getPHash size = " + pHashList.size());
		}
	}

}
