/*
 * Lays out an oligo report as printable pages and, in the same pass, builds an HTML copy of it.
 * paginate reads the header, footer, oligo positions, result tables and comments from the report
 * adapter. It places positioned drawing components into the current page list, and when content
 * runs past the usable height it stores that list as a numbered PFPage and starts a new one. As it
 * goes it appends matching markup to one shared HTML buffer. Static fields (row height, page
 * format, report adapter, preview dialog) are shared by every instance. Save, open, preview and
 * print then work on the pages or the buffer that paginate built.
 */
package com.braderen.oligoproject.print.manager;

import com.braderen.app.report.AppReport;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.ReportFileFilter;
import com.braderen.common.general.utility.HtmlReportFileFilter;
import com.braderen.common.print.data.OligoModel;
import com.braderen.common.print.data.TextAttributeModel;
import com.braderen.common.print.data.TextModel;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.print.control.BDReportAdapter;
import com.braderen.oligoproject.print.control.IReportAdapter;
import com.braderen.oligoproject.print.data.PFDocument;
import com.braderen.oligoproject.print.data.PFPage;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.TableData;
import com.braderen.oligoproject.print.gui.HeaderCellComponet;
import com.braderen.oligoproject.print.gui.InnerRectComponent;
import com.braderen.oligoproject.print.gui.OligoTextComponent;
import com.braderen.oligoproject.print.gui.PFPrintableComponent;
import com.braderen.oligoproject.print.gui.PlainTextComponent;
import com.braderen.oligoproject.print.gui.PrintPreviewDlg;
import com.braderen.oligoproject.print.gui.ReportTitleComponent;
import com.braderen.oligoproject.print.gui.SeqViewRectComponent;
import com.braderen.oligoproject.print.gui.TitleCellComponent;
import com.braderen.oligoproject.print.gui.ValueCellComponent;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

/**
 * Before paginate runs, a manager needs a report adapter, graphics to measure fonts with, a page
 * format and a parent frame; the constructors and setters below supply them in different
 * combinations.
 */
public class PrintManager {

  /**
   * Cell rectangles of the first row of the current table, stored in pairs: header at slot 2*k,
   * value at 2*k+1. Rows that wrap are aligned to these by x position.
   */
  List itsColums = new ArrayList();
  /**
   * TableData entries of the report, replaced by the adapter's list at each paginate.
   */
  List itsContents = new ArrayList();
  /**
   * Created on the first paginate and then reused, so every later pagination on this manager
   * appends its pages to the same document.
   */
  protected PFDocument itsPagesDocument;
  /**
   * Components of the page being filled; on a page break the list is wrapped in a PFPage and a new
   * list is started.
   */
  public List itsPage = new ArrayList();
  /**
   * Used only for font metrics while laying out; paginate casts it to Graphics2D, so it must be
   * set and non-null first.
   */
  public Graphics itsG = null;
  /**
   * Height of every cell of the current table, set per table by setRowHeight and read through
   * getRowHeight; being static, it is shared by all managers.
   */
  static int itsRowHeight = 0;
  /**
   * Spacing constants below are offsets in the same units as the page format's imageable area.
   */
  final int TITLE_TABLE_OFFSET = 5;
  final int TABLE_TABLE_OFFSET = 10;
  final int STR_RECT_HEIGHT_OFFSET = 6;
  final int STR_RECT_WIDTH_OFFSET = 10;
  final int PAGE_TOP_Y_OFFSET = 10;
  final int PAGE_BOTTOM_Y_OFFSET = 5;
  final int REPORT_TITLE_RECT_STR_Y_OFFSET = 10;
  final int REPORT_TITLE_SEQ_VIEW_Y_OFFSET = 15;
  final int SEQVIEW_RECT_SEQ_VIEW_Y_OFFSET = 5;
  final int SEQ_VIEW_ACTUAL_CONT_Y_OFFSET = 20;
  final int PRO_NAME_ACC_NO_Y_OFFSET = 5;
  final int INCREMENT_ROW_HEIGHT_WITH_UNITS = 12;
  /**
   * Shares of a 0..100 progress bar for the stages of paginate (15 + 70 + 5 + 10 = 100); each step
   * is scaled by itsProgressFactor[1] before being reported.
   */
  public final int HEADER_PROGRESS_FACTOR = 15;
  public final int TABLE_DATA_PROGRESS_FACTOR = 70;
  public final int COMMENTS_PROGRESS_FACTOR = 5;
  public final int FOOTER_PROGRESS_FACTOR = 10;
  /**
   * Alignment codes passed to alignData.
   */
  static final int LEFT = 0;
  static final int CENTER = 1;
  static final int RIGHT = 2;
  public boolean itsRowSpanDone = false;
  /**
   * Modes for selectFile: an open dialog with the report filter, or a save dialog with HTML and
   * report filters.
   */
  final int OPEN_MODE = 1;
  final int SAVE_MODE = 2;

  // For HTML Print file
  private List itsOlgoTypeArr = new ArrayList();
  /**
   * These lists record each oligo's string, type, start and end in layout order, for writeSeqView.
   */
  private List itsOligoStringArr = new ArrayList();
  private List itsStartPosArr = new ArrayList();
  private List itsEndPosArr = new ArrayList();
  /**
   * All HTML produced by this manager; paginate appends to it and nothing here clears it, so a
   * second pagination adds a second body after the first.
   */
  private StringBuffer itsHtmlFileContent = new StringBuffer();
  /**
   * Set when the oligo row on the page wraps to a new line; writeSeqView then puts only the first
   * three oligos in its shared rows.
   */
  private static boolean itsNewRowToBeAddedInHtml = false;

  int itsAlign = 0;
  /**
   * Set by setRowHeight per table: true when any unit entry is not "na", which selects the header
   * cell form that shows units.
   */
  boolean itsIsUnits = false;
  /**
   * Running layout position; getRectangleSize moves it to the right edge of the rectangle it
   * returns, so the next cell is placed beside it.
   */
  Point itsPoint;

  /**
   * Rebuilt for each table; a value cell not inside it either ends the first row (too wide) or
   * forces a page break (too low).
   */
  Rectangle itsPrintableRectArea = null;
  /**
   * Height from the top of the page body to the bottom limit, not an absolute y.
   */
  int itsMaxPageHeight = 0;
  int itsMaxPageWidth = 0;
  /**
   * Shared by all managers; the AppReport constructor creates a landscape format only when none
   * exists yet.
   */
  static PageFormat itsPageFormat = null;

  Graphics itsGr;
  /**
   * y where the page body begins below the header; paginate raises it by the page-number height
   * and the title box height.
   */
  int itsPageStartYPos = PAGE_TOP_Y_OFFSET;

  final int LEFT_OFFSET = 5;
  final int RIGHT_OFFSET = 5;

  /**
   * calculateHAlignedRect writes the index of the last column a header covers into itsHColSpan and
   * a value's into itsVColSpan; the "old" pair holds the previous cell pair's end, and paginate
   * turns these into HTML column spans.
   */
  int itsOldHColSpan = 0;
  int itsHColSpan = 0;
  int itsOldVColSpan = 0;
  int itsVColSpan = 0;
  /**
   * Toggle that tells calculateHAlignedRect whether the current call is for a header (false) or
   * for its value (true).
   */
  private boolean isHColSpanFilled = false;
  int RIGHTMOST_CELL_OFFSET = 5;
  int PROJECT_OFFSET = 6;
  int PAGE_NO_OFFSET = 7;
  /**
   * Static, so building another manager or calling updateReportAdapter on any instance changes the
   * adapter every manager lays out.
   */
  static IReportAdapter itsRptAdapter;
  static PrintManager itsPrintManager;
  protected String itsFileName;
  /**
   * Index 1 scales every progress step of paginate; openReport sets it to 1.0, and being static
   * the change persists for later paginations.
   */
  public static float[] itsProgressFactor = {0.6f, 0.4f}; //respective progress is 60 % & 40 % respectively
  static PrintPreviewDlg itsPreviewDlg;
  AppReport itsAppReport;
  protected TopFrame itsParentFrame;
  boolean aFlag;

  /**
   * One list of column spans per HTML row of the current table, kept parallel to that table's row
   * list so writeData can read both by the same index.
   */
  List itsTableColSpanList = new ArrayList();
  /**
   * Spans of the HTML row being built, two entries per header and value pair.
   */
  List itsColSpanList = new ArrayList();
  int itsColsSpan = 0;

  // The "Page No. N of " headers of every pagination of this manager, for updatePageNoHeaders.
  List itsPageNoHeaders = new ArrayList();

  PrintWriter itsOut;
  FileOutputStream itsFileOut;

  /**
   * Leaves graphics, frame, report and page format unset; updatePageFormat fills them in through
   * the setters.
   */
  public PrintManager() {
  }

  /**
   * Sets the shared adapter and an empty file name, but not the graphics or page format, so
   * setGraphics and a page format must come before paginate.
   */
  public PrintManager(IReportAdapter aRptAdapter, TopFrame aParentFrame) {

    itsRptAdapter = aRptAdapter;
    itsFileName = "";
    itsParentFrame = aParentFrame;
  }

  /**
   * Keeps an existing shared page format and only creates a landscape one when there is none.
   * Graphics come from the parent frame, and AWT returns null there while the frame is not
   * displayable.
   */
  public PrintManager(AppReport aPrintReport, TopFrame aParentFrame) {

    if (itsPageFormat == null) {
      itsPageFormat = new PageFormat();
      this.itsPageFormat.setOrientation(PageFormat.LANDSCAPE);
    }
    itsAppReport = aPrintReport;
    itsRptAdapter = new BDReportAdapter(itsAppReport);
    itsParentFrame = aParentFrame;
    itsG = itsParentFrame.getGraphics();
  }

  /**
   * Linear search for the stored column whose left edge is exactly aStartX; returns null when none
   * matches, including when the list is empty. With columns at x 5, 80 and 160, an aStartX of 80
   * gives the second column and 100 gives null.
   */
  private Rectangle findHAlignedColumn(int aStartX) {
    boolean doesnotContain = false;
    Rectangle objRect = null;
    for (int i = 0; i < itsColums.size(); i++) {
      objRect = (Rectangle) itsColums.get(i);

      if (aStartX == objRect.x) {
        break;
      } else if (i == (itsColums.size() - 1)) {
        doesnotContain = true;
      }
    }

    if (doesnotContain == true) {
      objRect = null;
    }
    return objRect;
  }

  /**
   * Starts from a copy of the column at aStartX and widens it by the following columns until the
   * text width plus STR_RECT_WIDTH_OFFSET fits. It returns null when it runs out of columns. For
   * example, text 120 wide needs 130: a 60 column plus a 50 gives 110, and adding a 40 gives 150,
   * so index ends two past the start.
   */
  private Rectangle calculateHAlignedRect(int aStartX, String aHeader, int aY) {
    boolean isEnough = false;
    Graphics2D objG = (Graphics2D) itsG;

    Rectangle objRect = findHAlignedColumn(aStartX);
    if (objRect == null) {
      return objRect;
    }
    Rectangle objNewRect = new Rectangle(objRect);

    Rectangle objStrRect = objG.getFontMetrics().getStringBounds(aHeader, objG).getBounds();
    objStrRect.setSize((objStrRect.width + STR_RECT_WIDTH_OFFSET), (objStrRect.height));

    // Rectangle equality compares bounds, so the copy finds the index of the matched column in the
    // list.
    int index = itsColums.indexOf(objNewRect);

    while (isEnough == false) {
      if (objStrRect.width > objNewRect.width) {
        index++;
        if (index < itsColums.size()) {
          Rectangle obj = (Rectangle) itsColums.get(index);
          objNewRect.setSize(objNewRect.width + obj.width, objNewRect.height);
        } else {
          return null;
        }
      } else {
        isEnough = true;
      }
    }

    // The result is moved to the given row and given the shared row height, whatever the height of
    // the source column was.
    objNewRect.y = aY;
    objNewRect.height = itsRowHeight;

    // Calls alternate between header and value, so they must come in pairs; a call that returns
    // null earlier leaves the toggle unchanged.
    if (isHColSpanFilled == false) {
      itsHColSpan = index;
      isHColSpanFilled = true;
    } else {
      itsVColSpan = index;
      isHColSpanFilled = false;
    }
    return objNewRect;
  }

