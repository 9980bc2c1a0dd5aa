package com.velvara.velvara.global;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.velvara.server.StandInServer;

/**
 * The application as the tests and the start command run it (Robolectric picks a Test-prefixed
 * application class): the host's part comes first - Fresco's native loader in test mode, and the
 * stand-in server started once on this machine with the app's server addresses pointed at it - then
 * the app starts as it does on a device, with Fresco's settings for a machine without its native
 * libraries.
 */
public class TestVelvaraApplication extends VelvaraApplication {

	private static StandInServer server;

	public static synchronized StandInServer server() {
		if (server == null) {
			server = new StandInServer();
			server.start();
			System.setProperty("velvara.server", server.url());
			System.setProperty("velvara.stamps", server.stampUrl());
			// twitter4j's own settings: Twitter's OAuth pages are the stand-in's
			System.setProperty("twitter4j.oauth.requestTokenURL", server.providerUrl() + "/twitter/oauth/request_token");
			System.setProperty("twitter4j.oauth.authorizationURL", server.providerUrl() + "/twitter/oauth/authorize");
			System.setProperty("twitter4j.oauth.accessTokenURL", server.providerUrl() + "/twitter/oauth/access_token");
		}
		return server;
	}

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		server();
		super.onCreate();
		// Fresco's native memory and codecs can't load on the JVM: images go through Java buffers
		// and the platform decoders instead (Fresco's own settings for that).
		Fresco.shutDown();
		Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, getOkHttpClient())
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.experiment().setNativeCodeDisabled(true)
				.build());
	}
}
