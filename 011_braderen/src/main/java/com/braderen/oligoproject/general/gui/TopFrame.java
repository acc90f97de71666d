/*
 * Builds the main application window: a vertical split pane with sequence-information tabs above
 * result tabs, a toolbar across the top, a status bar along the bottom, and a menu bar. Menu items
 * and toolbar buttons share the same Swing Action objects, which forward work to the project,
 * sequence, primer, BLAST and feature managers. Subclasses supply the concrete managers, panels
 * and several menus through abstract hooks, and createMenuToolBar must create the actions before
 * it builds the toolbar and menus that read them. One ListSelectionModel is shared by the
 * search-status and sequence-view tables. Each selection change refreshes the actions, redisplays
 * the results for the selected sequences and scrolls the selected row into view.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.History;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.primer.manager.PrimerManager;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpFrame;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Abstract base for the application's main frame. The constructor runs the subclass hooks
 * intializeGUIConst and initProjectMng before the subclass's own field initializers have run, so
 * those overrides must not depend on subclass fields initialized in declarations.
 */
public abstract class TopFrame extends JFrame {
	/**
	 * Created as a field initializer, so it already exists when createToolBar and createHelp
	 * attach it to every toolbar button.
	 */
	protected StatusBarListener itsStatusBarListener = new StatusBarListener();
	protected JTabbedPane itsSeqInfoTabPane;
	protected JTabbedPane itsTabbedPane;
	
	protected SearchStatusPanel itsSearchStatusPanel;
	protected SearchStatusPanel itsAllSearchStatusPanel;
	protected SearchStatusPanel itsSYBRSearchStatusPanel;
	protected SearchStatusPanel itsMethyLightSearchStatusPanel;

	protected PMenuItem itsToolBarChkBox;
	protected PMenuItem itsStatusBarChkBox;
	protected PMenuItem itsHelpMenuItem;
	protected PMenu itsFileMenu;
	
	protected int itsSplitPanePosition = 225;
	/**
	 * Frame height recorded by setFrameProperties right after setSize, before any layout or
	 * resize.
	 */
	protected int itsFrameHeight;
	
	/**
	 * Static, so every TopFrame constructor overwrites it with an HTML prefix built from the
	 * current content-pane font family; all frames share the last value.
	 */
	public static String TABLE_HEADER_FONT;
	protected ListSelectionModel itsListSelectionModel;
	protected JMenuBar itsMenuBar;
	protected JSplitPane itsSplitPane;
	protected JTextField itsAccnNumLabel;
	protected JTable itsSearchStatusTbl;
	protected JToolBar itsToolBar;
	protected HelpFrame itsHelpFrame;
	private JButton itsHelpBtn;
	protected ProjectManager itsProjectManager;

	protected SeqManager itsSeqManager;
	protected SeqManager itsAllSeqManager;
	protected SeqManager itsSYBRSeqManager;
	protected SeqManager itsMethyLightSeqManager;
	
	protected BlastManager itsBlastManager;
	protected SnpManager itsSnpManager;
	protected FeatureManager itsFeatureManager;
	protected PrimerManager itsPrimerManager;
	protected InternetSettingMng itsISettingManager;
	
	
	/* Manages Sequence view results */
	protected SequenceViewPanel itsSeqViewPanel;
	protected SequenceViewPanel itsSYBRSeqViewPanel;
	protected SequenceViewPanel itsAllSeqViewPanel;
	protected SequenceViewPanel itsMethyLightSeqViewPanel;
	
	protected PrimerPanel itsPrimerPanel;
	/** Probe panel, result tables and their row headers of the programs that have them. */
	protected ViewPanel itsProbePanel;
	protected JTable itsReseqResultsTable;
	protected JTable itsTilingResultsTable;
	protected PDefaultTableModel itsReseqTblRowHeaderModel;
	protected PDefaultTableModel itsTilingTblRowHeaderModel;
	protected SnpPanel itsSnpPanel;
	protected StatusBarPanel itsStatusBar;
	/**
	 * Shared actions. Each is bound to a toolbar button, a menu item or both, so enabling or
	 * disabling an action updates every control built from it. All except itsStrandAction are
	 * created in instantiateActionObjects.
	 */
	protected Action itsNewProjectAction, itsOpenProjectAction, itsCloseProjectAction,
						 itsLoadGBSeqAction, itsLoadLocalSeqAction, itsExitAction,
						 itsAddTxSeqAction, itsDBSnpAction,
						 itsCopySense, itsCopyAntisense, itsDeleteSequenceAction,
						 itsSelectAllAction, itsFindAction, itsViewSeqAction, itsBlastResultAction,
						 itsStatusBarAction, itsToolBarAction, itsAltPrimerAction, itsPrimerSecStructAction,
						 itsPrimerSearchAction, itsMultiplexingAction, itsAdvanceBlastAction,
						 itsReactionConditionAction, itsAddSNPAction, itsDeleteSNPAction,
						 itsBatchEntrezAction, itsInternetSettingAction, itsHelpAction;
	
	protected PApplication itsApp;
	protected ClassLoader itsImageLoader;
	protected String itsHelpFileName;
	private boolean isAccessionFldShown = false;
	
	protected Action itsStrandAction;

	/**
	 * Raw list that updateSelectedSeqInfo resets to a new empty ArrayList; the base class never
	 * fills it.
	 */
	protected List itsSelectedSeqInfoList = new ArrayList();
	/**
	 * Tells callers which mode the current selection was made for; read and written through
	 * getSelecedSeqInfoFor and setSelecedSeqInfoFor.
	 */
	protected int itsSelectedSeqInfoFor = IAppParameters.GENERAL_DEFAULT_MODE;
	int itsPrevSel = -1;
	/**
	 * itsTempSearchPanel holds the search-status panel or panels shown under the search-status
	 * tab; sequenceTabChanged inspects its first child to decide which panel to keep in scroll
	 * step with the sequence view.
	 */
	protected JPanel itsTempSearchPanel,itsTempSeqViewPanel;


