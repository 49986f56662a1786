/*
 * Gets the result of a VersionHelper request: the server's status (-1 when there was no answer) and
 * the version it gave.
 */
package com.misarel.av.util;

public interface UpdateVersionListener {
	void updateComplete(int status, String ver);
}
