/*
 * Stores, reads and removes sequence rows and their fragments in the project database, on top of
 * the inherited SequenceModule. Inserts bind a 40-parameter prepared statement from the
 * SEQUENCE/ADD_PROPS_QRY template and also call addSeqDetail to write the sequence's master number
 * and start offset. Most reads fill a map of placeholders such as #PRIMERSTATUS# with column names
 * chosen by the inherited itsAppMode, substitute it into a query template, and then return the
 * live ResultSet or copy rows into NSequence objects. Deletes cascade from the sequence row to its
 * fragments, repeat regions and features, and to rows held by other modules reached through
 * DBModuleFactory; lists of sequence numbers are deleted 500 at a time. Most failures are printed
 * and turned into null, empty or default results rather than thrown.
 */
package com.braderen.ad.database;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on state and helpers from SequenceModule: itsAppMode picks the status columns in most
 * queries, itsSectionName names the query section for deletes and counts, and isValidAccnNo,
 * nextSeqNo, nextLocalAccNo and getColumnName come from the parent. Queries that switch on
 * itsAppMode therefore see whatever mode is set when they run.
 */
public class ADSequenceModule extends SequenceModule {
   
   /**
    * Purpose : To add sequence to database.
    * @param seqObj
    * @param repeatVec
    * @throws SQLException
    */
   public synchronized void addSequence(NSequence seqObj,List repeatVec)
   		throws SQLException{
   	// Taken before the insert, so it records whether the accession number passed isValidAccnNo on
   	// entry. When it did not, the one-argument addSequence writes no row and only reports the
   	// duplicate, and the repeat regions are then skipped too.
   	boolean accnFree = isValidAccnNo(seqObj.getAccNo());
   	// Assigns the new sequence number to seqObj as a side effect. addRepeatRegions reads getSeqNo
   	// afterwards, so this call must come first.
   	addSequence(seqObj);
   	// repeatVec must not be null, because size() is called on it whenever the accession number was
   	// free; an empty list adds no repeat regions.
   	if(accnFree && repeatVec.size() > 0){
   		addRepeatRegions(seqObj.getSeqNo(),seqObj.getDefinition(),repeatVec);
   	}
   }
   
