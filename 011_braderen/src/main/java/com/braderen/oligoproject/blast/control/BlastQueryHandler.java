/*
 * Turns a BLAST configuration XML file and a set of genome-group data files into Swing tree nodes
 * and HTTP post query strings. The constructor parses the main file into itsDoc. getChildList then
 * expands genome groups one level at a time: it loads the group's own XML file from the data
 * folder and records in itsFileList the file for each child group it sees, so a group can only be
 * expanded after its parent has been. Each GenomeNode keeps its XML element, and the getRidQuery,
 * getFilter and getHumanRepeats methods read that element back. The advance-parameter getters find
 * an AdvanceParameter in the main file and split a tag's text into option arrays, while the NR
 * flag and the search type, set through setters, change how later rid queries are built.
 */
package com.braderen.oligoproject.blast.control;

import com.braderen.common.blast.data.GenomeGroupNode;
import com.braderen.common.blast.data.GenomeNode;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.QueryManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads BLAST genome groups, databases and advance parameters from XML files.
 */
public class BlastQueryHandler extends QueryManager
{
    /** This will contain xml document */
    Document itsDoc;
     
    /** The document builder */
    DocumentBuilder itsDocBuilder;
    
    /** Contains file list corressponding to Genome Group*/
    Map itsFileList;
    
    /** When set, DB and AUTO_FORMAT are left out of rid queries */
    private boolean isNRBLAST = false;
    /**
     * Holds the value given to setSearchType and starts empty; only the exact text Microbial
     * Genome BLAST changes how the four-argument getRidQuery builds its query.
     */
    private String itsSearchType = "";
    
    /**
     * Parses aFile once into itsDoc and keeps the builder, so getChildList can parse group data
     * files with the same parser settings. The superclass receives the same path first.
     */
    public BlastQueryHandler(String aFile) throws Exception   
    {   
        super(aFile);   
        // Filled by getChildList as groups are listed: maps a genome group's name to the base name
        // of the XML file, without the .xml extension, that describes its children.
        itsFileList = new HashMap();
        
        try
        {
            // The entity features are set on the factory before newDocumentBuilder is called,
            // because a builder takes the factory's settings when it is created.
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();  
            // The data files need no external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The builder is kept in a field and reused for every group file parsed later.
            itsDocBuilder = dbFactory.newDocumentBuilder();
            itsDoc = itsDocBuilder.parse( aFile );
        }
        catch (Exception se) 
        {
            // Failures are printed and not rethrown, so the object is still constructed; itsDoc
            // then stays null, and every lookup on the main document uses it.
            se.printStackTrace();
        }
    }

    /**   
     * Looks for parent node value
     * 
     * @param aId as the gennome group or genome id.  
     */  
    public Node getParentByValue(Element aElemParent, String aId) 
    {   
        // first check for Genome Group
        NodeList nl = aElemParent.getElementsByTagName("GenomeGroup");
        
        // getElementsByTagName returns every GenomeGroup descendant in document order, not just
        // direct children, so this loop already covers the whole subtree and the first group whose
        // leading text equals aId wins. Example: with group A containing B containing C, asking
        // for C from the root matches C here without any recursion.
        for (int i = 0; i < nl.getLength(); i++ )
        {
            Node nActualGenomeGroup = nl.item(i);
            // The element's first child node is taken as its name; if that child is not a text
            // node its value is null and the equals test is false, and aId itself must not be
            // null.
            if (aId.equals(nActualGenomeGroup.getChildNodes().item(0).getNodeValue()))
            {
                return nl.item(i);
            }
        }
        
        // Reached only when no group in the subtree matched by name, so a recursive call can only
        // succeed through its Genome search; a genome nested inside some group is therefore
        // returned from here, with groups tried in document order.
        if (nl != null && nl.getLength() != 0) 
        {
            for (int i = 0; i < nl.getLength(); i++ ) 
            {
                Node parentNode = getParentByValue((Element)nl.item(i), aId );
            
                if (parentNode != null) 
                {
                    return parentNode;
                }               
            }
        }
        
        // Genomes are searched only after every group check fails, so when a group and a genome
        // share the same text the group is returned. The exact tag name Genome does not match
        // GenomeGroup elements.
        nl = aElemParent.getElementsByTagName("Genome");
        
        for (int i = 0; i < nl.getLength(); i++ )
        {
            Node nActualGenome = nl.item(i);
            if (aId.equals(nActualGenome.getChildNodes().item(0).getNodeValue()))
            {
                return nl.item(i);
            }
        }
        
        // The recursion below looks into each Genome element's own descendants and gives null once
        // none of them matches, which ends the search.
        if ( nl == null || nl.getLength() == 0) 
        {
            return null;
        }
        else
        {
            for (int i = 0; i < nl.getLength(); i++ ) 
            {
                Node parentNode = getParentByValue((Element)nl.item(i), aId );
            
                if (parentNode != null) 
                {
                    return parentNode;
                }               
            }
            
            return null;
        }   
    }

