/*
 * Gets an update's result: the server's status and the version or info it gave.
 */
package com.misarel.fjs_plugin_native;

public interface AcUpdateListener {
	void updateComplete(int status, String info);
}
