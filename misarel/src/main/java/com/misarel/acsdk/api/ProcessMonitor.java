/*
 * Polls the running third-party app processes every two seconds on a background thread. Each newly
 * seen package goes to the registered listener, and packages the listener flagged are reported
 * again on every later pass while they still run. onStart takes a first snapshot into runningMap,
 * copies it into cacheMap, then starts the loop; onDestroy clears the flag so the loop ends after
 * its current sleep and pass. Each pass rebuilds runningMap and compares it with cacheMap from the
 * previous pass. It then calls updateCache so flags carry over. Keys are the uid followed by the
 * package name. A pass that throws is logged and the next pass runs as usual; a loop that a later
 * onStart has replaced ends when it wakes.
 */
package com.misarel.acsdk.api;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.misarel.av.util.CheckRoot;
import com.misarel.av.util.LogS;
import com.misarel.av.util.VersionHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProcessMonitor {
	
	/**
	 * 安全的包名
	 */
	private static final String SAFEPRO = "0";
	/**
	 * 病毒的包名
	 */
	private static final String VIRUSPRO = "1";
	
	/**
	 * When null, no package is ever flagged, and every new process leads to a root check.
	 */
	private static NewProcessListener newProcessListener ;
	
	/**
	 * Rebuilt on every pass; a value of SAFEPRO means not flagged, VIRUSPRO means flagged by the
	 * listener.
	 */
	private static Map<String,String> runningMap = new HashMap<String,String>(); // 当前正在运行的包名

	/**
	 * Snapshot from the previous pass; a key missing here is what makes a process count as new.
	 */
	private static Map<String,String> cacheMap = new HashMap<String, String>();
	
	/**
	 * Never cleared, so each root app key is queued for upload at most once while this class is
	 * loaded.
	 */
	private static Map<String,String> hasUpdateRootAppMap = new HashMap<String, String>(); // 已经上传了的非法程序
	
	private static Map<String,String> updateApp = new HashMap<String, String>();	
	
	private static List<RunningAppProcessInfo> runThirdapps = new ArrayList<RunningAppProcessInfo>();
	
	private static Context ctx = null;
	
	private static Set<String> simHashList = new HashSet<String>();
	
	private static Set<String> pHashList = new HashSet<String>();
	
	private static volatile Boolean threadRunning = false;

	/** The loop that onStart started last; an older one ends when it wakes. */
	private static volatile Thread scanThread;

	private static ActivityManager am = null;

	private static PackageManager packageManager = null;
	
	public static Boolean isRunning(){
		return ProcessMonitor.threadRunning;
	}
	
	public static void setProcessCaller(NewProcessListener pl){
		newProcessListener = pl;
	}
	
	private static void init(Context context){
		ctx = context;
		am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getPackageManager();
		getRunningProcess();
		updateCache();
	}
	private static void getRunningProcess(){
		if(ctx !=null){
			// Both collections are only ever filled together, so checking the list alone is enough
			// to decide whether the map needs clearing too.
			if(!( runThirdapps== null || runThirdapps.isEmpty())){ //初始化
				runThirdapps.clear();
				runningMap.clear();
			}
			List<RunningAppProcessInfo> rapps = am.getRunningAppProcesses(); // 当前运行的进程
			List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
			List<String> apps = new ArrayList<String>();
			for(int i = 0;i<packageInfoList.size();i++)
			{
				PackageInfo pak = packageInfoList.get(i);
				// FLAG_SYSTEM is a single bit, so this keeps only packages whose flags lack it.
				if((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)<=0){
					apps.add(pak.packageName);
				}
			}
			for(RunningAppProcessInfo appProcessInfo:rapps){
				int uid = appProcessInfo.uid;
				String[] tempPkgAry = appProcessInfo.pkgList;
				for(String pkg:tempPkgAry){
					if(apps.contains(pkg)){
						// For example, uid 10087 and package com.example.game give the key
						// "10087com.example.game"; a repeated key is skipped below.
						String key = String.valueOf(uid)+pkg;
						if(runningMap.containsKey(key)){
							continue;
						}
						runThirdapps.add(appProcessInfo);
						runningMap.put(key,SAFEPRO);
					}
				}
			}

		}
	}

	private static void startScanRunningApp(){
		scanThread = new Thread(){
			@SuppressWarnings("unchecked")
			public void run(){
				while(threadRunning){
					try{
							Thread.sleep(2000);
							if(scanThread != this){
								break;
							}
							LogS.d("thread", "process monitor is well running ...");
							getRunningProcess();
							for(RunningAppProcessInfo appProcessInfo:runThirdapps){
								int uid = appProcessInfo.uid;
								String[]  tempPkgAry = appProcessInfo.pkgList;
								for(String pkg:tempPkgAry){
									String key = String.valueOf(uid)+pkg;																		
									// A true answer marks the key VIRUSPRO; updateCache then
									// copies that into cacheMap, so later passes take the else
									// branch and call isVirus instead.
									if(!cacheMap.containsKey(key)){ // 新启动的app
										LogS.d(" new ", pkg);
										if(newProcessListener != null && newProcessListener.findNewProcess(pkg)){
											LogS.d("test", "发现外挂"+pkg);
											runningMap.put(key, VIRUSPRO);
										}
										else{
											LogS.d(" new ", "安全应用");
											checkRootApp(ctx);
										}
									}
									else{
										if(cacheMap.get(key).equals(VIRUSPRO)){//已经存在的外挂文件 
											LogS.d("test", "发现外挂"+pkg+"仍在运行");
											if(newProcessListener != null)
												newProcessListener.isVirus(pkg);
										}
									}
								}
							}							
							// Must run after the scan so the next pass compares against this
							// pass's snapshot, with flags kept.
							updateCache();							
					}catch(Exception e){//记录进程收集异常
						StringWriter sw = new StringWriter();
						e.printStackTrace(new PrintWriter(sw, true));
						LogS.d("error",sw.toString());
					}
				}
				LogS.d("test","停止监听！！！！！");
			}
		};
		scanThread.start();
	}
	
	/**
	 * Does nothing unless the device is rooted. Root apps not seen before are collected into
	 * updateApp and sent in one upload call. They are recorded in hasUpdateRootAppMap before the
	 * call.
	 */
	private static void checkRootApp(Context ctx){
		if(CheckRoot.isRooted()){
			Map<String,String> rootApp = UpdateRootApp.getRootAppList(ctx);
			for(String key:rootApp.keySet()){
				if(!hasUpdateRootAppMap.containsKey(key)){ // 判断是否已经上传过该root程序
					updateApp.put(key,rootApp.get(key));
					hasUpdateRootAppMap.put(key,rootApp.get(key));
				}
			}
			if(updateApp.isEmpty()) // 防止post空map
				return;
			VersionHelper.rootAppUpdate(ctx,updateApp, null,true);
			LogS.d("上传"+updateApp);
			updateApp.clear();
		}

	}
	
	private static void updateCache(){
		Iterator<String> keys = cacheMap.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			// Re-applies a flag only to keys still running. A flagged app that stops and later
			// starts again under the same key comes back as a new process.
			if(cacheMap.get(key).equals(VIRUSPRO) && runningMap.containsKey(key)){
				runningMap.put(key, VIRUSPRO);
			}
		}
		writeAppCache(runningMap);
	}
	
	private static void writeAppCache(Map<String,String> rMap){
			Iterator<String> keys = rMap.keySet().iterator();
			// Cleared first so keys of processes that have exited drop out of the cache.
			cacheMap.clear();
			while(keys.hasNext()){
				String key = keys.next();
				cacheMap.put(key, rMap.get(key));
			}			
	}


	public static void onDestroy() {
		LogS.d("ProcessMonitorService", "stop !");
		ProcessMonitor.threadRunning = false;
	}


	public static void onStart(Context ctx) {
		// Runs before the thread starts, so processes already running at start are in the cache
		// and are never treated as new.
		init(ctx);
		threadRunning = true;
		startScanRunningApp();
	}
}
