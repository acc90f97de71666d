/*
 * Parses a BLAST XML result file with DOM into CHomologySeq objects, each holding one
 * HomologyRegion per Hsp element, and renders them as an HTML report collected in a BigString. The
 * constructor only records the file path, the request id taken from the file name, the database
 * label and the genome type; nothing is read until buildHtmlReport runs. getTopHitNames drives the
 * full pass: it parses and renders, then applies the threshold filters from BlastSearchInfo to
 * each region's checked flag, then drops sequences whose region list is empty. The lists and the
 * report live in fields shared by these steps, so getHomologySeqs and getHtml(false) reflect only
 * the most recent buildHtmlReport call.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.BlastBundle;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BlastResultParser2 {
    /**
     * Genome type copied from the search info; applyFilters only marks sequences as checked when
     * it is 1, 2 or 3.
     */
    private int genomeType;

    private DocumentBuilderFactory documentBuilderFactory;
    private DocumentBuilder documentBuilder;
    private Document document;
    /**
     * Live DOM list of every Hit element in the parsed document, in document order.
     */
    private NodeList hitNodes;

    /**
     * Up to three trimmed Hit_def strings from the first hits, or a single "no significant
     * alignment" message when the file has no Hit elements.
     */
    private List topHitNames;
    private List homologySeqs;
    /**
     * Empty unless the constructor could cut a name out of the path; the report only prints an RID
     * line when this is non-empty, so it must not be null.
     */
    private String rid = "";
    private String database;
    /**
     * Stays 0 until getTopHitNames copies the genome type into it.
     */
    private int blastProgram;
    private BlastSearchInfo searchInfo;
    /**
     * Report markup; remains null until buildHtmlReport has been called at least once.
     */
    private BigString html;
    private String filePath = null;

    /**
     * Genome type codes compared against in applyFilters; type 2 is compared there as a literal.
     */
    private final int typeNone=0;
    private final int typeSingle=1;
    private final int typeTriple=3;

    /** Creates a new instance of BlastResultParser */
    public BlastResultParser2(String fileName, BlastSearchInfo searchInfo, String database) {
        genomeType = 1;
        topHitNames = new ArrayList();
        homologySeqs = new ArrayList();
        filePath = fileName;
        // The request id is the text between the last path separator and the last ".xml", e.g.
        // "/data/out/ABC123.xml" with separator "/" gives "ABC123"; if either marker is absent the
        // id stays empty.
        if(filePath.lastIndexOf(System.getProperty("file.separator"))!=-1 && filePath.lastIndexOf(".xml")!=-1) {
            this.rid=filePath.substring(filePath.lastIndexOf(System.getProperty("file.separator"))+1, filePath.lastIndexOf(".xml"));
        }
        this.database=database;
        this.searchInfo = searchInfo;
        // Overrides the default set above, so searchInfo must not be null.
        this.genomeType = this.searchInfo.getGenomeType();
    }

    public static final String NOT_SUPPORTED_FORMAT = "NOT_SUPPORTED_FORMAT";

    /**
     * Each call reparses the file, because buildHtmlReport replaces both lists before the filters
     * run; IOException and other exceptions are declared, but the parse step itself catches SAX,
     * configuration and I/O failures and leaves the lists empty.
     */
    public List getTopHitNames() throws IOException, Exception{
        blastProgram = genomeType;
        buildHtmlReport();
        applyFilters();
        // Now all filters are applied, we need to get rid of those homology seqs
        // which do not have any homology regions
        Iterator iter = homologySeqs.iterator();
        while(iter.hasNext()){
            // Now get the homology seq, and check if it has any homology regions
            // if yes, keep it, otherwise remove it
            CHomologySeq seq= (CHomologySeq) iter.next();
            // topHitNames was filled during parsing, so removing a sequence here does not remove
            // its name from the returned list.
            List regions = seq.getHomologyRegionList();
            if(regions.isEmpty() )
                iter.remove();
        }
        return topHitNames;

    }

    /**
     * Sets checked flags only; the convention used throughout is that a region passing the enabled
     * thresholds becomes unchecked (false), and one failing them becomes checked (true). Flags
     * left untouched here keep the values assigned during parsing.
     */
    private void applyFilters() {
        // First check for the threshold value filters

        for(int i=0; i<homologySeqs.size(); i++){
            //Now for a particular homology sequence, read the e value and identities
            // and mark the sequence as checked
            if( genomeType==this.typeTriple || genomeType==this.typeSingle || genomeType==2 ){
                CHomologySeq hseq= (CHomologySeq) homologySeqs.get(i);
                double eVal=0.0;
                //convert the e value to a double for comparing with the threshold value
                try{
                    // A bare exponent such as "e-10" is not a valid double, so "1" is prepended to
                    // make "1e-10"; any other unparsable value leaves eVal at 0.0.
                    eVal= Double.valueOf(hseq.getEValue()).doubleValue();
                }catch(NumberFormatException nfe){
                    if(hseq.getEValue().indexOf('e')==0)
                        eVal= Double.valueOf("1"+hseq.getEValue()).doubleValue();
                }
                float identities = hseq.getIdentities();
                // The sequence-level e-value and identities computed above are not used by any
                // comparison; only the checked flag is set here.
                hseq.setChecked(true);
            }
                CHomologySeq hseq= (CHomologySeq) homologySeqs.get(i);
                // Now get the list of the homology regions
                Iterator iter= hseq.getHomologyRegionList().iterator();
                while (iter.hasNext()){
                    HomologyRegion hr= (HomologyRegion) iter.next();
                    double eVal=0.0;
                    // An unparsable region e-value stays 0.0, unless the sequence's own e-value
                    // string starts with 'e', in which case "1" is prepended to the region's
                    // string before parsing.
                    try{
                        eVal= Double.valueOf(hr.getEVal()).doubleValue();
                    }catch(NumberFormatException nfe){
                        if(hseq.getEValue().indexOf('e')==0)
                            eVal= Double.valueOf("1"+hr.getEVal()).doubleValue();
                    }
                    float identities = hr.getIdentities();
                    //Apply the e value and identity threshold filters that are enabled
                    if(searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected()){
                        // Condition value 0 requires both thresholds, 1 requires either. Example
                        // with E threshold 1e-5 and identity threshold 90: a region with e-value
                        // 1e-10 and 95% identity is unchecked under both; one with 0.01 and 95% is
                        // checked under 0 but unchecked under 1. Any other condition value leaves
                        // the flag unchanged.
                        if (searchInfo.getThrshldCondVal() == 0) {
                                // The e-value test is inclusive (<=) while the identity test is
                                // strict (>), so a region at exactly the identity threshold fails
                                // it.
                                if( eVal<= searchInfo.getThrshldEVal() && identities>searchInfo.getThrshldIdenVal()  ){
                                    hr.setChecked(false);
                                }else{
                                    hr.setChecked(true);
                                }
                        }else if(searchInfo.getThrshldCondVal() == 1) {
                                if( eVal<= searchInfo.getThrshldEVal() || identities>searchInfo.getThrshldIdenVal()  ){
                                   hr.setChecked(false);
                                }else{
                                   hr.setChecked(true);
                                }
                        }
                    }
                    else if (searchInfo.isEValCondSelected() && !searchInfo.isIValCondSelected() ) {
                        //check only for the e value
                        if (eVal<= searchInfo.getThrshldEVal()){
                            hr.setChecked(false);
                        }else {
                            hr.setChecked(true);
                        }
                    }
                    else if (!searchInfo.isEValCondSelected() && searchInfo.isIValCondSelected()) {
                        //check only for identities
                        if ( identities>searchInfo.getThrshldIdenVal()){
                            hr.setChecked(false);
                        }else {
                            hr.setChecked(true);
                        }
                    }
                    
                    //Now for the homology region filters, check for the corresponding
                    //threshold filters
                    if (searchInfo.isHomologyCondSelected()) {
                        //check only for the homology
                        int length= hr.getToVal()-hr.getFromVal()+1;
                        boolean hasZeroEval=false;
                        //if the e value is either 0 or 0.0 then it is considered to be zero
                        if(hr.getEVal().equals("0") || hr.getEVal().equals("0.0")){
                            hasZeroEval=true;
                        }
                        // An exact match over the whole query length with 100% identity and a
                        // non-zero e-value is unchecked; the identity comparison is float
                        // equality, so 99.99 does not qualify.
                        if ( length == searchInfo.getSeqLen() && hr.getIdentities()==100 && !hasZeroEval ){
                            //if the region length = the sequence length and has a non zero e value and
                            //100% identities then uncheck it for the homology region.
                            hr.setChecked(false);
                        }
                    }
                }
            
        }


    }

    /**
     * Appends the object and always reports true.
     */
    private boolean addToList(List list, Object o) {
        list.add(o);
        return true;
    }

    /**
     * Returns 0 until getTopHitNames has run.
     */
    public int getBlastProgram() {
        return blastProgram;
    }

    public List getHomologySeqs() {
        return homologySeqs;
    }

    /**
     * Thread.isInterrupted reads the flag without clearing it, unlike Thread.interrupted.
     */
    private boolean isThreadInterrupted() {
        Thread thread = Thread.currentThread();
        if (thread.isInterrupted())
            return true;
        else
            return false;
    }

    /**
     * Resets both lists and the report, parses the file and builds a summary table and a detail
     * table. Only SAXException, ParserConfigurationException and IOException are caught; a Hit or
     * Hsp missing one of the expected child elements or its text makes item(0) return null, and
     * the resulting NullPointerException, like a NumberFormatException from a malformed number,
     * propagates out of this method.
     */
    public void buildHtmlReport() {
        Document doc;
        boolean loadSuccess=true;
        int i;

        // Pattern "#.##" gives at most two decimals with no trailing zeros, e.g. 12.3456 becomes
        // "12.35" and 40.0 becomes "40".
        DecimalFormat threeDec = new DecimalFormat("#.##");
        topHitNames = new ArrayList();
        homologySeqs = new ArrayList();

        html = new BigString();
        html.add("<HTML><h1>Basic Local Alignment Search Tool</h1>");
        html.add("\n<head>");
        html.add("\n<STYLE TYPE='text/css'>");
        html.add("\n<!--");
        html.add("\nTD{font-family: Courier New, monospace; font-size: 10pt;}\n");
        html.add("\n.toprow{ background-color: #F0F8FF}\n");
        html.add("\n.tbl{ background-color:  white;  border:1px solid grey;  }\n");
        html.add("\n--->");
        html.add("\n</STYLE>");
        html.add("\n</head>");
        html.add("\n<body>");

        documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Do not resolve external entities or load external DTDs from the result file
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilderFactory.setExpandEntityReferences(false);

            documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // The parsed document and the Hit list are also kept in fields.
                doc = documentBuilder.parse(new File(filePath));
            document = doc;
            hitNodes = doc.getElementsByTagName("Hit");

            NodeList nodeList=doc.getElementsByTagName("BlastOutput_version");
            // Only the first matching element's first child node is shown, and it is escaped
            // before insertion.
            if(nodeList!=null && nodeList.getLength()>0){
                Element aElement= (Element)nodeList.item(0);
                NodeList childNodes=aElement.getChildNodes();
                if(childNodes!=null && childNodes.getLength()>0)
                    html.add("\n<BR><B>"+escapeHtml(childNodes.item(0).getNodeValue())+"</B>");
            }

            nodeList=doc.getElementsByTagName("BlastOutput_reference");
            if(nodeList!=null && nodeList.getLength()>0){
                Element aElement= (Element)nodeList.item(0);
                NodeList childNodes=aElement.getChildNodes();
                if(childNodes!=null && childNodes.getLength()>0)
                    html.add("\n<BR><BR><U>Reference</U>:<BR>"+escapeHtml(childNodes.item(0).getNodeValue()));
            }
            if(rid.length()>0)
                html.add("\n<BR><BR>RID: "+this.rid);
            if(database!=null)
                html.add("\n<BR><BR><B>Database:</B> "+this.database);
            // The query line carries no query name; the length line follows it when the document
            // has a BlastOutput_query-len element.
            html.add("\n<BR><BR>Query= ");
            nodeList=doc.getElementsByTagName("BlastOutput_query-len");
            if(nodeList!=null && nodeList.getLength()>0){
                Element aElement= (Element)nodeList.item(0);
                NodeList childNodes=aElement.getChildNodes();
                if(childNodes!=null && childNodes.getLength()>0)
                    html.add("\n<BR><BR>Length= "+childNodes.item(0).getNodeValue()+"<BR><BR>");
            }

            // With no Hit elements both lists are replaced, so the rendering step below shows the
            // "no significant similarity" status instead of tables.
            if (hitNodes != null && hitNodes.getLength() > 0) {
                for (i = 0; i < hitNodes.getLength(); i++) {

                    Node hitNode = hitNodes.item(i);
                    // Non-element nodes are skipped without adding anything to either list.
                    if (hitNode.getNodeType() == Node.ELEMENT_NODE) {
                        CHomologySeq homologySeq = new CHomologySeq();
                        StringBuffer seqAnnotation = new StringBuffer();
                        Element hitElement = (Element) hitNode;
                        // Only the first child node's value is read; an element whose text is
                        // split into several nodes would be truncated.
                        String strValue = hitElement.getElementsByTagName("Hit_id").item(0).getChildNodes().item(0).getNodeValue();

                        homologySeq.setSeqReference(strValue);
                        // The link is the text between "gi|" and "|ref", e.g. "gi|123|ref|X1|"
                        // gives "123"; without both markers no link is set.
                        if(strValue.indexOf("gi|")!=-1 && strValue.indexOf("|ref")!=-1)
                            homologySeq.setLink(strValue.substring(strValue.indexOf("gi|")+"gi|".length(),strValue.indexOf("|ref")));

                        strValue = hitElement.getElementsByTagName("Hit_def").item(0).getChildNodes().item(0).getNodeValue();
                        homologySeq.setSeqDefinition(strValue);
                        seqAnnotation.append(strValue);

                        strValue = hitElement.getElementsByTagName("Hit_accession").item(0).getChildNodes().item(0).getNodeValue();
                        homologySeq.setAccession(strValue);

                        strValue = hitElement.getElementsByTagName("Hit_len").item(0).getChildNodes().item(0).getNodeValue();
                        homologySeq.setHitLength(Integer.parseInt(strValue) );

                        // getElementsByTagName searches all descendants of this Hit, so every Hsp
                        // under it becomes a region.
                        NodeList hspNodes = hitElement.getElementsByTagName("Hsp");
                        // create all the homology regions
                        if (hspNodes != null && hspNodes.getLength() > 0) {
                            List homRegList = new ArrayList();
                            for (int j = 0; j < hspNodes.getLength(); j++) {
                                Node hspNode = hspNodes.item(j);

                                // Regions are only attached when at least one Hsp exists;
                                // otherwise the sequence's region list is never set here.
                                if (hspNode.getNodeType() == Node.ELEMENT_NODE) {
                                    // Now create a HomologyRegion and add to the homRegList
                                    HomologyRegion homReg = new HomologyRegion();

                                    Element hspElement = (Element) hspNode;
                                    strValue = hspElement.getElementsByTagName("Hsp_bit-score").item(0).getChildNodes().item(0).getNodeValue();
                                    // The first Hsp (index 0) supplies the sequence-level score,
                                    // e-value, identities and checked flag; later Hsps only fill
                                    // their own regions.
                                    if (j == 0) {
                                        homologySeq.setScore(strValue);
                                    }
                                    strValue = hspElement.getElementsByTagName("Hsp_evalue").item(0).getChildNodes().item(0).getNodeValue();
                                    if (j == 0) {
                                        homologySeq.setEValue(strValue);
                                    }
                                    homReg.setEVal(strValue);

                                    strValue = hspElement.getElementsByTagName("Hsp_query-from").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setFromVal(Integer.parseInt(strValue));
                                    strValue = hspElement.getElementsByTagName("Hsp_query-to").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setToVal(Integer.parseInt(strValue));

                                    strValue = hspElement.getElementsByTagName("Hsp_hit-from").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setHitFromVal(Integer.parseInt(strValue));

                                    String strTempValue1 = hspElement.getElementsByTagName("Hsp_identity").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setIdentity(Integer.parseInt(strTempValue1));

                                    strValue = hspElement.getElementsByTagName("Hsp_align-len").item(0).getChildNodes().item(0).getNodeValue();
                                    float alignLength = Float.parseFloat(strValue);
                                    // The same string is parsed as float for the percentages and
                                    // as int for display, so a value such as "60.0" parses as a
                                    // float but throws here.
                                    homReg.setAlignLength(Integer.parseInt(strValue));

                                    String strTempValue2 = hspElement.getElementsByTagName("Hsp_gaps").item(0).getChildNodes().item(0).getNodeValue();
                                    // Gap percentage example: 3 gaps over an alignment length of
                                    // 60 gives 100 * 3 / 60 = 5.0; float division by a zero length
                                    // yields NaN or Infinity rather than an exception.
                                    float gapsPer = 100 * (Float.parseFloat(strTempValue2) / alignLength);
                                    homReg.setGaps(Integer.parseInt(strTempValue2));
                                    homReg.setGapsPercent(gapsPer);

                                    // Identity percentage example: 57 identical positions over
                                    // length 60 gives 57 / 60 * 100 = 95.0.
                                    float iden = Float.parseFloat(strTempValue1) / alignLength * 100;
                                    if (j == 0) {
                                        homologySeq.setIdentities(iden);
                                    }
                                    //Also set the value to the homology region
                                    homReg.setIdentities(iden);

                                    if (j == 0) {
                                        homologySeq.setChecked(true);
                                    }
                                    //If e val is a number then check if it is zero
                                    //if e poss exists then anyway the value is supposed to be non zero
                                    String strEValue=homReg.getEVal().toString().trim();
                                    if (strEValue.indexOf("e")!=-1){
                                        //anyway the e value is non zero
                                        homReg.setChecked(true);
                                    }
                                    else
                                    {
                                        if ( Float.parseFloat(strEValue) ==0)
                                            homReg.setChecked(false);
                                        else
                                        {
                                            //anyway the e value is positive integer
                                            homReg.setChecked(true);

                                        }
                                    }

                                    String strNode = null;

                                    NodeList hspChildNodes = hspElement.getElementsByTagName("Hsp_qseq");
                                    strNode = hspChildNodes.item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setQuerySeq(strNode);

                                    hspChildNodes = hspElement.getElementsByTagName("Hsp_hseq");
                                    strNode = hspChildNodes.item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setHitSeq(strNode);

                                    hspChildNodes = hspElement.getElementsByTagName("Hsp_midline");
                                    strNode = hspChildNodes.item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setMiddleBondsSeq(strNode);

                                    // The bit score is read again here as a double for the region,
                                    // while the sequence keeps the first Hsp's string form.
                                    hspChildNodes = hspElement.getElementsByTagName("Hsp_bit-score");
                                    strNode = hspChildNodes.item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setBitScore(Double.parseDouble(strNode));

                                    hspChildNodes = hspElement.getElementsByTagName("Hsp_score");
                                    strNode = hspChildNodes.item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setScore(Double.parseDouble(strNode));

                                    //Hsp-query-frame and Hsp-hit-frame

                                    strNode = hspElement.getElementsByTagName("Hsp_query-frame").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setHspQueryFrame(Integer.parseInt(strNode));


                                    strNode = hspElement.getElementsByTagName("Hsp_hit-frame").item(0).getChildNodes().item(0).getNodeValue();
                                    homReg.setHspHitFrame(Integer.parseInt(strNode));


                                    // Now add this homology region into the list
                                    homRegList.add(homReg);
                                }
                            }
                            homologySeq.setHomologyRegionList(homRegList);
                        }


                        // Only the first three element hits contribute names, in document order.
                        if (topHitNames.size() < 3) {
                            topHitNames.add(seqAnnotation.toString().trim());
                        }
                        homologySeqs.add(homologySeq);
                    }
                }
            } else {
                topHitNames = new ArrayList();
                topHitNames.add(BlastBundle.getValue("NO_SIG_ALG_FOUND"));
                homologySeqs = new ArrayList();
            }
        } catch (SAXException e) {
                 // A SAXException may wrap the real cause; the wrapped exception is printed when
                 // present, otherwise the SAXException itself.
                 Exception x = e.getException();
                 (
                   (x == null) ? e : x).printStackTrace();
                loadSuccess=false;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            loadSuccess=false;
        } catch (IOException e) {
            e.printStackTrace();    
            loadSuccess=false;
        }

        if( loadSuccess )
            System.out.println( "Blast XML output parsed successfully..." );


        // Tables are built only when parsing succeeded and at least one hit was found; otherwise
        // one of the two status messages below is written.
        if (!homologySeqs.isEmpty() && loadSuccess ) {


            html.add("\nSequences producing significant alignments:");

            html.add("\n<TABLE width=100%  class=tbl cellpadding='2' cellspacing='0'>");
            html.add("\n<TR class=toprow>");
            html.add("\n<TH>");
            html.add("\nAccession");
            html.add("\n</TH>");
            html.add("\n<TH>");
            html.add("\nDescription");
            html.add("\n</TH>");
            html.add("\n<TH>");
            html.add("\nScore (Bits)");
            html.add("\n</TH>");
            html.add("\n<TH>");
            html.add("\n&nbsp;");
            html.add("\n</TH>");
            html.add("\n<TH>");
            html.add("\nE value");
            html.add("\n</TH>");
            html.add("\n</TR>");


            Iterator iter = homologySeqs.iterator();
            while(iter.hasNext()) {
                CHomologySeq homologySeq = (CHomologySeq) iter.next();

                html.add("\n<TR>");
                html.add("\n<TD valign=top>");
                // The link target is the bundle's base query URL with the accession appended
                // directly.
                String url = QueryBundle.getValue("ENTREZ_QUERY_URL")+homologySeq.getAccession();
                html.add("\n<a href='"+escapeHtml(url)+"'>");
                html.add(escapeHtml(homologySeq.getSeqReference()));
                html.add("\n</a>");
                html.add("\n</TD>");
                html.add("\n<TD valign=top>");
                html.add(escapeHtml(homologySeq.getSeqDefinition()));
                html.add("\n</TD>");
                html.add("\n<TD valign=top>");
                // Links to the anchor named by the same accession that the detail table writes for
                // this sequence.
                html.add("\n<a href='#"+escapeHtml(homologySeq.getAccession())+"'>");
                // The score string is parsed into a Double and shown with at most two decimals.
                html.add(threeDec.format(new Double(homologySeq.getScore()) ));
                html.add("\n</a>");
                html.add("\n</TD>");
                html.add("\n<TD valign=top>");
                html.add("\n&nbsp;&nbsp;");
                html.add("\n</TD>");
                html.add("\n<TD valign=top align=center>");

                String eval=homologySeq.getEValue();
                // E-values with an exponent are shown in fixed scientific form, e.g. "2e-5"
                // becomes "2.00000E-5"; plain values go through SequenceUtils.formatFloat.
                if(eval!=null && ( eval.toString().indexOf('e')!=-1 || eval.toString().indexOf('E')!=-1 ) ){
                    DecimalFormat evalDec = new DecimalFormat("0.00000E0");
                    html.add(evalDec.format(Double.valueOf(eval.trim()).doubleValue()));
                }
                else{
                    html.add(SequenceUtils.formatFloat(Float.parseFloat(eval.trim())));                
                }
                html.add("\n</TD>");
                html.add("\n</TR>");
            }
            html.add("\n</TABLE>");

            html.add("\n<BR>");
            html.add("\n<BR>");
            html.add("\n<BR>");

            // Detail table: one header row per sequence, then score, identity, strand and
            // alignment rows for each of its regions.
            html.add("\n<TABLE width=100% cellpadding='2' cellspacing='0' class=tbl>");
            iter = homologySeqs.iterator();

            while(iter.hasNext()) {
                CHomologySeq homologySeq = (CHomologySeq) iter.next();
                String url = QueryBundle.getValue("ENTREZ_QUERY_URL")+homologySeq.getAccession();

               html.add("\n<TR class=toprow>");
               html.add("\n<TD valign=top>");

               html.add("\n<a name='"+escapeHtml(homologySeq.getAccession())+"'></a>");
               html.add("\n<a href='"+escapeHtml(url)+"'>");
               html.add(escapeHtml(homologySeq.getSeqReference()));
               html.add("\n</a>");
               html.add("\n</TD>");
               html.add("\n<TD valign=top>");
               html.add(escapeHtml(homologySeq.getSeqDefinition()));

               html.add("\n</TR>");
               html.add("\n<TR>");
               html.add("\n<TD > Length = ") ;
               html.add(homologySeq.getHitLength()+"") ;
               html.add("\n</TD>") ;
               html.add("\n<TD valign=top>&nbsp;</TD>") ;
               html.add("\n</TR>") ;
                // Relies on every listed sequence having a region list, since each one is iterated
                // here.
                Iterator itHR= homologySeq.getHomologyRegionList().iterator();
                while (itHR.hasNext()){
                    HomologyRegion hrl= (HomologyRegion) itHR.next();
                    html.add("\n<TR>");
                    // Expect uses the same two-decimal pattern, so very small e-values such as
                    // 1e-10 display as "0".
                    html.add("\n<TD valign=top>Score = "+threeDec.format(hrl.getBitScore())+" bits (" +threeDec.format(hrl.getScore())+"),</TD>"+
                             "<TD valign=top>  Expect = "+ threeDec.format(new Double(hrl.getEVal()))+"</TD>");
                    html.add("\n</TR>");

                    // Shows raw counts with their percentages, e.g. "Identities = 57/60 (95%)".
                    html.add("\n<TD valign=top>Identities = "+hrl.getIdentity()+"/" +hrl.getAlignLength()+" ("+threeDec.format(hrl.getIdentities())+"%),</TD>"+
                                         "<TD valign=top>  Gaps = "+hrl.getGaps()+"/" +hrl.getAlignLength()+" ("+threeDec.format(hrl.getGapsPercent())+"%)</TD>");



                    html.add("\n</TR>");
                    html.add("\n<TR>");

                    html.add("\n<TD valign=top>Strand = "+hrl.getStrand()+"</TD>"+
                                          "<TD valign=top>&nbsp;</TD>"
                    );
                    html.add("\n</TR>");
                    html.add("\n<TR><TD colspan=2>");

                    // Each region's alignment block is rendered from its three aligned strings,
                    // starting positions and strand directions.
                    html.add("\n<BR>"+buildAlignmentHtml(hrl.getQuerySeq(), hrl.getMiddleBondsSeq(), hrl.getHitSeq(),hrl.getFromVal(),hrl.getHitFromVal(),hrl.isQueryInPositiveStrand(),hrl.isHitInPositiveStrand()));
                    html.add("\n<BR>");
                    html.add("\n<hr noshade size='1'></TD></TR>");
                    
                    
                }
            }
            html.add("\n</TABLE>");
        } else {
            // A failed load repeats the RID, database and query lines, since the header output
            // above may have stopped early, and reports a download error.
            if( ! loadSuccess ){
                if(rid.length()>0)
                    html.add("\n<BR><BR>RID: "+this.rid);
                if(database!=null)
                    html.add("\n<BR><BR><B>Database:</B> "+this.database);
                html.add("\n<BR><BR>Query= ");

                html.add("\n<BR><BR>");
                html.add("\nStatus:");
                html.add("\n<TABLE width=100% cellpadding='2' cellspacing='0' class=tbl>");
                html.add("\n<TR class=toprow><TD>");
                html.add("\n<H4><FONT color=RED>Error in downloading... Request could not be processed by the server, please try again later.</FONT>");
                html.add("\n</TD></TR>");
                html.add("\n</TABLE>");
            }else{
                html.add("\nStatus:");
                html.add("\n<TABLE width=100% cellpadding='2' cellspacing='0' class=tbl>");
                html.add("\n<TR class=toprow><TD>");
                html.add("\n<H4>No significant similarity found. For reasons why, <a href='"+SequenceUtils.blastQueryAddress+"?CMD=Web&PAGE_TYPE=BlastDocs&DOC_TYPE=FAQ'>click here</a>");
                html.add("\n</TD></TR>");
                html.add("\n</TABLE>");
            }

        }
        // The footer and closing tags are appended in every case, whatever the parse outcome.
        html.add("\n<BR><p align=center>Customized BLAST results HTML output format, designed by "+ PApplication.APP_TITLE +            
        ", <a href='http://www.vendor.example' target='_Blank'>Vendor Software<a>.");
        html.add("\n</body>");
        html.add("\n</html>");
    }






    /**
     * Replaces the five HTML-special characters with entities, e.g. "a<b & 'c'" becomes "a&lt;b
     * &amp; &#39;c&#39;"; a null input is returned as null.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Renders the alignment in lines of up to 60 columns, each with Query, middle-line and Subjct
     * rows and start and end positions. The position counters are first moved one step against the
     * strand direction so that the start label (counter plus one, or minus one on the minus
     * strand) equals the true start and, after counting the non-gap residues of a line, the
     * counter equals that line's last position. Example on the plus strand from 1: counter 0,
     * label 1; 60 columns with 2 gaps advance it to 58, so the end label is 58 and the next line
     * starts at 59. On the minus strand from 100: counter 101, label 100, and 60 residues bring it
     * to 41.
     */
    private String buildAlignmentHtml(String querySeq, String middleBondsSeq, String hitSeq, int fromVal, int hitFromVal, boolean queryInPositive,boolean hitInPositive) {
        if( !queryInPositive ){
            fromVal++;
        }else fromVal--;
        if( !hitInPositive ){
            hitFromVal++;
        }else hitFromVal--;
        
        StringBuffer buffer = new StringBuffer();
        // All three strings must have equal length, since the same column indices are read from
        // each; otherwise an empty string is returned.
        if (!( querySeq.length() == middleBondsSeq.length() && middleBondsSeq.length() == hitSeq.length() ) )
            return buffer.toString();
        // Now we create the HTML markup in multiple lines
        // Each query line contains 60(CHUNK_SIZE) characters

        final int CHUNK_SIZE = 60;
        int start, end;
        start = 0;
        end = CHUNK_SIZE;
        // Chunk bounds example: a length of 130 gives [0,60), [60,120) and [120,130); an empty
        // sequence skips the loop and yields only the table tags.
        if( end > querySeq.length() ) end = querySeq.length();

        buffer.append("\n<TABLE border=0 cellpadding='0' cellspacing='0'>\n");
        while (start<querySeq.length()) {
            buffer.append("\n<TR>\n");
            buffer.append("\n<TD valign=bottom>\nQuery");
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=bottom>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");
            if( ! queryInPositive ){
            buffer.append("\n<TD valign=bottom>\n"+ (fromVal-1) );
            }else buffer.append("\n<TD valign=bottom>\n"+ (fromVal+1) );
    
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=bottom>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=bottom>\n");
            // Now for each line print the characters
            for (int i=start; i<end; i++) {
                // Gap characters '-' occupy a column but do not advance the position counter.
                if( querySeq.toString().charAt(i) != '-'){
                    if( ! queryInPositive ){
                        fromVal--;
                    }else fromVal++;
                }

                buffer.append(escapeHtml(String.valueOf(querySeq.toString().charAt(i))));
                
            }
            buffer.append("\n<TD valign=bottom>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");
            
            buffer.append("\n<TD valign=bottom>\n"+(fromVal));
            buffer.append("\n</TD>\n");
            
            
            buffer.append("\n</TD>\n");
            buffer.append("\n</TR>\n<TR>\n");
            // Now print the middleBondSeq

                buffer.append("\n<TD valign=CENTER>\n&nbsp;");
                buffer.append("\n</TD>\n");
                buffer.append("\n<TD valign=CENTER>&nbsp;&nbsp;");
                buffer.append("\n</TD>\n");
                buffer.append("\n<TD valign=CENTER>\n&nbsp;");
                buffer.append("\n</TD>\n");
                buffer.append("\n<TD valign=CENTER>&nbsp;&nbsp;");
                buffer.append("\n</TD>\n");
                buffer.append("\n<TD valign=CENTER>\n");
                // Now for each line print the characters

                for (int i=start; i<end; i++) {
                    // check if any space is present in the middle bonds seq, if yes replace by &nbsp;
                    if( middleBondsSeq.toString().charAt(i) != ' ')
                    buffer.append(escapeHtml(String.valueOf(middleBondsSeq.toString().charAt(i))));
                    else buffer.append("&nbsp;");
                }
                buffer.append("\n<TD valign=CENTER>&nbsp;&nbsp;");
                buffer.append("\n</TD>\n");
                buffer.append("\n<TD valign=CENTER>\n&nbsp;");
                buffer.append("\n</TD>\n");

            buffer.append("\n</TD>\n");
            buffer.append("\n</TR>\n<TR>\n");
            // Now print the Hit seq Seq

            buffer.append("\n<TD valign=top>\nSubjct");
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=top>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");


            if( ! hitInPositive ){
                buffer.append("\n<TD valign=top>\n" +(hitFromVal-1));
            }else buffer.append("\n<TD valign=top>\n" +(hitFromVal+1));
            buffer.append("\n</TD>\n");

            
            buffer.append("\n<TD valign=top>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=top>\n");
            // Now for each line print the characters
            for (int i=start; i<end; i++) {

              // The subject counter follows the same gap rule as the query counter.
              if( hitSeq.toString().charAt(i)!= '-'){
                if( !hitInPositive ){
                    hitFromVal--;
                }else hitFromVal++;

              }
              buffer.append(escapeHtml(String.valueOf(hitSeq.toString().charAt(i))));
            }
            buffer.append("\n<TD valign=top>&nbsp;&nbsp;");
            buffer.append("\n</TD>\n");
            buffer.append("\n</TD>\n");
            buffer.append("\n<TD valign=top>\n"+(hitFromVal));
            buffer.append("\n</TD>\n");
            buffer.append("\n</TR>\n<TR><TD colspan=7><BR></TD></TR>");

            // The next line starts where this one ended, with end again capped at the sequence
            // length.
            start = end;
            end = start + CHUNK_SIZE;
            if( end > querySeq.length() ) end = querySeq.length();
        }
        buffer.append("\n</TABLE>\n");
        return buffer.toString();
    }

    /**
     * With fileOnly false, returns the generated report, which is null before buildHtmlReport has
     * run; with true, returns the raw file text, one "\n"-terminated entry per line. Any read
     * failure is printed and whatever was read so far is returned.
     */
    public BigString getHtml( boolean fileOnly ) {
        if( !fileOnly )
            return html;

        BigString buffer= new BigString();
        try {
            BufferedReader reader= new BufferedReader( new FileReader( new File(filePath)) );
            String newLine="";
            while( (newLine=reader.readLine()) != null ){
              buffer.add(newLine + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }
}
