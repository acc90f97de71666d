/*
 * Connects the platform's application menu and file-open events to the Application through
 * java.awt.Desktop handlers. Each handler is set only where the desktop supports its action, and
 * Preferences only when the product shows that option. About, Preferences and Quit call the
 * matching Application method; opened files go to handleNewAppRequest.
 */
package com.braderen.toolkit300.handler;

import com.braderen.toolkit300.activation.Application;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
import java.io.File;
import java.util.Iterator;

/**
 * On the Mac, answers the application menu's About, Preferences (when the product shows it) and
 * Quit, and files opened with the program, through the product.
 */
public class MacAppHandler implements IAppHandler {

	/**
	 * The Application that every handler forwards to, set once by the constructor.
	 */
	private Application itsApplication;

	public MacAppHandler(Application anApplication) {
		itsApplication = anApplication;
	}

	public void registerAppHandler() {
		// Without Desktop support no handler is set and the platform's own defaults stay in place.
		if (!Desktop.isDesktopSupported())
			return;
		Desktop aDesktop = Desktop.getDesktop();
		if (aDesktop.isSupported(Desktop.Action.APP_ABOUT))
			aDesktop.setAboutHandler(new AboutHandler() {
				public void handleAbout(AboutEvent e) {
					itsApplication.showAboutBox();
				}
			});
		// Preferences needs both conditions, so a product that hides the option gets no handler
		// even where the desktop supports it.
		if (itsApplication.isShowPreferencesOption() && aDesktop.isSupported(Desktop.Action.APP_PREFERENCES))
			aDesktop.setPreferencesHandler(new PreferencesHandler() {
				public void handlePreferences(PreferencesEvent e) {
					itsApplication.showPrefsBox();
				}
			});
		if (aDesktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
			aDesktop.setQuitHandler(new QuitHandler() {
				public void handleQuitRequestWith(QuitEvent e, QuitResponse aResponse) {
					// the product saves and exits; if it returns, the quit is called off
					itsApplication.exitApplication();
					aResponse.cancelQuit();
				}
			});
		if (aDesktop.isSupported(Desktop.Action.APP_OPEN_FILE))
			aDesktop.setOpenFileHandler(new OpenFilesHandler() {
				public void openFiles(OpenFilesEvent e) {
					// Each opened file's path is sent as a separate request, in the order the
					// event lists them; opening two files gives two handleNewAppRequest calls.
					for (Iterator it = e.getFiles().iterator(); it.hasNext();)
						itsApplication.handleNewAppRequest(((File) it.next()).getPath());
				}
			});
	}
}