    /**   
     * Gives DB Names
     */  
    public String[] getDBNames(Element aElemGenome) 
    {   
        // Collects one name per Database descendant in document order, so index i of the result
        // matches the i-th Database element; createGenomeNode relies on this to pick the default
        // index.
        NodeList nl = aElemGenome.getElementsByTagName("Database");
        
        String[] sDBArray = new String[nl.getLength()];
        Node node;
            
        for(int i = 0; i< nl.getLength(); i++) 
        {    
            NodeList DBNl = ((Element)nl.item(i)).getElementsByTagName("DB");
            
            if (DBNl.getLength() != 0) 
            {
                node = DBNl.item(0);
                // Only the leading text of the first DB descendant is used as the name.
                sDBArray[i]=node.getChildNodes().item(0).getNodeValue();
            }
            else
            {
                // A Database with no DB descendant gets a two-space placeholder, so the array
                // keeps one entry per Database and no slot is left null.
                sDBArray[i] = "  ";
            }
        }           
        
        return sDBArray;       
    }

    /**
     * Builds a GenomeNode from a Genome element: its database names, its leading text as the
     * label, the Adv_Id attribute as an int, the element itself for later query building, and the
     * default database index. Adv_Id must hold an integer, because getAttribute returns an empty
     * string when the attribute is absent and Integer.parseInt rejects that with
     * NumberFormatException.
     */
    private DefaultMutableTreeNode createGenomeNode(Node n) 
    {
        String[] arrayobject = getDBNames((Element)n);
        
        // Falls back to index 0 when Def_Db names no listed database, which includes a missing
        // attribute. Example: names nt and refseq with Def_Db refseq give index 1; with no Def_Db
        // the index is 0.
        int iDefaultDBINDEX = 0;
        String refDefaultDb = ((Element)n).getAttribute("Def_Db");
        
        for (int i = 0; i < arrayobject.length; i++) 
        {
            if (arrayobject[i].equals(refDefaultDb)) 
            {
                iDefaultDBINDEX = i;
                // Stopping at the first equal name means duplicate database names resolve to the
                // earliest one.
                break;
            }
        }
        
        String sChildNodeValue = n.getFirstChild().getNodeValue();
        
        String nodeID = ((Element)n).getAttribute("Adv_Id");
        GenomeNode genomeTreenode = new GenomeNode(arrayobject, sChildNodeValue, Integer.parseInt(nodeID), n, iDefaultDBINDEX);
            
        return genomeTreenode;
            
    }
    
    /**
     * Builds a GenomeGroupNode labelled with the element's leading text; unlike a genome, a group
     * may lack Adv_Id, and its presence decides which GenomeGroupNode constructor is used.
     */
    private DefaultMutableTreeNode createGenomeGrNode(Node n) 
    {
        DefaultMutableTreeNode GGTreeNode;
        String sChildNodeValue = n.getFirstChild().getNodeValue();
        
        if (((Element)n).hasAttribute("Adv_Id")) 
        {
            String nodeID = ((Element)n).getAttribute("Adv_Id");
            GGTreeNode = new GenomeGroupNode(sChildNodeValue, Integer.parseInt(nodeID));

        } 
        else 
        {
            GGTreeNode = new GenomeGroupNode(sChildNodeValue);
        }
        
        return GGTreeNode;
    }
    
