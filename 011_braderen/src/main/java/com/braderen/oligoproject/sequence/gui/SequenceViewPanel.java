package com.braderen.oligoproject.sequence.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SequenceViewPanel extends ViewPanel {

	protected JTable itsRowHeaderTable;

	boolean isSerialNumTobeShown = false;

	// holds the search data whose rows itsTable shows
	protected PDefaultTableModel itsSearchModel;

	protected final static int ACCNO_COL_INDEX = 0;
	
	protected final static int DEF_COL_INDEX = 1;
	
	protected final static int LENGTH_COL_INDEX = 2;

	protected JScrollPane itsScrollPane;

	protected Vector itsColNameVector;

	private boolean isSYBRGreen; /* shifts the column mapping used in getValueAt */
	
	/**
	 * Builds the panel without SYBR Green column mapping.
	 */
	public SequenceViewPanel(PDefaultTableModel searchModel,
			Vector columnNameVector, PDefaultTableModel tempModel,
			boolean isSerialNumTobeShown) {
		super(searchModel);
		
		this.itsSearchModel = searchModel;

		this.itsColNameVector = columnNameVector;
		
		this.itsRowHeaderTable = new JTable(tempModel);
		
		this.isSerialNumTobeShown = isSerialNumTobeShown;
		
		initialize();

	}
	
	public SequenceViewPanel(PDefaultTableModel searchModel,
			Vector columnNameVector, PDefaultTableModel tempModel,
			boolean isSerialNumTobeShown, boolean isSYBRGreen) {

		super(searchModel);

		this.itsSearchModel = searchModel;

		this.itsColNameVector = columnNameVector;
		
		this.itsRowHeaderTable = new JTable(tempModel);
		
		this.isSerialNumTobeShown = isSerialNumTobeShown;
		
		this.isSYBRGreen = isSYBRGreen;
				
		initialize();

	}

	/**
	 * This method initializes the table.
	 */
	protected void initialize() {

		createTable();
		
		// The model must exist before it is set here, so createTable has to run first.
		this.itsTable.setModel(this.itsTableModel);//sets table model properties

		// This fills the table from the rows already in the search model.
		this.itsTableModel.setModel(itsSearchModel.getDataVector());

		JTableHeader header = itsTable.getTableHeader(); //create header

		this.itsTableModel.addHeaderListener(header);

		header.setPreferredSize(new java.awt.Dimension(header.getWidth(), 20));

		SortButtonRenderer headerRenderer = this.itsTableModel.getHeaderRenderer(); //get header from table model and set on table

		//set table header properties
		for (int i = 0; i < this.itsTableModel.getColumnCount(); i++) {
			this.itsTable.getColumnModel().getColumn(i).setHeaderRenderer(
					headerRenderer);
			headerRenderer.setImages(i, "ArrowUp.gif", "ArrowDown.gif", "");
		}
		
		this.itsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		addToolTipToHeader();

		addTooltipToRows();

		addProbePopupMenu();

		this.itsScrollPane = new JScrollPane(this.itsTable);

		setScrollPaneHeaderProperty();

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS)); // Create a layout
										// such that components
										// are laid out from left
										// to right.

		this.add(itsScrollPane, BorderLayout.WEST); // Add itsjScrollPane to panel

		// Widths are looked up by column name, so this runs after the table and its columns exist.
		setColumnSize();

	}

	protected void createTable() { // creates the table model properties

			Vector colVec = this.itsColNameVector;
			Vector dataVec = new Vector();
			
			this.itsTableModel = new PDefaultTableModel(dataVec, colVec) { //creates new table model with an empty data vector and the column name vector
				
				// Read once, when the model is built, so later column changes in the search model
				// are not seen here.
				int aColCount = itsSearchModel.getColumnCount();
								
				// Columns 1 and 2 of this table read from the copied search data past its own
				// columns. Example: with 5 search columns, column 1 reads index 6 and column 2
				// reads index 8 in SYBR Green mode, otherwise 5 and 7. Every other column goes
				// through getColumnModelIndex.
				public Object getValueAt(int row, int column){
					if(isSYBRGreen){	
						if(column == 1){
							return super.getValueAt(row,column + aColCount);
						}
						else if(column == 2){
							return super.getValueAt(row,column + aColCount + 1);
						}
					}
					else{
						if(column == 1){
							return super.getValueAt(row,column + (aColCount-1));
						}
						else if(column == 2){
							return super.getValueAt(row,column + aColCount);
						}
					}
					
					// Subclasses can remap the remaining columns by overriding
					// getColumnModelIndex; the base mapping leaves the index unchanged.
					return super.getValueAt(row,getColumnModelIndex(column,aColCount));
				}
				
				//sort data on mouse click on header
				public int sortColumn(int column) {

					if (column == GUIConstants.ACCNNO_COLUMN_INDEX) { // i.e.if column is for
														// acc. no.

						itsSearchModel.sort(column);

						this.setHeaderProperties(column);

						itsSearchModel
							.setHeaderProperties(GUIConstants.ACCNNO_COLUMN_INDEX);
					}
					else if (column == 1) { // if defn. column

						itsSearchModel
							.sort(GUIConstants.DEFINITION_COLUMN_INDEX);

						itsSearchModel
							.setHeaderProperties(GUIConstants.DEFINITION_COLUMN_INDEX);

						itsTableModel.setHeaderProperties(1);
					}
					else if (column == 2) { // if length column

						itsSearchModel.sort(GUIConstants.LENGTH_COLUMN_INDEX);

						itsSearchModel
							.setHeaderProperties(GUIConstants.LENGTH_COLUMN_INDEX);

						itsTableModel.setHeaderProperties(2);
					}
					
					setSortColumnProperties(column);

					itsSearchModel.mouseRelease();

					// This runs after the sort, so the rows shown match the new order; running it
					// earlier would show the unsorted rows.
					itsTableModel.setModel(itsSearchModel.getDataVector());

					// The selection is restored only after the table has been refilled.
					itsSearchModel.selectLastSelRow();

					return column;

				}
			};

	}
	protected int getColumnModelIndex( int column, int columnCount ) {

		return column;
	}

	public void setSortColumnProperties(int column) { //subclasses override this to set sorting properties on itsSearchModel and itsTableModel

	}

	/**
	 * Widths follow the header text width: accession and length match their header text, and
	 * definition gets three times its header text width. Column names are looked up in the name
	 * vector by the fixed indexes.
	 */
	public void setColumnSize() {

		FontMetrics metrics = this.itsTable.getFontMetrics(this.itsTable
				.getFont());

		
		String col0 = (String) this.itsColNameVector.get(ACCNO_COL_INDEX);

		this.itsTable.getColumn(col0).setPreferredWidth(
				metrics.stringWidth(col0));

		
		String col2 = (String) this.itsColNameVector.get(LENGTH_COL_INDEX);

		this.itsTable.getColumn(col2).setPreferredWidth(
				metrics.stringWidth(col2));

		
		String col1 = (String) this.itsColNameVector.get(DEF_COL_INDEX);

		this.itsTable.getColumn(col1).setPreferredWidth(
				metrics.stringWidth(col1) * 3);

	}
	
	/**
	 * The header renderer is shared, so the tooltip is set on it for whichever column is under the
	 * mouse. Columns past the third lose their tooltip unless setToolTipOnNewColumns sets one. Any
	 * failure is printed and ignored.
	 */
	protected void setHeaderToolTips(MouseEvent event) {

		try {

			SortButtonRenderer renderer = ((PDefaultTableModel) this.itsTable
					.getModel()).getHeaderRenderer();

			int index = this.itsTable.columnAtPoint(event.getPoint()); //get mouse pointer point

			Component comp = renderer.getTableCellRendererComponent(
					this.itsTable, null, false, false, 0, index);

			// A point outside every column gives index -1, which falls to the default case.
			switch (index) {

			case ACCNO_COL_INDEX:
				((JButton) comp).setToolTipText(MenuBundle.getValue("ACCESSION_LBL")); //set tooltip text on column button
				break;

			case DEF_COL_INDEX:
				((JButton) comp).setToolTipText(MenuBundle.getValue("DEFINITION_LBL"));
				break;

			case LENGTH_COL_INDEX:
				((JButton) comp).setToolTipText(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
				break;

			default:
				((JButton) comp).setToolTipText(null);
				
			}
			setToolTipOnNewColumns(index,(JButton)comp);

		}

		catch (Exception e) {

			e.printStackTrace();

		}
	}

	protected void addToolTipToHeader() { //table mouse motion listener

		this.itsTable.getTableHeader().addMouseMotionListener(
				new MouseMotionAdapter() {
					public void mouseMoved(MouseEvent event) {

						setHeaderToolTips(event);

					}
				});

	}
	
	protected void setToolTipOnNewColumns(int index, JButton jpButton){
		
	}
	

	/**
	 * The renderer component for the cell under the mouse gets its tooltip from getRowTooltip,
	 * which is null unless a subclass overrides it.
	 */
	protected void addTooltipToRows() { //table mouse motion listener

		this.itsTable.addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseMoved(MouseEvent event) {

				int colIndex = itsTable.columnAtPoint(event.getPoint());

				int rowIndex = itsTable.rowAtPoint(event.getPoint());

				TableCellRenderer renderer = itsTable.getCellRenderer(
						rowIndex, colIndex);

				Component comp = renderer.getTableCellRendererComponent(
						itsTable, null, false, false, rowIndex,
						colIndex);

				((JComponent) comp).setToolTipText(getRowTooltip(rowIndex,
						colIndex));
			}

		});

	}
	
	/* Return Row ToolTip.Base class override.
	 * Extended class overrides this to get the Tooltip
	 */
	protected String getRowTooltip(int row,int col){
		
		return null;
	}

	public void setScrollValue(int value) {

		this.itsScrollPane.getVerticalScrollBar().setValue(value);

	}

	public int getScrollValue() {

		return this.itsScrollPane.getVerticalScrollBar().getValue();

	}

	/**
	 * The serial-number table sits beside the rows as a row header, with a labelled corner above
	 * it.
	 */
	private void setScrollPaneHeaderProperty() {

		// Serial numbers are shown in a row header only when requested

		if (this.isSerialNumTobeShown) {

			setRowHeaderTableProperties();

			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			// This needs a column whose name is the empty string in the row-header model;
			// getColumn throws if there is none.
			this.itsRowHeaderTable.getColumn("").setPreferredWidth(50);

			panel.add(this.itsRowHeaderTable);
			
			this.itsScrollPane.setRowHeaderView(panel);

			JLabel jblItem = new JLabel(MenuBundle.getValue("SEQUENCE_INDEX_HEADER"),
					SwingConstants.CENTER);

			jblItem.setToolTipText(MenuBundle.getValue("SEQUENCE_INDEX_TOOLTIP"));

			JPanel jpp = new JPanel(new BorderLayout());

			jpp.add(jblItem, BorderLayout.CENTER);

			jpp.setBorder(BorderFactory.createRaisedBevelBorder());

			this.itsScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, jpp);

		}

	}

	/**
	 * The row-header table is display only: it cannot be selected or edited, and it uses the
	 * default button background so it looks like a header.
	 */
	private void setRowHeaderTableProperties() {

		this.itsRowHeaderTable.setRowSelectionAllowed(false);

		this.itsRowHeaderTable.setEnabled(false);

		this.itsRowHeaderTable.setBorder(BorderFactory.createRaisedBevelBorder());

		this.itsRowHeaderTable.setBackground((new Button("")).getBackground());
	}

}
