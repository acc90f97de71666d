package com.braderen.toolkit300.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unpacks the jars that ship the program's data (product data, default project, BLAST programs,
 * ...) into the folders the program reads them from. A jar is looked for in the working folder;
 * a jar that isn't there is reported and skipped, the program goes on.
 */
public class FileExtractor {

	/**
	 * Unpacks aJarName into aDestination (made when missing). Entries under the jar's folder
	 * aFolder ("Prod" for Prod/x) are unpacked without that folder (as x); others as they are.
	 * Existing files are overwritten.
	 * @return whether the jar was unpacked
	 */
	public boolean extractFile(String aJarName, String aDestination, String aFolder) {
		File aJar = new File(System.getProperty("user.dir"), aJarName);
		if (!aJar.isFile()) {
			System.err.println("FileExtractor: " + aJar.getPath() + " is not there; nothing unpacked into "
					+ aDestination);
			return false;
		}
		File aDestDir = new File(aDestination);
		// A null or empty aFolder strips nothing. The added "/" keeps "Prod" from also matching
		// "Products/x".
		String aPrefix = aFolder == null || aFolder.length() == 0 ? null : aFolder + "/";
		try {
			// The trailing separator stops a sibling such as "data2" passing the check below as
			// "data". Canonical paths resolve ".." first.
			String aDestPath = aDestDir.getCanonicalPath() + File.separator;
			JarFile aJarFile = new JarFile(aJar);
			try {
				for (Enumeration e = aJarFile.entries(); e.hasMoreElements();) {
					JarEntry anEntry = (JarEntry) e.nextElement();
					String aName = anEntry.getName();
					if (aName.startsWith("META-INF/"))
						continue;
					if (aPrefix != null && aName.startsWith(aPrefix))
						aName = aName.substring(aPrefix.length());
					// The folder's own entry ("Prod/") is empty once stripped; it stands for
					// aDestDir itself.
					if (aName.length() == 0)
						continue;
					File anOut = new File(aDestDir, aName);
					// an entry must not lead out of the destination folder
					if (!anOut.getCanonicalPath().startsWith(aDestPath)) {
						System.err.println("FileExtractor: " + anEntry.getName() + " in " + aJarName + " skipped");
						continue;
					}
					if (anEntry.isDirectory()) {
						anOut.mkdirs();
						continue;
					}
					// A file's entry can come before its folder's entry, or with none, so its
					// folders are made here.
					anOut.getParentFile().mkdirs();
					InputStream anIn = aJarFile.getInputStream(anEntry);
					OutputStream aFileOut = new FileOutputStream(anOut);
					try {
						anIn.transferTo(aFileOut);
					} finally {
						aFileOut.close();
						anIn.close();
					}
				}
			} finally {
				aJarFile.close();
			}
			// Also true when entries were skipped as leading outside the destination.
			return true;
		} catch (IOException ex) {
			System.err.println("FileExtractor: " + aJarName + " could not be unpacked: " + ex);
			return false;
		}
	}
}
