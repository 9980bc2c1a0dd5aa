package com.velvara.velvara.global;

import com.facebook.soloader.SoLoader;
import com.velvara.server.StandInServer;

/**
 * The application as the tests and the start command run it (Robolectric picks a Test-prefixed
 * application class): the host's part comes first - Fresco's native loader in test mode, and the
 * stand-in server started once on this machine with the app's server addresses pointed at it - then
 * the app starts as it does on a device.
 */
public class TestVelvaraApplication extends VelvaraApplication {

	private static StandInServer server;

	public static synchronized StandInServer server() {
		if (server == null) {
			server = new StandInServer();
			server.start();
			System.setProperty("velvara.server", server.url());
			System.setProperty("velvara.stamps", server.stampUrl());
		}
		return server;
	}

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		server();
		super.onCreate();
	}
}
