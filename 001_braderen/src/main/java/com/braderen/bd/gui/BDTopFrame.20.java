package com.braderen.bd.gui;

import com.braderen.bd.manager.BDBlastManager;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.data.SeqViewAvoidRegionParam;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MethyLightAssayTabbedPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.multiplex.gui.MuxSubStatusPanel;
import com.braderen.oligoproject.primer.gui.AssayPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoMethylightPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.table.TableModel;

public class BDTopFrame extends TopFrame {

    /**
     * Template primer visibility
     */
    protected boolean isTemplateVisible = true;

    /**
     * Comman homology region visibility
     */
    protected boolean isCHomologyVisible = true;

    /**
     * Reference to the Export Menu object.
     */
    protected Action itsTaqManExportAction;

    /**
     * Reference to the Export Menu object.
     */
    protected Action itsTaqManMuxExportAction;

    /**
     * BLAST Panel.
     */
    protected BlastPanel itsBlastPanel;

    /**
     * View oligos panel.
     */
    protected ViewOligoPanel itsViewOligoPanel;

    /**
     * CpGIsland search panel.
     */
    protected CpGIslandPanel itsCpGIslandPanel;

    /**
     * Primer design panel(for scorpion beacons).
     */
    protected AssayPrimerPanel itsScorpionPrimerPanel;

    /**
     * tbl for holding multiplex primers status records.
     */
    protected JTable itsMuxStatusTbl;

    public MuxSubStatusPanel itsMuxResultPanel;

    MethyLightResultsPanel itsMethyLightResultsPanel;

    /**
     * BLAST manager.
     */
    protected BDBlastManager itsMuxBlastManager;

