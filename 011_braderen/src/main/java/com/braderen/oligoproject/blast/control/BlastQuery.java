/*
 * Runs one BLAST search for a sequence, primer pair, amplicon or probe and turns the outcome into
 * a BlastResult plus a status key that later calls read. load picks a path by search type: types 5
 * and 6 run through BlastFiles.runBlastSearch, while the others POST the query and then, except
 * for type 2, read an RID or form fields from the reply and poll a result page until it is ready.
 * The reader or page produced there is parsed or stored in itsBlastResult, and itsDownLoadMsgKey
 * records success or the cause of failure. save writes the result and search status to the
 * database only when that key is BLAST_SEARCH_SUCCESS, and updateStatus copies a status into a
 * table row before dropping the result, so the calls must come in the order load, save,
 * updateStatus.
 */
package com.braderen.oligoproject.blast.control;

import com.braderen.common.blast.control.BlastResultParser;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.blast.utility.BlastFiles;
import com.braderen.common.blast.utility.UrlParameterMapper;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.table.TableModel;

/**
 * A query whose load does the remote or local search, whose result returns the BlastResult, and
 * whose save and updateStatus pass the outcome on. delay waits on this object's monitor, so
 * notifyLoader can end a polling wait early.
 */
public class BlastQuery extends AccessQuery {
	// Determines whether to write to the database or not
	// depending on the screen from which the blast search is
	// called.
	private boolean updateOligoBlastStatus = true;

	/**
	 * Private type codes handed to queryParam and getResultRIDReader(int) to choose which part of
	 * the input is searched. OTHER_BLAST has the value 2, the same as FASTA_SEQ, so queryParam
	 * treats the two alike and sends the whole sequence.
	 */
	private final int SENSE_PRIMER_BLAST = 0;
	private final int ANTISENSE_PRIMER_BLAST = 1;
	private final int OTHER_BLAST = 2;
	private final int SEQ_BLAST = 3;

	/**
	 * Input types: ACCESSION_NO sends itsAccessionNo, and any other value sends sequence text.
	 * load also uses FASTA_SEQ as the default type code when the search is for neither a primer
	 * pair nor a complete sequence.
	 */
	public static final int ACCESSION_NO = 1;
	public static final int FASTA_SEQ = 2;
	public static final String TYPE_ACCESSION = "Accession";
	public static final String TYPE_FASTA = "Fasta";

	/**
	 * The String constructor fills only one of these two, chosen by the input type. queryParam's
	 * SEQ_BLAST case also overwrites itsFastaSeq with bases read from the database, and load later
	 * uses its length as the sequence length.
	 */
	private String itsAccessionNo = "";
	private String itsFastaSeq = "";
	// The default is accession no
	private int itsBlastInputType = ACCESSION_NO;
	/**
	 * Supplies the genome, database, search type, URLs and result parameter. Its search type
	 * selects every branch in load.
	 */
	private BlastParameter itsBlastParam;
	/**
	 * Prefixes each download message built in load and in the reader helpers.
	 */
	private String itsBlastNo = "";
	/**
	 * Filled by load, returned by result and written by save. clearResult sets it to null, after
	 * which save does nothing and updateStatus would throw on its first line.
	 */
	private BlastResult itsBlastResult;
	private BlastSearchInfo itsBlastSearchInfo;
	/**
	 * Set by delay when its wait is interrupted. resultPage(URL) checks it after each wait and
	 * gives up with null.
	 */
	private boolean isInterrupted = false;
	/**
	 * Sequence text for local searches. The String constructor wraps its argument here too, so
	 * this holds an accession number when that is the input type.
	 */
	private BigString itsBases = null;
	/**
	 * Set when BlastFiles.runBlastSearch throws. Nothing in this class resets it, so it stays true
	 * once a local search fails.
	 */
	private boolean isBlastFailed = false;

	// NRBLASTParams
	private String itsTargetRID;
	/**
	 * Form values that parseInputParameters reads from the server reply for search type 4 and that
	 * resultPageNRBLAST sends back when it requests the result.
	 */
	private String itsRID;
	private String itsUserNumber;
	private String itsRTOE;
	private String itsRepeats;
	private String itsQueryInfo;
	private String itsQueryLength;
	private String itsJobTitle;

	/**
	 * Builds a query from sequence text already held in a BigString. itsAccessionNo and
	 * itsFastaSeq stay empty, so queryParam finds accession or FASTA text only after
	 * setAccessionNo or its own SEQ_BLAST case fills them.
	 */
	public BlastQuery(BigString aBases, int aBlastInputType, int seqType,
			BlastParameter aBlastParam, String aBlastNo,
			BlastSearchInfo aBlastSearchInfo) {
		// The parent gets the server address and a query parameter built from the genome, database
		// and RID parameter. The checks below may replace that parameter.
		super(QueryBundle.getValue("BLAST_QUERY_ADDRESS"), UrlParameterMapper.rewriteUrl(aBlastParam
				.getGenome(), aBlastParam.getDataBase(), aBlastParam
				.getRIDParam()), "", "FILE_DL_NOT_START", "FILE_DL_NOT_START");
		itsBases = aBases;

		itsBlastNo = aBlastNo;
		itsBlastSearchInfo = aBlastSearchInfo;
		itsBlastParam = aBlastParam;

		// A blank genome falls back to the NR_GENOME value from the bundle. The search type 0
		// check runs afterwards and rebuilds the parameter from the genome as given, so for type 0
		// that fallback is overwritten.
		if (itsBlastParam.getGenome().trim().length() == 0) {
			setQueryParam(UrlParameterMapper.rewriteUrl(QueryBundle.getValue("NR_GENOME"), aBlastParam
					.getDataBase(), aBlastParam.getRIDParam()));
		}

		if (itsBlastParam.getSearchType() == 0) {
			setQueryParam(UrlParameterMapper.rewriteUrl(aBlastParam.getGenome(), aBlastParam
					.getDataBase(), aBlastParam.getRIDParam()));
		}
		itsBlastInputType = aBlastInputType;

		// The result starts empty apart from its sequence type, and load fills in the rest.
		itsBlastResult = new BlastResult(seqType);
	}

