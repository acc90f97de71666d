/*
 * Carries the user's choices for exporting the selected sequences to a file: the sequence list,
 * the output path and name, flags for including oligos, single strand and ten-base blocks, and the
 * oligos to export. The export file is not kept on its own; getExportFile rebuilds it from the
 * path and name set through their setters.
 */
package com.braderen.oligoproject.seqview.export.data;

import com.braderen.oligoproject.seqview.ViewOligoPanel;

import java.util.List;

/**
 * <p> Title: SeqViewExportParam </p>
 * <p> Description: This class holds the export data for each sequence.</p>
 */


public class SeqViewExportParam{

	private List itsSelectedSeqInfoList = null;
	/**
	 * This initial value is replaced each time getExportFile runs, since that method overwrites
	 * the field.
	 */
	private String itsExportFile = "C:\\Output.html";
	private String itsExportFilePath = "";
	private String itsExportFileName = "";
    private boolean isExportWithOligos = false;
    private boolean isSingleStranded = false;
    private boolean is10BasesPerBlock = false;
    private List itsOligoToExportList;
    private ViewOligoPanel itsOligoPanel;
	private String itsExportFileLoc = "";


	/**
	 * Stores the given list reference itself; both list getters return this same reference.
	 */
	public SeqViewExportParam(List selectedSeqList) {
		 this.itsSelectedSeqInfoList = selectedSeqList;
	}

	public List getSelectedSeqInfoList() {
		return itsSelectedSeqInfoList;
	}

	public void setSelectedSeqInfoList(List itsSelectedSeqInfoList) {
		this.itsSelectedSeqInfoList = itsSelectedSeqInfoList;
	}

	public boolean is10BasesPerBlock() {
		return is10BasesPerBlock;
	}

	public void set10BasesPerBlock(boolean is10BasesPerBlock) {
		this.is10BasesPerBlock = is10BasesPerBlock;
	}

	public boolean isExportWithOligos() {
		return isExportWithOligos;
	}

	public void setExportWithOligos(boolean isExportWithOligos) {
		this.isExportWithOligos = isExportWithOligos;
	}

	public boolean isSingleStranded() {
		return isSingleStranded;
	}

	public void setSingleStranded(boolean isSingleStranded) {
		this.isSingleStranded = isSingleStranded;
	}

	/**
	 * Returns the same list as getSelectedSeqInfoList.
	 */
	public List getSelectedSeqList() {
		return itsSelectedSeqInfoList;
	}

	/**
	 * Builds the export file from the export path and file name.
	 */
	public String getExportFile() {

		// Joins the two parts by plain concatenation with no separator added, so the path must end
		// with one: path "out/" and name "seq.html" give "out/seq.html".
		itsExportFile = itsExportFilePath + itsExportFileName;
		return itsExportFile;
	}

	public String getExportFileLoc() {
		return itsExportFileLoc;
	}

	public void setExportFileLoc(String itsExportFileLoc) {
		this.itsExportFileLoc = itsExportFileLoc;
	}

	public void getExportFilePath(String exportFilePath) {
		itsExportFile = exportFilePath;
	}

	public List getOligoToExportList() {
		return itsOligoToExportList;
	}

	public void setOligoToExportList(List itsOligoToExportList) {
		this.itsOligoToExportList = itsOligoToExportList;
	}


	public String getExportFileName() {
		return itsExportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.itsExportFileName = exportFileName;
	}

	public String getExportFilePath() {
		return itsExportFilePath;
	}

	public void setExportFilePath(String exportFilePath) {
		this.itsExportFilePath = exportFilePath;
	}

	public void setExportFile(String itsExportFile){
		this.itsExportFile = itsExportFile;
	}

}