  /**
   * Lays out one report in a fixed order (header block, oligo sequence view, one table per
   * TableData, comments, footer) and returns false as soon as the progress model reports an
   * interruption. Pages go into itsPagesDocument, numbered after the pages already there. Each
   * page-number label gets only this call's page count appended, and updatePageNoHeaders corrects
   * the total later.
   */
  public boolean paginate(ProgressBarModel aPrgBarModel) {

    // Static flag reset so a wrap in an earlier report does not shorten this report's HTML
    // sequence view.
    itsNewRowToBeAddedInHtml = false;

    itsTableColSpanList = new ArrayList();
    itsColSpanList = new ArrayList();

    // Initialize report for html file
    initReport();

    Font fontR12B = new Font("dialog", Font.BOLD, 12);
    Font fontR12P = new Font("dialog", Font.PLAIN, 12);
    Font fontR10B = new Font("dialog", Font.BOLD, 10);
    Font fontR8P = new Font("dialog", Font.PLAIN, 8);
    Font fontReportTitle = new Font("dialog", Font.BOLD, 12);

    Color objBdRectColor = Color.lightGray;
    Color objBdRectBg = Color.black;
    Color fgColor = Color.black;
    Color bgColor = Color.white;

    Color objHeaderTextColor = Color.black;
    Color objHeaderCellBgColor = new Color(202, 202, 255);

    Color objTableTitleTextColor = Color.black;
    Color objTableTitleCellBgColor = new Color(202, 202, 255);
    Color objOliGoColor = Color.blue;

    Color objRectTextColor = Color.black;
    Color objRectSubTitleTextColor = Color.black;

    // updatePageFormat passes null; a fresh 0..100 model then stands in and is never interrupted.
    if (aPrgBarModel == null) {
      aPrgBarModel = new ProgressBarModel(0, 100);
    }

    PrintReportHeader header = itsRptAdapter.headerModel();
    PrintReportFooter footer = itsRptAdapter.footerModel();

    Point previousPoint = null;

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }
    // A later pagination on this manager (the report of the next selected sequence) adds its
    // pages to the document, numbered on from the pages already there, on a page of its own.
    if (itsPagesDocument == null) {
      itsPagesDocument = new PFDocument();
    }
    // Continues the numbering of the document: with 3 pages already present, this report's first
    // label reads "Page No. 4 of ".
    int pageNo = itsPagesDocument.getTotalNo();
    itsPage = new ArrayList();
    itsPageStartYPos = PAGE_TOP_Y_OFFSET;
    itsOlgoTypeArr = new ArrayList();
    itsOligoStringArr = new ArrayList();
    itsStartPosArr = new ArrayList();
    itsEndPosArr = new ArrayList();
    Graphics2D g = (Graphics2D) itsG;

    itsContents = itsRptAdapter.getTableDataList();

    String producedFor = "Produced for : " + header.getAuthor();

    // Write produced for data
    writeBoth(producedFor, null);

