/*
 * Fetches one sequence by accession number and parses it with GenBankParser. The server address
 * and query parameter come from QueryBundle. Every parsed sequence must pass the verifier, and
 * only the first one is kept. load fills itsResult and the download message and key. save then
 * passes the result to the sequence module, but only if the key is FILE_DL_SUCCESS, and clears it
 * afterwards. On a format error, load retries once with an alternative query parameter.
 */
package com.braderen.oligoproject.sequence.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.general.exception.VerificationException;
import com.braderen.common.sequence.control.GenBankParser;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;

/**
 * Query component for fetching a sequence by accession number
 * which uses AbstractVerifier to verify the sequence.
 * result() returns the first downloaded NSequence.
 */
public class GBAccessQuery extends AccessQuery {
    private String itsAccessionNo;
    private NSequence itsResult;
    private AbstractVerifier itsVerifier;
    /**
     * Set before the single retry and never reset, so each object retries at most once, even
     * across several load calls.
     */
    private boolean isSecondURLChecked = false;
    private int itsSequenceMode;

    public GBAccessQuery(String accNo,
            AbstractVerifier verify, int query) {
        super(QueryBundle.getValue("GB_QUERY_ADDRESS"), 
                QueryBundle.getValue("GB_QUERY_PARAM")  ,                
                "",
                accNo + "-" + "FILE_DL_NOT_START",
                "FILE_DL_NOT_START");
        itsVerifier = verify;
        itsAccessionNo = accNo;
        itsSequenceMode = query;
    }

    /**
     * Needs a non-null itsResult; save checks this before calling. The bases are emptied before
     * the reference is dropped.
     */
    public void clearResult() {
        itsResult.setBases(new BigString());
        itsResult = null;
    }
    public void setAccessionNo(String no) {
        itsAccessionNo = no;
    }

    public String getAccessionNo() {
        return itsAccessionNo;
    }
    public Object result() {
        return itsResult;
    }

    public String toString() {
        return itsAccessionNo;
    }

    /**
     * Joins the three parts with no separator. For example, address A, parameter P and accession
     * number N give the URL APN.
     */
    public String query() {
        StringBuffer buf = new StringBuffer();
        buf.append(itsServerAddress);
        buf.append(itsQueryParam);
        buf.append(itsAccessionNo);
        return buf.toString();
    }
    /** Loads from the server, and verifies the format of the sequence. 
     * Updates the itsDownLoadMsg message. */
    public void load(BufferedReader serverReader) {
        // reset the message
        itsDownLoadMsg = itsAccessionNo + "- " + "FILE_DL_NOT_START";
        itsDownLoadMsgKey = "FILE_DL_NOT_START";

        // An interrupted thread returns before parsing, so the message stays at not started.
        if ( Thread.currentThread().isInterrupted() ) return;

        // parse the data
        GenBankParser parser =
            new GenBankParser(serverReader);

        try {
            // parse the sequences
           List result = parser.parse(1, itsSequenceMode);
            // One failing sequence throws, and then none is kept, not even ones that passed
            // earlier.
            for (int i = 0; i < result.size(); i++){
                ((NSequence)result.get(i)).getAccNo();
                //here verify if it was valid sequence
                if (!itsVerifier.verify((NSequence)result.get(i))){
                    throw new VerificationException(itsVerifier.getErrorMsg(), itsVerifier.getErrorKey());
                }
            }

            // An empty parse result leaves itsResult as it was and the message at not started.
            if (!result.isEmpty()) {

                // only the first result is kept
                itsResult = (NSequence) result.get(0);
                itsDownLoadMsg = itsAccessionNo+ "- " + "FILE_DL_SUCCESS";
                itsDownLoadMsgKey = "FILE_DL_SUCCESS";

            }
        } catch (SequenceFormatException pe) {
            itsDownLoadMsg = itsAccessionNo + "- " + QueryBundle.getValue("FILE_INV_FORMAT");
            itsDownLoadMsgKey = "FILE_INV_FORMAT";
            // retry once with the alternative query parameter
            if (!isSecondURLChecked){
                // The flag is set before the recursive load, so a second format error in that
                // nested call does not retry again.
                isSecondURLChecked = true;
                try {
                    // This replaces the parameter for all later query() calls on this object.
                    itsQueryParam = QueryBundle.getValue("GB_QUERY_PARAM1");
                    URL url = new URL(query());
                    serverReader = new BufferedReader(new InputStreamReader(url.openStream()));

                } catch(Exception e) {
                    e.printStackTrace();
                }
                // If opening the new URL failed, the original reader is passed on unchanged.
                load(serverReader);
            }
        } catch (VerificationException ve) {
            itsDownLoadMsg = getAccessionNo() + "- " + ve.getErrorMsg();
            itsDownLoadMsgKey = ve.getErrorKey();
        } catch(IOException e){ e.printStackTrace();
        itsDownLoadMsg = itsAccessionNo + "- " + "FILE_DL_NOT_START";
        itsDownLoadMsgKey = "FILE_DL_NOT_START";
        }
        finally{
            // Runs after any outcome of the parse, including after a retry, in which case the
            // nested load has already closed its own reader.
            try {
                serverReader.close();
            } catch (IOException ex1) {
            	ex1.printStackTrace();            
            }
        }

    }

    public void save() {
        // Only a load that ended in success with a non-null result is saved. Any other state is
        // left untouched.
        if (itsDownLoadMsgKey.equals("FILE_DL_SUCCESS") && itsResult != null){
            try {
                PApplication.itsSeqModule.addSequence(itsResult);
                clearResult();
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
        }

    }
}
