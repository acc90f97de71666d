package com.braderen.oligoproject.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.WellIdMapper;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.utility.MethyLightXMLExporter;
import com.braderen.oligoproject.general.utility.TextFileExporter;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.toolkit300.utility.LaunchApp;

import java.awt.Component;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * A Report is a class that is in charge of exporting data through an
 * exporter chosen from the export output settings.
 */
public class Report
{
	protected Component itsParent;
	protected AbstractExporter itsExporter;
	protected ExportOutputInfo itsExportOutputInfo;
	protected List itsHeaderList;
	protected ProgressBarModel itsPrgBarModel;

	/**
	 * Constructor
	 * @param aParent the Components parent.
	 * @param aExportOutputInfo the export output settings.
	 * @param aHeaderList list of String's of Report related information.
	 * @param aPrgBarModel associate progress bar of the task.
	 * @throws IOException an exception if there is an output problem.
	 */
	public Report(Component aParent,
	              ExportOutputInfo aExportOutputInfo,
	              List aHeaderList,
	              ProgressBarModel aPrgBarModel)
	throws IOException
	{
		// Headers are written by default; use the five-argument constructor with false to export
		// without them.
		this(aParent, aExportOutputInfo, aHeaderList, aPrgBarModel, true);
	}

	/**
	 * Constructor
	 * @param aParent the Components parent.
	 * @param aExportOutputInfo the export output settings.
	 * @param aHeaderList list of String's of Report related information.
	 * @param aPrgBarModel associate progress bar of the task.
	 * @param aIncludeHeaderFlag whether the header is added to the export.
	 * @throws IOException an exception if there is an output problem.
	 */
	public Report(Component aParent,
	              ExportOutputInfo aExportOutputInfo,
	              List aHeaderList,
	              ProgressBarModel aPrgBarModel,
	              boolean aIncludeHeaderFlag)
	throws IOException
	{
		itsParent = aParent;
		itsExportOutputInfo = aExportOutputInfo;
		itsHeaderList = aHeaderList;
		itsPrgBarModel = aPrgBarModel;
		// The exporter must exist before the header is added, since addExportHeader writes through
		// it.
		initExporter();
		// The header goes in at construction, so it always comes before any content added later.
		if (aIncludeHeaderFlag) addExportHeader(itsHeaderList);
	}

	/**
	 * Constructor for using xml
	 * @param aParent the Components parent.
	 * @param aReportInfo the Report to export.
	 * @param aPrgBarModel associate progress bar of the task.
	 * @throws IOException an exception if there is an output problem.
	 */
	public Report(Component aParent, ReportInfo aReportInfo, ProgressBarModel aPrgBarModel)
	throws IOException
	{
		// The XML constructors leave the export output info and header list null, so
		// exportComplete() without arguments would fail on them; use exportComplete(boolean).
		itsParent = aParent;
		itsPrgBarModel = aPrgBarModel;
		initExporter(aReportInfo);
	}

	/**
	 * Constructor for using methylight xml
	 * @param aParent the Components parent.
	 * @param aReportInfo the Report to export.
	 * @param aPrgBarModel associate progress bar of the task.
	 * @param aIndex used for distinguishing between constructors
	 * @throws IOException an exception if there is an output problem.
	 */
	public Report(final Component aParent, final ReportInfo aReportInfo,
	              final ProgressBarModel aPrgBarModel, int aIndex)
	throws IOException
	{
		itsParent = aParent;
		itsPrgBarModel = aPrgBarModel;
		// aIndex only selects this constructor over the plain XML one; its value is not used.
		initExporter(aReportInfo, aIndex);
	}

	/**
	 * Add the Reports header to the Report being exported.
	 * @param aHeaderStr the Report header.
	 */
	public void addExportHeader(List aHeaderStr)
	{
		itsExporter.addExportHeader(aHeaderStr);
	}

