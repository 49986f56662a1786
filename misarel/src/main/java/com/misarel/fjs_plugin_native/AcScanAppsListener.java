/*
 * Gets a scan's result: every cheating item found, empty when nothing matched.
 */
package com.misarel.fjs_plugin_native;

import java.util.List;

public interface AcScanAppsListener {
	void ScanAppComplete(List<CheatingItem> items);
}