	/**
	 * Same setup as the constructor above, but aFasta is kept both as itsBases and, by input type,
	 * as the accession number or FASTA text that queryParam sends.
	 */
	public BlastQuery(String aFasta, int aBlastInputType, int seqType,
			BlastParameter aBlastParam, String aBlastNo,
			BlastSearchInfo aBlastSearchInfo) {
		super(QueryBundle.getValue("BLAST_QUERY_ADDRESS"), UrlParameterMapper.rewriteUrl(aBlastParam
				.getGenome(), aBlastParam.getDataBase(), aBlastParam
				.getRIDParam()), "", "FILE_DL_NOT_START", "FILE_DL_NOT_START");
		itsBases = new BigString(aFasta);

		itsBlastNo = aBlastNo;
		itsBlastSearchInfo = aBlastSearchInfo;
		itsBlastParam = aBlastParam;

		if (itsBlastParam.getGenome().trim().length() == 0) {
			setQueryParam(UrlParameterMapper.rewriteUrl(QueryBundle.getValue("NR_GENOME"), aBlastParam
					.getDataBase(), aBlastParam.getRIDParam()));
		}

		if (itsBlastParam.getSearchType() == 0) {
			setQueryParam(UrlParameterMapper.rewriteUrl(aBlastParam.getGenome(), aBlastParam
					.getDataBase(), aBlastParam.getRIDParam()));
		}
		itsBlastInputType = aBlastInputType;

		// Any input type other than ACCESSION_NO, for example FASTA_SEQ (2), counts as FASTA text.
		if (itsBlastInputType != ACCESSION_NO) {
			itsFastaSeq = aFasta;
		} else {
			itsAccessionNo = aFasta;
		}

		itsBlastResult = new BlastResult(seqType);
	}

	@Override
	public void clearResult() {
		// The page text is emptied before the reference is dropped, so the BlastResult is left
		// without its page even where another object still refers to it.
		itsBlastResult.setResultPageSrc(new BigString());
		itsBlastResult = null;
	}

	public void setAccessionNo(String aAccessionNo) {
		itsAccessionNo = aAccessionNo;
	}

	public String getAccessionNo() {
		return itsAccessionNo;
	}

	@Override
	public Object result() {
		return itsBlastResult;
	}

	@Override
	public String toString() {
		return itsAccessionNo;
	}

	@Override
	public String query() {
		// Returns only the server address. The search parameters are not in this URL but go in the
		// POST body written by getResultRIDReader(URL, int).
		StringBuffer sb = new StringBuffer();

		sb.append(itsServerAddress);

		return sb.toString();
	}

