/*
 * Shows two checkboxes, for mux set rating and quality, whose starting states come from the export
 * parameters. setValues copies the checkbox states back into those parameters and builds two
 * parallel lists: table-qualified database column names and the matching export header labels. The
 * getters for those lists return null until setValues has run once, so callers must invoke
 * setValues before reading them.
 */
package com.braderen.oligoproject.multiplex.gui;

import com.braderen.common.multiplex.data.MuxSetExpParameters;
import com.braderen.oligoproject.MenuBundle;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MuxSetExpPanel extends JPanel{
    
    private ArrayList itsHeaderList;
    private List itsMuxSetDBColsList;
    private JCheckBox itsMuxSetRateChkBox;
    private JCheckBox itsMuxSetQualityChkBox;
    private MuxSetExpParameters itsMuxSetExpParams;
    protected HashMap itsGroupColNamesHashMap;
    protected HashMap itsSetColNamesHashMap;
    
    public MuxSetExpPanel(MuxSetExpParameters aMuxSetExpParams, HashMap aGroupColNamesHashMap,HashMap aSetColNamesHashMap){
        
        // initializeComponents must run before the add calls below, since it creates the
        // checkboxes that would otherwise be null.
        super();
        itsMuxSetExpParams = aMuxSetExpParams;
        itsGroupColNamesHashMap =aGroupColNamesHashMap;
        itsSetColNamesHashMap = aSetColNamesHashMap;
        initializeComponents();
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("MUXSET")));
        add(itsMuxSetRateChkBox);
        add(itsMuxSetQualityChkBox);
    }
    
    private void initializeComponents(){
        
        itsMuxSetRateChkBox = new JCheckBox(MenuBundle.getValue("MUX_SET_RATE_CHKBOX"),itsMuxSetExpParams.isMuxSetRate());
        itsMuxSetQualityChkBox = new JCheckBox(MenuBundle.getValue("MUX_SET_QUALITY_CHKBOX"),itsMuxSetExpParams.isMuxSetQuality());
    }
    /**
     * Only changes what the boxes show; the parameters object keeps its old flags until setValues
     * is called.
     */
    public void selectAll(boolean aSelectAll){
        
        itsMuxSetRateChkBox.setSelected(aSelectAll);
        itsMuxSetQualityChkBox.setSelected(aSelectAll);
    }
    
    public ArrayList getHeaderList(){
        return itsHeaderList;
    }
    
    /**
     * Each call replaces both lists with fresh ones, so repeated calls never accumulate duplicate
     * columns or headers.
     */
    public void setValues(){
        
        itsMuxSetExpParams.setMuxSetRate(itsMuxSetRateChkBox.isSelected());
        itsMuxSetExpParams.setMuxSetQuality(itsMuxSetQualityChkBox.isSelected());
        itsMuxSetDBColsList = new ArrayList();
        itsHeaderList =new ArrayList();
        //get Group and Set tables names
        final String groupTableName =itsGroupColNamesHashMap.get("TABLENAME")+".";
        // Each table name gets a trailing dot so a column is addressed as table.column; a
        // TABLENAME of A and a RATING of B give A.B.
        final String setTableName =itsSetColNamesHashMap.get("TABLENAME")+".";
        // The group name column and its header are always added first, so index 0 in both lists is
        // the group name whatever is checked.
        itsMuxSetDBColsList.add(groupTableName + itsGroupColNamesHashMap.get("MUXGROUPNAME"));
        itsHeaderList.add(MenuBundle.getValue("EXPORT_MUXGROUP_NAME"));
        //Add the fields table name to the fields name.
        if(itsMuxSetRateChkBox.isSelected()){
            
            itsMuxSetDBColsList.add(setTableName+itsSetColNamesHashMap.get("RATING"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_MUXGROUP_RATING"));
        }
        
        if(itsMuxSetQualityChkBox.isSelected()){
            
            itsMuxSetDBColsList.add(setTableName + itsSetColNamesHashMap.get("MUXSETSTATUS"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_MUXGROUP_QUALITY"));
        }
    }
    
    public List getMuxSetDBColsList(){
        return itsMuxSetDBColsList;
    }
    
    public MuxSetExpParameters getMuxSetExpParams()
    {
        return itsMuxSetExpParams;
    }
}
