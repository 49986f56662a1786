/*
 * Plain holder for one process row: user, pid, parent pid, name.
 */
package com.misarel.acsdk.api;

public class PsAppItem {
	public String user;
	public int pid;
	public int ppid;
	public String processName;
}
