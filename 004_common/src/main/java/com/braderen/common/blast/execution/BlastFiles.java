package com.braderen.common.blast.execution;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.TextBuffer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class for accessing blast files
 */
public class BlastFiles {

    private static final String DESKTOP_BLAST_DIR = "DesktopBlast";
    private static final String FORMAT_DB_PROGRAM = "formatdb";
    private static final String BLAST_ALL_PROGRAM = "blastall";
    private static final String QUERY_PREFIX = "Query";
    private static final String OUTPUT_PREFIX = "Output";

    private static int queryIndex;

    /**
     * Check whether query name exists
     *
     * @param nqdFile Query name
     * @param ext     extension
     * @return true if exists
     */
    public static boolean checkQueryName(String nqdFile, String ext) {
        return (new BlastDatabase().formatDatabase(nqdFile, ext));

    }// end checkQueryName


    /* Run Blast */
    public static BufferedReader runBlast(BlastParameter blastparam, TextBuffer userQuery, int queryNo) throws IOException {
        // Stored in a static field, so concurrent runs share one value and the last caller wins.
        queryIndex = queryNo;

        String fileSep = System.getProperty("file.separator");

        /* If it is Desktop Blast then check database exists or not */
        if (blastparam.getSearchType() == 6) {
            // Search type 6 is the desktop search; only the .nsq file of the current database name
            // is checked, and a missing or zero-length file makes this method return null instead
            // of running the search.
            File f = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + DESKTOP_BLAST_DIR + fileSep + BlastDatabase.databaseName + ".nsq");
            if (!f.exists() || f.length() == 0) {
                return null;
            }//end if
        }//end if

        // check the output folder
        File f = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + GeneralBundle.getValue("OUT_FILES_FOLDER"));
        if (!f.exists()) {
            f.mkdir();
        }

        BlastRunner br = new BlastRunner();
        br.search(blastparam, userQuery, queryNo);

        /*
          * If it is Desktop then delete the files.
          */
        if (blastparam.getSearchType() == 6) {
            // Query files are removed right after the search, before the output reader is handed
            // back, so callers must not expect the numbered .fa or .htm files to remain.
            deleteQueryFiles(queryNo);
        }//end if

        // May be null if the runner produced no output; callers must check it.
        return br.getOutputReader();
    }// end runBlast


    /**
     * Delete Query file
     *
     * @param queryNo query number
     */
    public static void deleteQueryFiles(int queryNo) {
        String userDir = System.getProperty("user.dir");
        String fileSep = System.getProperty("file.separator");
        // Builds user.dir/DesktopBlast/Query<n>.fa, for example Query3.fa for queryNo 3.
        String filename = new StringBuffer(userDir).append(fileSep)
                .append(DESKTOP_BLAST_DIR).append(fileSep).append(QUERY_PREFIX)
                .append(queryNo).append(".fa").toString();
        File f = new File(filename);
        if (f.exists()) {
            // A file that cannot be deleted now, for instance because it is still open, is
            // scheduled for deletion when the JVM exits.
            if (!f.delete()) {
                f.deleteOnExit();
            }
        }
        // Output<n>.htm is cleaned up the same way, for example Output3.htm for queryNo 3.
        filename = new StringBuffer(userDir).append(fileSep)
                .append(DESKTOP_BLAST_DIR).append(fileSep).append(OUTPUT_PREFIX)
                .append(queryNo).append(".htm").toString();
        f = new File(filename);
        if (f.exists()) {
            if (!f.delete()) {
                f.deleteOnExit();
            }
        }
    }//end deleteQueryFiles


    /**
     * Delete the database files
     *
     * @param dbname database name
     */
    public static void deleteDatabaseFiles(String dbname) {
        String userDir = System.getProperty("user.dir");
        String fileSep = System.getProperty("file.separator");
        // This relative path and dbFile are never used; the deletes below use absolute paths under
        // user.dir.
        String dbaseName = new StringBuffer(DESKTOP_BLAST_DIR).append(fileSep).append(dbname).toString();
        File dbFile = new File(dbaseName);

        // Only the .nsq, .nhr and .nin files are removed, and delete failures are ignored.
        String filename = new StringBuffer(userDir).append(fileSep)
                .append(DESKTOP_BLAST_DIR).append(fileSep).append(dbname)
                .append(".nsq").toString();
        File f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
        filename = new StringBuffer(userDir).append(fileSep)
                .append(DESKTOP_BLAST_DIR).append(fileSep).append(dbname)
                .append(".nhr").toString();
        f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
        filename = new StringBuffer(userDir).append(fileSep)
                .append(DESKTOP_BLAST_DIR).append(fileSep).append(dbname)
                .append(".nin").toString();
        f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
    }//end deleteDatabaseFiles

    /**
     * Used for Deleting the Personal files.
     */
    public static void deleteFile(String filename) {
        // Does nothing if the file is absent; a failed delete is not reported.
        File f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
    }//end deleteFile

    /**
     * Writes the content to a file.
     *
     * @param user_per stringbuffer to saved to file.
     * @param filename Name of the file in which to put the TextBuffer
     */
    public static void writeToFile(TextBuffer user_per, String filename) throws IOException {
        FileOutputStream perFile = null;
        // Overwrites any existing file. The stream is not closed if write throws.
        perFile = new FileOutputStream(filename);
        perFile.write(user_per.getBuffer().toByteArray());
        perFile.close();
    }// end writeToFile


    /**
     * Writes the content to a file.Saves a copy of an existing personal file/query.
     *
     * @param filetype Type of file i.e. Personal or Query.
     * @param locusnm  Locusname of either personal file or query.
     * @param user_per Content of file to be written.
     * @param filename Name of file in which TestBuffer is to be stored.
     */
    public static void writeCopyToFile(String filetype, String locusnm, TextBuffer user_per, String filename) throws IOException {
        String locus = locusnm;
        TextBuffer buff = null;
        FileOutputStream perFile = null;
        perFile = new FileOutputStream(filename);
        byte str[] = user_per.getBuffer().toByteArray();
        // The locus name goes into the header only when it already contains "Copy of"; otherwise
        // the header is just ">(Copy of <filetype>)".
        if (locus.indexOf("Copy of ") != -1) {
            buff = new TextBuffer(">(Copy of " + filetype + ")" + locus + "\n");
        } else {
            buff = new TextBuffer(">(Copy of " + filetype + ")\n");
        }
        // The header line is written before the original content, so the copy starts with a new
        // FASTA-style definition line.
        perFile.write(buff.getBuffer().toByteArray());
        perFile.write(str);
        perFile.close();
    }// end writeCopyToFile


    /*
      * Copies a file from source to destination
      */
    public static void copyFile(File fSource, File fDest) throws IOException {
        InputStream in = new FileInputStream(fSource);
        OutputStream out = new FileOutputStream(fDest);
        byte[] buffer = new byte[1024];
        int count;
        // Copies in 1024-byte chunks until read returns -1 at end of file; the streams stay open
        // if an exception is thrown.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        out.close();
    } // end copyFile


    /**
     * Clean up query related files.
     */
    public static void cleanUpQuery(BlastParameter blastParam, int queryNo) {
        // blastParam is not used; cleanup depends only on the query number.
        deleteQueryFiles(queryNo);
    }// end cleanUpQuery

}// end class