    /**
     * Gives child list 
     * 
     * @param aId as parent node value
     * 
     * @return List of child nodes 
     *         NULL if not found
     */    
    public DefaultMutableTreeNode[] getChildList(String aId)
    {
        // A null id is treated as empty text, which goes down the data-file path and returns null
        // unless an empty group name was recorded.
        if (aId == null) 
        {
            aId = "";
        }
        
        Document itsGroupDoc = null;
        Element eRet = null; 
        
        // The tree's root entries come from the main document: the first SupportedGenomeGroups
        // element anywhere under its root. Every other id is resolved through a group data file.
        if (aId.equals("SupportedGenomeGroups")) 
        {
            eRet = (Element)itsDoc.getDocumentElement().getElementsByTagName(aId).item(0);
        } 
        else 
        {
                
            // The path is user.dir, then the DATA_FILES_FOLDER value from FileBundle, then the
            // recorded file name plus .xml, joined with the platform separator. Example: file name
            // bacteria under folder data gives user.dir/data/bacteria.xml on a slash-separated
            // system.
            String filePath = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") 
                                + System.getProperty("file.separator") + (String) itsFileList.get(aId) + ".xml";
                
            // An id that no earlier getChildList call recorded cannot be located, so null is
            // returned; a group's children can only be listed after its parent has been expanded.
            if (itsFileList.get(aId) == null) 
            {
                return null;
            }
            
            try 
            {
                // Each expansion parses the group file again with the shared builder; parsed group
                // documents are not cached.
                itsGroupDoc = itsDocBuilder.parse(filePath);
            } 
            catch (Exception se) 
            {
                    se.printStackTrace();
            }
            
            // Inside the group file the id is resolved with the same groups-first, then-genomes
            // search used elsewhere.
            eRet =  (Element) getParentByValue(itsGroupDoc.getDocumentElement(), aId);
        }
        
        if (eRet == null) 
        {
            return null;
        }        
        
        NodeList nl = eRet.getChildNodes();
        // Sized to every child node, including whitespace text and comments, because the number of
        // elements is not yet known; the array is compacted after the loop.
        DefaultMutableTreeNode newNode[] = new DefaultMutableTreeNode[nl.getLength()];
        int cntr = 0;
        
        for(int j=0 ; j<nl.getLength() ; j++) 
        {
            DefaultMutableTreeNode newNode1 = null;
            Node n = nl.item(j);       
            
            // Only element children become tree nodes; text between tags is skipped.
            if (n.getNodeType() == Node.ELEMENT_NODE) 
            {
                String sTagName = n.getNodeName();
                // Tags are matched by suffix, so any tag name ending in GenomeGroup or Genome
                // qualifies. A name ending in GenomeGroup cannot also end in Genome, so each
                // element goes to at most one branch.
                if (sTagName.endsWith("GenomeGroup")) 
                {
                    newNode1 = createGenomeGrNode(n);
                    newNode[cntr] = newNode1;
                    cntr++;
                    // The group's leading text is the key for its file name, and it is the same
                    // text a later getChildList call passes as aId when the group is expanded.
                    String sGGName = n.getFirstChild().getNodeValue();
                    
                    // Groups without their own file name use the parent's file
                    NodeList nlGGFileName = ((Element)n).getElementsByTagName("GenomesFileName");
                    // getElementsByTagName searches all descendants, so a GenomesFileName inside a
                    // nested subgroup also counts here, and the first one in document order is
                    // used.
                    if (nlGGFileName.getLength() == 0) 
                    {
                    // The parent's leading text is its name, stored in itsFileList when the parent
                    // itself was listed; if no entry exists the lookup gives null, and that null
                    // is stored for the child.
                    String sParentName = ((Element)(n.getParentNode())).getFirstChild().getNodeValue();
                    String sValueToPut = (String) itsFileList.get(sParentName);
                    itsFileList.put(sGGName, sValueToPut);
                    } 
                    else 
                    {
                    Element eGGFileName = (Element)nlGGFileName.item(0);
                    String sValueToPut = eGGFileName.getFirstChild().getNodeValue();
                    itsFileList.put(sGGName, sValueToPut);
                    }
                } 
                
                // Genome elements become leaf nodes and add no itsFileList entry.
                if (sTagName.endsWith("Genome")) 
                {
                    newNode1 = createGenomeNode(n);
                    newNode[cntr] = newNode1;
                    cntr++;
                }
            }
        }
        
        // Copies the first cntr entries so the caller gets an array with no trailing nulls.
        // Example: a group whose children are text, GenomeGroup, text, Genome, text has five child
        // nodes; cntr ends at 2 and a two-element array is returned.
        DefaultMutableTreeNode newNode2[] = new DefaultMutableTreeNode[cntr];
        for (int i=0; i<cntr; i++) 
        {
            newNode2[i] = newNode[i];
        }
        
        return newNode2;
    }
   
    /**
     * Returns the main document's root element, the usual starting scope for getParentByValue.
     */
    public Element getDefaultParent() 
    {
        return itsDoc.getDocumentElement();
    }
    
