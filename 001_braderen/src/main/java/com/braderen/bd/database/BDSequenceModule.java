/*
 * Adds, reads, copies and deletes stored nucleotide sequence records and the rows that hang off
 * each sequence number. Queries mostly come from named templates in the query manager, and
 * placeholder tags such as #SEQNO#, #PRIMERSTATUS# and #PROBESTATUS# are filled in before the text
 * is run. The inherited itsAppMode picks both the template and which status columns fill the tags,
 * so reads return different columns per search mode. Adding a sequence assigns its number first,
 * because the feature rows and the property row are both keyed on it. Deleting a sequence number
 * walks every dependent module from DBModuleFactory and then clears two more tables directly.
 */
package com.braderen.bd.database;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.sequence.database.SequenceModule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BDSequenceModule extends SequenceModule
{

    /**
     * Synchronized on this module, so calls on the same instance run one at a time between the
     * accession check, taking the next number and the insert.
     */
    public synchronized void addSequence(NSequence sequence) throws SQLException
    {
        // A rejected accession writes nothing at all: no number is taken, no features are added
        // and no row is inserted; the else branch only appends a message.
        if(isValidAccnNo(sequence.getAccNo()))
        {
            // The number must be set on the sequence before the feature calls below, since both
            // addFeatures and setDefFeatureSel are keyed on it.
            sequence.setSeqNo(nextSeqNo());
            // The returned flag is kept until parameter 14 is bound further down, where it picks
            // between the sequence's SNP status and the default status.
            boolean transfersuccess = DBModuleFactory.getSeqFeatureModule().addFeatures(sequence.getSeqNo() ,sequence.getFeatureList() );

            //transfersuccess will be true in case FEATURES are transferred to database...
            DBModuleFactory.getSeqFeatureModule().setDefFeatureSel(sequence.getSeqNo() );

            // The insert template has 28 positional parameters. They are bound out of order here
            // (2 and 14 late), which is fine as long as every position is set before executeUpdate
            // runs.
            String strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "ADD_PROPS_QRY");
            PreparedStatement preparedStmt = PAppDataBase.getDatabase().getPreparedStatement(strQry);

            preparedStmt.setInt(1, sequence.getSeqNo());
            preparedStmt.setInt(3, sequence.getOriginalFormat());
            preparedStmt.setString(4, sequence.getDefinition());
            preparedStmt.setInt(5, sequence.getSource());
            // Parameter 6 stores the base count, taken from the length of the same bases whose
            // text goes into parameter 8.
            preparedStmt.setInt(6, sequence.getBases().length());
            preparedStmt.setInt(7, sequence.getGINo());


            // FASTA format gets a generated local accession number
            if (sequence.getOriginalFormat() == NSequence.FASTA)
            {
                // FASTA format stores an accession built from the new sequence number rather than
                // sequence.getAccNo(). The stored accession for those rows therefore differs from
                // the one that was checked above.
                preparedStmt.setString(2, nextLocalAccNo(sequence.getSeqNo() ));
            }
            else
            {
                preparedStmt.setString(2, sequence.getAccNo());
            }

            preparedStmt.setString(8, sequence.getBases().toString());


            // One not-performed status string, taken from SEARCH_STATUS at index NOT_PERF, starts
            // every search status column of the new row as not run.
            String defaultStatus = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
            preparedStmt.setString(9, defaultStatus);

            preparedStmt.setString(10, defaultStatus);
            preparedStmt.setString(11, defaultStatus);
            preparedStmt.setString(12, defaultStatus);
            preparedStmt.setString(13, defaultStatus);

            preparedStmt.setString(15, defaultStatus);
            preparedStmt.setString(16, defaultStatus);
            preparedStmt.setString(17, defaultStatus);
            preparedStmt.setString(18, defaultStatus);
            preparedStmt.setString(19, defaultStatus);
            preparedStmt.setString(20, defaultStatus);

            // Parameter 21 is the only column in the run that gets an empty string rather than the
            // default status.
            preparedStmt.setString(21, "");

            preparedStmt.setString(22, defaultStatus);
            preparedStmt.setString(23, defaultStatus);

            preparedStmt.setString(24, defaultStatus);
            preparedStmt.setString(25, defaultStatus);

            preparedStmt.setString(26, defaultStatus);
            preparedStmt.setString(27, defaultStatus);

            preparedStmt.setString(28, defaultStatus);



            // With transfersuccess true, the sequence's own SNP status is stored; with false,
            // parameter 14 gets the same not-performed status as the other columns.
            if(transfersuccess)
            {
                preparedStmt.setString(14, sequence.getSnpStatus());

            }else
            {
                preparedStmt.setString(14, defaultStatus);
            }

            // A failure here surfaces as SQLException to the caller. The features added above are
            // written by a separate module call, and this method does not undo them.
            preparedStmt.executeUpdate();

        }
        else
        {
            // The message is appended to the application's shared message document, ending with
            // the platform line separator so that consecutive messages stay on separate lines.
            PApplication.itsMessageDoc.appendException("Accession Number/Name: " + sequence.getAccNo() + " already exists." + System.getProperty("line.separator"));
        }
    }

    /**
     * Builds and runs the query for one sequence number in the current search mode. Any exception
     * is printed and null is returned, so callers must check for null. A mode outside the listed
     * cases falls to default and runs the template with its tags left unfilled.
     */
    public ResultSet getNewNSeqRS(int seqNo)
    {
        try
        {
            String strQry = "";
            // The methyl TaqMan mode uses its own template, and its case below fills a
            // #CPGISLANDSTATUS# tag in addition to the primer, probe and number tags.
            if(itsAppMode != IAppParameters.METHYLIGHT_TAQMAN_MODE ) strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_SEL_SEQ");
            else strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "METHYLTAQMAN_GET_SEL_SEQ");

            switch(itsAppMode)
            {
                case IAppParameters.BEACON_MODE: // primer beacon search
                    HashMap tagsMap1 = new HashMap();
                    tagsMap1.put("#PRIMERSTATUS#", getColumnName(0,"PRIMERSEARCHSTATUS"));
                    tagsMap1.put("#PROBESTATUS#", getColumnName(0,"BEACONSEARCHSTATUS"));
                    // The number is turned into text and placed straight into the query text by
                    // tag replacement, not bound as a parameter.
                    tagsMap1.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap1);
                    break;

                case IAppParameters.TAQMAN_MODE: // taqman primer probe search
                    HashMap tagsMap2 = new HashMap();
                    tagsMap2.put("#PRIMERSTATUS#", getColumnName(0,"TAQMANPRIMERSEARCHSTATUS"));
                    tagsMap2.put("#PROBESTATUS#", getColumnName(0,"PROBESEARCHSTATUS"));
                    tagsMap2.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap2);
                    break;

                case IAppParameters.ALPHA_MODE: // alpha probe primer search
                    HashMap tagsMap3 = new HashMap();
                    tagsMap3.put("#PRIMERSTATUS#", getColumnName(0,"ALPHAPRIMERSTATUS"));
                    tagsMap3.put("#PROBESTATUS#", getColumnName(0,"ALPHAPROBESTATUS"));
                    tagsMap3.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap3);
                    break;

                case IAppParameters.FRET_MODE: // FRET probe primer search
                    HashMap tagsMap4 = new HashMap();
                    tagsMap4.put("#PRIMERSTATUS#", getColumnName(0,"FRETPRIMERSTATUS"));
                    tagsMap4.put("#PROBESTATUS#", getColumnName(0,"FRETPROBESTATUS"));
                    tagsMap4.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap4);
                    break;
                // SYBR Green mode takes its primer status from SYBRPRIMERSTATUS but fills the
                // probe tag with BEACONSEARCHSTATUS, the same probe column as beacon mode.
                case IAppParameters.SYBRGREEN_MODE: // sybr primer search
                    HashMap tagsMap5 = new HashMap();
                    tagsMap5.put("#PRIMERSTATUS#", getColumnName(0,"SYBRPRIMERSTATUS"));
                    tagsMap5.put("#PROBESTATUS#", getColumnName(0,"BEACONSEARCHSTATUS"));
                    tagsMap5.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap5);
                    break;

                // For mode 8 this method maps to the METHYLTAQMAN columns, as getNSeqRS() does.
                case IAppParameters.METHYLIGHT_TAQMAN_MODE: // methyl taqman search
                    HashMap tagsMap6 = new HashMap();
                    tagsMap6.put("#CPGISLANDSTATUS#", getColumnName(0, "CPGISLANDSEARCHSTATUS"));
                    tagsMap6.put("#PRIMERSTATUS#", getColumnName(0, "METHYLTAQMANPRIMERSEARCHSTATUS"));
                    tagsMap6.put("#PROBESTATUS#", getColumnName(0, "METHYLTAQMANSEARCHSTATUS"));
                    tagsMap6.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap6);
                    break;

                case IAppParameters.SCORPION_MODE: // scorpion primer beacon search
                    HashMap tagsMap7 = new HashMap();
                    tagsMap7.put("#PRIMERSTATUS#", getColumnName(0,"SCORPIONPRIMERSEARCHSTATUS"));
                    tagsMap7.put("#PROBESTATUS#", getColumnName(0,"SCORPIONSEARCHSTATUS"));
                    tagsMap7.put("#SEQNO#", seqNo+"");
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap7);
                    break;


                default:

                    break;
            }

            // The result set is handed to the caller open; this method neither closes it nor reads
            // from it.
            return PAppDataBase.getDatabase().executeQuery(strQry);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Same mode-to-column mapping as getNewNSeqRS, but the templates have no #SEQNO# tag, so every
     * stored sequence comes back. It also returns null after printing any exception.
     */
    public ResultSet getNSeqRS()
    {
        try
        {
            String strQry = "";
            if(itsAppMode != IAppParameters.METHYLIGHT_TAQMAN_MODE ) strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_ALL_SEQ");
            else strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "METHYLTAQMAN_GET_ALL_SEQ");

            switch(itsAppMode)
            {
                case IAppParameters.BEACON_MODE: // primer beacon search
                    HashMap tagsMap1 = new HashMap();
                    tagsMap1.put("#PRIMERSTATUS#", getColumnName(0,"PRIMERSEARCHSTATUS"));
                    tagsMap1.put("#PROBESTATUS#", getColumnName(0,"BEACONSEARCHSTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap1);
                    break;

                case IAppParameters.TAQMAN_MODE: // taqman primer probe search
                    HashMap tagsMap2 = new HashMap();
                    tagsMap2.put("#PRIMERSTATUS#", getColumnName(0,"TAQMANPRIMERSEARCHSTATUS"));
                    tagsMap2.put("#PROBESTATUS#", getColumnName(0,"PROBESEARCHSTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap2);
                    break;

                case IAppParameters.ALPHA_MODE: // alpha probe primer search
                    HashMap tagsMap3 = new HashMap();
                    tagsMap3.put("#PRIMERSTATUS#", getColumnName(0,"ALPHAPRIMERSTATUS"));
                    tagsMap3.put("#PROBESTATUS#", getColumnName(0,"ALPHAPROBESTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap3);
                    break;

                case IAppParameters.FRET_MODE: // FRET probe primer search
                    HashMap tagsMap4 = new HashMap();
                    tagsMap4.put("#PRIMERSTATUS#", getColumnName(0,"FRETPRIMERSTATUS"));
                    tagsMap4.put("#PROBESTATUS#", getColumnName(0,"FRETPROBESTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap4);
                    break;
                case IAppParameters.SYBRGREEN_MODE: // sybr primer search
                    HashMap tagsMap5 = new HashMap();
                    tagsMap5.put("#PRIMERSTATUS#", getColumnName(0,"SYBRPRIMERSTATUS"));
                    tagsMap5.put("#PROBESTATUS#", getColumnName(0,"BEACONSEARCHSTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap5);
                    break;

                case IAppParameters.METHYLIGHT_TAQMAN_MODE: // methyl taqman search
                    HashMap tagsMap6 = new HashMap();
                    tagsMap6.put("#CPGISLANDSTATUS#", getColumnName(0, "CPGISLANDSEARCHSTATUS"));
                    // Mode 8 here reads the methyl TaqMan columns, as getNewNSeqRS does.
                    tagsMap6.put("#PRIMERSTATUS#", getColumnName(0, "METHYLTAQMANPRIMERSEARCHSTATUS"));
                    tagsMap6.put("#PROBESTATUS#", getColumnName(0, "METHYLTAQMANSEARCHSTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap6);
                    break;

                case IAppParameters.SCORPION_MODE: // scorpion primer beacon search
                    HashMap tagsMap7 = new HashMap();
                    tagsMap7.put("#PRIMERSTATUS#", getColumnName(0,"SCORPIONPRIMERSEARCHSTATUS"));
                    tagsMap7.put("#PROBESTATUS#",  getColumnName(0,"SCORPIONSEARCHSTATUS"));
                    strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap7);
                    break;

                default:

                    break;
            }

            return PAppDataBase.getDatabase().executeQuery(strQry);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other overload, this ignores itsAppMode: it always uses GET_MUX_SEQ and fills
     * only #SEQNO#, returning null on any exception.
     */
    public ResultSet getNSeqRS(int seqNo) {
        try {
            String strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_MUX_SEQ");
            HashMap tagsMap = new HashMap();
            tagsMap.put("#SEQNO#", seqNo + "");
            strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap);
            return PAppDataBase.getDatabase().executeQuery(strQry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The sequence row itself goes first, then the rows of each primer, probe, parameter, feature,
     * BLAST and CpG island module for the same number. There is no catch here, so an exception
     * from any call ends the chain at that point and later tables keep their rows.
     */
    public void delete(int seqNo)
    {
        deleteSequence(seqNo);
        DBModuleFactory.getBeaconPrimerModule().delete(seqNo);
        DBModuleFactory.getTaqManPrimerModule().delete(seqNo);
        DBModuleFactory.getAlphaPrimerModule().delete(seqNo);
        DBModuleFactory.getFRETPrimerModule().delete(seqNo);
        DBModuleFactory.getMethylTaqManPrimerModule().delete(seqNo);
        DBModuleFactory.getScorpionPrimerModuleInstance().delete(seqNo);

        DBModuleFactory.getTaqManModuleInstance().delete(seqNo);
        DBModuleFactory.getBeaconModuleInstance().delete(seqNo);
        DBModuleFactory.getFRETProbeModuleInstance().delete(seqNo);
        DBModuleFactory.getAlphaProbeModuleInstance().delete(seqNo);
        DBModuleFactory.getMethylTaqManModuleInstance().delete(seqNo);
        DBModuleFactory.getScorpBeaconModuleInstance().delete(seqNo);
        // The scorpion beacon module needs two calls, delete and deleteBeacon, for one number.
        DBModuleFactory.getScorpBeaconModuleInstance().deleteBeacon(seqNo);
        DBModuleFactory.getBlastModuleInstance().delete(seqNo);
        

        DBModuleFactory.getTemplateStructModule().delete(seqNo);
        DBModuleFactory.getSearchParamsModule().delete(seqNo);

        DBModuleFactory.getRCondModuleInstance().delete(seqNo);
        DBModuleFactory.getSYBRGreenPrimerModule().delete(seqNo);
        DBModuleFactory.getPrimerParameterModule().delete(seqNo);
        DBModuleFactory.getBeaconParameterModule().delete(seqNo);
        DBModuleFactory.getTaqManParameterModule().delete(seqNo);
        DBModuleFactory.getFRETParameterModule().delete(seqNo);
        DBModuleFactory.getMethylTaqManParameterModule().delete(seqNo);
        DBModuleFactory.getSeqFeatureModule().delete(seqNo);
        // The BLAST parameter module needs three calls: usage rows, its main rows, and methyl
        // parameter info.
        DBModuleFactory.getBlastParameterModule().deleteAllUsage(seqNo);
        DBModuleFactory.getBlastParameterModule().delete(seqNo);
        DBModuleFactory.getBlastParameterModule().deleteMethylParameterInfo(seqNo);
        // CpG island data is removed in three parts: island info, converted sequence info and
        // search info.
        DBModuleFactory.getCpGIslandModuleInstance().deleteCpGIslandInfo(seqNo);
        DBModuleFactory.getCpGIslandModuleInstance().deleteConvertedSequenceInfo(seqNo);
        DBModuleFactory.getCpGIslandModuleInstance().deleteSearchInfo(seqNo);
        DBModuleFactory.getMethylTaqManPrimerModule().deleteMethylPrimerPairSetResults(seqNo);
        DBModuleFactory.getMethylTaqManModuleInstance().deleteMethylProbeSetResults(seqNo);

        delOligoPersistInfo(seqNo);
    }

    /**
     * Runs the DELETE_QRY templates of PRIMERPARAMETERS and PRIMERPAIRINFO, each with #SEQNO#
     * filled, through executeUpdate.
     */
    private void delOligoPersistInfo(int seqNo)
    {
        String strQry;
        HashMap tmpMap;

        strQry = PAppDataBase.getQueryManager().getQuery("PRIMERPARAMETERS", "DELETE_QRY");

        // A fresh map is built for each template so that each replacement sees only the #SEQNO#
        // tag.
        tmpMap = new HashMap();
        tmpMap.put("#SEQNO#", seqNo +"");
        strQry = PAppDataBase.getQueryManager().getQuery(strQry, tmpMap);
        PAppDataBase.getDatabase().executeUpdate(strQry);

        strQry = PAppDataBase.getQueryManager().getQuery("PRIMERPAIRINFO", "DELETE_QRY");
        tmpMap = new HashMap();
        tmpMap.put("#SEQNO#", seqNo +"");
        strQry = PAppDataBase.getQueryManager().getQuery(strQry, tmpMap);
        PAppDataBase.getDatabase().executeUpdate(strQry);
    }



    /**
     * Copies the feature rows and feature selections of each source sequence onto its copy. The
     * two lists are paired by index, so seqNoList element i is copied to copiedSeqNoList element
     * i, and the elements must be Integer for the casts. An empty list on either side returns at
     * once without touching the database.
     */
    public void updateCopiedSeq(List seqNoList,List copiedSeqNoList)
    {
        try
        {
            if(seqNoList.size() == 0 || copiedSeqNoList.size() == 0) return;
            
            for(int i =0; i< seqNoList.size(); i++)
            {
                int seqNo = (Integer)seqNoList.get(i);
                int copiedSeqNo = (Integer)copiedSeqNoList.get(i);

                // These queries are built by string concatenation on the integer number, not
                // through the query manager templates.
                String strQry = "SELECT * FROM FEATUREINFO WHERE SEQNO = "+seqNo;

                ResultSet rslt = PAppDataBase.getDatabase().executeQuery(strQry);
                // These start values are only placeholders; each row read below overwrites all of
                // them before the insert.
                int featureno = -1;
                String featuretype = "";
                String featurename = "";
                String locdesc = "";
                int start = -1;
                int stop = -1;
                String bases ="";
                int sense = 1;
                String desc = "";
                boolean status = true;

                while(rslt.next())
                {
                    featureno  = rslt.getInt("FEATURENO");
                    featuretype  = rslt.getString("FEATURETYPE");
                    featurename   = rslt.getString("FEATURENAME");
                    locdesc   = rslt.getString("LOCATIONDESC");
                    start  = rslt.getInt("STARTPOS");
                    stop  =  rslt.getInt("ENDPOS");
                    bases =  rslt.getString("BASES");
                    sense =  rslt.getInt("SENSETYPE");
                    desc = rslt.getString("DESCRIPTION");
                    status =  rslt.getBoolean("STATUS");
                    // Insert the selected features with Masking, sense and antisense status from actual sequence to copied sequence
                    PreparedStatement insertStmt = PAppDataBase.getDatabase().getPreparedStatement(
                            "INSERT INTO FEATUREINFO VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
                    insertStmt.setInt(1, copiedSeqNo);
                    // FEATURENO is kept unchanged, so the selection rows copied below, which carry
                    // the same feature numbers, line up with the copied features.
                    insertStmt.setInt(2, featureno);
                    insertStmt.setString(3, featuretype);
                    insertStmt.setString(4, featurename);
                    insertStmt.setString(5, locdesc);
                    insertStmt.setInt(6, start);
                    insertStmt.setInt(7, stop);
                    insertStmt.setString(8, bases);
                    insertStmt.setInt(9, sense);
                    insertStmt.setString(10, desc);
                    insertStmt.setBoolean(11, status);
                    insertStmt.executeUpdate();
                }

                // Second pass: each FEATURESSELECTED row of the source is inserted again under the
                // copied number, keeping its feature number and MODE.
                strQry = "SELECT * FROM FEATURESSELECTED WHERE SEQNO = "+seqNo;

                rslt = PAppDataBase.getDatabase().executeQuery(strQry);
                int FeatureNo = -1;
                int mode = 1;

                while(rslt.next())
                {
                    FeatureNo = rslt.getInt("FEATURENO");
                    mode = rslt.getInt("MODE");
                    // Insert the selected features with Masking, (s)ense and (a)ntisense status from actual sequence to copied sequence
                    strQry = "INSERT INTO FEATURESSELECTED VALUES ("+copiedSeqNo+","+FeatureNo+","+mode+" )";
                    PAppDataBase.getDatabase().executeUpdate(strQry);
                }

            }

        }catch(Exception e)
        {
            // Any failure stops the remaining pairs. Rows already inserted for earlier pairs, or
            // earlier rows of the current pair, stay in place.
            e.printStackTrace();
        }

    }

    /**
     * Reads only the first row of GET_ORIGINALACCNO_QRY and uses column 1, falling back to column
     * 2 when column 1 is null or empty. For example, a row with a null first column and "X1" in
     * the second gives "X1". With no row or an exception, the result is "".
     */
    public String getOriginalAccNo(int seqNo)
    {
        String accno = "";

        try
        {
            String strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_ORIGINALACCNO_QRY");
            HashMap tagsMap = new HashMap();
            tagsMap.put("#SEQNO#", seqNo+"");
            strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap);
            ResultSet rslt = PAppDataBase.getDatabase().executeQuery(strQry);
            if(rslt.next())
            {
                accno = rslt.getString(1);
                if(accno == null || accno.isEmpty())
                {
                    accno = rslt.getString(2);
                }
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return accno;
    }

    /**
     * Returns the ACCNNO value of each row that CHECK_SEQNO_QRY finds for the given numbers. When
     * nothing matches, or reading fails partway, the list holds only what was read so far, which
     * may be empty.
     */
    public List checkSequenceNos(List seqNoList)
    {
        List tmpList = new ArrayList();

        String seqnolist = CommonUtils.formatAsTuple(seqNoList);
        // Brackets in the string from CommonUtils.formatAsTuple become parentheses for the #SEQNOLIST# tag. For
        // example, a text "[3, 7]" becomes "(3, 7)".
        seqnolist = seqnolist.replace('[','(');
        seqnolist = seqnolist.replace(']',')');

        String strQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "CHECK_SEQNO_QRY");
        HashMap tagsMap = new HashMap();
        tagsMap.put("#SEQNOLIST#", seqnolist);
        strQry = PAppDataBase.getQueryManager().getQuery(strQry, tagsMap);
        ResultSet rslt =   PAppDataBase.getDatabase().executeQuery(strQry);

        try
        {
            // Values are added with getObject, so the list holds whatever type the driver returns
            // for that column.
            while(rslt.next())
            {
                tmpList.add(rslt.getObject("ACCNNO"));
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return tmpList;
    }

    /**
     * Uses the same template as getOriginalAccNo but reads ACCNNO by name with no fallback column.
     * It returns "" when there is no row or on an exception, and may return null if the column
     * itself is null.
     */
    public String getAccNo(int seqNo)
    {
        String selQry = "";
        String accno = "";

        try
        {

            selQry = PAppDataBase.getQueryManager().getQuery("SEQUENCE", "GET_ORIGINALACCNO_QRY");
            HashMap tagsMap = new HashMap();
            tagsMap.put("#SEQNO#", seqNo+"");
            selQry = PAppDataBase.getQueryManager().getQuery(selQry, tagsMap);
            ResultSet rs = PAppDataBase.getDatabase().executeQuery(selQry);

            if(rs.next())
            {
                accno  = rs.getString("ACCNNO");
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return accno;
    }

}
