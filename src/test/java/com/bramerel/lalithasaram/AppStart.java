package com.bramerel.lalithasaram;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not a test: surefire runs it only when named, see the README): the app starts as a
 * device starts it and runs until it rests; the screens it passed are printed and the last one is
 * written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		com.bramerel.lalithasaram.stubs.FileServer.start();
		Device device = new Device();
		Activity last = device.launch();
		for (String screen : device.screens) System.out.println("screen: " + screen);
		Device.screenshot(last, new File("target/start.png"));
		System.out.println("last screen written to target/start.png");
	}
}
