package com.braderen.toolkit300.utility;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/**
 * File chooser of the toolkit's programs. Its Home button leads to the folder the chooser was
 * opened on (the program's folder for projects, results, ...) rather than the user's home, and
 * can carry the program's icon and name. When the user approves a file, updateFileHistory is
 * told of it.
 */
public class PFileChooser extends JFileChooser {

	public PFileChooser() {
		this(new File(System.getProperty("user.dir")));
	}

	public PFileChooser(File aDir) {
		// JFileChooser's Home button goes to the view's getHomeDirectory, so HomeView sets where
		// it leads.
		super(aDir, new HomeView(aDir));
	}

	/**
	 * The Home button's icon, a resource path such as images/Beaconfolder.gif.
	 */
	public void setHomeButtonIcon(String anIconPath) {
		// ClassLoader paths take no leading "/". A missing icon or button leaves the chooser as it
		// is.
		URL anIcon = getClass().getClassLoader().getResource(anIconPath);
		AbstractButton aHomeBtn = findHomeButton(this);
		if (anIcon != null && aHomeBtn != null)
			aHomeBtn.setIcon(new ImageIcon(anIcon));
	}

	public void setHomeButtonToolTip(String aToolTip) {
		AbstractButton aHomeBtn = findHomeButton(this);
		if (aHomeBtn != null)
			aHomeBtn.setToolTipText(aToolTip);
	}

	public void approveSelection() {
		// Approving without a selected file tells updateFileHistory nothing.
		super.approveSelection();
		if (getSelectedFile() != null)
			updateFileHistory(getSelectedFile());
	}

	/**
	 * Told of each file the user approves; nothing by default.
	 */
	protected void updateFileHistory(File aFile) {
	}

	/**
	 * The look and feel's Home button, found by its tool tip or icon.
	 */
	private static AbstractButton findHomeButton(Container aContainer) {
		// Keys of the look and feel. One that defines neither, or marks its Home button otherwise,
		// yields null, and the setters do nothing.
		String aToolTip = UIManager.getString("FileChooser.homeFolderToolTipText");
		Icon anIcon = UIManager.getIcon("FileChooser.homeFolderIcon");
		for (int i = 0; i < aContainer.getComponentCount(); i++) {
			Component c = aContainer.getComponent(i);
			if (c instanceof AbstractButton) {
				AbstractButton b = (AbstractButton) c;
				// The icon is compared by identity, the very object the look and feel hands out.
				if ((aToolTip != null && aToolTip.equals(b.getToolTipText())) || (anIcon != null && anIcon == b.getIcon()))
					return b;
			}
			// Depth first, first match wins. Buttons are containers too, so they are searched as
			// well.
			if (c instanceof Container) {
				AbstractButton b = findHomeButton((Container) c);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * The system's view of the files, whose home folder is the chooser's folder.
	 */
	private static class HomeView extends FileSystemView {
		/**
		 * All calls but getHomeDirectory go to the platform's own view, so files show and behave
		 * as usual.
		 */
		private FileSystemView itsView = FileSystemView.getFileSystemView();
		private File itsHome;

		HomeView(File aDir) {
			// A file given as the folder makes its parent the home.
			itsHome = aDir != null && aDir.isFile() ? aDir.getParentFile() : aDir;
		}

		public File getHomeDirectory() {
			// The system's home is used when the folder is null or no longer exists.
			return itsHome != null && itsHome.isDirectory() ? itsHome : itsView.getHomeDirectory();
		}

		public File createNewFolder(File aParent) throws IOException {
			return itsView.createNewFolder(aParent);
		}

		public boolean isRoot(File f) {
			return itsView.isRoot(f);
		}

		public File[] getRoots() {
			return itsView.getRoots();
		}

		public File getDefaultDirectory() {
			return itsView.getDefaultDirectory();
		}

		public String getSystemDisplayName(File f) {
			return itsView.getSystemDisplayName(f);
		}

		public Icon getSystemIcon(File f) {
			return itsView.getSystemIcon(f);
		}

		public boolean isHiddenFile(File f) {
			return itsView.isHiddenFile(f);
		}
	}
}
