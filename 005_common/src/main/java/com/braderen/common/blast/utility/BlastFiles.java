/*
 * Static file helpers around a BLAST run: formatDb hands database formatting to FormatDbRunner,
 * runBlastSearch runs a blocking search through BlastRunner and returns a reader on its output,
 * and the delete methods remove the files a run leaves behind. Per-search files are named by the
 * caller's index: Query<index>.fa and Output<index>.htm under the UserMacBlast folder, and
 * Output<index>.xml under the configured output folder. For search type 6 the formatted database
 * must exist before the search, and the query files are removed right after it.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.BigString;
import com.braderen.oligoproject.FileBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BlastFiles {
	private static final String BLAST_DIR = "UserMacBlast";
	private static final String FORMAT_DB_CMD = "formatdb";
	private static final String BLAST_CMD = "blastall";

	private static final String QUERY_PREFIX = "Query";
	private static final String OUTPUT_PREFIX = "Output";

  /**
   * Returns whatever FormatDbRunner.formatDatabase reports; its exceptions pass straight to the
   * caller.
   */
  public static boolean formatDb(String db_name,String db_path) throws IOException,Exception
      {
    FormatDbRunner fd = new FormatDbRunner();
    return fd.formatDatabase(db_name,db_path);
  }

	public static BufferedReader runBlastSearch(BlastParameter params, BigString queryData, int index)
			throws IOException,
			Exception {
    String separator = System.getProperty("file.separator");

    // Give up when the formatted database is missing or empty
    if (params.getSearchType()==6){
      // Only the .nsq sequence file is probed; the .nhr and .nin files that deleteDatabaseFiles
      // also removes are not checked.
      File dFile = new File(BLAST_DIR + separator + FormatDbRunner.databaseName+".nsq");
      if (!dFile.exists() || dFile.length()==0)
        return null;
    }
    // Make sure the output folder exists
    File dir = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("OUT_FILES_FOLDER"));
    // mkdir creates only the last folder level, under the current working directory.
    if (!dir.exists())
      dir.mkdir();
    BlastRunner runner = new BlastRunner();
    // Blocks until BLAST ends or its two-minute limit runs out, and throws IOException on failure
    // or timeout.
    runner.runBlast(params, queryData, index);

    if (params.getSearchType()==6){
      // The reader is already open at this point; for this search type it reads Output/Output.htm,
      // which is not among the paths deleted here.
      deleteQueryFiles(index);
    }
    return runner.getOutputReader();
  }

  public static void deleteQueryFiles(int index){
    //Delete Query file
    String separator = System.getProperty("file.separator");
    String filepath=BLAST_DIR + separator + QUERY_PREFIX
				+ index + ".fa";
    File queryFile = new File(filepath);
    if (queryFile.exists())
      queryFile.delete();
    filepath = BLAST_DIR + separator + OUTPUT_PREFIX
				+ index + ".htm";
    File outFile = new File(filepath);
    if (outFile.exists())
      outFile.delete();
    
    filepath = FileBundle.getValue("OUT_FILES_FOLDER") + separator + OUTPUT_PREFIX
				+ index + ".xml";
    File outXmlFile = new File(filepath);
    if (outXmlFile.exists())
      outXmlFile.delete();
  }

  public static void deleteDatabaseFiles(String dbName){
    String separator = System.getProperty("file.separator");
    String filePath = BLAST_DIR + separator + dbName;
    File dFile = new File(filePath);
    //Delete .nsq, .nhr and .nin files
    filePath = BLAST_DIR + separator + dbName+".nsq";
    dFile = new File(filePath);
    if (dFile.exists())
      dFile.delete();

    filePath = BLAST_DIR + separator + dbName+".nhr";
    dFile = new File(filePath);
    if (dFile.exists())
      dFile.delete();

    filePath = BLAST_DIR + separator + dbName+".nin";
    dFile = new File(filePath);
    if (dFile.exists())
      dFile.delete();

  }

  public static void deleteFile(String name){
    File file = new File(name);
    if (file.exists())
      file.delete();
  }

	public static void writeBigString(BigString data, String fileName)
			throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		out.write(data.getStream().toByteArray());
		out.close();
  }

  public static void writeCopyFasta(String banId,String targetName,BigString queryData, String fileName)
			throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
    byte [] seqStream = queryData.getStream().toByteArray();
    BigString seqData;
    // The target name is kept only when it already contains "Copy of ". With banId A1, target
    // "Copy of X" gives the header ">(Copy of A1)Copy of X", while target "X" gives ">(Copy of
    // A1)".
    if (targetName.indexOf("Copy of ")!=-1)
      seqData = new BigString(">("+"Copy of "+banId+")" + targetName+"\n");
    else
      seqData = new BigString(">("+"Copy of "+banId+")"+"\n");
    out.write(seqData.getStream().toByteArray());
    out.write(seqStream);
		out.close();
	}

  public static void copyFile(File inFile, File outFile) throws IOException{

      InputStream in = new FileInputStream(inFile);
      OutputStream out = new FileOutputStream(outFile);

      // Transfer bytes from in to out
      byte[] buf = new byte[1024];
      int len;
      // read returns -1 at end of file, which ends the loop; each pass writes only the len bytes
      // actually read.
      while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
      }
      in.close();
      out.close();
  }

  public static void cleanupQuery( BlastParameter params,int index) {
    deleteQueryFiles(index);
  }
}
