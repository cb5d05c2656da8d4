/*
 * Caches, once per process, whether the app was built debuggable; initDebuggable must run first,
 * or isDebuggable reports false.
 */
package com.vivo.authentication.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugFlag {
	private static Boolean debuggable = null;

	public static boolean isDebuggable() {
		return debuggable == null ? false : debuggable;
	}

	public static void initDebuggable(Context context) {
		// Later calls are ignored, so the first context passed wins.
		if (debuggable == null) {
			debuggable = (context.getApplicationInfo() != null)
					&& ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
	}
}
