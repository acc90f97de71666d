/*
 * Sends one sequence, with its folding parameters, as a POST to a structure-folding server. It
 * parses the RNAML reply into a TemplateStruct, stamps it with the search parameters and stores it
 * under the sequence number. Outcome travels through the inherited message key: load resets it,
 * loadRNAMLFormat sets SEC_STRUCT_SEARCH_SUCCESS, save runs while that key holds, and load then
 * promotes it to FILE_DL_SUCCESS. updateStatus acts only on that final key. Each stage checks the
 * thread's interrupt flag so a cancelled download leaves no stored result and no status change.
 */
package com.braderen.oligoproject.tempstruct.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.tempstruct.control.RnamlParser;
import com.braderen.common.tempstruct.control.StructureParser;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.common.tempstruct.exception.RnamlException;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.tempstruct.TemplateStructBundle;
import com.braderen.toolkit300.utility.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

public class QuikfoldQuery extends AccessQuery {

	/**
	 * Sequence number used as the key when the result is stored and when search statuses are
	 * updated.
	 */
	private int itsSeqNo;

	private String itsAccessionNo = "";

	private TemplateStructParameter itsTemplateStructParam;

	/**
	 * Starts as an empty TemplateStruct, is replaced by the parsed structure, and is set to null
	 * by clearResult, so result() may return null afterwards.
	 */
	private TemplateStruct itsTempSecStructResult;

	private String itsInputSequence;

	public static final String itsVerify = "ySGf0YBx304AAGuw3SAAAAAA";

	public QuikfoldQuery(String inputSequence, int seqNo,
			TemplateStructParameter templateStructParam, String accessionNo) {
		// templateStructParam must be non-null, since getParam is called before any field is set.
		super(TemplateStructBundle.getValue("QUIKFOLD_SERVER_BASE_ADDRESS"),
				templateStructParam.getParam(), "", "FILE_DL_NOT_START",
				"FILE_DL_NOT_START");
		Debug
				.println(TemplateStructBundle
						.getValue("QUIKFOLD_SERVER_BASE_ADDRESS"));
		itsInputSequence = inputSequence;
		itsAccessionNo = accessionNo;
		itsTemplateStructParam = templateStructParam;
		itsTempSecStructResult = new TemplateStruct();//this is to aviod if itsTempSecStructResult is 
		//trying to be accessed for setting some properties and is null
		itsSeqNo = seqNo;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	@Override
	public void clearResult() {
		itsTempSecStructResult.setTextOutput(new BigString());
		itsTempSecStructResult = null;
	}

	public void setAccessionNo(String accessionNo) {
		itsAccessionNo = accessionNo;
	}

	public String getAccessionNo() {

		return itsAccessionNo;
	}

	@Override
	public Object result() {
		return itsTempSecStructResult;
	}

	@Override
	public String query() {
		// Builds the address from the configured base address and the CGI name read from
		// TemplateStructBundle.
		StringBuffer temp = new StringBuffer();
		//append base address
		temp.append(itsServerAddress
				+ TemplateStructBundle.getValue("CGI_NAME"));
		return temp.toString();

	}

	@Override
	public void load(BufferedReader strmReader) {
		// The message is reset on every call so a success left from an earlier run cannot reach
		// save or updateStatus.
		itsDownLoadMsg = itsAccessionNo + " - " + "FILE_DL_NOT_START";
		itsDownLoadMsgKey = "FILE_DL_NOT_START";
		// An interrupted thread returns with the key still FILE_DL_NOT_START, so nothing is saved
		// and updateStatus does nothing.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		try {
			String resultId = getResultId();
			if (!Thread.currentThread().isInterrupted()) {
				// A null or empty id is reported as an I/O failure without contacting the server.
				if (resultId == null || resultId.length() <= 0) {
					itsDownLoadMsg = itsAccessionNo + " - "
							+ "IO_EXCEPTION" + "\n";
					itsDownLoadMsgKey = "IO_EXCEPTION";
				} else {
					loadRNAMLFormat(resultId);
					// save has already run inside loadRNAMLFormat while the key was
					// SEC_STRUCT_SEARCH_SUCCESS. If save failed, it set the key to IO_EXCEPTION,
					// so the key is not promoted and updateStatus skips the row.
					if (!Thread.currentThread().isInterrupted() &&
						itsDownLoadMsgKey.equals("SEC_STRUCT_SEARCH_SUCCESS")) {
						itsDownLoadMsgKey = "FILE_DL_SUCCESS";
						itsDownLoadMsg = "FILE_DL_SUCCESS";
					}
				}

			}

		}
		catch (RnamlException e) {
			itsDownLoadMsg = itsAccessionNo + " - "
					+ MSGBundle.getValue("TEMPLATE_INVALIDFORMT") + "\n";
			itsDownLoadMsgKey = "FILE_INV_FORMAT";
		}
		catch (UnknownHostException e) {
			// UnknownHostException is a subclass of IOException, so this handler must stay ahead
			// of the IOException one for an unreachable host to be reported as offline.
			itsDownLoadMsg = QueryBundle.getValue("USER_OFFLINE");
			itsDownLoadMsgKey = "USER_OFFLINE";
		}
		catch (SequenceFormatException e) {
			// A malformed sequence gets the IO_EXCEPTION key but keeps its own message from
			// GeneralBundle.
			itsDownLoadMsg = GeneralBundle.getValue("INVALID_FILE_EXCEPTION");
			itsDownLoadMsgKey = "IO_EXCEPTION";
		}
		catch (IOException e) {
			itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
			itsDownLoadMsgKey = "IO_EXCEPTION";
		}

		catch (Exception e) {
			itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
			itsDownLoadMsgKey = "IO_EXCEPTION";
		}
		finally {
			try {
				// The reader is closed on every path, and close errors are swallowed so they
				// cannot replace the message already set.
				strmReader.close();
			}
			catch (Exception e) {
			}
		}

	}