    /**
     * This api can be used for HTTP post request on Blast.
     * 
     * @param aId as DB name
     *
     * @return rid query string for HTTP post method
     */
    public String getRidQuery(String aId, GenomeNode genomeNode) 
    {
        // The genome's own XML element, kept by the GenomeNode, is the search scope, so only
        // Database entries under that genome are considered.
        Element eRet = (Element)genomeNode.getXMLRef();
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("Database");
        String retURL = null;
        int iRetIndex;
        // Finds the first Database whose first DB text equals aId; if the loop ends without a
        // match, iRetIndex equals the list length and null is returned. Every Database checked
        // before the match must have a DB child.
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("DB");
            Element fstNmElmnt = (Element)DBNl.item(0);
            

            if (aId.equals(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }
    
        // Each pair is read from the first matching tag under the chosen Database and appended in
        // a fixed order. Example with isNRBLAST false:
        // DATABASE=x&WWW_BLAST_TYPE=y&DB=z&DB_DIR_PREFIX=p&AUTO_FORMAT=a&, followed by the hidden
        // text.
        if(iRetIndex<ncbiBlastNodeList.getLength()) 
        {            
            Element fstNmElmnt =  (Element)ncbiBlastNodeList.item(iRetIndex);
        
            NodeList DBNl1 = fstNmElmnt.getElementsByTagName("DATABASE");
            Element DBEl1 = (Element)DBNl1.item(0);
            NodeList DATABASEList = DBEl1.getChildNodes();
            retURL = "DATABASE=" + DATABASEList.item(0).getNodeValue();

            DBNl1 = fstNmElmnt.getElementsByTagName("WWW_BLAST_TYPE");
            DBEl1 = (Element)DBNl1.item(0);
            NodeList WWW_BLAST_TYPE = DBEl1.getChildNodes();
            retURL += "&WWW_BLAST_TYPE=" + WWW_BLAST_TYPE.item(0).getNodeValue();

            if(isNRBLAST == false){
                DBNl1 = fstNmElmnt.getElementsByTagName("DB");
                DBEl1 = (Element)DBNl1.item(0);
                NodeList DB = DBEl1.getChildNodes();
                retURL += "&DB=" + DB.item(0).getNodeValue();
            }

            DBNl1 = fstNmElmnt.getElementsByTagName("DB_DIR_PREFIX");
            DBEl1 = (Element)DBNl1.item(0);
            NodeList DB_DIR_PREFIX = DBEl1.getChildNodes();
            retURL += "&DB_DIR_PREFIX=" + DB_DIR_PREFIX.item(0).getNodeValue();

            if(isNRBLAST == false){                
                // The value is read from the AUTOFORMAT tag but sent under the name AUTO_FORMAT.
                DBNl1 = fstNmElmnt.getElementsByTagName("AUTOFORMAT");
                DBEl1 = (Element)DBNl1.item(0);
                NodeList AUTO_FORMAT = DBEl1.getChildNodes();
                retURL += "&AUTO_FORMAT=" + AUTO_FORMAT.item(0).getNodeValue();
            }

            DBNl1 = fstNmElmnt.getElementsByTagName("HIDDEN_PARAMETER");
            DBEl1 = (Element)DBNl1.item(0);
            NodeList HIDDEN_PARAMETER = DBEl1.getChildNodes();
            // The hidden parameter text is appended raw after an ampersand, with no name of its
            // own, so the XML must already hold it in name=value form for the query to stay well
            // formed.
            retURL += "&" + HIDDEN_PARAMETER.item(0).getNodeValue();
        }
        
        return retURL;
    }

    /**
     * This api can be used for HTTP post request on Blast.
     * 
     * @param genomeGroupNode as the genome group
     *
     * @return rid query string for HTTP post method
     */
    public String getRidQuery(GenomeGroupNode genomeGroupNode) 
    {
        // The group is found in the main document by its displayed text from toString, not in a
        // group data file, and the first HiddenParameter descendant of that element supplies the
        // whole query; the NR flag plays no part here.
        Element eRet = (Element) getParentByValue(itsDoc.getDocumentElement(), genomeGroupNode.toString());           
        NodeList nl = eRet.getElementsByTagName("HiddenParameter");
        
        String retURL = null;
        Element line = (Element)nl.item(0);
        
        retURL = line.getFirstChild().getNodeValue();

        return retURL;
    }

    /**
     * This api can be used for HTTP post request on Blast.
     * 
     * @param aId as DB name
     * @param myEQMenu as the EQ_MENU value
     * @param selectedOptoin as the selected genome set label
     *
     * @return rid query string for HTTP post method
     */
    public String getRidQuery(String aId, GenomeNode genomeNode, String myEQMenu, String selectedOptoin)
    {
        // Same lookup as the two-argument getRidQuery: the genome's first Database whose DB text
        // equals aId, or null when none matches.
        Element eRet = (Element)genomeNode.getXMLRef();   
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("Database");
        String retURL = null;
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("DB");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (aId.equals(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }
        
        if(iRetIndex<ncbiBlastNodeList.getLength()) 
        {            
            Element fstNmElmnt =  (Element)ncbiBlastNodeList.item(iRetIndex);
        
            NodeList DBNl1 = fstNmElmnt.getElementsByTagName("DATABASE");
            Element DBEl1 = (Element)DBNl1.item(0);
            NodeList DATABASEList = DBEl1.getChildNodes();
            // For the microbial search type, the DATABASE pair is chosen from the selected
            // genome-set label rather than read from the XML, with labels compared to MenuBundle
            // values ignoring case; selectedOptoin must not be null on this path.
            if (this.itsSearchType.equals("Microbial Genome BLAST"))
            {
                if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("REPRESENTATIVE_GENOMES")))
                {
                    retURL = "DATABASE=Representative_Genomes";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_LBL")))
                {
                    retURL = "DATABASE=wgs&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                    retURL = "DATABASE=Complete_Plasmids";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes wgs&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes Complete_Plasmids";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                    retURL = "DATABASE=wgs Complete_Plasmids&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes wgs Complete_Plasmids&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Bacteriophages";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes Complete_Bacteriophages";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Plasmids Complete_Bacteriophages";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=wgs Complete_Bacteriophages&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes wgs Complete_Bacteriophages&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes Complete_Plasmids Complete_Bacteriophages";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=wgs Complete_Plasmids Complete_Bacteriophages&ORG_DBS=2,2157";
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                    retURL = "DATABASE=Complete_Genomes wgs Complete_Plasmids Complete_Bacteriophages&ORG_DBS=2,2157";
                }
                
                // EQ_MENU is appended only on the microbial path. Example: a label matching
                // ALL_GENOMES_COMPLETE_PLASMIDS_LBL with myEQMenu E starts the query as
                // DATABASE=Complete_Plasmids&EQ_MENU=E.
                retURL = retURL + "&EQ_MENU=" + myEQMenu;
            }
            else
            {
            	// Other search types take DATABASE from the matched Database element, as the
            	// two-argument version does.
            	retURL = "DATABASE=" + DATABASEList.item(0).getNodeValue();
            }

            // From here on, WWW_BLAST_TYPE, DB, DB_DIR_PREFIX and AUTO_FORMAT come from the
            // Database matched by aId for both paths, with the same isNRBLAST rule as the
            // two-argument version.
            DBNl1 = fstNmElmnt.getElementsByTagName("WWW_BLAST_TYPE");
            DBEl1 = (Element)DBNl1.item(0);
            NodeList WWW_BLAST_TYPE = DBEl1.getChildNodes();
            retURL += "&WWW_BLAST_TYPE=" + WWW_BLAST_TYPE.item(0).getNodeValue();

            if(isNRBLAST == false){
                DBNl1 = fstNmElmnt.getElementsByTagName("DB");
                DBEl1 = (Element)DBNl1.item(0);
                NodeList DB = DBEl1.getChildNodes();
                retURL += "&DB=" + DB.item(0).getNodeValue();
            }

            DBNl1 = fstNmElmnt.getElementsByTagName("DB_DIR_PREFIX");
            DBEl1 = (Element)DBNl1.item(0);
            NodeList DB_DIR_PREFIX = DBEl1.getChildNodes();
            retURL += "&DB_DIR_PREFIX=" + DB_DIR_PREFIX.item(0).getNodeValue();

            if(isNRBLAST == false){
                DBNl1 = fstNmElmnt.getElementsByTagName("AUTOFORMAT");
                DBEl1 = (Element)DBNl1.item(0);
                NodeList AUTO_FORMAT = DBEl1.getChildNodes();
                retURL += "&AUTO_FORMAT=" + AUTO_FORMAT.item(0).getNodeValue();
            }

            DBNl1 = fstNmElmnt.getElementsByTagName("HIDDEN_PARAMETER");
            DBEl1 = (Element)DBNl1.item(0);
            // Read for every search type but appended only on the non-microbial path at the end.
            NodeList HIDDEN_PARAMETER1 = DBEl1.getChildNodes();
            
            if (this.itsSearchType.equals("Microbial Genome BLAST"))
            {  	
                // Each genome set takes the hidden parameter of the database at its fixed position
                if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("REPRESENTATIVE_GENOMES")))
                {
                
                    // The sixteen labels map in order to Database positions 0 through 15 of the
                    // genome element, whichever Database aId matched, so a genome used with this
                    // search type needs at least that many Database entries in this order.
                    DBNl1 = ((Element)ncbiBlastNodeList.item(0)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER2 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER2.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_LBL")))
                {
                	// Example: the complete-genomes label reads HIDDEN_PARAMETER from Database
                	// position 1 even when aId matched position 0.
                	DBNl1 = ((Element)ncbiBlastNodeList.item(1)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER3 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER3.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(2)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER4 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER4.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(3)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER5 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER5.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(4)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER6 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER6.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(5)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER7 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER7.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(6)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER8 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER8.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(7)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER9 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER9.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(8)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER10 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER10.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(9)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER11 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER11.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(10)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER12 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER12.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(11)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER13 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER13.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(12)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER14 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER14.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(13)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER15 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER15.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(14)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER16 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER16.item(0).getNodeValue();
                }
                else if (selectedOptoin.equalsIgnoreCase(MenuBundle.getValue("ALL_GENOMES_COMPLETE_GENOMES_DRAFT_GENOMES_COMPLETE_PLASMIDS_COMPLETE_BACTERIOPHAGES_LBL")))
                {
                	DBNl1 = ((Element)ncbiBlastNodeList.item(15)).getElementsByTagName("HIDDEN_PARAMETER");
                	DBEl1 = (Element)DBNl1.item(0);
                	NodeList HIDDEN_PARAMETER17 = DBEl1.getChildNodes();
                    
                    retURL += "&" + HIDDEN_PARAMETER17.item(0).getNodeValue();
                }

            }
            else
            {
            	// Non-microbial searches append the matched Database's own hidden parameter, as
            	// the two-argument version does.
            	retURL += "&" + HIDDEN_PARAMETER1.item(0).getNodeValue();
            }

        }
        
        return retURL;
    }
    
    /**
     * Gives list of probable expect value, An array of expected threshold values
     *
     * @return list of expectend threshold values
     */
    public String[] getExpectArr(int advanceId) 
    {
        // Scans AdvanceParameter elements in document order for the first whose ADVANCE_ID parses
        // to advanceId. Every element checked before the match needs a numeric ADVANCE_ID, or
        // parseInt throws, and the id must be present because the element at the final loop index
        // is used directly.
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        // Only the first Expect descendant of the matched AdvanceParameter is read.
        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        NodeList nl = expElem.getElementsByTagName("Expect");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        // The comma list becomes display strings with at most four decimals; for example 10,0.5
        // gives 10 and 0.5.
        String arrValues[] = getTokenizedEValString(expStr);
        
        return arrValues;
    }

    /**
     * Gives list of probable Organism value, An array of Organism values
     *
     * @return list of expectend Organism values
     */
    public String[] getOrganismArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup as getExpectArr, but the comma-separated Organism text is kept as written,
        // with no number formatting.
        NodeList nl = expElem.getElementsByTagName("Organism");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }

    /**
     * Gives list of probable Repeats value, An array of Repeats values
     *
     * @return list of expectend Repeats values
     */
    public String[] getRepeatsArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup; the first Repeats text is split on commas without formatting.
        NodeList nl = expElem.getElementsByTagName("Repeats");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }
    
