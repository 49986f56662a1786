/*
 * Callbacks for ProcessMonitor; AcUtil checks a package in findNewProcess and reports it in
 * isVirus.
 */
package com.misarel.acsdk.api;

public interface  NewProcessListener {

	/**
	 * 发现外挂回调
	 * */
	Boolean findNewProcess(String pkg);

	void isVirus(String pkg);

}