   /**
    * Purpose : This method is used to add sequence to database.
    * @param seqObj
    * @throws SQLException
    */
   public synchronized void addSequence(NSequence seqObj)throws SQLException{
   	// Only a valid accession number gets a row. Otherwise the else branch removes the proxy file
   	// written for this sequence and appends a message, and the method returns normally without
   	// assigning a sequence number.
   	if(isValidAccnNo(seqObj.getAccNo())){
   		PreparedStatement statement;
   		String command;
   
       // The number is allocated first because the features, parameter 1 of the insert and the
       // detail row written by addSeqDetail are all keyed on it.
       seqObj.setSeqNo(nextSeqNo());
       
       // addFeatures reports whether features were stored. Only then is a default feature
       // selection made, and only then can the sequence's own SNP status reach column 15 below.
       boolean  featureavl = DBModuleFactory.getSeqFeatureModule().addFeatures(seqObj.getSeqNo(),seqObj.getFeatureList());
       if(featureavl){
       	DBModuleFactory.getSeqFeatureModule().setDefFeatureSel(seqObj.getSeqNo());
       }
       // The ADD_PROPS_QRY template has 40 positional parameters. Each one is bound below, in the
       // order the template defines, and not all in numeric order.
       command = 
       	PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
   
       statement = PAppDataBase.getDatabase().
       					getPreparedStatement(command);
       // Parameter 2, the accession number, is left unbound here and set after the format check,
       // because its value depends on the original format.
       statement.setInt(1, seqObj.getSeqNo());
       
       statement.setInt(3, seqObj.getOriginalFormat());
       statement.setString(4, seqObj.getDefinition());
       statement.setInt(5, seqObj.getSource());
       statement.setInt(6, seqObj.getLength());
       statement.setInt(7, seqObj.getGINo());
       
       // FASTA input gets a generated local accession number derived from the new sequence number.
       // Any other format keeps its own accession number, cut to at most 24 characters.
       if(seqObj.getOriginalFormat() == NSequence.FASTA){
       	statement.setString(2, nextLocalAccNo(seqObj.getSeqNo()));
       }else{
       	// Worked cases: a 24-character number passes the < 25 test and is stored whole; a 25- or
       	// 30-character number goes through substring(0,24) and keeps its first 24 characters.
       	if(seqObj.getAccNo().length() < 25){
       		statement.setString(2, seqObj.getAccNo());
       	}else{
       		statement.setString(2, seqObj.getAccNo().substring(0,24));
       	}
       } 
       // Parameter 8 holds the full base string, from the BigString's toString.
       statement.setString(8,seqObj.getBases().toString());
       int status = IAppParameters.NOT_PERF;
       // Every search-status column starts at SEARCH_STATUS[NOT_PERF]. That is the initial state the
       // search code will later move forward.
       statement.setString(9,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(10,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(11,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(12,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(13,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(14,IAppParameters.SEARCH_STATUS[status]);
       // Column 15 takes the sequence's own SNP status only when features were stored and that
       // status is not the empty string; otherwise it starts at the not-performed status like the
       // columns around it. A null status passes this test, because "".equals(null) is false.
       if(featureavl && !"".equals(seqObj.getSnpStatus()))
       	statement.setString(15,seqObj.getSnpStatus());
       else
       	statement.setString(15,IAppParameters.SEARCH_STATUS[status]);
       // Parameters 16 to 20 copy the object's genome search status, type, mode, proxy file
       // location and status as given, so the caller must have set them before the insert.
       statement.setInt(16,seqObj.getGNSearchStatus());
       statement.setInt(17,seqObj.getSeqType());
       statement.setInt(18,seqObj.getSeqMode());
       statement.setString(19,seqObj.getProxyFileLocation());
       statement.setInt(20,seqObj.getSeqStatus());
       statement.setString(21,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(22,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(23,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(24,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(25,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(26,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(27,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(28,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(29,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(30,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(31,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(32,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(33,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(34,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(35,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(36,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(37,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(38,IAppParameters.SEARCH_STATUS[status]);
       statement.setString(39,IAppParameters.SEARCH_STATUS[status]);
       // Parameter 40 is bound to an empty string rather than to a search status.
       statement.setString(40,"");
       // A sequence added here is its own master, with mseqNo equal to its seqNo and offset 0.
       // addSeqDetail stores that pair, and fragments later point back to this number.
       seqObj.setMseqNo(seqObj.getSeqNo());
   	 	seqObj.setStartFrom(0);
       // The detail row is written before the main insert runs. addSeqDetail only prints its own
       // failures, so a failed detail insert does not stop the main row.
       addSeqDetail(seqObj);
       // An SQLException here leaves the method through its throws clause, and close is then
       // skipped. The feature rows and detail row written above stay in place.
       statement.executeUpdate();
       statement.close();
   	}else{
   		// The proxy path is user.dir, then the PROXY_FILES_FOLDER bundle value, then the
   		// project.identifier system property, then the sequence's proxy location, joined with the
   		// platform separator. deleteSequence builds the same path.
   		String filename=System.getProperty("user.dir")+System.getProperty("file.separator")
   			+FileBundle.getValue("PROXY_FILES_FOLDER")+System.getProperty("file.separator")
   			+System.getProperty("project.identifier")+System.getProperty("file.separator")
   			+seqObj.getProxyFileLocation();
   		File fileObj=new File(filename);
   		// File.delete reports failure through its return value, which is ignored here. A missing
   		// file is simply skipped.
   		if(fileObj.exists())
   			fileObj.delete();
   		// The duplicate is reported to the application's message document instead of being thrown,
   		// so callers of addSequence see a normal return either way.
   		PApplication.itsMessageDoc.appendException("Accession Number: "+seqObj.getAccNo()+
   				" already exists."+System.getProperty("line.separator"));
   	}
   }
    
    /** 
     * Method Name: 	getNSeqRS
     * Purpose:			Method returns the primer/probe fragments of the given
     * 					master sequence.
     * @param mSeqNo master sequence number
     * @param parentMseqNo
     */
    public  ResultSet getNSeqRS(int mSeqNo,int parentMseqNo){
        // Builds the primer/probe fragment query for master mSeqNo. The placeholder values depend
        // on itsAppMode, and the method returns the unread ResultSet, or null after any exception.
        try{
    	        	        	
        	// The template is fetched first. The map filled below is then substituted into it by
        	// the second getQuery call.
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_PRIMER_PROBE_FRAG");
            HashMap oVarHashMap = new HashMap();
            // The default branch and DEFAULT_MODE bind the same six unprefixed status columns.
            // GENOME_MODE, mode value 10 and TILING_MODE bind the GENOME-, RESEQUENCING- and
            // TILING-prefixed columns instead. Each branch fills the same six keys, so the
            // template's placeholders get a value in every mode.
            switch(itsAppMode){
            	default:
            		// getColumnName(0, name) is turned into a String by appending "", because the
            		// placeholder map holds text for substitution.
            		oVarHashMap.put(
            			    "#PRIMERSTATUS#",
            			    getColumnName(0,"PRIMERSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBESTATUS#",
            			    getColumnName(0,"PROBESEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PPBLASTSTATUS#",
            			    getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBEBLASTSTATUS#",
            			    getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#AMPLBLASTSTATUS#",
            			    getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#SEQBLASTSTATUS#",
            			    getColumnName(0,"BLASTSEARCHSTATUS")+"");
                        break;
            	case IAppParameters.DEFAULT_MODE:
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"PRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"PROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"BLASTSEARCHSTATUS")+"");
                	
                	break;
                case IAppParameters.GENOME_MODE:
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");
                	
                	break;
                case 10 :
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
                    break;   
                case IAppParameters.TILING_MODE: 
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
                    break;
            }
            //set Seq type as "Full Sequence type" to get full sequences only
            //seqType 0 - full sequence 1 - split sequence type 2 - fragement type
            oVarHashMap.put( "#SEQTYPE#"," 0");
    		// #FRAG_SEQTYPE# is " 2" for GENOME_MODE and mode 10 and " 1" for TILING_MODE. No
    		// value is put for the other modes, so the template receives only #SEQTYPE# and
    		// #MSEQNO# beyond the status columns.
    		if(itsAppMode == IAppParameters.GENOME_MODE || itsAppMode == 10)
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
	    	else if(itsAppMode == IAppParameters.TILING_MODE)
	    		//FOR TILING APP MODE  Seq Type shd be set to complimentry sequnce type
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 1");//complimentry 
            // The master number is added as text. The resulting query is keyed on this master and
            // the full sequence type set above.
            oVarHashMap.put("#MSEQNO#",mSeqNo+"");
            // This getQuery overload substitutes each map key into the template text. The result
            // is a complete query string rather than a prepared statement with parameters.
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            // The ResultSet goes back unread, so iterating it is left to the caller.
            return PAppDataBase.getDatabase().executeQuery(sQuery);
        }catch (Exception e){
            // Every failure, from the query lookup to execution, is printed and turned into null,
            // so callers must check for null before use.
            e.printStackTrace();
            return(null);
        }
    }
    
    /** 
     * Method Name: 	getNSeqFragList
     * Purpose:			Method returns the fragments of the given master sequence.
     * @param mSeqNo master sequence number
     * @param tilingSeqType fragment sequence type used in tiling mode
     */
    public List getNSeqFragList(int mSeqNo,int parentMseqNo,int startIndex,String sAndString,int tilingSeqType){
        // Same status-column selection as the other fragment reads, but here the caller chooses
        // the tiling fragment type. The rows are copied into NSequence objects instead of being
        // returned raw.
        try{
    	        	        	
        	// Both getNSeqFragList overloads use the GET_FRAG template and differ only in the
        	// #FRAG_SEQTYPE# value bound for TILING_MODE.
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_FRAG");
            HashMap oVarHashMap = new HashMap();
            switch(itsAppMode){
            	default:
            		oVarHashMap.put(
            			    "#PRIMERSTATUS#",
            			    getColumnName(0,"PRIMERSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBESTATUS#",
            			    getColumnName(0,"PROBESEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PPBLASTSTATUS#",
            			    getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBEBLASTSTATUS#",
            			    getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#AMPLBLASTSTATUS#",
            			    getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#SEQBLASTSTATUS#",
            			    getColumnName(0,"BLASTSEARCHSTATUS")+"");
                        break;
            	case IAppParameters.DEFAULT_MODE:
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"PRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"PROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"BLASTSEARCHSTATUS")+"");
                	
                	break;
                case IAppParameters.GENOME_MODE:
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");
                	
                	break;
                case 10 :
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
                    break;   
                case IAppParameters.TILING_MODE: 
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
                    break;
            }
           
            // Fragment type is " 2" for GENOME_MODE and mode 10. In TILING_MODE it is the caller's
            // tilingSeqType with a leading space, so tilingSeqType 1 becomes " 1". No value is put
            // for other modes.
            if(itsAppMode == IAppParameters.GENOME_MODE)
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
	    	else if(itsAppMode == IAppParameters.TILING_MODE)
	    		//FOR TILING APP MODE  Seq Type shd be set based on user selections
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," "+tilingSeqType);
	    	else if(itsAppMode == 10)
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
            oVarHashMap.put("#MSEQNO#",mSeqNo+"");
            // startIndex is placed in #SORT_COL# as its decimal text, so for example 3 becomes
            // "3".
            oVarHashMap.put( "#SORT_COL#",startIndex+"");	
            // sAndString is placed into the query text exactly as passed, so it must already be a
            // fragment that fits the template where #STATUS# appears.
            oVarHashMap.put( "#STATUS#",sAndString);
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            ResultSet results = PAppDataBase.getDatabase().executeQuery(sQuery);
            List frgSeqList = new ArrayList();            
            // Each row becomes one NSequence with ten fields. JDBC column numbers start at 1, so
            // each GUIConstants index is shifted by one, and the query's column order must match
            // those GUIConstants positions.
            while(results.next()){
                NSequence seq = new NSequence();
               
                 seq.setAccNo(results.getString(GUIConstants.ACCNNO_COLUMN_INDEX + 1));
                 seq.setSeqNo(results.getInt(GUIConstants.SEQNO_COLUMN_INDEX + 1));
                 seq.setLength(results.getInt(GUIConstants.LENGTH_COLUMN_INDEX + 1));
                 seq.setSource(results.getInt(GUIConstants.SOURCE_COLUMN_INDEX + 1));
                 seq.setMseqNo(results.getInt(GUIConstants.MSEQNO_COLUMN_INDEX + 1));
                 seq.setStartFrom(results.getInt(GUIConstants.START_FROM_COLUMN_INDEX + 1));
                 seq.setSeqMode(results.getInt(GUIConstants.SEQMODE_COLUMN_INDEX + 1));
                 seq.setSnpStatus(results.getString(GUIConstants.SNPSTATUS_COLUMN_INDEX + 1));
                 seq.setPrimerStatus(results.getString(GUIConstants.PRIMER_COLUMN_INDEX + 1));
                 seq.setProbeStatus(results.getString(GUIConstants.PROBE_COLUMN_INDEX + 1));
                
                frgSeqList.add(seq);
            }
            
            // No matching rows gives an empty list. Any exception, including one part way through
            // the rows, gives null instead of a partial list.
            return frgSeqList;
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }
    
    /** 
     * Method Name: 	getNSeqFragList
     * Purpose:			Method returns the fragments of the given master sequence.
     * @param mSeqNo master sequence number
     */
    @Override
    public List getNSeqFragList(int mSeqNo,int parentMseqNo,int startIndex,String sAndString){
        // Overrides the parent's four-argument form. It behaves like the five-argument overload
        // with the tiling fragment type fixed at " 1".
        try{
    	        	        	
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_FRAG");
            HashMap oVarHashMap = new HashMap();
            switch(itsAppMode){
            	default:
            		oVarHashMap.put(
            			    "#PRIMERSTATUS#",
            			    getColumnName(0,"PRIMERSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBESTATUS#",
            			    getColumnName(0,"PROBESEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PPBLASTSTATUS#",
            			    getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBEBLASTSTATUS#",
            			    getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#AMPLBLASTSTATUS#",
            			    getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#SEQBLASTSTATUS#",
            			    getColumnName(0,"BLASTSEARCHSTATUS")+"");
                        break;
            	case IAppParameters.DEFAULT_MODE:
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"PRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"PROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"BLASTSEARCHSTATUS")+"");
                	
                	break;
                case IAppParameters.GENOME_MODE:
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");
                	
                	break;
                case 10 :
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
                    break;   
                case IAppParameters.TILING_MODE: 
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
                    break;
            }
           
            // Unlike the five-argument form, TILING_MODE always binds " 1" here. Genome mode and
            // mode 10 still bind " 2".
            if(itsAppMode == IAppParameters.GENOME_MODE)
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
	    	else if(itsAppMode == IAppParameters.TILING_MODE)
	    		//FOR TILING APP MODE  Seq Type shd be set to COMPLEMENETRY type 
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 1");//Complementry
	    	else if(itsAppMode == 10)
	    		oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
            oVarHashMap.put("#MSEQNO#",mSeqNo+"");
            oVarHashMap.put( "#SORT_COL#",startIndex+"");	
            oVarHashMap.put( "#STATUS#",sAndString);
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            // Rows are mapped through the same GUIConstants positions as in the other overload, so
            // both overloads depend on one column layout from GET_FRAG.
            ResultSet results = PAppDataBase.getDatabase().executeQuery(sQuery);
            List frgSeqList = new ArrayList();            
            while(results.next()){
                NSequence seq = new NSequence();
               
                 seq.setAccNo(results.getString(GUIConstants.ACCNNO_COLUMN_INDEX + 1));
                 seq.setSeqNo(results.getInt(GUIConstants.SEQNO_COLUMN_INDEX + 1));
                 seq.setLength(results.getInt(GUIConstants.LENGTH_COLUMN_INDEX + 1));
                 seq.setSource(results.getInt(GUIConstants.SOURCE_COLUMN_INDEX + 1));
                 seq.setMseqNo(results.getInt(GUIConstants.MSEQNO_COLUMN_INDEX + 1));
                 seq.setStartFrom(results.getInt(GUIConstants.START_FROM_COLUMN_INDEX + 1));
                 seq.setSeqMode(results.getInt(GUIConstants.SEQMODE_COLUMN_INDEX + 1));
                 seq.setSnpStatus(results.getString(GUIConstants.SNPSTATUS_COLUMN_INDEX + 1));
                 seq.setPrimerStatus(results.getString(GUIConstants.PRIMER_COLUMN_INDEX + 1));
                 seq.setProbeStatus(results.getString(GUIConstants.PROBE_COLUMN_INDEX + 1));

                frgSeqList.add(seq);
            }
            
            // Empty list when nothing matches; null when any step throws.
            return frgSeqList;
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }
    
    /** 
     * Method Name: 	getNewNSeq
     * Purpose:			Method returns a sequence for a given seq no.
     *  
     */
    public  ResultSet getNewNSeqRS(int seqNo){
        // Reads one sequence by number through GET_SEL_SEQ, with the mode-dependent status
        // columns. Neither #SEQTYPE# nor #FRAG_SEQTYPE# is bound here.
        try{
    	        	        	
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_SEL_SEQ");

            HashMap oVarHashMap = new HashMap();
            switch(itsAppMode){
            	default:
            		oVarHashMap.put(
            			    "#PRIMERSTATUS#",
            			    getColumnName(0,"PRIMERSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBESTATUS#",
            			    getColumnName(0,"PROBESEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PPBLASTSTATUS#",
            			    getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBEBLASTSTATUS#",
            			    getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#AMPLBLASTSTATUS#",
            			    getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#SEQBLASTSTATUS#",
            			    getColumnName(0,"BLASTSEARCHSTATUS")+"");
                        break;
            	case IAppParameters.DEFAULT_MODE:
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"PRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"PROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"BLASTSEARCHSTATUS")+"");
                	
                	break;
                case IAppParameters.GENOME_MODE:
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");
                	
                	break;
                case 10 :
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
                    break;   
                case IAppParameters.TILING_MODE: 
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
                    break;
            }
    	        
            // #SEQNO# is the only row selector, so the result holds the row for that number, if
            // one exists.
            oVarHashMap.put("#SEQNO#",seqNo+"");
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            // Returned unread; null is returned instead if anything above throws.
            return PAppDataBase.getDatabase().executeQuery(sQuery);
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }

    /** 
     * Method Name: 	getNSeqRS
     * Purpose:			Method returns all full sequences.
     */
    public  ResultSet getNSeqRS(){
        // Lists sequences through GET_ALL_SEQ. The switch picks the same mode-dependent status
        // columns as the other reads, and #SEQTYPE# limits the result to full sequences.
        try{
    	        	        	
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_ALL_SEQ");
            HashMap oVarHashMap = new HashMap();
            switch(itsAppMode){
            	default:
            		oVarHashMap.put(
            			    "#PRIMERSTATUS#",
            			    getColumnName(0,"PRIMERSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBESTATUS#",
            			    getColumnName(0,"PROBESEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PPBLASTSTATUS#",
            			    getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#PROBEBLASTSTATUS#",
            			    getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#AMPLBLASTSTATUS#",
            			    getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
            			oVarHashMap.put(
            			    "#SEQBLASTSTATUS#",
            			    getColumnName(0,"BLASTSEARCHSTATUS")+"");
                        break;
            	case IAppParameters.DEFAULT_MODE:
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"PRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"PROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"PPAIRBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"PROBEBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"AMPLICONBLASTSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"BLASTSEARCHSTATUS")+"");
                	
                	break;
                case IAppParameters.GENOME_MODE:
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"GENOMEPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"GENOMEPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"GENOMEPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"GENOMEPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"GENOMEAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"GENOMEBLASTSEARCHSTATUS")+"");
                	
                	break;
                case 10 :
                	oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
                    break;   
                case IAppParameters.TILING_MODE: 
                    oVarHashMap.put(
                        "#PRIMERSTATUS#",
                        getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBESTATUS#",
                        getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PPBLASTSTATUS#",
                        getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#PROBEBLASTSTATUS#",
                        getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#AMPLBLASTSTATUS#",
                        getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
                    oVarHashMap.put(
                        "#SEQBLASTSTATUS#",
                        getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
                    break;
            }
            //set Seq type as "Full Sequence type" to get full sequences only
            //seqType 0 - full sequence 1 - split sequence type 2 - fragement type
            oVarHashMap.put( "#SEQTYPE#"," 0");
    	        
            // No sequence number is bound, so the query's scope is set only by the template and
            // the sequence type.
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            // Returned unread; null is returned instead if anything above throws.
            return PAppDataBase.getDatabase().executeQuery(sQuery);
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }

    /** Purpose: This method is used to delete sequence.
    */
	@Override
	public void delete(int seqNo){
    	// deleteSequence runs first: it reads the row to decide on the proxy file and on fragment
    	// removal, and then deletes the row itself. The calls after it remove rows that other
    	// modules keep under the same sequence number, and take only the number, so they do not
    	// need the row.
    	deleteSequence(seqNo);
    	DBModuleFactory.getRCondModuleInstance().delete(seqNo);
    	DBModuleFactory.getExpPrimerModule().delete(seqNo);
    	DBModuleFactory.getBlastModuleInstance().delete(seqNo);
    	DBModuleFactory.getBlastParameterModule().delete(seqNo);

    	DBModuleFactory.getExpProbeModuleInstance().delete(seqNo);
    	DBModuleFactory.getSearchParamsModule().delete(seqNo);   	
    }
    
    
    
    /**
     * Purposes: This method is used to delete 
     * 			  sequence information of given sequence no from NSequence 
     * Arguments:seqNo
     */    
	protected void deleteSequence(int seqNo)
	{
		// Loaded without bases, because only the mode, type and proxy location are needed to
		// choose the steps below.
		NSequence seqObj = getNSeqObjWithoutBases(seqNo);
		// Only genome-mode sequences have a proxy file to remove. Its path is built like the one
		// in addSequence.
		if(seqObj.getSeqMode()==NSequence.GENOME_MODE){
			try{
				String fname=System.getProperty("user.dir")+
					System.getProperty("file.separator")+FileBundle.getValue("PROXY_FILES_FOLDER")+
					System.getProperty("file.separator")+System.getProperty("project.identifier")+
					System.getProperty("file.separator")+seqObj.getProxyFileLocation();
				File f = new File(fname);
				// Removal is best effort: a missing file is skipped, and the empty catch below
				// keeps a failure from stopping the database deletes.
				if(f.exists()){
					f.delete();
				}
			}catch(Exception e){
				// the proxy file is removed on a best-effort basis
			}
		}	
		// For a complete sequence, the fragments that name it as master are found and removed
		// first, while the master row still exists.
		if(seqObj.getSeqType()==NSequence.COMPLETE_SEQ){
		       /**  Since there are full sequences deleteAllSeqFragements is care of deleting 
		       * 		all fragements of full sequence 
		       */			
			deleteAllSeqFragements(seqNo);
		}
		// Always runs, whatever the mode and type, so the row, its fragment rows, repeat regions
		// and features go in every case.
		deleteSeqFrmNSequence(seqNo);

	}
    
    /**
     * Purposes: This method is used to delete 
     * 			  sequence information of given sequence no from NSequence 
     * Arguments:seqNo
     */    
    public void deleteSeqFrmNSequence(int seqNO)
	{		
		//deletes sequence properties information.
		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_PROPS_QRY");
		// Runs three deletes keyed on one #SEQNO#: the properties row, the fragment rows and the
		// repeat-region rows, and then has the feature module delete the same number. Update
		// counts are not checked.
		HashMap variables = new HashMap();
		variables.put("#SEQNO#", seqNO+"");
		String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
		PAppDataBase.getDatabase().executeUpdate(query);
		
		//deletes sequnce related fragments from NSequence
		String seqSql = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEQFRAGMENTS_QRY");
		// seqVariables is built once and reused for the repeat-region query below, which takes the
		// same #SEQNO# key.
		HashMap seqVariables = new HashMap();
		seqVariables.put("#SEQNO#", seqNO+"");
		String seqquery = PAppDataBase.getQueryManager().getQuery(seqSql,seqVariables);
			PAppDataBase.getDatabase().executeUpdate(seqquery);
			
		//delete repeat regions information of given sequence no
		String repeatSQL = 
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_REPEAT_RGN_PROPS_QRY");
		String repeatQuery = PAppDataBase.getQueryManager().getQuery(repeatSQL,seqVariables);
			PAppDataBase.getDatabase().executeUpdate(repeatQuery);
		// Features are removed through their own module rather than by a query from this section.
		DBModuleFactory.getSeqFeatureModule().delete(seqNO);
	}
    
    
    /**
     * Purpose: This method is used to delete sequences of given sequence no' vector 
     * 			from NSequence 
     * Argument: ArrayList of sequence no's 
     */
    public void deleteSeqFrmNSequence(List seqNoVector)
	{
    	// A list of Integer sequence numbers is deleted in batches of at most 500. Each batch
    	// becomes a comma list for #SEQNO#, which feeds the properties, fragment and repeat-region
    	// deletes in turn. An empty list skips all SQL here.
    	if(seqNoVector.size() > 0){
    		int endPos = 0;
    		String seqNoString;
    		int itrCnt=0;
    		// sequence numbers are deleted in batches of 500
    		while(endPos < seqNoVector.size()){
    			seqNoString = " ";
    			
    			// Adds up to 500 numbers after endPos. When the loop ends, itrCnt is the count
    			// added, which advances endPos below. Example: 1203 numbers give batches of 500,
    			// 500 and 203, with endPos moving 0, 500, 1000, 1203.
    			for(itrCnt = 0; (endPos + itrCnt) < seqNoVector.size()
    				&& itrCnt < 500; itrCnt++){
    				// Each element is cast to Integer, so a list holding any other type fails here
    				// with a ClassCastException, which is not caught.
    				seqNoString = seqNoString + ((Integer)seqNoVector.get(endPos + itrCnt)).intValue()+",";
    			}
    			// Strips the trailing comma: " " + "12," + "15," becomes " 12,15". A batch always
    			// holds at least one number, because the outer loop runs only while numbers
    			// remain.
    			seqNoString = seqNoString.substring(0,seqNoString.length()-1);  
    			
    			//Deletes sequence properties information
    			String  propertySql =
    				PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_PROPS_QRY");
    			HashMap propVariables = new HashMap();
    			propVariables.put("#SEQNO#", seqNoString);
    			String propertyQuery = PAppDataBase.getQueryManager().getQuery(propertySql,propVariables);
    			PAppDataBase.getDatabase().executeUpdate(propertyQuery);
    			
    			
    		//deletes sequnce related fragments from NSequence
    			String deleteFragmentSQL =
    				PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTIPLE_SEQFRAGMENTS_QRY");
    			HashMap deleteFragVar = new HashMap();
    			deleteFragVar.put("#SEQNO#", seqNoString);
    			String deleteFragQuery = PAppDataBase.getQueryManager().getQuery(deleteFragmentSQL,deleteFragVar);
    			PAppDataBase.getDatabase().executeUpdate(deleteFragQuery);
    			
    			//delete repeat regions information of given sequence no
    			String deleteRepeatRgnSQL =
    				PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_MULTI_REPEAT_RGN_QRY");
    			// The repeat-region delete reuses deleteFragVar, since it takes the same #SEQNO#
    			// list.
    			String deleteRepeatRgnQuery =
    				PAppDataBase.getQueryManager().getQuery(deleteRepeatRgnSQL,deleteFragVar);
    				PAppDataBase.getDatabase().executeUpdate(deleteRepeatRgnQuery);
    			endPos+=itrCnt;
    		}
    	}
		// Sits outside the size check, so the feature module is called even for an empty list and
		// handles the whole list in one call rather than per batch.
		DBModuleFactory.getSeqFeatureModule().delete(seqNoVector);
	}
    
    /**This method is used to get fragments of full sequence no v's
     * 
     * @param mSeqNo
     * @return
     */
    public List getFragementSeqNoList(int mSeqNo){
    	// Collects the first column of each row from GET_FRAGEMENT_SEQNO_QRY for master mSeqNo, as
    	// Integer objects. On an exception the rows read so far are kept, so the list may be empty
    	// or partial, but it is never null.
    	List fragementSeqNoVect = new ArrayList();
    	try{
    		String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FRAGEMENT_SEQNO_QRY");
			HashMap variables = new HashMap();
			variables.put("#MSEQNO#", mSeqNo+"");
			String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			while(resultSet.next()){
				fragementSeqNoVect.add(new Integer(resultSet.getInt(1)));
				}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return fragementSeqNoVect;
    }
    
    public List getFragementSeqNoList(int mSeqNo,int tilingSeqType){
        // Same as the one-argument form, but uses GET_OLIGOSEARCH_FRAG_SEQNO_QRY and also binds
        // #SEQTYPE# to tilingSeqType, so only fragments of that type are listed.
        List fragementSeqNoVect = new ArrayList();
        try{
            String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_OLIGOSEARCH_FRAG_SEQNO_QRY");
            HashMap variables = new HashMap();
            variables.put("#MSEQNO#", mSeqNo+"");
            variables.put("#SEQTYPE#", tilingSeqType+"");
            String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
            ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
            while(resultSet.next()){
                fragementSeqNoVect.add(new Integer(resultSet.getInt(1)));
                }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Never null; an empty list means either no fragments or a failed query.
        return fragementSeqNoVect;
    }
    /**
     * Purpose: This method is used to delete all the fragements of a full sequence
     * @param mSeqNo
     */
    public void deleteAllSeqFragements(int mSeqNo){
    	
    	// The fragment numbers are gathered once and passed to each module's list delete: blast
    	// rows, blast parameters, the sequence rows themselves, search parameters, conditions, and
    	// the primer and probe rows. With no fragments, deleteSeqFrmNSequence runs no SQL, and the
    	// other modules receive the empty list.
    	List fragSeqNoVector = this.getFragementSeqNoList(mSeqNo);
    	DBModuleFactory.getBlastModuleInstance().delete(fragSeqNoVector);
    	DBModuleFactory.getBlastParameterModule().delete(fragSeqNoVector);
    	deleteSeqFrmNSequence(fragSeqNoVector);
    	DBModuleFactory.getSearchParamsModule().delete(fragSeqNoVector);
    	DBModuleFactory.getRCondModuleInstance().delete(fragSeqNoVector);
    	DBModuleFactory.getExpPrimerModule().delete(fragSeqNoVector);
    	DBModuleFactory.getExpProbeModuleInstance().delete(fragSeqNoVector);
    }
    
    
    /**
     * Purpose: This method is used to delete all the fragements of a full sequence
     * @param mSeqNo
     */
    public void deleteAllSeqFragements(int mSeqNo,int tilingSeqType){
        
        // Same cascade as the one-argument form, limited to fragments of tilingSeqType for this
        // master.
        List fragSeqNoVector = this.getFragementSeqNoList(mSeqNo,tilingSeqType);
        DBModuleFactory.getBlastModuleInstance().delete(fragSeqNoVector);
        DBModuleFactory.getBlastParameterModule().delete(fragSeqNoVector);
        deleteSeqFrmNSequence(fragSeqNoVector);
        DBModuleFactory.getSearchParamsModule().delete(fragSeqNoVector);
        DBModuleFactory.getRCondModuleInstance().delete(fragSeqNoVector);
        DBModuleFactory.getExpPrimerModule().delete(fragSeqNoVector);
        DBModuleFactory.getExpProbeModuleInstance().delete(fragSeqNoVector);
    }
    
    
    
    /**
     * Purpose: This method is used to delete sequence fragement from NSEQUENCE table.
     * @param seqNo
     */
    protected void deleteSeqFragement(int seqNo){
    	
		// Removes only the rows that DELETE_SEQFRAGMENTS_QRY selects for seqNo. Unlike
		// deleteSeqFrmNSequence, it leaves properties, repeat regions, features and the other
		// modules' rows in place.
		String sql =
			PAppDataBase.getQueryManager().getQuery(itsSectionName, "DELETE_SEQFRAGMENTS_QRY");
		HashMap variables = new HashMap();
		variables.put("#SEQNO#", seqNo+"");
		String query =
			PAppDataBase.getQueryManager().getQuery(sql, variables);
		PAppDataBase.getDatabase().executeUpdate(query);
    }
    
    
    /**
     * Method Name: 	getNSequenceObj
     * Purpose:			get the sequence from NSEQUENCE table.
     */
    @Override
    public NSequence getNSequenceObj(int seqNo) {
        
    	// Full read including bases, through GET_SEQ_QRY. With no matching row, the NSequence
    	// comes back exactly as constructed. On an exception it is returned as far as it was
    	// filled, so callers cannot tell these cases apart from the result.
    	NSequence seq = new NSequence();
    	try {
    	
	        String sQuery =
	            PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_SEQ_QRY");
    
	        HashMap oVarHashMap = new HashMap();
	        oVarHashMap.put("#SEQNO#", seqNo+"");
	        sQuery =
	            PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
	        
	        //  Executing the query
	        ResultSet     ors = PAppDataBase.getDatabase().executeQuery(sQuery);      
	        //Stores the sequence object
	        	
	        if(ors.next()) {
	            // Sixteen positional columns are read. Columns 15 and 16 give the master number
	            // and start offset, so the template must return the detail values next to the
	            // sequence columns.
	            seq.setSeqNo(ors.getInt(1));
	            seq.setAccNo(ors.getString(2));
	            seq.setOriginalFormat(ors.getInt(3)); 
	            seq.setDefinition(ors.getString(4));
	            seq.setSource(ors.getInt(5));
	            seq.setGINo(ors.getInt(6));
	            // Bases are wrapped in a BigString, the same type addSequence turns back into a
	            // String for parameter 8.
	            seq.setBases(new BigString(ors.getString(7)));
	            seq.setGNSearchStatus(ors.getInt(8));
	            seq.setSeqType(ors.getInt(9));
	            seq.setSeqMode(ors.getInt(10));
	            seq.setProxyFileLocation(ors.getString(11));
	            seq.setSeqStatus(ors.getInt(12));
	            seq.setLength(ors.getInt(13));
	            seq.setSnpStatus(ors.getString(14));
	            seq.setMseqNo(ors.getInt(15));
	            seq.setStartFrom(ors.getInt(16));
	        }  
    	} catch(Exception e) {
    	    e.printStackTrace();
   	}	
    	return seq;
    }
    
    private void setSequenceDetail(NSequence seq){
    	// Fills only mseqNo and startFrom on the given object from GET_SEQDETAIL_QRY. seq must
    	// already carry its sequence number, and on no row or an error the two fields keep their
    	// earlier values.
    	try{
        	String sQuery =
            PAppDataBase.getQueryManager().getQuery("SEQUENCE",
                    "GET_SEQDETAIL_QRY");

        HashMap oVarHashMap = new HashMap();
        oVarHashMap.put("#SEQNO#", seq.getSeqNo()+"");
        sQuery =
            PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
        
        //  Executing the query
        ResultSet     ors = PAppDataBase.getDatabase().executeQuery(sQuery); 
        if(ors.next()) {
        	seq.setMseqNo(ors.getInt(1));
        	seq.setStartFrom(ors.getInt(2));
        }
    } catch(Exception e) {
        e.printStackTrace();
    	}
	}
    
    /**
     * Purpose: This method is used to add fragement to database.
     * @param seq
     * @return
     */
    public int addFragemnetSeq(NSequence seq){
    	// Inserts a fragment under a newly allocated number and returns that number. Unlike
    	// addSequence, it does no accession check, stores the accession number uncut, takes the
    	// length from the bases, makes no default feature selection, and writes the caller's own
    	// mseqNo and startFrom to the detail row.
    	try{
			PreparedStatement statement;
			String command;
		
			// The number is allocated before anything else is written, because features, parameter
			// 1 and the detail row all use it.
			seq.setSeqNo(nextSeqNo());
	    
			boolean featureavl = DBModuleFactory.getSeqFeatureModule().addFeatures(seq.getSeqNo(),seq.getFeatureList());
		    
			command = 
				PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
		
			statement = PAppDataBase.getDatabase().
								getPreparedStatement(command);
			statement.setInt(1, seq.getSeqNo());
			
			statement.setInt(3, seq.getOriginalFormat());
			statement.setString(4, seq.getDefinition());
			statement.setInt(5, seq.getSource());
			// Length comes from the bases rather than from getLength, so a fragment with bases
			// "ACGT" is stored with length 4 whatever its length field holds.
			statement.setInt(6, seq.getBases().length());
			statement.setInt(7, seq.getGINo());
			statement.setString(2, seq.getAccNo());
			statement.setString(8,seq.getBases().toString());
			int status = IAppParameters.NOT_PERF;
			statement.setString(9,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(10,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(11,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(12,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(13,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(14,IAppParameters.SEARCH_STATUS[status]);
		    // Here the sequence's SNP status is used whenever features were stored, even when it
		    // is empty. addSequence also requires it to be non-empty.
		    if(featureavl)
		    	statement.setString(15,seq.getSnpStatus());
		    else
		    	statement.setString(15,IAppParameters.SEARCH_STATUS[status]);
		    statement.setInt(16,seq.getGNSearchStatus());
		    statement.setInt(17,seq.getSeqType());
		    statement.setInt(18,seq.getSeqMode());
		    statement.setString(19,seq.getProxyFileLocation());
			statement.setInt(20,seq.getSeqStatus());
			statement.setString(21,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(22,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(23,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(24,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(25,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(26,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(27,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(28,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(29,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(30,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(31,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(32,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(33,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(34,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(35,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(36,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(37,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(38,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(39,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(40,"");
		    // The detail row takes mseqNo and startFrom as the caller set them, so for a fragment
		    // they must name its master and its offset before this call.
		    addSeqDetail(seq);
			statement.executeUpdate();
			statement.close();
			
    	}catch(Exception e){
    		// Any failure, including a failed number allocation, is printed and rethrown
    		// unchecked, so the returned number is always one whose insert statement ran.
    		e.printStackTrace();
    		throw new RuntimeException(e);
    	}
    	return seq.getSeqNo();
    }
    
    
    /**
     * Purpose: This method is used update fragment information in database
     */
    public void updateFragmentInfo(NSequence seq){
    	// Replaces a fragment in place under its existing number: the old row and its dependants
    	// are deleted and then inserted again with the same 40 parameters as addFragemnetSeq. No
    	// new number is allocated, so rows elsewhere that hold this number keep pointing at it.
    	try{
			PreparedStatement statement;
			String command;
						
			// deleteSequence also removes the proxy file for a genome-mode sequence, and the
			// fragments of a complete sequence, before the new row is written.
			deleteSequence(seq.getSeqNo());
			// Only the primer rows are cleared as well. Blast, blast-parameter, search-parameter,
			// condition and probe rows held by other modules are kept, because delete(int) is not
			// used here.
			DBModuleFactory.getExpPrimerModule().delete(seq.getSeqNo());
		
			// Features from the new object are stored under the reused number after the feature
			// module delete inside deleteSeqFrmNSequence has removed the old ones.
			boolean featureavl = DBModuleFactory.getSeqFeatureModule().addFeatures(seq.getSeqNo(),seq.getFeatureList());
		    
			command = 
				PAppDataBase.getQueryManager().getQuery("SEQUENCE","ADD_PROPS_QRY");
		
			statement = PAppDataBase.getDatabase().
								getPreparedStatement(command);
			// Parameter binding follows addFragemnetSeq: length comes from the bases, and the
			// accession number is stored as given.
			statement.setInt(1, seq.getSeqNo());
			
			statement.setInt(3, seq.getOriginalFormat());
			statement.setString(4, seq.getDefinition());
			statement.setInt(5, seq.getSource());
			statement.setInt(6, seq.getBases().length());
			statement.setInt(7, seq.getGINo());
			statement.setString(2, seq.getAccNo());
			statement.setString(8,seq.getBases().toString());
			int status = IAppParameters.NOT_PERF;
			statement.setString(9,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(10,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(11,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(12,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(13,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(14,IAppParameters.SEARCH_STATUS[status]);
		    // As in addFragemnetSeq, the SNP status is written as given whenever features were
		    // stored, otherwise the not-performed status.
		    if(featureavl)
		    	statement.setString(15,seq.getSnpStatus());
		    else
		    	statement.setString(15,IAppParameters.SEARCH_STATUS[status]);
		    statement.setInt(16,seq.getGNSearchStatus());
		    statement.setInt(17,seq.getSeqType());
		    statement.setInt(18,seq.getSeqMode());
		    statement.setString(19,seq.getProxyFileLocation());
			statement.setInt(20,seq.getSeqStatus());
			statement.setString(21,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(22,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(23,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(24,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(25,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(26,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(27,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(28,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(29,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(30,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(31,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(32,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(33,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(34,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(35,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(36,IAppParameters.SEARCH_STATUS[status]);
		    statement.setString(37,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(38,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(39,IAppParameters.SEARCH_STATUS[status]);
			statement.setString(40,"");
		    // An SQLException is printed and passed on wrapped; other runtime failures reach the
		    // caller as they are.
		    addSeqDetail(seq);
			// The statement is executed but not closed in this method.
			statement.executeUpdate();

    	}catch(SQLException sql){
    		sql.printStackTrace();
    		throw new RuntimeException(sql);
    	}
    }
    
    /**
     * Purpose: This method is used to add sequence detail of fragements
     * @param seq
     */
    public void addSeqDetail(NSequence seq){
    	// Writes one detail row of sequence number, master number and start offset through
    	// ADD_DETAIL_PROPS_QRY. Failures are printed only, so the callers, which run this before
    	// their main insert, carry on either way.
    	try{
    		String command;
			PreparedStatement statement;
			command = PAppDataBase.getQueryManager().getQuery("SEQUENCE",
			"ADD_DETAIL_PROPS_QRY");
	
			statement = PAppDataBase.getDatabase().getPreparedStatement(command);
			statement.setInt(1, seq.getSeqNo());	
			// Reads getMSeqNo, the value set through setMseqNo, so callers must set the master
			// number before this call.
			statement.setInt(2, seq.getMSeqNo());
			statement.setInt(3, seq.getStartFrom());	    
			statement.executeUpdate();
			statement.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    }
    
    
	/**
	 * Work estimate for deleting the selected sequences. Each selected sequence counts 1, and
	 * fragments of those with finished genome analysis are added, scaled down to blocks of 500
	 * once they reach 500.
	 */
	@Override
	public int getTotalCountOfSeqWithFrags(List seqInfoList){
		int batchLimit = 500;//no of rows to be combined at run-time
		int totalNoOfSeqs=0;
		SelectedSeqInfo seqInfo;
		// Seeded with "0," so the #MSEQNO# list is never empty: with no qualifying sequences it
		// ends as "0", otherwise as for example "0,5,9".
		String mseqNoString= "0,";
		NSequence seqObj = null;
		int totalNoOfFrags=0;
			// One read per selected sequence, without bases. Each element must be a
			// SelectedSeqInfo, or the cast fails and the exception leaves the method, since this
			// loop is outside the try.
			for(int i=0;i<seqInfoList.size();i++){
				seqInfo = (SelectedSeqInfo)seqInfoList.get(i);
				seqObj = this.getNSeqObjWithoutBases(seqInfo.getSeqNo());
				if(seqObj.getGNSearchStatus() == NSequence.GENOME_ANALYSIS_DONE){
					mseqNoString = mseqNoString + seqInfo.getSeqNo() + ",";
				}
			totalNoOfSeqs++;
        	}
        // Drops the trailing comma left by the last append.
        mseqNoString = mseqNoString.substring(0,mseqNoString.length()-1);
        
		//count of fragments
        try{
        
        	String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FRAGEMENT_COUNT_QRY");

			HashMap variables = new HashMap();
			variables.put("#MSEQNO#", mseqNoString);
			String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
						
			ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
			// Sums the first column over every returned row, so the template may return one total
			// or one count per master.
			while(resultSet.next()){
			    totalNoOfFrags += resultSet.getInt(1);
			    
				}
        	
		}catch (Exception e){
        	e.printStackTrace();
        }
		// Worked numbers: 3 selected, 2 finished, 1200 fragments gives ceil(1200/500)=3 and a
		// result of 3+3=6. With 499 fragments no scaling applies, and the result is 499+3=502.
		if(totalNoOfFrags >= batchLimit){
			totalNoOfFrags = (int)Math.ceil(totalNoOfFrags/(float)batchLimit);
		}
		// A failed count query leaves the fragment total at 0, so the result falls back to the
		// number of selected sequences.
		return totalNoOfFrags+totalNoOfSeqs;		
	}
    
	@Override
	public int getTaskEffortForSeqDeletion(int seqNo) {
		// Returns 0 unless this sequence's genome analysis is done. Otherwise it returns its
		// fragment count, scaled to blocks of 500 once the count reaches 500.
		int batchLimit = 500;
		int blockRatio = 0;//no of rows to be combined at run-time
		String mseqNoString= "0,";

		if((this.getNSeqObjWithoutBases(seqNo)).getGNSearchStatus() == NSequence.GENOME_ANALYSIS_DONE){
			// Builds for example "0,42" for sequence 42. The leading 0 keeps the list form used by
			// GET_FRAGEMENT_COUNT_QRY in getTotalCountOfSeqWithFrags.
			mseqNoString = mseqNoString + seqNo;
       
			//count of fragments
	        try{
	        
	        	String sql = PAppDataBase.getQueryManager().getQuery(itsSectionName, "GET_FRAGEMENT_COUNT_QRY");

				HashMap variables = new HashMap();
				variables.put("#MSEQNO#", mseqNoString);
				String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
							
				ResultSet resultSet = PAppDataBase.getDatabase().executeQuery(query);
				while(resultSet.next()){
				    blockRatio += resultSet.getInt(1);
				    
					}
	        	
			}catch (Exception e){
	        	e.printStackTrace();
	        }
			// Example: 1001 fragments gives ceil(1001/500.0)=3, and 500 gives 1. Counts below 500
			// are returned unchanged.
			if(blockRatio >= batchLimit){
				float ratio = (float)Math.ceil(blockRatio/(float)batchLimit);
				blockRatio = (int)ratio;
			}
		}
		return blockRatio;
	}
   
    /**
     * Reads twelve positional columns through GET_NSEQ_WITHOUT_BASES_QRY, leaving out the bases,
     * SNP status, master number and offset. With no row or on an exception the object keeps its
     * constructed defaults, which deleteSequence and the effort counters then test.
     */
    public NSequence getNSeqObjWithoutBases(int seqNO){
    	NSequence seqObj = new NSequence();
		try{ 
    	
		    String sql = PAppDataBase.getQueryManager().getQuery("SEQUENCE","GET_NSEQ_WITHOUT_BASES_QRY");

    	
			//Puts the sequence no as a variable
			HashMap queryVariables = new HashMap();
			queryVariables.put("#SEQNO#", seqNO+"");
			String query = PAppDataBase.getQueryManager().getQuery(sql,queryVariables);
					
			ResultSet ors = PAppDataBase.getDatabase().executeQuery(query);
			if(ors.next()){
				seqObj.setSeqNo(ors.getInt(1));
				seqObj.setAccNo(ors.getString(2));
                seqObj.setOriginalFormat(ors.getInt(3));
				seqObj.setDefinition(ors.getString(4));
				seqObj.setSource(ors.getInt(5));
				seqObj.setGINo(ors.getInt(6));
				seqObj.setGNSearchStatus(ors.getInt(7));
				seqObj.setSeqType(ors.getInt(8));
				seqObj.setSeqMode(ors.getInt(9));
				seqObj.setProxyFileLocation(ors.getString(10));
				seqObj.setSeqStatus(ors.getInt(11));
				seqObj.setLength(ors.getInt(12));
			}      	
		}catch(Exception e){
			e.printStackTrace();
		}
            return seqObj;
    }
   
    /**
     *	Purpose:Returns a local accession number for a sequence that is used
     *  as a sequence identity, when the sequence has no standard public
     *	accession number.
     */
    @Override
    public String nextLocalAccNo(int seqNo){
    	// Delegates unchanged. addSequence relies on it for FASTA input, passing the number it has
    	// just allocated.
    	return super.nextLocalAccNo(seqNo);
    }
    
    @Override
    public int nextSeqNo() throws SQLException{
    	// Delegates unchanged. The SQLException it may throw leaves addSequence directly and is
    	// wrapped by addFragemnetSeq.
    	return super.nextSeqNo();
    }
    
    public ResultSet getReseqResultsRS(int mSeqNo) {
        // Always binds the RESEQUENCING-prefixed status columns and fragment type " 2", whatever
        // itsAppMode holds, so the results are the same in every mode.
        try{
         	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_RESEQ_RESULTS");
            HashMap oVarHashMap = new HashMap();
            oVarHashMap.put(
                      "#PRIMERSTATUS#",
                      getColumnName(0,"RESEQUENCINGPRIMERSEARCHSTATUS")+"");
            oVarHashMap.put(
                      "#PROBESTATUS#",
                      getColumnName(0,"RESEQUENCINGPROBESEARCHSTATUS")+"");
            oVarHashMap.put(
                      "#PPBLASTSTATUS#",
                      getColumnName(0,"RESEQUENCINGPPAIRBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#PROBEBLASTSTATUS#",
                      getColumnName(0,"RESEQUENCINGPROBEBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#AMPLBLASTSTATUS#",
                      getColumnName(0,"RESEQUENCINGAMPBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#SEQBLASTSTATUS#",
                      getColumnName(0,"RESEQUENCINGBLASTSRCHSTATUS")+"");
        
          
                oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
        

            oVarHashMap.put("#MSEQNO#",mSeqNo+"");
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            // Returned unread; null is returned instead if anything above throws.
            return PAppDataBase.getDatabase().executeQuery(sQuery);
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }
    
    public void updateCopiedSeq(List oldSeqNoList, List copiedSeqNoList){
    	// Copies the feature rows and feature selections of each old sequence to the copied
    	// sequence at the same list index. Both lists must hold Integer values, and each copied
    	// number must already be usable as a SEQNO.
    	try{
    		// An empty list on either side returns at once, before any database work.
    		if(oldSeqNoList.size() == 0 || copiedSeqNoList.size() == 0)
    			return;
    		else{
    			for(int i=0;i < oldSeqNoList.size();i++){
    				int oldSeqNo = ((Integer)oldSeqNoList.get(i)).intValue();
    				// If copiedSeqNoList is shorter, this get throws. The catch below then ends
    				// the copy, and the pairs already processed stay copied.
    				int newSeqNo = ((Integer)copiedSeqNoList.get(i)).intValue();
    					
	    			// The old number is put straight into the query text. It is an int, so it can
	    			// only add digits and a sign.
	    			String featsql = "SELECT * FROM FEATUREINFO "+"WHERE SEQNO = "+oldSeqNo;
	    			ResultSet result1 = PAppDataBase.getDatabase().executeQuery(featsql);
	    			// These start values are overwritten on each row, so none of them is ever
	    			// inserted as written here.
	    			int featNo=-1;
	    			String featorigin = "";
	    			String locationdesc = "";
	    			String featKey = "";
	    			int startpos = -1;
	    			int endpos = -1;
	    			String bases = "";
	    			int strand=1;
	    			String description="";
	    			boolean gene_note=true;
	    			
	    			while(result1.next()){
	    				featNo = result1.getInt("FEATURENO");
	    				featorigin = result1.getString("FEATURETYPE");
	    				featKey = result1.getString("FEATURENAME");
	    				locationdesc = result1.getString("LOCATIONDESC");
	    				startpos = result1.getInt("STARTPOS");
	    				endpos = result1.getInt("ENDPOS");
	    				bases = result1.getString("BASES");
	    				strand = result1.getInt("SENSETYPE");
	    				description = result1.getString("DESCRIPTION");
	    				gene_note = result1.getBoolean("STATUS");
	    					
	    				// A positional insert with no column list, so the eleven values must
	    				// follow the FEATUREINFO column order: new SEQNO first, then the copied
	    				// values of the old row in the order they were read.
	    				String ssql = "INSERT INTO FEATUREINFO VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	    				PreparedStatement insertStatement = PAppDataBase.getDatabase().getPreparedStatement(ssql);
	    				insertStatement.setInt(1, newSeqNo);
	    				insertStatement.setInt(2, featNo);
	    				insertStatement.setString(3, featorigin);
	    				insertStatement.setString(4, featKey);
	    				insertStatement.setString(5, locationdesc);
	    				insertStatement.setInt(6, startpos);
	    				insertStatement.setInt(7, endpos);
	    				insertStatement.setString(8, bases);
	    				insertStatement.setInt(9, strand);
	    				insertStatement.setString(10, description);
	    				insertStatement.setBoolean(11, gene_note);
	    				// One prepared statement is made, run and closed per feature row.
	    				insertStatement.executeUpdate();
	    				insertStatement.close();
	    			}
	    			
	    			String sql = "SELECT * FROM FEATURESSELECTED "+
	    					"WHERE SEQNO = "+oldSeqNo;
		        	ResultSet result = PAppDataBase.getDatabase().executeQuery(sql);
		        	
		        	int mode = -1;
		        	while(result.next()){
		        		featNo = result.getInt("FEATURENO");
		        		mode = result.getInt("MODE");
		        		
		        		// Copies the feature number and mode under the new sequence number. Column
		        		// order again follows the table, since no column list is given.
		        		String ssql = "INSERT INTO FEATURESSELECTED VALUES ("+newSeqNo+","+featNo+","+mode+" )";
		        		
		        		PAppDataBase.getDatabase().executeUpdate(ssql);
		        	}
    			}
    		}
		}catch (Exception e){
        	e.printStackTrace();
        }
    }
    
    public String getOriginalAccNo(int seqNo){
    	// Returns column 1 of GET_ORIGINALACCNO_QRY, or column 2 when column 1 is null or empty.
    	// With no row or on an exception the result is the empty string, never null from these
    	// paths.
    	String orgaccno = "";
    	try{
	    	String sql = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_ORIGINALACCNO_QRY");
	
			HashMap variables = new HashMap();
			variables.put("#SEQNO#", seqNo+"");
			String query = PAppDataBase.getQueryManager().getQuery(sql,variables);
					
			ResultSet rs = PAppDataBase.getDatabase().executeQuery(query);
			
			if(rs.next()){
				orgaccno = rs.getString(1);
				// Column 2 is used as read, so it may still be null if both columns are unset.
				if(orgaccno==null || orgaccno.isEmpty())
					orgaccno=rs.getString(2);
				}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		
		return orgaccno;
		
    }
    /** 
     * Method Name: 	getTilingResultsRS
     * Purpose:			Method returns a specified number of sequence fragments depending on
     * parent mseqNO.
     * Argument 		mSeqNO- mseqno
     *  
     */
    public  ResultSet getTilingResultsRS(int mSeqNo){
        // Always binds the TILING-prefixed status columns and fragment type " 2", whatever
        // itsAppMode holds. getNSeqRS binds " 1" for tiling mode instead.
        try{
    	        	        	
        	String sQuery = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_TILING_RESULTS");
            HashMap oVarHashMap = new HashMap();
            oVarHashMap.put(
                      "#PRIMERSTATUS#",
                      getColumnName(0,"TILINGPRIMERSEARCHSTATUS")+"");
            oVarHashMap.put(
                      "#PROBESTATUS#",
                      getColumnName(0,"TILINGPROBESEARCHSTATUS")+"");
            oVarHashMap.put(
                      "#PPBLASTSTATUS#",
                      getColumnName(0,"TILINGPPAIRBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#PROBEBLASTSTATUS#",
                      getColumnName(0,"TILINGPROBEBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#AMPLBLASTSTATUS#",
                      getColumnName(0,"TILINGAMPBLASTSRCHSTATUS")+"");
            oVarHashMap.put(
                      "#SEQBLASTSTATUS#",
                      getColumnName(0,"TILINGBLASTSEARCHSTATUS")+"");
        
          
                // This fixed " 2" is the only #FRAG_SEQTYPE# value this method can bind.
                oVarHashMap.put( "#FRAG_SEQTYPE#"," 2");	
        

            oVarHashMap.put("#MSEQNO#",mSeqNo+"");
            sQuery = 
                PAppDataBase.getQueryManager().getQuery(sQuery, oVarHashMap);
            
            // Returned unread; null is returned instead if anything above throws.
            return PAppDataBase.getDatabase().executeQuery(sQuery);
        }catch (Exception e){
            e.printStackTrace();
            return(null);
        }
    }

}
