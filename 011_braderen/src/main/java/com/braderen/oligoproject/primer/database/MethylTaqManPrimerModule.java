/*
 * Stores, selects and reads back the primer pairs and primer-pair sets of a methylation TaqMan
 * assay, and formats them as table rows for display and export. Each query is looked up under this
 * module's section name. Values go in either by binding PreparedStatement slots or by filling
 * #NAME# tokens in the query text from a HashMap. A strand oligo type (sense or antisense) maps to
 * three sequence type codes (methylated, unmethylated, untreated), always used in that order. A
 * primer-pair set ties one pair of each of these three types together, and the CHECKED flag on
 * sets and pairs marks the current selection. Display methods read the sets, load the pairs they
 * name into per-type maps, and build one Vector per table row.
 */
package com.braderen.oligoproject.primer.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methylprimer.data.MethylAssayPrimerPairSet;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

public class MethylTaqManPrimerModule extends AbstractPrimerModule
{
    /**
     * The section name is the key under which every query of this module is looked up in the query
     * manager, so it must be set before any other method runs.
     */
    public MethylTaqManPrimerModule() {
        itsSectionName="METHYLTAQMANPRIMER";
    }
   

    /**
     * Row 0 holds the sense columns and row 1 the antisense columns in the same order, so the
     * display loops can read itsPrimerCol[t][r] with t picking the strand and r the property.
     * Index 1 is the base sequence, which the display code highlights. Index 11 is a plain name
     * that is not passed through getColumnName, and the display loops stop at index 10.
     */
    public void initializeColNamesArr() 
    {
		  itsPrimerCol = new String[][] 
		  {
                 //Sense Info Array
                {
                    getColumnName(0,"SENSERATING"),                     // 0
                    getColumnName(0,"SENSESEQBASE"),                    // 1
                    getColumnName(0,"SENSEPOS"),                        // 2
                    getColumnName(0,"SENSELENGTH"),                     // 3
                    getColumnName(0,"SENSECGCOUNT"),                    // 4
                    getColumnName(0,"SENSETM"),                         // 5
                    getColumnName(0,"SENSEGCPER"),                      // 6
                    getColumnName(0,"SENSEHPDGINTR"),                   // 7
                    getColumnName(0,"SENSEDIMERDGINTR"),                // 8
                    getColumnName(0,"SENSERUNLENGTH"),                  // 9
                    getColumnName(0,"SENSEGCCLAMP"),                    // 10
                    "RELPOSSENSE"                                       // 11
                }, 
                //Anti Sense Info Array
                {
                    getColumnName(0,"ANTIRATING"),                      // 0
                    getColumnName(0,"ANTISEQBASE"),                     // 1
                    getColumnName(0,"ANTIPOS"),                         // 2
                    getColumnName(0,"ANTILENGTH"),                      // 3
                    getColumnName(0,"ANTISENSECGCOUNT"),                // 4
                    getColumnName(0,"ANTITM"),                          // 5
                    getColumnName(0,"ANTISENSEGCPER"),                  // 6
                    getColumnName(0,"ANTIHPDGINTR"),                    // 7
                    getColumnName(0,"ANTIDIMERDGINTR"),                 // 8
                    getColumnName(0,"ANTIRUNLENGTH"),                   // 9
                    getColumnName(0,"ANTIGCCLAMP"),                     // 10
                    "RELPOSANTISENSE"                                   // 11
                }
            };
    }

    /**
     * Writes one row per PrimerPair in rsList for the sequence, binding the shared pair fields
     * through setQueryParam and then the TaqMan-specific values. The slot numbers used here must
     * match the placeholders in ADD_PROPS_QRY. The first exception is printed and ends the loop,
     * so pairs after a failing one are not stored.
     */
    public void add(List rsList,int seqNo, int methylStrandOligoType)
    {
        try
        {            
            for (int i=0; i< rsList.size();i++)
            {                  
                PrimerPair primerPair = (PrimerPair)rsList.get(i);
                String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"ADD_PROPS_QRY");
                PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);            
                preparedStatement.setInt(1,seqNo);
                // The primer pair number is the 1-based position in the list, so the third pair in
                // rsList is stored as number 3.
                preparedStatement.setInt(2,i+1);   
                setQueryParam(preparedStatement,primerPair);
                // These slots come after the ones bound by setQueryParam: checked flag, status,
                // the CG dinucleotide count of each primer, and the strand oligo type.
                preparedStatement.setInt(46,primerPair.getChecked());                
                preparedStatement.setString(47,primerPair.getStatus());    
                preparedStatement.setInt(48,primerPair.getSensePrimer().getCGDiNucleotideCount()); 
                preparedStatement.setInt(49,primerPair.getAntiSensePrimer().getCGDiNucleotideCount());
                preparedStatement.setInt(50, methylStrandOligoType);
            	PAppDataBase.getDatabase().executeUpdate(preparedStatement);                  
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }    

    public void add(List rs, int seqNo){
    }

// ADD ALL METHYL PRIMER PAIR SET LIST
    public void addMethylPrimerPairSetResults(List methylPPairSetList, int seqNo, 
    								int methylStrandOligoType)
    {
        // Rows for this sequence and strand are removed before the insert, so calling this again
        // replaces the stored sets instead of adding copies.
        deleteMethylPrimerPairSetResults(seqNo, methylStrandOligoType);
        try
        {            
            for (int i=0; i< methylPPairSetList.size();i++)
            {    
                // Each element must be a MethylAssayPrimerPairSet. The slots bind its set, probe
                // set and three pair numbers, one for each of the methylated, unmethylated and
                // untreated types.
                MethylAssayPrimerPairSet  mPrimerPairSet = (MethylAssayPrimerPairSet)methylPPairSetList.get(i);
                String query = PAppDataBase.getQueryManager().getQuery(
                        itsSectionName,
                        "ADD_METHYL_PRIMERPAIR_SET_PROPS_QRY");
                PreparedStatement preparedStatement = PAppDataBase.getDatabase().getPreparedStatement(query);                
                preparedStatement.setInt( 1, seqNo );                
                preparedStatement.setInt( 2,mPrimerPairSet.getPPairSetNo());
                preparedStatement.setInt( 3,mPrimerPairSet.getProbeSetNo());
                preparedStatement.setInt( 4,mPrimerPairSet.getMPPairNo());
                preparedStatement.setInt( 5,mPrimerPairSet.getUMPPairNo());
                preparedStatement.setInt( 6,mPrimerPairSet.getUTPPairNo());
                preparedStatement.setInt( 7,methylStrandOligoType);
                // Only the first set in the list is stored as checked (1). Every later one gets 0,
                // so the list order decides the initial selection.
                if(i==0)
                	preparedStatement.setInt( 8,1);
                else
                    preparedStatement.setInt( 8,0);
                // Unlike add, which calls the database helper, this executes the statement
                // directly. An exception stops the loop and leaves any sets already written in
                // place.
                preparedStatement.executeUpdate();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }        
    }    

// DELETE ALL PRIMERPAIRSET LIST
    public void deleteMethylPrimerPairSetResults(int seqNo, int methylStrandOligoType)
    {
        try
        {
            String query = PAppDataBase.getQueryManager().getQuery(
            										itsSectionName,
            		"DELETE_METHYL_PRIMERPAIR_SET_PROPS_QRY_FOR_STRAND_OLIGO_TYPE");
            HashMap updateMap = new HashMap();
            updateMap.put("#SEQNO#",seqNo + "");
            updateMap.put("#METHYLSTRANDOLIGOTYPE#",methylStrandOligoType + "");            
            String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
            PAppDataBase.getDatabase().executeUpdate(finalQry);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes every stored pair set of the sequence, whatever its strand oligo type.
     */
    public void deleteMethylPrimerPairSetResults(int seqNo)
    {
        try
        {
            String query = PAppDataBase.getQueryManager().getQuery(
            										itsSectionName,
            		"DELETE_METHYL_PRIMERPAIR_SET_PROPS_QRY");
            HashMap updateMap = new HashMap();
            updateMap.put("#SEQNO#",seqNo + "");            
            String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
            PAppDataBase.getDatabase().executeUpdate(finalQry);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the sequence's primer pair rows through DELETE_PROPS_QRY without any type filter.
     * Unlike most methods here it does not catch failures.
     */
    public void delete(int seqNo)
    {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY");
        HashMap deleteMap = new HashMap();
        deleteMap.put("#SEQNO#",seqNo + "");
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query,deleteMap);
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);
    }

    public void delete(int seqNo, int methylOligoType)
    {
    	String msqDes = "";	
    	List list = new ArrayList();
    	// methylated, unmethylated and untreated primer pair types of the strand
    	if(methylOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
	    	list.add(new Integer(IAppParameters.ME_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UT_SENSE_STRAND));	    		    	
    	}else if(methylOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
	    	list.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));	    	
	    	list.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));	    		    	
    	}
    	