    /**
     * Selects the sequence strand tab and the assay rows that match
     * the selected MethyLight result.
     *
     */
    public void loadSelectedSeqStrandTabContents() {
        //if the selected tabpane is MethyLight panel
        if(itsTabbedPane.getComponentAt(0) instanceof MethyLightAssayTabbedPanel) {
            //if methyLight results search has succeeded for atleast one sequence
            if(itsMethyLightResultsPanel.getTable().getRowCount() > 0){
                int selectedRow=itsMethyLightResultsPanel.getTable().getSelectedRow();
                if (selectedRow == -1) {
                    return;
                }
                // Column 3 of the MethyLight results table holds the assay number as text; a
                // non-numeric value throws NumberFormatException out of this method.
                int assayNo=Integer.parseInt(itsMethyLightResultsPanel.getTable().getModel().getValueAt(selectedRow,3).toString());
                ((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel();
                if(itsTabbedPane.getSelectedIndex()==3){
                    JTabbedPane it=((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane();
                    // Assay numbers come in pairs across three sequence tabs: 2/3 pick sequence
                    // tab 0, 22/33 tab 1, 222/333 tab 2. The smaller of each pair selects inner
                    // tab 0 and the larger inner tab 1. Any other number leaves both tab panes
                    // unchanged.
                    if(assayNo==2 || assayNo==3){
                        ((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(0);
                        // This assumes each sequence tab is a JPanel whose first child is the
                        // inner JTabbedPane; a different layout fails with ClassCastException.
                        JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(0)).getComponent(0);
                        if(assayNo==2){
                            itSeqTab.setSelectedIndex(0);
                        } else {
                            itSeqTab.setSelectedIndex(1);
                        }
                    } else if(assayNo==22 || assayNo==33){
                        ((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(1);
                        JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(1)).getComponent(0);
                        if(assayNo==22){
                            itSeqTab.setSelectedIndex(0);
                        } else {
                            itSeqTab.setSelectedIndex(1);
                        }
                    } else if(assayNo==222 || assayNo==333){
                        ((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).getSeqTabPane().setSelectedIndex(2);
                        JTabbedPane itSeqTab=(JTabbedPane)((JPanel)it.getComponentAt(2)).getComponent(0);
                        if(assayNo==222){
                            itSeqTab.setSelectedIndex(0);
                        } else {
                            itSeqTab.setSelectedIndex(1);
                        }
                    }
                    ((ViewOligoMethylightPanel)itsTabbedPane.getComponentAt(3)).setSelectedTab(assayNo);
                }
                AssayPanel it1=null;
                int selTabIndex=-1;
                Rectangle rect2=new Rectangle(59,0,58,15);
                Rectangle rect3=new Rectangle(59,0,58,15);
                TableModel tblModel=null;
                TableModel tbProbeModel=null;
                int rowCount=0;
                 // The assay tables are only scrolled when the assay tab (index 0) is showing.
                 // When index 3 is selected, only the sequence view above is updated.
                 if(itsTabbedPane.getSelectedIndex()==0){
                     // Assays 2, 22 and 222 belong to the first assay sub-tab (index 0), and 3, 33
                     // and 333 to the second (index 1), mirroring the inner tab choice above.
                     if(assayNo==2 || assayNo==22 || assayNo==222){
                         ((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(0);
                         it1=((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayPanel();
                         tblModel=it1.getPrimerPanel().getTable().getModel();
                         rowCount=it1.getPrimerPanel().getTable().getRowCount();
                         tbProbeModel=it1.getProbePanel().getTable().getModel();
                         int probeRowCount= it1.getProbePanel().getTable().getRowCount();
                         //if atleast 1 primer found in the primers list
                         if (DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(),0) > 0) {
                             for(int t=0;t<rowCount;t++){
                                 it1.getPrimerPanel().getTable().clearSelection();
                                 // Column 15 of the primer and probe tables holds the assay number
                                 // as an Integer. Any other type there throws ClassCastException.
                                 if(((Integer)tblModel.getValueAt(t,15)).intValue()==assayNo){
                                     it1.getPrimerPanel().getTable().setRowSelectionInterval(t,t);
                                     break;
                                 }
                             }
                             // If no row matched, getSelectedRow returns -1, so the rectangle
                             // below gets a negative y and height. For example, with rect3's maxY
                             // of 15 and row 4, y is 60 and the height is 60.
                             int tempselRow=it1.getPrimerPanel().getTable().getSelectedRow();
                             if(tempselRow!=0){
                                 rect2 = new Rectangle(59, (int)rect3.getMaxY()*tempselRow, 58, (int)rect3.getMaxY()*tempselRow);
                             } else {
                                  // This branch is reached only when the row is 0, so y is always
                                  // 0 here.
                                  rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
                             }
                              it1.getPrimerPanel().getTable().scrollRectToVisible(rect2);
                         }

                         if( it1.getProbePanel().getTable().getRowCount()> 0){
                               for(int t=0;t<probeRowCount;t++){
                                 it1.getProbePanel().getTable().clearSelection();
                                 if(((Integer)tbProbeModel.getValueAt(t,15)).intValue()==assayNo){
                                      it1.getProbePanel().getTable().setRowSelectionInterval(t,t);
                                     break;
                                 }
                             }
                              int tempselRow=it1.getProbePanel().getTable().getSelectedRow();
                              if(tempselRow!=0)
                              {
                                  // For probe rows a fixed 80-pixel step is used instead of 15.
                                  // Row 2 gives y 160 and height 102.
                                  rect2 = new Rectangle(59, 80 * tempselRow, 58, 80 * tempselRow - 58);
                              } else{
                                  rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
                              }
                            it1.getProbePanel().getTable().scrollRectToVisible(rect2);

                         }
                        it1.setStatus(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(((SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo(), assayNo));
                     } else if(assayNo==3||assayNo==33||assayNo==333) {
                          ((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayTabbedPanel().setSelectedIndex(1);
                         it1=((MethyLightAssayTabbedPanel)itsTabbedPane.getComponentAt(0)).getMethyLightAssayPanel();
                         tblModel=it1.getPrimerPanel().getTable().getModel();
                         rowCount=it1.getPrimerPanel().getTable().getRowCount();
                          tbProbeModel=it1.getProbePanel().getTable().getModel();
                         int probeRowCount=it1.getProbePanel().getTable().getRowCount();
                         //if atleast 1 primer found in the primers list
                         if(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getSeqNo(),1)> 0){
                             // Unlike the first branch, selection is cleared once before the loop
                             // rather than on every row. Either way, only the first matching row
                             // stays selected.
                             it1.getPrimerPanel().getTable().clearSelection();
                                for(int t=0;t<rowCount;t++){
                                if(((Integer)tblModel.getValueAt(t,15)).intValue()==assayNo){
                                    it1.getPrimerPanel().getTable().setRowSelectionInterval(t,t);
                                    break;
                                }
                           }
                            int tempselRow=it1.getPrimerPanel().getTable().getSelectedRow();
                             if(tempselRow!=0){
                               rect2 = new Rectangle(59, (int)rect3.getMaxY()*tempselRow, 58, (int)rect3.getMaxY()*tempselRow);
                           } else {
                                 rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
                           }
                            it1.getPrimerPanel().getTable().scrollRectToVisible(rect2);
                         }
                         //if atleast 1 probe found in the prbes list
                         if( it1.getProbePanel().getTable().getRowCount()> 0){
                            it1.getProbePanel().getTable().clearSelection();
                            for(int t=0;t<probeRowCount;t++){
                                if(((Integer)tbProbeModel.getValueAt(t,15)).intValue()==assayNo){
                                    it1.getProbePanel().getTable().setRowSelectionInterval(t,t);
                                    break;
                                }
                           }
                            int tempselRow=it1.getProbePanel().getTable().getSelectedRow();
                            if(tempselRow!=0){
                               rect2 = new Rectangle(59, 80 * tempselRow, 58, 80 * tempselRow - 58);
                           } else{
                                 rect2 = new Rectangle(59, 80 * tempselRow, 58, 15);
                           }
                            it1.getProbePanel().getTable().scrollRectToVisible(rect2);
                         }
                        it1.setStatus(DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(((SelectedSeqInfo)getSelectedSeqInfo().get(0)).getSeqNo(),assayNo));
                     }
                }
            }
        }
    }

    /**
     * to change the text of popup menu items based on selections
     * @param title String
     */
    public void changePopUpMenu(String title, AssayPrimerPanel panel) {
        // The popup menu must contain at least two items. The first two are relabelled as the
        // sense/antisense copy entries, and fewer items throw ArrayIndexOutOfBoundsException.
        MenuElement[] copymenuelements = panel.getPopupenu().getSubElements();
        JMenuItem primer1menu = (JMenuItem)copymenuelements[0];
        // The comparison ignores case, so any casing of "NASBA" switches the labels to P2/P1
        // naming. Sense maps to P2 and antisense to P1.
        if (title.equalsIgnoreCase("NASBA")) {
            itsCopySense.putValue("Name",MenuBundle.getValue("P2_PRIMER"));
            itsCopyAntisense.putValue("Name",MenuBundle.getValue("P1_PRIMER"));
            primer1menu.setText(MenuBundle.getValue("COPY_P2_PRIMER"));
            ((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("COPY_P1_PRIMER"));
        } else {
            itsCopySense.putValue("Name",MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER"));
            itsCopyAntisense.putValue("Name",MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"));
            primer1menu.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
            ((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
        }
    }

    /**
     * to change the text of popup menu name based on a particular scorpion beacon selections
     */
    public void changeScorpionPopUpMenu() {
        String selRowStr = "";
        int seqNo;
        if (itsScorpionPrimerPanel.getTable().getRowCount() > 0) {
            TableModel primertblmodel = itsScorpionPrimerPanel.getTable().
                    getModel();
            // With rows present, the label comes from cell (0,0) of the primer table. With no
            // rows, it is derived from the beacon type of the first selected sequence.
            selRowStr = (String) primertblmodel.getValueAt(0, 0);
        } else {
            // This assumes at least one selected sequence. An empty list throws
            // IndexOutOfBoundsException.
            seqNo = ( (SelectedSeqInfo) getSelectedSeqInfo().get(0)).getSeqNo();
            int type = DBModuleFactory.getScorpBeaconModuleInstance().
                       getBeacon(seqNo).getType();
                // Types 0 and 2 are labelled "Standard" and all other types "Scorpions®".
                if (type != 0 && type != 2) {
                    selRowStr = "Scorpions\u00ae";
                } else {
                    selRowStr = "Standard";
                }

        }
        MenuElement[] copymenuelements = itsScorpionPrimerPanel.getPopupenu().
                                         getSubElements();
        JMenuItem primer1menu = (JMenuItem) copymenuelements[0];

        // Only the exact text "Standard Primer" takes this branch. Neither fallback label above
        // ("Standard" or "Scorpions®") equals it, so they always reach the else branch.
        if (selRowStr.equals("Standard Primer")) {
            itsCopySense.putValue("Name",MenuBundle.getValue("COPY_STANDARD_PRIMER"));
            itsCopyAntisense.putValue("Name",MenuBundle.getValue("COPY_SCORPION_PRIMER"));
            primer1menu.setText(MenuBundle.getValue("POPUP_COPY_STANDARD_PRIMER"));
            ((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_SCORPION_PRIMER"));
        } else {
            itsCopySense.putValue("Name",MenuBundle.getValue("COPY_SCORPION_PRIMER"));
            itsCopyAntisense.putValue("Name",MenuBundle.getValue("COPY_STANDARD_PRIMER"));
            primer1menu.setText(MenuBundle.getValue("POPUP_COPY_SCORPION_PRIMER"));
            ((JMenuItem)copymenuelements[1]).setText(MenuBundle.getValue("POPUP_COPY_STANDARD_PRIMER"));
 		}

    }

    public ListSelectionModel getSelectionModel() {
        // Each call returns the selection model of a new, unattached JList, so selections made
        // through it affect no visible list.
        JList list = new JList();
        return list.getSelectionModel();

    }

    @Override
    public List getMuxSelectedGroupInfo() {
        ListSelectionModel selectionModel = itsMuxStatusTbl.getSelectionModel();
        TableModel tableModel = itsMuxStatusTbl.getModel();
        int tblRowCount = itsMuxStatusTbl.getRowCount();
        List infoList = new ArrayList();
        try {
            //if status tbl has atleast one row
            if (tblRowCount > 0) {
                // Only the lowest selected row is reported, so the returned list holds at most one
                // entry. It is empty when nothing is selected, because getMinSelectionIndex
                // returns -1.
                int rowIndex = selectionModel.getMinSelectionIndex();
                if (selectionModel.isSelectedIndex(rowIndex)) {
                    String groupName = (String) tableModel.getValueAt(rowIndex,
                            GUIConstants.MUXGRPNAME_COLUMN_INDEX);
                    String status = (String) tableModel.getValueAt(rowIndex,
                            GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
                    Float grpRating = null;
                    Integer setNo = null;
                    // Rows whose status equals SEARCH_STATUS[3] carry no rating or set number to
                    // parse, so they get 0.0 and 0 instead.
                    if (!status.equals(IAppParameters.SEARCH_STATUS[3])) {
                        // NumberFormat.getInstance uses the default locale, so the rating text
                        // must follow that locale's decimal separator.
                        NumberFormat nf = NumberFormat.getInstance();
                        grpRating = new Float(nf.parse( ( String) tableModel.
                                getValueAt(rowIndex,
                                           GUIConstants.MUXGRPRATING_COLUMN_INDEX)).
                                              floatValue());
                        setNo = new Integer(nf.parse( ( String) tableModel.
                                                     getValueAt(rowIndex,
                                GUIConstants.MUXSETNO_HIDDENCOLUMN_INDEX)).
                                            intValue());
                    } else {
                        grpRating = new Float(0.0f);
                        setNo = new Integer(0);

                    }
                    Integer groupNo = Integer.valueOf( (String) tableModel.
                            getValueAt(rowIndex,
                                       GUIConstants.MUXGRPNO_HIDDENCOLUMN_INDEX));
                    //set the selected group nos in to the SelectedMuxGroup instance
                    SelectedMuxGroupInfo groupInfo = new SelectedMuxGroupInfo(
                            groupName, status, grpRating, setNo,
                            groupNo, rowIndex);
                    infoList.add(groupInfo);
                }
              }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    @Override
    public List getSelectedSeqInfo() {

        // The value 100 selects the superclass's selection. Any other value returns the list built
        // by updateSelectedSeqInfo, which may be null before that method first runs.
        if (itsSelectedSeqInfoFor == 100) {
            return super.getSelectedSeqInfo();
        } else {
            return itsSelectedSeqInfoList;
        }
    }

    public void getMuxSelectedSeqInfo() {
        int currentRow = 0;
        ListSelectionModel selectionModel = itsMuxResultPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMuxResultPanel.getTable().getModel();
        int tblRowCount = itsMuxResultPanel.getTable().getRowCount();
        List infoList = new ArrayList();
        //if result tbl has atleast one row
        if (tblRowCount > 0) {
            // Each iteration reads row values and the group name into locals that are never
            // stored. infoList is never filled or returned either.
            for (int i = 0; i < tblRowCount; i++) {
                String disorderSeqAccnNo = (String) tableModel.getValueAt(i, 0);
                String region = (String) tableModel.getValueAt(i, 1);
                String lastModifiedDate = (String) tableModel.getValueAt(i, 2);
                //retrieve group name of the selected mux group
                String groupName = ( (SelectedMuxGroupInfo) getMuxSelectedGroupInfo().get(0)).getGroupName();
            }
        }

    }



    public PMenuItem createTaqManExpSubMenu() {
            PMenuItem itsExportToTaqManMenu = new PMenuItem();
            // Sequence info tab index 2 switches the export item to the multiplex TaqMan action.
            // Every other tab uses the single-sequence action.
            if(itsSeqInfoTabPane.getSelectedIndex()!= 2)
            itsExportToTaqManMenu.setAction(itsTaqManExportAction);
            else
            itsExportToTaqManMenu.setAction(itsTaqManMuxExportAction);
            setMenuItemProps(itsExportToTaqManMenu, 'E',
                             KeyStroke.getKeyStroke(KeyEvent.VK_E,10));
            return itsExportToTaqManMenu;
    }

     @Override
     public void updateSelectedSeqInfo() {
     // The list is rebuilt from scratch on every call. It gets one entry per multiplex result row
     // whose lookup succeeds, so rows for the same sequence produce duplicate entries.
     itsSelectedSeqInfoList = new ArrayList();
     int column=-1;
     SelectedSeqInfo selectedSeqInfo;
     CDSInfo range;
     List seqInfoList=new ArrayList();
     JTable objTbl=itsMuxResultPanel.getTable();
     //get the seq search result list model.
     TableModel tblModel = itsSearchStatusTbl.getModel();

     for (int i = 0; i < objTbl.getRowCount(); i++) {
         //row index in the search status tbl for this result row's sequence
         try{
         // The hidden set-sequence column holds the sequence number as a String. It is mapped to
         // its row in the search status table.
         int selRowIndex = getSeqRowNo(Integer.parseInt((String)(objTbl.getModel().getValueAt(i,GUIConstants.SETSEQNO_HIDDENCOLUMN_INDEX))));
         // get seq information
         String accnNo = (String) tblModel.getValueAt(selRowIndex,
             GUIConstants.ACCNNO_COLUMN_INDEX);
         Integer seqNo = (Integer) tblModel.getValueAt(selRowIndex,
            GUIConstants.SEQNO_COLUMN_INDEX);
         Integer length = (Integer) tblModel.getValueAt(selRowIndex,
            GUIConstants.LENGTH_COLUMN_INDEX);
         Integer srcInfo = (Integer) tblModel.getValueAt(selRowIndex,
            GUIConstants.SOURCE_COLUMN_INDEX);
         String snpContent = (String) tblModel.getValueAt(selRowIndex,
            GUIConstants.SNPSTATUS_COLUMN_INDEX);
         range = null;
         //if query search had range
         if (GUIConstants.RANGE_COLUMN_INDEX != -1) {
                    range = (CDSInfo)(tblModel.getValueAt(selRowIndex,
                        GUIConstants.RANGE_COLUMN_INDEX));
         }
          selectedSeqInfo= new SelectedSeqInfo(seqNo,
                        accnNo,srcInfo,
                        length,
                         selRowIndex,snpContent,
                         range);
         itsSelectedSeqInfoList.add(selectedSeqInfo);
         }
         catch(Exception e){
             e.printStackTrace();
         }
     }
   }
   /**
    * get row index in seq rsult tbl for given seq no
    * @param seqNo int
    * @return int
    */
public int getSeqRowNo(int seqNo){
      TableModel seqTableModel=itsSearchStatusTbl.getModel();
      int i=0;
      // The search is linear and the first match wins. If no row matches, the result equals the
      // row count, one past the last row, and callers reading that row fail.
      for( i = 0; i < itsSearchStatusTbl.getRowCount(); i++) {
        int value=((Integer)seqTableModel.getValueAt(i,GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
        if(seqNo==value)
          break;
      }
      return i;
}

    /**
     * Loads the multiplex BLAST results.
     */
    public void showMuxBlastResults(){
        itsMuxBlastManager.loadResults();
 	}

	/**
	 * Get CpGIslandPanel
	 * @return CpGIslandPanel
	 */
	public CpGIslandPanel getCpGIslandPanel(){
		return itsCpGIslandPanel;
	}

	/**
	 * Get BlastPanel
	 * @return BlastPanel
	 */
	public BlastPanel getBlastPanel(){
		return itsBlastPanel;

	}

	/**
	 * Update sequence view avoid region parameter
	 * in object stream file. To maintain homology and template
	 * visibility state.
	 */
	public void  writeSeqViewAvoidRegionParam(){
		SeqViewAvoidRegionParam avoidRegionParam=new SeqViewAvoidRegionParam();
		avoidRegionParam.setHomologyVisible(isCHomologyVisible);
		avoidRegionParam.setTemplateVisible(isTemplateVisible);
		try {
			// The file path is user.dir + DATA_FILES_FOLDER + SEQUENCEVIEW_AVOIDREGIONS_PARAM,
			// joined with the platform separator. readSeqViewAvoidRegionParam must build the same
			// path.
			ObjectOutputStream objectOstream = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+ FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") + FileBundle.getValue("SEQUENCEVIEW_AVOIDREGIONS_PARAM")));
			objectOstream.writeObject(avoidRegionParam);
			objectOstream.close();
		} catch (Exception exp) {
			// Write failures are only printed, so the visibility state is lost for the next read.
			exp.printStackTrace();
		}
	}
	/**
	 * Read Sequence view avoid region parameter.
	 * If this object is not available then default object is returned.
	 * @return seqViewAvoidRegionParam SeqViewAvoidRegionParam
	 */
	private SeqViewAvoidRegionParam readSeqViewAvoidRegionParam()  {
		SeqViewAvoidRegionParam seqViewAvoidRegionParam = null;
		try {
         ObjectInputStream inputStram = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+ System.getProperty("file.separator") + FileBundle.getValue("SEQUENCEVIEW_AVOIDREGIONS_PARAM")));
        // A missing file, an unreadable stream or a class mismatch leaves this null. The exception
        // is silently ignored.
        seqViewAvoidRegionParam = (SeqViewAvoidRegionParam) inputStram.readObject();
        inputStram.close();
         } catch (Exception e) {
           }
		// Falling back to a fresh object means a first run or a corrupt file uses
		// SeqViewAvoidRegionParam's default visibility settings.
		if (seqViewAvoidRegionParam == null) {
			seqViewAvoidRegionParam = new SeqViewAvoidRegionParam();

		}
		return seqViewAvoidRegionParam;

	}
	
	
	/**
	 * Get Sequence view Parameter status
	 * and apply it to the view oligos panel.
	 */
	public void getSeqViewParamStatus(){
		SeqViewAvoidRegionParam seqViewAvoidRegionParam=readSeqViewAvoidRegionParam();
		// The stored flags overwrite the fields' initial true values before being pushed to the
		// view panel, so the fields and the panel stay in step.
		isCHomologyVisible=seqViewAvoidRegionParam.isHomologyVisible();
		isTemplateVisible=seqViewAvoidRegionParam.isTemplateVisible();
		itsViewOligoPanel.setHomologyState(isCHomologyVisible);
		itsViewOligoPanel.setTemplateState(isTemplateVisible);
		
	}
    
}
