/*
 * Holds the single app-wide Otto Bus; ThreadEnforcer.MAIN requires posts and registrations to
 * happen on the main thread.
 */
package com.os.auction.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

	private static Bus DEFAULT = new Bus(ThreadEnforcer.MAIN, "MAIN_THREAD_BUS");

	public static Bus getDefault() {
		return DEFAULT;
	}
}
