/*
 * Keeps a most-recent-first list of file paths, capped at IAppParameters.HISTORY_ITEMS entries.
 * add puts a new path at the front and drops the oldest when the list is full. A path already
 * present, compared ignoring case, is moved to the front instead: isExist calls getAndModify,
 * which removes the entry and calls add again. Positions are passed as numeric strings.
 */
package com.braderen.common.general.data;

import java.util.LinkedList;

public class History extends LinkedList {
	
	public History(String itsProjExtension){
		this.itsProjExtension = itsProjExtension;
	}
	/**
	 * Field initializers run before the constructor body regardless of where they appear, so this
	 * default is always replaced by the constructor argument.
	 */
	private String itsProjExtension = "";
	
	private int itsHistoryLength = IAppParameters.HISTORY_ITEMS ;
	
	public void add(String entry){
		
		// Only a path that starts with a dot gets the extension appended; for example, ".draft"
		// with "prj" becomes ".draft.prj".
		if (entry.indexOf(".") == 0) {
			entry = entry + "." + itsProjExtension;
		}
		
		// isExist has a side effect: on a match it moves the stored entry to the front, keeping
		// the stored spelling rather than the new one.
		if(!this.isExist(entry)){
			if(super.size() >= itsHistoryLength)
				super.removeLast();
			super.addFirst(entry);
		}
	}
	
	public String getFilePath(String pos){
		// pos must parse as an int, otherwise NumberFormatException is thrown; a position outside
		// the list throws IndexOutOfBoundsException.
		return (String)super.get(Integer.parseInt(pos));
	}
	
	public String getAndModify(String pos){
		String entry = this.getFilePath(pos);
		// Removal uses exact equals, so the add that follows finds no match and places the entry
		// at the front.
		super.remove(entry);
		this.add(entry);
		return entry;
	}
	
    /**
     * getFileNameForDisplay method is used to return file name for display.
     * @param pos int
     * @return String
     */
	public String getFileNameForDisplay(int pos){
		String historyEntry = "", res = "";
		String fileSeparator = System.getProperty("file.separator");
		String begin = "";
		String filePath = getFilePath(new String(""+pos));
		
		// long paths are shortened to the root, an elided middle and the tail
		if(filePath.length() > 50)
	  	{
			String suffix = "", mid = "";			
			begin =  filePath.substring(0, filePath.indexOf(fileSeparator) + 1);			
			// Example: the 52-character path C:\projects\very\long\folder\name\here\data\file.prj
			// keeps "C:\" as its start and "a\file.prj" as its tail, since the tail begins one
			// character before the last separator. The 39-character middle is then cut to its
			// first and last 17 characters with four dots between them, giving 51 characters in
			// all.
			int suffixStart = Math.max(filePath.lastIndexOf(fileSeparator)-1, begin.length());
			suffix = filePath.substring(suffixStart);
			mid = filePath.substring(begin.length(), suffixStart);
		  		
		  	if(suffix.length()>45) {
		  		suffix = suffix.substring(suffix.length()-45);
		  	}
		  	int difLen = (45 - suffix.length());
			if(mid.length()>(difLen)) {
				if(difLen > 2) {
					mid = mid.substring(0,(difLen/2)) + "...." + mid.substring(mid.length()-(difLen/2));
				} else {
                    mid = ".....";
				}
			}
		  	filePath = begin + mid + suffix;
	  	}
		
	  	// Numbering is 1-based for display, so position 0 is shown as "1 " followed by the path.
	  	historyEntry = (pos + 1) + " " + filePath;
	  	
        return historyEntry;
	}
	
	public boolean isExist(String entry){
		boolean res = false;
		if(super.size() > 0){
			for(int i = 0 ; i < super.size();i++){
				if(((String)super.get(i)).equalsIgnoreCase(entry)){
					this.getAndModify(new String("" + i));
					return true;
				}
			}
		}
		return false;
	}
}
