/*
 * Drives the primer result table for the methyl TaqMan assay. It builds column headers, turns
 * database result rows into three-line table cells, and loads the sense or antisense primer rows
 * for the selected sequence depending on the chosen tab. It also runs dialogs for alternate primer
 * sets, secondary structure and multiplexing. load sets isTaOptColToAdd just before calling
 * getColNameVector, so the loaded table gets the run length, GC clamp and Ta opt columns; since
 * the flag is private and reset on each call, every other call gets the shorter header. Sequence
 * selection and search status come from the top frame, and primer data comes from the methyl
 * TaqMan primer module through DBModuleFactory.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.methyltaqman.gui.AlternateMethylTaqManPrimerDlg;
import com.braderen.oligoproject.methyltaqman.gui.MultiplexStrandSelectionDlg;
import com.braderen.oligoproject.primer.database.MethylTaqManPrimerModule;
import com.braderen.oligoproject.primer.manager.AssayPrimerManager;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Primer manager for methyl TaqMan results; the table model, assay panel, sequence table and
 * primer module it uses are inherited from AssayPrimerManager.
 */
public class MethylTaqManOptPrimerManager extends AssayPrimerManager{

	/**
	 * Whether the next column header vector includes the run length, GC clamp and Ta opt
	 * columns. It is reset after each call of getColNameVector.
	 */
	private boolean isTaOptColToAdd = false;
	
	private static final int OLIGO_NUM_INDEX = 11;
	
	/**
	 * Result tab chosen by the caller through setSelectedTabIndex. load shows sense rows for 0 and
	 * antisense rows for 1, and showAlternetResults maps 0 to 0 and any other value to 1.
	 */
	int itsSelectedTabIndex = 0;
	
	/**
	 * Group size used by getRowVector to decide where blank separator rows go; it is refreshed
	 * from the CpG island module on every call of getRowVector.
	 */
	int itsResultRowCountForOligoType = 0;
	
	/**
	 * Constructs a MethylTaqManOptPrimerManager given a top frame.
	 * 
	 * @param topFrame
	 *            TopFrame instance.
	 */
	public MethylTaqManOptPrimerManager(TopFrame topFrame) {
		// Binds the manager to the methyl TaqMan primer module, which becomes itsPrimerModule for
		// load, copy and multiplex calls.
		super(topFrame, DBModuleFactory.getMethylTaqManPrimerModule(), 12);
		// Help file names are the bundle index values with ".htm" appended.
		setMultiplexingHlpFileName(BDFileBundle.getValue("TAQMAN_PRIMER_MULTIPLEX_HELP_INDEX") + ".htm");
		setSecStructHlpFileName(BDFileBundle.getValue("TAQMAN_PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm");
	}
	
	/**
	 * Sets up an empty table model with the full 14-column header: a blank first column, the ten
	 * shared primer columns, and the run length, GC clamp and Ta opt columns before cross dimer
	 * ΔG.
	 */
	protected void init() {
		Vector rowData = new Vector();
		Vector colNames = null;
		
		colNames = new Vector();
		colNames.add(new HeaderUnitModel());
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CPG")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),
				MenuBundle.getValue("BP_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"),MenuBundle.getValue("C_DEGREE_LBL")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
				MenuBundle.getValue("KCAL_LBL1")));
		