    	// The type codes are turned into a tuple, and any square brackets in it become
    	// parentheses, so the value can replace #METHYL_SEQ_TYPES_SET# as a parenthesised list
    	// inside the query.
    	msqDes = CommonUtils.formatAsTuple(list);
    	msqDes=msqDes.replace('[','(').replace(']', ')');
    	
    	String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PROPS_QRY_BASED_ON_TYPE");
        HashMap deleteMap = new HashMap();
        deleteMap.put("#SEQNO#",seqNo + "");
        deleteMap.put("#METHYL_SEQ_TYPES_SET#",msqDes + "");
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query,deleteMap);
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);  
    }
    
    /**
     * Deletes the primer pairs of the sequence that have one single sequence type code, unlike the
     * overload above, which covers all three codes of a strand.
     */
    public void deleteForStrandType(int seqNo, int strandType)
    {    
    	String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"DELETE_PRIMERPAIRS_QRY_BASED_ON_TYPE");
    	HashMap deleteMap = new HashMap();
        deleteMap.put("#SEQNO#",seqNo + "");
        deleteMap.put("#METHYLSEQTYPE#",strandType + "");
        String deleteQuery = PAppDataBase.getQueryManager().getQuery(query,deleteMap);
        PAppDataBase.getDatabase().executeUpdate(deleteQuery);    	
    }
    
    

// DELETING EXTRA PRIMERPAIRs
    public void delete(int seqNo,List primerPNoStrList, int methylStrandOligoType) 
    {
    	// Builds the same three type codes as the other strand-based methods, in the same order,
    	// so each position lines up with an entry of primerPNoStrList.
    	List list = new ArrayList();
    	if(methylStrandOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
	    	list.add(new Integer(IAppParameters.ME_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UT_SENSE_STRAND));	    		    	
    	}else if(methylStrandOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
	    	list.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));	    	
	    	list.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));	    		    	
    	}
    	
    	String deleteQuery = "";
    	HashMap deleteMap = new HashMap();
    	// Entry i of primerPNoStrList is matched with type code i. The list is therefore read in
    	// methylated, unmethylated, untreated order and can hold at most three entries. Each entry
    	// is pasted into #PPNOS_STR# as text, so it must already be in the form the query expects.
    	for(int i=0; i<primerPNoStrList.size();i++){
	    	String query = PAppDataBase.getQueryManager()
	    												.getQuery(itsSectionName,
	    														"DELETE_EXTRA_PRIMERPAIRS_QRY_BASED_ON_TYPE");
	    	// A fresh map per pass keeps the tokens of one type from leaking into the next query.
	    	deleteMap = new HashMap();
	        deleteMap.put("#SEQNO#",seqNo + "");
	        deleteMap.put("#METHYLSEQTYPE#",list.get(i) + "");
	        deleteMap.put("#PPNOS_STR#",(String)primerPNoStrList.get(i));
	        deleteQuery = PAppDataBase.getQueryManager().getQuery(query,deleteMap);
	        PAppDataBase.getDatabase().executeUpdate(deleteQuery); 
    	}
    }

    
  //GET THE BEST PRIMER PAIR SET...
    public MethylAssayPrimerPairSet getMethylAssayPrimerPairSet(int seqNo,
    													int primerPairSetNo, 
    													int methylOligoStrandType){
    	// When no row matches, the fresh set is returned with its default values, so callers get
    	// an object, never null. Only the first row of the result is read.
    	MethylAssayPrimerPairSet pPairSet = 
											new MethylAssayPrimerPairSet();
      
        String query = PAppDataBase.getQueryManager()
        							.getQuery(itsSectionName,
    							    		"GET_BEST_METHYL_PRIMERPAIR_SET_PROPS_QRY");
        HashMap updateMap = new HashMap();           
        updateMap.put("#SEQNO#",seqNo + "");
        updateMap.put("#PRIMERPAIRSETNO#",primerPairSetNo + "");
        updateMap.put("#METHYLSTRANDOLIGOTYPE#",methylOligoStrandType + "");
        String finalQry = PAppDataBase.getQueryManager()
        										.getQuery(query,updateMap);        
        try
        {
            ResultSet pairSetRS=PAppDataBase.getDatabase()
            											.executeQuery(finalQry);
            if(pairSetRS.next())
            {
            	pPairSet.setPPairSetNo(pairSetRS.getInt("PRIMERPAIRSETNO"));
            	pPairSet.setMethylStrandOligoType(pairSetRS.getInt("METHYLSTRANDOLIGOTYPE"));
            	pPairSet.setMPPairNo(pairSetRS.getInt("MPPAIRNO"));
            	pPairSet.setUMPPairNo(pairSetRS.getInt("UMPPAIRNO"));
            	pPairSet.setUTPPairNo(pairSetRS.getInt("UTPPAIRNO"));
            	pPairSet.setSeqNo(pairSetRS.getInt("SEQNO"));
            	pPairSet.setChecked(pairSetRS.getInt("CHECKED"));
            }
            
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        
    	return pPairSet;
    }
  	
  //GET THE PRIMER PAIR SET LIST
    public List getMethylAssayPrimerPairSetList(int seqNo,
    													String primerPNo, 
    													int methylOligoStrandType){
    	// Returns one MethylAssayPrimerPairSet per row matched by sequence, strand oligo type and
    	// the pair-number text in primerPNo, in the order the query gives them. On an SQL error
    	// the sets read so far are returned.
    	List pPairSetList = new ArrayList();
      
        String query = PAppDataBase.getQueryManager()
        							.getQuery(itsSectionName,
    							    	"GET_ALL_METHYL_PRIMERPAIR_SET_ON_INDEX_QRY");
        HashMap updateMap = new HashMap();           
        updateMap.put("#SEQNO#",seqNo + "");
        updateMap.put("#METHYLSTRANDOLIGOTYPE#",methylOligoStrandType + "");
        updateMap.put("#PPNOS_STR#",primerPNo + "");
        String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
       
        try
        {
            ResultSet pairSetRS=PAppDataBase.getDatabase().executeQuery(finalQry);
            while(pairSetRS.next())
            {
            	MethylAssayPrimerPairSet pPairSet = 
						new MethylAssayPrimerPairSet();
            	
            	pPairSet.setPPairSetNo(pairSetRS.getInt("PRIMERPAIRSETNO"));
            	pPairSet.setMethylStrandOligoType(pairSetRS.getInt("METHYLSTRANDOLIGOTYPE"));
            	pPairSet.setMPPairNo(pairSetRS.getInt("MPPAIRNO"));
            	pPairSet.setUMPPairNo(pairSetRS.getInt("UMPPAIRNO"));
            	pPairSet.setUTPPairNo(pairSetRS.getInt("UTPPAIRNO"));
            	pPairSet.setSeqNo(pairSetRS.getInt("SEQNO"));
                pPairSet.setChecked(pairSetRS.getInt("CHECKED"));
                pPairSetList.add(pPairSet);
            }
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        
    	return pPairSetList;
    }
    

    // GET PRIMERPAIR MAP LIST
    public List getPrimerPairMapList(List ppairSetList, 
    						int strandType, 
    						int seqNo){
    	// The three type codes are read from this list by position further down, so strandType
    	// must be one of the two oligo types.
    	List list = new ArrayList();
    	if(strandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
	    	list.add(new Integer(IAppParameters.ME_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UT_SENSE_STRAND));	    		    	
    	}else if(strandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
	    	list.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
	    	list.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));	    	
	    	list.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));	    		    	
    	}
    	
    	// TreeSets drop duplicate pair numbers and keep them sorted. For example, if the sets name
    	// methylated pairs 3, 1 and 3, mPPNoSet holds {1, 3} and each of those pairs is fetched
    	// once.
    	TreeSet mPPNoSet = new TreeSet(); 
    	TreeSet umPPNoSet = new TreeSet();
    	TreeSet utPPNoSet = new TreeSet();
    	
    	int pairNo = -1;
    	Map map = new HashMap();
    	String mPPNoStr = "";
    	String umPPNoStr = "";
    	String utPPNoStr = "";
    	
    	for(Iterator lIt = ppairSetList.iterator(); lIt.hasNext();){
    		MethylAssayPrimerPairSet mapps =(MethylAssayPrimerPairSet)lIt.next();
    		
    		pairNo = mapps.getMPPairNo();
    		mPPNoSet.add(new Integer(pairNo));
    		
    		pairNo = mapps.getUMPPairNo();
    		umPPNoSet.add(new Integer(pairNo));
    		
    		pairNo = mapps.getUTPPairNo();
    		utPPNoSet.add(new Integer(pairNo));
    	}
    	
    	List finalList = new ArrayList();    	
    	
    	// Each number set is formatted, its brackets become parentheses to form a list for the
    	// query, and it is looked up with the matching type code. The resulting list therefore
    	// always holds three maps: methylated, unmethylated, untreated.
    	mPPNoStr = CommonUtils.formatValue(mPPNoSet);
    	mPPNoStr=mPPNoStr.replace('[','(').replace(']', ')');
    	map = getPrimerPairMap(seqNo,((Integer)list.get(0)).intValue(),mPPNoStr);
    	finalList.add(map);
        
        umPPNoStr = CommonUtils.formatValue(umPPNoSet);
        umPPNoStr=umPPNoStr.replace('[','(').replace(']', ')');
        map = getPrimerPairMap(seqNo,((Integer)list.get(1)).intValue(),umPPNoStr);
    	finalList.add(map);
       
        utPPNoStr = CommonUtils.formatValue(utPPNoSet);
        utPPNoStr=utPPNoStr.replace('[','(').replace(']', ')');
        map = getPrimerPairMap(seqNo,((Integer)list.get(2)).intValue(),utPPNoStr);
    	finalList.add(map);
    	
    	return finalList;
    }
    
    
