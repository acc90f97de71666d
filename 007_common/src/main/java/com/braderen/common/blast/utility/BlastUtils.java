package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.BigString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Provides a wrapper for formatdb and blast, a method to write a BigString to
 * a file, and to copy files.
*/
public class BlastUtils {
    /**
     * These names must match the ones in BlastSearch and FormatDbRunner, which build the same
     * paths on their own.
     */
    private static final String BLAST_DIR = "DesktopBlast";
    private static final String FORMATDB_NAME = "formatdb";
    private static final String BLASTALL_NAME = "blastall";
    private static final String QUERY_PREFIX = "Query";
    private static final String OUTPUT_PREFIX = "Output";
    /**
     * Only written here, never read in this file.
     */
    private static int currentIndex;


    /**
    * Runs formatdb on the fasta file passed in.
    *
    * @param fasta the full path to the fasta file to be formatted
    * @param dbName the name of the database to be formatted
    * @return true once formatdb has finished
    * @exception IOException if a file I/O error occurs
    * @exception Exception if an unexpected error occurs
    */
	public static boolean formatDatabase(String fasta, String dbName) throws IOException, Exception{
		FormatDbRunner formatDb = new FormatDbRunner();
		return formatDb.runFormatdb(fasta, dbName);
	}

    /**
    * Runs a blastn search of the query against the formatted database.
    *
    * @param parameter the parameter set for the search
    * @param queryStream the query sequence
    * @param num the index to be used in writing the temporary query file
    * and output file
    * @return a reader on the search output, or null if there is none
    * @exception IOException if a file I/O error occurs
    * @exception Exception if an unexpected error occurs
    */
	public static BufferedReader blastSearch(BlastParameter parameter, BigString queryStream, int num) throws IOException, Exception{
		currentIndex = num;
	    String over = System.getProperty("file.separator");
	    //check if nsq file is created or not
		if(parameter.getSearchType() == 6){
	    	File nsqfile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + 
	    			BLAST_DIR + over + FormatDbRunner.databaseName + ".nsq");
	    	if((!nsqfile.exists()) || (nsqfile.length() == 0)){
	    		//if no nsq file found, return null
	    		return null;
	    	}
	    }
	    //make sure the output folder exists
		String outPath = System.getProperty("user.dir") + System.getProperty("file.separator") + GeneralBundle.getValue("OUT_FILES_FOLDER");
	    File outputFile = new File(outPath);
	    // mkdir creates only the last folder, and its result is not checked.
	    if(!outputFile.exists()) outputFile.mkdir();
		BlastSearch blastSearch = new BlastSearch();
		blastSearch.search(parameter, queryStream, num);
	    // Other search types keep their temporary files; cleanUpQuery removes them later.
	    if(parameter.getSearchType() == 6) 
	    	deleteQueryFiles(num);
		return blastSearch.getReader();
	}

	/**
	  * This method deletes the temporary files written by the blast
	  * @param index that was used to write the files
	  */
	public static void deleteQueryFiles(int index) {
                String curDir = System.getProperty("user.dir");
		String over = System.getProperty("file.separator");
		String queryFileName = curDir + over + "DesktopBlast" + over + "Query" + index + ".fa";
		File queryFile = new File(queryFileName);
		if(queryFile.exists()){
	 		if(!queryFile.delete()){
	 			//delete on exit of application
	 			queryFile.deleteOnExit();
	 		}
		}
		String outputFileName = curDir + over + "DesktopBlast" + over + "Output" + index + ".htm";
		File outputFile = new File(outputFileName);
		if(outputFile.exists()){
			if(!outputFile.delete()){
	 			//delete on exit of application
	 			outputFile.deleteOnExit();
	 		}
		}
	}
	
	/*
	  * This method deletes the temporary query and output files.
	  * @param parameter the search parameter
	  * @param num that was used to write the files
	  */
	public static void cleanUpQuery(BlastParameter parameter, int num){
		deleteQueryFiles(num);
	}

	/*
	  * This method deletes the formatdb files
	  * @param fName the name of the database to be deleted
	  */
	public static void deleteDatabaseFiles(String fName){
		String curDir = System.getProperty("user.dir");
		String over = System.getProperty("file.separator");
	    // This first File is replaced before use; only the three paths with extensions are
	    // deleted.
	    String fileName = BLAST_DIR + over + fName;
		File aFile = new File(fileName);
		fileName = curDir + over + "DesktopBlast" + over + fName + ".nsq";
		aFile = new File(fileName);
		if(aFile.exists()){
			aFile.delete();
		}
		fileName = curDir + over + "DesktopBlast" + over + fName + ".nhr";
		aFile = new File(fileName);
		if(aFile.exists()){
			aFile.delete();
		}
		fileName = curDir + over + "DesktopBlast" + over + fName + ".nin";
		aFile = new File(fileName);
		if(aFile.exists()){
			aFile.delete();
		}
	}

	public static void deleteFile(String fileName) {
		File aFile = new File(fileName);
		if(aFile.exists()){
			aFile.delete();
		}
	}
    
	/*
     * This method writes a file.
     * @param rs the BigString to be written to the file
     * @param fullName the full name of file to be written
     */
	public static void writeToFile(BigString rs, String fullName) throws IOException{
	    FileOutputStream outputStream = new FileOutputStream(fullName);
	    byte[] bytes = rs.getStream().toByteArray();
	    outputStream.write(bytes);
	    outputStream.close();   	       	
	}

    /**
     * This method writes a file preceded by a "Copy of" header line.
     * @param name the name put into the header
     * @param fName the title appended to the header if it already contains "Copy of "
     * @param rs the BigString to be written to the file
     * @param fullName the full name of file to be written
     */
    public static void writeCopyWithHeader(String name, String fName, BigString rs, String fullName) throws IOException{
        BigString header;
        FileOutputStream outputStream = new FileOutputStream(fullName);
        byte[] bytes = rs.getStream().toByteArray();
        if (fName.indexOf("Copy of ")!=-1){ 
            header = new BigString(">(Copy of " + name + ")" + fName + "\n");
        } else {
            header = new BigString(">(Copy of " + name + ")\n");
        }
        outputStream.write(header.getStream().toByteArray());
        outputStream.write(bytes);
        outputStream.close();   	       	
    }

    /**
     * read returns -1 at end of stream, and the test for a count above 0 also ends the copy there.
     */
    public static void copyFile(File in, File out) throws IOException {
	    FileInputStream fis  = new FileInputStream(in);
	    FileOutputStream fos = new FileOutputStream(out);
	    byte[] buf = new byte[1024];
	    int i = 0;
	    while((i=fis.read(buf))>0){
	      	fos.write(buf,0,i);
	    }
	    fis.close();
	    fos.close();
	}  
}
