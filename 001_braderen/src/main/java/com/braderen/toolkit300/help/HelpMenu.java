package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The Help menu of a product window. Its first item (a PMenuItem) is the help contents entry,
 * to which the window gives its help action. The menu can also hold an online tutorial entry,
 * which opens the tutorial's web page in the browser, and an About entry, which opens the About
 * box of the product.
 */
public class HelpMenu extends PMenu {

	private JFrame itsFrame;

	/**
	 * @param isAboutShown whether the menu has the About entry
	 */
	public HelpMenu(JFrame aFrame, String aTitle, boolean isAboutShown) {
		this(aFrame, aTitle, isAboutShown, null, null, false, null);
	}

	/**
	 * @param aTourURL the online tutorial's page
	 * @param anIconPath the tutorial entry's icon, a resource path
	 * @param isTourShown whether the menu has the tutorial entry
	 * @param aTourLabel the tutorial entry's text
	 */
	public HelpMenu(JFrame aFrame, String aTitle, boolean isAboutShown, final URL aTourURL, String anIconPath,
			boolean isTourShown, String aTourLabel) {
		super(aTitle);
		itsFrame = aFrame;
		// Left without text or action here; the window turns it into the help contents entry, so
		// it must stay the first item.
		add(new PMenuItem());

		// The tutorial entry needs both the flag and a page; a null URL leaves it out even when
		// isTourShown is true.
		if (isTourShown && aTourURL != null) {
			PMenuItem aTourItem = new PMenuItem();
			aTourItem.setText(aTourLabel);
			// A missing path or icon resource leaves the entry without an icon instead of failing.
			URL anIcon = anIconPath == null ? null : getClass().getClassLoader().getResource(anIconPath);
			if (anIcon != null)
				aTourItem.setIcon(new ImageIcon(anIcon));
			aTourItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SiteLauncher.displaySite(aTourURL.toString());
				}
			});
			add(aTourItem);
		}

		if (isAboutShown) {
			addSeparator();
			PMenuItem anAboutItem = new PMenuItem();
			anAboutItem.setText(Application.RES_MSG.getString("ABOUT") + " " + productTitle() + "...");
			anAboutItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// AboutBox shows itself when it is made, so constructing it is enough; the
					// call blocks until the box is closed.
					new AboutBox(itsFrame, Application.RES_MSG.getString("ABOUT") + " " + productTitle());
				}
			});
			add(anAboutItem);
		}
	}

	/**
	 * Empty when there is no product information or it has no title.
	 */
	private static String productTitle() {
		Object aTitle = Application.PROD_INFO_HASHMAP == null ? null : Application.PROD_INFO_HASHMAP.get("appTitle");
		return aTitle == null ? "" : aTitle.toString();
	}
}