	/**
	 * Runs the whole search and fills itsBlastResult and the download message. The reader passed
	 * in is replaced before anything reads it. On failure the key stays FILE_DL_NOT_START or is
	 * set to a failure key, either of which keeps save from writing.
	 */
	@Override
	public void load(BufferedReader aLoadedReader) {

		// Reset first so that a run which returns early never looks successful to save.
		itsDownLoadMsg = "- FILE_DL_NOT_START";
		itsDownLoadMsgKey = "FILE_DL_NOT_START";

		BufferedReader bufReader = aLoadedReader;
		BigString resultPage = null;

		// An interrupted thread skips the search entirely.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		try {
			URL url = null;
			// Search types 5 and 6 never build a URL, so url stays null for them. The antisense
			// branch further down only uses url when the type is neither 5 nor 6.
			if (itsBlastParam.getSearchType() != 5
					&& itsBlastParam.getSearchType() != 6) {

				url = new URL(itsBlastParam.getURLString());
			}

			// Type code for queryParam: the whole FASTA text by default, the part before ';' for a
			// primer pair, and the database bases for a complete sequence.
			int aType = FASTA_SEQ;
			if (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_PRIMER_PAIR) {
				aType = SENSE_PRIMER_BLAST;
			} else if (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
				aType = SEQ_BLAST;
			}

			// Types 5 and 6 go through BlastFiles.runBlastSearch instead of an HTTP POST. Type 2 uses the POST response
			// directly. Type 4 parses the NR form fields first. Every other type parses an RID and
			// then polls for the result.
			if (itsBlastParam.getSearchType() == 5
					|| itsBlastParam.getSearchType() == 6)
				bufReader = (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_PRIMER_PAIR) ? getResultRIDReader(aType)
						: getResultRIDReader();
			else
				bufReader = getResultRIDReader(url, aType);

			// Both helpers close the reader they are given and return null when no RID is found,
			// which load then treats as failure.
			if (itsBlastParam.getSearchType() != 2
					&& itsBlastParam.getSearchType() != 5
					&& itsBlastParam.getSearchType() != 6) {
				if (itsBlastParam.getSearchType() == 4) {
					bufReader = getNRBLASTResultReader(bufReader);
				} else {
					bufReader = getResultReader(bufReader);
				}
			}

			// Success here only means that a reader was obtained.
			boolean aSuccess = false;
			if (bufReader != null) {
				aSuccess = true;
			}

			if (aSuccess) {
				// For a complete-sequence BLAST the result page is not read here. bufReader is kept
				// open and handed to the parser further down.
				if (itsBlastSearchInfo.getBlastFor() != IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
					resultPage = resultPage(bufReader);
				}
			}

			// For a primer pair BLAST, the sense reader above uses the text before ';' and the
			// antisense run below uses the text after it. The two pages are joined into one result
			// page.
			if (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_PRIMER_PAIR) {

				// Get for Anti-sense primer.
				BufferedReader antiSenseReader;
				if (itsBlastParam.getSearchType() != 5
						&& itsBlastParam.getSearchType() != 6) {
					// For types 5 and 6, url is null, so they take the local branch below.
					antiSenseReader = getResultRIDReader(url, ANTISENSE_PRIMER_BLAST);
				} else {
					antiSenseReader = getResultRIDReader(ANTISENSE_PRIMER_BLAST);
				}

				if (itsBlastParam.getSearchType() != 2
						&& itsBlastParam.getSearchType() != 5
						&& itsBlastParam.getSearchType() != 6) {
					if (itsBlastParam.getSearchType() == 4) {
						antiSenseReader = getNRBLASTResultReader(antiSenseReader);
					} else {
						antiSenseReader = getResultReader(antiSenseReader);
					}
				}

				// A missing antisense reader fails the whole pair, even though the sense page was
				// already read.
				if (antiSenseReader == null) {
					aSuccess = false;
				}
				if (aSuccess) {
					if (itsBlastSearchInfo.getBlastFor() != IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
						// resultPage is non-null here, because the sense pass set it when aSuccess
						// was true and the BLAST was not of the complete sequence.
						resultPage.addToBlastPageSrc(resultPage(antiSenseReader)
								.toString());
					}
				}
			}

			// Returning here keeps the earlier message key, so save writes nothing for this
			// search.
			if (!aSuccess || Thread.currentThread().isInterrupted()) {
				return;
			}

			// The search is marked successful before parsing. The catch blocks below replace the
			// key if parsing throws, and that also stops save.
			itsDownLoadMsg = itsBlastNo + "- "
					+ "BLAST_SEARCH_SUCCESS" + '\n';
			itsDownLoadMsgKey = "BLAST_SEARCH_SUCCESS";

			try {

				// Tells from what type of screen the BLAST search was called.
				itsBlastResult.setBlastFor(itsBlastSearchInfo.getBlastFor());
				itsBlastResult.setMode(itsBlastSearchInfo.getSelectedMode());

				// Group and set numbers are copied only for multiplexed searches.
				if (itsBlastSearchInfo.getMux()) {
					itsBlastResult.setGrpNo(itsBlastSearchInfo.getGrpNo());
					itsBlastResult.setSetNo(itsBlastSearchInfo.getSetNo());
					itsBlastResult.setMux(itsBlastSearchInfo.getMux());
				}

				itsBlastResult.setGenome(itsBlastParam.getGenome());
				itsBlastResult.setDataBase(itsBlastParam.getDataBase());

				itsBlastResult.setBlastStrandType(itsBlastSearchInfo
						.getStrandType());

				// Results for anything other than a sequence BLAST keep the raw page with empty
				// best and homology lists. Only a sequence BLAST is parsed into hits.
				if (itsBlastSearchInfo.getBlastFor() != IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
					itsBlastResult.setPPairNo(itsBlastSearchInfo.getPPairNo());

					itsBlastResult.setAlignmentType(itsBlastParam
							.getSearchType());
					itsBlastResult.setBlastType(itsBlastParam.getSearchType());

					itsBlastResult.setResultPageSrc(resultPage);
					itsBlastResult.setBestResultList(new ArrayList());
					itsBlastResult.setCHomologyList(new ArrayList());
				} else {
					// Types 5 and 6 parse the local reader. Type 5 then stores a fixed message
					// instead of the page, while type 6 keeps the parser's output and takes its
					// alignment type from the genome type.
					if (itsBlastParam.getSearchType() == 5
							|| itsBlastParam.getSearchType() == 6) {
						if (itsBlastParam.getSearchType() == 5) {
							// Type 5 takes the length from itsBases, which is the text the local
							// search ran on.
							itsBlastSearchInfo.setSeqLen(itsBases.length());

							BlastResultParser aBlastResultParser = new BlastResultParser(
									bufReader, itsBlastSearchInfo);

							itsBlastResult.setBlastType(itsBlastParam
									.getSearchType());
							itsBlastResult.setBestResultList(aBlastResultParser
									.parseResults());
							itsBlastResult.setAlignmentType(aBlastResultParser
									.getOutputFormat());
							itsBlastResult.setCHomologyList(aBlastResultParser
									.getHomologySeqs());
							itsBlastResult
									.setResultPageSrc(getDummyResultPage());
							itsBlastResult.setPPairNo(-1);
						}

						if (itsBlastParam.getSearchType() == 6) {
							// Type 6 takes the length from itsFastaSeq rather than from itsBases.
							itsBlastSearchInfo.setSeqLen(itsFastaSeq.length());

							BlastResultParser aBlastResultParser = new BlastResultParser(
									bufReader, itsBlastSearchInfo);

							BigString new_BLASTResultPage = aBlastResultParser
									.getOutput();

							itsBlastResult.setBlastType(itsBlastParam
									.getSearchType());
							itsBlastResult.setBestResultList(aBlastResultParser
									.parseResults());
							itsBlastResult
									.setAlignmentType(itsBlastParam.getGenomeType());
							itsBlastResult.setCHomologyList(aBlastResultParser
									.getHomologySeqs());
							itsBlastResult.setResultPageSrc(new_BLASTResultPage);
							itsBlastResult.setPPairNo(-1);
						}

					} else {
						// For remote searches itsFastaSeq holds the bases that queryParam read for
						// SEQ_BLAST, so its length is the length that was searched.
						itsBlastSearchInfo.setSeqLen(itsFastaSeq.length());

						BlastResultParser aBlastResultParser = new BlastResultParser(
								bufReader, itsBlastSearchInfo);
						itsBlastResult.setBlastType(itsBlastParam
								.getSearchType());
						itsBlastResult.setBestResultList(aBlastResultParser
								.parseResults());
						itsBlastResult.setAlignmentType(aBlastResultParser
								.getOutputFormat());
						itsBlastResult.setCHomologyList(aBlastResultParser
								.getHomologySeqs());
						itsBlastResult.setResultPageSrc(aBlastResultParser
								.getOutput());
						// Every complete-sequence result is stored with primer pair number -1.
						itsBlastResult.setPPairNo(-1);
					}
				}

			} catch (IOException ie) {
				// A parsing failure replaces the success key, so save skips this result, while
				// result() still returns it.
				ie.printStackTrace();
				itsDownLoadMsg = itsBlastNo + "- "
						+ QueryBundle.getValue("BLAST_SEARCH_UNSUCCESS") + '\n';
				itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
			} catch (Exception improper) {
				// Any other exception during parsing is reported as an unsupported result format.
				improper.printStackTrace();
				itsDownLoadMsg = itsBlastNo + " - "
						+ QueryBundle.getValue("NOT_SUPPORTED_FORMAT") + '\n';
				itsDownLoadMsgKey = "NOT_SUPPORTED_FORMAT";
			}

		} catch (UnknownHostException uhe) {
			// An unknown host is reported as offline. This catch must stay before the IOException
			// catch because UnknownHostException is a subclass of IOException.
			itsDownLoadMsg = QueryBundle.getValue("USER_OFFLINE");
			itsDownLoadMsgKey = "USER_OFFLINE";
		} catch (IOException ioe) {
			itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
			itsDownLoadMsgKey = "IO_EXCEPTION";
			ioe.printStackTrace();
		} catch (Exception e) {
			itsDownLoadMsg = QueryBundle.getValue("IO_EXCEPTION");
			itsDownLoadMsgKey = "IO_EXCEPTION";
			e.printStackTrace();
		} finally {
			try {
				// The reader is null when every helper returned null. The exception this raises,
				// and any other close error, are ignored.
				bufReader.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Page text stored for type 5 sequence searches, whose parsed hits are kept but whose raw
	 * output is not.
	 */
	private BigString getDummyResultPage() {
		return new BigString(
				"The BLAST results for specificity check are not displayed, but the "
						+ "resultant homologies can be viewed in the cross-homology window. "
						+ "Please refer to  Whole Genome Probe Search : By length Section 3a for more information");
	}

	/**
	 * Reads the RID from the submit reply, closes that reply and polls the result URL. Example:
	 * with URL string "u", result parameter "RID=" and RID "X1", the polled URL is "u?RID=X1".
	 * With no RID it sets an RID-not-found message and returns null.
	 */
	private BufferedReader getResultReader(BufferedReader bufReader)
			throws UnknownHostException, IOException, Exception {
		String rid = parseRID(bufReader);
		bufReader.close();
		if (rid != null && rid.length() > 0) {
			String urlString = itsBlastParam.getURLString() + "?"
					+ itsBlastParam.getResultParam() + rid;
			URL url = new URL(urlString);
			return resultPage(url);
		} else {
			itsDownLoadMsg = itsBlastNo
					+ "- "
					+ QueryBundle
							.getValue("BLAST_RID_NOT_FOUND") + '\n';
			itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
		}
		return null;
	}

	/**
	 * Type 4 variant: parseInputParameters stores the RID and the other form values in fields, and
	 * resultPageNRBLAST builds its own request from them. Returns null with an RID-not-found
	 * message when no RID was read.
	 */
	private BufferedReader getNRBLASTResultReader(BufferedReader bufReader)
			throws UnknownHostException, IOException, Exception {
		parseInputParameters(bufReader);
		bufReader.close();

		if (itsRID != null && itsRID.length() > 0) {
			String urlString = itsBlastParam.getURLString() + "?"
					+ itsBlastParam.getResultParam() + itsRID;
			URL url = new URL(urlString);

			bufReader = resultPageNRBLAST();
			String result = "";
			return bufReader;
		} else {
			itsDownLoadMsg = itsBlastNo + "- "
					+ QueryBundle.getValue("BLAST_RID_NOT_FOUND") + '\n';
			itsDownLoadMsgKey = "BLAST_SEARCH_UNSUCCESS";
		}
		return null;
	}

	/**
	 * Sends a Get request to BLAST_QUERY_ADDRESS built from the fields that parseInputParameters
	 * filled, asking for 100 descriptions and 100 alignments. Each wait lasts 65 seconds (60000 +
	 * 5000 ms in delay): one before the first read, and one after each WAITING line, after which
	 * the page is reopened. Once a READY line is found, two more lines are skipped and the reader
	 * is returned at that position.
	 */
	public BufferedReader resultPageNRBLAST() throws Exception {
		long startTime = 5000;
		String queryString = QueryBundle.getValue("BLAST_QUERY_ADDRESS") + "?"
				+ "CMD=Get&" + "METHOD=POST&" + "GET_SEQUENCE=on&"
				+ "MYNCBI_USER=" + itsUserNumber + "&" + "NEW_VIEW=off&"
				+ "QUERY_LENGTH=" + itsQueryLength + "&" + "REPEATS="
				+ itsRepeats + "&" + "RID=" + itsRID + "&" + "RTOE=" + itsRTOE
				+ "&" + "SHOW_OVERVIEW=off" + "&" + "DESCRIPTIONS=100" + "&"
				+ "ALIGNMENTS=100";
		URL url = new URL(queryString);
		BufferedReader bReader = new BufferedReader(new InputStreamReader(url
				.openStream()));
		String line = "";

		delay(startTime);

		int count = 0;

		// Poll the result page until BLAST reports that it is ready
		while ((line = bReader.readLine()) != null
				&& !Thread.currentThread().isInterrupted()) {
			int aPartialIndex = line.indexOf("Status=WAITING");
			if (aPartialIndex != -1) {
				delay(startTime);
				bReader = new BufferedReader(new InputStreamReader(url
						.openStream()));

			} else {
				// Three spacings of the status line are accepted.
				if (line.indexOf("Status=READY") != -1
						|| line.indexOf("Status = READY") != -1
						|| line.indexOf("Status =READY") != -1
						|| line.indexOf("Status=READY") != -1) {
					break;
				}
			}
		}

		bReader.readLine();
		bReader.readLine();
		return bReader;
	}

	/**
	 * Opens a connection to url and writes queryParam(aType) as the request body, and setDoOutput
	 * makes this a POST. The reply is returned unread, and the callers in this class close it.
	 */
	private BufferedReader getResultRIDReader(URL url, int aType)
			throws UnknownHostException, IOException, Exception {
		String aQuery = queryParam(aType);

		// Prints the target URL to standard output on every request.
		System.out.println(url.toString());

		URLConnection urlConnection = null;
		urlConnection = url.openConnection();

		urlConnection.setDoOutput(true);
		OutputStreamWriter osWriter = new OutputStreamWriter(urlConnection
				.getOutputStream());
		osWriter.write(aQuery);
		osWriter.flush();

		BufferedReader bufReader = new BufferedReader(new InputStreamReader(
				urlConnection.getInputStream()));
		return bufReader;
	}

	/**
	 * Local search on itsBases, used for types 5 and 6 when the target is not a primer pair. Any
	 * exception sets isBlastFailed and yields null, which load treats as failure.
	 */
	private BufferedReader getResultRIDReader() throws IOException {
		String targetType = "";
		BufferedReader reader = null;

		try {
			reader = BlastFiles.runBlastSearch(itsBlastParam, itsBases, itsBlastResult.getSeqNo());
		} catch (Exception e) {
			isBlastFailed = true;
			e.printStackTrace();
		}

		return reader;
	}

	/**
	 * True once any local search run by this query has thrown.
	 */
	public boolean isBlastFailed() {
		return isBlastFailed;
	}

	/**
	 * Joins itsQueryParam with the accession number or with sequence text chosen by aType, then
	 * trims. Example: itsFastaSeq "ACGT;TTGA" gives "ACGT" for the sense type and "TTGA" for the
	 * antisense type, and without ';' both give empty text. Type codes not listed in the switch
	 * add nothing.
	 */
	private String queryParam(int aType) {
		StringBuffer sb = new StringBuffer();
		sb.append(itsQueryParam);

		// append query no here
		if (itsBlastInputType == ACCESSION_NO) {
			sb.append(itsAccessionNo);
		} else {
			String seq = "";
			switch (aType) {
			case SENSE_PRIMER_BLAST:
				int index = itsFastaSeq.indexOf(";");
				if (index != -1) {
					seq = itsFastaSeq.substring(0, index);
				}
				break;
			case ANTISENSE_PRIMER_BLAST:
				index = itsFastaSeq.indexOf(";");
				if (index != -1) {
					seq = itsFastaSeq.substring(index + 1, itsFastaSeq.length());
				}
				break;
			case FASTA_SEQ:
				seq = itsFastaSeq;
				break;

			case SEQ_BLAST:
				try {
					// SEQ_BLAST reads bases from the database: the converted bases for the strand
					// in METHYLIGHT_TAQMAN_MODE, and the stored bases otherwise. Both are kept in
					// itsFastaSeq, where load reads the length. A failure is printed and the
					// sequence stays empty.
					if (itsBlastSearchInfo.getSelectedMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
						seq = DBModuleFactory
								.getCpGIslandModuleInstance()
								.getConvertedBases(itsBlastResult.getSeqNo(),
										itsBlastSearchInfo.getStrandType());
						itsFastaSeq = seq;
					} else {
						seq = PApplication.itsSeqModule.getBases(itsBlastResult
								.getSeqNo());
						itsFastaSeq = seq;
					}
				} catch (Exception excep) {
					excep.printStackTrace();
				}
				break;
			default:
				break;
			}
			sb.append(seq);
		}
		// Trimming removes whitespace only from the two ends of the joined text.
		return sb.toString().trim();
	}

	/**
	 * Scans lines for a quoted "RID" together with VALUE and returns the token after the first
	 * token that contains VALUE. Example: <input name="RID" value="X1"> splits on '=' and '"' into
	 * <input name, RID, value, X1 and >, so X1 is returned. Returns empty text when no line
	 * matches or the thread is interrupted.
	 */
	private String parseRID(BufferedReader bufReader) throws IOException {
		String rid = "";
		String line = "";
		while ((line = bufReader.readLine()) != null
				&& !Thread.currentThread().isInterrupted()) {
			if (line.indexOf("\"RID\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "=\"");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
						return stringTokens.nextToken();
					}
				}
			}
		}
		return rid;
	}

