package com.braderen.toolkit300.activation;

import javax.swing.SwingUtilities;

/**
 * Keeps the splash screen's bar moving while the program starts and closes the splash screen
 * once the program has called its setInit(true).
 */
public class SplashUpdate implements Runnable {

	private SplashScreen itsSplashScreen;

	public SplashUpdate(SplashScreen aSplashScreen) {
		itsSplashScreen = aSplashScreen;
	}

	public void run() {
		try {
			while (!itsSplashScreen.isInit()) {
				// Swing components may only be changed on the event thread, so the step is queued
				// there.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						itsSplashScreen.step();
					}
				});
				// The sleep gives ten steps a second, and setInit(true) is noticed at most about
				// 100 ms late.
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			// closes the splash screen at once
		}
		// The dispose is queued after any pending steps, so none of them runs on a disposed
		// window.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				itsSplashScreen.dispose();
			}
		});
	}
}
