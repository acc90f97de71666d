package com.braderen.oligoproject.print.data;

import java.util.Calendar;
import java.util.Date;

/**This class contains Project related general information. Initially 
 * this information is entered at the time of Primer Design. It will 
 * be used to prepare various print Parameters at the time of printing.
 */
public class ProjectPrintInfo {
	private String itsProjectName;
	
	private String itsSeqAccNo;
	
	private String itsAuthor;
	
	private String itsReportTitle;
	
	private String itsAppTag;
	
	private String itsDate;
	
	private String itsComments;
	
	/**This is the default constructor.
	 */
	public ProjectPrintInfo() {
	}
	
	/**This is the parameterised constructor.
	 * @param projectName
	 * @param seqAccNo
	 * @param reportTitle
	 */
	public ProjectPrintInfo(String projectName, String seqAccNo, String reportTitle) {
		itsProjectName = projectName;
		itsSeqAccNo = seqAccNo;
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		// The date is built as day/month/year without zero padding, and Calendar months start at
		// 0, hence the +1; on 5 March 2024 this gives "5/3/2024".
		itsDate = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + 
		          "/" + cal.get(Calendar.YEAR);
		itsReportTitle = reportTitle;
		// reportTitle must not be null here, because concat is called on it; this constructor also
		// leaves the author unset.
		itsAppTag = reportTitle.concat(", Acme Oligo Labs.");
	}
	
	/**Assign project name.
	 * @param projectName
	 */
	public void setProjectName(String projectName) {
		itsProjectName = projectName;
	}
	
	/**Assign sequence accession number.
	 * @param seqAccNo
	 */
	public void setSeqAccNo(String seqAccNo) {
		itsSeqAccNo = seqAccNo;
	}
	
	/**Assign author name.
	 * @param authorName
	 */
	public void setAuthor(String authorName) {
		itsAuthor = authorName;
	}
	
	/**Assign report title.
	 * @param reportTitle
	 */
	public void setReportTitle(String reportTitle) {
		itsReportTitle = reportTitle;
	}
	
	/**Get the project name.
	 * @return
	 */
	public String getProjectName() {
		return itsProjectName;
	}
	
	/**Get sequence accession number.
	 * @return
	 */
	public String getSeqAccNo() {
		return itsSeqAccNo;
	}
	
	/**Get the author name.
	 * @return
	 */
	public String getAuthor() {
		return itsAuthor;
	}
	
	/**Get the report title.
	 * @return
	 */
	public String getReportTitle() {
		return itsReportTitle;
	}
	
	/**Set the application tag for the given report.
	 * @param appTag
	 */
	public void setAppTag(String appTag) {
		itsAppTag = appTag;
	}
	
	/**Set the date.
	 * @param date
	 */
	public void setDate(String date) {
		itsDate = date;
	}
	
	/**Get the application tag.
	 * @return
	 */
	public String getAppTag() {
		return itsAppTag;	
	}
	
	/**Get the date.
	 * @return
	 */
	public String getDate() {
		return itsDate;
	}
	
	/**
	 * The header takes the author as it stands, which is null unless setAuthor was called.
	 */
	public PrintReportHeader prepareReportHeader() {
		return new PrintReportHeader(itsProjectName, itsSeqAccNo, itsAuthor, itsReportTitle);
	}
	
	/**
	 * The footer uses the stored tag and date, so setAppTag and setDate override what the
	 * constructor derived.
	 */
	public PrintReportFooter prepareReportFooter() {
		return new PrintReportFooter(itsAppTag, itsDate);
	}
	public String getComments(){
		return itsComments;
	}
	
	public void setComments(String comments){
		this.itsComments=comments;
	}
}