    TextModel projectTextModel = new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor, producedFor);
    PlainTextComponent objSArrComp = new PlainTextComponent(projectTextModel, new Point(0, PAGE_TOP_Y_OFFSET));

    // Collects the page-number labels created in this call; at the end each gets this call's page
    // count appended, and all are handed to itsPageNoHeaders.
    List itsPageNoStr = new ArrayList();
    TextModel strObj = new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor, "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts from 0
    if (!itsPageNoStr.contains(strObj)) {
      itsPageNoStr.add(strObj);
    }
    // Measured with a trailing space, then right-aligned: with an imageable width of 700 and a
    // measured 90, the label starts at 700 - 90 - 7 = 603.
    Rectangle2D measurePageNo =
        itsG.getFontMetrics(strObj.getFont()).getStringBounds("Page No. " + (pageNo + 1) + " of " + " ", itsG);
    PlainTextComponent pageNoComp = new PlainTextComponent(strObj, new Point((int) itsPageFormat.getImageableWidth()
        - (int) measurePageNo.getWidth() - PAGE_NO_OFFSET, PAGE_TOP_Y_OFFSET));
    // The page body starts below the page-number line.
    itsPageStartYPos = itsPageStartYPos + (int) measurePageNo.getHeight();

    String reportTitle = " " + header.getReportTitle() + " ";
    String reportTitleStr = reportTitle;
    TextModel txtReportTitle = new TextModel(fontR12B, objHeaderTextColor, objHeaderCellBgColor, reportTitle);
    Rectangle2D rectTitle = itsG.getFontMetrics(txtReportTitle.getFont()).getStringBounds(reportTitle, itsG);

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }
    // Title box at the left of the body top, its height the text height plus 10.
    Rectangle itsReportTitleRectA = new Rectangle(0,
        itsPageStartYPos, (int) rectTitle.getWidth(), (int) (rectTitle.getHeight()) + REPORT_TITLE_RECT_STR_Y_OFFSET);

    ReportTitleComponent objRptTitleRect = new ReportTitleComponent(txtReportTitle, itsReportTitleRectA);

    String projectName = "Project Name : " + header.getProjectName();
    String projectNameStr = projectName;
    TextModel txtProject = new TextModel(fontR10B, objHeaderTextColor, objHeaderTextColor, projectName);
    Rectangle2D tProName = itsG.getFontMetrics(txtProject.getFont()).getStringBounds(projectName, itsG);
    // Project name right-aligned, half its height below the body top.
    PlainTextComponent objProNameCom =
        new PlainTextComponent(txtProject, new Point((int) itsPageFormat.getImageableWidth() -
        (int) tProName.getWidth() - PROJECT_OFFSET, itsPageStartYPos +
        (int) tProName.getHeight() / 2));

    String accession = "Accession No.: " + header.getSeqAccNo();
    String accessionStr = accession;

    TextModel txtAccession = new TextModel(fontR10B, objHeaderTextColor, objHeaderTextColor, accession);
    // The width used here comes from a fixed sample label, not from the accession text; the wider
    // of it and the project name sets the x of the accession line.
    Rectangle2D tAcNo = itsG.getFontMetrics(txtAccession.getFont()).getStringBounds("Accession # : " + "L22214 ", itsG);
    PlainTextComponent proAccNoComp = null;

    // Write project name and accession number
    writeData(reportTitleStr, projectNameStr, accessionStr);

    // Both branches put the accession line one project-name height plus 5 below the body top; only
    // the right-alignment width differs.
    if ((int) tProName.getWidth() > (int) tAcNo.getWidth()) {
      proAccNoComp = new PlainTextComponent(txtAccession, new Point((int) itsPageFormat.getImageableWidth() -
          (int) tProName.getWidth() - PROJECT_OFFSET, itsPageStartYPos +
          (int) tProName.getHeight() + PRO_NAME_ACC_NO_Y_OFFSET));
    } else {
      proAccNoComp = new PlainTextComponent(txtAccession, new Point((int) itsPageFormat.getImageableWidth() -
          (int) tAcNo.getWidth() - PROJECT_OFFSET, itsPageStartYPos +
          (int) tProName.getHeight() + PRO_NAME_ACC_NO_Y_OFFSET));
    }

    itsPageStartYPos = itsPageStartYPos + itsReportTitleRectA.height;

    // The bottom limit for content is 20 above the imageable height, leaving room for the footer
    // drawn at height - 5.
    int maxHeight = (int) itsPageFormat.getImageableHeight() - 20;
    int maxWidth = (int) itsPageFormat.getImageableWidth();

    itsMaxPageHeight = maxHeight - itsPageStartYPos;
    itsMaxPageWidth = maxWidth;

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }

    // Border of the page body; this same component is the first element of every page this call
    // creates.
    Rectangle borderRect = new Rectangle(0, itsPageStartYPos,
        itsMaxPageWidth - RIGHTMOST_CELL_OFFSET, itsMaxPageHeight);
    TextAttributeModel txtObj = new TextAttributeModel(fontR12P, bgColor, objHeaderCellBgColor); //profile,fgColor, bgcolor

    InnerRectComponent ripr = new InnerRectComponent(txtObj, borderRect);

    itsPage.add(ripr);

    String footerText = footer.getAppTag() + "  ";
    TextModel txtAppName = new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor, footerText);

    PlainTextComponent objAppNameCom =
        new PlainTextComponent(txtAppName, new Point(0, (int) itsPageFormat.getImageableHeight() - 5));

    // Calendar.MONTH counts from 0, hence the increment; the date reads month/day/year.
    String dateString = "";
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int month = calendar.get(Calendar.MONTH);
    month++;

    dateString = month + "/" + calendar.get(Calendar.DATE) + "/" + calendar.get(Calendar.YEAR);
    String dateStr = dateString;

    TextModel dateTextModel = new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor, dateStr);
    String text2 = dateStr;
    Rectangle2D tDate = itsG.getFontMetrics(dateTextModel.getFont()).getStringBounds(dateString, itsG);

    PlainTextComponent objPTCom2 = new PlainTextComponent(dateTextModel, new Point(itsMaxPageWidth - (int) tDate.getWidth()
        - 4, (int) itsPageFormat.getImageableHeight() - 5));

    // Header and footer components of the first page; the same instances are added again to every
    // new page, and only the page-number label is new each time.
    itsPage.add(objSArrComp);

    itsPage.add(pageNoComp);
    itsPage.add(objRptTitleRect);
    itsPage.add(objProNameCom);

    itsPage.add(proAccNoComp);

    itsPage.add(objAppNameCom);
    itsPage.add(objPTCom2);

    // Top edge of the sequence-view box, with zero height for now; its height is set once the
    // oligos are placed.
    Rectangle objBrect = new Rectangle(RIGHT_OFFSET - 1, itsPageStartYPos + SEQVIEW_RECT_SEQ_VIEW_Y_OFFSET,
        maxWidth - RIGHT_OFFSET - 5, 0);

    // Where the next oligo will be drawn; it starts at the left offset, 15 below the title box.
    Point current = new Point(RIGHT_OFFSET, itsPageStartYPos + REPORT_TITLE_SEQ_VIEW_Y_OFFSET);

    TextAttributeModel txtAttribModel =
        new TextAttributeModel(new Font("dialog", Font.PLAIN, 8), Color.black, Color.black);

    int seqLength = itsRptAdapter.getSeqLength();

    String strarr[] = {"ATGCAGTACTGATGCAATGCAGTACTGATGCAATGCAGTACTGATGCAATGCAGTACTGATGCA",
                      "ATGCAGTACTGATGCAACTGATGCA",
                      "ATGCAGTACTGATGCAATGCAGTACTGATGCAACTGATGCA",
                      "ATGCAGTACTGATGCAACTGATGCAATGCAGTACTGATGCAACTGATGCA"};

    int intarr[] = {202, 224, 262, 295};
    int yarr[] = {218, 249, 288, 320};
    int j = 0;
    // leftFlag is true once something lies to the left of the current oligo, and rightFlag turns
    // false after an oligo reaching the sequence end. Each adds 15 to an oligo's width in
    // getOligoDrawingPoint, and both are passed to OligoTextComponent.
    boolean leftFlag = false;
    boolean rightFlag = true;
    boolean nxtLineFlag = false;

    // Right limit of the sequence view, handed to every oligo component.
    int newX = itsMaxPageWidth - RIGHT_OFFSET - PROJECT_OFFSET;

    Iterator itr = itsRptAdapter.oligosPosModel().iterator();
    OligoModel[] oligoModelArr = new OligoModel[itsRptAdapter.oligosPosModel().size()];

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }
    // Records each oligo for HTML and wraps it in an 8pt colored model: red for antisense, blue
    // for sense, green for either probe type. Any other type keeps the color of the previous
    // oligo, which starts as blue.
    while (itr.hasNext()) {
      OligoModel oligoModelObj = (OligoModel) itr.next();
      itsOlgoTypeArr.add(oligoModelObj.getOligoType());
      itsOligoStringArr.add(oligoModelObj.getString());
      itsStartPosArr.add(new Integer(oligoModelObj.getOligoStartPos()));
      itsEndPosArr.add(new Integer(oligoModelObj.getOligoEndPos()));

      if ((oligoModelObj.getOligoType()).equals("ANTISENSETYPE")) {
        objOliGoColor = Color.red;
      } else if ((oligoModelObj.getOligoType()).equals("SENSETYPE")) {
        objOliGoColor = Color.blue;
      } else if((oligoModelObj.getOligoType()).equals("SENSE_PROBETYPE")
          || (oligoModelObj.getOligoType()).equals("ANTISENSE_PROBETYPE")){
        objOliGoColor = Color.green;
      }
      oligoModelArr[j] = new OligoModel(fontR8P, objOliGoColor, objOliGoColor, oligoModelObj);
      j++;
    }

    Color objSeqViewColor = Color.black;
    Color objOligoColor = Color.blue;

    // This is integer division, so the per-oligo step is truncated. With 4 oligos, 15 / 4 = 3, and
    // 3 × 0.4 gives 1 per step. An empty oligo list gives a step of 0.
    int progressValue = oligoModelArr.length == 0 ? 0 : HEADER_PROGRESS_FACTOR / oligoModelArr.length;
    for (int e = 0; e < oligoModelArr.length; e++) {
      if (aPrgBarModel.isIntrupted() == true) {
        return false;
      }
      aPrgBarModel.updateCurrentValue(new Float(progressValue * itsProgressFactor[1]).intValue());

      // If the first oligo does not start at position 0, a "1" marks the sequence start before it
      // and leftFlag is set.
      if (e == 0) {
        if (oligoModelArr[e].getOligoStartPos() != 0) {
          TextModel sampleText1 = new TextModel(fontR8P, objSeqViewColor, objSeqViewColor, "1");
          PlainTextComponent sampleCopy1 =
              new PlainTextComponent(sampleText1, current);
          itsPage.add(sampleCopy1);
          leftFlag = true;
        }
      }
      // After a wrap, current sits at the left margin; it is first advanced by the previous
      // oligo's width so the new line continues after that oligo.
      if (e > 0) {
        if (current.x == LEFT_OFFSET) {
          current = getOligoDrawingPoint(oligoModelArr[e - 1].
              getString(), oligoModelArr[e - 1].getFont(), leftFlag, rightFlag,
              g, current);
        }
      }

      // nextPoint is where the following oligo would begin; an x equal to LEFT_OFFSET means this
      // oligo does not fit on the line.
      Point nextPoint = getOligoDrawingPoint(oligoModelArr[e].getString(), oligoModelArr[e].getFont(), leftFlag,
                                             rightFlag, g, current);
      // On a wrap, the last added component (the previous oligo) is removed and added again at its
      // old point with nxtLineFlag set. Its leftFlag is cleared when it starts at position 0.
      if (nextPoint.x == LEFT_OFFSET) {
        itsNewRowToBeAddedInHtml = true;

        int max=itsPage.size();
        itsPage.remove(max-1);
        nxtLineFlag = true;
        if (oligoModelArr[e - 1].getOligoStartPos() == 0) {
          leftFlag = false;
        }
        OligoTextComponent sampleCopy1 =
            new OligoTextComponent(oligoModelArr[e - 1], previousPoint, leftFlag,
                                   rightFlag,
                                   nxtLineFlag, newX);

        itsPage.add(sampleCopy1);
        leftFlag = true;
        nxtLineFlag = false;
        current = nextPoint;
      }
      // Once an oligo ends at the sequence length, no right-hand margin is added for it or for any
      // later one.
      if (oligoModelArr[e].getOligoEndPos() == seqLength) {
        rightFlag = false;
      }
      // Kept so the oligo can be redrawn at the same place if the next one wraps.
      previousPoint = new Point(current);

      OligoTextComponent sampleCopy =
          new OligoTextComponent(oligoModelArr[e], current, leftFlag,
                                 rightFlag,
                                 nxtLineFlag, newX);
      itsPage.add(sampleCopy);
      leftFlag = true;
      current = nextPoint;
    }
    //To write data in html for sequence view for oligos
    writeSeqView(itsOligoStringArr, itsOlgoTypeArr, itsStartPosArr, itsEndPosArr);

    // When the last oligo stops short of the sequence end, it is redrawn with nxtLineFlag and the
    // sequence length is printed on its line. A 15-wide label sits at newX - 15 * 3 / 2 = newX -
    // 22.
    if (oligoModelArr.length > 0 && oligoModelArr[oligoModelArr.length - 1].getOligoEndPos() != seqLength) {
      itsPage.remove(itsPage.size() - 1);
      nxtLineFlag = true;

      OligoTextComponent extendCopy =
          new OligoTextComponent(oligoModelArr[oligoModelArr.length - 1], previousPoint, leftFlag,
                                 rightFlag,nxtLineFlag, newX);
      itsPage.add(extendCopy);

      Rectangle2D txtRuler = g.getFontMetrics(oligoModelArr[oligoModelArr.length - 1].getFont()).
          getStringBounds(String.valueOf(seqLength), g);
      TextModel txtSeqLength = new TextModel(fontR8P, objSeqViewColor, objSeqViewColor, String.valueOf(seqLength));
      PlainTextComponent seqLtr = new PlainTextComponent(txtSeqLength,
          new Point(newX - (int) txtRuler.getWidth() * 3 / 2, (previousPoint.y)));

      itsPage.add(seqLtr);
    }

    nxtLineFlag = false;
    // With no oligos, an empty string in the 8pt font supplies the line height.
    Rectangle2D rec1 = itsG.getFontMetrics(oligoModelArr.length == 0 ? fontR8P : oligoModelArr[oligoModelArr.length - 1].getFont()).
        getStringBounds(oligoModelArr.length == 0 ? "" : oligoModelArr[oligoModelArr.length - 1].getString(), itsG);
    // Box height runs from its top to the last oligo line plus 1.5 line heights: top 100,
    // current.y 160 and a line of 10 give 75.
    Rectangle seqViewRect1 =
        new Rectangle(objBrect.x, objBrect.y, objBrect.width - RIGHTMOST_CELL_OFFSET,
         current.y + (int) (rec1.getHeight() * 3.0 / 2.0) - objBrect.y);

    SeqViewRectComponent seqViewRect = new SeqViewRectComponent(seqViewRect1);

    itsPage.add(seqViewRect);

    int tableYStartPoint = current.y + SEQ_VIEW_ACTUAL_CONT_Y_OFFSET;  //this is the y start point for the report table

    TextAttributeModel titleText =
        new TextAttributeModel(fontReportTitle, objTableTitleTextColor, objTableTitleCellBgColor); //profile,fgColor, bgcolor

    TextAttributeModel headerText = new TextAttributeModel(fontR10B, objHeaderTextColor, objBdRectColor);
    TextAttributeModel valueText = new TextAttributeModel(fontR10B, objRectTextColor, bgColor);

    // Integer share of the table stage per table: 3 tables give 70 / 3 = 23, reported as 23 * 0.4
    // = 9 per table.
    int ratenti = TABLE_DATA_PROGRESS_FACTOR / itsContents.size(); //for calculating progress bar value
    for (int i = 0; i < itsContents.size(); i++) {
    	itsRowSpanDone = false;
      List rowCntnr = new ArrayList();
      itsTableColSpanList = new ArrayList(); //for html
      aPrgBarModel.updateCurrentValue(new Float(ratenti * itsProgressFactor[1]).intValue());

      Rectangle headerRect = null;

      TableData data = (TableData) itsContents.get(i);

      String title = data.getTitle();
      String[] headerAr = data.getHeadersAr();
      String[] spanAr = data.getValues1Ar();
      String[] spanAr1 = data.getUnitsAr();
      String[] spanAr2 = data.getValues2Ar();
      String format = data.getFormat();

      // setRowHeight measures with the current font of g, so the header font is set first.
      g.setFont(headerText.getFont());
      setRowHeight(title, g, spanAr1);

      //To write title in html file
      writeData(title);

      // Page break when the title row would cross the bottom limit. The full page is stored under
      // the next number and a new page gets the border, a new page-number label and the repeated
      // header and footer; the same steps recur at every page break below.
      if ((tableYStartPoint + itsRowHeight) > maxHeight && !aPrgBarModel.isIntrupted()) {
        PFPage objPage = new PFPage(itsPage, ++pageNo);
        itsPagesDocument.addPage(objPage);

        itsPage = new ArrayList();
        itsPage.add(ripr);

        TextModel strObj1 =
            new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor,
                          "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts with 0
        if (!itsPageNoStr.contains(strObj1)) {
          itsPageNoStr.add(strObj1);
        }
        Rectangle2D measurePageNo1 = itsG.getFontMetrics(strObj1.getFont()).getStringBounds("Page No. " + (pageNo + 1) +
            " of " + " ", itsG);
        PlainTextComponent pageNoComp1 =
            new PlainTextComponent(strObj1,
                                   new Point( (int) itsPageFormat.getImageableWidth() -
                                             (int) measurePageNo1.getWidth() - PAGE_NO_OFFSET, PAGE_TOP_Y_OFFSET));
        itsPage.add(objSArrComp);
        itsPage.add(pageNoComp1);
        itsPage.add(objRptTitleRect);
        itsPage.add(objProNameCom);
        itsPage.add(proAccNoComp);
        itsPage.add(objAppNameCom);
        itsPage.add(objPTCom2);

        tableYStartPoint = itsPageStartYPos;
      }
      itsPoint = new Point();
      // Usable area for this table's cells, from y 0 down to the bottom limit and 5 in from each
      // side.
      itsPrintableRectArea = new Rectangle(LEFT_OFFSET, 0, itsMaxPageWidth - RIGHT_OFFSET * 2, maxHeight);

      // Title cell width is the text width plus 10, 25 and another 10. Its height is remeasured in
      // the title font that getRectangleSize left on g, plus 6.
      Rectangle objRectTitleRect = getRectangleSize(title, titleText.getFont(), g, RIGHT_OFFSET,
                                                    tableYStartPoint);
      objRectTitleRect.setSize((int) objRectTitleRect.getWidth() + 25,
                               (int) objRectTitleRect.getHeight());
      objRectTitleRect.height = (int) g.getFontMetrics().getStringBounds(title, g).getHeight() +
          STR_RECT_HEIGHT_OFFSET;
      objRectTitleRect.width = objRectTitleRect.width + STR_RECT_WIDTH_OFFSET;

      TitleCellComponent objTitleCTCom = new TitleCellComponent(title, objRectTitleRect, titleText);

      itsPage.add(objTitleCTCom);

      // y position of the current table row
      int rowYPoint = tableYStartPoint + objRectTitleRect.height;
      rowYPoint = rowYPoint + TITLE_TABLE_OFFSET;

      itsPoint.x = RIGHT_OFFSET;
      itsPoint.y = rowYPoint;
      alignData(CENTER);
      boolean isOverflowed1 = false;
      int startIndex = 0;
      Rectangle rec2 = null;

      // Format "F2" puts the first header and value pair on a row of its own. The value cell is
      // stretched to the right margin: a value at x 80 and 40 wide on a 700 page becomes 40 + (700
      // - 120 - 5) = 615 wide.
      if (format.equals("F2")) {
        headerRect = getRectangleSize(headerAr[startIndex], headerText.getFont(), g, itsPoint.x, itsPoint.y);

        HeaderCellComponet objHeaderCTCom1 =
            new HeaderCellComponet(headerAr[startIndex], headerRect, headerText);
        itsPage.add(objHeaderCTCom1);

        // rec2 keeps that header's size so the first header of the next row is made at least as
        // wide.
        rec2 = new Rectangle(headerRect);
        Rectangle valueRect = getRectangleSize(spanAr[startIndex], valueText.getFont(), g, itsPoint.x, itsPoint.y);

        valueRect.setSize(valueRect.width +
                          (itsMaxPageWidth - (valueRect.x + valueRect.width) - (RIGHT_OFFSET)),
                          valueRect.height);

        ValueCellComponent objTitleCTCom1 =
            new ValueCellComponent(spanAr[startIndex], spanAr2[startIndex], valueRect, valueText);
        itsPage.add(objTitleCTCom1);

        // The HTML file gets the full-width pair as a row of its own too, its value spanning the
        // columns of the rows below.
        List firstRowCells = new ArrayList();
        firstRowCells.add(escapeHtml(headerAr[startIndex]));
        firstRowCells.add(escapeHtml(spanAr[startIndex]));
        rowCntnr.add(firstRowCells);
        List firstRowSpans = new ArrayList();
        firstRowSpans.add(new Integer(1));
        // The value spans the cells of the rows below: with 4 headers those rows hold 3 pairs, or
        // 6 cells, so the value takes 2 * 4 - 3 = 5 beside its 1-cell header.
        firstRowSpans.add(new Integer(Math.max(1, 2 * headerAr.length - 3)));
        itsTableColSpanList.add(firstRowSpans);

        startIndex++;
        // The remaining pairs start one row lower at the left offset.
        itsPoint = new Point(RIGHT_OFFSET, itsPoint.y + getRowHeight());
      }
      int index = startIndex;

      List rowCells = new ArrayList();
      itsColSpanList = new ArrayList(); //for html
      // Places header and value pairs left to right on one row until a value cell leaves the
      // usable area.
      for (; isOverflowed1 == false && index < headerAr.length; index++) {
        int counter = index;
        headerRect = getRectangleSize(headerAr[index], headerText.getFont(), g, itsPoint.x, itsPoint.y);
        if ((index == 1) && rec2 != null) {
          if (headerRect.width < rec2.width) {
            headerRect.width = rec2.width;
            // The value must follow the widened header, so the running x moves to its new right
            // edge.
            itsPoint.x = headerRect.x + headerRect.width;
          }
        }

        //To write coordinates data in html for html file
        String sampleStr = spanAr[index];

        StringBuffer strBuff = new StringBuffer();
        // With a second value present, the page cell is sized for the longer form. Values "12.5"
        // and "8" measure "12.5(Inter)" and give the HTML cell "12.5<BR>8(3'End)"; when the second
        // is as long as or longer than the first, "value2 (3'End)" is measured instead.
        if (!spanAr2[index].equals("na")) {
          if (spanAr[index].length() > spanAr2[index].length()) {
            sampleStr = spanAr[index] + "(Inter)";
            strBuff.append(escapeHtml(spanAr[index]));
            strBuff.append("<BR>");
            strBuff.append(escapeHtml(spanAr2[index] + "(3'End)"));
          } else {
            sampleStr = spanAr2[index] + " (3'End)";
            strBuff.append(escapeHtml(spanAr[index]));
            strBuff.append("<BR>");
            strBuff.append(escapeHtml(sampleStr));
          }
        } else {
          strBuff.append(escapeHtml(spanAr[index]));
        }

        // The value cell starts where the header ended, because getRectangleSize moved itsPoint
        // there.
        Rectangle objNewRect = getRectangleSize(sampleStr, valueText.getFont(), g, itsPoint.x, itsPoint.y);

        if (itsPrintableRectArea.contains(objNewRect)) {

          StringBuffer strHeaderBuff = new StringBuffer();

          if (itsIsUnits == true) {

            HeaderCellComponet objHeaderCTCom2 =
                new HeaderCellComponet(headerAr[index], spanAr1[index], headerRect, headerText);
            itsPage.add(objHeaderCTCom2);

            strHeaderBuff.append(escapeHtml(headerAr[index]));
            if (spanAr1[index].indexOf("\u0394G") != -1) { //to replace dG symbol
              spanAr1[index] = "dG";
            }
            if (spanAr1[index] != "na") {
              strHeaderBuff.append("<BR>");
              strHeaderBuff.append(escapeHtml(spanAr1[index]));
            }
          } else {
            HeaderCellComponet objHeaderCTCom2 =
                new HeaderCellComponet(headerAr[index], headerRect, headerText);
            itsPage.add(objHeaderCTCom2);
            strHeaderBuff.append(escapeHtml(headerAr[index]));

          }

          ValueCellComponent objTitleCTCom2 = new ValueCellComponent(spanAr[index], spanAr2[index], objNewRect,
              valueText);
          itsPage.add(objTitleCTCom2);

          rowCells.add(strHeaderBuff.toString());
          rowCells.add(strBuff.toString());
          itsColSpanList.add(new Integer(1));
          itsColSpanList.add(new Integer(1));

          // In F2 the first pair sits on its own row, so column slots are counted from the second
          // pair: index 1 fills slots 0 and 1.
          if (format.equals("F2")) {
            counter = index - 1;
          }
          // Overwrites the pair at this slot if an earlier table stored one, otherwise inserts it,
          // keeping header and value in adjacent slots.
          if(itsColums.size() > (2 * counter)) {
            itsColums.remove(2 * counter);
            itsColums.remove(2 * counter);
          }
          itsColums.add(2 * counter, headerRect);
          itsColums.add(2 * counter + 1, objNewRect);

          rowYPoint = itsPoint.y;

        } else {
          // The row is full. The value column of the previous pair (slot 2 * counter - 1) is
          // stretched to the right margin and the loop stops. Stepping index back cancels the
          // loop's increment, so the pair that did not fit is the first one left for the following
          // rows.
          if (itsPrintableRectArea.width < (objNewRect.x + objNewRect.width)) {

            // span the last value column up to the right border
            if (format.equals("F2")) {
              counter = index - 1;
            }

            Rectangle objRect1 = (Rectangle) itsColums.remove(2 * counter - 1);
            objRect1.setSize(objRect1.width +
                             (itsMaxPageWidth - RIGHTMOST_CELL_OFFSET - (objRect1.x + objRect1.width) -
                              RIGHT_OFFSET),
                             objRect1.height);
            itsColums.add(2 * counter - 1, objRect1);
            isOverflowed1 = true;
            index = index - 1;
            rowYPoint += itsRowHeight;
          } else if (itsPrintableRectArea.height < (objNewRect.y + objNewRect.height)) {

            index = index - 1;
            PFPage objPage = new PFPage(itsPage, ++pageNo);
            itsPagesDocument.addPage(objPage);
            itsPage = new ArrayList();
            itsPage.add(ripr);

            TextModel strObj2 =
                new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor,
                              "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts with 0
            if (!itsPageNoStr.contains(strObj2)) {
              itsPageNoStr.add(strObj2); //it add to prevent for adding same instance
            }
            Rectangle2D measurePageNo2 =
                itsG.getFontMetrics(strObj2.getFont()).getStringBounds("Page No. " + (pageNo + 1) + " of " + " ", itsG);
            PlainTextComponent pageNoComp2 =
                new PlainTextComponent(strObj2,
                                       new Point( (int) itsPageFormat.getImageableWidth() -
                                                 (int) measurePageNo2.getWidth() - PAGE_NO_OFFSET, PAGE_TOP_Y_OFFSET));

            itsPage.add(objSArrComp);
            itsPage.add(pageNoComp2);

            itsPage.add(objRptTitleRect);
            itsPage.add(objProNameCom);
            itsPage.add(proAccNoComp);
            itsPage.add(objAppNameCom);
            itsPage.add(objPTCom2);

            itsPoint.x = RIGHT_OFFSET;
            itsPoint.y = itsPageStartYPos;
          }
        }
      }
      // The first row's cells and spans are recorded at the same position of both lists.
      rowCntnr.add(rowCells);
      itsTableColSpanList.add(itsColSpanList);

      // Pairs left over are laid out on further rows, each cell snapped to the first row's
      // columns.
      if (index < headerAr.length) {
        // remaining columns go to further rows aligned to the columns of the first row
        int crntX = LEFT_OFFSET;
        int rowHeight = itsRowHeight;
        int nextIndex = index;
        List nextRowCells = new ArrayList();
        itsColSpanList = new ArrayList(); //for html
        while (nextIndex < headerAr.length) {
          // The header is aligned to the column at the current x, and its value to the column that
          // starts where that header ends.
          Rectangle objHeaderRect = calculateHAlignedRect(crntX, headerAr[nextIndex], rowYPoint);
          if (objHeaderRect != null) {
            int valueStartX = objHeaderRect.x + objHeaderRect.width;
            String sampleStr = spanAr[nextIndex];
            StringBuffer strBuff = new StringBuffer();
            if (!spanAr2[nextIndex].equals("na")) {
              if (spanAr[nextIndex].length() > spanAr2[nextIndex].length()) {
                sampleStr = spanAr[nextIndex] + "(Inter)";
                strBuff.append(escapeHtml(spanAr[nextIndex]));
                strBuff.append("<BR>");
                strBuff.append(escapeHtml(spanAr2[nextIndex] + "(3'End)"));
              } else {
                sampleStr = spanAr2[nextIndex] + " (3'End)";
                strBuff.append(escapeHtml(spanAr[nextIndex]));
                strBuff.append("<BR>");
                strBuff.append(escapeHtml(sampleStr));
              }
            } else {
              strBuff.append(escapeHtml(spanAr[nextIndex]));
            }
            Rectangle objValueRect = calculateHAlignedRect(valueStartX, sampleStr, rowYPoint);
            if (objValueRect != null) {
              // The pair fits above the bottom limit, so its cells are added and its HTML spans
              // worked out.
              if (maxHeight > objValueRect.y + objValueRect.height) {
                StringBuffer strHeaderBuff = new StringBuffer();
                if (itsIsUnits == true) {
                  HeaderCellComponet objHeaderCTCom3 =
                      new HeaderCellComponet(headerAr[nextIndex], spanAr1[nextIndex], objHeaderRect, headerText);
                  itsPage.add(objHeaderCTCom3);
                  strHeaderBuff.append(escapeHtml(headerAr[nextIndex]));
                  if (spanAr1[nextIndex].indexOf("\u0394G") != -1) { //to replace dG symbol
                    spanAr1[nextIndex] = "dG";
                  }
                  if (spanAr1[nextIndex] != "na") {
                    strHeaderBuff.append("<BR>");
                    strHeaderBuff.append(escapeHtml(spanAr1[nextIndex]));
                  }
                } else {
                  HeaderCellComponet objHeaderCTCom3 =
                      new HeaderCellComponet(headerAr[nextIndex], objHeaderRect, headerText);
                  itsPage.add(objHeaderCTCom3);
                  strHeaderBuff.append(escapeHtml(headerAr[nextIndex]));
                }
                ValueCellComponent objTitleCTCom3 = new ValueCellComponent(spanAr[nextIndex], spanAr2[nextIndex],
                    objValueRect, valueText);
                itsPage.add(objTitleCTCom3);
                nextRowCells.add(strHeaderBuff.toString());
                nextRowCells.add(strBuff.toString());
                // Header span is its end column minus the previous pair's header end and value
                // span, plus 1. The first pair, with header at column 0 and value through column
                // 2, gives spans 1 and 2; a header at column 3 after it then gives 3 - 1 - 2 + 1 =
                // 1.
                itsColSpanList.add(new Integer(itsHColSpan - itsOldHColSpan - itsOldVColSpan + 1));
                itsColSpanList.add(new Integer(itsVColSpan - itsHColSpan));
                itsColsSpan = 0;
                // The next pair starts where this value ended.
                crntX = objValueRect.x + objValueRect.width;
              } else {
                // The pair would cross the bottom limit: a new page begins and the same pair is
                // retried at the body top, on the same HTML row.
                crntX = LEFT_OFFSET;
                rowYPoint = itsPageStartYPos;
                nextIndex--;
                PFPage objPage = new PFPage(itsPage, ++pageNo);
                itsPagesDocument.addPage(objPage);
                itsPage = new ArrayList();
                itsPage.add(ripr);

                TextModel strObj5 =
                    new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor,
                                  "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts with 0
                if (!itsPageNoStr.contains(strObj5)) {
                  itsPageNoStr.add(strObj5);
                }
                Rectangle2D measurePageNo5 =
                    itsG.getFontMetrics(strObj5.getFont()).getStringBounds("Page No. " + (pageNo + 1) + " of " + " ", itsG);
                PlainTextComponent pageNoComp5 =
                    new PlainTextComponent(strObj5,
                                           new Point( (int) itsPageFormat.getImageableWidth() -
                                                     (int) measurePageNo5.getWidth() - PAGE_NO_OFFSET, PAGE_TOP_Y_OFFSET));
                itsPage.add(objSArrComp);
                itsPage.add(pageNoComp5);
                itsPage.add(objRptTitleRect);
                itsPage.add(objProNameCom);
                itsPage.add(proAccNoComp);
                itsPage.add(objAppNameCom);
                itsPage.add(objPTCom2);
              }
            } else {
              // The value found no column run wide enough: the current HTML row is closed and the
              // pair is retried at the left margin one row lower.
              crntX = LEFT_OFFSET;
              rowYPoint += rowHeight;
              nextIndex--;
              rowCntnr.add(nextRowCells);
              nextRowCells = new ArrayList();
              itsTableColSpanList.add(itsColSpanList);
              itsColSpanList = new ArrayList();
            }
          } else {
            // No column starts at the current x, so the row wraps the same way as above.
            crntX = LEFT_OFFSET;
            rowYPoint += rowHeight;
            nextIndex--;
            rowCntnr.add(nextRowCells);
            nextRowCells = new ArrayList();
            itsTableColSpanList.add(itsColSpanList);
            itsColSpanList = new ArrayList();
          }
          nextIndex++;
          // Remembers where this pair ended so the next pair's header span is counted from there.
          itsOldHColSpan = itsHColSpan + 1;
          itsOldVColSpan = itsVColSpan - itsHColSpan;
          itsHColSpan = 0;
        }
        // Span state is cleared so the next table starts counting from column 0.
        itsOldHColSpan = 0;
        itsOldVColSpan = 0;
        itsHColSpan = 0;
        itsVColSpan = 0;
        rowCntnr.add(nextRowCells);
        itsTableColSpanList.add(itsColSpanList);
        tableYStartPoint = rowYPoint + rowHeight;
      } else {
        // Every pair fit on the first row: its last value column is stretched to the right margin.
        // Three pairs without F2 give index 3 and slot 5; F2 with four headers gives index1 3 and
        // the same slot.
        int index1 = 0;
        if (format.equals("F2")) {
          index1 = index - 1;
        } else {
          index1 = index;
        }
        Rectangle objRect1 = (Rectangle) itsColums.remove(2 * index1 - 1);
        objRect1.setSize(objRect1.width +
                         (itsMaxPageWidth - RIGHTMOST_CELL_OFFSET -
                          (objRect1.x + objRect1.width) - RIGHT_OFFSET), objRect1.height);
        itsColums.add(2 * index1 - 1, objRect1);
        // The next table starts below the last header cell of the row.
        tableYStartPoint = headerRect.height + headerRect.y;
      }
      
      tableYStartPoint += TABLE_TABLE_OFFSET;

      //To write coordinates data in Html
      writeData(rowCntnr, true);
    }
    itsHtmlFileContent.append("</TR>");

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }
    // Comments are laid out only when the adapter returns some.
    if (itsRptAdapter.getComments() != null) {
      // itsMaxPageHeight is measured from the body top, so this limit sits higher than the bottom
      // limit used for tables by the height of the header.
      if (tableYStartPoint > itsMaxPageHeight) {
        PFPage objPage = new PFPage(itsPage, ++pageNo);
        itsPagesDocument.addPage(objPage);

        itsPage = new ArrayList();
        itsPage.add(ripr);
        TextModel strObj3 =
            new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor,
                          "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts with 0
        if (!itsPageNoStr.contains(strObj3)) {
          itsPageNoStr.add(strObj3);
        }
        Rectangle2D measurePageNo3 =
            itsG.getFontMetrics(strObj3.getFont()).getStringBounds("Page No. " + (pageNo + 1) + " of " + " ", itsG);
        PlainTextComponent pageNoComp3 =
            new PlainTextComponent(strObj3,
                                   new Point( (int) itsPageFormat.getImageableWidth() - (int) measurePageNo3.getWidth() -
                                             PAGE_NO_OFFSET,
                PAGE_TOP_Y_OFFSET));
        itsPage.add(objSArrComp);
        itsPage.add(pageNoComp3);
        itsPage.add(objRptTitleRect);
        itsPage.add(objProNameCom);
        itsPage.add(proAccNoComp);
        itsPage.add(objAppNameCom);
        itsPage.add(objPTCom2);
        tableYStartPoint = itsPageStartYPos;

        tableYStartPoint += TABLE_TABLE_OFFSET;
        tableYStartPoint += TABLE_TABLE_OFFSET;
      } else {
        tableYStartPoint += TABLE_TABLE_OFFSET;
        tableYStartPoint += TABLE_TABLE_OFFSET;
      }

      TextModel commentText =
          new TextModel(fontR12P, objRectSubTitleTextColor, objHeaderTextColor, "Report Comments: ");
      PlainTextComponent stArrwrComp = null;
      stArrwrComp = new PlainTextComponent(commentText, new Point(LEFT_OFFSET, tableYStartPoint));
      itsPage.add(stArrwrComp);

      tableYStartPoint += TABLE_TABLE_OFFSET;
      tableYStartPoint += TABLE_TABLE_OFFSET;

      String str1 = itsRptAdapter.getComments();
      // Breaks the comment into lines that fit the page width, also splitting at line breaks.
      List stArr = getLines(itsG, str1, commentText.getFont());

      //To write report comments data in html file
      writeComment(stArr);
      // Each line takes 40: 20 before it is drawn and 20 after, so with y at 300 the first line is
      // drawn at 320 and the next at 360.
      for (int i = 0; i < stArr.size(); i++) {
        if (tableYStartPoint > itsMaxPageHeight) {
          PFPage objPage = new PFPage(itsPage, ++pageNo);
          itsPagesDocument.addPage(objPage);

          itsPage = new ArrayList();
          itsPage.add(ripr);

          TextModel strObj4 =
              new TextModel(fontR12P, objHeaderTextColor, objHeaderTextColor,
                            "Page No. " + (pageNo + 1) + " of "); //Note - pageNo starts with 0
          if (!itsPageNoStr.contains(strObj4)) {
            itsPageNoStr.add(strObj4); //add to prevent adding of same instance
          }

          Rectangle2D measurePageNo4 =
              itsG.getFontMetrics(strObj4.getFont()).getStringBounds("Page No. " + (pageNo + 1) + " of " + " ", itsG);
          PlainTextComponent pageNoComp4 =
              new PlainTextComponent(strObj4,
                                     new Point( (int) itsPageFormat.getImageableWidth() -
                                               (int) measurePageNo4.getWidth() - PAGE_NO_OFFSET, PAGE_TOP_Y_OFFSET));

          itsPage.add(objSArrComp);
          itsPage.add(pageNoComp4);

          itsPage.add(objRptTitleRect);
          itsPage.add(objProNameCom);
          itsPage.add(proAccNoComp);
          itsPage.add(objAppNameCom);
          itsPage.add(objPTCom2);
          tableYStartPoint = itsPageStartYPos;

          tableYStartPoint += TABLE_TABLE_OFFSET;
          tableYStartPoint += TABLE_TABLE_OFFSET;
        }

        tableYStartPoint += TABLE_TABLE_OFFSET;
        tableYStartPoint += TABLE_TABLE_OFFSET;

        if (stArr.get(i) != null) {
          TextModel txtComments =
              new TextModel(fontR12P, objRectTextColor, objHeaderTextColor, stArr.get(i).toString());
          PlainTextComponent stArrComp = new PlainTextComponent(txtComments, new Point(LEFT_OFFSET, tableYStartPoint));
          itsPage.add(stArrComp);
        }
        tableYStartPoint += TABLE_TABLE_OFFSET;
        tableYStartPoint += TABLE_TABLE_OFFSET;
      }

      if (aPrgBarModel.isIntrupted() == true) {
        return false;
      }
      // Only the comments stage reports progress here; a report without comments skips it.
      aPrgBarModel.updateCurrentValue(
          new Float(COMMENTS_PROGRESS_FACTOR * itsProgressFactor[1]).intValue());
    }

    //To write footer data and date in html file
    writeBoth(footerText, dateStr);

    if (itsPage.size() > 0) {
      PFPage objPage = new PFPage(itsPage, ++pageNo);
      itsPagesDocument.addPage(objPage);
    }

    for (int k = 0; k < itsPagesDocument.getTotalNo(); k++) {
      PFPage obj = itsPagesDocument.getPage(k);
    }

    if (aPrgBarModel.isIntrupted() == true) {
      return false;
    }
    // Reports the remaining range less one, scaled: with a maximum of 100, a current value of 60
    // and a factor of 0.4 this is (100 - 60 - 1) * 0.4 = 15.6, truncated to 15.
    aPrgBarModel.updateCurrentValue(new Float( (aPrgBarModel.getMaxValue() - aPrgBarModel.getCurrentValue() - 1) *
                                              itsProgressFactor[1]).intValue());

    // Each label gets this call's page count: a report of 2 pages that follows 3 others reads
    // "Page No. 4 of 2" until updatePageNoHeaders sets the total.
    int lengthStr = itsPageNoStr.size();
    for (int k = 0; k < lengthStr; k++) {
      TextModel objT = (TextModel) itsPageNoStr.get(k);
      objT.setString(objT.getString() + lengthStr);
    }
    itsPageNoHeaders.addAll(itsPageNoStr);
    return true;
  }

  /**
   * Completes the page-number header of every page paginated by this manager with the page count
   * of the whole document, once the reports of all selected sequences are paginated: with 5 pages
   * in all, "Page No. 4 of 2" becomes "Page No. 4 of 5".
   */
  public void updatePageNoHeaders() {
    int total = itsPagesDocument.getTotalNo();
    for (int k = 0; k < itsPageNoHeaders.size(); k++) {
      TextModel objT = (TextModel) itsPageNoHeaders.get(k);
      String str = objT.getString();
      // Keeps the text up to and including the last " of " and appends the total, so repeated
      // calls replace the number instead of adding another.
      objT.setString(str.substring(0, str.lastIndexOf(" of ") + " of ".length()) + total);
    }
  }

  /**
   * Sets the report to paginate next; updateReportAdapter makes it the one paginated.
   */
  public void setAppReport(AppReport aPrintReport) {
    itsAppReport = aPrintReport;
  }

  /**
   * Lays out the report set by setAppReport from now on.
   */
  public void updateReportAdapter() {
    // Replaces the static adapter, so every manager lays out this report from now on.
    itsRptAdapter = new BDReportAdapter(itsAppReport);
  }

  private void alignData(int alignType) {
    itsAlign = alignType;
  }

  /**
   * Sets the font on g and leaves it set, which paginate relies on. The width is the text width
   * plus 10 and the height is the current shared row height. itsPoint moves to the right edge, so
   * text 50 wide at x 5 gives (5, y, 60, h) and itsPoint (65, y).
   */
  private Rectangle getRectangleSize(String str, Font font, Graphics2D g, int startX, int startY) {
    g.setFont(font);
    Rectangle2D rect = g.getFontMetrics().
        getStringBounds(str, g);
    int w = (int) rect.getWidth() + STR_RECT_WIDTH_OFFSET;
    int h = getRowHeight();
    itsPoint = new Point(w + startX, startY);
    return new Rectangle(startX, startY, w, h);
  }

  /**
   * Row height is the text height in g's current font plus 6, and 12 more when any unit is not
   * "na": text 13 high gives 19, or 31 with units. An empty units array leaves itsIsUnits as it
   * was.
   */
  private void setRowHeight(String str, Graphics2D g, String[] spanAr1) {
    Rectangle2D rect = g.getFontMetrics()
        .getStringBounds(str, g);
    itsRowHeight = (int) rect.getHeight() + STR_RECT_HEIGHT_OFFSET;

    for (int k = 0; k < spanAr1.length; k++) {
      if (!spanAr1[k].equals("na")) {
        itsRowHeight = itsRowHeight + 2 * STR_RECT_HEIGHT_OFFSET;
        itsIsUnits = true;
        break;
      } else {
        itsIsUnits = false;
      }
    }
  }

  /**
   * Static, so it returns the last height set by any manager.
   */
  public static int getRowHeight() {
    return itsRowHeight;
  }

  public PageFormat getPageFormat() {
    return itsPageFormat;
  }

  /**
   * Static: setting it through any instance changes the format of all of them.
   */
  public static void setPageFormat(PageFormat newPageFormat) {
    itsPageFormat = newPageFormat;
  }

  public PFDocument getDocument() {
    return itsPagesDocument;
  }

  /**
   * The advance is the text width plus 15 for each flag that is set. If that passes
   * itsMaxPageWidth, the point wraps to the left offset two text heights lower. Width 200 with
   * both flags gives 230; from x 500 on a 700-wide page that reaches 730, so it wraps.
   */
  public Point getOligoDrawingPoint(String str, Font font, boolean leftFlag, boolean rightFlag, Graphics2D g, Point
                                    startPoint) {
    Point point = null;
    g.setFont(font);
    Rectangle2D rect = g.getFontMetrics().getStringBounds(str, g);

    int len = 0;

    if (leftFlag) {
      len = 15 + (int) rect.getWidth();
    } else {
      len = (int) rect.getWidth();
    }

    if (rightFlag) {
      len = len + 15;
    }
    if (itsMaxPageWidth < (startPoint.x + len)) {
      point = new Point(LEFT_OFFSET, startPoint.y + 2 * (int) rect.getHeight());
    } else {
      point = new Point(startPoint.x + len, startPoint.y);
    }
    return point;
  }

  /**
   * Opens a frame holding one button whose action does nothing; no PrintManager is involved.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame("DrawRectangle");
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(800, 600);
    ArrayList al = new ArrayList();

    JButton button = new JButton("Show PageDialog");

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });

    frame.getContentPane().add(button);
    frame.pack();
    frame.setVisible(true);
  }

  public void setGraphics(Graphics objG) {
    itsG = objG;
  }

  /**
   * Opens the preview dialog on this manager's pages, naming its help page from the bundle with
   * ".htm" appended.
   */
  public void printPreview() {
    itsPreviewDlg = new PrintPreviewDlg(this,
                                        (FileBundle.getValue("PRINT_PREVIEW_HELP_INDEX")) +
                                        ".htm");
  }

  /**
   * An empty file name after selectFile means the user cancelled or refused to overwrite.
   */
  public void saveReport() {
    selectFile(SAVE_MODE);

    if (itsFileName.length() != 0) {
      // A name with the report extension is saved as XML, after recording the page orientation as
      // text so openReport can restore it; any other name gets the HTML buffer.
      if (itsFileName.endsWith(FileBundle.getValue("REPORT_RESULT_EXTENSION"))) {
        ((BDReportAdapter) itsRptAdapter).getAppReport().setPageFormat(itsPageFormat.getOrientation() + "");
        createXMLPrintFile();
      } else {
        createHTMLPrintFile();
      }
    }
  }

  /**
   * Reads the chosen report, makes it the shared adapter, restores its orientation and paginates
   * it on a background thread while the modal progress dialog shows, then opens the preview.
   */
  public void openReport(final String title) throws JAXBException {

    selectFile(OPEN_MODE);

    if (itsFileName.length() != 0) {
      // All of the progress bar goes to pagination here; the static factors keep these values
      // afterwards.
      itsProgressFactor[0] = 0.0f;
      itsProgressFactor[1] = 1.0f;

      AppReport aPrintReport = readReport(itsFileName);

      itsRptAdapter = new BDReportAdapter(aPrintReport);
      itsG = itsParentFrame.getGraphics();

      if (itsPageFormat == null) {
        itsPageFormat = new PageFormat();
        // The orientation was stored as text by saveReport; text that is not a number makes
        // parseInt throw.
        itsPageFormat.setOrientation(Integer.parseInt(aPrintReport.getPageFormat()));
      }
      else {
        itsPageFormat.setOrientation(Integer.parseInt(aPrintReport.getPageFormat()));
      }

      final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, 100);
      final ProgressDlg pGui = new ProgressDlg(itsParentFrame, aPrgBarModel, title, true);

      Thread thread = new Thread() {
        public void run() {
          try {
            paginate(aPrgBarModel);
          }
          catch (Exception e1) {
            aPrgBarModel.setDone();
            JOptionPane.showMessageDialog(itsParentFrame, e1.getLocalizedMessage(),
                                          PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
            aPrgBarModel.setDone();
            e1.printStackTrace();
            return;
          }
          aPrgBarModel.setDone();
        }
      };
      thread.start();

      pGui.showDlg();
      itsPreviewDlg = new PrintPreviewDlg(this,
                                          FileBundle.getValue("PRINT_PREVIEW_HELP_INDEX"));
    }
  }

  /**
   * Reads a report file. The file is validated against the report schema while it is read, so a
   * file that is not a report throws.
   */
  AppReport readReport(String aFileName) throws JAXBException {
    JAXBContext jc = JAXBContext.newInstance("com.braderen.app.report");

    Unmarshaller unmarshaller = jc.createUnmarshaller();
    unmarshaller.setValidating(true);
    return (AppReport) unmarshaller.unmarshal(new File(aFileName));
  }

  /**
   * The result is left in itsFileName: the chosen absolute path, or an empty string on cancel or a
   * refused path. The default location is the working folder's output folder, which is created if
   * missing.
   */
  private void selectFile(int mode) {
    String fileName = System.getProperty("user.dir") + System.getProperty("file.separator") +
        FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") +
        FileBundle.getValue("DEFAULT_REPORT_FILE");

    PFileChooser filechooser = createFileChooser(fileName);
    String path = "";

    ReportFileFilter objBdFT = new ReportFileFilter();
    HtmlReportFileFilter objHtmlFt = new HtmlReportFileFilter();

    File currentFile = new File(fileName);
    if (!currentFile.getParentFile().exists()) {
      currentFile.getParentFile().mkdirs();
    }
    int val = 0;

    // Without the accept-all filter only report files, or HTML and report files when saving, are
    // offered.
    filechooser.removeChoosableFileFilter(filechooser.getAcceptAllFileFilter());
    if (mode == OPEN_MODE) {
      filechooser.addChoosableFileFilter(objBdFT);
      filechooser.setDialogTitle("Open Report");
      val = filechooser.showOpenDialog(itsParentFrame);
    } else {
      filechooser.setDialogTitle("Save Report");
      filechooser.addChoosableFileFilter(objHtmlFt);
      filechooser.addChoosableFileFilter(objBdFT);
      val = filechooser.showSaveDialog(itsParentFrame);
    }
    if (val == JFileChooser.APPROVE_OPTION) {

      itsParentFrame.repaint();

      File selectedFile = filechooser.getSelectedFile();

      path = selectedFile.getAbsoluteFile().toString();
      itsFileName = path;

      if (mode == OPEN_MODE) {
        // Keeps asking until an existing file is picked; cancelling clears the name, and the check
        // below then keeps it empty.
        while (selectedFile.exists() == false) {
          JOptionPane.showMessageDialog(filechooser,
                                        path +
                                        FileBundle.getValue("REPORT_RESULT_EXTENSION") +
                                        " " + MSGBundle.getValue("FILE_NOT_FOUND"));

          int status = filechooser.showOpenDialog(itsParentFrame);
          if (status == JFileChooser.CANCEL_OPTION) {
            itsFileName = "";
            break;
          }
          selectedFile = filechooser.getSelectedFile();
        }
        path = selectedFile.getAbsoluteFile().toString();
        if (itsFileName.length() != 0) {
          itsFileName = path;
        }
      }

      if (mode == SAVE_MODE) {
        // Two checks: the bundle's HTML extension is added when absent, then ".html" is added only
        // if the path still lacks it.
        if (filechooser.getFileFilter().equals(objHtmlFt)) {
          if (path.indexOf(FileBundle.getValue("HTML_REPORT_RESULT_EXTENSION")) == -1) {
            path = path + (FileBundle.getValue("HTML_REPORT_RESULT_EXTENSION"));
          }
          if ( (filechooser.getFileFilter() instanceof HtmlReportFileFilter) &&
              (path.indexOf(".html") == -1)) {
            path += ".html";
          }
        }

        // Same two-step extension check for report files with ".bdr".
        if (filechooser.getFileFilter().equals(objBdFT)) {
          if (path.indexOf(FileBundle.getValue("REPORT_RESULT_EXTENSION")) == -1) {
            path = path + (FileBundle.getValue("REPORT_RESULT_EXTENSION"));
          }
          if ( (filechooser.getFileFilter() instanceof ReportFileFilter) &&
              (path.indexOf(".bdr") == -1)) {
            path += ".bdr";
          }
        }
        itsFileName = path;
        // checkPath confirms any overwrite and recreates the file; on refusal or error the name is
        // cleared.
        boolean isPathOK = checkPath();

        if (isPathOK == true) {
          return;
        }
        itsFileName = "";
      }
    } else {
      itsFileName = "";
    }
  }

  /**
   * File chooser opened at the given file, with a home button icon and the application name as its
   * tooltip.
   */
  public PFileChooser createFileChooser(String fileName) {
    File file = new File(fileName);

    PFileChooser fileChooser = new PFileChooser(file);
    fileChooser.setHomeButtonIcon("images/Beaconfolder.gif");
    fileChooser.setHomeButtonToolTip(itsParentFrame.getApp().APP_NAME);

    return fileChooser;
  }

  public TopFrame getTopFrame() {
    return itsParentFrame;
  }

  /**
   * Also takes fresh graphics from the new frame for font measuring.
   */
  public void setParentFrame(TopFrame aFrame) {
    itsParentFrame = aFrame;
    itsG = itsParentFrame.getGraphics();
  }

  /**
   * Builds a Book with one printable per page, all using the shared page format, and prints only
   * if the user confirms the print dialog. Without a prior paginate the document is null, and the
   * exception is caught and printed like any other.
   */
  public void print(boolean isInteractive) {
    try {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      Book book = new Book();
      PFPrintableComponent pgPrint = null;
      for (int i = 0; i < itsPagesDocument.getTotalNo(); i++) {
        pgPrint = new PFPrintableComponent(itsPagesDocument.getPage(i), itsPageFormat);
        book.append(pgPrint, itsPageFormat);
      }
      printJob.setPageable(book);
      boolean isDoPrint = true;
      isDoPrint = printJob.printDialog();
      if (isDoPrint) {
        printJob.print();
      }
    }

    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setRptAdapter(IReportAdapter aReportAdapter) {
    itsRptAdapter = aReportAdapter;
  }

  /**
   * Splits str into lines for the comment area. A line is flushed once its measured width reaches
   * the page width minus 24, so it ends with the character that crossed that limit. A '\n' ends a
   * line and is dropped. An empty string yields one empty line.
   */
  public List getLines(Graphics g, String str, Font font) {
    double dblNoOfLines = 0;
    String strTemp = str;
    Rectangle2D boundingBox = g.getFontMetrics(font).getStringBounds(strTemp, g);

    double percentFilled = boundingBox.getWidth();

    if (percentFilled > itsMaxPageWidth) {
      dblNoOfLines = (percentFilled / itsMaxPageWidth);
    }
    String[] strArr = new String[ (int) (dblNoOfLines + 1)];

    int i = 0;
    int j = i;

    List strArr1 = new ArrayList();
    StringBuffer buff = new StringBuffer();

    try {
      while (j < strTemp.length()) {
        if (g.getFontMetrics(font).getStringBounds(buff.toString(), g).getWidth() <
            (itsMaxPageWidth - 24)) {
          if (strTemp.charAt(j) == '\n') {
            strArr1.add(buff.toString());
            j++;
            buff = new StringBuffer();
            continue;
          }
          buff.append(strTemp.charAt(j));
          j++;
        } else {
          strArr1.add(buff.toString());
          buff = new StringBuffer();
        }
      }
      strArr1.add(buff.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return strArr1;
  }

  /**
   * Returns false after a message for a blank name, a refused overwrite or a failure to create the
   * file. Otherwise any existing file is deleted and an empty one created in its place.
   */
  public boolean checkPath() {
    boolean isPathAccurate = true;
    String pathName = itsFileName.trim();

    if (pathName.trim().equals("")) {
      JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("EX_FILENAME_BLANK"),
                                    MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
      isPathAccurate = false;
      return isPathAccurate;
    }

    try {
      File objFile = new File(pathName);

      if (objFile.exists()) {
        String message = pathName + " " + MSGBundle.getValue("REPLACE_EXIST_FILE");
        String title = MSGBundle.getValue("CONFIRM_FILE_REPLACE");
        int valueSelected = JOptionPane.showConfirmDialog(itsParentFrame, message,
            title, JOptionPane.YES_NO_OPTION);

        if (valueSelected != JOptionPane.YES_OPTION) {
          isPathAccurate = false;
          return isPathAccurate;
        }
      }
      objFile.delete();
      objFile.createNewFile();
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(itsParentFrame,
                                    MSGBundle.getValue("EX_FILENAME_INVALID"),
                                    MSGBundle.getValue("EX_INVALID_PATH_FILE_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
      isPathAccurate = false;
    }
    return isPathAccurate;
  }

  public IReportAdapter getRptAdapter() {
    return itsRptAdapter;
  }

  /**
   * Paginates on a background thread with priority 3 while the progress dialog is shown; returns
   * false if the user interrupted it.
   */
  public boolean preparePages() {
    final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, 100);
    itsG = itsParentFrame.getGraphics();
    final ProgressDlg pGui = new ProgressDlg(itsParentFrame,aPrgBarModel,
    																				 "Preparing Pages ..............",true);
    Thread thread = new Thread() {
      public void run() {
        try {
          paginate(aPrgBarModel);
        }
        catch (Exception e1) {
          aPrgBarModel.setDone();
          JOptionPane.showMessageDialog(itsParentFrame,e1.getLocalizedMessage(),
                                        PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE);
          aPrgBarModel.setDone();
          e1.printStackTrace();
          return;
        }
        aPrgBarModel.setDone();
      }
    };
    thread.setPriority(3);
    thread.start();
    pGui.showDlg();
    if(aPrgBarModel.isIntrupted()){
    	return false;
    }
    return true;
  }

  /**
   * Validates the report against the JAXB schema, then writes it as indented XML to the chosen
   * file; any failure is shown in a dialog.
   */
  public void createXMLPrintFile() {
    try {
      JAXBContext jc = JAXBContext.newInstance("com.braderen.app.report");
      Marshaller m = jc.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));

      Validator v = jc.createValidator();
      AppReport rpt = ( (BDReportAdapter) itsRptAdapter).getAppReport();
      v.validate(rpt);

      m.marshal(rpt, new FileOutputStream(itsFileName));
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(itsParentFrame, e.getLocalizedMessage(),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
    }
  }

  public void setBDR(AppReport aPrintReport) {
    itsAppReport = aPrintReport;
  }

  /**
   * On a different format, sets it as the shared format and builds a new manager with the same
   * adapter, graphics, frame and report. That manager starts with its own empty document and HTML
   * buffer. It is paginated on this thread without a progress model and then given to the preview
   * dialog.
   */
  public void updatePageFormat(PageFormat aFormat, PrintPreviewDlg aPrevDlg) {
    if(!itsPageFormat.equals(aFormat)){
	    itsPageFormat = aFormat;
	    PrintManager objPrintManager = new PrintManager();
	    objPrintManager.setRptAdapter(this.itsRptAdapter);
	    objPrintManager.setGraphics(this.itsG);
	    objPrintManager.setPageFormat(this.getPageFormat());
	    objPrintManager.setParentFrame(this.itsParentFrame);
	    objPrintManager.setBDR(this.itsAppReport);
	    objPrintManager.paginate(null);
	    itsPreviewDlg = aPrevDlg;
	    itsPreviewDlg.setPrintManager(objPrintManager);
    }
  }

  /**
   * Opens an outer bordered table and a borderless table inside it, with the title spanning two
   * rows on the left and project name and accession stacked on the right. It ends with a row left
   * open.
   */
  private void writeData(String reportTitleStr, String ProjectNameStr, String accessionStr) {
    itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=1 CELLPADDING=1 CELLSPACING=1 >");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    itsHtmlFileContent.append(
        "<TABLE WIDTH=100% BORDER=0 CELLPADDING=1 CELLSPACING=1 >");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    itsHtmlFileContent.append("<TD ROWSPAN=2 <FONT SIZE=4 STYLE=\"font-size: 12pt\"><FONT FACE=Arial><B>" +
                              escapeHtml(reportTitleStr) + "</B></TD>");

    itsHtmlFileContent.append(
        "<TD <FONT SIZE=3 STYLE=\"font-size: 8pt\"><P ALIGN=RIGHT><FONT FACE=Arial>" + escapeHtml(ProjectNameStr) +
        "<BR><FONT FACE=Arial>" + escapeHtml(accessionStr) + "</FONT></FONT></TD>");
    itsHtmlFileContent.append("</TR>");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");
  }

  /**
   * Opens a bordered table whose first row is the shaded title cell, leaving the next row open.
   */
  private void writeData(String title) {
    itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=1 CELLPADDING=1 CELLSPACING=1 >");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    itsHtmlFileContent.append("<TD BGCOLOR=\"#ccccff\"<FONT SIZE=4 STYLE=\"font-size: 10pt\"><FONT FACE=Arial><B>" +
                              escapeHtml(title) + "</B></FONT></FONT></TD>");
    itsHtmlFileContent.append("</TR>");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");
  }

  /**
   * One cell holding the "Report Comments:" label, a blank line, then each escaped line ending in
   * a line break.
   */
  private void writeComment(List arr) {
    itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=1 CELLPADDING=1 CELLSPACING=1 >");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    StringBuffer tempCommentBuff = new StringBuffer();
    StringBuffer commentBuff = new StringBuffer();

    commentBuff.append("Report Comments:");
    commentBuff.append("<BR><BR>");

    for (int i = 0; i < arr.size(); i++) {
      tempCommentBuff.append(escapeHtml(arr.get(i).toString()));
      tempCommentBuff.append("<BR>");
    }
    commentBuff.append(tempCommentBuff);
    itsHtmlFileContent.append("<TD <FONT SIZE=4 STYLE=\"font-size: 8pt\"><FONT FACE=Arial>" +
        commentBuff + "</FONT></FONT></TD>");
    itsHtmlFileContent.append("</TR>");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");
  }

  /**
   * Writes two rows per group of oligos. The first holds cells with the start position, filler
   * text and end position, colored by type; the second holds a colored dash and the oligo string.
   * Cells are framed by dash cells.
   */
  private void writeSeqView(List oligoStringArr, List oligoTypeArr, List
                            startPosArr, List endPosArr) {

    String strTkn = "";

    itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=1 CELLPADDING=0 CELLSPACING=0 >");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    for (int i = 0; i < oligoTypeArr.size(); i++) {
      int startEndPosLen = ( (startPosArr.get(i)).toString().length()) +
          (endPosArr.get(i)).toString().length();
      int stringArrLen = (oligoStringArr.get(i)).toString().length();
      // Filler is the oligo string cut short by the digits of both positions, less one, and
      // written in white: a 20-character string at 12 to 31 has 4 digits and keeps 17 characters.
      strTkn = escapeHtml((oligoStringArr.get(i)).toString().substring(0, (stringArrLen - startEndPosLen + 1)));

      // When the page layout wrapped, only the first three oligos go in these rows. The fourth
      // and each later one get rows of their own below.
      if (itsNewRowToBeAddedInHtml) {
        if (i == 3) {
          break;
        }
      }

      itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=white><P ALIGN=CENTER>---</FONT></FONT></TD>");

      if (oligoTypeArr.get(i) == "SENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>" +
            (startPosArr.get(i)).toString() +
            "<FONT COLOR=white><FONT FACE=Arial>" +
            strTkn +
            "<FONT COLOR=blue><FONT FACE=Arial>" +(endPosArr.get(i)).toString() + "</FONT></FONT></TD>");
      } else if (oligoTypeArr.get(i) == "ANTISENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>" +
            (startPosArr.get(i)).toString() +
            "<FONT COLOR=white>" +
            strTkn +
            "<FONT COLOR=red><FONT FACE=Arial>" +(endPosArr.get(i)).toString() + "</FONT></FONT></TD>");
      } else if (oligoTypeArr.get(i) == "SENSE_PROBETYPE" || oligoTypeArr.get(i) == "ANTISENSE_PROBETYPE") {
        itsHtmlFileContent.append(
						"<TD STYLE=BORDER:none <FONT FACE=Arial SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>"+
						(startPosArr.get(i)).toString()+
						"<FONT COLOR=white><FONT FACE=Arial>" +
						strTkn + 
						"<FONT COLOR=green><FONT FACE=Arial>" 
						+(endPosArr.get(i)).toString()+"</FONT></FONT></TD>");
      }
    }
    itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=white><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
    itsHtmlFileContent.append("</TR>");

    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    // The second row pairs each oligo with a dash in its type's color, then its string.
    for (int i = 0; i < oligoTypeArr.size(); i++) {
      if (itsNewRowToBeAddedInHtml) {
        if (i == 3) {
          break;
        }
      }
      if (oligoTypeArr.get(i) == "SENSETYPE") {
        itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
      }
      if (oligoTypeArr.get(i) == "ANTISENSETYPE") {
        itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
      }
      else if(oligoTypeArr.get(i) == "SENSE_PROBETYPE" || oligoTypeArr.get(i) == "ANTISENSE_PROBETYPE") {
				itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
			}
      
      if (oligoTypeArr.get(i) == "SENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>" +
            escapeHtml((oligoStringArr.get(i)).toString()) + "</FONT></FONT></TD>");
      } else if (oligoTypeArr.get(i) == "ANTISENSETYPE") {
        itsHtmlFileContent.append(
            "<TD style=border:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>" +
            escapeHtml((oligoStringArr.get(i)).toString()) + "</FONT></FONT></TD>");
      }
      else if(oligoTypeArr.get(i) == "SENSE_PROBETYPE" || oligoTypeArr.get(i) == "ANTISENSE_PROBETYPE") {
				itsHtmlFileContent.append(
        		"<TD style=border:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>"+
						escapeHtml((oligoStringArr.get(i)).toString())+"</FONT></FONT></TD>"); 
			}
    }
    itsHtmlFileContent.append("<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
    itsHtmlFileContent.append("</TR>");

    // After a wrap, the fourth oligo and each later one get their own pair of rows built the same
    // way.
    for (int k = 3; itsNewRowToBeAddedInHtml && k < oligoTypeArr.size(); k++) {

      int startEndPosLen = ( (startPosArr.get(k)).toString().length()) +
          ( (endPosArr.get(k)).toString().length());
      int stringArrLen = (oligoStringArr.get(k)).toString().length();
      strTkn = escapeHtml((oligoStringArr.get(k)).toString().substring(0, (stringArrLen - startEndPosLen + 1)));


      itsHtmlFileContent.append("<TR VALIGN=TOP>");
      itsHtmlFileContent.append(
          "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=white><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");

      if (oligoTypeArr.get(k) == "SENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>" +
            (startPosArr.get(k)).toString() +
            "<FONT COLOR=white><FONT FACE=Arial>" +
            strTkn +
            "<FONT COLOR=blue><FONT FACE=Arial>" +
            (endPosArr.get(k)).toString() + "</FONT></FONT></TD>");
      } else if (oligoTypeArr.get(k) == "ANTISENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>" +
            (startPosArr.get(k)).toString() +
            "<FONT COLOR=white><FONT FACE=Arial>" +
            strTkn +
            "<FONT COLOR=red><FONT FACE=Arial>" +
            (endPosArr.get(k)).toString() + "</FONT></FONT></TD>");

      }
      else if(oligoTypeArr.get(k) == "SENSE_PROBETYPE" || oligoTypeArr.get(k) == "ANTISENSE_PROBETYPE") {
				itsHtmlFileContent.append(
        "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>" +
            (startPosArr.get(k)).toString() + 
            "<FONT COLOR=white><FONT FACE=Arial>"+ 
            strTkn+"<FONT COLOR=green><FONT FACE=Arial>"+
            (endPosArr.get(k)).toString()+"</FONT></FONT></TD>");       
			}
      itsHtmlFileContent.append(
          "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=white><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
      itsHtmlFileContent.append("</TR>");

      itsHtmlFileContent.append("<TR VALIGN=TOP>");

      if (oligoTypeArr.get(k) == "SENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
      }
      if (oligoTypeArr.get(k) == "ANTISENSETYPE") { 
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
      }
      else if(oligoTypeArr.get(k) == "SENSE_PROBETYPE" || oligoTypeArr.get(k) == "ANTISENSE_PROBETYPE") {        
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
    	}

      if (oligoTypeArr.get(k) == "SENSETYPE") {
        itsHtmlFileContent.append(
            "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=blue><P ALIGN=CENTER><FONT FACE=Arial>" +
            escapeHtml((oligoStringArr.get(k)).toString()) +
            "</FONT></FONT></TD>");
      } else if (oligoTypeArr.get(k) == "ANTISENSETYPE") {
        itsHtmlFileContent.append(
            "<TD style=border:none <FONT SIZE=3 STYLE=\"font-size: 8pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>" +
            escapeHtml((oligoStringArr.get(k)).toString()) + "</FONT></FONT></TD>");
      }
      else if(oligoTypeArr.get(k) == "SENSE_PROBETYPE" || oligoTypeArr.get(k) == "ANTISENSE_PROBETYPE") {
				itsHtmlFileContent.append(
        		"<TD style=border:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=green><P ALIGN=CENTER><FONT FACE=Arial>" +
            escapeHtml((oligoStringArr.get(k)).toString())+"</FONT></FONT></TD>");
			}
      itsHtmlFileContent.append(
          "<TD STYLE=BORDER:none <FONT SIZE=3 STYLE=\"font-size: 7pt\"><FONT COLOR=red><P ALIGN=CENTER><FONT FACE=Arial>---</FONT></FONT></TD>");
    }
  }

  /**
   * One row with the text on the left and, when a date is given, the date aligned right.
   */
  private void writeBoth(String footerText, String dateStr) {
    itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=0 CELLPADDING=1 CELLSPACING=1>");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");

    itsHtmlFileContent.append(
        "<TD <FONT SIZE=3 STYLE=\"font-size: 8pt\"><P ALIGN=LEFT><FONT FACE=Arial>" + escapeHtml(footerText) +
        "</FONT></FONT></TD>");
    if (dateStr != null) {
      itsHtmlFileContent.append(
          "<TD <FONT SIZE=3 STYLE=\"font-size: 8pt\"><P ALIGN=RIGHT><FONT FACE=Arial>" + escapeHtml(dateStr) +
          "</FONT></FONT></TD>");
    }
    itsHtmlFileContent.append("</TR>");
    itsHtmlFileContent.append("<TR VALIGN=TOP>");    
  }

  /**
   * In table mode each row becomes a TR and each cell a TD with the span from the matching entry
   * of itsTableColSpanList. So that list needs an entry for every row and a span for every cell.
   * Even positions are shaded gray and odd ones white, which shades headers and leaves values
   * white. Cell text is already escaped by paginate.
   */
  private void writeData(List rowCntnr, boolean isTable) {
    if (isTable) {
      int maxElements = 0;
      for (int i = 0; i < rowCntnr.size(); i++) {
        List arr = (List) rowCntnr.get(i);
        if (maxElements < arr.size()) {
          maxElements = arr.size();
        }
      }
      itsHtmlFileContent.append("<TABLE WIDTH=100% BORDER=1 CELLPADDING=1 CELLSPACING=1>");

      for (int i = 0; i < rowCntnr.size(); i++) {
        List strArr = (List) rowCntnr.get(i);
        List intArr = (List) itsTableColSpanList.get(i);
        itsHtmlFileContent.append("<TR VALIGN=CENTRE>");
        int len = strArr.size();

        for (int j = 0; j < len; j++) {
          int colSpan = ( (Integer) intArr.get(j)).intValue();
          String txt = (String) strArr.get(j);

            String bgColor = ( ( (j % 2) == 0) ?
                              "BGCOLOR= \"#c0c0c0\"" :
                              "BGCOLOR= \"#ffffff\"");
            itsHtmlFileContent.append(
                "<TD VALIGN=CENTER ALIGN=CENTER COLSPAN=" + colSpan + " " + bgColor +
            "<FONT SIZE=3 STYLE=\"font-size: 8pt\"" +">" +
            "<FONT FACE=Arial>" + txt + "</TD>");
        }
        itsHtmlFileContent.append("</TR>");
      }
      itsHtmlFileContent.append("</TABLE>");
    } else {
      // Otherwise the first element is written as one escaped paragraph.
      itsHtmlFileContent.append("<P>" + escapeHtml((String) rowCntnr.get(0)) + "</P>");
    }
  }

  private static String escapeHtml(String aText) {
    // String.valueOf turns null into "null". The five HTML-special characters become entities, so
    // "5'<3" becomes "5&#39;&lt;3".
    String text = String.valueOf(aText);
    StringBuffer buff = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buff.append("&amp;"); break;
        case '<': buff.append("&lt;"); break;
        case '>': buff.append("&gt;"); break;
        case '"': buff.append("&quot;"); break;
        case '\'': buff.append("&#39;"); break;
        default: buff.append(c);
      }
    }
    return buff.toString();
  }

  /**
   * Starts the HTML report content.
   */
  private void initReport() {

    itsHtmlFileContent.append("<HTML>");
    itsHtmlFileContent.append("<BODY>");
  }

  /**
   * Writes the whole HTML buffer in the platform's default charset, including every pagination
   * made on this manager; failures are shown in a dialog.
   */
  public void createHTMLPrintFile() {
    try {
      String str = itsHtmlFileContent.toString();
      byte b[] = str.getBytes();
      FileOutputStream outFile = new FileOutputStream(itsFileName);
      outFile.write(b);
      outFile.close();
    } catch (Exception sfnf) {
      JOptionPane.showMessageDialog(itsParentFrame, sfnf.getLocalizedMessage(),
                                    PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
      System.out.println("Source/Destination File Not Found");         
    }
  }
}