	public TopFrame(PApplication pApp, String fileName, String helpFileName) {
		// Must run before any table uses TABLE_HEADER_FONT; it only needs the content pane's font,
		// so it can run before the rest of the frame is built.
		TABLE_HEADER_FONT = "<PRE><FONT FACE=  " + getContentPane().getFont().getFamily() +
			" SIZE=2>";
		itsImageLoader = this.getClass().getClassLoader();
		URL appIconURL = itsImageLoader.getResource("images/"+fileName);
		// The icon is looked up as images/<fileName> through the class loader, so the image has to
		// be on the classpath beside the classes.
		setIconImage(Toolkit.getDefaultToolkit().getImage(appIconURL));
		itsApp = pApp;
		itsHelpFileName = helpFileName;
		// Status bar
		itsStatusBar = new StatusBarPanel();
		// Subclass hook that runs first, before the project manager and tab panes exist.
		intializeGUIConst();
		init();
	}
	protected abstract void initProjectMng();
	/**
	 * Creates the project manager through the subclass hook first, then installs the window and
	 * resize listeners and the frame size, and only then creates both tab panes. A subclass
	 * overriding this must call super before touching itsTabbedPane or itsSeqInfoTabPane.
	 */
	protected void init(){
		initProjectMng();
		setFrameProperties();
	
		// Initialize Tabbed Panes
		itsTabbedPane = new JTabbedPane();
		itsSeqInfoTabPane = new JTabbedPane();
		
		itsAccnNumLabel = new JTextField(8);
		// Read-only text field made to blend into the frame background, with black selected text,
		// so it reads like a label while the accession number can still be selected and copied.
		itsAccnNumLabel.setEditable(false);
		itsAccnNumLabel.setSelectionColor(getBackground());
		itsAccnNumLabel.setBackground(getBackground());
		itsAccnNumLabel.setSelectedTextColor(Color.black);
	}
	/**
	 * Sets whether the accession number field is shown.
	 * @param blnStatus
	 */
	public void setAccessionTxtFldShown(boolean blnStatus){
		// Only read once, by setLayout, so it must be set before setLayout runs to have any
		// effect.
		isAccessionFldShown = blnStatus;
	}
	protected void setFrameProperties() {
		addWindowListener(new AppWindowListener());
		addComponentListener(new FrameResizeListener());
		// Fills the screen width and the screen height minus 25 pixels; for example, on a
		// 1920×1080 screen the frame becomes 1920×1055.
		setSize(Toolkit.getDefaultToolkit().getScreenSize().width,
					Toolkit.getDefaultToolkit().getScreenSize().height - 25);
		itsFrameHeight = this.getSize().height;
	}
	/**
	 * Called on every selection change by TableSelectionListener to enable or disable actions for
	 * the new selection.
	 */
	public abstract void setAction();
	/**
	 * Displays all the results for the selected sequences
	 */
	public abstract void showResultsPerSeq();
	
	/**
	 * Empty by default; subclasses override it to relabel their result tables.
	 */
	public void updateTableHeaders(){}
	
	public abstract List getMuxSelectedGroupInfo();

	/**
	 * Both overloads do nothing here; subclasses override them to refresh their sequence detail
	 * views.
	 */
	public void updateViewSeqDetails(){}
	public void updateViewSeqDetails(int param){}
	// create Help menu
	protected void createHelp(HelpMenu helpMenu) {
		// Toolbar button for Help
		itsHelpBtn = new JButton(new ImageIcon(itsImageLoader.getResource("images/Help.gif")));
		// setAction copies the help action's empty name and Help icon onto the button, so
		// instantiateActionObjects must already have run or the button gets a null action.
		itsHelpBtn.setAction(itsHelpAction);
		setToolbarBtnProp(itsHelpBtn, itsStatusBarListener, MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"));
		itsToolBar.add(itsHelpBtn);

		// Help menu
		itsHelpMenuItem = (PMenuItem) helpMenu.getItem(0);
		// Takes over the first entry of the help menu, which must be a PMenuItem or the cast
		// fails.
		itsHelpMenuItem.setAction(itsHelpAction);
		// Set after setAction because the action's name is empty and setAction would otherwise
		// leave the item without a label.
		itsHelpMenuItem.setText(MenuBundle.getValue("HELP_CONTENTS_ITEM"));
		itsHelpMenuItem.setMnemonic('C');
		// Repeats the 'C' mnemonic and adds F1 as the accelerator that opens help.
		setMenuItemProps(itsHelpMenuItem, 'C', KeyStroke.getKeyStroke("F1"));
	}
	// create File menu
	public void createFileMenu() {
		ImageIcon icon = null;
		ImageIcon openIcon = icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		PMenu openMenu, loadSequenceMenu;
		PMenuItem closeProjectItem;

		PMenuItem menuItem;
		// New menu
		PMenu newMenu = new PMenu(MenuBundle.getValue("NEW_MENU"));
		newMenu.setMnemonic('N');
		menuItem = new PMenuItem(itsNewProjectAction);
		setMenuItemProps(menuItem, 'P', KeyStroke.getKeyStroke('N', Event.CTRL_MASK));
		newMenu.add(menuItem);
		menuItem = new PMenuItem(itsAddTxSeqAction);
		setMenuItemProps(menuItem, 'E', KeyStroke.getKeyStroke('E', Event.CTRL_MASK));
		newMenu.add(menuItem);
		// New becomes the first File-menu component, followed by Open and Close; updateFileMenu
		// relies on exactly these three sitting in positions 0 to 2.
		itsFileMenu.add(newMenu);

		// Open menu
		openMenu = new PMenu(MenuBundle.getValue("OPEN_MENU"));
		openMenu.setMnemonic('O');
		loadSequenceMenu = new PMenu(MenuBundle.getValue("FILE_LOADSEQUENCE"));
		loadSequenceMenu.setMnemonic('S');
		loadSequenceMenu.setIcon(openIcon);

		menuItem = new PMenuItem(itsLoadLocalSeqAction);
		setMenuItemProps(menuItem, 'F', KeyStroke.getKeyStroke('F', Event.CTRL_MASK));
		loadSequenceMenu.add(menuItem);
		menuItem = new PMenuItem(itsLoadGBSeqAction);
		setMenuItemProps(menuItem, 'Z', KeyStroke.getKeyStroke('G', Event.CTRL_MASK));
		loadSequenceMenu.add(menuItem);
		menuItem = new PMenuItem(itsDBSnpAction);
		setMenuItemProps(menuItem, 'S', KeyStroke.getKeyStroke('S', Event.CTRL_MASK));
		loadSequenceMenu.add(menuItem);
		menuItem = new PMenuItem(itsOpenProjectAction);
		setMenuItemProps(menuItem, 'P', KeyStroke.getKeyStroke('O', Event.CTRL_MASK));
		openMenu.add(menuItem);
		openMenu.add(loadSequenceMenu);
		itsFileMenu.add(openMenu);

		closeProjectItem = new PMenuItem(itsCloseProjectAction);
		closeProjectItem.setMnemonic('C');
		itsFileMenu.add(closeProjectItem);
		// Appends the recent-project entries and the Exit item after the three fixed entries.
		updateHistoryMenuItems();
	}

	protected void updateHistoryMenuItems() {
		// Recent projects are listed only for an activated application; the Exit item below is
		// added either way.
		if(itsApp.isActivated()) {
			History history = itsApp.getHistory();
			// The separator goes in only when there is at least one history entry, so an empty
			// history leaves no stray divider.
			if (history.size() > 0)
				itsFileMenu.addSeparator();
	
			// Reload the history
			PMenuItem hist;
			for(int i=0; i<history.size(); i++) {
				hist = new PMenuItem(history.getFileNameForDisplay(i));
				hist.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				itsFileMenu.add(hist);
				// The action command is the entry's index as a string; for example, the third
				// entry gets "2" and mnemonic '3'. HistoryListener passes the event to
				// ProjectManager.openFromHistory, which receives that index through the command.
				hist.setActionCommand(new String(""+i));
				hist.addActionListener(new HistoryListener());
				// Only the first four entries get the mnemonics '1' to '4'; any later entries have
				// none.
				switch(i) {
					case 0 : hist.setMnemonic('1'); break;
					case 1 : hist.setMnemonic('2'); break;
					case 2 : hist.setMnemonic('3'); break;
					case 3 : hist.setMnemonic('4'); break;
				}
			}
		}

		// The Exit item and its separator are added only when PApplication.itsOS is not MAC_OS.
		if(PApplication.itsOS != IAppParameters.MAC_OS) {
			itsFileMenu.addSeparator();
			PMenuItem exitItem = new PMenuItem(itsExitAction);
			exitItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
			exitItem.setMnemonic('X');
			itsFileMenu.add(exitItem);
		}
	}

	/**
	 * Rebuilds everything below the fixed New, Open and Close entries. It keeps the first three
	 * components, clears the menu, puts them back in order and re-appends the history and Exit
	 * items. The menu must already hold at least three components, or getMenuComponent throws.
	 */
	public void updateFileMenu() {
		Component firstComponent = itsFileMenu.getMenuComponent(0);
		Component secondComponent = itsFileMenu.getMenuComponent(1);
		Component thirdComponent = itsFileMenu.getMenuComponent(2);
		itsFileMenu.removeAll();
		itsFileMenu.add(firstComponent);
		itsFileMenu.add(secondComponent);
		itsFileMenu.add(thirdComponent);
		updateHistoryMenuItems();
	}

	/**
	 * JToolBar.add(Action) returns a button bound to the action. The tooltip given to each button
	 * is also the key that mouseEnteredOnToolbarButton compares against to choose the status-bar
	 * message, so each tooltip text needs to stay distinct.
	 */
	protected void createToolBar() {
		// Toolbar buttons for project and sequence files
		JButton btn;
		btn = itsToolBar.add(itsNewProjectAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));

		// Editing sequences
		btn = itsToolBar.add(itsAddTxSeqAction);
		setToolbarBtnProp(btn, itsStatusBarListener,MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"));


		btn = itsToolBar.add(itsOpenProjectAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));

		btn = itsToolBar.add(itsLoadLocalSeqAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));

