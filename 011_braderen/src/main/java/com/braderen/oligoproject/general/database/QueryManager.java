/*
 * Loads named SQL query text and table definitions from XML documents and fills in query
 * placeholders. Queries sit as text under a query-name element inside a section element, and
 * callers fetch them by section and name before substituting "#NAME#"-style keys with
 * getQuery(String, Map). Only the stream constructor also loads the application-definitions
 * document from the data folder. With the file-name constructor, getAppDefsDocument returns null
 * until reInitAppDefsDocument runs, and getTableDefinitions needs that document.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.common.general.exception.GeneralException;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryManager
{
    /**
     * Prefix of the message for a missing tag; getExcpMessage appends the tag name to it.
     */
    protected String itsMsgPrefix = "Given TagName does not exists in the Document : ";

    private static final String TABLE_TAG = "TABLE";
    private static final String TABLENAME_TAG = "TABLENAME";
    private static final String COLUMN_TAG = "COLUMN";
    private static final String INDEX_TAG = "INDEX";
    private static final String NAME_TAG = "NAME";
    private static final String VALUE_TAG = "VALUE";

    private Document itsQueriesDoc;
    private Document itsProdInfoDoc;

    public QueryManager(String theFileName) throws Exception
    {
        itsQueriesDoc = newDocumentBuilder().parse(theFileName);
    }

    public QueryManager(InputStream theFileStream) throws Exception
    {
        itsQueriesDoc = newDocumentBuilder().parse(theFileStream);
        initAppDefs();
    }

    /**
     * Creates a document builder that does not resolve external entities.
     */
    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
        aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return aFactory.newDocumentBuilder();
    }

    public String getQuery(String theSectionName, String theQName)
    {
        String aQuery = "";
        try
        {
            // Any lookup failure is printed and turns into an empty string, so callers cannot tell
            // a missing query from an empty one.
            aQuery = accessQuery(theSectionName,theQName);
        }
        catch (GeneralException e)
        {
            e.printStackTrace();
        }
        return aQuery;
    }

    /**
     * Takes the first element named theSectionName anywhere below the root, then the first element
     * named theQName anywhere below that section. It returns the node value of that element's
     * first child, which is the query text.
     */
    public String accessQuery(String theSectionName, String theQName) throws GeneralException
    {
        NodeList aNList = itsQueriesDoc.getDocumentElement().getElementsByTagName(theSectionName );
        if (aNList.getLength() == 0)
        {
            // A missing section throws without a message, unlike a missing query name.
            throw new GeneralException();
        }
        aNList = ((Element) aNList.item(0) ).getElementsByTagName(theQName);
        if (aNList.getLength() == 0)
        {
            throw new GeneralException(getExcpMessage(theQName));
        }
        Node aSqlQlry = aNList.item(0).getFirstChild();
        return aSqlQlry.getNodeValue();
    }

    /**
     * Replaces every occurrence of each map key with the value's toString, one key at a time in
     * the map's iteration order. For example, "… WHERE SEQNO=#SEQNO#" with {"#SEQNO#" -> "12"}
     * gives "… WHERE SEQNO=12". If one key's replacement text contains another key, the result
     * depends on that order.
     */
    public String getQuery(String theQuery, Map theParams)
    {
        Object[] aKeySet = theParams.keySet().toArray();

        StringBuffer aQry = new StringBuffer(theQuery);

        for(int i=0;i<aKeySet.length;i++)
        {
            aQry = new StringBuffer(CommonUtils.replaceAllOccurrences(aQry.toString(), ((String)aKeySet[i]), theParams.get(aKeySet[i]).toString()));
        }
        return aQry.toString();
    }

    /**
     * Maps each table's INDEX attribute, as an Integer, to a map holding "TABLENAME" -> table name
     * plus one NAME -> VALUE entry per COLUMN. For example, TABLENAME INDEX="1" with text SEQ and
     * a column ID/SEQNO gives {1={TABLENAME=SEQ, ID=SEQNO}}. It returns an empty map when the
     * section is absent. A later table with the same INDEX replaces an earlier one.
     */
    public static HashMap getTabColNamesMap(Document theDoc, String theSecName)
    {
        HashMap aTabColMap = new HashMap();
        NodeList aNList = theDoc.getElementsByTagName(theSecName);

        if(aNList.getLength() > 0)
        {
	    aNList = ((Element)aNList.item(0)).getElementsByTagName(TABLE_TAG);
            for (int i = 0; i < aNList.getLength(); i++)
            {
                HashMap aColNameValueMap = new HashMap();
                Node aTblNode = aNList.item(i);
                Element aTblElem = (Element) aTblNode;
                NodeList aTblNameNodeList = aTblElem.getElementsByTagName(TABLENAME_TAG);
                NodeList aTblColNodeList = aTblElem.getElementsByTagName(COLUMN_TAG);
                Node aTblNameNode = aTblNameNodeList.item(0);
                String aTblName =  aTblNameNode.getFirstChild().getNodeValue();

                // Stores the table name under its own tag name, "TABLENAME", in the same map as
                // the column names.
                aColNameValueMap.put(aTblNameNode.getNodeName(),aTblName);
                String aIndex = aTblNameNode.getAttributes().getNamedItem(INDEX_TAG).getNodeValue();

                for (int j = 0; j < aTblColNodeList.getLength(); j++)
                {
		   Element aTblColElem = (Element) aTblColNodeList.item(j);
                   Node aTblColNameNode = aTblColElem.getElementsByTagName(NAME_TAG).item(0);
                   Node aTblColValueNode = aTblColElem.getElementsByTagName(VALUE_TAG).item(0);
                   aColNameValueMap.put(aTblColNameNode.getFirstChild().getNodeValue(),aTblColValueNode.getFirstChild().getNodeValue());
                }
                aTabColMap.put(new Integer(aIndex),aColNameValueMap);
            }
        }
        return aTabColMap;
    }

    private void initAppDefs()
    {
       try {
            DocumentBuilder aDBuilder;
            aDBuilder = newDocumentBuilder();
            // The path is the working directory, then the folder under key DATA_FOLDER, then the
            // file under key PROD_TBLS.
            String aFileSep = System.getProperty("file.separator");
            String aAppDataFolder = System.getProperty("user.dir") + aFileSep;
            aAppDataFolder += Application.RES_FILES.getString("DATA_FOLDER") + aFileSep;
            aAppDataFolder += Application.RES_FILES.getString("PROD_TBLS");
            System.out.println("QueryManager.initAppDefs() " + aAppDataFolder);
            itsProdInfoDoc = aDBuilder.parse(new File(aAppDataFolder));
        }
        catch (Exception ex)
        {
            Debug.println("AppD File Not Found...");
        }
    }

    public Document getAppDefsDocument()
    {
        return itsProdInfoDoc;
    }

    public void reInitAppDefsDocument()
    {
        // Cleared first so that a failed reload leaves null rather than the previous document.
        itsProdInfoDoc =  null;
        initAppDefs();
    }

    /**
     * Collects, in document order, the first-child node value of every descendant element of every
     * element named theDefNodeTag. It throws when no such element exists or when any of them has
     * no child elements.
     */
    public List getTableDefinitions(String theDefNodeTag) throws GeneralException
    {

        List theColGroup = new ArrayList();
        NodeList aNodeLst = null;
        aNodeLst = itsProdInfoDoc.getDocumentElement().getElementsByTagName(theDefNodeTag);

        if (aNodeLst.getLength() == 0)
        {
            throw new GeneralException(getExcpMessage(theDefNodeTag));
        }

        for (int i = 0; i < aNodeLst.getLength(); i++)
        {
            NodeList aChildNodes = ((Element) aNodeLst.item(i) ).getElementsByTagName("*");
            if (aChildNodes.getLength() == 0)
            {
                throw new GeneralException(getExcpMessage(theDefNodeTag));
            }
            for (int j = 0; j < aChildNodes.getLength(); j++)
            {
                theColGroup.add(aChildNodes.item(j).getFirstChild().getNodeValue());
            }
        }
        return theColGroup;
    }

    protected String getExcpMessage(String theTag)
    {
            return itsMsgPrefix+theTag;
    }
}
