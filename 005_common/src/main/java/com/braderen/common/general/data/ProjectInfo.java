/*
 * Records a project's file name, its directory and a fixed extension, and trims that extension off
 * the name. It rebuilds the project file and database paths from these parts. The directory field
 * is transient, so after deserialization it is null until setSelectedProject supplies a file.
 */
package com.braderen.common.general.data;

import java.io.File;
import java.io.Serializable;

public class ProjectInfo implements Serializable {

	private String itsProjName = "";
	private String itsProjExtension = "";
	private int itsApp_Mode;
	private transient String itsProjectPath = "";

	public ProjectInfo(File selectedProject, String Extension) {

		itsProjExtension = Extension;
		itsProjName = selectedProject.getName();
		itsProjectPath = selectedProject.getParent();
		// Strips only a trailing ".ext". With extension adp, "tt.adp" becomes "tt", while
		// "tt.adp.bak" (suffix mismatch) and ".adp" (index 0) keep their names.
		int index = itsProjName
				.lastIndexOf(new StringBuilder(".").append(itsProjExtension)
						.toString());
		if (index > 0) {
			
			if (itsProjName.substring(index).equals(
					new StringBuilder(".").append(itsProjExtension).toString())) {
				
				itsProjName = itsProjName.substring(0, index);
			}

		}
	}

	/**
	 * The path and the name are both taken from the new file; the name is trimmed of its
	 * extension.
	 */
	public void setSelectedProject(File selectedProject) {

		itsProjectPath = selectedProject.getParent();
		itsProjName = selectedProject.getName();
		// Trimming uses the extension given at construction.
		int index = itsProjName
				.lastIndexOf(new StringBuilder(".").append(itsProjExtension)
						.toString());
		if (index > 0) {
			
			if (itsProjName.substring(index).equals(
					new StringBuilder(".").append(itsProjExtension).toString())) {
				
				itsProjName = itsProjName.substring(0, index);
			} 
		}
		
		
	}

	public void setMode(int mode) {

		itsApp_Mode = mode;
	}

	public int getMode() {

		return itsApp_Mode;
	}

	public String getProjectName() {

		return itsProjName;
	}

	/**
	 * Stored as given, with no extension trimming.
	 */
	public void setProjectName(String name){
		itsProjName = name;
	}

	public String getProjectPath() {
		
		return itsProjectPath;
	}

	public String getDatabaseName() {
		return (itsProjName);
	}

	/**
	 * Joins directory, platform separator, name, a dot and the extension. For a file with no
	 * parent, getParent returned null, so the path starts with "null".
	 */
	public String getProjectFile() {
		return (itsProjectPath + System.getProperty("file.separator")
				+ itsProjName + "." + itsProjExtension);
	}

	/**
	 * Same as getProjectFile but without the dot and extension.
	 */
	public String getDatabasePath(){
	
		return itsProjectPath + System.getProperty("file.separator")
		+ itsProjName;
	}

	public String toString() {
		return (" ProjectName: " + itsProjName + ", PrjPath: "
				+ itsProjectPath + ", Mode:" + itsApp_Mode);
	}
	
	/**
	 * After the second file replaces the first, the name is tt1 and the directory is test1.
	 */
	public static void main(String s[]){
		File f = new File("c:/temp/test/tt.adp");
		ProjectInfo info = new ProjectInfo(f,"adp");
		
		File l = new File("c:/temp/test1/tt1.adp");
		info.setSelectedProject(l);
	}
}