		// Starts with no rows; load later replaces both the column identifiers and the data.
		itsTableModel = new PDefaultTableModel(rowData, colNames);
	}

	/**
	 * Shows the alternate primer pair sets for the selected sequence and replaces the
	 * current set with the one chosen by the user.
	 */
	public void showAlternetResults(){
		// Sets the wait cursor before the database calls and resets it at the end, even when no
		// sequence is selected.
		int selectedRow = -1;
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			List selectedSeqInfoList = itsTopFrame.getSelectedSeqInfo();
			// With an empty selection nothing else happens; otherwise only the first selected
			// sequence is used.
			if(!selectedSeqInfoList.isEmpty()) {
				itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
				SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selectedSeqInfoList.get(0);
				int selectedSeqNo = selectedSeqInfo.getSeqNo();
				
				int alternateTabPairCount = itsPrimerModule.getPrimerPairNum(selectedSeqNo);
					int selectedTabIndex = 0;
					// Any nonzero tab index is treated as the second tab, so the module calls only
					// ever see 0 or 1.
					if(itsSelectedTabIndex == 0) {
						selectedTabIndex = 0;
					} else {
						selectedTabIndex = 1;
					}
					String selectedPrimerPairSetNo = "";
					List primerPairNoList = new ArrayList();
					
					// The best probe set decides which primer pair set the dialog starts from; its
					// primer pair set indexes are joined into a tuple string by
					// CommonUtils.formatAsTuple.
					MethylAssayProbeSet probeDataSet = DBModuleFactory.getMethylTaqManModuleInstance().getBestMethylAssayProbeSet(selectedSeqNo, selectedTabIndex);
					
					// When no probe set exists, the set number stays an empty string and is still
					// passed on to getPrimerPairSetDataVector.
					if(probeDataSet != null){
						selectedPrimerPairSetNo = CommonUtils.formatAsTuple(probeDataSet.getPrimerPairSetIndexList());
					}
					
					Vector primers = new Vector();
					primers = DBModuleFactory.getMethylTaqManPrimerModule().getPrimerPairSetDataVector(selectedSeqNo, selectedTabIndex, selectedPrimerPairSetNo);
					// isTaOptColToAdd is false here, so the dialog table gets the 11-column header
					// with the sorting arrows on its first column and no Ta opt columns.
					Vector modelColNames = getColNameVector();
					Vector newSeqData = new Vector();
					PDefaultTableModel modelTable = new PDefaultTableModel(newSeqData, modelColNames);
					modelTable.setModel(primers);
					
					AlternateMethylTaqManPrimerDlg alternateForwardPrimerDlg = new AlternateMethylTaqManPrimerDlg(itsTopFrame, MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), modelTable, this,BDFileBundle.getValue("TAQMAN_PRIMER_ALTERNATE_HELP_INDEX") , BDFileBundle.getValue("METHYLTAQMAN_PRIMER_ALTERNATE_HELP_INTERNAL_INDEX"), true, 0, selectedTabIndex);
					alternateForwardPrimerDlg.getTable();
					int option = alternateForwardPrimerDlg.showDialog();
					// Only OK changes data: the chosen pair set replaces the stored one for this
					// sequence and tab, and the per-sequence results are redrawn so the table
					// shows the new set.
					if(option == JOptionPane.OK_OPTION) {
						DBModuleFactory.getMethylTaqManPrimerModule().replacePrimerSet(selectedSeqNo, alternateForwardPrimerDlg.getPrimerPairSetNo(), selectedTabIndex);
						itsTopFrame.showResultsPerSeq();
						
					}
				}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Shows the secondary structure of the primer pair in the selected result row.
	 */
	public void showSecStructure() {
		// Shows a status message while the structure is computed and puts back READY afterwards.
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		itsTopFrame.setSelectedResultTab(GUIConstants.PRIMER_TAB);
		// Assumes at least one sequence is selected and uses only the first one.
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		MethylTaqManPrimerModule methylTaqManPrimerModule = DBModuleFactory.getMethylTaqManPrimerModule();
		int currRow = itsAssayPanel.getPrimerPanel().getTable().getSelectedRow();
		// The primer pair number is read from model column 15 of the selected row, and the pair is
		// then fetched with the sequence number of the selected sequence.
		int primerPairNo = ((Integer)itsAssayPanel.getPrimerPanel().getTable().getModel().getValueAt(currRow,15)).intValue();
		PrimerPair primerPair = methylTaqManPrimerModule.getPrimerPair(selectedSeqInfo.getSeqNo(), primerPairNo);
		Primer sensePrimer = primerPair.getSensePrimer();
		Primer antiSensePrimer = primerPair.getAntiSensePrimer();
		// Both primers' bases go to the inherited secondaryStruct; the last argument is always -1
		// here.
		secondaryStruct(selectedSeqInfo, sensePrimer.getBases(), antiSensePrimer.getBases(), -1);
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Has no body, so calls do nothing for this assay type.
	 */
	public void search() {
	}

	public void generateReport() {
	}

	public void export() {
	}

	/**
	 * Does nothing.
	 */
	protected void fetchDataAndExport(ExportInfo exportInfo,
			                          ProgressBarModel progressBarModel, List vSelectedFetches) throws Exception {}

	/**
	 * Builds a fresh header vector on every call. It has 14 columns when isTaOptColToAdd is set
	 * and 11 otherwise, and the flag is cleared before returning, so only the very next call after
	 * a load gets the longer form.
	 */
	public Vector getColNameVector() {
		Vector colNames = new Vector();
		List seqInfo = itsTopFrame.getSelectedSeqInfo();	
		// In the load layout the first column header is blank, while the dialog layout labels it
		// with the sequence type title and makes it sortable.
		if(isTaOptColToAdd) {
			colNames.add(new HeaderUnitModel());
		}else{
			colNames.add(new HeaderUnitModel(MenuBundle.getValue("METHYLIGHT_SEQ_TYPE_HEADER_TITLE"),
				"ArrowUp.gif","ArrowDown.gif",""));

		}
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING"),
				"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"),
				"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),
				MenuBundle.getValue("BP_LBL"),"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CPG"),
				"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"),
				MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"),
				"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),
				MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),
				MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
		// These three columns sit between dimer ΔG and cross dimer ΔG, matching the column order
		// that init uses.
		if(isTaOptColToAdd) {
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),
				MenuBundle.getValue("BP_LBL"),"ArrowUp.gif","ArrowDown.gif",""));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"),MenuBundle.getValue("C_DEGREE_LBL"),"ArrowUp.gif","ArrowDown.gif",""));
		}
		colNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),
				MenuBundle.getValue("KCAL_LBL1"),"ArrowUp.gif","ArrowDown.gif",""));
		// Clearing here means a later call from showAlternetResults gets the short header unless
		// load sets the flag again.
		isTaOptColToAdd = false;
		return colNames;	
	}

	/**
	 * Does nothing.
	 */
	public void updateReactionCondition(int searchType) {}

	/**
	 * Fills the main primer table for the first selected sequence, using the row selected in the
	 * search status table to read the methyl TaqMan search status.
	 */
	public void load() {
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
		String status = "";
		SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) selSeqInfo.get(0);
		Vector sensePrimerVec = new Vector();
		Vector antiPrimerVec = new Vector();
		
			// Status is read as a String from the METHYLTAQMAN_COLUMN_INDEX column of the selected
			// search-status row; a missing selection or a null status would fail here.
			status = (String) itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(), GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
			// SEARCH_STATUS[NOT_FOUND] rows load no primer data, so the table is filled from empty
			// vectors.
			if(!status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				// Strand argument 0 gives the sense rows and 1 the antisense rows; both are
				// fetched so the tab switch below can pick either one.
				sensePrimerVec = itsPrimerModule.getDataVector(selectedSeqInfo.getSeqNo(), 0);	
				antiPrimerVec = itsPrimerModule.getDataVector(selectedSeqInfo.getSeqNo(),1);	
			} else{
				// For a not-found status the search error is fetched but its result is not used,
				// and the table is filled from the empty vectors.
				itsPrimerModule.getSearchError(selectedSeqInfo.getSeqNo());
				}
		// Set just before the header call so the loaded table gets the 14-column layout;
		// getColNameVector clears it again.
		isTaOptColToAdd = true;					
			((PDefaultTableModel) itsTableModel).setColumnIdentifiers(getColNameVector());
			// Tab 0 shows sense data and tab 1 antisense data; for any other index the headers
			// change but the row data is left as it was.
			if(itsSelectedTabIndex ==0){
			((PDefaultTableModel) itsTableModel).setModel(sensePrimerVec);
			
			}else if(itsSelectedTabIndex ==1){
				((PDefaultTableModel) itsTableModel).setModel(antiPrimerVec);
			}
		// Header renderers are reset after the column identifiers change, so the new header units
		// are drawn.
		itsAssayPanel.getPrimerPanel().initTableHeaderRenderer();
		// The first row is selected only when rows exist, because setRowSelectionInterval(0,0) on
		// an empty table would throw.
		if(itsAssayPanel.getPrimerPanel().getTable().getModel().getRowCount() > 0) {
			itsAssayPanel.getPrimerPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			itsAssayPanel.getPrimerPanel().getTable().setRowSelectionInterval(0,0);
		}
	}

	/**
	 * Turns each result row into one table row of StructureOligoData cells, each holding a sense
	 * value, an antisense value and a pair value in its upper, middle and lower parts. A blank
	 * stub row is inserted before each group of itsResultRowCountForOligoType rows. SQL errors are
	 * printed, and the rows built so far are returned.
	 */
	protected Vector getRowVector(ResultSet resultSet) {
		Vector rowVector = new Vector();
		SelectedSeqInfo selSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);
		// Group size is the MethyLight search status count for the first selected sequence with
		// argument 0. For example, with a count of 3, stub rows go before result rows 1, 4 and 7.
		itsResultRowCountForOligoType = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssaySearchStatusCount(selSeqInfo.getSeqNo(), 0);
		// Starts at -1 so the first increment makes it 0, and 0 % count == 0 puts a stub before
		// the very first result row.
		int previousRowIndex = -1;
		
		// Blank row added before each group of results of one oligo type
		Vector stubRow = new Vector();
		// The same stub Vector instance is added for every group, so all separator rows share
		// these 11 cells.
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		stubRow.add(new StructureOligoData());
		
		// Running row label shown in the first column; it counts across all groups and is not
		// reset at a stub, so labels run 1., 2., 3. and so on through the whole result.
		int rowCount = 1;
		StructureOligoData oligoRelSenseAntiPos = null;
	     try {
	    	while(resultSet.next()){
					oligoRelSenseAntiPos = null;
					StructureOligoData sensePrimerRatingData = new StructureOligoData();
					// The boolean passed with the upper and middle values differs (true for sense,
					// false for antisense), and CHECKED is copied into every cell of the row.
					sensePrimerRatingData.setUpperVal(CommonUtils.formatDouble(resultSet.getDouble("SENSERATING")),true);
					sensePrimerRatingData.setMidVal(CommonUtils.formatDouble(resultSet.getDouble("ANTIRATING")),false);
					sensePrimerRatingData.setLowerVal(CommonUtils.formatDouble(resultSet.getDouble("PAIRRATING")));
					sensePrimerRatingData.setChecked(resultSet.getInt("CHECKED"));
					
					StructureOligoData oligoSenseSequence = new StructureOligoData();
					oligoSenseSequence.setUpperVal(resultSet.getString("SENSESEQBASE"),true);
					oligoSenseSequence.setMidVal(resultSet.getString("ANTISEQBASE"),false);
					oligoSenseSequence.setLowerVal("  ");
					oligoSenseSequence.setChecked(resultSet.getInt("CHECKED"));
					// Sequence cells and the index cell are marked with the comp flag; the other
					// cells are not.
					oligoSenseSequence.setCompFlag(true);
							
					StructureOligoData oligoSensePos = new StructureOligoData();
					oligoSensePos.setUpperVal(Integer.toString(resultSet.getInt("SENSEPOS")),true);
					oligoSensePos.setMidVal(Integer.toString(resultSet.getInt("ANTIPOS")),false);
					oligoSensePos.setLowerVal("  ");
					oligoSensePos.setChecked(resultSet.getInt("CHECKED"));
				 
				 // The relative position columns are not always present
				 try{
					if(resultSet.getObject("RELPOSSENSE")!=null){
						oligoRelSenseAntiPos = new StructureOligoData();
						oligoRelSenseAntiPos.setUpperVal(Integer.toString(resultSet.getInt("RELPOSSENSE")),true);
						oligoRelSenseAntiPos.setMidVal(Integer.toString(resultSet.getInt("RELPOSANTISENSE")),false);
						oligoRelSenseAntiPos.setLowerVal("  ");
						oligoRelSenseAntiPos.setChecked(resultSet.getInt("CHECKED"));
					}
					
				   } catch(Exception e){}
					
					StructureOligoData oligoSenseLength = new StructureOligoData();
					oligoSenseLength.setUpperVal(Integer.toString(resultSet.getInt("SENSELENGTH")),true);
					oligoSenseLength.setMidVal(Integer.toString(resultSet.getInt("ANTILENGTH")),false);
					oligoSenseLength.setLowerVal(Integer.toString(resultSet.getInt("PRODLENGTH")));
					oligoSenseLength.setChecked(resultSet.getInt("CHECKED"));

					StructureOligoData oligoSenseCpg= new StructureOligoData();
					oligoSenseCpg.setUpperVal(Integer.toString(resultSet.getInt("SENSECGCOUNT")),true);
					oligoSenseCpg.setMidVal(Integer.toString(resultSet.getInt("ANTISENSECGCOUNT")),false);
					oligoSenseCpg.setLowerVal("  ");
					oligoSenseCpg.setChecked(resultSet.getInt("CHECKED"));
					 
					StructureOligoData oligoSenseTm = new StructureOligoData();
					oligoSenseTm.setUpperVal(CommonUtils.formatFloat(resultSet.getFloat("SENSETM")),true);
					oligoSenseTm.setMidVal(CommonUtils.formatFloat(resultSet.getFloat("ANTITM")),false);
					oligoSenseTm.setLowerVal(CommonUtils.formatFloat(resultSet.getFloat("PRODTM")));			
					oligoSenseTm.setChecked(resultSet.getInt("CHECKED"));
					
					
					StructureOligoData gcSensePercent = new StructureOligoData();
					gcSensePercent.setUpperVal(CommonUtils.formatFloat(resultSet.getFloat("SENSEGCPER")),true);
					gcSensePercent.setMidVal(CommonUtils.formatFloat(resultSet.getFloat("ANTISENSEGCPER")),false);
					gcSensePercent.setLowerVal("  ");
					gcSensePercent.setChecked(resultSet.getInt("CHECKED"));
					
					
					StructureOligoData OligoSenseHPdg = new StructureOligoData();
					// Hairpin ΔG shows the lower of the internal and 3' end values for each
					// primer; for example, -2.1 and -3.4 give -3.4.
					OligoSenseHPdg.setUpperVal(CommonUtils.formatFloat(Math.min(resultSet.getFloat("SENSEHPDGINTR"),resultSet.getFloat("SENSEHPDG3END"))),true);
					OligoSenseHPdg.setMidVal(CommonUtils.formatFloat(Math.min(resultSet.getFloat("ANTIHPDGINTR"),resultSet.getFloat("ANTIHPDG3END"))),false);
					OligoSenseHPdg.setLowerVal(" ");
					OligoSenseHPdg.setChecked(resultSet.getInt("CHECKED"));
										
					StructureOligoData OligoSenseDimerdg = new StructureOligoData();
					// Dimer ΔG likewise takes the minimum of the internal and 3' end self-dimer
					// energies, separately for the sense and antisense primer.
					OligoSenseDimerdg.setUpperVal(CommonUtils.formatFloat(Math.min(resultSet.getFloat("SENSEDIMERDGINTR"),resultSet.getFloat("SENSEDIMERDG3END".toUpperCase()))),true);
					OligoSenseDimerdg.setMidVal(CommonUtils.formatFloat(Math.min(resultSet.getFloat("ANTIDIMERDGINTR"),resultSet.getFloat("ANTIDIMERDG3END".toUpperCase()))),false);
					OligoSenseDimerdg.setLowerVal(" ");
					OligoSenseDimerdg.setChecked(resultSet.getInt("CHECKED"));
					
					
					// Cross dimer ΔG concerns the pair, so only the lower part is filled, with the
					// lower of the two cross-dimer energies.
					StructureOligoData OligoCrossDimerdg = new StructureOligoData();
					OligoCrossDimerdg.setUpperVal(" ");
					OligoCrossDimerdg.setMidVal(" ");
					OligoCrossDimerdg.setLowerVal(CommonUtils.formatFloat(Math.min(resultSet.getFloat("CROSSDIMERDGINTR"),resultSet.getFloat("CROSSDIMERDG3END"))));
					OligoCrossDimerdg.setChecked(resultSet.getInt("CHECKED"));
					
				StructureOligoData oligoSenseAntiSenseIndex = new StructureOligoData();
				oligoSenseAntiSenseIndex.setUpperVal(" ");
				// The post-increment puts the current count into the label, for example " 1.", and
				// then advances it for the next row.
				oligoSenseAntiSenseIndex.setMidVal(" "+rowCount++ +".");
				oligoSenseAntiSenseIndex.setLowerVal(" ");
				oligoSenseAntiSenseIndex.setChecked(resultSet.getInt("CHECKED"));
				oligoSenseAntiSenseIndex.setCompFlag(true);
				
				// The primer pair number is kept as the last element of the row, after the
				// displayed cells.
				Integer row = (Integer) resultSet.getObject("PRIMERPAIRNO");
						    		
			    // Cell order must follow the header order: index, rating, bases, position,
			    // optional relative position, length, CpG, Tm, GC%, hairpin, dimer, cross dimer,
			    // then the pair number.
			    Vector vecRow = new Vector();
			    vecRow.add(oligoSenseAntiSenseIndex);
				vecRow.add(sensePrimerRatingData);
				vecRow.add(oligoSenseSequence);
				vecRow.add(oligoSensePos);	
				// The relative position cell is added only when that column came back non-null
				// for this row.
				if(oligoRelSenseAntiPos != null){
				vecRow.add(oligoRelSenseAntiPos);
				}								
				vecRow.add(oligoSenseLength);
				vecRow.add(oligoSenseCpg);
				vecRow.add(oligoSenseTm);
				vecRow.add(gcSensePercent);
				vecRow.add(OligoSenseHPdg);
				vecRow.add(OligoSenseDimerdg);
				vecRow.add(OligoCrossDimerdg);
				vecRow.add(row);
				
				previousRowIndex++;
				
				// The stub is added only before a row whose zero-based index is a multiple of the
				// group size, so each group of one oligo type starts with a blank row.
				if(previousRowIndex%itsResultRowCountForOligoType == 0){
					rowVector.add(stubRow);
					rowVector.add(vecRow);
				}else
			    rowVector.add(vecRow);			    
	    	}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rowVector;
	}
	
	/**
	 * Checks that every selected sequence has a finished methyl TaqMan search and lets the user
	 * pick strands per sequence. It then collects one primer pair per chosen sequence and strand
	 * and scores every primer against every later one for cross hybridization, listing the pairs
	 * whose ΔG is below zero.
	 */
	public void multiplexPrimer() {
       itsSeqTable = itsTopFrame.getSearchStatusTable();		
		
		TableModel model = itsSeqTable.getModel();
		List selSeqInfo = itsTopFrame.getSelectedSeqInfo();
		Iterator seqInfoItr;
		HashMap strandSelectedSeqInfo = new HashMap();
		// Strand search status lists are fetched with true and false and passed to the strand
		// selection dialog as its two lists.
		List cpgIslandWithSearchStatusList = DBModuleFactory.getCpGIslandModuleInstance().getStrandSearchStatusList(true, selSeqInfo);		
		List cpgIslandWithSearchStatusList1 = DBModuleFactory.getCpGIslandModuleInstance().getStrandSearchStatusList(false, selSeqInfo); 
		SelectedSeqInfo selectedSeqInfo;
		List searchSeqInfo;
		seqInfoItr = selSeqInfo.iterator();
		StringBuffer invalidSeqAccNo = new StringBuffer();
		int nCount = 0;
		
		// First pass: any sequence whose status is not performed or not found stops the whole
		// operation; other sequences only pass the check here.
		while(seqInfoItr.hasNext()) {
			try {
				selectedSeqInfo = (SelectedSeqInfo) seqInfoItr.next();
				String status = (String) model.getValueAt(selectedSeqInfo.getTableIndex() , GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				// Sequences whose status is SEARCH_STATUS[NOT_PERF] or [3] have no primers to multiplex.
				// They are gathered so the user can be told about them before any dialog opens.
				if(status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					// Accession numbers are joined as "A, B, "; the last comma is removed and a
					// period added, giving "A, B ." for the message.
					invalidSeqAccNo.append(selectedSeqInfo.getAccNo() + ", ");
					nCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(invalidSeqAccNo.length() > 0) {
			invalidSeqAccNo.deleteCharAt(invalidSeqAccNo.toString().lastIndexOf(","));
			invalidSeqAccNo.append(".");
			// The single or multiple message is chosen by how many sequences failed the check.
			if(nCount == 1) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PRIMER_MUX_SINGLE") + "\n" + invalidSeqAccNo, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PRIMER_MUX_MULTIPLE") + "\n" + invalidSeqAccNo, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			return;
		}
		
		String dlgTitle = MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE");
		String hlpIndex = BDFileBundle.getValue("METHYLTAQMAN_MULTIPLEX_PRIMERS_HELP_INDEX");
		MultiplexStrandSelectionDlg multiplexStrandSelectionDlg = new MultiplexStrandSelectionDlg(itsTopFrame, selSeqInfo, cpgIslandWithSearchStatusList,cpgIslandWithSearchStatusList1, dlgTitle, hlpIndex);
		int strandSelectionRetVal = multiplexStrandSelectionDlg.showDlg();
		if(strandSelectionRetVal == JOptionPane.OK_OPTION) {
			// The map goes from sequence number to a List of Integer strand types chosen for that
			// sequence.
			strandSelectedSeqInfo = multiplexStrandSelectionDlg.getSelectedParametersMap();
		} else {
			return;
		}
		MultiplexResultDlg multiplexResultDlg = new MultiplexResultDlg(itsTopFrame, 1,itsMultiplexingHlpFileName, MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE"));
		List sequenceList2 = new ArrayList();
		List strandList = new ArrayList();
		
		seqInfoItr = selSeqInfo.iterator();
		// Flattens the map into two parallel lists with one entry per sequence and strand. For
		// example, a sequence with two chosen strands appears twice in sequenceList2, paired with
		// each strand in strandList.
		while(seqInfoItr.hasNext()) {
			selectedSeqInfo = (SelectedSeqInfo) seqInfoItr.next();
			Object sense = strandSelectedSeqInfo.get(new Integer(selectedSeqInfo.getSeqNo()));
			if(sense != null) {
				searchSeqInfo = (List) sense;
				if(searchSeqInfo.size() == 0) {
					continue;
				}
				Iterator strandListItr; 
				strandListItr = searchSeqInfo.iterator();
				while(strandListItr.hasNext()) {
					int strandType = ((Integer) strandListItr.next()).intValue();
					strandList.add(new Integer(strandType));
					sequenceList2.add(selectedSeqInfo);
				}
			}
		}
		
		final List searchedSeqInfo = sequenceList2;
		// From here selSeqInfo is the flattened list, so the arrays are sized per sequence and
		// strand entry, not per selected sequence.
		selSeqInfo = searchedSeqInfo;
		String[] primerNames = new String[selSeqInfo.size()];
		// Primer bases are interleaved, two per pair: index 2k holds the sense primer of pair k
		// and 2k+1 its antisense primer.
		String[] primerBases = new String[2 * selSeqInfo.size()];
		int primerNo1 = 0;
		int primerNo2 = 0;
		PrimerPair[] primerPairs = new PrimerPair[selSeqInfo.size()];
		seqInfoItr = selSeqInfo.iterator();
		Iterator strandItr = strandList.iterator();
		// Starts true and becomes false as soon as any entry has no primer pair or a not-performed
		// or not-found status; false then ends the method with a message.
		boolean primerSearchSkip = true;
		StringBuffer seqAccNo = new StringBuffer();
		
		while(seqInfoItr.hasNext()) {
			selectedSeqInfo = (SelectedSeqInfo) seqInfoItr.next();
			try {
				int strandType = ((Integer) strandItr.next()).intValue();
				// The strand type is passed as the second argument of getPrimerPair to get the
				// pair for that strand.
				primerPairs[primerNo1] = itsPrimerModule.getPrimerPair(selectedSeqInfo.getSeqNo(), strandType);
				String status = (String) model.getValueAt(selectedSeqInfo.getTableIndex() , GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
				if(primerPairs[primerNo1] == null || status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
					primerSearchSkip = false;
					seqAccNo.append(selectedSeqInfo.getAccNo() + ", ");
				}
				primerNo1++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(!primerSearchSkip) {
			seqAccNo.deleteCharAt(seqAccNo.toString().lastIndexOf(","));
			seqAccNo.append(".");
			// Here the single-or-multiple message is chosen by the number of sequence and strand
			// entries, not by how many of them failed.
			if(selSeqInfo.size() == 1) {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PRIMER_MUX_SINGLE") + "\n" + seqAccNo, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(itsTopFrame, MSGBundle.getValue("NO_PRIMER_MUX_MULTIPLE") + "\n" + seqAccNo, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
			return;
		}

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		seqInfoItr = selSeqInfo.iterator();
		strandItr = strandList.iterator();
		int pairCount = 0;
		String strandTypeLabel = "";
		int strandType = -1;
		// Both iterators advance together, so each sequence stays paired with the strand chosen
		// for it in the flattening loop.
		while(seqInfoItr.hasNext()) {
			strandType = ((Integer) strandItr.next()).intValue();
			selectedSeqInfo = (SelectedSeqInfo) seqInfoItr.next();
			try {
				// The strand label is appended to the accession number for the result names; an
				// unknown strand type gets a single space.
				switch(strandType) {
					case IAppParameters.ME_SENSE_STRAND:
						strandTypeLabel = " - " + MenuBundle.getValue("METHYLATED_STRAND_SENSE");
						break;
					case IAppParameters.UM_SENSE_STRAND: 
						strandTypeLabel = " - " + MenuBundle.getValue("UNMETHYLATED_STRAND_SENSE");
						break;
					case IAppParameters.UT_SENSE_STRAND: 
						strandTypeLabel = " - " + MenuBundle.getValue("UNTREATED_STRAND_SENSE");
						break;	
					case IAppParameters.ME_ANTI_SENSE_STRAND:
						strandTypeLabel = " - " + MenuBundle.getValue("METHYLATED_STRAND_ANTI");
						break;
					case IAppParameters.UM_ANTI_SENSE_STRAND: 
						strandTypeLabel = " - " + MenuBundle.getValue("UNMETHYLATED_STRAND_ANTI");
						break;
					case IAppParameters.UT_ANTI_SENSE_STRAND: 
						strandTypeLabel = " - " + MenuBundle.getValue("UNTREATED_STRAND_ANTI");
						break;	
					default:
						strandTypeLabel = " ";
						break;
				}
	
				primerNames[primerNo2] = selectedSeqInfo.getAccNo() + strandTypeLabel;
				// pairCount advances twice per entry, keeping the sense and antisense bases of
				// entry k at 2k and 2k+1.
				primerBases[pairCount] = primerPairs[primerNo2].getSensePrimer().getBases();
				pairCount++;
				primerBases[pairCount] = primerPairs[primerNo2].getAntiSensePrimer().getBases();
				primerNo2++;
				pairCount++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// updateReactionCondition has an empty body in this class, so the reaction conditions used
		// below come from the application as they are.
		updateReactionCondition(DBModuleFactory.getBeaconPrimerModule().getSearchType(((SelectedSeqInfo) selSeqInfo.get(0)).getSeqNo()));
		ReactionConditions reactionCondition = itsTopFrame.getApp().getReactionConditions();
		
		ThermoCalculator crossHybridizationThermo = new ThermoCalculator(reactionCondition);
		
		// Each primer is compared with every later one, including its own partner. For example, 2
		// pairs give 4 primers and 6 comparisons. When i equals the array length, the inner loop
		// runs no iterations.
		for(int i = 0; i <= primerBases.length; i++) {
			for(int j = i + 1; j < primerBases.length ; j++) {
				String[] strArray = new String[] { primerBases[i], primerBases[j] };
				float dg = 0;
				try {
					// If scoring throws, the error is printed and dg stays 0, so that comparison
					// adds no row.
					dg = crossHybridizationThermo.scoreAlignmentRange(0, 1, strArray, 0, strArray[0].length(), 0, strArray[1].length(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean strand1Flag = false;
				boolean strand2Flag = false;
				// Even indexes are sense primers, so the strand flag is true for sense and false
				// for antisense.
				if(i % 2 == 0) {
					strand1Flag = true;
				} else {
					strand1Flag = false;
				}
				if(j % 2 == 0) {
					strand2Flag = true;
				} else {
					strand2Flag = false;
				}
				// Only comparisons with a negative ΔG are listed; i / 2 and j / 2 map primer
				// indexes back to the entry names, so 3 maps to entry 1.
				if(dg < 0) {
					multiplexResultDlg.addRow(primerNames[i / 2], 
							primerNames[j / 2],
							MenuBundle.getValue("MUX_PRIMER"),
							MenuBundle.getValue("MUX_PRIMER"), 
							primerBases[i],
							primerBases[j],
							strand1Flag,
							strand2Flag, 
							dg,
							crossHybridizationThermo.getBestMatch());
				}
			}
		}

		// The cursor is reset before the modal result dialog opens, and the status goes back to
		// READY after the dialog closes.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		multiplexResultDlg.showDlg();
		
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	} 
	
	/**
	 * Only stores the index; the table changes only on the next call of load or
	 * showAlternetResults.
	 */
	public void setSelectedTabIndex(int index){
		itsSelectedTabIndex = index;
	
	}
	
	/**
	 * Copies one primer of the pair in the selected table row to the clipboard. The pair number
	 * comes from model column 15, and isForward chooses which primer the module returns.
	 */
	public void copyPrimerSeq(boolean isForward){
		int currRow = itsAssayPanel.getPrimerPanel().getTable().getSelectedRow();
		int primerPairNo = ((Integer)itsAssayPanel.getPrimerPanel().getTable().getModel().getValueAt(currRow,15)).intValue();
		List seqInfoList = itsTopFrame.getSelectedSeqInfo();
		// With no selected sequence nothing is copied, but the row and column 15 are still read
		// first.
		if(!seqInfoList.isEmpty()) {
			SelectedSeqInfo selectedSeqInfo = (SelectedSeqInfo) seqInfoList.get(0);
			int seqNo = selectedSeqInfo.getSeqNo();
			String sequence =  DBModuleFactory.getMethylTaqManPrimerModule().getPrimerSeq(seqNo, primerPairNo,isForward);
			CommonUtils.copyToClipboard(sequence);
		}
	}
	/**
	 * Empties this manager's own table model and clears the assay panel status text.
	 */
	public void clearResults(){
		((PDefaultTableModel)this.itsTableModel).deleteAllRows();
		itsAssayPanel.setStatus("");
	}
	
/**
 * Clears the table of the given panel, not this manager's model, and resets its header renderers
 * so the emptied table still draws its headers.
 */
public void clearResults(AssayPanel methTaqPanel){
		methTaqPanel.getPrimerPanel().getModel().deleteAllRows();
		methTaqPanel.setStatus("");
		methTaqPanel.getPrimerPanel().initTableHeaderRenderer();
	}
}
