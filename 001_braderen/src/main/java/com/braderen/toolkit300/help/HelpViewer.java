package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows a help page of the program: a topic names an HTML page of the help folder (HELP_FOLDER
 * in the working folder, else help/ on the class path), "Name", "Name.htm" or "Name.htm#Part".
 * When the page isn't installed the viewer says which topic and file it looked for. Links
 * between help pages are followed here; links to web sites open in the browser.
 */
class HelpViewer extends JPanel {

	private JEditorPane itsPane = new JEditorPane();

	HelpViewer() {
		super(new BorderLayout());
		itsPane.setEditable(false);
		itsPane.setContentType("text/html");
		itsPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only clicks count; hovering over a link, and links whose URL couldn't be formed,
				// are ignored.
				if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null)
					return;
				String aProtocol = e.getURL().getProtocol();
				// Web links go to the browser; any other protocol, such as file or jar, is taken
				// as a help page and shown in this pane.
				if (aProtocol.equals("http") || aProtocol.equals("https"))
					SiteLauncher.displaySite(e.getURL().toString());
				else
					showURL(e.getURL());
			}
		});
		JScrollPane aScroller = new JScrollPane(itsPane);
		aScroller.setPreferredSize(new Dimension(640, 480));
		add(aScroller, BorderLayout.CENTER);
	}

	/**
	 * Shows the page of aTopic, at anAnchor when it is given (else at the anchor in the topic).
	 */
	void showTopic(String aTopic, String anAnchor) {
		// For example, "Setup#Proxy" with no anchor gives the file "Setup.htm" and the anchor
		// "Proxy"; an anchor given by the caller wins over the one in the topic.
		String aFile = aTopic == null ? "" : aTopic.trim();
		int i = aFile.indexOf('#');
		if (i > -1) {
			if (anAnchor == null || anAnchor.length() == 0)
				anAnchor = aFile.substring(i + 1);
			aFile = aFile.substring(0, i);
		}
		// Any point counts as an extension, so "v1.2" is looked up as it is.
		if (aFile.indexOf('.') < 0)
			aFile += ".htm";

		URL aURL = findPage(aFile);
		if (aURL == null) {
			// The content type is set again because loading an earlier page may have changed it.
			itsPane.setContentType("text/html");
			itsPane.setText(MessageFormat.format(Application.RES_MSG.getString("HELP_NOT_INSTALLED"),
					aTopic, aFile, helpFolder().getPath()));
			return;
		}
		if (anAnchor != null && anAnchor.length() > 0) {
			try {
				// Resolving "#anchor" against the page keeps its path and replaces only the
				// reference.
				aURL = new URL(aURL, "#" + anAnchor);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		showURL(aURL);
	}

	private void showURL(URL aURL) {
		try {
			itsPane.setPage(aURL);
		} catch (IOException e) {
			itsPane.setContentType("text/html");
			itsPane.setText(MessageFormat.format(Application.RES_MSG.getString("HELP_NOT_INSTALLED"),
					aURL.toString(), aURL.getFile(), helpFolder().getPath()));
		}
	}

	private static File helpFolder() {
		// Relative to the working folder, so it depends on where the program was started.
		return new File(System.getProperty("user.dir"), Application.RES_FILES.getString("HELP_FOLDER"));
	}

	/**
	 * A page in the working folder's help folder wins over the copy on the class path.
	 */
	private static URL findPage(String aFile) {
		File aPage = new File(helpFolder(), aFile);
		if (aPage.isFile()) {
			try {
				return aPage.toURI().toURL();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return HelpViewer.class.getClassLoader().getResource("help/" + aFile);
	}
}
