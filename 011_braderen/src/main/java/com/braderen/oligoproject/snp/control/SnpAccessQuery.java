/*
 * Downloads one SNP assay record and turns it into a nucleotide sequence held in memory. The
 * constructor takes the server address from QueryBundle and keeps the trimmed assay ID, and
 * query() joins the two into the request string. load() parses a reader with SnpFileParser, tags
 * the result with an accession and records a status key. save() passes the sequence to the
 * sequence module only when that key is FILE_DL_SUCCESS, then clears it, so load() has to run
 * before save().
 */
package com.braderen.oligoproject.snp.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.control.SnpFileParser;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.AccessQuery;

import java.io.BufferedReader;
import java.io.IOException;

// The downloaded result is kept in memory until save() stores it
// in the sequence module.

public class SnpAccessQuery extends AccessQuery {

    private String itsAssayId;
    private int itsSeqMode;
    private NSequence itsResult;


    public SnpAccessQuery(String addr, int seqMode) {
        super(
        QueryBundle.getValue("SNP_QUERY_ADDRESS"),
        "",
        "",
        addr + "-" + "FILE_DL_NOT_START",
        "FILE_DL_NOT_START");

        // Only the stored ID is trimmed; the message passed to the superclass is built from the
        // untrimmed addr.
        itsAssayId=addr.trim();
        itsSeqMode = seqMode;

    }

    public void clearResult(){
        // Requires a loaded result, since itsResult is dereferenced; the bases are emptied before
        // the reference is dropped.
        itsResult.setBases(new BigString());
        itsResult = null;
    }

    public Object result(){
       return itsResult;
    }

    public String toString() {
        return itsAssayId;
    }

    public String query() {
        //This query is in two parts: server address + Assay ID

        StringBuffer query = new StringBuffer();

        query.append(itsServerAddress);
        query.append(itsAssayId);

        return query.toString();
    }
    public void save() {
        //Re-implement save()
        if (itsDownLoadMsgKey.equals("FILE_DL_SUCCESS")) {
            if (itsResult != null) {
                try {
                    PApplication.itsSeqModule.addSequence(itsResult);
                    // Clearing sets itsResult to null, so a second save() call adds nothing.
                    clearResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Parse the downloaded data from the given reader
    public void load(BufferedReader theBufferedReader) {
        // The status is reset first, so an interrupted thread leaves it at not-started and save()
        // then does nothing.
        itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_NOT_START";
       
        itsDownLoadMsgKey = "FILE_DL_NOT_START";

        if (!Thread.currentThread().isInterrupted()) {

            //Use the SNP parser to read the sequence from the reader
            SnpFileParser parser = new SnpFileParser(theBufferedReader);

            try {
                itsResult = parser.parse(
                        itsSeqMode);
                // For example, assay ID 12345 gives the accession "ss12345".
                itsResult.setAccNo("ss"+itsAssayId);

                itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_SUCCESS";
                
                itsDownLoadMsgKey = "FILE_DL_SUCCESS";

            } catch (SequenceFormatException e) {
                itsDownLoadMsg = itsAssayId + "- " + QueryBundle.getValue(
                        "SNPFILE_INV_FORMAT");
                itsDownLoadMsgKey = "FILE_INV_FORMAT";

            } catch (IOException e) {
                e.printStackTrace();
                itsDownLoadMsg = itsAssayId + "- " + "FILE_DL_NOT_START";
                itsDownLoadMsgKey = "FILE_DL_NOT_START";

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reader is closed whether parsing succeeds or fails, but an interrupted
                // thread skips this whole block and leaves it open.
                try {
                    theBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        }
    }

}