// GET THE PRIMER PAIR MAP
    public HashMap getPrimerPairMap(int seqNo,int seqType,String primerPairNoStr){
    	// Returns the primer pairs of one sequence type whose numbers are in primerPairNoStr,
    	// keyed by pair number so callers can look pairs up from a set. If two rows have the same
    	// number, the later one overwrites the earlier one. On an SQL error the pairs read so far
    	// are returned.
    	HashMap pairMap = new HashMap();
    	PrimerPair primerPair = new PrimerPair();
        try
        {   
        	
        	String query = PAppDataBase.getQueryManager()
			.getQuery(itsSectionName,
			        "GET_ALL_PRIMER_PROPS_ON_PRIMERNO_TYPE_QRY");
            		
        	HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
    		updateMap.put("#SEQTYPE#",seqType + "");
    		updateMap.put("#PPNOS_STR#",primerPairNoStr + "");    		
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);

            ResultSet pairRS = PAppDataBase.getDatabase().executeQuery(finalQry);
            while(pairRS.next()){
            	// This calls the ResultSet overload below, so each pair also carries the CG
            	// dinucleotide counts of both primers.
            	primerPair = getPrimerPair(pairRS);                
            	if(primerPair != null)
            		pairMap.put(new Integer(primerPair.getPrimerPairNo()),primerPair);
            }
        }
        catch(SQLException e){
            e.printStackTrace();
        }
        
    	return pairMap;
    }
    