    /**
     * Gives list of probable RepeatsValues value, An array of RepeatsValues values
     *
     * @return list of expectend RepeatsValues values
     */
    public String[] getRepeatsValuesArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup; the first RepeatsValues text is split on commas, so its entries pair up by
        // index with getRepeatsArr only if both lists are written in the same order.
        NodeList nl = expElem.getElementsByTagName("RepeatsValues");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }
    /**
     * Gives list of probable Score (Match/missmatch) value, An array of score values
     *
     * @return list of expectend score values
     */
    public String[] getScoreArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup, but Score text is split on backslashes, so commas inside one option stay
        // intact: 1,-2\2,-3 gives 1,-2 and 2,-3.
        NodeList nl = expElem.getElementsByTagName("Score");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getScoreTokenizedString(expStr);
        
        return arrValues;
    }   
    
    /**
     * Gives list of gap costs, An array of gap cost values
     *
     * @param costType suffix of the GapCost_ tag
     *
     * @return list of gap cost 
     */
    public String[] getGapCostArr(int advanceId, int costType) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // The tag name is built from costType, so costType 2 reads the first GapCost_2 element
        // under the matched AdvanceParameter.
        NodeList nl = expElem.getElementsByTagName("GapCost_"+costType);
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }
        
    /**
     * Gives list of Maximum Hits, Hits related to Query, An array of hits
     *
     * @return list of hits
     */
    public String[] getMaxSeqArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup; the first MaxSeq text is split on commas into the option list.
        NodeList nl = expElem.getElementsByTagName("MaxSeq");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }
    
    /**
     * Gives list of Description, An array of Descriptions
     *
     * @return list of expectend Descriptions
     */
    public String[] getDescriptionArr(int advanceId) 
    {
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // Same lookup; the first Description text is split on commas into the option list.
        NodeList nl = expElem.getElementsByTagName("Description");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }


    /**
     * Gives the BLAST url
     *
     * @return the url string
     */
    public String getURLString() 
    {
        // The remote address comes from a static field in CommonUtils, not from the XML file.
        return CommonUtils.blastQueryAddress;
    }
    
    /**
     * Gives local xml file URL
     * 
     * @return  Local URL String
     */
    public String getLocalURLString() 
    {
        // Returns the leading text of the first LocalResource inside the first BlastURL element of
        // the main document; both elements must exist.
        String URL = ((Element)((Element)(itsDoc.getDocumentElement().getElementsByTagName("BlastURL")).item(0))
                        .getElementsByTagName("LocalResource").item(0)).getFirstChild().getNodeValue();
              
        return URL;
    }

    /**   
     * Returns Token String
     */  
    private String[] getTokenizedString(String input) 
    {       
        // StringTokenizer drops empty tokens, so 5,,10 gives two entries rather than three, and
        // the array sized by countTokens is filled exactly. Spaces are kept: 5, 10 yields 5 and a
        // token with a leading space.
        StringTokenizer st = new StringTokenizer(input, ",");
        String arrString[] = new String[st.countTokens()];
        
        int i = 0;
        
        while (st.hasMoreTokens()) 
        {
            arrString[i] = st.nextToken();
            i++;
        }
        
        return arrString;
    }    

    /**   
     * Returns Token String
     */  
    private String[] getTokenizedEValString(String input) 
    {       
        StringTokenizer st = new StringTokenizer(input, ",");
        String arrString[] = new String[st.countTokens()];
        // The pattern #.#### prints at most four fraction digits with no trailing zeros;
        // DecimalFormat rounds half-even by default, so a parsed 0.123456 becomes 0.1235 and 10
        // becomes 10.
        DecimalFormat df=new DecimalFormat("#.####");

        
        int i = 0;
        
        while (st.hasMoreTokens()) 
        {
            // Each token passes through CommonUtils.parseFloat before formatting, so the entries
            // are formatted numbers rather than the file's own text.
            arrString[i] = df.format(CommonUtils.parseFloat(st.nextToken()));
            i++;
        }
        
        return arrString;
    }     
    
    /**   
     * Returns Token String
     */  
    private String[] getScoreTokenizedString(String input) 
    {       
        // The Java literal holds one backslash character, the only delimiter.
        StringTokenizer st = new StringTokenizer(input, "\\");
        String arrString[] = new String[st.countTokens()];
        
        int i = 0;
        
        while (st.hasMoreTokens()) 
        {
            arrString[i] = st.nextToken();
            i++;
        }
        
        return arrString;
    }

    public static void main( String[] arg ) throws Exception 
    {
    }
    
    /**
     * This api is used to return the value of the first element with the given tag
     * @param aId as tag name
     * @return tag value
     */
    public String getTagValue(String aId) 
    {
    	// Takes the first element with tag aId anywhere under the main root and returns its
    	// leading text; the tag must exist and start with a child node.
    	String retValue = ((Element)itsDoc.getDocumentElement().getElementsByTagName(aId)
              .item(0)).getChildNodes().item(0).getNodeValue();
    	
    	return retValue;
    }
    
    /**
     * This api is used to return Filter from XML
     * @param genomeNode as the genome
     * @return Filter
     */
    public String getFilter(GenomeNode genomeNode) 
    {
        Element eRet = (Element)genomeNode.getXMLRef();
        // Searches the genome's own element, which may come from a group data file; returns null
        // when it has no Filter descendant.
        NodeList nl = eRet.getElementsByTagName("Filter");
        
        if(nl.item(0) != null)
        {
            String filterValue = (nl.item(0).getFirstChild()).getNodeValue();
            return filterValue;
        }  
        
        return null;
    }
    
    /**
     * This api is used to return HumanRepeats from XML
     * @param genomeNode as the genome
     * @return HumanRepeats
     */
    public String getHumanRepeats(GenomeNode genomeNode) 
    {
        Element eRet = (Element)genomeNode.getXMLRef();
        // Same scope as getFilter; returns the first HumanRepeats text, or null when the genome
        // has none.
        NodeList nl = eRet.getElementsByTagName("HumanRepeats");
        
        if(nl.item(0) != null)
        {
            String filterValue = (nl.item(0).getFirstChild()).getNodeValue();
            return filterValue;
        }  
        
        return null;
    }
    
    /**
     * This api is used to return NCBIGI from XML
     * @param advanceId as advance parameter id
     * @return NCBIGI
     */
    public String getNcbiGi(int advanceId) 
    {
        // Walks AdvanceParameter elements in document order and returns the text of the first
        // NcbiGi found in any of them, or null when none holds one.
        for(int i = 0; i < itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").getLength(); i++)
        {
            NodeList nl = ((Element)(itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").item(i)))
             .getElementsByTagName("NcbiGi");
            
            if(nl.item(0) != null)
            {
                String filterValue = (nl.item(0).getFirstChild()).getNodeValue();
                return filterValue;
            }  
        }
        
        return null;
    }
    
    /**
     * This api is used to return OutputFormat from XML
     * @param advanceId as advance parameter id
     * @return OutputFormat
     */
    public String getOutputFormat(int advanceId) 
    {
        // Walks AdvanceParameter elements in document order and returns the text of the first
        // OutputFormat found in any of them, or null when none holds one.
        for(int i = 0; i < itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").getLength(); i++)
        {
            NodeList nl = ((Element)(itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").item(i)))
             .getElementsByTagName("OutputFormat");
            
            if(nl.item(0) != null)
            {
                String filterValue = (nl.item(0).getFirstChild()).getNodeValue();
                return filterValue;
            }  
        }
        
        return null;
    }
    
    /**
     * This api is used to return DefaultValues from XML
     * @param advanceId as advance parameter id
     * @return DefaultValues
     */
    public String getDefaultValues(int advanceId)
    {
        String defaultAdvParams = null;
         
        for(int i = 0; i < itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").getLength(); i++)
        {
            NodeList advanceIdNl = ((Element)(itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").item(i)))
                            .getElementsByTagName("ADVANCE_ID");

            // Each AdvanceParameter must carry a numeric ADVANCE_ID; the first one equal to
            // advanceId supplies its first DefaultAdvParams text and the loop stops.
            if (advanceId == Integer.parseInt(advanceIdNl.item(0).getChildNodes().item(0).getNodeValue()))
            {
                defaultAdvParams = ((Element)(itsDoc.getDocumentElement().getElementsByTagName("AdvanceParameter").item(i)))
                                    .getElementsByTagName("DefaultAdvParams").item(0).getFirstChild().getNodeValue();
                break;
            }      
        }
       
        // Null when no AdvanceParameter has the requested id.
        return defaultAdvParams;
    }
    
     /**
      * The flag stays on this instance, so it holds for every later query built from a GenomeNode
      * until set again; the GenomeGroupNode variant of getRidQuery does not read it.
      */
     public void setIsNRBLAST(boolean val)
     {
         isNRBLAST = val;
     }
    
    /**   
     * Gives list of word size, An array of word size values
     *
     * @return list of word size 
     */
    public String[] getWordSizeArr(int advanceId) 
    {
        // Same AdvanceParameter lookup by ADVANCE_ID as the other advance getters; the id must be
        // present.
        Element eRet = itsDoc.getDocumentElement(); 
        
        NodeList ncbiBlastNodeList = eRet.getElementsByTagName("AdvanceParameter");
        int iRetIndex;
        for(iRetIndex=0 ; iRetIndex<ncbiBlastNodeList.getLength() ; iRetIndex++) 
        {
            NodeList DBNl = ((Element)ncbiBlastNodeList.item(iRetIndex)).getElementsByTagName("ADVANCE_ID");
            Element fstNmElmnt = (Element)DBNl.item(0);
            if (advanceId == Integer.parseInt(fstNmElmnt.getChildNodes().item(0).getNodeValue())) 
            {
                break;
            }
        }

        Element expElem =  (Element)ncbiBlastNodeList.item(iRetIndex);
        // The first WordSize text of the matched AdvanceParameter is split on commas without
        // number formatting.
        NodeList nl = expElem.getElementsByTagName("WordSize");
    
        expElem =  (Element)nl.item(0);
        
        String expStr =  (expElem.getChildNodes().item(0)).getNodeValue();
        String arrValues[] = getTokenizedString(expStr);
        
        return arrValues;
    }

	/**
	 * The check in getRidQuery is exact and case-sensitive, so only the string Microbial Genome
	 * BLAST selects the genome-set path; any other value, including the initial empty string, uses
	 * the XML DATABASE value.
	 */
	public void setSearchType(String searchType)
	{
		itsSearchType = searchType;
	}


	public String getSearchType()
	{
		return itsSearchType;
	}
    
}
