/*
 * Holds one project file's name, folder, extension and mode, plus free-form project details and a
 * vector of per-sequence details. The constructor and setSelectedProject split a File into a
 * folder and a base name, removing a trailing "."+extension from the name. getProjectFile and
 * getDatabasePath rebuild paths from those parts. Only the folder is transient, so after
 * deserialization it is null until setProjectPath is called, and the rebuilt paths then begin with
 * "null".
 */
package com.braderen.common.general.data;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

/**
 * This class will hold information about a project file
 *
 */
public class ProjectInfo implements Serializable{
	
	static final long serialVersionUID = -8069011517101734550L;
	private String itsProjName="";
	private String itsProjExtension="";
	private int itsApp_Mode;
	private transient  String itsProjectPath="";
	private String itsPrjDetails="";
	private Vector itsSeqDetails;

	public ProjectInfo(File projectFile,String projExtension) {
		itsProjExtension=projExtension;
		itsProjName=projectFile.getName();
		itsProjectPath=projectFile.getParent();
		// Example: "tt.adp" with "adp" finds ".adp" at index 2, so the name becomes "tt". A name
		// starting with ".adp" (index 0) is kept whole, and "a.adp.bak" is kept because the text
		// from the match on is not exactly ".adp".
		int index=itsProjName.lastIndexOf("."+itsProjExtension);
		if(index>0 && itsProjName.substring(index).equals("."+itsProjExtension))
			itsProjName = itsProjName.substring(0, index);
	}

	/**
	 * Repeats the constructor's name and folder split using the extension already stored, so the
	 * extension cannot change here.
	 */
	public void setSelectedProject(File file){
		itsProjName=file.getName();
		itsProjectPath=file.getParent();
		int index=itsProjName.lastIndexOf("."+itsProjExtension);
		if(index>0 && itsProjName.substring(index).equals("."+itsProjExtension))
			itsProjName = itsProjName.substring(0, index);
	}

	public void setMode(int mode) {
		itsApp_Mode=mode;
	}

	public void setPrjDetail(String details){
		itsPrjDetails=details;
	}

	public void setSeqDetails(Vector detailsVector){
		itsSeqDetails=detailsVector;
	}

	public String getPrjDetails(){
		return itsPrjDetails;
	}

	public Vector getSeqDetails(){
		return itsSeqDetails;
	}

	public int getMode() {
		return itsApp_Mode;
	}

	public String getProjectName(){
		return itsProjName;
	}

	public void setProjectName(String projectName) {
		itsProjName=projectName;
	}

	public String getProjectPath(){
		return itsProjectPath;
	}

	public void setProjectPath(String projectPath) {
		itsProjectPath=projectPath;
	}
	/**
	 * Same as the project name without its extension.
	 */
	public String getDatabaseName()  {
		return itsProjName;
	}

	public String getProjectFile(){
		// Example: folder "c:/temp/test", name "tt", extension "adp" gives "c:/temp/test" +
		// separator + "tt.adp". A File with no parent puts "null" in front.
		return itsProjectPath+System.getProperty("file.separator")+itsProjName+"."+itsProjExtension;
	}

	public String getDatabasePath() {
		return (itsProjectPath+System.getProperty("file.separator")+itsProjName);
	}


	public String toString() {
		return " ProjectName: "+itsProjName+", PrjPath: "+itsProjectPath+", Mode:"+itsApp_Mode+", SeqInfo:"+itsSeqDetails;
	}

	public static void main(String[] args) {
		ProjectInfo pInfo = new ProjectInfo(new File("c:/temp/test/tt.adp"), "adp");
		File f1 = new File("c:/temp/test1/tt1.adp");
		pInfo.setSelectedProject(f1);
	}

}