	/**
	 * Initializes the exporter with its from file.
	 * @throws IOException an exception for file output problems.
	 */
	protected void initExporter()
	throws IOException
	{
		boolean isExportFormatted = false;
		// Any export format other than 0 counts as formatted output.
		if (itsExportOutputInfo.getExportFormat() != 0) isExportFormatted = true;
		// Both spreadsheet choices get a text file; any other program name falls through to XML.
		if (itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")) ||
			itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER")))
		{
			// Only the text exporter here gets the progress bar model; the XML exporter is built
			// without it.
			itsExporter = new TextFileExporter(itsExportOutputInfo, isExportFormatted, itsPrgBarModel);
		}
		else itsExporter = new XMLExporter(itsExportOutputInfo, isExportFormatted);
		// The well plate generator is set for both exporter kinds, after the choice is made.
		itsExporter.setWellIdMapper(new WellIdMapper(itsExportOutputInfo.getWellPlateInfo()));
	}

	/**
	 * Initializes the exporter with its from file.
	 * @param aReportInfo the Report to export.
	 * @throws IOException an exception for file output problems.
	 */
	protected void initExporter(ReportInfo aReportInfo)
	throws IOException
	{
		itsExporter = new XMLExporter(aReportInfo, false, itsPrgBarModel);
	}

	/**
	 * Initializes the exporter with its from file.
	 * @param aReportInfo the Report to export.
	 * @throws IOException an exception for file output problems.
	 */
	protected void initExporter(ReportInfo aReportInfo, int aIndex)
	throws IOException
	{
		itsExporter = new MethyLightXMLExporter(aReportInfo, false, itsPrgBarModel);
	}

	/**
	 * Getter for the export output information.
	 * @return ExportOutputInfo for this Report.
	 * @see ExportOutputInfo
	 */
	public ExportOutputInfo getExportOutputInfo()
	{
		return itsExportOutputInfo;
	}

	/**
	 * Getter for the Report Exporter.
	 * @return the Exporter used to export the Report.
	 * @see AbstractExporter
	 */
	public AbstractExporter getExporter()
	{
		return itsExporter;
	}

	/**
	 * Getter for the Reports header.
	 * @return the Reports header.
	 */
	public List getHeaderStr()
	{
		return itsHeaderList;
	}

	/**
	 * Method that marshals this property
	 * at the Exporters current position
	 * to this Reports output.
	 */
	public void exportProps(ResultSet aProperties)
	{
		itsExporter.addContent(aProperties);
	}

	/**
	 * Method that marshals the Search message found across this
	 * Reports page to the output.
	 */
	public void exportSearchMessage(ResultSet aProperties)
	{
		itsExporter.addSearchMessage(aProperties);
	}

	public void exportSearchMessage(List aSearchList)
	{
		itsExporter.addSearchMessage(aSearchList);
	}

	/**
	 * Closes the Exporter and sends the user an error message when
	 * the exporting program is not found.
	 * @throws IOException an exception for output problems.
	 */
	public void exportComplete()
	throws IOException
	{
		itsExporter.close();
		// Only the Excel choice launches an application; the "other" spreadsheet choice just
		// closes the file.
		if (itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL")))
		{
			LaunchApp lApp = new LaunchApp();
			String lResponse = lApp.launchApplication(itsExportOutputInfo.getExportFile());
			if (lResponse.endsWith(LaunchApp.ERROR_IN_ASSOCIATION))
			{
				// The progress bar is finished before the modal dialog, so it does not stay busy
				// while the user reads the error.
				itsPrgBarModel.setDone();
				String lErrorMsg = itsExporter.getErrorMsg();
				String lErrorTitle = itsExporter.getErrorTitle();
				JOptionPane.showMessageDialog(itsParent, lErrorMsg,
				                                         lErrorTitle,
				                                         JOptionPane.ERROR_MESSAGE);
			}
		}
		// Runs on every path, so setDone may be called twice when the launch fails.
		itsPrgBarModel.setDone();
	}

	/**
	 * Closes the Exporter without launching the exporting program.
	 */
	public void exportComplete(boolean aDummy)
	throws IOException
	{
		// This overload never reads the export output info, so it is the one to use after the
		// ReportInfo constructors.
		itsExporter.close();
		itsPrgBarModel.setDone();
	}

}
