package com.braderen.oligoproject.scorpion.gui;

import com.braderen.common.scorpion.data.ScorpionExpParameters;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel of export-option check boxes; setValues copies the boxes into the parameters object and
 * rebuilds the column and header lists for the export.
 */
public class ScorpionExpPanel extends JPanel {
    private ScorpionExpParameters itsScorpionExpProp;
    protected HashMap itsColNamesHashMap;
    private List itsScorpionDBColsList;
    private ArrayList itsHeaderList;
    private JCheckBox itsQualityChkBox;
    private JCheckBox itsRatingChkBox;
    private JCheckBox itsLenChkBox;
    private JCheckBox itsTmChkBox;
    private JCheckBox itsPTHChkBox;
    private HashMap itsPTHColNamesHashMap;

    /**
     * Only the quality, rating, length and Tm boxes are shown; the PTH box is still created but
     * never added, and the PTH column map stays null.
     */
    public ScorpionExpPanel(ScorpionExpParameters newScorpionExpParams,
                            HashMap colDBNameHashMap) 
    {
        // Get and store specific Scorpion Export Parameters
        itsScorpionExpProp = newScorpionExpParams;
        // Get and store the Scorpion Sequence Database Column names
        itsColNamesHashMap = colDBNameHashMap;

        // Setup this Panel
        initializeComponents();

        JPanel vertCheckPanel = new JPanel();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        vertCheckPanel.setLayout(new VerticalFlowLayout());
        vertCheckPanel.add(itsQualityChkBox);
        vertCheckPanel.add(itsRatingChkBox);

        JPanel vertCheckPanel1 = new JPanel();
        vertCheckPanel1.setLayout(new VerticalFlowLayout());
        vertCheckPanel1.add(itsLenChkBox);
        vertCheckPanel1.add(itsTmChkBox);

        add(vertCheckPanel);
        add(vertCheckPanel1);
    }

    /**
     * Adds the PTH check box to the layout; the PTH column map must hold TABLENAME and the four
     * SCORP_PTH_ keys before the box is used.
     */
    public ScorpionExpPanel(ScorpionExpParameters newScorpionExpParams,
            HashMap colDBNameHashMap,HashMap pthColDBNameHashMap) 
    {
        // Get and store specific Scorpion Export Parameters
        itsScorpionExpProp = newScorpionExpParams;
        // Get and store the Scorpion Sequence Database Column names
        itsColNamesHashMap = colDBNameHashMap;
        itsPTHColNamesHashMap = pthColDBNameHashMap;

        // Setup this Panel
        initializeComponents();

        JPanel vertCheckPanel = new JPanel();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        vertCheckPanel.setLayout(new VerticalFlowLayout());
        vertCheckPanel.add(itsQualityChkBox);
        vertCheckPanel.add(itsRatingChkBox);
        vertCheckPanel.add(itsPTHChkBox);

        JPanel vertCheckPanel1 = new JPanel();
        vertCheckPanel1.setLayout(new VerticalFlowLayout());
        vertCheckPanel1.add(itsLenChkBox);
        vertCheckPanel1.add(itsTmChkBox);

        add(vertCheckPanel);
        add(vertCheckPanel1);
    }
    
    /**
     * Must run after itsScorpionExpProp is set, since each box takes its initial state from those
     * parameters; the PTH box always starts unchecked.
     */
    private void initializeComponents() {
        itsQualityChkBox = new JCheckBox(MenuBundle.getValue("STATUS_CHKBOX"),
                itsScorpionExpProp.isQuality());
        itsRatingChkBox = new JCheckBox(MenuBundle.getValue("RATING_CHKBOX"),
                itsScorpionExpProp.isRating());
        itsLenChkBox = new JCheckBox(MenuBundle.getValue("LEN_CHKBOX"),
                itsScorpionExpProp.isLength());
        itsTmChkBox = new JCheckBox(MenuBundle.getValue("TM"),
                itsScorpionExpProp.isScorpionTM());
        itsPTHChkBox = new JCheckBox(MenuBundle.getValue("SCORP_PTH_CHKBX_LBL"), false);

        itsQualityChkBox.setMnemonic('Q');
        itsRatingChkBox.setMnemonic('R');
        itsLenChkBox.setMnemonic('L');
        itsTmChkBox.setMnemonic('T');
        itsPTHChkBox.setMnemonic('P');  
    }