		btn = itsToolBar.add(itsLoadGBSeqAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));

		btn = itsToolBar.add(itsDBSnpAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
			MenuBundle.getValue("DBSNP_TOOLTIP"));

		btn = itsToolBar.add(itsDeleteSequenceAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));

		// Designing tools
		btn = itsToolBar.add(itsPrimerSearchAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"));

		btn = itsToolBar.add(itsMultiplexingAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_MULTIPLEX"));

		btn = itsToolBar.add(itsAdvanceBlastAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));

		// SNP
		btn = itsToolBar.add(itsAddSNPAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("ADDSNP_DLG_TITLE"));

		btn = itsToolBar.add(itsDeleteSNPAction);
		setToolbarBtnProp(btn, itsStatusBarListener,
				MSGBundle.getValue("TOOLTIP_DELETE_SNP"));
	}
	
	/**
	 * Makes every toolbar button 24×24 and borderless until the mouse enters it, keeps it from
	 * taking keyboard focus, and hooks it to the status-bar listener.
	 */
	protected void setToolbarBtnProp(
			JButton btn,
			MouseAdapter listener,
			String toolTip) {
		btn.setPreferredSize(new Dimension(24, 24));
		btn.setFocusPainted(false);
		btn.setBorderPainted(false);
		btn.addMouseListener(listener);
		btn.setToolTipText(toolTip);
		btn.setRequestFocusEnabled(false);
	}

	/**
	 * Creates every action the menus and toolbar bind to, loading icons from images/ through the
	 * class loader. It must run before createToolBar, createHelp and the create*Menu methods;
	 * createMenuToolBar calls it first.
	 */
	protected void instantiateActionObjects() {
		ImageIcon icon = null;
		icon = new ImageIcon(itsImageLoader.getResource("images/New.gif"));
		itsNewProjectAction = new AbstractAction(
				MenuBundle.getValue("FILE_NEWPROJECT"),
				icon) {
			public void actionPerformed(ActionEvent ae) {
				// The project and sequence-loading actions run only in an activated application;
				// otherwise they show the demo notice instead.
				if(itsApp.isActivated()) {
					itsProjectManager.newProject();
				} else {
					displayDemoMessage();
				}
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Open.gif"));
		itsOpenProjectAction = new AbstractAction(
			MenuBundle.getValue("FILE_OPENPROJECT"),
			icon) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					itsProjectManager.openFileChooser();
				} else {
					displayDemoMessage();
				}
			}
		};


		icon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		itsCloseProjectAction = new AbstractAction(
			MenuBundle.getValue("FILE_CLOSEPROJECT"),
			new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					itsProjectManager.closeProject();
				} else {
					displayDemoMessage();
				}
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/OpenFromEntrez.gif"));
		itsLoadGBSeqAction = new AbstractAction(
			MenuBundle.getValue("FILE_LOADSEQUENCE_GENBANK"),
			icon) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					// Loads a sequence from GenBank through the sequence manager's search.
					itsSeqManager.search();
				} else {
					displayDemoMessage();
				}
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/OpenSeq.gif"));
		itsLoadLocalSeqAction = new AbstractAction(
				MenuBundle.getValue(
					"FILE_LOADSEQUENCE_LOCALDISK"),
					icon) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					itsSeqManager.loadLocalSeq();
				} else {
					displayDemoMessage();
				}
			}
		};

		itsDBSnpAction = new AbstractAction(
				MenuBundle.getValue("FILE_LOADSEQUENCE_DBSNP"),
				new ImageIcon(itsImageLoader.getResource("images/OpenFromDbSnp.gif"))) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					itsSeqManager.loadDBSnp();
				} else {
					displayDemoMessage();
				}
			}
		};
		
		// Add text seqs
		itsAddTxSeqAction = new AbstractAction(
			MenuBundle.getValue("ADD_TX_SEQ"),
			new ImageIcon(itsImageLoader.getResource("images/AddTxSeq.gif"))) {
			public void actionPerformed(ActionEvent ae) {
				if(itsApp.isActivated()) {
					itsSeqManager.addTextSeq();
				} else {
					displayDemoMessage();
				}
			}
		};

		// Exit
		itsExitAction = new AbstractAction(
			MenuBundle.getValue("FILE_EXIT"),
			new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				// No activation check: Exit always works, and it goes through the same closeApp
				// path as closing the window.
				itsApp.closeApp();
			}
		};

		itsCopySense = new AbstractAction(
				MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER"),
					new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				// true copies the sense primer, false the antisense one.
				itsPrimerManager.copyPrimerSeq(true);
			}
		};

		itsCopyAntisense = new AbstractAction(
				MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER"),
					new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				itsPrimerManager.copyPrimerSeq(false);
			}
		};

		itsSelectAllAction = new AbstractAction(
				MenuBundle.getValue("EDIT_SELECTALL"),
				new ImageIcon(itsImageLoader.getResource("images/Close.gif"))) {
			public void actionPerformed(ActionEvent ae) {
				// Acts only while a project is open, as given by the static Database flag, and the
				// table has rows. selectAll changes the table's selection model, which notifies
				// TableSelectionListener once setTableProperties has installed it.
				if(Database.IS_OPEN_PROJECT && itsSearchStatusTbl.getRowCount() != 0) {
					itsSearchStatusTbl.selectAll();
					getSelectedSeqInfo();
				}
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Delete.gif"));
		itsDeleteSequenceAction = new AbstractAction(
			MenuBundle.getValue("EDIT_DELETE"),
			icon) {
			public void actionPerformed(ActionEvent ae) {
				// Deletion is left to the sequence manager, with no activation or selection check
				// here.
				itsSeqManager.delete();
			}
		};

		itsBlastResultAction = new AbstractAction(
				MenuBundle.getValue("VIEW_BLASTRESULT"),
				new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				itsBlastManager.export();
			}
		};

		itsViewSeqAction = new AbstractAction(
				MenuBundle.getValue("VIEW_SEQUENCE"),
				new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				itsSeqManager.export();
			}
		};

		itsStatusBarAction = new AbstractAction(
				MenuBundle.getValue("VIEW_STATUSBAR"),
				new ImageIcon(itsImageLoader.getResource("images/Checked.gif"))) {
			public void actionPerformed(ActionEvent ae) {
				// Toggles the status bar, then swaps the menu item's icon between Checked.gif and
				// Close.gif to act as a check mark. itsStatusBarChkBox exists only after
				// createViewMenu has run.
				itsStatusBar.setVisible(!itsStatusBar.isVisible());
				if(itsStatusBar.isVisible()) {
					itsStatusBarChkBox.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				} else {
					itsStatusBarChkBox.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}

			}
		};

		itsToolBarAction = new AbstractAction(
				MenuBundle.getValue("VIEW_TOOLBAR"),
				new ImageIcon(itsImageLoader.getResource("images/Checked.gif"))) {
			public void actionPerformed(ActionEvent ae) {
				// Same toggle-and-icon scheme as the status bar action, applied to the toolbar and
				// its View-menu item.
				itsToolBar.setVisible(!itsToolBar.isVisible());
				if(itsToolBar.isVisible()) {
					itsToolBarChkBox.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
				} else {
					itsToolBarChkBox.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
				}
			}
		};

		itsAltPrimerAction = new AbstractAction(
				MenuBundle.getValue("ALLPRIMERS_BTN"),
				new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				itsPrimerManager.showAlternetResults();
			}
		};

		itsPrimerSecStructAction = new AbstractAction(
				MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), new ImageIcon("")) {
			public void actionPerformed(ActionEvent e) {
				itsPrimerManager.showSecStructure();
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/AddSnp.gif"));
		itsAddSNPAction = new AbstractAction(
				MenuBundle.getValue(
				"ADD_SNP_MENUITEM"), icon) {
			public void actionPerformed(ActionEvent e) {
				// Adding a SNP needs at least one selected sequence row; with none selected the
				// action does nothing.
				if(itsSearchStatusTbl.getSelectedRowCount() > 0) {
					itsFeatureManager.search();
				}
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/DeleteSnp.gif"));
		itsDeleteSNPAction = new AbstractAction(
				MenuBundle.getValue(
					"DELETE_SNP_MENUITEM"), icon ) {
			public void actionPerformed(ActionEvent e) {
				// Enabled or disabled beforehand by disableSnp according to the selected row's SNP
				// status.
				itsFeatureManager.delete();
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		itsPrimerSearchAction = new AbstractAction(MenuBundle.getValue("PRIMER_SEARCH"), icon) {
			public void actionPerformed(ActionEvent ae) {
				itsPrimerManager.search();
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Multiplex.gif"));
		itsMultiplexingAction = new AbstractAction(MenuBundle.getValue("OPTION_MULTIPLEXING_MENUITEM"), icon) {
			public void actionPerformed(ActionEvent ae) {
				itsPrimerManager.multiplexPrimer();
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new AbstractAction(MenuBundle.getValue("BLAST_ADVANCEBLAST"), icon) {
			public void actionPerformed(ActionEvent e) {
				itsBlastManager.search();
			}
		};

		itsReactionConditionAction = new AbstractAction(MenuBundle.getValue("OPTION_REACTIONCONDITION_MENUITEM"), new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				// Opens a dialog on the application's shared reaction conditions object.
				showRConditionDlg();
			}
		};

		itsBatchEntrezAction = new AbstractAction(MenuBundle.getValue("ONLINE_BATCHENTREZ"), new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				try {
					// Opens the Entrez search site in a browser through SiteLauncher; any failure
					// is only printed, so the user sees no error.
					SiteLauncher.displaySite("http://www.ncbi.nlm.nih.gov/Entrez/");
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};

		itsInternetSettingAction = new AbstractAction(MenuBundle.getValue("ONLINE_INTERNETSETTING"), new ImageIcon("")) {
			public void actionPerformed(ActionEvent ae) {
				// Uses the shared InternetSettingMng instance and makes this frame the dialog's
				// parent.
				InternetSettingMng.getISettingMgr().showISettingDlg(TopFrame.this);
			}
		};

		icon = new ImageIcon(itsImageLoader.getResource("images/Help.gif"));
		// The name is empty so the toolbar button shows only the icon; createHelp gives the menu
		// item its text.
		itsHelpAction = new AbstractAction("", icon) {
			public void actionPerformed(ActionEvent ae) {
				launchHelp();
			}
		};
		
		itsFindAction = new AbstractAction(MenuBundle.getValue("FIND_MENU_ITEM"),
					new ImageIcon(itsImageLoader.getResource("images/Find.gif"))){
			public void actionPerformed(ActionEvent e) {
				findSequence();
			}
		};
	}
	
	/**
	 * Selects exactly one row, and only when showDlg returns 0 and the dialog reports an index of
	 * 0 or more. The selection change notifies TableSelectionListener, and the explicit scroll
	 * brings the found row into view.
	 */
	protected void findSequence(){
		FindSequenceDlg aFindSeqDlg =
			new FindSequenceDlg(this,FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
		int  res = aFindSeqDlg.showDlg();
		if(res == 0){
			int index = aFindSeqDlg.getRowToFind();
			if(index>-1){
				itsSearchStatusTbl.setRowSelectionInterval(index,index);
				scrollRectVisible();
			}				
		} 
	}
	/**
	 * Writes every cell of the search-status model to standard output, each followed by a tab,
	 * with rows running on one after another on a single line.
	 */
	public void printSearchTblModel(){
		TableModel model = itsSearchStatusTbl.getModel();
		for(int i=0; i<model.getRowCount(); i++){
			for(int j=0; j<model.getColumnCount(); j++)
				System.out.print(model.getValueAt(i,j)+"\t");
		}
	}

	/**
	 * The help frame is created on first use and then reused. Each call opens the "Introduction"
	 * topic anchored to the toolbar Help button.
	 */
	protected void launchHelp() {
		if(itsHelpFrame == null)
			itsHelpFrame = new HelpFrame(itsHelpFileName);
		itsHelpFrame.showHelp(itsHelpBtn, "Introduction");
	}

	protected abstract void createEditMenu(PMenu editMenu);
	
	public abstract PFileChooser createFileChooser(int fileDescInd, String fileHelpKey);
	
	/**
	 * The status bar and toolbar items are kept in fields because their toggle actions swap these
	 * items' icons.
	 */
	protected void createViewMenu(PMenu viewMenu) {
		PMenuItem menuItem;

		menuItem = new PMenuItem(itsViewSeqAction);
		setMenuItemProps(menuItem, 'Q', KeyStroke.getKeyStroke('Q', Event.CTRL_MASK | Event.ALT_MASK));
		viewMenu.add(menuItem);
		viewMenu.addSeparator();
		menuItem = new PMenuItem(itsBlastResultAction);
		setMenuItemProps(menuItem, 'L', KeyStroke.getKeyStroke('L', Event.CTRL_MASK | Event.ALT_MASK));
		viewMenu.add(menuItem);
		viewMenu.addSeparator();
		// Sec structure
		PMenu secStructPrimerMenu = new PMenu(
				MenuBundle.getValue("ALLSTRUCT_PRIMER"));
		secStructPrimerMenu.setMnemonic('S');
		
		menuItem = new PMenuItem(itsPrimerSecStructAction);
		menuItem.setMnemonic('P');
		secStructPrimerMenu.add(menuItem);
		secStructPrimerMenu.setText(MenuBundle.getValue("ALL_STRUCT_MENU"));

 		itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
		itsStatusBarChkBox.setMnemonic('T');
		viewMenu.add(itsStatusBarChkBox);

		itsToolBarChkBox = new PMenuItem(itsToolBarAction);
		itsToolBarChkBox.setMnemonic('O');
		viewMenu.add(itsToolBarChkBox);
	}

	protected void createToolsMenu(PMenu toolsMenu) {
		PMenuItem menuItem;

		PMenu snpMenu;


		menuItem = new PMenuItem(itsReactionConditionAction);
		menuItem.setMnemonic('R');
		toolsMenu.add(menuItem);

		toolsMenu.addSeparator();

		// SNP Menu
		snpMenu = new PMenu(MenuBundle.getValue("SNP_MENU"));
		snpMenu.setMnemonic('N');

		menuItem = new PMenuItem(itsAddSNPAction);
		setMenuItemProps(menuItem, 'N', KeyStroke.getKeyStroke('N',
				Event.CTRL_MASK | Event.SHIFT_MASK));
		// Replaces the 'N' mnemonic set just above with 'A'; the Ctrl+Shift+N accelerator stays.
		menuItem.setMnemonic('A');
		snpMenu.add(menuItem);

		menuItem = new PMenuItem(itsDeleteSNPAction);
		setMenuItemProps(menuItem, 'D', KeyStroke.getKeyStroke('D',
				Event.CTRL_MASK | Event.SHIFT_MASK));
		snpMenu.add(menuItem);

		toolsMenu.add(snpMenu);
	}

	/**
	 * Both items simply wrap their actions; the Entrez action opens the site and the other opens
	 * the internet settings dialog.
	 */
	protected void createOnlineMenu(PMenu onlineMenu) {
		PMenuItem entrezItem = new PMenuItem(itsBatchEntrezAction);
		entrezItem.setMnemonic('E');
		onlineMenu.add(entrezItem);

		PMenuItem internetSettingBtn = new PMenuItem(itsInternetSettingAction);
		internetSettingBtn.setMnemonic('I');
		onlineMenu.add(internetSettingBtn);
	}
	
	protected abstract void createAnalyzeMenu(PMenu analyzeMenu);

	/**
	 * Scrolls to the cell in column 1 of the selected row. Any exception is printed and swallowed,
	 * so a selection listener that calls this never fails because of scrolling.
	 */
	public void scrollRectVisible() {
		try {
			Rectangle r = itsSearchStatusTbl.getCellRect(
				itsSearchStatusTbl.getSelectedRow(),
				1, false);
			itsSearchStatusTbl.scrollRectToVisible(r);
		} catch(Exception e) {e.printStackTrace();}	
	}

	/**
	 * Builds one SelectedSeqInfo per selected row by walking from the lowest to the highest
	 * selected index and skipping unselected rows, so non-contiguous selections work. For example,
	 * with rows 1 and 3 selected it visits 1, 2 and 3 and keeps 1 and 3. With no selection both
	 * indices are -1, and the single pass at -1 is not selected, so the list comes back empty.
	 */
	public List getSelectedSeqInfo() {

		ListSelectionModel listMod =
			itsSearchStatusTbl.getSelectionModel();
		TableModel mod = itsSearchStatusTbl.getModel();
		List aList = new ArrayList();
		if(itsSearchStatusTbl.getRowCount() > 0) {
			int iMin = listMod.getMinSelectionIndex();
			int iMax = listMod.getMaxSelectionIndex();
			int i = iMin;
			for(i=iMin; i<=iMax; i++) {
				if (listMod.isSelectedIndex(i)) {
					// Column positions come from GUIConstants. Accession and SNP status must be
					// Strings, and seqNo, length and source must be Integers; length and source
					// must not be null, because intValue is called on them.
					String aId = (String)mod.getValueAt(i,
						GUIConstants.ACCNNO_COLUMN_INDEX);
					Integer	seqNo = (Integer)mod.getValueAt(i,
						GUIConstants.SEQNO_COLUMN_INDEX);
					Integer length = (Integer)mod.getValueAt(i,
						GUIConstants.LENGTH_COLUMN_INDEX);
					Integer aSrc = (Integer)mod.getValueAt(i,
						GUIConstants.SOURCE_COLUMN_INDEX);
					String snpStatus = (String)mod.getValueAt(i,
								GUIConstants.SNPSTATUS_COLUMN_INDEX);
					CDSInfo cdsInfoObj = null;
					// A range column index of -1 means the current layout has no range column, so
					// the CDS info is left null.
					if(GUIConstants.RANGE_COLUMN_INDEX != -1) {
						cdsInfoObj = (CDSInfo)mod.getValueAt(i,
								GUIConstants.RANGE_COLUMN_INDEX);
					}
					// The row index stored is the table's own row index i.
					aList.add(new SelectedSeqInfo(
							seqNo,
							aId,
							aSrc.intValue(),
							length.intValue(),
							i,
							snpStatus,
							cdsInfoObj));
				} // if
			} // for
		}
		return aList;
	}
	
	/**
	 * Subclasses receive the current list of selected sequences here.
	 */
	public abstract void updatedRowSelection(List aSelectedList);
	/**
	 * Replaces the list with a new empty one; the previous list object is not cleared.
	 */
	public void updateSelectedSeqInfo() {
		itsSelectedSeqInfoList = new ArrayList();
	}
	
	public int getSelecedSeqInfoFor() {
		return itsSelectedSeqInfoFor;
	}
	
	public void setSelecedSeqInfoFor(int selMode) {
		itsSelectedSeqInfoFor = selMode;
	}
	
	/**
	 * Returns null by default; callers must handle null unless a subclass overrides it.
	 */
	public List getSelectedFragInfo() {
		return null;
	}
	
	/**
	 * Order matters here. The actions are created before the toolbar and menus that bind to them.
	 * createToolBar runs before createHelp, so the Help button ends up last on the toolbar.
	 * createFileMenu needs itsFileMenu, which is created here. If the createHelpMenu hook returns
	 * null, a default HelpMenu is used.
	 */
	protected void createMenuToolBar() {
		itsMenuBar = new JMenuBar();
		itsToolBar = new JToolBar();
		setJMenuBar(itsMenuBar);
		itsToolBar.setFloatable(false);
	
		itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
		PMenu editMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
		// View menu container
		PMenu viewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
		// Analyze menu container
		PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		PMenu toolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
		PMenu onlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
		// Help Menu Container
		HelpMenu helpMenu = createHelpMenu();
		if(helpMenu == null) {
			helpMenu = new HelpMenu(this,MenuBundle.getValue("HELP_MENU"),true);
		}

		itsMenuBar.add(itsFileMenu);
		itsMenuBar.add(editMenu);
		itsMenuBar.add(viewMenu);
		itsMenuBar.add(analyzeMenu);
		itsMenuBar.add(toolsMenu);
		itsMenuBar.add(onlineMenu);
		itsMenuBar.add(helpMenu);

		itsFileMenu.setMnemonic('F');
		editMenu.setMnemonic('E');
		viewMenu.setMnemonic('V');
		analyzeMenu.setMnemonic('A');
		toolsMenu.setMnemonic('T');
		onlineMenu.setMnemonic('O');

		// Toolbar buttons
		this.instantiateActionObjects();
		this.createToolBar();
		// Menu items
		this.createHelp(helpMenu);
		this.createFileMenu();
		this.createEditMenu(editMenu);
		this.createViewMenu(viewMenu);
		this.createAnalyzeMenu(analyzeMenu);
		this.createToolsMenu(toolsMenu);
		this.createOnlineMenu(onlineMenu);
	}
	
	/**
	 * Switches the primer copy, alternate-result and secondary-structure actions together, so
	 * every menu item and popup entry bound to them follows.
	 */
	protected void setPrimerCopyAction(boolean isEnabled) {
		itsCopySense.setEnabled(isEnabled);
		itsCopyAntisense.setEnabled(isEnabled);
		itsAltPrimerAction.setEnabled(isEnabled);
		itsPrimerSecStructAction.setEnabled(isEnabled);
	}

	/**
	 * Does nothing unless the model has enabled rows. Several indices are added to the existing
	 * selection. A single index is selected if it lies below the enabled row count, otherwise the
	 * row before it; with 5 enabled rows, {5} selects row 4. Any exception, such as an empty array
	 * or an out-of-range index, falls back to selecting row 0.
	 */
	public void setSelectedRows(int indices[]) {
		try {
			if(((PDefaultTableModel)itsSearchStatusTbl.getModel()).getEnabledRowCount()>0) {
				if(indices.length > 1) {
					for(int i=0; i<indices.length; i++) {
						itsSearchStatusTbl.addRowSelectionInterval(indices[i], indices[i]);
					}
				} else if(((PDefaultTableModel)itsSearchStatusTbl.getModel()).getEnabledRowCount() > indices[0]) {
					itsSearchStatusTbl.setRowSelectionInterval(indices[0], indices[0]);
				} else {
					itsSearchStatusTbl.setRowSelectionInterval(indices[0]-1, indices[0]-1);
				}
			}
		} catch(Exception e) {
			if(((PDefaultTableModel)itsSearchStatusTbl.getModel()).getEnabledRowCount()>0) {
				itsSearchStatusTbl.setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * Modal information dialog shown by the project and sequence-loading actions when the
	 * application is not activated.
	 */
	public void displayDemoMessage() {
		JOptionPane.showMessageDialog(
			this,
			MSGBundle.getValue("DEACTIVATED_IN_DEMO"),
			PApplication.APP_TITLE,
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	public StatusBarPanel getStatusBar() {
		return itsStatusBar;
	}
	/**
	 * Installs one fresh selection model on the search-status table, the SYBR and MethyLight
	 * search and sequence-view tables when their search panels exist, and the main sequence-view
	 * table. Selecting a row in any of them then selects it in all. The listener is attached once,
	 * to the shared model, so every selection change runs setAction, showResultsPerSeq and
	 * scrollRectVisible. itsSearchStatusTbl and itsSeqViewPanel must already exist.
	 */
	protected void setTableProperties(){
		itsListSelectionModel = getListSelectionModel(); 		
		itsListSelectionModel.addListSelectionListener(new TableSelectionListener());
		itsSearchStatusTbl.setSelectionModel(itsListSelectionModel);
		if(itsSYBRSearchStatusPanel != null){
			(itsSYBRSearchStatusPanel.getTable()).setSelectionModel(itsListSelectionModel);
			(itsSYBRSeqViewPanel.getTable()).setSelectionModel(itsListSelectionModel);
		}
		if(itsMethyLightSearchStatusPanel != null){
			(itsMethyLightSearchStatusPanel.getTable()).setSelectionModel(itsListSelectionModel);
			(itsMethyLightSeqViewPanel.getTable()).setSelectionModel(itsListSelectionModel);
		}
		(itsSeqViewPanel.getTable()).setSelectionModel(itsListSelectionModel);
	}
	
	/**
	 * Restores the borderless look and resets the status text to the ready message.
	 */
	protected void mouseExitedFromToolbarButton(MouseEvent e) {
		JButton aBtn = (JButton)e.getSource();
		aBtn.setBorderPainted(false);
		// Updating the status bar lbl
		itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Draws the border only for enabled buttons. The status message is chosen by comparing the
	 * button's tooltip with bundle strings in order, and the first match wins. A tooltip matching
	 * none of them leaves the status text as it was. The button must have a tooltip, which
	 * setToolbarBtnProp always sets.
	 */
	protected void mouseEnteredOnToolbarButton(MouseEvent e) {
		JButton aBtn = (JButton)e.getSource();
		if(aBtn.isEnabled())
			aBtn.setBorderPainted(true);
		// Updating the status bar lbl
		// For SNP
		if(aBtn.getToolTipText().equals(
				MSGBundle.getValue("TOOLTIP_DELETE_SNP"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_DELETE_SNP"));
		} else if(aBtn.getToolTipText().equals(
				MSGBundle.getValue("ADDSNP_DLG_TITLE"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_ADD_SNP"));
		// For project and sequence files
		} else if(aBtn.getToolTipText().equals(
				MSGBundle.getValue("TOOLTIP_ADD_TEXT_SEQ"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_ADD_TEXT_SEQ"));	
		} else if(aBtn.getToolTipText().equals(
			MenuBundle.getValue("DBSNP_TOOLTIP"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_LOAD_DBSNP"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_OPEN_FILE_ENTREZ"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_OPEN_FILE_LOCALDISK"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_NEWPROJECT"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"))) {
			itsStatusBar.setStatusBarLbl(
				MSGBundle.getValue("STATUSBAR_OPENPROJECT"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_EDIT_DELETE"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_DELETE_SEQ"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_HELP_CONTENTS"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_HELP"));
		// Primer
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_PRIMER_SEARCH"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_PRIMER"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_BLAST"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_MULTIPLEX"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_MULTIPLEX"));
		} else if(aBtn.getToolTipText().equals(
			MSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {
			itsStatusBar.setStatusBarLbl(
					MSGBundle.getValue("STATUSBAR_PRIMER_EXPORT"));
		}
	}


	/**
	 * Overload with no arguments, separate from Container.setLayout(LayoutManager). It stacks the
	 * optional accession row above the result tabs. The vertical split puts the sequence-info tabs
	 * on top and that stack below. The split starts hidden until setSplitPaneVisible(true) shows
	 * it.
	 */
	protected void setLayout() {
		JPanel pnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel accLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		pnl.add(accLbl);
		pnl.add(itsAccnNumLabel);
		JPanel pnl1 = new JPanel();
		pnl1.setLayout(new BoxLayout(pnl1,BoxLayout.Y_AXIS));
		// The accession row appears only if setAccessionTxtFldShown(true) was called before this
		// method.
		if(isAccessionFldShown)
			pnl1.add(pnl);
		pnl1.add(itsTabbedPane);

		itsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			itsSeqInfoTabPane,
			pnl1);
		itsSplitPane.setDividerSize(8);
		// The initial value of 225 is replaced here by the result of CommonUtils.getScreenSize2(0.4, true).
		itsSplitPanePosition = CommonUtils.getScreenSize2(0.4,true);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.setOneTouchExpandable(true);
		itsSplitPane.setVisible(false);
		getContentPane().add(itsSplitPane, BorderLayout.CENTER);
		getContentPane().add(itsToolBar, BorderLayout.NORTH);
		getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
	}

	public void setAccessionNumber(String accessionNumber) {
		itsAccnNumLabel.setText(accessionNumber);
	}

	public ViewPanel getProbePanel() {
		return itsProbePanel;
	}

	public JTable getReseqResultsTable() {
		return itsReseqResultsTable;
	}

	public JTable getTilingResultsTable() {
		return itsTilingResultsTable;
	}

	public PDefaultTableModel getReseqTblRowHeaderModel() {
		return itsReseqTblRowHeaderModel;
	}

	public PDefaultTableModel getTilingTblRowHeaderModel() {
		return itsTilingTblRowHeaderModel;
	}

	public JTable getSearchStatusTable() {
		return itsSearchStatusTbl;
	}

	public JSplitPane getSplitPane() {
		return itsSplitPane;
	}
	public abstract void clearResults();
	public void showSeqDetails(){
		
	}
	public PrimerManager getPrimerManager() {
		return itsPrimerManager;
	}

	public void disableSnp() {
		// An empty table disables Delete SNP.
		if (itsSearchStatusTbl.getModel().getRowCount() < 1) {
			itsDeleteSNPAction.setEnabled(false);
			return;
		}
		int selRows = itsSearchStatusTbl.getSelectedRowCount();
		// Zero or several selected rows disable it; only a single selected row is checked further.
		if (selRows > 1 || selRows == 0) {
			itsDeleteSNPAction.setEnabled(false);
		} else {
			int selRow = itsSearchStatusTbl.getSelectedRow();
			Object snpStatus = itsSearchStatusTbl.getModel().getValueAt(
					selRow,
					GUIConstants.SNPSTATUS_COLUMN_INDEX);
			// A null status leaves the action as it was. A String longer than two characters
			// enables it, and one of two characters or fewer disables it. A non-String value
			// throws ClassCastException, which is printed and also leaves the action unchanged.
			if (snpStatus != null) {
				try {
					if (((String) snpStatus).length() > 2)
						itsDeleteSNPAction.setEnabled(true);
					else
						itsDeleteSNPAction.setEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public SequenceViewPanel getSequencePanel() {
		return itsSeqViewPanel;
	}

	public SeqManager getSeqManager() {
		return itsSeqManager;
	}
	
		public SnpPanel getSnpPanel() {
			return itsSnpPanel;
		}

	public JToolBar getToolbar() {
		return itsToolBar;
	}

	public ProjectManager getProjectManager() {
		return itsProjectManager;
	}

	public Action getBlastResultAction() {
		return itsBlastResultAction;
	}

	public PApplication getApp() {
		return itsApp;
	}
	
	/**
	 * Both search panels are added without a constraint, so BorderLayout puts each in its center.
	 * sequenceTabChanged reads this container's first child to tell which search panel is in use.
	 * Tab order matters: the sequence view is index 0 and search status is index 1. The search
	 * panels reuse the sequence view's popup menu.
	 */
	protected void createSeqViewLayout() {
		itsTempSearchPanel = new JPanel();
		itsTempSearchPanel.setLayout(new BorderLayout());
		if(itsSYBRSearchStatusPanel != null)
			itsTempSearchPanel.add(itsSYBRSearchStatusPanel);
		itsTempSearchPanel.add(itsAllSearchStatusPanel);
		itsSeqInfoTabPane.add(MenuBundle.getValue("SEQ_VIEW_TAB"), itsSeqViewPanel);
		itsSeqInfoTabPane.add(MenuBundle.getValue("SEARCH_STATUS_TAB"), itsTempSearchPanel);
		itsTabbedPane.addChangeListener(new ResultTabChangeListener());
		itsSeqInfoTabPane.addChangeListener(new SequenceTabChangeListener());
		JPopupMenu p = itsSeqViewPanel.getPopupenu();
		if(itsSYBRSearchStatusPanel != null)
			itsSYBRSearchStatusPanel.setPopupenu(p);
		itsAllSearchStatusPanel.setPopupenu(p);		
	}
	
	public JTabbedPane getSeqInfoTabPane(){
		return itsSeqInfoTabPane;
	}
	public void showAboutBox() {
		// Shows the wait cursor while the about box is built, then restores the default cursor.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		new AboutBox(this,"BeaconDesigner");
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Items in the File menu that are not submenus are switched directly, because history entries
	 * have no action; this also covers separators and the Close and Exit items. Submenus are
	 * skipped, and their items follow the actions switched below.
	 */
	public void setActionStatus(boolean status) {
		Component cmps[] = itsFileMenu.getMenuComponents();
		for(int i=0; i<cmps.length; i++) {
			if(!(cmps[i] instanceof PMenu)) {
				cmps[i].setEnabled(status);
			}
		}
		itsNewProjectAction.setEnabled(status);
		itsOpenProjectAction.setEnabled(status);
		itsCloseProjectAction.setEnabled(status);
		itsLoadGBSeqAction.setEnabled(status);
		itsDBSnpAction.setEnabled(status);
		itsLoadLocalSeqAction.setEnabled(status);
		itsExitAction.setEnabled(status);
		itsCopySense.setEnabled(status);
		itsCopyAntisense.setEnabled(status);
		itsDeleteSequenceAction.setEnabled(status);
		itsSelectAllAction.setEnabled(status);
		itsViewSeqAction.setEnabled(status);
		itsBlastResultAction.setEnabled(status);
		itsStatusBarAction.setEnabled(status);
		itsToolBarAction.setEnabled(status);
		itsAltPrimerAction.setEnabled(status);
		itsPrimerSecStructAction.setEnabled(status);
		itsPrimerSearchAction.setEnabled(status);
		itsMultiplexingAction.setEnabled(status);
		itsAdvanceBlastAction.setEnabled(status);
		itsReactionConditionAction.setEnabled(status);
		itsAddSNPAction.setEnabled(status);
		itsDeleteSNPAction.setEnabled(status);
		itsBatchEntrezAction.setEnabled(status);
		itsInternetSettingAction.setEnabled(status);
		itsHelpAction.setEnabled(status);
	}
	
	protected void setMenuItemProps(PMenuItem item, int mnemonic, KeyStroke accelerator) {
		item.setMnemonic(mnemonic);
		item.setAccelerator(accelerator);
	}
	
	/**
	 * 0 is the sequence view table, 1 the search-status table and 2 the primer table. Any other
	 * index returns a new empty JTable that is not part of this frame.
	 */
	public JTable getTable(int index) {
		JTable tbl;
		switch(index) {
			case 0 : tbl = itsSeqViewPanel.getTable();break;
			case 1 : tbl = itsSearchStatusPanel.getTable();break;
			case 2 : tbl = itsPrimerPanel.getTable();break;
			default : tbl = new JTable();
		}
		return tbl;
	}
	
	public void setSelectedResultTab(int index) {
		itsTabbedPane.setSelectedIndex(index);
	}
	
	public void setSelectedSeqTab(int index) {
		itsSeqInfoTabPane.setSelectedIndex(index);
	}
	
	public void setSplitPaneVisible(boolean status) {
		itsSplitPane.setVisible(status);
	}
	
	/**
	 * Keeps the sequence view and the search-status panel at the same scroll position. Switching
	 * to tab 0, the sequence view, clears the search status label and copies the scroll value from
	 * the search panel; switching to the other tab shows the quality hint and copies the value
	 * back. The search panel is identified by itsTempSearchPanel's first child.
	 */
	protected void sequenceTabChanged(ChangeEvent e) {
		if(((JTabbedPane)e.getSource()).getSelectedIndex() == 0) {
			itsStatusBar.setSearchStatusBarLbl("");
			if(itsTempSearchPanel.getComponent(0).equals(itsAllSearchStatusPanel)){
				itsSeqViewPanel.setScrollValue(itsAllSearchStatusPanel.getScrollValue());
			}else if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel)){
				itsSeqViewPanel.setScrollValue(itsSYBRSearchStatusPanel.getScrollValue());
			}else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel)){
				itsSeqViewPanel.setScrollValue(itsMethyLightSearchStatusPanel.getScrollValue());
			}
		} else {
			itsStatusBar.setSearchStatusBarLbl(MSGBundle.getValue("SEARCH_QLTY_STATUSBAR"));
			if(itsTempSearchPanel.getComponent(0).equals(itsAllSearchStatusPanel)){
				itsAllSearchStatusPanel.setScrollValue(itsSeqViewPanel.getScrollValue());
			}else if(itsTempSearchPanel.getComponent(0).equals(itsSYBRSearchStatusPanel)){
				itsSYBRSearchStatusPanel.setScrollValue(itsSeqViewPanel.getScrollValue());
			}else if(itsTempSearchPanel.getComponent(0).equals(itsMethyLightSearchStatusPanel)){
				itsMethyLightSearchStatusPanel.setScrollValue(itsSeqViewPanel.getScrollValue());
			}
		}
	}
	
	protected void showRConditionDlg() {
		ReactionConditionDlg rcDlg = new ReactionConditionDlg(this, itsApp.getReactionConditions());
		rcDlg.showDlg();
	}
	
	protected void updatePrimerPanelsPopupMenu() {
		JPopupMenu popupMenu = itsPrimerPanel.getPopupenu();
		MenuElement menuElements[] = popupMenu.getSubElements();
		JMenuItem sensePrimerItem = (JMenuItem)menuElements[0];
		sensePrimerItem.setAction(itsCopySense);
		sensePrimerItem.setText(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
		sensePrimerItem.setIcon(null);
		sensePrimerItem.setAccelerator(KeyStroke.getKeyStroke('I', Event.CTRL_MASK | Event.ALT_MASK));
		JMenuItem antisensePrimerItem = (JMenuItem)menuElements[1];
		antisensePrimerItem.setAction(itsCopyAntisense);
		antisensePrimerItem.setText(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
		antisensePrimerItem.setIcon(null);
		antisensePrimerItem.setAccelerator(KeyStroke.getKeyStroke('T', Event.CTRL_MASK | Event.ALT_MASK));
	}
	
	public abstract void switchToMode(int modeType);
	protected abstract Vector getSearchStatusColNames();
	protected abstract void setResultViewLayout();
	protected abstract void intializeGUIConst();
	protected abstract void intializeInternetSettings();
	public InternetSettingMng getISettingManager(){
		return itsISettingManager;
	}
	
	public void setHelpFileName(String helpFileName) {
		itsHelpFileName = helpFileName;
	}
	
	public String getHelpFileName() {
		return itsHelpFileName;
	}
	public HelpMenu createHelpMenu(){
		return null;
	}
	
	/**
	 * Each call returns the selection model of a new JList, so every call gives a separate model
	 * in multiple-interval selection mode.
	 */
	public ListSelectionModel getListSelectionModel() {
		JList dummyList = new JList();
		return dummyList.getSelectionModel();
	}
	/**
	 * Passes the flag straight through, so true enables the action. itsStrandAction must have been
	 * assigned by a subclass, because it is not created here.
	 */
	public void disableStrandAction(boolean blnStrandStat) {
		itsStrandAction.setEnabled(blnStrandStat);
	}
	public void writeSeqViewAvoidRegionParam() {
		
	}
	public void updateMethylAssayPanelRef() {
		
	}
	public void updateSeqViewPopUpMenu(){
		
	}
	public void setTemplateState(boolean paramFound){
		
	}
	public void setHomologyState(boolean paramFound){
		
	}
	public JTabbedPane getTabbedPane(){
		return itsTabbedPane;
	}
	
	/**
	 * These and the other empty methods here are hooks that do nothing by default; subclasses
	 * override the ones their programs need.
	 */
	public void blastSearch(){	
	}
	public void blastSearch(int paramRegPosPath){	
	}
	public void templateStructSearch(){	
	}
	public void templateStructSearch(int paramRegPosPath){	
	}
	
	/**
	 * One shared instance serves all toolbar buttons and routes mouse entry and exit to the
	 * frame's handlers.
	 */
	protected class StatusBarListener extends MouseAdapter {
		public void mouseEntered(MouseEvent e) {
			mouseEnteredOnToolbarButton(e);
		}
		public void mouseExited(MouseEvent e) {
			mouseExitedFromToolbarButton(e);
		}
	}
	
	/**
	 * A new instance is attached to each history item. ProjectManager receives the event, whose
	 * action command carries the entry's index.
	 */
	private class HistoryListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			itsProjectManager.openFromHistory(e);
		}
	}
	
	/**
	 * Closing the window goes through the same closeApp path as the Exit action.
	 */
	private class AppWindowListener extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			itsApp.closeApp();
		}
	}
	
	private class FrameResizeListener extends ComponentAdapter {
		public void componentResized(ComponentEvent e) {
			
		}
	}
	
	/**
	 * Runs for every selection event, including those fired while the selection is still
	 * adjusting. The actions are updated first, then the per-sequence results, then the selected
	 * row is scrolled into view.
	 */
	private class TableSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			setAction();
			showResultsPerSeq();
			scrollRectVisible();
		}
	}
	
	public class ResultTabChangeListener implements ChangeListener{
		public void stateChanged(ChangeEvent ev){
			// Skipped while the frame is hidden, so tab changes made during construction do not
			// trigger result display.
			if(TopFrame.this.isVisible()){
				showResultsPerSeq();
			}
		}
	}
	
	private class SequenceTabChangeListener implements ChangeListener{
		public void stateChanged(ChangeEvent ev){
			sequenceTabChanged(ev);
		}
	}
}