	/**
	 * Reads the whole reply to fill itsRID, itsUserNumber, itsQueryLength, itsRepeats, itsRTOE and
	 * itsJobTitle. A line counts when it holds the quoted field name and VALUE. It is split on
	 * angle brackets, and the tag holding the name is split again on '=' and '"' to read the
	 * value. Fields whose name never appears stay null.
	 */
	private void parseInputParameters(BufferedReader bufReader)
			throws IOException {

		String line = "";
		while ((line = bufReader.readLine()) != null) {

			if (line.indexOf("\"RID\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"RID\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsRID = stringTokens2.nextToken();
							}
						}

					}
				}
			}

			if (line.indexOf("\"MYNCBI_USER\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"MYNCBI_USER\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsUserNumber = stringTokens2.nextToken();
							}
						}
					}
				}
			}

			if (line.indexOf("\"QUERY_LENGTH\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"QUERY_LENGTH\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsQueryLength = stringTokens2.nextToken();
							}
						}
					}
				}
			}

			if (line.indexOf("\"REPEATS\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"REPEATS\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsRepeats = stringTokens2.nextToken();
							}
						}
					}
				}
			}

			if (line.indexOf("\"RTOE\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"RTOE\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsRTOE = stringTokens2.nextToken();
							}
						}
					}
				}
			}

			if (line.indexOf("\"JOB_TITLE\"") != -1
					&& line.toUpperCase(Locale.ENGLISH).indexOf("VALUE") != -1) {
				StringTokenizer stringTokens = new StringTokenizer(line, "<>");
				while (stringTokens.hasMoreTokens()
						&& !Thread.currentThread().isInterrupted()) {
					String token1 = stringTokens.nextToken();
					if (token1.indexOf("\"JOB_TITLE\"") != -1) {
						StringTokenizer stringTokens2 = new StringTokenizer(
								token1, "=\"");
						while (stringTokens2.hasMoreTokens()
								&& !Thread.currentThread().isInterrupted()) {
							String token2 = token1;
							if (token2.toUpperCase(Locale.ENGLISH).indexOf(
									"VALUE") != -1) {
								itsJobTitle = stringTokens2.nextToken();
							}
						}
					}
				}
			}
		}
	}

	private synchronized BufferedReader resultPage(URL url) throws IOException,
			UnknownHostException, Exception {
		// Polls url until a READY status line appears, then opens the page again so that the
		// returned reader starts at the top. The first wait lasts 30 seconds (60000 - 30000 ms),
		// and later waits last 60 seconds because startTime is then set to 0. If the stream ends
		// without READY, the page is still reopened and returned. An interrupted wait returns
		// null.
		long startTime = -30000;
		BigString bgString = new BigString();
		BufferedReader bufReader = new BufferedReader(new InputStreamReader(url
				.openStream()));
		String line = "";

		url.toString();

		BufferedReader bufReader_AC = null;

		// Poll the result page until BLAST reports that it is ready
		while ((line = bufReader.readLine()) != null
				&& !Thread.currentThread().isInterrupted()) {
			int aPartialIndex = line.indexOf("Status=WAITING");
			if (aPartialIndex != -1) {
				System.currentTimeMillis();
				delay(startTime);
				if (isInterrupted) {
					return null;
				}
				startTime = 0;
				bufReader = new BufferedReader(new InputStreamReader(url
						.openStream()));
			} else {
				if (line.indexOf("Status=READY") != -1) {
					bufReader.readLine();
					break;
				}
			}
		}

		return new BufferedReader(new InputStreamReader(url.openStream()));
	}

	private synchronized BigString resultPage(BufferedReader bufReader)
			throws IOException, UnknownHostException{

		// Copies every line into a BigString, adding the platform line separator after each, and
		// stops early if the thread is interrupted. The reader is not closed here.
		BigString bgString = new BigString();
		BufferedReader localReader = bufReader;
		String line = "";

		while ((line = localReader.readLine()) != null
				&& !Thread.currentThread().isInterrupted()) {
			bgString.addToBlastPageSrc(line);
			bgString.addToBlastPageSrc(System.getProperty("line.separator"));
		}

		return bgString;
	}

	/**
	 * Wakes one thread waiting in delay on this object, so a polling loop stops waiting early and
	 * reads the page again.
	 */
	public synchronized void notifyLoader() {
		super.notify();
	}

	/**
	 * Writes the result to the database only after a successful load, and only while the result is
	 * still present. Complete-sequence results also update the sequence's search status and save
	 * the BLAST parameters, while other targets go to saveBlastStatusOther. Exceptions are printed
	 * and end the save.
	 */
	@Override
	public void save() {
		if (itsDownLoadMsgKey.equals("BLAST_SEARCH_SUCCESS")
				&& itsBlastResult != null) {
			try {
				ArrayList aList = new ArrayList();
				aList.add(itsBlastResult);
				DBModuleFactory.getBlastModuleInstance().add(aList);

				// Need to change status also
				if (itsBlastResult.getBlastFor() == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
					// The status is NOT_FOUND when there are no homologies or when the first best
					// result is the no-significant-similarity text, and GOOD otherwise. If
					// homologies exist but the best list is empty, get(0) throws and the catch
					// ends the save.
					String blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
					if (itsBlastResult.getCHomologyList().isEmpty()
							|| ((String) itsBlastResult.getBestResultList().get(
									0)).equals(QueryBundle
									.getValue("NO_SIG_SIM_FOUND"))) {
						// In METHYLIGHT_TAQMAN_MODE the assay row takes NOT_FOUND, while the
						// sequence's methyl column is set to GOOD.
						if (itsBlastSearchInfo.getSelectedMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							DBModuleFactory
									.getCpGIslandModuleInstance()
									.updateMethylAssaySearchStatus(
											itsBlastResult.getSeqNo(),
											getMethylAssayBlastColName(),
											itsBlastSearchInfo.getStrandType(),
											IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);
							PApplication.itsSeqModule.updateSearchStatus(
									itsBlastResult.getSeqNo(),
									getMethylNSeqBlastColName(),
									IAppParameters.SEARCH_STATUS[IAppParameters.GOOD]);

						} else {
							PApplication.itsSeqModule.updateSearchStatus(
									itsBlastResult.getSeqNo(),
									getSeqBlastColName(), blastStatus);
						}
					} else {
						// With hits, both the assay row and the methyl column take GOOD.
						blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
						if (itsBlastSearchInfo.getSelectedMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							DBModuleFactory
									.getCpGIslandModuleInstance()
									.updateMethylAssaySearchStatus(
											itsBlastResult.getSeqNo(),
											getMethylAssayBlastColName(),
											itsBlastSearchInfo.getStrandType(),
											blastStatus);

							PApplication.itsSeqModule.updateSearchStatus(
									itsBlastResult.getSeqNo(),
									getMethylNSeqBlastColName(), blastStatus);

						} else {
							PApplication.itsSeqModule.updateSearchStatus(
									itsBlastResult.getSeqNo(),
									getSeqBlastColName(), blastStatus);
						}
					}

					// In METHYLIGHT_TAQMAN_MODE the parameters are saved with the strand type, and
					// otherwise by sequence number alone.
					if (itsBlastSearchInfo.getSelectedMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
						saveMethylTaqManBlastParameterstoDB(itsBlastResult
								.getSeqNo(), itsBlastSearchInfo
								.getStrandType());
					} else {
						saveBlastParameterstoDB(itsBlastResult.getSeqNo());
					}

				} else {
					// Screens other than the sequence BLAST save their status through
					// saveBlastStatusOther. Nothing is written there when updateOligoBlastStatus is false.
					saveBlastStatusOther();
				}
			} catch (Exception anExceptoin) {
				anExceptoin.printStackTrace();
			}
		}
	}

	/**
	 * Copies a status into the given row of tModel and then clears the result, so it must run
	 * after save and only once, since a second call finds itsBlastResult null. For a complete
	 * sequence nothing is written unless load succeeded. Other targets are always marked GOOD.
	 */
	public void updateStatus(TableModel tModel, int row) {
		if (itsBlastResult.getBlastFor() == IBlastDataModel.BLAST_COMPLETE_SEQUENCE) {
			if (itsDownLoadMsgKey.equals("BLAST_SEARCH_SUCCESS")) {
				try {
					String blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND];
					if (itsBlastResult.getCHomologyList().isEmpty()
							|| ((String) itsBlastResult.getBestResultList().get(
									0)).equals(QueryBundle
									.getValue("NO_SIG_SIM_FOUND"))) {
						// In METHYLIGHT_TAQMAN_MODE the strand column is set to GOOD even when no
						// hit was found, while the stored search status stays NOT_FOUND.
						if (itsBlastResult.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							tModel
									.setValueAt(
											IAppParameters.SEARCH_STATUS[IAppParameters.GOOD],
											row,
											GUIConstants.BLAST_STRAND_COLUMN_INDEX);
						} else {
							tModel.setValueAt(blastStatus, row,
									GUIConstants.BLAST_COLUMN_INDEX);
						}
					} else {
						blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
						if (itsBlastResult.getMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
							tModel
									.setValueAt(
											IAppParameters.SEARCH_STATUS[IAppParameters.GOOD],
											row,
											GUIConstants.BLAST_STRAND_COLUMN_INDEX);
						} else {
							tModel.setValueAt(blastStatus, row,
									GUIConstants.BLAST_COLUMN_INDEX);
						}
					}
					itsBlastResult.setSearchStatus(blastStatus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				int colIdx = -1;
				// Every target other than a primer pair or an amplicon, including
				// BLAST_BEACON_PROBE, BLAST_TAQMAN_PROBE and BLAST_FRET_PROBE, uses the probe
				// column.
				if (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_PRIMER_PAIR) {
					colIdx = GUIConstants.PPBLAST_COLUMN_INDEX;
				} else {
					if (itsBlastSearchInfo.getBlastFor() == IBlastDataModel.BLAST_AMPLICON) {
						colIdx = GUIConstants.AMPBLAST_COLUMN_INDEX;
					} else {
						colIdx = GUIConstants.PROBEBLAST_COLUMN_INDEX;
					}
				}
				String blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
				if (colIdx >= 0) {
					tModel.setValueAt(blastStatus, row, colIdx);
				}
				itsBlastResult.setSearchStatus(blastStatus);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearResult();
	}

	/**
	 * Picks a status column from the target and the mode. Of the listed targets, only BLAST_PROBE
	 * writes to the database here, marking the probe for this sequence and primer pair number
	 * GOOD. Targets not listed in the switch take no action.
	 */
	private void saveBlastStatusOther() {
		if (!updateOligoBlastStatus) {
			return;
		}

		String aColName = "";

		switch (itsBlastSearchInfo.getBlastFor()) {
		case IBlastDataModel.BLAST_AMPLICON:
			aColName = getAmplBlastColName();
			break;

		case IBlastDataModel.BLAST_PRIMER_PAIR:
			aColName = getPPairBlastColName();
			break;

		case IBlastDataModel.BLAST_PROBE:
			aColName = getProbeBlastColName();

			DBModuleFactory.getExpProbeModuleInstance().updateProbeBlastStatus(
					itsBlastResult.getSeqNo(), itsBlastResult.getPPairNo(),
					IAppParameters.SEARCH_STATUS[IAppParameters.GOOD]);
			break;
		case IBlastDataModel.BLAST_BEACON_PROBE:
			aColName = "BEACONPROBEBLASTSEARCHSTATUS";
			break;
		case IBlastDataModel.BLAST_TAQMAN_PROBE:
			aColName = "TAQMANPROBEBLASTSEARCHSTATUS";
			break;
		case IBlastDataModel.BLAST_FRET_PROBE:
			aColName = "FRETPROBEBLASTSEARCHSTATUS";
			break;

		}

		String blastStatus = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];
	}

	@Override
	protected synchronized void delay(long time) {
		try {
			wait(60000 + time);
		} catch (InterruptedException ie) {
			isInterrupted = true;
			ie.printStackTrace();
		}
	}

	/**
	 * Stores the BLAST parameters against the given sequence number.
	 */
	private void saveBlastParameterstoDB(int aSelectedSeqNo) {

		DBModuleFactory.getBlastParameterModule().add(itsBlastParam,
				aSelectedSeqNo);
	}

	/**
	 * Stores the BLAST parameters against the oligo sequence number and the strand type.
	 */
	private void saveMethylTaqManBlastParameterstoDB(int aTaqManOligoSeqNo,
			int aStrandType) {
		DBModuleFactory.getBlastParameterModule().addMethylTaqManInfo(
				itsBlastParam, aTaqManOligoSeqNo, aStrandType);
	}

	/**
	 * When this is false, saveBlastStatusOther returns before picking a column or touching the
	 * database.
	 */
	public void updateOligoBlastStatus(boolean aUpdate) {
		updateOligoBlastStatus = aUpdate;
	}

	public boolean isUpdateOligoBlastStatus() {
		return updateOligoBlastStatus;
	}

	/**
	 * Maps the selected mode to the amplicon status column. Modes other than tiling and genome,
	 * DEFAULT_MODE included, use AMPLICONBLASTSEARCHSTATUS.
	 */
	private String getAmplBlastColName() {
		String blastColNm = "";
		switch (itsBlastSearchInfo.getSelectedMode()) {
		case IAppParameters.DEFAULT_MODE:
			blastColNm = "AMPLICONBLASTSEARCHSTATUS";
			break;
		case IAppParameters.TILING_MODE:
			blastColNm = "TILINGAMPBLASTSRCHSTATUS";
			break;
		case IAppParameters.GENOME_MODE:
			blastColNm = "GENOMEAMPBLASTSRCHSTATUS";
			break;

		default:
			blastColNm = "AMPLICONBLASTSEARCHSTATUS";
			break;
		}

		return blastColNm;
	}

	/**
	 * Maps the selected mode to the sequence status column, and unknown modes fall back to
	 * BLASTSEARCHSTATUS.
	 */
	private String getSeqBlastColName() {
		String blastColNm = "";
		switch (itsBlastSearchInfo.getSelectedMode()) {
		case IAppParameters.DEFAULT_MODE:
			blastColNm = "BLASTSEARCHSTATUS";
			break;
		case IAppParameters.TILING_MODE:
			blastColNm = "TILINGBLASTSEARCHSTATUS";
			break;
		case IAppParameters.GENOME_MODE:
			blastColNm = "GENOMEBLASTSEARCHSTATUS";
			break;
		default:
			blastColNm = "BLASTSEARCHSTATUS";
			break;
		}

		return blastColNm;
	}

	/**
	 * aType 2 selects the sense column, and any other value selects the antisense column.
	 */
	private String getMethylSeqBlastColName(int aType) {
		String blastColNm = "";
		if (aType == 2) {
			blastColNm = "SENSEBLASTSEARCHSTATUS";
		} else {
			blastColNm = "ANTIBLASTSEARCHSTATUS";
		}
		return blastColNm;
	}

	/**
	 * The methyl assay status always uses the same column name.
	 */
	private String getMethylAssayBlastColName() {
		String blastColNm = "";
		blastColNm = "BLASTSEARCHSTATUS";
		return blastColNm;
	}

	/**
	 * Column on the sequence record that save sets in METHYLIGHT_TAQMAN_MODE.
	 */
	private String getMethylNSeqBlastColName() {
		String blastColNm = "";
		blastColNm = "METHYLBLASTSEARCHSTATUS";
		return blastColNm;
	}

	/**
	 * Maps the selected mode to the probe status column, and unknown modes fall back to
	 * PROBEBLASTSEARCHSTATUS.
	 */
	private String getProbeBlastColName() {
		String blastColNm = "";
		switch (itsBlastSearchInfo.getSelectedMode()) {
		case IAppParameters.DEFAULT_MODE:
			blastColNm = "PROBEBLASTSEARCHSTATUS";
			break;
		case IAppParameters.TILING_MODE:
			blastColNm = "TILINGPROBEBLASTSRCHSTATUS";
			break;
		case IAppParameters.GENOME_MODE:
			blastColNm = "GENOMEPROBEBLASTSRCHSTATUS";
			break;

		default:
			blastColNm = "PROBEBLASTSEARCHSTATUS";
			break;
		}

		return blastColNm;
	}

	/**
	 * Maps the selected mode to the primer pair status column, and unknown modes fall back to
	 * PPAIRBLASTSEARCHSTATUS.
	 */
	private String getPPairBlastColName() {
		String blastColNm = "";
		switch (itsBlastSearchInfo.getSelectedMode()) {
		case IAppParameters.DEFAULT_MODE:
			blastColNm = "PPAIRBLASTSEARCHSTATUS";
			break;
		case IAppParameters.TILING_MODE:
			blastColNm = "TILINGPPAIRBLASTSRCHSTATUS";
			break;
		case IAppParameters.GENOME_MODE:
			blastColNm = "GENOMEPPAIRBLASTSRCHSTATUS";
			break;
		default:
			blastColNm = "PPAIRBLASTSEARCHSTATUS";
			break;
		}

		return blastColNm;
	}

	/**
	 * Local search on one part of the input. SEQ_BLAST searches itsBases directly, and other types
	 * take queryParam(aType) and keep only the text after "QUERY=", so that "...&QUERY=ACGT" gives
	 * "ACGT". Failures set isBlastFailed and return null.
	 */
	private BufferedReader getResultRIDReader(int aType) throws IOException {
		BigString bgString = null;

		if (aType == SEQ_BLAST) {
			bgString = itsBases;
		} else {
			// Strip everything up to and including "QUERY=" from the query string
			String query = queryParam(aType);
			int index = query.indexOf("QUERY=");
			query = query.substring(index + 6, query.length());

			bgString = new BigString(query);
		}

		BufferedReader reader = null;
		try {
			reader = BlastFiles.runBlastSearch(itsBlastParam, bgString,
					itsBlastResult.getSeqNo());
		} catch (Exception e) {
			isBlastFailed = true;
			e.printStackTrace();
		}

		return reader;
	}
}