    /**
     * Also sets the PTH box, so with the three-argument constructor a later addSelColumn looks up
     * PTH columns whatever the layout shows.
     */
    public void selectAll(boolean selectAll) {
        itsQualityChkBox.setSelected(selectAll);
        itsRatingChkBox.setSelected(selectAll);
        itsLenChkBox.setSelected(selectAll);
        itsTmChkBox.setSelected(selectAll);
        itsPTHChkBox.setSelected(selectAll && itsPTHColNamesHashMap != null);
    }

    /**
     * Writes all five flags before addSelColumn, and addSelColumn replaces both lists on every
     * call.
     */
    public void setValues() {
        // Record all user selections back into itsScorpionExpProp object
        itsScorpionExpProp.setIsQuality(itsQualityChkBox.isSelected());
        itsScorpionExpProp.setIsRating(itsRatingChkBox.isSelected());
        itsScorpionExpProp.setIsLength(itsLenChkBox.isSelected());
        itsScorpionExpProp.setIsScorpionTM(itsTmChkBox.isSelected());
        itsScorpionExpProp.setIsProbeTargetHybrid(itsPTHChkBox.isSelected());

        // Store the database columns that correspond with user's selections
        addSelColumn();
    }
    
    /**
     * Keeps the column list and header list in step: each add to one is paired with an add to the
     * other, so index i in both names the same export column.
     */
    protected void addSelColumn() {
        // Create a List that contains all of the database columns
        // that correspond with the user's selections
        itsScorpionDBColsList = new ArrayList();

        // Create and store a List that contains all of the headings
        // that correspond with the user's selections
        itsHeaderList = new ArrayList();

        // Store the table name for future use
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
        
        // The Scorpion Sequence column is always exported
        itsScorpionDBColsList.add(tableName +  // table name
                itsColNamesHashMap.get("SCORPIONSEQ"));
        // The sequence column is always first, so neither list is ever empty after this method
        // runs.
        itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORPIONSEQ"));

        // Store the name of the Scorpion Sequence Status column according
        // to user's selection
        if(itsQualityChkBox.isSelected()) {
            itsScorpionDBColsList.add(tableName +  // table name
                    itsColNamesHashMap.get("SCORPIONSTATUS"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_STATUS"));
        }

        // Store the name of the Scorpion Sequence Rating column according
        // to user's selection
        if(itsRatingChkBox.isSelected()) {
            itsScorpionDBColsList.add(tableName +  // table name
                    itsColNamesHashMap.get("SCORPIONRATING"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_RATING"));
        }

        // Store the name of the Scorpion Sequence Length column according
        // to user's selection
        if(itsLenChkBox.isSelected()) {
            itsScorpionDBColsList.add(tableName +  // table name
                    itsColNamesHashMap.get("SCORPIONLENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_LENGTH"));
        }

        // Store the name of the Scorpion Sequence TM column according
        // to user's selection
        if(itsTmChkBox.isSelected()) {
            itsScorpionDBColsList.add(tableName +  // table name
                    itsColNamesHashMap.get("SCORPIONTM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORPION_TM"));
        }
        
        // Reads itsPTHColNamesHashMap, which is null when the two-argument constructor was used;
        // the box is not shown there and selectAll leaves it unchecked.
        if(itsPTHChkBox.isSelected()) {
            // Store the table name for future use
            String pthTableName = itsPTHColNamesHashMap.get("TABLENAME") + ".";
            
            // One box adds four columns from the PTH table, prefixed with that table's own name
            // rather than the Scorpion table's.
            itsScorpionDBColsList.add(pthTableName + 
                    itsPTHColNamesHashMap.get("SCORP_PTH_SEQ"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORP_PTH_SEQ"));
            itsScorpionDBColsList.add(pthTableName + 
                    itsPTHColNamesHashMap.get("SCORP_PTH_LENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORP_PTH_LENGTH"));
            itsScorpionDBColsList.add(pthTableName + 
                    itsPTHColNamesHashMap.get("SCORP_PTH_TM"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORP_PTH_TM"));
            itsScorpionDBColsList.add(pthTableName + 
                    itsPTHColNamesHashMap.get("SCORP_PTH_DG"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SCORP_PTH_DG"));
            
        }
    }
    
    public ScorpionExpParameters getScorpionExpParams() {
        return itsScorpionExpProp;
    }

    /**
     * Null until setValues or addSelColumn has run at least once.
     */
    public List getScorpionDBColsList() {
        return itsScorpionDBColsList;
    }

    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

}
