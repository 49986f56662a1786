/*
 * Told of each cheating app that the process and install monitors find.
 */
package com.misarel.fjs_plugin_native;

public interface AcCheatingListener {
	void findOne(CheatingItem item);
}
