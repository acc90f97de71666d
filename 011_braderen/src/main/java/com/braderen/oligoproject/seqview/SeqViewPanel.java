/*
 * Renders a DNA sequence as a read-only Swing pane, laid out as numbered lines of fixed-width
 * blocks, optionally with the complementary strand under each line. Oligo images are drawn on top
 * by a ViewHandler that is rebuilt on each paint. Layout state is set in init and recomputed by
 * resize and setBasesPerBlock: bases per block, blocks per line, lines per page and the visible
 * window itsStartBase..itsEndBase. modelToViewSeqIndex and viewToModel use that state to convert
 * between base indices and pixel positions. Mouse press and release store the base indices that
 * copy and the three highlight rectangles use, and scrollBases rebuilds the highlight after the
 * viewport moves. Popup-menu actions created in init copy bases to the clipboard and toggle region
 * visibility flags, which are static and therefore shared by every panel.
 */
package com.braderen.oligoproject.seqview;

import com.braderen.common.cpgisland.analysis.CpGIslandFinder;
import com.braderen.common.general.data.SeqViewAvoidRegionParam;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.activation.Application;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class SeqViewPanel extends JEditorPane
	implements MouseMotionListener, MouseListener, ISeqView
{

	/**
	 * Baseline y of the first drawn line. drawBases, resize, setBasesPerBlock and scrollBases use
	 * the literal 37 rather than this constant.
	 */
	public static final int TOP_OFFSET = 37;

	/**
	 * Number of text lines that fit in the visible height. It is halved when both strands are
	 * shown, because each sequence line then takes two rows.
	 */
	public int itsLinesPerPage;

	public static final int BASESPERBLOCK_3 = 3;

	public static final int BASESPERBLOCK_10 = 10;

	public static final int BLOCKSPERLINE_FOR3GP = 15;

	public static final int BLOCKSPERLINE_FOR10GP = 5;

	/**
	 * An instance field despite its constant-style name; the constructor sets it to 2.
	 */
	public int PRIMER_THICKNESS;

	public static final int PROBE_THICKNESS = 1;

	public static final int BONDS_HEIGHT = 6;

	public static final int MIN_OFFSET = 20;

	/**
	 * scrollBases divides the viewport's y position by the same value, 25, to find the first
	 * visible line.
	 */
	private final int LINE_SCROLL_VAL = 25;

	/**
	 * Left x at which bases are drawn, to the right of the base numbers at x 5. The static block
	 * sets it to 70 or 60 depending on Application.OS_NAME.
	 */
	public static final int COUNT_BASES_DIST;

	protected final int START_X_POS = 5;

	public static final int DIST_BET_LINES = 5;

	public int itsBasesPerBlock;

	public int itsBlocksPerLine;

	public int itsBasesPerLine;

	/**
	 * Lines per page times bases per line, e.g. 15 × 50 = 750 with the default layout.
	 */
	public int itsBasesPerPage;

	/**
	 * First 0-based base of the visible window. itsEndBase equals itsStartBase plus
	 * itsBasesPerPage; drawBases treats it as exclusive, while the index conversions accept it as
	 * inside the window.
	 */
	public int itsStartBase;

	public int itsEndBase;

	public int itsCharHeight;

	public int itsCharWidth;

	private FontMetrics itsFontMetrics;

	public boolean isHighlighted;

	public boolean isDoubleStranded;

	/**
	 * Right edge of the text in pixels, recomputed in setProperties, resize and setBasesPerBlock.
	 * Highlight rectangles that run to the end of a line stop here.
	 */
	public int itsMaxXPos;

	protected JViewport itsViewport;

	/**
	 * A highlight is up to three rectangles: a partial first line, the full lines in between and a
	 * partial last line. Rectangles that are not needed are set to zero size.
	 */
	private Rectangle itsFirstRec;

	private Rectangle itsMidRec;

	private Rectangle itsLastRec;

	private int itsIniX;

	private int itsIniY;

	private int itsFinalX;

	private int itsFinalY;

	protected ViewOligoPanel itsParent;

	/**
	 * Base indices under the mouse at press and release. scrollBases rebuilds the highlight from
	 * these two values.
	 */
	private int itsDragStartBase;

	private int itsDragEndBase;

	private boolean isFullPage;

	/**
	 * Base indices taken from the press and release points after they are snapped to the character
	 * grid; copy reads these.
	 */
	private int itsCopyStartBase;

	private int itsCopyEndBase;

	private int itsCopyEndPrvValue;

	private int itsCopyStarPrvValue;

	private boolean isForward;

	/**
	 * When true, scrollBases swaps the two drag ends before using them and then clears the flag.
	 */
	private boolean isStartBaseBelow;

	protected List itsCpGDataList;

	protected List itsBlastRegionStartList;

	protected List itsBlastRegionEndList;

	protected List itsTemplateRegionStartList;

	protected List itsTemplateRegionEndList;

	public boolean isHomologyRegionAvailable;

	public boolean isTemplateRegionAvailable;

	public boolean isCpGRegionAvailable;

	/**
	 * Static, so every panel sees the same value. getSeqViewParamStatus loads it from the saved
	 * parameters, and the toggle actions flip it.
	 */
	public static boolean isHomologyRegionVisible;

	public static boolean isTemplateRegionVisible;

	protected String itsBases;

	/**
	 * Image entries that ViewHandler draws and the copy actions read. getType and isSense on each
	 * entry decide which action uses it.
	 */
	private List itsImageDataList;

	private Object itsOligoImageArray[];

	private String itsToolTipText;

	/**
	 * Always this panel; it is handed to ViewHandler so the handler can query the layout.
	 */
	private ISeqView itsISeqView;

	private ViewHandler itsViewHandler;

	protected Action itsSelectAllAction;

	protected Action itsCopyAction;

	protected Action itsCopyBases;

	protected Action itsCopyProbe;

	protected Action itsCopySensePrimer;

	protected Action itsCopyAntiSensePrimer;

	protected Action itsCopyAmplicon;

	protected Action itsCopySenseStrand;

	protected Action itsCopyAntiSenseStrand;

	protected Action itsViewCrossHomologyReg;

	protected Action itsViewSecStructReg;

	JMenuItem itsViewHomologyMenuItem;

	JMenuItem itsViewSecStructMenuItem;

	private JPopupMenu itsPopupMenu;

	private boolean isPopPupVisible;

	private boolean isBasesSelected;

	private boolean isSelectAll;

	private boolean isMouseDragged;

	private CpGIslandFinder itsCpGAnalysis;

	private AlphaComposite itsAlphaComposite;

	protected Composite itsPrevAlphaComposite;

	protected ClassLoader itsImageLoader;

	/**
	 * Fields are assigned before init because init reads itsBasesPerBlock, itsImageLoader and
	 * itsParent (the last through getSeqViewParamStatus). initPopUp must run after init because it
	 * attaches the actions that init creates. The int argument is the bases per block.
	 */
	public SeqViewPanel(ViewOligoPanel viewoligopanel, int i, JViewport jviewport)
	{
		itsLinesPerPage = 15;
		PRIMER_THICKNESS = 2;
		itsBasesPerBlock = 10;
		itsBlocksPerLine = 5;
		itsStartBase = 0;
		isHighlighted = false;
		isDoubleStranded = false;
		itsIniX = 0;
		itsIniY = 0;
		itsFinalX = 0;
		itsFinalY = 0;
		itsDragStartBase = 0;
		itsDragEndBase = 0;
		isFullPage = false;
		itsCopyStartBase = 0;
		itsCopyEndBase = 0;
		itsCopyEndPrvValue = 0;
		itsCopyStarPrvValue = 0;
		isForward = true;
		isStartBaseBelow = false;
		itsCpGDataList = new ArrayList();
		itsBlastRegionStartList = new ArrayList();
		itsBlastRegionEndList = new ArrayList();
		itsTemplateRegionStartList = new ArrayList();
		itsTemplateRegionEndList = new ArrayList();
		isHomologyRegionAvailable = false;
		isTemplateRegionAvailable = false;
		isCpGRegionAvailable = false;
		itsBases = "";
		itsImageDataList = new ArrayList();
		isPopPupVisible = false;
		isBasesSelected = false;
		isSelectAll = false;
		isMouseDragged = false;
		// Alpha 0.25 makes the highlight fill translucent, so the bases stay readable underneath
		// it.
		itsAlphaComposite = AlphaComposite.getInstance(3, 0.25F);
		itsParent = viewoligopanel;
		itsBases = "";
		itsBasesPerBlock = i;
		itsViewport = jviewport;
		itsImageLoader = getClass().getClassLoader();
		setEditable(false);
		init();
		ToolTipManager.sharedInstance().registerComponent(this);
		initPopUp();
	}

	protected void init()
	{
		itsCpGAnalysis = new CpGIslandFinder();
		setCursor(new Cursor(Cursor.TEXT_CURSOR));
		itsISeqView = this;
		setOpaque(true);
		// A block size of 3 gives 15 blocks per line (45 bases); 10 or any other size gives 5
		// blocks (50 bases for a size of 10). resize and setBasesPerBlock later replace this count
		// with one based on the panel width.
		switch (itsBasesPerBlock)
		{
			case 3: // '\003'
				itsBlocksPerLine = 15;
				break;

			case 10: // '\n'
				itsBlocksPerLine = 5;
				break;

			default:
				itsBlocksPerLine = 5;
				break;
		}
		if (isDoubleStranded)
			itsLinesPerPage /= 2;
		// With the defaults this is 15 × 10 × 5 = 750 bases per page and 50 bases per line.
		itsBasesPerPage = itsLinesPerPage * itsBasesPerBlock * itsBlocksPerLine;
		itsEndBase = itsStartBase + itsBasesPerPage;
		itsBasesPerLine = itsBasesPerBlock * itsBlocksPerLine;
		itsFirstRec = new Rectangle();
		itsMidRec = new Rectangle();
		itsLastRec = new Rectangle();
		String s = System.getProperty("java.version");
		// The font size is 15 instead of 12 when Application.OS_NAME is 1 and the Java version
		// starts with "1.4". setProperties repeats the same choice, so these metrics match the
		// font actually painted.
		int i = 12;
		if (Application.OS_NAME == 1 && s.startsWith("1.4"))
			i = 15;
		itsFontMetrics = getFontMetrics(new Font("monospaced", Font.PLAIN, i));
		itsCharWidth = itsFontMetrics.charWidth('A');
		itsCharHeight = getCharHeight();
		itsSelectAllAction = new AbstractAction("Select All") {

			public void actionPerformed(ActionEvent actionevent)
			{
				selectAllBases();
			}



		}
		;
		itsCopyAction = new AbstractAction("Copy") {

			public void actionPerformed(ActionEvent actionevent)
			{
				copy();
			}



		}
		;
		String copyIconPath = "images/Close.gif";
		itsCopyBases = new AbstractAction("Copy Sequence", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				CommonUtils.copyToClipboard(itsBases);
			}



		}
		;
		itsCopyAntiSenseStrand = new AbstractAction("Copy Anti-Sense Strand", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				CommonUtils.copyToClipboard(itsBases);
			}



		}
		;
		itsCopySenseStrand = new AbstractAction("Copy Sense Strand", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				CommonUtils.copyToClipboard(itsBases);
			}



		}
		;
		itsCopyProbe = new AbstractAction("Copy Probe", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				// The probe's direction is read from entry 2, or from entry 3 when the list has
				// exactly four entries, so the list must hold at least three entries.
				// getBasesFor(1, true) joins every probe-type span with ';'.
				ImageData imagedata = (ImageData)itsImageDataList.get(2);
				if (itsImageDataList.size() == 4)
					imagedata = (ImageData)itsImageDataList.get(3);
				String bases = getBasesFor(1, true);
				// An antisense probe is passed through CommonUtils.reverseComplement before copying, as the antisense
				// primer is.
				if (!imagedata.isSense())
					bases = CommonUtils.reverseComplement(bases);
				CommonUtils.copyToClipboard(bases);
			}



		}
		;
		itsCopySensePrimer = new AbstractAction("Copy Sense Primer", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				CommonUtils.copyToClipboard(getBasesFor(0, true));
			}



		}
		;
		itsCopyAntiSensePrimer = new AbstractAction("Copy Anti-sense Primer", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				// getBasesFor(0, false) returns the antisense primer's span as it reads on the
				// displayed strand; that span is passed through CommonUtils.reverseComplement
				// before it is copied.
				String bases = getBasesFor(0, false);
				bases = CommonUtils.reverseComplement(bases);
				CommonUtils.copyToClipboard(bases);
			}



		}
		;
		itsCopyAmplicon = new AbstractAction("Copy Amplicon", new ImageIcon(itsImageLoader.getResource(copyIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				// Category 7 makes getBasesFor return the span from the sense primer's start up to
				// the antisense primer's start position.
				CommonUtils.copyToClipboard(getBasesFor(7, false));
			}



		}
		;
		// Runs before the two toggle actions are built, so their initial check icons reflect the
		// saved visibility.
		getSeqViewParamStatus();
		String toggleIconPath = "";
		if (isHomologyRegionVisible)
			toggleIconPath = "images/Checked.gif";
		else
			toggleIconPath = "images/Close.gif";
		itsViewCrossHomologyReg = new AbstractAction("Show Homologous Regions", new ImageIcon(itsImageLoader.getResource(toggleIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				// Flips the shared static flag, swaps the menu icon, passes the new state to the
				// top frame and repaints the parent. It relies on initPopUp having created the
				// menu item.
				if (isHomologyRegionVisible)
				{
					itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isHomologyRegionVisible = false;
				} else
				{
					itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isHomologyRegionVisible = true;
				}
				itsParent.getTopFrame().setHomologyState(isHomologyRegionVisible);
				itsParent.getTopFrame().updateSeqViewPopUpMenu();
				itsParent.repaint();
			}



		}
		;
		toggleIconPath = "";
		if (isTemplateRegionVisible)
			toggleIconPath = "images/Checked.gif";
		else
			toggleIconPath = "images/Close.gif";
		itsViewSecStructReg = new AbstractAction("Show Secondary Structure Regions", new ImageIcon(itsImageLoader.getResource(toggleIconPath))) {

			public void actionPerformed(ActionEvent actionevent)
			{
				if (isTemplateRegionVisible)
				{
					itsViewSecStructMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
					isTemplateRegionVisible = false;
				} else
				{
					itsViewSecStructMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
					isTemplateRegionVisible = true;
				}
				itsParent.getTopFrame().setTemplateState(isTemplateRegionVisible);
				itsParent.getTopFrame().updateSeqViewPopUpMenu();
				itsParent.repaint();
			}



		}
		;
		// The listeners are registered last, once every field their handlers read has been set.
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * Counts the whole lines n in the sequence, then adjusts. Single-stranded it returns n + 1;
	 * double-stranded it returns ceil((n+1)/2) × 2 + 4; on OS_NAME 1 with a 1.4 runtime it returns
	 * ceil((n+1)/2) × 3. Example: 230 bases at 50 per line gives n = 4, which yields 5, 10 or 9
	 * respectively.
	 */
	public int getLinesCount()
	{
		int i = 0;
		if (itsBlocksPerLine > 0)
			i = itsBases.length() / (itsBasesPerBlock * itsBlocksPerLine);
		String s = System.getProperty("java.version");
		if (Application.OS_NAME == 1 && s.startsWith("1.4"))
			i = (int)Math.ceil((double)(i + 1) / 2D) * 3;
		else
		if (isDoubleStranded)
			i = (int)Math.ceil((double)(i + 1) / 2D) * 2 + 3 + 1;
		else
			i++;
		return i;
	}

	/**
	 * Only sets the flag. The next paint then fills whatever highlight rectangles are currently
	 * stored.
	 */
	public void selectAll()
	{
		isHighlighted = true;
	}

	/**
	 * The composite is saved first so selectArea can restore it after its translucent fill. Layers
	 * are painted in order: the bases text, then the highlight, then the oligo images on top.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		itsPrevAlphaComposite = ((Graphics2D)g).getComposite();
		setProperties(g);
		drawBlastBases(g);
		drawTemplateBases(g);
		drawBases(g);
		if (isHighlighted)
			selectArea(g);
		drawOligo(g);
	}

	/**
	 * Delegates to drawBases here; a subclass that overrides this method changes what
	 * paintComponent draws in this layer.
	 */
	public void drawTemplateBases(Graphics g)
	{
		drawBases(g);
	}

	public void drawBlastBases(Graphics g)
	{
		drawBases(g);
	}

	public void drawCpGBases(Graphics g)
	{
		drawBases(g);
	}

	/**
	 * Drawing is skipped while a homology or template overlay is both available and visible, or
	 * while a CpG region is available. An empty sequence also disables Copy and Select All.
	 */
	public void drawBases(Graphics g)
	{
		if (isHomologyRegionAvailable && isHomologyRegionVisible)
			return;
		if (isTemplateRegionAvailable && isTemplateRegionVisible)
			return;
		if (isCpGRegionAvailable)
			return;
		int i = 37;
		if (itsBases.length() == 0)
		{
			itsCopyAction.setEnabled(false);
			itsSelectAllAction.setEnabled(false);
			return;
		}
		itsSelectAllAction.setEnabled(true);
		itsCopyAction.setEnabled(true);
		// Each pass draws one line: the 1-based number of its first base at x 5, then the bases in
		// gapped blocks at COUNT_BASES_DIST. Example: at 50 bases per line, the second line is
		// labelled 51.
		for (int j = itsStartBase; j < Math.min(itsEndBase, itsBases.length()); j += itsBasesPerLine)
		{
			g.drawString((j + 1) + "", 5, i);
			g.drawString(makeGappedString(itsBases.substring(j, (int)Math.min((double)j + (double)itsBasesPerLine, itsBases.length()))).toString(), COUNT_BASES_DIST, i);
			if (isDoubleStranded)
			{
				// The complement is drawn one row lower but raised 5 px to close the line gap. y
				// then advances by two rows instead of one.
				g.drawString(complement(makeGappedString(itsBases.substring(j, (int)Math.min((double)j + (double)itsBasesPerLine, itsBases.length()))).toString()), COUNT_BASES_DIST, (i + getCharHeight()) - 5);
				i += getCharHeight();
			}
			i += getCharHeight();
		}

	}

	/**
	 * Fills all three rectangles with the translucent composite (zero-size ones draw nothing),
	 * then restores the composite saved in paintComponent.
	 */
	private void selectArea(Graphics g)
	{
		Graphics2D graphics2d = (Graphics2D)g;
		graphics2d.setComposite(itsAlphaComposite);
		graphics2d.fill(itsFirstRec);
		graphics2d.fill(itsMidRec);
		graphics2d.fill(itsLastRec);
		graphics2d.setComposite(itsPrevAlphaComposite);
	}

	public void drawOligo(Graphics g)
	{
		// A new handler is built on every paint from the current list. mouseMoved uses it, so
		// hover handling does nothing until the first paint.
		itsViewHandler = new ViewHandler(itsISeqView, itsImageDataList);
		itsViewHandler.draw(g);
	}

	public void scrollBases(JViewport jviewport)
	{
		// Converts the viewport's y into the first visible line. Example: y 60 gives ceil(60/25) =
		// 3, so with 50 bases per line the window starts at base 150.
		int i = (int)Math.ceil(jviewport.getViewPosition().getY() / 25D);
		itsStartBase = itsBasesPerLine * i;
		// A sequence shorter than one page always starts at base 0.
		if (itsBases.length() < itsBasesPerPage)
			itsStartBase = 0;
		itsEndBase = itsStartBase + itsBasesPerPage;
		if (itsStartBase < 0)
			itsStartBase = 0;
		if (isStartBaseBelow)
		{
			int j = itsDragEndBase;
			itsDragEndBase = itsDragStartBase;
			itsDragStartBase = j;
			isStartBaseBelow = false;
		}
		// If the whole selection is above the view, passing COUNT_BASES_DIST for all four
		// coordinates reduces the highlight to a single zero-width rectangle.
		if (modelToViewSeqIndex(itsDragEndBase).getLineNumber() < i)
		{
			drawSelectedArea(getGraphics(), COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST);
		} else
		if (modelToViewSeqIndex(itsDragStartBase).getLineNumber() < i)
		{
			// k is the baseline y of the last visible line: 37 plus (lines − 1) rows, or with two
			// rows per line plus 20 when double-stranded.
			int k = itsCharHeight * (itsLinesPerPage - 1) + 37;
			if (isDoubleStranded)
				k = itsCharHeight * (2 * itsLinesPerPage - 1) + 37 + 20;
			// If the selection starts above the view, it is drawn from the left margin; it runs to
			// the right edge of the bottom line when the end is also below the view, otherwise to
			// the end base.
			if (modelToViewSeqIndex(itsDragEndBase).getLineNumber() > (i + itsLinesPerPage) - 1)
				drawSelectedArea(getGraphics(), COUNT_BASES_DIST, (int)modelToViewSeqIndex(itsDragStartBase).getOligoY(), itsMaxXPos, k);
			else
				drawSelectedArea(getGraphics(), COUNT_BASES_DIST, (int)modelToViewSeqIndex(itsDragStartBase).getOligoY(), (int)modelToViewSeqIndex(itsDragEndBase).getX(), (int)modelToViewSeqIndex(itsDragEndBase).getOligoY());
		} else
		if (modelToViewSeqIndex(itsDragStartBase).getLineNumber() > (i + itsLinesPerPage) - 1)
		{
			int l = 423;
			drawSelectedArea(getGraphics(), COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST, COUNT_BASES_DIST);
		} else
		if (modelToViewSeqIndex(itsDragEndBase).getLineNumber() > (i + itsLinesPerPage) - 1)
			drawSelectedArea(getGraphics(), (int)modelToViewSeqIndex(itsDragStartBase).getX(), (int)modelToViewSeqIndex(itsDragStartBase).getOligoY(), itsMaxXPos, 423);
		else
			drawSelectedArea(getGraphics(), (int)modelToViewSeqIndex(itsDragStartBase).getX(), (int)modelToViewSeqIndex(itsDragStartBase).getOligoY(), (int)modelToViewSeqIndex(itsDragEndBase).getX(), (int)modelToViewSeqIndex(itsDragEndBase).getOligoY());
		repaint();
	}

	/**
	 * The viewport argument is not read. The first image entry's 1-based start becomes a 0-based
	 * index j, and the window starts one line above line ceil(j / basesPerLine). Example: j 120 at
	 * 50 per line gives ceil(2.4) = 3, so the window starts at base 100. An empty list gives start
	 * 0.
	 */
	public void scrollBaseToVisibleOligo(JViewport jviewport)
	{
		Iterator iterator = itsImageDataList.iterator();
		int j = 0;
		if (iterator.hasNext())
		{
			ImageData imagedata = (ImageData)iterator.next();
			j = imagedata.getStartPos() - 1;
		}
		int i = 0;
		int k = 0;
		if (j < itsBasesPerLine)
			k = 1;
		else
			k = (int)Math.ceil((double)j / (double)itsBasesPerLine);
		if (k == 0)
			k = 1;
		itsStartBase = itsBasesPerLine * (k - 1);
		itsEndBase = itsStartBase + itsBasesPerPage;
		repaint();
	}

	protected void setProperties(Graphics g)
	{
		String s = System.getProperty("java.version");
		int i = 12;
		if (Application.OS_NAME == 1 && s.startsWith("1.4"))
			i = 15;
		Font font = new Font("monospaced", Font.PLAIN, i);
		g.setFont(font);
		itsFontMetrics = g.getFontMetrics(font);
		itsCharWidth = itsFontMetrics.charWidth('A');
		itsCharHeight = getCharHeight();
		// Text width plus one space per gap between blocks. Example: 60 + 50 × 7 + 4 × 7 = 438 for
		// 7 px characters and 5 blocks of 10.
		itsMaxXPos = COUNT_BASES_DIST + itsBasesPerLine * itsCharWidth + (itsBlocksPerLine - 1) * itsCharWidth;
		setBackground(Color.white);
	}

	public int getCharHeight()
	{
		// Line pitch is the font's ascent, descent and leading plus 5 px of spacing. Example: 12 +
		// 3 + 0 + 5 = 20.
		return itsFontMetrics.getAscent() + itsFontMetrics.getDescent() + itsFontMetrics.getLeading() + 5;
	}

	public void mouseDragged(MouseEvent mouseevent)
	{
	}

	public void mouseMoved(MouseEvent mouseevent)
	{
		if (itsViewHandler == null)
		{
			return;
		} else
		{
			itsViewHandler.MouseMotionHandler(mouseevent.getX(), mouseevent.getY());
			return;
		}
	}

	public void mouseClicked(MouseEvent mouseevent)
	{
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
	}

	public void mouseExited(MouseEvent mouseevent)
	{
	}

	public void mousePressed(MouseEvent mouseevent)
	{
		// A press that maps outside base indices 0..length is ignored entirely, popup trigger
		// included.
		if (!isMouseWithinBounds(mouseevent))
			return;
		if (mouseevent.isPopupTrigger())
			showPopUpMenu(mouseevent);
		// A new press clears the highlight flag that selectAll sets.
		isHighlighted = false;
		itsIniX = mouseevent.getX();
		itsIniY = mouseevent.getY();
		BaseIndices baseindices = viewToModel(itsIniX, itsIniY);
		itsDragStartBase = baseindices.getBaseIndex();
		isStartBaseBelow = false;
		// Both coordinates are rounded down to a multiple of the character width before being
		// converted into the copy start.
		int i = (itsIniX / itsCharWidth) * itsCharWidth;
		int j = (itsIniY / itsCharWidth) * itsCharWidth;
		// The old copy start is also kept in itsCopyStarPrvValue.
		itsCopyStarPrvValue = itsCopyStartBase;
		itsCopyStartBase = viewToModel(i, j).getBaseIndex();
	}

	public void mouseReleased(MouseEvent mouseevent)
	{
		// There is no bounds check on release, so the end index can fall outside the sequence;
		// copy clamps it.
		if (mouseevent.isPopupTrigger())
			showPopUpMenu(mouseevent);
		BaseIndices baseindices = viewToModel(mouseevent.getX(), mouseevent.getY());
		itsDragEndBase = baseindices.getBaseIndex();
		int i = (mouseevent.getX() / itsCharWidth) * itsCharWidth;
		int j = (mouseevent.getY() / itsCharWidth) * itsCharWidth;
		itsCopyEndPrvValue = itsCopyEndBase;
		itsCopyEndBase = viewToModel(i, j).getBaseIndex();
	}

	public BaseIndices modelToViewSeqIndex(int baseIndex)
	{
		int length = itsBases.length();
		if (baseIndex < 0)
			baseIndex = 0;
		if (baseIndex > length)
			baseIndex = length + 1;
		BaseIndices baseindices = new BaseIndices();
		baseindices.setBaseIndex(baseIndex);
		baseindices.setLineNumber(baseIndex / itsBasesPerLine);
		baseindices.setBlockNumber(baseIndex / itsBasesPerBlock - baseindices.getLineNumber() * itsBlocksPerLine);
		baseindices.setBasesPerBlock(itsBasesPerBlock);
		baseindices.setCharWidth(itsCharWidth);
		baseindices.setBasesPerLine(itsBasesPerLine);
		baseindices.setInsertIndex(baseIndex % itsBasesPerBlock);
		baseindices.setX(COUNT_BASES_DIST + (baseindices.getBlockNumber() + baseindices.getInsertIndex() + baseindices.getBlockNumber() * itsBasesPerBlock) * itsCharWidth);
		int viewLineNumber = 0;
		// The view line is counted from itsStartBase and is −1 when the index lies outside the
		// window.
		if (baseIndex >= itsStartBase && baseIndex <= itsEndBase)
		{
			for (int lineStart = itsStartBase; lineStart < itsEndBase; lineStart += itsBasesPerLine)
			{
				if (baseIndex >= lineStart && baseIndex <= (lineStart + itsBasesPerLine) - 1)
					break;
				viewLineNumber++;
			}

		} else
		{
			viewLineNumber = -1;
		}
		baseindices.setViewLineNumber(viewLineNumber);
		baseindices.setY((viewLineNumber + 1) * itsCharHeight);
		int oligoY = 0;
		// Oligo y sits 20 px below the line's top. When double-stranded a line spans two rows,
		// which is why both branches there use the same formula.
		if (isDoubleStranded)
		{
			if (viewLineNumber > 0)
				oligoY = viewLineNumber * 2 * itsCharHeight + 20;
			else
				oligoY = viewLineNumber * 2 * itsCharHeight + 20;
		} else
		if (viewLineNumber < 0)
			oligoY = viewLineNumber * itsCharHeight;
		else
			oligoY = viewLineNumber * itsCharHeight + 20;
		baseindices.setOligoY(oligoY);
		return baseindices;
	}

	public BaseIndices viewToModel(float x, float y)
	{
		BaseIndices baseindices = new BaseIndices();
		int yBelowRuler = (int)y - 20;
		int lineNumber = (int)(y / (float)itsCharHeight);
		if (y >= 20F)
		{
			if (yBelowRuler % itsCharHeight > 0)
				lineNumber = yBelowRuler / itsCharHeight;
			if (lineNumber < 0)
				lineNumber = 0;
			if (isDoubleStranded)
				lineNumber = yBelowRuler / (itsCharHeight * 2);
		} else
		{
			lineNumber = -1;
		}
		int l = COUNT_BASES_DIST + 1;
		int blockLeft = COUNT_BASES_DIST;
		int blockNumber = 0;
		int basesBefore = 0;
		int insertIndex = 0;
		// walk the blocks of a line to find the block and the base offset under x
		for (int block = 0; block < itsBlocksPerLine; block++)
		{
			if (block > 0)
				blockLeft = blockLeft + itsBasesPerBlock * itsCharWidth + itsCharWidth;
			int blockRight = blockLeft + itsBasesPerBlock * itsCharWidth;
			if (x >= (float)blockLeft && x <= (float)blockRight)
			{
				insertIndex = (int)(x - (float)blockLeft) / itsCharWidth;
				break;
			}
			if (x < (float)blockLeft)
			{
				blockNumber = 0;
				insertIndex = 0;
				break;
			}
			blockNumber++;
			basesBefore += itsBasesPerBlock;
		}

		int baseIndex = itsStartBase + lineNumber * itsBasesPerLine + basesBefore + insertIndex;
		int viewLineNumber = 0;
		if (baseIndex >= itsStartBase && baseIndex <= itsEndBase)
		{
			for (int lineStart = itsStartBase; lineStart < itsEndBase; lineStart += itsBasesPerLine)
			{
				if (baseIndex >= lineStart && baseIndex <= (lineStart + itsBasesPerLine) + 1)
					break;
				viewLineNumber++;
			}

		} else
		{
			viewLineNumber = -1;
		}
		baseindices.setBlockNumber(blockNumber);
		baseindices.setLineNumber(lineNumber);
		baseindices.setViewLineNumber(viewLineNumber);
		baseindices.setInsertIndex(insertIndex);
		baseindices.setBaseIndex(baseIndex);
		baseindices.setX(x);
		baseindices.setY(y);
		return baseindices;
	}

	public void copy()
	{
		// Copy uses the last press and release, plus one. Both ends are clamped
		// into the string.
		int i = Math.min(itsCopyEndBase, itsCopyStartBase) + 1;
		int j = Math.min(Math.max(itsCopyEndBase, itsCopyStartBase) + 1, itsBases.length());
		if (i < 0)
			i = 0;
		if (j > itsBases.length())
			j = itsBases.length();
		if (i > j)
			i = j;
		String s = new String(itsBases.substring(i, j));
		// Select All overrides the range with the whole sequence, and the flag is cleared so the
		// next copy goes back to using press and release.
		if (isSelectAll)
		{
			s = itsBases.substring(0, itsBases.length());
			isSelectAll = false;
		}
		Clipboard clipboard = getToolkit().getSystemClipboard();
		StringSelection stringselection = new StringSelection(s);
		clipboard.setContents(stringselection, stringselection);
	}

	public void selectAllBases()
	{
		// The flag makes copy take the whole sequence and makes drawSelectedArea start at the
		// margin. The drag range 1..length lets scrollBases then rebuild the highlight for the
		// current view.
		isSelectAll = true;
		int i = COUNT_BASES_DIST + 1;
		int j = (int)modelToViewSeqIndex(1).getY();
		int k = itsMaxXPos;
		int l = j + (itsLinesPerPage + 1) * itsBasesPerLine;
		itsDragStartBase = 1;
		itsDragEndBase = itsBases.length();
		int i1 = (COUNT_BASES_DIST / itsCharWidth) * itsCharWidth;
		drawSelectedArea(getGraphics(), i, j, k, l);
		scrollBases(itsViewport);
	}

	/**
	 * Every block, including the last one, is followed by a space. Example: "ACGTACGTACGT" with
	 * blocks of 10 becomes "ACGTACGTAC GT ".
	 */
	public StringBuffer makeGappedString(String s)
	{
		int i = s.length();
		int j = 0;
		StringBuffer stringbuffer = new StringBuffer();
		for (j = 0; j < i; j += itsBasesPerBlock)
		{
			stringbuffer.append(s.substring(j, Math.min(j + itsBasesPerBlock, i)));
			stringbuffer.append(" ");
		}

		return stringbuffer;
	}

	/**
	 * Inserts '#' before base i, shifted right by one for each space before it. l counts the
	 * blocks that start at or before i. Example: i 12 with blocks of 10 gives l = 2, so '#' goes
	 * in at 13, just before base 12. An i of 0 adds no marker.
	 */
	public StringBuffer makeGappedString(String s, int i)
	{
		int j = s.length();
		int k = 0;
		int l = 0;
		StringBuffer stringbuffer = new StringBuffer();
		for (k = 0; k < j; k += itsBasesPerBlock)
		{
			stringbuffer.append(s.substring(k, Math.min(k + itsBasesPerBlock, j)));
			stringbuffer.append(" ");
			if (k <= i)
				l++;
		}

		if (i != 0)
			stringbuffer = stringbuffer.insert((i + l) - 1, '#');
		return stringbuffer;
	}

	/**
	 * Adds '#' before base i and '*' before base j. Both positions are worked out on the gapped
	 * string before any insertion, and '#' is inserted first.
	 */
	public StringBuffer makeGappedString(String s, int i, int j)
	{
		int k = s.length();
		int l = 0;
		int i1 = 0;
		int j1 = 0;
		StringBuffer stringbuffer = new StringBuffer();
		for (l = 0; l < k; l += itsBasesPerBlock)
		{
			stringbuffer.append(s.substring(l, Math.min(l + itsBasesPerBlock, k)));
			stringbuffer.append(" ");
			if (l <= i)
				i1++;
			if (l <= j)
				j1++;
		}

		if (i != 0)
			stringbuffer = stringbuffer.insert((i + i1) - 1, '#');
		if (j != 0)
			stringbuffer = stringbuffer.insert((j + j1) - 1, "*");
		return stringbuffer;
	}

	/**
	 * Maps only uppercase A, C, G and T one character at a time, without reversing the order.
	 * Spaces and any other characters are kept, so gapped strings can be passed in.
	 */
	public String complement(String s)
	{
		StringBuffer stringbuffer = new StringBuffer(s);
		for (int i = 0; i < stringbuffer.length(); i++)
			switch (stringbuffer.charAt(i))
			{
				case 65: // 'A'
					stringbuffer.setCharAt(i, 'T');
					break;

				case 67: // 'C'
					stringbuffer.setCharAt(i, 'G');
					break;

				case 71: // 'G'
					stringbuffer.setCharAt(i, 'C');
					break;

				case 84: // 'T'
					stringbuffer.setCharAt(i, 'A');
					break;
			}

		return stringbuffer.toString();
	}

	/**
	 * Reuses setBasesPerBlock with the current block size to recompute lines per page and the
	 * window for the new strand mode.
	 */
	public void setDoubleStranded(boolean flag)
	{
		isDoubleStranded = flag;
		setBasesPerBlock(itsBasesPerBlock);
	}

	public boolean isDoubleStranded()
	{
		return isDoubleStranded;
	}

	/**
	 * (i, j) is the start point and (k, l) the end point in pixels. Nothing is drawn if either x
	 * lies outside the margin and itsMaxXPos, or if the base indices fall outside 0..length.
	 */
	public void drawSelectedArea(Graphics g, int i, int j, int k, int l)
	{
		BaseIndices baseindices = viewToModel(i, j);
		int j1 = baseindices.getBaseIndex();
		BaseIndices baseindices1 = viewToModel(k, l);
		int k1 = baseindices1.getBaseIndex();
		if (i > itsMaxXPos || k > itsMaxXPos || i < COUNT_BASES_DIST || k < COUNT_BASES_DIST)
			return;
		if (j1 < 0 || k1 > itsBases.length())
			return;
		// x positions are snapped to the character grid; Select All forces the start to the left
		// margin.
		i = (i / itsCharWidth) * itsCharWidth;
		if (isSelectAll)
			i = COUNT_BASES_DIST;
		k = (k / itsCharWidth) * itsCharWidth;
		BaseIndices baseindices2 = viewToModel(i, j);
		int l1 = getActualY(i, j);
		BaseIndices baseindices3 = viewToModel(k, l);
		int i2 = baseindices2.getLineNumber();
		int j2 = baseindices3.getLineNumber();
		int k2 = 0;
		// Band height is one pitch plus 1 px, doubled when double-stranded.
		int l2 = itsCharHeight - 2 + 3;
		if (isDoubleStranded)
			l2 *= 2;
		if (i2 == j2)
		{
			if (k >= i)
				itsFirstRec = new Rectangle(i, l1, Math.abs(k - i), l2);
			else
				itsFirstRec = new Rectangle(k, l1, Math.abs(k - i), l2);
			itsMidRec = new Rectangle(0, 0, 0, 0);
			itsLastRec = new Rectangle(0, 0, 0, 0);
			repaint();
		} else
		{
			// For a forward selection (end line below start line) the first rectangle runs from
			// the start to the right edge. For a backward one it runs from the margin to the
			// start.
			if (j2 > i2)
				itsFirstRec = new Rectangle(i, l1, itsMaxXPos - i, l2);
			else
				itsFirstRec = new Rectangle(COUNT_BASES_DIST, l1, Math.abs(COUNT_BASES_DIST - i), l2);
			int i3 = Math.abs(j2 - i2) - 1;
			if (i3 >= 1)
				if (isDoubleStranded)
					k2 = 2 * itsCharHeight * i3;
				else
					k2 = itsCharHeight * i3;
			if (j2 > i2)
				itsMidRec = new Rectangle(COUNT_BASES_DIST, l1 + l2, itsMaxXPos - COUNT_BASES_DIST, k2);
			else
			if (isDoubleStranded)
				itsMidRec = new Rectangle(COUNT_BASES_DIST, getActualY(k, l) - 2 + l2, itsMaxXPos - COUNT_BASES_DIST, k2);
			else
				itsMidRec = new Rectangle(COUNT_BASES_DIST, getActualY(k, l) - 1 + l2, itsMaxXPos - COUNT_BASES_DIST, k2);
			// For a forward selection the last rectangle runs from the margin to the end x; for a
			// backward one it runs from the end x to the right edge.
			if (j2 > i2)
			{
				if (isDoubleStranded)
					itsLastRec = new Rectangle(COUNT_BASES_DIST, getActualY(COUNT_BASES_DIST, l) + 2, k - COUNT_BASES_DIST, l2);
				else
					itsLastRec = new Rectangle(COUNT_BASES_DIST, getActualY(COUNT_BASES_DIST, l) + 1, k - COUNT_BASES_DIST, l2);
			} else
			if (isDoubleStranded)
				itsLastRec = new Rectangle(k, getActualY(COUNT_BASES_DIST, l) - 2, itsMaxXPos - k, l2);
			else
				itsLastRec = new Rectangle(k, getActualY(COUNT_BASES_DIST, l) - 1, itsMaxXPos - k, l2);
			repaint();
		}
	}

	public void resize(ComponentEvent componentevent)
	{
		// If the component is smaller than getMinSize, the parent is enlarged to that size.
		Rectangle rectangle = componentevent.getComponent().getBounds();
		Dimension dimension = getMinSize();
		if (rectangle.width < dimension.width || rectangle.height < dimension.height)
			itsParent.setSize(dimension.width, dimension.height);
		int i = (int)rectangle.getWidth() - 20;
		int j = itsBasesPerBlock * itsCharWidth + itsCharWidth;
		// Blocks per line come from the width minus 20, minus the margin, divided by a block plus
		// its space. Example: width 500, margin 60, 7 px characters and blocks of 10 give (480 −
		// 60) / 77 = 5. A result of 0 keeps the previous layout.
		int k = (i - COUNT_BASES_DIST) / j;
		if (k != 0)
		{
			itsBlocksPerLine = k;
			itsBasesPerLine = k * itsBasesPerBlock;
			itsMaxXPos = itsBasesPerLine * itsCharWidth + COUNT_BASES_DIST + (itsBlocksPerLine - 1) * itsCharWidth;
		}
		itsLinesPerPage = (rectangle.height - 37) / itsCharHeight;
		if (isDoubleStranded)
			itsLinesPerPage /= 2;
		itsBasesPerPage = itsLinesPerPage * itsBasesPerBlock * itsBlocksPerLine;
		itsEndBase = itsStartBase + itsBasesPerPage;
	}

	public Dimension getMinSize()
	{
		// Minimum size is 58 characters plus the margin wide, and the 37 px top offset plus 15
		// lines plus 30 px high.
		int i = 58 * itsCharWidth + COUNT_BASES_DIST;
		int j = 37 + itsCharHeight * 15 + 30;
		return new Dimension(i, j);
	}

	public void setBasesPerBlock(int i)
	{
		itsBasesPerBlock = i;
		// Uses the parent's bounds rather than this panel's.
		Rectangle rectangle = itsParent.getBounds();
		int j = (int)rectangle.getWidth() - 20;
		int k = itsBasesPerBlock * itsCharWidth + itsCharWidth;
		// As in resize, a result below one keeps the previous blocks per line.
		int l = (j - COUNT_BASES_DIST) / k;
		if (l > 0)
			itsBlocksPerLine = l;
		// Runs after blocks per line is updated, because getLinesCount reads the block size and
		// blocks per line directly.
		itsParent.setLinesCount(getLinesCount());
		itsParent.validate();
		itsBasesPerLine = itsBlocksPerLine * itsBasesPerBlock;
		itsMaxXPos = itsBasesPerLine * itsCharWidth + COUNT_BASES_DIST + (itsBlocksPerLine - 1) * itsCharWidth;
		itsLinesPerPage = (rectangle.height - 37) / itsCharHeight;
		// Two extra lines are added to the page before halving for double strand.
		itsLinesPerPage += 2;
		if (isDoubleStranded)
			itsLinesPerPage /= 2;
		itsBasesPerPage = itsLinesPerPage * itsBasesPerLine;
		itsEndBase = itsStartBase + itsBasesPerPage;
		repaint();
	}

	/**
	 * Top y of the band for the line under (i, j): line × pitch + 23, or line × 2 × pitch + 20
	 * when double-stranded.
	 */
	public int getActualY(int i, int j)
	{
		int k = 0;
		BaseIndices baseindices = viewToModel(i, j);
		k = baseindices.getLineNumber();
		if (isDoubleStranded)
			k = (k * itsCharHeight * 2 + 20 + 2) - 2;
		else
			k = k * itsCharHeight + 20 + 2 + 1;
		return k;
	}

	public void setBases(String s)
	{
		itsBases = s;
		// A new sequence clears the CpG flag, so drawBases draws the plain text again.
		isCpGRegionAvailable = false;
	}

	public void setImageDataList(List list)
	{
		itsImageDataList = list;
		// All four oligo copy actions are disabled first and then re-enabled by type: type 0
		// enables the primer and amplicon copies, and types 1–4 and 6 enable the probe copy.
		itsCopyProbe.setEnabled(false);
		itsCopySensePrimer.setEnabled(false);
		itsCopyAntiSensePrimer.setEnabled(false);
		itsCopyAmplicon.setEnabled(false);
		for (int i = 0; i < itsImageDataList.size(); i++)
			switch (((ImageData)itsImageDataList.get(i)).getType())
			{
				case 0:
					itsCopySensePrimer.setEnabled(true);
					itsCopyAntiSensePrimer.setEnabled(true);
					itsCopyAmplicon.setEnabled(true);
					break;

				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
					itsCopyProbe.setEnabled(true);
					break;

				default:
					break;
			}

		String s = "";
		String s1 = "";
		// The primer actions are renamed from the tooltips of the first two entries. If the first
		// entry carries the SNP tooltip, entries 1 and 2 are used instead, which requires three
		// entries.
		if (itsImageDataList != null && itsImageDataList.size() >= 2)
		{
			if (((ImageData)itsImageDataList.get(0)).getToolTip().equals(MenuBundle.getValue("TOOLTIP_SNP")))
			{
				s = ((ImageData)itsImageDataList.get(1)).getToolTip();
				s1 = ((ImageData)itsImageDataList.get(2)).getToolTip();
			} else
			{
				s = ((ImageData)itsImageDataList.get(0)).getToolTip();
				s1 = ((ImageData)itsImageDataList.get(1)).getToolTip();
			}
			itsCopySensePrimer.putValue("Name", "Copy " + s);
			itsCopyAntiSensePrimer.putValue("Name", "Copy " + s1);
			return;
		} else
		{
			return;
		}
	}

	public void setSenseAntiSense(boolean flag)
	{
		// Exactly one of the two strand copy actions is enabled at a time.
		itsCopySenseStrand.setEnabled(flag);
		itsCopyAntiSenseStrand.setEnabled(!flag);
	}

	public List getImageDataList()
	{
		return itsImageDataList;
	}

	public String getBases()
	{
		return itsBases;
	}

	public void setToolTipString(String s)
	{
		itsToolTipText = s;
	}

	public int getLinesPerPage()
	{
		return itsLinesPerPage;
	}

	public int getMaxXPos()
	{
		return itsMaxXPos;
	}

	public int getCharWidth()
	{
		return itsCharWidth;
	}

	public void setToolTipTextForView(String s)
	{
		itsToolTipText = s;
		setToolTipText(s);
	}

	public String getToolTipText()
	{
		return itsToolTipText;
	}

	public int getBasesLength()
	{
		return itsBases.length();
	}

	/**
	 * True only when the base under the point lies within 0..length inclusive.
	 */
	private boolean isMouseWithinBounds(MouseEvent mouseevent)
	{
		BaseIndices baseindices = viewToModel(mouseevent.getX(), mouseevent.getY());
		int i = baseindices.getBaseIndex();
		if (i > itsBases.length())
			return false;
		if (i < 0)
			return false;
		else
			return true;
	}

	private void initPopUp()
	{
		itsPopupMenu = new JPopupMenu();
		itsViewHomologyMenuItem = new JMenuItem();
		itsViewHomologyMenuItem.setAction(itsViewCrossHomologyReg);
		itsViewHomologyMenuItem.setText("Show Homologous Regions");
		itsViewSecStructMenuItem = new JMenuItem();
		itsViewSecStructMenuItem.setAction(itsViewSecStructReg);
		itsViewSecStructMenuItem.setText("Show Secondary Structure Regions");
		itsPopupMenu.add(itsCopyBases);
		// The Methylight panel replaces Copy Sequence with the two strand copies. Only the
		// avoid-regions panel gets the two visibility toggles.
		if (this instanceof SeqViewMethylightPanel)
		{
			itsPopupMenu.remove(0);
			itsPopupMenu.add(itsCopySenseStrand);
			itsPopupMenu.add(itsCopyAntiSenseStrand);
		}
		itsPopupMenu.add(itsCopyProbe);
		itsPopupMenu.add(itsCopySensePrimer);
		itsPopupMenu.add(itsCopyAntiSensePrimer);
		itsPopupMenu.add(itsCopyAmplicon);
		if (this instanceof SeqViewAvoidRegionsPanel)
		{
			itsPopupMenu.addSeparator();
			itsPopupMenu.add(itsViewHomologyMenuItem);
			itsPopupMenu.add(itsViewSecStructMenuItem);
		}
		itsPopupMenu.setInvoker(this);
	}

	private void showPopUpMenu(MouseEvent mouseevent)
	{
		// Icons are refreshed from the shared flags first, because another panel may have toggled
		// them. The menu is hidden when there are no bases.
		updatePopUpMenu();
		itsPopupMenu.getComponent();
		isPopPupVisible = true;
		MouseEvent mouseevent1 = SwingUtilities.convertMouseEvent(this, mouseevent, SwingUtilities.getRoot(this));
		if (itsBases.length() == 0)
			itsPopupMenu.setVisible(false);
		else
			itsPopupMenu.setVisible(true);
		itsPopupMenu.setLocation(mouseevent1.getX(), mouseevent1.getY());
		isPopPupVisible = false;
	}

	/**
	 * Returns the 1-based line of the first entry whose type is not 5, using the same rounding as
	 * scrollBaseToVisibleOligo, without moving the window.
	 */
	public int scrollBaseToVisibleOligo()
	{
		Iterator iterator = itsImageDataList.iterator();
		int i = 0;
		int j = 0;
		do
		{
			if (!iterator.hasNext())
				break;
			ImageData imagedata = (ImageData)iterator.next();
			if (imagedata.getType() != 5)
			{
				i = imagedata.getStartPos() - 1;
				break;
			}
		} while (true);
		int k = 0;
		if (i < itsBasesPerLine)
			k = 1;
		else
			k = (int)Math.ceil((double)i / (double)itsBasesPerLine);
		return k;
	}

	public void removeSelection()
	{
		itsFirstRec = new Rectangle(0, 0, 0, 0);
		itsMidRec = new Rectangle(0, 0, 0, 0);
		itsLastRec = new Rectangle(0, 0, 0, 0);
		itsDragStartBase = 0;
		itsDragEndBase = 0;
		repaint();
	}

	public boolean isMoreThanOnePage()
	{
		int i = itsBasesPerPage;
		if (itsParent.isSeqTabSelected())
			i -= itsBasesPerLine;
		// True when the sequence is longer than a page minus one line, or minus two lines while
		// the sequence tab is selected. Example: 750 per page at 50 per line gives thresholds of
		// 700 and 650.
		if (itsBases.length() > i - itsBasesPerLine)
			return true;
		else
			return false;
	}

	public int getBasesPerLine()
	{
		return itsBasesPerLine;
	}

	public int getBlocksPerLine()
	{
		return itsBlocksPerLine;
	}

	public void setCpGDataList(List list)
	{
		// Sorts the caller's list in place, so its elements must be mutually comparable.
		Collections.sort(list);
		itsCpGDataList = list;
	}

	private List getCpGDataList()
	{
		return itsCpGDataList;
	}

	public int scrollBaseToVisibleIsland(int i)
	{
		// Example: base 120 at 50 per line puts the window at base 100 and returns 3. A sequence
		// shorter than a page keeps start 0. There is no repaint here.
		int j = 0;
		int k = 0;
		if (i < itsBasesPerLine)
			k = 1;
		else
			k = (int)Math.ceil((double)i / (double)itsBasesPerLine);
		if (k == 0)
			k = 1;
		itsStartBase = itsBasesPerLine * (k - 1);
		if (itsBases.length() < itsBasesPerPage)
			itsStartBase = 0;
		itsEndBase = itsStartBase + itsBasesPerPage;
		return k;
	}

	private String getBasesFor(int i, boolean flag)
	{
		String s = "";
		// For category 7, the span runs from the sense primer's start to the antisense primer's
		// start.
		if (i == 7)
		{
			ImageData imagedata = getPrimerImageData(i, true);
			ImageData imagedata2 = getPrimerImageData(i, false);
			return itsBases.substring(imagedata.getStartPos() - 1, imagedata2.getStartPos());
		}
		for (int j = 0; j < itsImageDataList.size(); j++)
		{
			int k = -1;
			ImageData imagedata1 = (ImageData)itsImageDataList.get(j);
			switch (imagedata1.getType())
			{
				case 0:
					k = 0;
					break;

				case 1:
				case 2:
				case 3:
				case 4:
				case 6:
					k = 1;
					break;

				default:
					break;
			}
			// For primers, the first type 0 entry that is either sense (when flag is set) or
			// antisense is taken. A sense span runs forward from its 1-based start. An antisense
			// span ends at its start: start 120 and length 20 give substring(100, 120).
			if (k == i && i == 0)
				if (imagedata1.isSense() && flag)
				{
					s = itsBases.substring(imagedata1.getStartPos() - 1, (imagedata1.getStartPos() + imagedata1.getLength()) - 1);
					break;
				} else
				if (!imagedata1.isSense())
				{
					s = itsBases.substring(imagedata1.getStartPos() - imagedata1.getLength(), imagedata1.getStartPos());
					break;
				}
			// For probes, every matching span is appended with ';', and the trailing ';' is
			// removed afterwards.
			if (k == i && k == 1)
				if (imagedata1.isSense())
					s = s + itsBases.substring(imagedata1.getStartPos() - 1, (imagedata1.getStartPos() + imagedata1.getLength()) - 1) + ";";
				else
					s = s + itsBases.substring(imagedata1.getStartPos() - imagedata1.getLength(), imagedata1.getStartPos()) + ";";
		}

		if (s.lastIndexOf(";") > -1)
			s = s.substring(0, s.lastIndexOf(";"));
		return s;
	}

	/**
	 * The int argument is not read. Returns the first type 0 entry whose direction matches the
	 * flag, or null when none matches.
	 */
	private ImageData getPrimerImageData(int i, boolean flag)
	{
		for (int j = 0; j < itsImageDataList.size(); j++)
		{
			ImageData imagedata = (ImageData)itsImageDataList.get(j);
			if (imagedata.getType() == 0 && flag == imagedata.isSense())
				return imagedata;
		}

		return null;
	}

	public void setBlastRegionToFromList(List list)
	{
	}

	public void setTemplateRegionToFromList(List list)
	{
	}

	public void setHomologyRegVisible(boolean flag)
	{
		isHomologyRegionVisible = flag;
	}

	public boolean isHomologyRegAvailable()
	{
		return isHomologyRegionAvailable;
	}

	public void setTemplateRegVisible(boolean flag)
	{
		isTemplateRegionVisible = flag;
	}

	public boolean isTemplateRegAvailabe()
	{
		return isTemplateRegionAvailable;
	}

	private SeqViewAvoidRegionParam readSeqViewAvoidRegionParam()
	{
		SeqViewAvoidRegionParam seqviewavoidregionparam = null;
		try
		{
			// Reads a serialized SeqViewAvoidRegionParam from SeqViewParams in the data folder
			// under the working directory. Any exception leaves the value null, so default
			// parameters are returned instead.
			ObjectInputStream objectinputstream = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER") + System.getProperty("file.separator") + "SeqViewParams"));
			seqviewavoidregionparam = (SeqViewAvoidRegionParam)objectinputstream.readObject();
			objectinputstream.close();
		}
		catch (Exception exception) { }
		if (seqviewavoidregionparam == null)
			seqviewavoidregionparam = new SeqViewAvoidRegionParam();
		return seqviewavoidregionparam;
	}

	public void getSeqViewParamStatus()
	{
		// Copies the saved flags into the shared statics and passes them to the parent. itsParent
		// must already be set when init calls this.
		SeqViewAvoidRegionParam seqviewavoidregionparam = readSeqViewAvoidRegionParam();
		isHomologyRegionVisible = seqviewavoidregionparam.isHomologyVisible();
		isTemplateRegionVisible = seqviewavoidregionparam.isTemplateVisible();
		itsParent.setHomologyState(isHomologyRegionVisible);
		itsParent.setTemplateState(isTemplateRegionVisible);
	}

	public void updatePopUpMenu()
	{
		if (isHomologyRegionVisible)
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
		else
			itsViewHomologyMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		if (isTemplateRegionVisible)
			itsViewSecStructMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Checked.gif")));
		else
			itsViewSecStructMenuItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		itsParent.repaint();
	}



	static 
	{
		// Sets the left margin for the bases from the OS code, and starts both overlay visibility
		// flags as false.
		COUNT_BASES_DIST = Application.OS_NAME == 1 ? 70 : 60;
		isHomologyRegionVisible = false;
		isTemplateRegionVisible = false;
	}
}