// GET DATA VECTOR..
    public Vector getDataVector(int seqNo)
    {
        // Builds the display rows of the checked primer pair. Each result row gives four Vectors:
        // a heading row, a sense row, an antisense row and a product row. Every one has its
        // row-kind marker at index 14: 4 for the heading, 1 for sense, 2 for antisense, 3 for
        // product.
        String query = PAppDataBase.getQueryManager()
            .getQuery(itsSectionName,"GET_BEST_PROPS_QRY");           
        
        HashMap updateMap = new HashMap();           
        updateMap.put("#SEQNO#",seqNo + "");
        updateMap.put("#PP_CHECKED#","1");
        String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
        
        Vector finalVect = new Vector();
        try
        {
            ResultSet dataRS=PAppDataBase.getDatabase().executeQuery(finalQry);
            
            while(dataRS.next())
            {
                Vector tarArr = new Vector();                
                // The label at index 0 is followed by thirteen blanks, which puts the marker at
                // index 14, the same position as in the other rows.
                tarArr.add("Bi-sul treated sense");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                tarArr.add("");
                // target row marker
                tarArr.add(new Integer(4));
                finalVect.add(tarArr);
                Vector[] rowInfo={new Vector(),new Vector()};
                rowInfo[0].add(MenuBundle.getValue("SENSE"));
                rowInfo[1].add(MenuBundle.getValue("ANTISENSE"));
                for(int t=0;t<rowInfo.length;t++)
                {                    
                    // Only columns 0 to 10 are read. With the label at index 0, column r lands at
                    // index r+1, so the bases go to index 2, the hairpin value to 8 and the dimer
                    // value to 9.
                    for(int r=0;r<11;r++)
                    {                        
                        Object obj=null;
                        // Column 1 is the base sequence, which is wrapped in HTML so that CG
                        // dinucleotides show in red. Every other column is formatted as a plain
                        // value.
                        if(r==1)
                        {
                            String value=dataRS.getString(itsPrimerCol[t][r]);                            
                            value = addHTMLTagsToBases(value);
                            rowInfo[t].add(value);
                        }
                        else
                        {
                            obj=dataRS.getObject(itsPrimerCol[t][r]);
                            rowInfo[t].add(CommonUtils.formatValue(obj));
                        }
                    }     
                    // The two blanks pad the row so the sense/antisense marker ends at index 14.
                    rowInfo[t].add("");
                    rowInfo[t].add(""); 
                    // sense / antisense row marker
                    if(t==0)
                        rowInfo[t].add(new Integer(1));
                    else
                        rowInfo[t].add(new Integer(2));
                    finalVect.add(rowInfo[t]);
                }                
                                
                // The rows are already in finalVect, but the Vectors are shared, so these set
                // calls still change what is returned. Indexes 8 and 9 first hold the internal
                // hairpin and dimer values and are replaced by the lower of the internal and
                // 3'-end values. For example, an internal value of -1.5 and a 3'-end value of -3.2
                // show as -3.2.
                HashMap infoMap=getColNamesMap(0);
                float senseHPDG=Math.min(dataRS.getFloat(getColumnName(infoMap,"SENSEHPDG3END")),
                                dataRS.getFloat(getColumnName(infoMap,"SENSEHPDGINTR")));
                rowInfo[0].set(8,CommonUtils.formatFloat(senseHPDG));
                float senseDimer=Math.min(dataRS.getFloat(getColumnName(infoMap,"SENSEDIMERDG3END")),
                                    dataRS.getFloat(getColumnName(infoMap,"SENSEDIMERDGINTR")));
                rowInfo[0].set(9,CommonUtils.formatFloat(senseDimer));
                float antiHPDG=Math.min(dataRS.getFloat(getColumnName(infoMap,"ANTIHPDG3END")),
                                dataRS.getFloat(getColumnName(infoMap,"ANTIHPDGINTR")));
                rowInfo[1].set(8,CommonUtils.formatFloat(antiHPDG));
                float antiDimer=Math.min(dataRS.getFloat(getColumnName(infoMap,"ANTIDIMERDG3END")),
                                    dataRS.getFloat(getColumnName(infoMap,"ANTIDIMERDGINTR")));
                rowInfo[1].set(9,CommonUtils.formatFloat(antiDimer));
                
                                
                Vector prodArr=new Vector();
                // Product row layout: label at 0, pair rating at 1, product length at 4, product
                // Tm at 6, optimal Ta at 12, lowest cross-dimer value at 13, marker at 14. The
                // blanks keep each value under its column.
                prodArr.add("Product");
                //Setting the Pair Rating
                prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PAIRRATING"))));
                prodArr.add("");
                prodArr.add("");                
                //Product Length
                prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODLENGTH"))));
                prodArr.add("");
                //Product Tm
                prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODTM"))));
                prodArr.add("");
                prodArr.add("");
                prodArr.add("");
                prodArr.add("");
                prodArr.add("");
                //Optimal Ta
                prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODTAOPT"))));
                
                //Min. Dimer DG
                prodArr.add(CommonUtils.formatFloat(Math.min(dataRS.getFloat(getColumnName(infoMap,"CROSSDIMERDGINTR")),
            			dataRS.getFloat(getColumnName(infoMap,"CROSSDIMERDG3END")))));
                // product row marker
                prodArr.add(new Integer(3));
                finalVect.add(prodArr);                
            }
            
        }    
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return finalVect;
    }
         
     /**
      * Works like the single-argument version but is limited to one strand oligo type. Each
      * heading row is labelled by the row's sequence type, and every row gets the sequence type
      * code appended at index 15, after the marker at 14.
      */
     public Vector getDataVector( int seqNo, int methylOligoStrandType )
    {   
         String query = PAppDataBase.getQueryManager()
             .getQuery(itsSectionName,"GET_BEST_PROPS_ON_STRAND_OLIGO_TYPE_QRY");
         
         int methylSeqType = -1;
         String label = "";
         String oligoStrandLabel = "";
         if(methylOligoStrandType==IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE)
         	oligoStrandLabel = MenuBundle.getValue("SENSE");			    
         else if(methylOligoStrandType==IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE)
         	oligoStrandLabel = MenuBundle.getValue("ANTISENSE");
         		
         HashMap updateMap = new HashMap();           
         updateMap.put("#SEQNO#",seqNo + "");
         updateMap.put("#PP_CHECKED#","1");
         updateMap.put("#METHYLSTRANDOLIGOTYPE#",methylOligoStrandType + "");
         String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
         
         Vector finalVect = new Vector();
         try
         {
             ResultSet dataRS=PAppDataBase.getDatabase().executeQuery(finalQry);
             
             while(dataRS.next())
             {
                 methylSeqType = dataRS.getInt("METHYLSEQTYPE"); 
                 // 2/3 methylated, 22/33 unmethylated, 222/333 untreated
                 if(methylSeqType == IAppParameters.ME_SENSE_STRAND ||
                 			methylSeqType == IAppParameters.ME_ANTI_SENSE_STRAND)
                 		label = MenuBundle.getValue("M_TAQMAN");
                 else if(methylSeqType == IAppParameters.UM_SENSE_STRAND ||
		        				methylSeqType == IAppParameters.UM_ANTI_SENSE_STRAND)
		         		label = MenuBundle.getValue("UM_TAQMAN");
                 else if(methylSeqType == IAppParameters.UT_SENSE_STRAND ||
		    				methylSeqType == IAppParameters.UT_ANTI_SENSE_STRAND)
		     		label = MenuBundle.getValue("UT_TAQMAN");
                 
                 Vector tarArr = new Vector();
                 

                 tarArr.add(label);                 
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 tarArr.add("");
                 // The marker 4 at index 14 and the sequence type at index 15 follow the same
                 // layout as the sense, antisense and product rows built below.
                 tarArr.add(new Integer(4));
                 tarArr.add(new Integer(methylSeqType));
                                  
                 finalVect.add(tarArr);
                 Vector[] rowInfo={new Vector(),new Vector()};
                 rowInfo[0].add(MenuBundle.getValue("SENSE"));
                 rowInfo[1].add(MenuBundle.getValue("ANTISENSE"));
                 for(int t=0;t<rowInfo.length;t++)
                 {                    
                     for(int r=0;r<11;r++)
                     {                        
                         Object obj=null;
                         if(r==1)
                         {                            
                             String value=dataRS.getString(itsPrimerCol[t][r]);                            
                             value = addHTMLTagsToBases(value);
                             rowInfo[t].add(value);
                         }
                         else
                         {
                             obj=dataRS.getObject(itsPrimerCol[t][r]);
                             rowInfo[t].add(CommonUtils.formatValue(obj));
                         }
                     }
                     
                     rowInfo[t].add("");
                     rowInfo[t].add("");
                     if(t==0)
                         rowInfo[t].add(new Integer(1));
                     else
                         rowInfo[t].add(new Integer(2));                     
                     rowInfo[t].add(new Integer(methylSeqType));
                     finalVect.add(rowInfo[t]);
                 }
                 
                 // As in the other version, the sense and antisense rows are already in finalVect,
                 // and changing them here changes the returned rows. Indexes 8 and 9 end up
                 // holding the lower of the internal and 3'-end hairpin and dimer values.
                 HashMap infoMap=getColNamesMap(0);
                 float senseHPDG=Math.min(dataRS.getFloat(getColumnName(infoMap,"SENSEHPDG3END")),
                                 dataRS.getFloat(getColumnName(infoMap,"SENSEHPDGINTR")));
                 rowInfo[0].set(8,CommonUtils.formatFloat(senseHPDG));
                 float senseDimer=Math.min(dataRS.getFloat(getColumnName(infoMap,"SENSEDIMERDG3END")),
                                     dataRS.getFloat(getColumnName(infoMap,"SENSEDIMERDGINTR")));
                 rowInfo[0].set(9,CommonUtils.formatFloat(senseDimer));
                 float antiHPDG=Math.min(dataRS.getFloat(getColumnName(infoMap,"ANTIHPDG3END")),
                                 dataRS.getFloat(getColumnName(infoMap,"ANTIHPDGINTR")));
                 rowInfo[1].set(8,CommonUtils.formatFloat(antiHPDG));
                 float antiDimer=Math.min(dataRS.getFloat(getColumnName(infoMap,"ANTIDIMERDG3END")),
                                     dataRS.getFloat(getColumnName(infoMap,"ANTIDIMERDGINTR")));
                 rowInfo[1].set(9,CommonUtils.formatFloat(antiDimer));
                 
                                 
                 // The product row has the same layout as in the single-argument version, with the
                 // sequence type added after the marker.
                 Vector prodArr=new Vector();
                 prodArr.add("Product");
                 //Setting the Pair Rating
                 prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PAIRRATING"))));
                 prodArr.add("");
                 prodArr.add("");                
                 //Product Length
                 prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODLENGTH"))));
                 prodArr.add("");
                 //Product Tm
                 prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODTM"))));
                 prodArr.add("");
                 prodArr.add("");
                 prodArr.add("");
                 prodArr.add("");
                 prodArr.add("");
                 //Optimal Ta
                 prodArr.add(CommonUtils.formatValue(dataRS.getObject(getColumnName(infoMap,"PRODTAOPT"))));
                 
                 //Min. Dimer DG
                 prodArr.add(CommonUtils.formatFloat(Math.min(dataRS.getFloat(getColumnName(infoMap,"CROSSDIMERDGINTR")),
             			dataRS.getFloat(getColumnName(infoMap,"CROSSDIMERDG3END")))));
                 prodArr.add(new Integer(3));
                 prodArr.add(new Integer(methylSeqType));
                 finalVect.add(prodArr);                
             }
             
         }    
         catch(Exception e)
         {
             e.printStackTrace();
         }
         return finalVect;
     }
  

    // highlights CG dinucleotides in red
    private String addHTMLTagsToBases(String value)
    {
        StringBuffer newValue=new StringBuffer();
        newValue.append("<HTML>");
        int i= 0;
        while(i<value.length() )
        {
            // The bounds test keeps charAt(i+1) inside the string, so a C at the last position is
            // copied without a tag.
            if(i+1<=value.length() -1 && value.charAt(i)=='C' && value.charAt(i+1)=='G')
            {
                newValue.append("<FONT Color = red>");
                newValue.append(value.charAt(i));
                // Moving past the G here, together with the step below, makes scanning resume
                // after the pair. "CGCG" therefore gives two separate red pairs.
                i++;
                newValue.append(value.charAt(i));
                newValue.append("</FONT>");
            }
            else
                newValue.append(value.charAt(i));
            
            i++;
        }//end while        
        newValue.append("</HTML>");
        return newValue.toString();
    }    
  
    /**
     * Returns the sense or antisense bases of the checked primer pair. The result is the empty
     * string when no checked row exists or the query fails. Only the first row is read.
     */
    public String getPrimerSeq(int seqNo, boolean senseValue)
    {
        String seq="";
        try
        {                        
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_BASES_QRY");                                                
            HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
            updateMap.put("#PP_CHECKED#","1");
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);         
            ResultSet baseRS=PAppDataBase.getDatabase().executeQuery(finalQry);
            if(baseRS.next())
            {
                if(senseValue)                
                    seq=baseRS.getString(getColumnName(0,"SENSESEQBASE"));
                else
                    seq=baseRS.getString(getColumnName(0,"ANTISEQBASE"));
            }
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        return seq;
    }    
    
    /**
     * Same as the overload above, but limited to one sequence type code, so it returns the bases
     * of the checked pair of, for example, the methylated pair type.
     */
    public String getPrimerSeq(int seqNo, int methylPrimerSeqType, boolean senseValue)
    {
        String seq="";        
        try
        {
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_BASES_QRY_WITH_TYPE");
          
            HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
            updateMap.put("#PP_CHECKED#","1");
            updateMap.put("#METHYLSEQTYPE#",methylPrimerSeqType + "");
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
            
            ResultSet baseRS=PAppDataBase.getDatabase().executeQuery(finalQry);
            if(baseRS.next())
            {
                if(senseValue)                
                    seq=baseRS.getString(getColumnName(0,"SENSESEQBASE"));
                else
                    seq=baseRS.getString(getColumnName(0,"ANTISEQBASE"));
            }
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        return seq;
    }

    /**
     * Gets the alternate primer pair numbers for the sequence from the TaqMan module and returns
     * the rows of those pairs.
     */
    public ResultSet getAlternateRS(int seqNo)
    {
    	List probeAlternatePrimerPNoList = 
    							DBModuleFactory.getMethylTaqManModuleInstance().getAlternatePrimerNoList(seqNo);

    	return getMethylTaqManPrimerRS(seqNo,probeAlternatePrimerPNoList);
    }

    /**
     * The pair numbers are formatted as a tuple and placed in #PPNOS_STR#. The ResultSet is
     * returned unread, so the caller consumes it.
     */
    public ResultSet getMethylTaqManPrimerRS(int seqNo,List probePPairTypeList)
    {       
    	String str = "";
    	str = CommonUtils.formatAsTuple(probePPairTypeList);
    	        
        String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ALT_PROPS_QRY");       
        
        HashMap updateMap = new HashMap();           
		updateMap.put("#SEQNO#",seqNo + "");
		updateMap.put("#PPNOS_STR#",str);
		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
        return PAppDataBase.getDatabase().executeQuery(finalQry);
    }

    
    /**
     * Returns the number of the checked primer pair, or -1 when no checked row exists. The query
     * runs outside the try block, so only failures while reading the row are caught here.
     */
    public int getPrimerPairNum(int seqNo)
    {
        int num=-1;        
        String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_PPNO_QRY");
        
        HashMap updateMap = new HashMap();           
		updateMap.put("#SEQNO#",seqNo + "");
		updateMap.put("#PP_CHECKED#","1");
		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);        
        ResultSet pairRS=PAppDataBase.getDatabase().executeQuery(finalQry);        
        try
        {
            if(pairRS.next())
                num=pairRS.getInt(getColumnName(0,"PRIMERPAIRNO"));
            
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        return num;
    }     
    
    //Get the Best type primerpair
    public PrimerPair getPrimerPair( int seqNo, int methylSeqType )
    {
        PrimerPair pair=new PrimerPair();        
        try
        {  
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,
            		"GET_BEST_PROPS_ON_STRAND_TYPE_QRY");
            
            HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
    		updateMap.put("#PP_CHECKED#","1");
    		updateMap.put("#SEQTYPE#",methylSeqType + "");
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);             
            ResultSet pairRS=PAppDataBase.getDatabase().executeQuery(finalQry);            
            if(pairRS.next())
                pair = getPrimerPair(pairRS);                
            else
                pair.setPrimerPairNo(-1);                
            
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        return pair;
    }  
    
    //GET THE BEST PRIMERPAIR
    public PrimerPair getPrimerPair(int seqNo)
    {
    	PrimerPair pair=new PrimerPair();        
    	try
    	{              
    		String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_PROPS_QRY");            
    		HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
    		updateMap.put("#PP_CHECKED#","1");
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
              
    		ResultSet pairRS = PAppDataBase.getDatabase().executeQuery(finalQry);          
    		if(pairRS.next())
    			pair = getPrimerPair(pairRS);                          
          
    	}
    	catch(SQLException se)
    	{
    		se.printStackTrace();
    	}
    	return pair;
    }     

    /**
     * Runs the same statement twice: first it clears the flag (0) on the old pair, then it sets it
     * (1) on the new one. Because the set comes second, passing the same number for both leaves
     * that pair selected.
     */
    public void updateSelectedPrimerPair(int seqNo, int oldPNo, int newPNo)
    {
        try
        {                       
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY");            
            PreparedStatement preparedStatement=PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement.setInt(1,0);            
            preparedStatement.setInt(2,seqNo);
            preparedStatement.setInt(3,oldPNo);
            preparedStatement.executeUpdate();
            PreparedStatement preparedStatement2=PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement2.setInt(1,1);            
            preparedStatement2.setInt(2,seqNo);
            preparedStatement2.setInt(3,newPNo);
            preparedStatement2.executeUpdate();
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
    }  
    
    /**
     * STEP1 runs once for each of the strand's three type codes, and only then does STEP2 bind the
     * set's methylated, unmethylated and untreated pair numbers to their type codes. Keeping this
     * order means the selection rules in STEP1 are applied before the new pairs are marked.
     */
    public void updateSelectedPrimerPairNo(int seqNo, 
    											MethylAssayPrimerPairSet ppairSet, 
    											int methylStrandOligoType)
    {
        try
        {                       
            String query = PAppDataBase.getQueryManager()
            									.getQuery(itsSectionName,
            									"UPDATE_CHK_PROPS_QRY_BASED_ON_TYPE_STEP1");
            List list = new ArrayList();
	    	if(methylStrandOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
		    	list.add(new Integer(IAppParameters.ME_SENSE_STRAND));
		    	list.add(new Integer(IAppParameters.UM_SENSE_STRAND));
		    	list.add(new Integer(IAppParameters.UT_SENSE_STRAND));	    		    	
	    	}else if(methylStrandOligoType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
		    	list.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
		    	list.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));	    	
		    	list.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));	    		    	
	    	}
            
            // The list must hold the three codes of a sense or antisense type, since STEP2 below
            // reads positions 0, 1 and 2.
            for(int i = 0; i<list.size(); i++){
            	PreparedStatement preparedStatement =
	            	PAppDataBase.getDatabase().getPreparedStatement(query);            
	            preparedStatement.setInt(1,seqNo);            
	            preparedStatement.setInt(2,((Integer)list.get(i)).intValue());
                preparedStatement.executeUpdate();
            }
            
            query = PAppDataBase.getQueryManager()
			    	  .getQuery(itsSectionName,
			    			  "UPDATE_CHK_PROPS_QRY_BASED_ON_TYPE_STEP2");
            
            PreparedStatement preparedStatement =
            	PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement.setInt(1,seqNo);            
            preparedStatement.setInt(2,ppairSet.getMPPairNo());
            preparedStatement.setInt(3,((Integer)list.get(0)).intValue());
            preparedStatement.executeUpdate();

            
            preparedStatement =
            	PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement.setInt(1,seqNo);            
            preparedStatement.setInt(2,ppairSet.getUMPPairNo());
            preparedStatement.setInt(3,((Integer)list.get(1)).intValue());
            preparedStatement.executeUpdate();
            
            
            preparedStatement =
            	PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement.setInt(1,seqNo);            
            preparedStatement.setInt(2,ppairSet.getUTPPairNo());
            preparedStatement.setInt(3,((Integer)list.get(2)).intValue());
            preparedStatement.executeUpdate();

        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
    }  
    
    /**
     * Stores an error message for the sequence through UPDATE_ERR_QRY, binding the message first
     * and the sequence number second. A failure is only printed.
     */
    public void addPrimerSearchError(int seqNo,String errorMsg)
    {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_ERR_QRY"); 
        
        int updateOk = 0;
        try
        {
        	PreparedStatement preparedStatement=PAppDataBase.getDatabase().getPreparedStatement(query);
        	preparedStatement.setString(1, errorMsg);
        	preparedStatement.setInt(2,seqNo);
        	preparedStatement.executeUpdate();
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }    
    }
    
    /**
     * Same as above, with the search strand type bound as a third slot, so the message is stored
     * for that strand.
     */
    public void addPrimerSearchError(int seqNo,String errorMsg, int methylSearchStrandType)
    {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"UPDATE_ERR_QRY_WITH_TYPE"); 
        
        int updateOk = 0;
        try
        {
        	PreparedStatement preparedStatement=PAppDataBase.getDatabase().getPreparedStatement(query);
        	preparedStatement.setString(1, errorMsg);
        	preparedStatement.setInt(2,seqNo);
        	preparedStatement.setInt(3, methylSearchStrandType);
        	preparedStatement.executeUpdate();
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }        
    }
    
    /**
     * Returns the METHYLPRIMERERROR text of the first matching row. The result is the empty string
     * when there is no row, and null when the column holds SQL NULL, as JDBC getString does.
     */
    public String getSearchError(int seqNo)
    {
        String err="";        
        try
        {                        
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_ERR_QRY");                                                
            HashMap updateMap = new HashMap();           
    		updateMap.put("#SEQNO#",seqNo + "");
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);    
            ResultSet primerSearchErrorRS=PAppDataBase.getDatabase().executeQuery(finalQry);
            if(primerSearchErrorRS.next())
                err=primerSearchErrorRS.getString("METHYLPRIMERERROR");
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
        return err;
    }
    
    /**
     * Export query for the checked pairs of the chosen sequences. The column tuple has its
     * parentheses turned into spaces, which makes it a bare column list, while the sequence tuple
     * keeps them to form a parenthesised list. Returns null if building or running the query
     * fails. Otherwise the unread ResultSet belongs to the caller.
     */
    public ResultSet getExportRS(List selectedResList, List seqNoList)
    {
        ResultSet rs=null;
        try
        {            
            String colsSet=CommonUtils.formatAsTuple(selectedResList).replace('(',' ').replace(')',' ');            
            String seqSet=CommonUtils.formatAsTuple(seqNoList);            
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_PROPS_QRY");                 
            
            HashMap updateMap = new HashMap();           
    		updateMap.put("#COLUMNSSET#",colsSet);
    		updateMap.put("#PP_CHECKED#","1");
    		updateMap.put("#SEQNOSET#",seqSet);
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap); 
    		
            rs=PAppDataBase.getDatabase().executeQuery(finalQry);                        
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return rs;
    }    
    
    /**
     * Same column and sequence handling as getExportRS but runs EXPORT_ERROR_QRY and does not
     * filter on the checked flag.
     */
    public ResultSet getExportErrorRS(List selectedResList, List seqNoList)
    {
        ResultSet rs=null;
        try
        {            
            String colsSet=CommonUtils.formatAsTuple(selectedResList).replace('(',' ').replace(')',' ');            
            String seqSet=CommonUtils.formatAsTuple(seqNoList);            
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_ERROR_QRY");                 
                        
            HashMap updateMap = new HashMap();           
    		updateMap.put("#COLUMNSSET#",colsSet);
    		updateMap.put("#SEQNOSET#",seqSet);
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap); 
    		
            rs=PAppDataBase.getDatabase().executeQuery(finalQry);                                
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return rs;
    }
    
    /**
     * The entries of notStartedStatusList fill #SEQNOSET#, the same token the other exports fill
     * with sequence numbers, and the result goes to EXPORT_NOTPERF_QRY.
     */
    public ResultSet getExportNotPerfRS(List selectedResList, List notStartedStatusList)
    {
        ResultSet rs=null;
        try
        {            
            String colsSet=CommonUtils.formatAsTuple(selectedResList).replace('(',' ').replace(')',' ');            
            String seqSet=CommonUtils.formatAsTuple(notStartedStatusList);            
            String query=PAppDataBase.getQueryManager().getQuery(itsSectionName,"EXPORT_NOTPERF_QRY");                 
            
            HashMap updateMap = new HashMap();           
    		updateMap.put("#COLUMNSSET#",colsSet);
    		updateMap.put("#SEQNOSET#",seqSet);
    		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap); 
    		
            rs=PAppDataBase.getDatabase().executeQuery(finalQry);                                
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return rs;
    }
    
    /**
     * Returns the checked pair's sense Tm, antisense Tm and optimal Ta, in that order, from the
     * first row. The list is empty when no row exists or the query fails.
     */
    public List getPrimerValuesList(int seqNo)
    {
        String query = PAppDataBase.getQueryManager().getQuery(itsSectionName,"GET_BEST_PROPS_QRY");
        
		HashMap updateMap = new HashMap();           
		updateMap.put("#SEQNO#",seqNo + "");
		updateMap.put("#PP_CHECKED#","1");
		String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap); 
        
        List finalList = new ArrayList();
        try
        {
            ResultSet primerRS = PAppDataBase.getDatabase().executeQuery(finalQry);
            if(primerRS.next())
            {
            	finalList.add(primerRS.getObject("SENSETM"));
            	finalList.add(primerRS.getObject("ANTITM"));
            	finalList.add(primerRS.getObject("PRODTAOPT"));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }    	
    	
    	
        return finalList;
    }
    
    /**
     * Returns every primer pair stored for the sequence with the given sequence type code, each
     * with its CG counts. Reading stops at the first error, and the pairs read up to then are
     * returned.
     */
    public List getAllPrimerPairsListForStrand(int seqNo, int methylStrandType){
    	List primerPairList = new ArrayList();        
        try{
            String query = PAppDataBase.getQueryManager().getQuery(
									    			itsSectionName,
									    			"GET_ALL_PROPS_QRY_WITH_TYPE");           
	        
			HashMap updateMap = new HashMap();           
			updateMap.put("#SEQNO#",seqNo + "");
			updateMap.put("#METHYLSEQTYPE#", methylStrandType+"");
			String finalQry = PAppDataBase.getQueryManager().getQuery(query,updateMap);
	
			ResultSet primerPairRS = PAppDataBase.getDatabase().executeQuery(finalQry);
            while(primerPairRS.next())
            	primerPairList.add(getPrimerPair(primerPairRS));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }    	
        return primerPairList;
    }


    
    /**
     * Builds the table of primer-pair sets for one strand. Each set gives a blank numbered row,
     * then one row for each of its methylated, unmethylated and untreated pairs. The sets are read
     * first, then the three pair maps are built from them, and each set's pair numbers are looked
     * up in those maps. For example, two sets whose pairs are all found give eight rows.
     */
    public Vector getPrimerPairSetDataVector(int seqNo, int orientationIndex, 
    											String primerPNoStr){
    	List headingList = new ArrayList();
    	int oStrandType = orientationIndex;
    	int _seqNo = seqNo;
    	String _primerPNoStr = primerPNoStr;
    	
    	// The headings are in the same methylated, unmethylated, untreated order as the maps
    	// returned by getPrimerPairMapList, so headingList.get(k) matches map k.
    	if(oStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE){
	    	headingList.add(MenuBundle.getValue("METHYLATED_STRAND_SENSE"));
	    	headingList.add(MenuBundle.getValue("UNMETHYLATED_STRAND_SENSE"));
	    	headingList.add(MenuBundle.getValue("UNTREATED_STRAND_SENSE"));	    		    	
    	}else if(oStrandType == IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE){
	    	headingList.add(MenuBundle.getValue("METHYLATED_STRAND_ANTI"));
	    	headingList.add(MenuBundle.getValue("UNMETHYLATED_STRAND_ANTI"));	    	
	    	headingList.add(MenuBundle.getValue("UNTREATED_STRAND_ANTI"));	    		    	
    	}

    	List ppSetList = 
    						getMethylAssayPrimerPairSetList(
    												_seqNo,
													_primerPNoStr,
													oStrandType); 
    	List primerPairMapList = 
			getPrimerPairMapList(ppSetList, oStrandType, _seqNo);		
								
		Iterator ppSetListIt = ppSetList.iterator();    	
    	
    	int primerPairNo = -1;
    	
    	Vector dataVect= new Vector();
    	Vector primerPairRowVect = new Vector();
		// The three maps are read by position, so the strand type must be sense or antisense for
		// getPrimerPairMapList to return all three.
		HashMap mpPPairMap = (HashMap)primerPairMapList.get(0);
		HashMap umpPPairMap = (HashMap)primerPairMapList.get(1);
		HashMap utpPPairMap = (HashMap)primerPairMapList.get(2);		
		Object obj = null;
		
		String primerTypeStr = "";
		int rowCnt = 1;
		int psetNo = -1;
		int checked = -1;
		int index =0;
		
		while(ppSetListIt.hasNext()){
			MethylAssayPrimerPairSet methylAssayPPairSet = 
								(MethylAssayPrimerPairSet)ppSetListIt.next();
			boolean isChecked;
			// A set counts as checked only when its flag equals IAppParameters.CHECKED. Every row
			// of the set then carries that state.
			if(methylAssayPPairSet.getChecked()==IAppParameters.CHECKED)
				isChecked= true;
			else
				isChecked= false;
			
			psetNo = methylAssayPPairSet.getPPairSetNo();
			//FOR THE BLANK ROW WE NEED JUST THE INDEX TO BE DISPLAYED
			dataVect.add(getBlankRowVector(rowCnt++,psetNo,isChecked));						
			   		
			int mPPairNo = methylAssayPPairSet.getMPPairNo();
			// methylated strand
			obj = mpPPairMap.get(new Integer(mPPairNo));
			// A pair number that is missing from the map adds no row, so a set can show fewer than
			// three pair rows.
			if(obj != null){
				primerPairRowVect = 
					getPrimerPairRowVector((PrimerPair)obj,
										(String)headingList.get(0),psetNo,isChecked);
				dataVect.add(primerPairRowVect);
			}
			primerPairRowVect = new Vector();
			// unmethylated strand
			int umPPairNo = methylAssayPPairSet.getUMPPairNo();
			obj = umpPPairMap.get(new Integer(umPPairNo));
			if(obj != null){
				primerPairRowVect = 
					getPrimerPairRowVector((PrimerPair)obj,
										(String)headingList.get(1),psetNo,isChecked);
				dataVect.add(primerPairRowVect);
			}
			primerPairRowVect = new Vector();
			// untreated strand
			int utPPairNo = methylAssayPPairSet.getUTPPairNo();
			obj = utpPPairMap.get(new Integer(utPPairNo));
			if(obj != null){
				primerPairRowVect = 
					getPrimerPairRowVector((PrimerPair)obj,
										(String)headingList.get(2),psetNo,isChecked);
				dataVect.add(primerPairRowVect);
			}
			primerPairRowVect = new Vector();
		} //end of pairset while...
    	return dataVect;
    }
    
    /**
     * Row layout: the numbered index cell at position 0, eleven empty cells at 1 to 11, and the
     * set number at 12. This matches the 13-entry pair rows, so the set number is always last.
     */
    public Vector getBlankRowVector(int index, int psetNo, boolean isChecked){    	
    	Vector blankPrimerRow = new Vector();
		// ROWINDEX STRING
    	StructureOligoData rowIndexSOData=new StructureOligoData();
    	rowIndexSOData.setUpperVal(index + "."); 
    	rowIndexSOData.setMidVal(" ");
    	rowIndexSOData.setLowerVal(" ");
    	// The checked state is stored as IAppParameters.CHECKED or UNCHECKED, the same values the
    	// pair rows use.
    	if(isChecked)
    		rowIndexSOData.setChecked(IAppParameters.CHECKED);
    	else
    		rowIndexSOData.setChecked(IAppParameters.UNCHECKED);
    	rowIndexSOData.setCompFlag(true);
    	
		blankPrimerRow.add(rowIndexSOData);            // 0
		blankPrimerRow.add(new StructureOligoData());   // 1
		blankPrimerRow.add(new StructureOligoData()); // 2
		blankPrimerRow.add(new StructureOligoData());  // 3
		blankPrimerRow.add(new StructureOligoData());         // 4
		blankPrimerRow.add(new StructureOligoData());// 5
		blankPrimerRow.add(new StructureOligoData());         // 6
		blankPrimerRow.add(new StructureOligoData());// 7
		blankPrimerRow.add(new StructureOligoData());         // 8
		blankPrimerRow.add(new StructureOligoData());// 9
		blankPrimerRow.add(new StructureOligoData());         // 10
		blankPrimerRow.add(new StructureOligoData());// 11
		blankPrimerRow.add(new Integer(psetNo));
		return blankPrimerRow;
    }    
    
	/**
	 * Builds one display row for a pair. In each cell the upper value is the sense primer, the
	 * middle value is the antisense primer, and the lower value is the pair or product figure
	 * where there is one. The row ends with the pair number and then the set number. If an
	 * exception occurs, it is printed and the partly filled row is returned.
	 */
	protected Vector getPrimerPairRowVector(PrimerPair primerPair,
			String methylStrandOligoType, int pset, boolean isChecked) {
		int pairSetNo = pset;
		String strandOligoType = methylStrandOligoType;
		// The checked state is written onto the PrimerPair object itself, and every cell below
		// copies it from there with getChecked.
		if(isChecked)
			primerPair.setChecked(IAppParameters.CHECKED);
		else
			primerPair.setChecked(IAppParameters.UNCHECKED);	
		
		Object obj = null;
		StructureOligoData rowIndexSOData = null;
		StructureOligoData primerIndexSOData = null;
		StructureOligoData senseSOData = null;
		StructureOligoData antiSenseSOData = null;
		StructureOligoData lengthSOData = null;
		StructureOligoData tmSOData    = null;
		StructureOligoData cgCountSOData = null;
		StructureOligoData gcPerSOData   = null;
		StructureOligoData hpdgSOData    = null;
		StructureOligoData dimerSOData   = null;	
		StructureOligoData crossDimerSOData = null;				
		
		Integer primerPairNoIntObj = null;
		Vector oneRowPrimerPairSOVect = new Vector();
		
    	try{
		    	// Ratings
		    	rowIndexSOData = new StructureOligoData();
		    	
		    	rowIndexSOData.setUpperVal(CommonUtils.formatFloat(primerPair.getSensePrimer().getRating()),true);
		    	rowIndexSOData.setMidVal(CommonUtils.formatFloat(primerPair.getAntiSensePrimer().getRating()),false);
		    	rowIndexSOData.setLowerVal(CommonUtils.formatFloat(primerPair.getPairRating()));
		    	rowIndexSOData.setChecked(primerPair.getChecked());
		    	
		    	primerPairNoIntObj = new Integer(primerPair.getPrimerPairNo());
		    	// Bases
		    	primerIndexSOData=new StructureOligoData();
		    	primerIndexSOData.setUpperVal(primerPair.getSensePrimer().getBases(),true);
		    	primerIndexSOData.setMidVal(primerPair.getAntiSensePrimer().getBases(),false);
		    	primerIndexSOData.setLowerVal("  ");
		    	primerIndexSOData.setChecked(primerPair.getChecked());
		    	primerIndexSOData.setCompFlag(true);
				    	
				    	
			    	//Start Pos
		    	senseSOData = new StructureOligoData();
		    	senseSOData.setUpperVal(Integer.toString(primerPair.getSensePrimer().getstartPos()),true);
		    	senseSOData.setMidVal(Integer.toString(primerPair.getAntiSensePrimer().getstartPos()),false);
		    	senseSOData.setLowerVal("  ");
		    	senseSOData.setChecked(primerPair.getChecked());	    	
		    	    	
		    	int senseDataLen = primerPair.getSensePrimer().getLength();
		    	int antiSenseDataLen = primerPair.getAntiSensePrimer().getLength();
		    	int prodDataLen = primerPair.getProdLength();
		    	
		    	lengthSOData = new StructureOligoData();
		    	lengthSOData.setUpperVal(Integer.toString(senseDataLen),true);
		    	lengthSOData.setMidVal(Integer.toString(antiSenseDataLen),false);
		    	lengthSOData.setLowerVal(Integer.toString(prodDataLen));
		    	lengthSOData.setChecked(primerPair.getChecked());
		    	
		    	cgCountSOData = new StructureOligoData();
		    	cgCountSOData.setUpperVal(Integer.toString(primerPair.getSensePrimer().getCGDiNucleotideCount()),true);
		    	cgCountSOData.setMidVal(Integer.toString(primerPair.getAntiSensePrimer().getCGDiNucleotideCount()),false);
		    	cgCountSOData.setLowerVal("  ");
		    	cgCountSOData.setChecked(primerPair.getChecked());
		    	
		    	tmSOData = new StructureOligoData();
		    	tmSOData.setUpperVal(CommonUtils.formatFloat(primerPair.getSensePrimer().getTm()),true);
		    	tmSOData.setMidVal(CommonUtils.formatFloat(primerPair.getAntiSensePrimer().getTm()),false);
		    	tmSOData.setLowerVal(CommonUtils.formatFloat(primerPair.getProdTm()));
		    	tmSOData.setChecked(primerPair.getChecked());
		    	
		    	gcPerSOData = new StructureOligoData();
		    	gcPerSOData.setUpperVal(CommonUtils.formatFloat(primerPair.getSensePrimer().getGCPer()),true);
		    	gcPerSOData.setMidVal(CommonUtils.formatFloat(primerPair.getAntiSensePrimer().getGCPer()),false);
		    	gcPerSOData.setLowerVal("  ");
		    	gcPerSOData.setChecked(primerPair.getChecked());
		    	
		    	// Hairpin, dimer and cross-dimer cells show the lower of the internal and 3'-end
		    	// values. For example, an internal value of -2.1 and a 3'-end value of -4.0 show
		    	// as -4.0.
		    	float senseHpdg = Math.min(
		    			primerPair.getSensePrimer().getHPDgIntr(),
		    			primerPair.getSensePrimer().getHPDg3End());
		    	float antiSenseHpdg = Math.min(
		    			primerPair.getAntiSensePrimer().getHPDgIntr(),
		    			primerPair.getAntiSensePrimer().getHPDg3End());
		    	
		    	hpdgSOData = new StructureOligoData();
		    	hpdgSOData.setUpperVal(CommonUtils.formatFloat(senseHpdg),true);
		    	hpdgSOData.setMidVal(CommonUtils.formatFloat(antiSenseHpdg),false);
		    	hpdgSOData.setLowerVal(" ");
		    	hpdgSOData.setChecked(primerPair.getChecked());
		    	
		    	float senseDimerDg = Math.min(
		    			primerPair.getSensePrimer().getDimerDgIntr(),
		    			primerPair.getSensePrimer().getDimerDg3End());
		    	float antiSenseDimerDg = Math.min(
		    			primerPair.getAntiSensePrimer().getDimerDgIntr(),
		    			primerPair.getAntiSensePrimer().getDimerDg3End());
	
		    	dimerSOData = new StructureOligoData();
		    	dimerSOData.setUpperVal(CommonUtils.formatFloat(senseDimerDg),true);
		    	dimerSOData.setMidVal(CommonUtils.formatFloat(antiSenseDimerDg),false);
		    	dimerSOData.setLowerVal(" ");
		    	dimerSOData.setChecked(primerPair.getChecked());

		    	float crossDimerDGIntr=primerPair.getCrossDimerDgIntr();
				float crossDimerDG3End=primerPair.getCrossDimerDg3End();

				float crossDimerDg =	Math.min(
						crossDimerDGIntr,crossDimerDG3End	);
				
				
				crossDimerSOData = new StructureOligoData();
				crossDimerSOData.setUpperVal(" ");
				crossDimerSOData.setMidVal(" ");
				crossDimerSOData.setLowerVal(CommonUtils.formatFloat(crossDimerDg));
				crossDimerSOData.setChecked(primerPair.getChecked());
				

		    	// Strand heading
		    	StructureOligoData pairNameSOData=new StructureOligoData();
		    	pairNameSOData.setUpperVal(" ");
		    	pairNameSOData.setMidVal(strandOligoType);
		    	pairNameSOData.setLowerVal(" ");
		    	pairNameSOData.setChecked(primerPair.getChecked());
		    	pairNameSOData.setCompFlag(true);
		    	
		    	// The strand heading comes first, so the column order is: heading, ratings, bases,
		    	// start positions, then the lengths and the other values.
		    	oneRowPrimerPairSOVect.add(pairNameSOData);
		    	oneRowPrimerPairSOVect.add(rowIndexSOData);
		    	oneRowPrimerPairSOVect.add(primerIndexSOData);
		    	oneRowPrimerPairSOVect.add(senseSOData);
		    	
		    	if (obj!=null) {
			    	oneRowPrimerPairSOVect.add(obj);	
		    	}
		    	
		    	oneRowPrimerPairSOVect.add(lengthSOData);
		    	oneRowPrimerPairSOVect.add(cgCountSOData);
		    	oneRowPrimerPairSOVect.add(tmSOData);
		    	oneRowPrimerPairSOVect.add(gcPerSOData);
		    	oneRowPrimerPairSOVect.add(hpdgSOData);
		    	oneRowPrimerPairSOVect.add(dimerSOData);
		    	oneRowPrimerPairSOVect.add(crossDimerSOData);
		    	oneRowPrimerPairSOVect.add(primerPairNoIntObj);
		    	oneRowPrimerPairSOVect.add(new Integer(pairSetNo));
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		}
    		return oneRowPrimerPairSOVect ; 
    }
    
	/**
	 * constructs a PrimerPair obj. from the result set and adds the
	 * CG dinucleotide counts of both primers.
	 */
	protected PrimerPair getPrimerPair(ResultSet resultSet)
			throws SQLException {
		
		PrimerPair pair = null;
		pair = super.getPrimerPair(resultSet);
		// The column-name map with key 0 is the same one the display methods use, so the CG counts
		// come from the same SENSECGCOUNT and ANTISENSECGCOUNT columns written by add.
		HashMap colsMap=getColNamesMap(0);

		pair.getSensePrimer().setCGDiNucleotideCount(
                resultSet.getInt(getColumnName(colsMap,"SENSECGCOUNT")));
		pair.getAntiSensePrimer().setCGDiNucleotideCount(
                resultSet.getInt(getColumnName(colsMap,"ANTISENSECGCOUNT")));
		
		return pair;
	}

	/**
	 * Looks up the pair set with number pIndex for the strand, then marks that set's three pairs
	 * through updateSelectedPrimerPairNo.
	 */
	public void updateSelectedPrimerPairIndex(int seqNo, 
			int pIndex, int methylStrandOligoType) {
		MethylAssayPrimerPairSet pairSet = 
			getMethylAssayPrimerPairSet(seqNo, pIndex, methylStrandOligoType);
		updateSelectedPrimerPairNo(seqNo, pairSet, methylStrandOligoType);	
	}

	/**
	 * STEP1 binds the sequence and the new set number. STEP2 then binds the sequence, the old
	 * number and the new number. The two steps run in this order, each as its own statement.
	 */
	public void updateSelectedPrimerPairSetNo(int seqNo, int oldPSetIndex, int newPSetIndex)
    {
        try
        {                       
            String query=PAppDataBase.getQueryManager()
            						.getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY_ON_PRIMERSET_STEP1");            
            PreparedStatement preparedStatement=
            						PAppDataBase.getDatabase().getPreparedStatement(query);            
            preparedStatement.setInt(1,seqNo);            
            preparedStatement.setInt(2,newPSetIndex);
            preparedStatement.executeUpdate();
           
            query=PAppDataBase.getQueryManager()
			.getQuery(itsSectionName,"UPDATE_CHK_PROPS_QRY_ON_PRIMERSET_STEP2");            
	        preparedStatement=
	        PAppDataBase.getDatabase().getPreparedStatement(query);            
	        preparedStatement.setInt(1,seqNo); 
	        preparedStatement.setInt(2,oldPSetIndex);
            preparedStatement.setInt(3,newPSetIndex);
            preparedStatement.executeUpdate();
        }
        catch(SQLException se)
        {
            se.printStackTrace();
        }
    }

	
	/**
	 * Updates the set flags first, then the pair flags of the chosen set. It then asks the CpG
	 * island module for the sequence's search-type map for this strand and calls
	 * updateSearchStatus with it and false.
	 */
	public void replacePrimerSet(int seqNo, int selectedSetIndex, 
				int methylOligoStrandType) {
		updateSelectedPrimerPairSetNo(seqNo, selectedSetIndex,
				methylOligoStrandType);
		updateSelectedPrimerPairIndex(seqNo, selectedSetIndex,
				methylOligoStrandType);
		Map map = DBModuleFactory.getCpGIslandModuleInstance().prepareSeqStrandSearchTypesMap(seqNo, 
				methylOligoStrandType);
		DBModuleFactory.getCpGIslandModuleInstance().updateSearchStatus(seqNo, map, false);			
	}
	
	
}