	//Returns a fixed placeholder result id; the folding result itself
	//is fetched directly by loadRNAMLFormat.
	private String getResultId() throws IOException, Exception {

		return "Temporary Id assigned";
	}

	/**
	 * Reads until the first line containing "folding", then returns the token after "on", or an
	 * empty string if "on" is absent. For example, "folding on abc12 now" gives "abc12". If "on"
	 * is the last token on the line, nextToken throws NoSuchElementException.
	 */
	private String parseId(BufferedReader strmReader) throws IOException {
		String resultId = "";
		String line = "";
		while ( (line = strmReader.readLine()) != null && !Thread.currentThread().isInterrupted()) {
			if (resultId.length() == 0) {
				int lineType = line.indexOf("folding");
				if (lineType != -1) {
					StringTokenizer tokenizer = new StringTokenizer(line);
					boolean found = false;
					while (tokenizer.hasMoreTokens()) {
						String token = tokenizer.nextToken();
						if (token.equals("on")) {
							found = true;
							break;
						}
					}
					if (found) {
						resultId = tokenizer.nextToken();

					}
					return resultId;
				}
			}
		}
		return resultId;
	}

	private void loadRNAMLFormat(String resultId) throws RnamlException,
			UnknownHostException,
			IOException, Exception {
		// setDoOutput must be set before getOutputStream so the connection sends a POST, and the
		// writer is closed to finish the body before the reply is read.
		URL queryURL = new URL(itsServerAddress);
		URLConnection connection = queryURL.openConnection();
		connection.setDoOutput(true);
		PrintWriter out = new PrintWriter(connection.getOutputStream());
		out.print(queryParam());
		Debug.println("URL " + queryURL.toString());
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				connection.getInputStream()));
		String temp = itsServerAddress
				+ TemplateStructBundle.getValue("QUERY_EXTENSION");
		//get RNAMLformat

		InputStream strm = connection.getInputStream();
		if (strm != null) {
			if (!Thread.currentThread().isInterrupted()) {
				StructureParser secStructParser = new RnamlParser();
				// The parsed structure replaces the placeholder set in the constructor.
				itsTempSecStructResult = secStructParser.parse2(strm);
				//updateInformation on search params.
				itsTempSecStructResult
						.setRangeFrom(itsTemplateStructParam.getRangeFrom());
				itsTempSecStructResult
						.setRangeTo(itsTemplateStructParam.getRangeTo());
				itsTempSecStructResult.setSeqNo(itsSeqNo);
				itsTempSecStructResult
						.setMonoConc(itsTemplateStructParam.getNaConc());
				itsTempSecStructResult
						.setMgConc(itsTemplateStructParam.getMgConc());
				itsTempSecStructResult
						.setFoldingTemperature(itsTemplateStructParam.
											   getFoldingTemperature());
				itsTempSecStructResult.setTextOutput(new BigString());
				// This key is what save checks, so it must be set before the call below.
				itsDownLoadMsgKey = "SEC_STRUCT_SEARCH_SUCCESS";
				itsDownLoadMsg = "SEC_STRUCT_SEARCH_SUCCESS";
				save();
			}
		}

	}

	/**
	 *
	 * @param hairpinId String
	 * Builds the path of the text format result for the given result id.
	 * @throws IOException
	 * 	 Network I/O error
	 * @throws UnknownHostException
	 * 	 Cannot find server
	 */

	private void loadTextFormat(String hairpinId) throws IOException,
			UnknownHostException {
		String path = itsServerAddress
				+ TemplateStructBundle.getValue("QUERY_EXTENSION")
				+ hairpinId
				+ TemplateStructBundle.getValue("TEXT_FILE_EXTENSION");
	}

	private String queryParam() {
		StringBuffer query = new StringBuffer();
		//For complete structure
		query.append(itsQueryParam);
		// The fixed flags and the raw sequence follow the stored parameter string. For example,
		// "A=1" and "ACGU" give "A=1&SEARCHTYPE=0&OUTPUTTYPE=0&SEQUENCE=ACGU".
		query.append("&SEARCHTYPE=0&OUTPUTTYPE=0&SEQUENCE="+ itsInputSequence);
		return query.toString();
	}

	private BufferedReader createReader(String hairpinId) throws IOException,
			UnknownHostException {
		// Opens a GET stream on the given address, and the caller owns closing the returned
		// reader.
		URL u = new URL(hairpinId);
		BufferedReader input = new BufferedReader(new InputStreamReader(u.
				openStream()));
		return input;
	}

	private BigString loadTextOutput(String hairpinID) throws IOException,
			UnknownHostException {
		// Same path as loadTextFormat: base address, query extension, id, then the text file
		// extension.
		String path = itsServerAddress
				+ TemplateStructBundle.getValue("QUERY_EXTENSION")
				+ hairpinID
				+ TemplateStructBundle.getValue("TEXT_FILE_EXTENSION");
		BufferedReader input = createReader(path);
		String line = "";
		BigString result = new BigString();
		//Using the system property makes things platform independent
		String separator = System.getProperty("line.separator");
		// Each line is re-terminated with the platform separator, and an interrupt stops reading
		// and returns the lines read so far.
		while ( (line = input.readLine()) != null &&
			   !Thread.currentThread().isInterrupted()) {
			if (line != null) {
				result.add(line + separator);

			}
		}
		return result;
	}

	@Override
	public void save() {
		// Stores only a freshly parsed structure, and never when the thread was interrupted.
		if (itsDownLoadMsgKey.equals("SEC_STRUCT_SEARCH_SUCCESS") &&
			!Thread.currentThread().isInterrupted()) {
			try {
				if (itsTempSecStructResult != null) {
					// Must run before getStrandTypeOnIndex is read in the else branch below.
					itsTemplateStructParam.updateStrandTypeArrayIndex();
					ArrayList secondaryStruct = new ArrayList();
					// The module's add takes a list, so the single result is wrapped.
					secondaryStruct.add(itsTempSecStructResult);
					//strand type 1 is stored without a strand index
					if (itsTemplateStructParam.getStrandType() == 1) {
						DBModuleFactory.getTemplateStructModule().
								add(secondaryStruct, itsSeqNo);
					}
					else {
						DBModuleFactory.getTemplateStructModule().
								add(secondaryStruct, itsSeqNo,
									itsTemplateStructParam.
									getStrandTypeOnIndex());
					}
				}
			}
			catch (Exception exception) {
				exception.printStackTrace();
				// Turning the key into IO_EXCEPTION keeps load from reporting FILE_DL_SUCCESS for
				// a structure that was not stored.
				itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
				itsDownLoadMsgKey = "IO_EXCEPTION";
			}
		}
	}

	//update status
	public void updateStatus(TableModel model, int rowIndex) {
		// FILE_DL_SUCCESS is set only by load, after both parsing and saving succeeded.
		if (itsDownLoadMsgKey.equals("FILE_DL_SUCCESS") &&
			!Thread.currentThread().isInterrupted()) {
			try {
				String status_0 = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
				// Only SEARCH_STATUS[GOOD] is written, both to the table cell and to the stored
				// search status.
				String status_1 = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
				// The table cell is written before the database updates, so it can show GOOD even
				// when an update below throws.
				model.setValueAt(status_1, rowIndex,
						GUIConstants.TEMPLATE_COLUMN_INDEX);

				// Strand type 1 updates one column in the sequence module. Any other type updates
				// the methyl column there and also the per-strand row in the CpG island module.
				if (itsTemplateStructParam.getStrandType() == 1) {
					PApplication.itsSeqModule.updateSearchStatus(itsSeqNo,
							"SECSTRUCTSTATUS", status_1);
				}
				else {
					PApplication.itsSeqModule.
							updateSearchStatus(itsSeqNo, "METHYLSECSTRUCTSTATUS",
											   status_1);
					String colName = getMethylAssaySecStructColName();
					DBModuleFactory.getCpGIslandModuleInstance().
							updateMethylAssaySearchStatus(itsSeqNo, colName,
							itsTemplateStructParam.getStrandTypeOnIndex(),
							status_1);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void printArray(byte temp[]) {
		for (int i = 0; i < temp.length; i++) {
		}
	}

	/**
	 * Always returns SECSTRUCTSTATUS, so the methyl assay table uses the same column name as the
	 * plain status.
	 */
	private String getMethylAssaySecStructColName() {
		String colName = "";
		colName = "SECSTRUCTSTATUS";
		return colName;
	}

}
