/*
 * Runs one BLAST search of a chosen sequence against every other sequence of a list. executeJob
 * writes the other sequences into a FASTA file and formats that file into a database. The database
 * name goes into the shared parameter object, which the BlastQuery built for the chosen sequence
 * then loads with. Last, executeJob deletes the database files. saveResult needs the itsQuery set
 * by executeJob, so it must come after it; it stores the outcome and updates that sequence's row
 * through the job handler's table model.
 */
package com.braderen.oligoproject.blast.manager;

import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.utility.BlastFiles;
import com.braderen.common.general.control.IJob;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.blast.control.BlastQuery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ProjectBlast implements IJob {
	
	/**
	 * Relative path, so it resolves against the working directory; both the FASTA file and the
	 * index files removed in releaseUsedResources live here.
	 */
	private static final String PRG_INSTALL_DIR = "UserMacBlast";
	private static final String FORMATDB_PRG_NAME = "formatdb";
	private static final String BLAST_PRG_NAME = "blastall";
	private static final String DEFAULT_DATABASE_FILENAME ="Database";
	
	private List itsNSequenceList; 
	private int itsSeqNo;
	private ProjectBlastParameter itsBlastParameter;
	private String itsQueryFileName;
	private int itsIndex;
	/**
	 * Set by createDatabaseFile. When several entries share itsSeqNo the last one is kept, and
	 * when none has it the field stays null.
	 */
	private NSequence itsSeqObj;
	private ProjectBlastSearchJobHandler itsJobHandler;
	
	BlastQuery itsQuery;

	public ProjectBlast(ProjectBlastSearchJobHandler jobHandler,List seqList,int seqNoToBlast,ProjectBlastParameter blastParameter)
	{
		itsJobHandler=jobHandler;
		itsNSequenceList=seqList;
		itsSeqNo=seqNoToBlast;
		itsBlastParameter=blastParameter;
	}
	public void executeJob() {
		
		createDatabaseFile();
		
		// Formatting is tried once (createDatabase deletes the FASTA file, so a retry cannot
		// succeed); after a failure the search runs on and reports it.
		createDatabase();
		performBlastOnSequence();
		
		releaseUsedResources();
	}
	
	public int getAppxTimeDuration() {
		return 1000;
	}
	public Object getJobResult() {
		return null;
	}
	
	private void  createDatabaseFile()
	{
		try
		{
			FileOutputStream out;
			
			String tAbsoluteQueryName ;
			String filesep = System.getProperty("file.separator");
			
			// For itsSeqNo 3 on a system whose separator is "/" this gives
			// "UserMacBlast/Database3.fa".
			tAbsoluteQueryName = PRG_INSTALL_DIR +filesep+DEFAULT_DATABASE_FILENAME+itsSeqNo+".fa";
			itsQueryFileName=tAbsoluteQueryName;
			
			out = new FileOutputStream(tAbsoluteQueryName);
			String tLine = "\n";
			NSequence tSeq;
			for (int i=0;i<itsNSequenceList.size();i++)
			{
				tSeq = (NSequence) itsNSequenceList.get(i);
				// The sequence with the job's number is held back as the query, so the database
				// holds only the other sequences and the query cannot match itself.
				if(tSeq.getSeqNo()!=itsSeqNo)
				{
					// Each FASTA record is a header line with the accession number, then the bases
					// on one line.
					String tQuerySeqName = ">"+tSeq.getAccNo()+tLine;
					out.write(tQuerySeqName.getBytes());
					out.write(tSeq.getBases().getStream().toByteArray());
					out.write(tLine.getBytes());
				}
				else
				{
					itsSeqObj=tSeq;
					itsIndex=i;
				}
				
			}
			out.close();
			
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	private boolean  createDatabase()
	{
		String tAliasDatabaseName  ="";
		 // For itsSeqNo 3 the alias is "3DB".
		 tAliasDatabaseName =itsSeqNo+"DB";
		 boolean isDbCreated=false;
		 

			try {
				isDbCreated =BlastFiles.formatDb(itsQueryFileName, tAliasDatabaseName);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		
		// The name is stored even when formatDb returned false or threw, so the search still
		// targets it.
		itsBlastParameter.setDataBase(tAliasDatabaseName);
		//delete query file
		File tQueryFile =  new File(itsQueryFileName);
		if(tQueryFile.exists())
			tQueryFile.delete();
		return isDbCreated;
	}

	private void performBlastOnSequence()
	{
		BlastSearchInfo info = new BlastSearchInfo(4,7,itsSeqObj.getLength(),IBlastDataModel.BLAST_COMPLETE_SEQUENCE,-1,10,itsBlastParameter.getThresholdValue());
		itsQuery = new BlastQuery(itsSeqObj.getBases(),2,itsSeqObj.getSeqNo(),itsBlastParameter,itsSeqObj.getAccNo(),info);
		itsQuery.load(null);
	}
	//	This function is used to update progress.
	public void saveResult()
	{
		itsQuery.save();
		
		// On success the table row is looked up by the result's own sequence number; otherwise it
		// falls back to the query sequence's number.
		if( itsQuery.getDownLoadMsgKey().equals("BLAST_SEARCH_SUCCESS"))
		{
			
			BlastResult tResult =(BlastResult) itsQuery.result();
			
			itsQuery.updateStatus(itsJobHandler.getSeqTableModel(),itsJobHandler.getSeqTableIndex(tResult.getSeqNo()));
			
		}
		else
		{
			itsQuery.updateStatus(itsJobHandler.getSeqTableModel(),itsJobHandler.getSeqTableIndex(itsSeqObj.getSeqNo()));
		}
		

	}
	
	private void releaseUsedResources()
	{
		String filesep = System.getProperty("file.separator");
		BlastFiles.deleteQueryFiles(itsSeqNo);
		
		// For itsSeqNo 3 with "/" this removes UserMacBlast/3DB.nhr, .nin and .nsq, each only if
		// it exists.
		String m_RamDiskDatabaseName=PRG_INSTALL_DIR+filesep+itsSeqNo+"DB";
		File file;
		
		
		///UserMacBlast/1DB.nhr
		String tFileAliasNhrName = m_RamDiskDatabaseName+".nhr";
		 file = new File(tFileAliasNhrName);
		
		if(file.exists())
		{
			file.delete();
		}
		
		///UserMacBlast/1DB.nin
		String tFileAliasNinName = m_RamDiskDatabaseName+".nin";
		 file = new File(tFileAliasNinName);
		if(file.exists())
			file.delete();
		
		///UserMacBlast/1DB.nsq
		String tFileAliasNsqName = m_RamDiskDatabaseName+".nsq";
		 file = new File(tFileAliasNsqName);
		if(file.exists())
			file.delete();
		System.gc();
	}
	

}
