/*
 * Shows a dialog that lists pairs of primers which can bind each other, one table row per pair,
 * kept in ascending order of maximum dG. Rows are added with either addRow overload and must exist
 * before showDlg, which sizes every row from the first row's sequence cell. Each addRow first
 * aligns the two strands with bondFormation, which fills the shared itsFirstLine, itsMidLine and
 * itsLastLine fields. otherBond then marks further complementary columns in the middle line. The
 * results go into MultiplexPanel cells that MultiplexRenderer draws as they are; the NASBA
 * overload also wraps the lines in coloured HTML and records the widest line for column and dialog
 * sizing.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class MultiplexResultDlg extends PAbstractDlg {

    /**
     * Starts with the empty PDefaultTableModel installed in initializeComponents; rows come only
     * from addRow, and each row holds four MultiplexPanel cells.
     */
    private JTable itsMultiplexResultTbl;
    /**
     * Replaced by fresh panels on every addRow call, so afterwards they point at the last row's
     * panels while the model keeps the earlier ones.
     */
    private MultiplexPanel itsAccNoPanel, itsTypePanel, itsPrimerSeqPanel, itsMaxDGPanel;
    /**
     * One renderer instance serves all four columns.
     */
    private MultiplexRenderer itsMultiplexRenderer = new MultiplexRenderer();
    private int itsMultiplexFor;
    /**
     * The three alignment lines are written by bondFormation and read by otherBond and addRow, so
     * they hold meaningful data only during a single addRow call.
     */
    private String itsFirstLine = "";
    private String itsMidLine = "";
    private String itsLastLine = "";
    private String itsHelpFile;
    /**
     * Starts as the sequence column label and is replaced in the NASBA overload by any longer
     * padded line; its length drives the sequence column width and the NASBA dialog width.
     */
    private String itsOligoColStr = MenuBundle.getValue("PRIMER_SEQ_LBL");
    /**
     * Set once the NASBA overload of addRow has run, which switches pack to its fixed NASBA size.
     */
    private boolean isNASBA = false;

    public MultiplexResultDlg(TopFrame parent, int multiplexFor, String helpFilePath, String title) {

        super(parent, title);

        itsMultiplexFor = multiplexFor;
        itsHelpFile = helpFilePath;
        initializeComponents();
        setLayout();
        // The wider of OK and Cancel gives its preferred size to the other two buttons so they
        // match. Cancel is used only for this sizing, since the button panel holds just OK and
        // Help.
        if (itsOkBtn.getPreferredSize().width > itsCancelBtn.getPreferredSize().width) {
            itsHelpBtn.setPreferredSize(itsOkBtn.getPreferredSize());
            itsCancelBtn.setPreferredSize(itsOkBtn.getPreferredSize());
        } else {
            itsHelpBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
            itsOkBtn.setPreferredSize(itsCancelBtn.getPreferredSize());
        }

    }

    @Override
    public void pack() {
        // super.pack computes the preferred size first. The dialog is then widened to 1.3 times
        // that width and set to 0.85 times the packed height; a 600 by 400 pack becomes 780 by
        // 340.
        super.pack();
        setModal(true);
        setResizable(true);


        setSize((int) (getPreferredSize().width * 1.3), (int) (getHeight() * 0.85));

        // NASBA results override that size with 11 pixels per character of the widest line and a
        // fixed height of 400, so a 70-character line gives 770 by 400.
        if (isNASBA) {
            setSize(itsOligoColStr.length() * 11, 400);
        }

        // Centring uses the final size, so it must come after both setSize calls.
        Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension ds = getSize();
        setLocation(ss.width / 2 - ds.width / 2, ss.height / 2 - ds.height / 2);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        itsAccNoPanel = new MultiplexPanel();
        itsMaxDGPanel = new MultiplexPanel();
        itsPrimerSeqPanel = new MultiplexPanel();
        itsTypePanel = new MultiplexPanel();
        // The 6 by 4 shape is discarded when setModel installs the empty model below. Cells refuse
        // editing so the panel values are never edited in place.
        itsMultiplexResultTbl = new JTable(6, 4) {

            @Override
            public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
            }
        };
        itsMultiplexResultTbl.setEnabled(false);
        Vector colHeads = new Vector();
        colHeads.add(new HeaderUnitModel(MenuBundle.getValue("ACCESSION_LBL")));
        colHeads.add(new HeaderUnitModel("Type"));
        colHeads.add(new HeaderUnitModel(MenuBundle.getValue("PRIMER_SEQ_LBL")));
        // The dG heading gets two strings from the bundle, the label and a unit text.
        colHeads.add(new HeaderUnitModel(MenuBundle.getValue("MAX_DG_LBL"), MenuBundle.getValue("KCAL_LBL1")));


        Vector data = new Vector();

        // Data starts empty, so the table has no rows until addRow runs.
        PDefaultTableModel model = new PDefaultTableModel(data, colHeads);

        itsMultiplexResultTbl.setModel(model);
        JTableHeader tableHeader = itsMultiplexResultTbl.getTableHeader();
        tableHeader.setReorderingAllowed(false);
        // Header height is fixed at 40 pixels; the width passed is whatever the header currently
        // reports.
        tableHeader.setPreferredSize(new Dimension(tableHeader.getWidth(), 40));

        // Must run after setModel because it reads the column heads back from the installed model.
        initTableHeaderRenderer(itsMultiplexResultTbl);

    }

    /**
     * For each model column, installs a new HeaderUnitRenderer and sets the header value and
     * identifier from the matching HeaderUnitModel. The casts require a PDefaultTableModel whose
     * column vector holds HeaderUnitModel objects.
     */
    public void initTableHeaderRenderer(JTable table) {
        HeaderUnitRenderer hur = null;
        HeaderUnitModel hu = null;
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            hur = new HeaderUnitRenderer();
            hur.setFontSize(GUIConstants.HEADER_FONT_SIZE);
            table.getColumnModel().getColumn(i).setHeaderRenderer(hur);
            hu = (HeaderUnitModel) ((PDefaultTableModel) table.getModel()).getColVector().get(i);
            table.getColumnModel().getColumn(i).setHeaderValue(hu);
            table.getColumnModel().getColumn(i).setIdentifier(hu.toString());
        }
    }

    protected void setLayout() {

        JScrollPane scrollPane = new JScrollPane(itsMultiplexResultTbl);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Commands are matched against the bundle's button labels. OK records OK_OPTION for the caller
     * and disposes the dialog.
     */
    protected void actions(ActionEvent ae) {
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
            itsOption = JOptionPane.OK_OPTION;
            dispose();
        }

        // Help opens a HelpDialog on the stored help path; any failure is printed and the result
        // dialog stays open.
        if (ae.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFile);
                itsHelpDialog.showHelp();
            } catch (Exception except) {
                except.printStackTrace();
            }
        }
    }

    private JPanel btnPanel() {
        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        bottomPanel.add(itsOkBtn);
        bottomPanel.add(itsHelpBtn);
        return bottomPanel;
    }

    /**
     * Adds one pair as a table row. The top strand is framed as 5' to 3' and the bottom as '5 to
     * '3, which bondFormation reverses so the two read against each other. forwardFlag and
     * reverseFlag choose blue or the antisense colour for the type and sequence lines, and dg
     * decides where the row is inserted.
     */
    public void addRow(String upperAccNo, String lowerAccNo,
            String upperType, String lowerType, String s1,
            String s2, boolean forwardFlag,
            boolean reverseFlag, float dg, String bondStr) {

        bondFormation("5' " + s1 + " 3'", "'5 " + s2 + " '3", bondStr,
                forwardFlag, reverseFlag);
        // otherBond reads the lines just set by bondFormation, so it must follow that call.
        itsMidLine = otherBond();

        // Each row needs its own panels because the table keeps references to the panels of
        // earlier rows.
        itsAccNoPanel = new MultiplexPanel();
        itsMaxDGPanel = new MultiplexPanel();
        itsPrimerSeqPanel = new MultiplexPanel();
        itsTypePanel = new MultiplexPanel();


        itsAccNoPanel.setUpperLabelText(upperAccNo);
        itsAccNoPanel.setLowerLabelText(lowerAccNo);
        itsTypePanel.setUpperLabelText(upperType, forwardFlag);
        itsTypePanel.setLowerLabelText(lowerType, reverseFlag);
        itsPrimerSeqPanel.setUpperLabelText(itsFirstLine, forwardFlag);
        itsPrimerSeqPanel.setMidLabelText(itsMidLine);
        itsPrimerSeqPanel.setLowerLabelText(itsLastLine, reverseFlag);

        // setDG puts the formatted value in the lower label and moves that label to the centre,
        // which is what lets getComponent(2) below find it in existing rows.
        itsMaxDGPanel.setDG(CommonUtils.formatFloat(dg));
        // Keeps rows in ascending dG order: the new row goes before the first existing row with a
        // larger dG, or at the end. With existing -8 and -3 and a new -5, the loop passes -8,
        // stops at -3 at index 1 and inserts there, giving -8, -5, -3. An equal value lands after
        // its equals.
        if (getMultiplexTable().getRowCount() != 0) {
            int count = 0;
            int rowcount = getMultiplexTable().getRowCount();
            for (int i = 0; i < rowcount; i++) {
                // Column 3 holds the dG panel. Component 2 is its lower label, because setDG
                // re-added that label after the upper, lower and middle ones.
                JPanel temppnl = (JPanel) getMultiplexTable().getModel().getValueAt(i, 3);
                JLabel templbl = (JLabel) temppnl.getComponent(2);

                DecimalFormat df = new DecimalFormat("#0.0#");
                float fl1 = 0.0f;

                try {
                    // If the label text cannot be parsed, the stack trace is printed and the row
                    // is compared as if its dG were 0.
                    fl1 = df.parse(templbl.getText()).floatValue();
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                if (dg < fl1) {
                    Object[] obj = new Object[4];
                    obj[0] = itsAccNoPanel;
                    obj[1] = itsTypePanel;
                    obj[2] = itsPrimerSeqPanel;
                    obj[3] = itsMaxDGPanel;
                    ((DefaultTableModel) getMultiplexTable().getModel()).insertRow(i, obj);
                    count = 1;
                    break;
                }
            }
            if (count == 0) {
                Object[] obj = new Object[4];
                obj[0] = itsAccNoPanel;
                obj[1] = itsTypePanel;
                obj[2] = itsPrimerSeqPanel;
                obj[3] = itsMaxDGPanel;
                ((DefaultTableModel) getMultiplexTable().getModel()).addRow(obj);
            }
        } else {
            Object[] obj = new Object[4];
            obj[0] = itsAccNoPanel;
            obj[1] = itsTypePanel;
            obj[2] = itsPrimerSeqPanel;
            obj[3] = itsMaxDGPanel;
            ((DefaultTableModel) getMultiplexTable().getModel()).addRow(obj);
        }

        // Renderers are set again for every column on each call.
        final TableColumnModel tableModel = itsMultiplexResultTbl.getColumnModel();

        tableModel.getColumn(0).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(1).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(2).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(3).setCellRenderer(itsMultiplexRenderer);

    }

    /**
     * NASBA variant. str1 and str2 are put before s1 when nasbaFlag is set and forwardFlag is off,
     * and str3 and str4 before s2 whenever reverseFlag is off, so the alignment covers those
     * segments. The lines that were extended are then rebuilt as HTML so each segment gets its own
     * colour.
     */
    public void addRow(String upperAccNo, String lowerAccNo,
            String upperType, String lowerType, String s1,
            String s2, boolean forwardFlag,
            boolean reverseFlag, float dg, String bondStr,
            String str1, String str2, String str3, String str4, boolean nasbaFlag) {

        String tempFirst = "5' ";
        String tempLast = " 3'";
        String tempS1 = s1;
        String tempS2 = s2;

        if (nasbaFlag && !forwardFlag) {
            tempS1 = str1 + str2 + s1;
        }


        // Unlike the top strand, this extension does not check nasbaFlag.
        if (!reverseFlag) {
            tempS2 = str3 + str4 + s2;
        }

        bondFormation(tempFirst + tempS1 + tempLast, "'5 " + tempS2 + " '3", bondStr,
                forwardFlag, reverseFlag);
        itsMidLine = otherBond();

        itsAccNoPanel = new MultiplexPanel();
        itsMaxDGPanel = new MultiplexPanel();
        itsPrimerSeqPanel = new MultiplexPanel();
        itsTypePanel = new MultiplexPanel();


        itsAccNoPanel.setUpperLabelText(upperAccNo);
        itsAccNoPanel.setLowerLabelText(lowerAccNo);
        itsTypePanel.setUpperLabelText(upperType, forwardFlag);
        itsTypePanel.setLowerLabelText(lowerType, reverseFlag);

        String firstLineStr = itsFirstLine;
        String lastLineStr = itsLastLine;
        // Rebuilds the top line as HTML in this order: padding and the 5' end, a non-breaking
        // space, str1 in green italics, str2 in black, s1 in the antisense colour, and the last
        // three characters, which form the 3' end.
        if (nasbaFlag && !forwardFlag) {

            // Each segment is found with indexOf in the aligned line, so its first occurrence is
            // used.
            String htmlStr = "<HTML>" + itsFirstLine.substring(0, itsFirstLine.indexOf("5'") + 2) + "&nbsp;" + "<FONT Color = green <I>" + itsFirstLine.substring(itsFirstLine.indexOf(str1), itsFirstLine.indexOf(str1) + str1.length()) + "</I></FONT>" + "<FONT Color = black >" + str2 + "</FONT>" + "<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" + itsFirstLine.substring(itsFirstLine.indexOf(s1), itsFirstLine.indexOf(s1) + s1.length()) + "</FONT>" + itsFirstLine.substring(itsFirstLine.length() - 3, itsFirstLine.length()) + "</HTML>";


            // HTML collapses runs of spaces, so the alignment padding before the 5' is counted and
            // the same number of &nbsp; entities is inserted. With two padding spaces, spaceStr
            // has length two and two &nbsp; go in just after the first character following the
            // opening tag.
            String spaceStr = htmlStr.substring(htmlStr.indexOf(">") + 1, htmlStr.indexOf("5"));
            StringBuffer sf = new StringBuffer();
            for (int i = 0; i < spaceStr.length(); i++) {
                sf.append("&nbsp;");
            }


            StringBuffer sb = new StringBuffer(htmlStr);
            sb.insert(htmlStr.indexOf(">") + 2, sf.toString());
            firstLineStr = sb.toString();

            // Keeps the longest plain padded line for setColumnSize and pack.
            if (itsOligoColStr.length() < itsFirstLine.length()) {
                itsOligoColStr = itsFirstLine;
            }

        }

        // Bottom line as HTML: its 3' end, a non-breaking space, reversed s2 in the antisense
        // colour, reversed str4 in black, reversed str3 in green italics, then the 5' end. The
        // segments are reversed because bondFormation reversed the whole bottom strand.
        if (!reverseFlag) {

            String htmlStr = "<HTML>" + itsLastLine.substring(0, itsLastLine.indexOf("3'") + 2) + "&nbsp;" + "<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" + itsLastLine.substring(itsLastLine.indexOf(reverse(s2)), itsLastLine.indexOf(reverse(s2)) + s2.length()) + "</FONT>" + "<FONT Color = black >" + reverse(str4) + "</FONT>" + "<FONT Color = green <I>" + itsLastLine.substring(itsLastLine.indexOf(reverse(str3)), itsLastLine.indexOf(reverse(str3)) + str3.length()) + "</I></FONT>" + itsLastLine.substring(itsLastLine.length() - 3, itsLastLine.length()) + "</HTML>";

            // Same padding conversion as the top line, counting the characters up to the first 3
            // in the markup.
            String spaceStr = htmlStr.substring(htmlStr.indexOf(">") + 1, htmlStr.indexOf("3"));
            StringBuffer sf = new StringBuffer();
            for (int i = 0; i < spaceStr.length(); i++) {
                sf.append("&nbsp;");
            }

            StringBuffer sb = new StringBuffer(htmlStr);



            sb.insert(htmlStr.indexOf(">") + 2, sf.toString());
            lastLineStr = sb.toString();

            if (itsOligoColStr.length() < itsLastLine.length()) {
                itsOligoColStr = itsLastLine;
            }

        }

        // Shows the HTML line where a branch above rebuilt it, otherwise the plain aligned line.
        itsPrimerSeqPanel.setUpperLabelText(firstLineStr, forwardFlag);
        itsPrimerSeqPanel.setMidLabelText(itsMidLine);
        itsPrimerSeqPanel.setLowerLabelText(lastLineStr, reverseFlag);


        itsMaxDGPanel.setDG(CommonUtils.formatFloat(dg));
        // Same ascending-dG insertion as the other overload.
        if (getMultiplexTable().getRowCount() != 0) {
            int count = 0;
            int rowcount = getMultiplexTable().getRowCount();
            for (int i = 0; i < rowcount; i++) {
                JPanel temppnl = (JPanel) getMultiplexTable().getModel().getValueAt(i, 3);

                JLabel templbl = (JLabel) temppnl.getComponent(2);

                DecimalFormat df = new DecimalFormat("#0.0#");
                float fl1 = 0.0f;

                try {
                    fl1 = df.parse(templbl.getText()).floatValue();
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                if (dg < fl1) {
                    Object[] obj = new Object[4];
                    obj[0] = itsAccNoPanel;
                    obj[1] = itsTypePanel;
                    obj[2] = itsPrimerSeqPanel;
                    obj[3] = itsMaxDGPanel;
                    ((DefaultTableModel) getMultiplexTable().getModel()).insertRow(i, obj);
                    count = 1;
                    break;
                }
            }
            if (count == 0) {
                Object[] obj = new Object[4];
                obj[0] = itsAccNoPanel;
                obj[1] = itsTypePanel;
                obj[2] = itsPrimerSeqPanel;
                obj[3] = itsMaxDGPanel;
                ((DefaultTableModel) getMultiplexTable().getModel()).addRow(obj);
            }
        } else {
            Object[] obj = new Object[4];
            obj[0] = itsAccNoPanel;
            obj[1] = itsTypePanel;
            obj[2] = itsPrimerSeqPanel;
            obj[3] = itsMaxDGPanel;
            ((DefaultTableModel) getMultiplexTable().getModel()).addRow(obj);
        }

        final TableColumnModel tableModel = itsMultiplexResultTbl.getColumnModel();

        tableModel.getColumn(0).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(1).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(2).setCellRenderer(itsMultiplexRenderer);
        tableModel.getColumn(3).setCellRenderer(itsMultiplexRenderer);



        // Makes pack use the width derived from itsOligoColStr.
        isNASBA = true;

    }

    public JTable getMultiplexTable() {
        return itsMultiplexResultTbl;
    }

    /**
     * Aligns the strands so a bonding stretch lines up in columns. top is searched for bondSeq,
     * and the reversed bottom for its complement, ignoring case; the line whose match comes
     * earlier is padded by the difference. For top 5' ACGT 3' and bondSeq GT (index 5), bottom '5
     * GGAC '3 reverses to 3' CAGG 5' with CA at index 3. The bottom gets two spaces and the middle
     * line becomes five spaces and two bars. If either search fails, all three lines stay empty.
     */
    public void bondFormation(String top, String bottom, String bondSeq,
            boolean fwdFlag, boolean revFlag) {
        itsFirstLine = "";
        itsMidLine = "";
        itsLastLine = "";
        int first = -1;
        int last = -1;
        String revBottom = "";
        // Reversing '5 ... '3 gives 3' ... 5', running opposite to the top strand so it can sit
        // beneath it.
        revBottom = reverse(bottom);
        String spaceStr = "                                                                                                                                                                                                    ";
        first = top.indexOf(bondSeq);
        last = getIndexOfBondStr(revBottom, bondSeq);


        if ((first >= last) && (first > -1) && (last > -1)) {
            itsFirstLine = top;
            itsMidLine = spaceStr.substring(0, first);
            for (int j = 0; j < bondSeq.length(); j++) {
                itsMidLine = itsMidLine + "|";
            }
            itsLastLine = spaceStr.substring(0, first - last) + revBottom;

        }

        if ((first < last) && (first > -1) && (last > -1)) {
            itsFirstLine = spaceStr.substring(0, last - first) + top;
            itsMidLine = spaceStr.substring(0, last);
            for (int j = 0; j < bondSeq.length(); j++) {
                itsMidLine = itsMidLine + "|";
            }
            itsLastLine = revBottom;
        }
    }

    private String reverse(String seq) {
        StringBuffer revSeq = new StringBuffer(seq);
        revSeq.reverse();
        return revSeq.toString();
    }

    /**
     * Swaps A with T and C with G, keeping case. Any other character, including N and spaces, is
     * left as it is.
     */
    private String complement(String seq) {
        StringBuffer comSeq = new StringBuffer(seq);
        for (int i = 0; i < comSeq.length(); i++) {
            switch (comSeq.charAt(i)) {
                case 'A':
                    comSeq.setCharAt(i, 'T');
                    break;
                case 'T':
                    comSeq.setCharAt(i, 'A');
                    break;
                case 'C':
                    comSeq.setCharAt(i, 'G');
                    break;
                case 'G':
                    comSeq.setCharAt(i, 'C');
                    break;
                case 'a':
                    comSeq.setCharAt(i, 't');
                    break;
                case 't':
                    comSeq.setCharAt(i, 'a');
                    break;
                case 'c':
                    comSeq.setCharAt(i, 'g');
                    break;
                case 'g':
                    comSeq.setCharAt(i, 'c');
                    break;
                default:
                // do nothing
            }
        }
        return comSeq.toString();
    }

    private String reverseComp(String seq) {
        return complement(reverse(seq));
    }

    /**
     * Each cell already stores a MultiplexPanel, so the renderer returns that panel and ignores
     * selection and focus. A cell value that is not a JPanel fails the cast.
     */
    private class MultiplexRenderer implements TableCellRenderer {

        public java.awt.Component getTableCellRendererComponent(final JTable print,
                final java.lang.Object obj, boolean isSelected,
                boolean hasFocus,
                final int row, final int col) {
            return (JPanel) print.getValueAt(row, col);
        }
    }

    /**
     * Completes the middle line. It is padded with spaces to the shorter outer line, then a broken
     * bar goes in each column where the top character matches the complement of the bottom one,
     * ignoring case, and no | is already there. With top AT, bottom TA and an empty middle line,
     * both columns get a broken bar.
     */
    private String otherBond() {
        String spaceStr = "                                                                                                                                                                                                ";
        StringBuffer sf = new StringBuffer(itsMidLine);
        sf.append(spaceStr.substring(0, Math.min(itsFirstLine.length(), itsLastLine.length()) - itsMidLine.length()));
        for (int i = 0; i < Math.min(itsFirstLine.length(), itsLastLine.length());
                i++) {
            if (compareCharIgnoreCase(itsFirstLine.charAt(i),
                    complement(itsLastLine.charAt(i))) && (sf.charAt(i) != '|')) {
                sf.setCharAt(i, '\u00A6');
            }
        }

        return sf.toString();
    }

    /**
     * Returns where the complement of target occurs in source, ignoring case, or -1. The string
     * complement keeps non-ACGT characters, so those must match literally.
     */
    private int getIndexOfBondStr(String source, String target) {
        String trgtTmp = complement(target).toUpperCase();
        String srcTmp = source.toUpperCase();
        return srcTmp.indexOf(trgtTmp);
    }

    private boolean compareCharIgnoreCase(char a, char b) {

        if (Character.toLowerCase(a) == Character.toLowerCase(b)) {
            return true;
        }

        return false;
    }

    /**
     * Used by otherBond. Because spaces and end marks in the bottom line become N here, only an N
     * or n above them can count as a match.
     */
    private char complement(char ch) {
        if (ch == 'A') {
            return 'T';
        }
        if (ch == 'T') {
            return 'A';
        }
        if (ch == 'C') {
            return 'G';
        }
        if (ch == 'G') {
            return 'C';
        }
        if (ch == 'a') {
            return 't';
        }
        if (ch == 't') {
            return 'a';
        }
        if (ch == 'c') {
            return 'g';
        }
        if (ch == 'g') {
            return 'c';
        }
        if (ch == 'N') {
            return 'N';
        }

        // any other letter is treated as N
        return 'N';
    }

    /**
     * Sets preferred widths: the accession and dG columns get 1.2 times their heading width, and
     * the type column its text width plus 120 pixels. The sequence column gets three times the
     * width of itsOligoColStr, so a longer NASBA line widens it.
     */
    private void setColumnSize() {

        TableColumnModel colModel = itsMultiplexResultTbl.getColumnModel();
        FontMetrics fmt = itsMultiplexResultTbl.getFontMetrics(itsMultiplexResultTbl.getFont());
        int count = 0;
        String max = null;
        int temp1 = 0;
        int temp2 = 2;

        int[] columnSize = new int[colModel.getColumnCount()];
        columnSize[0] = (int) (fmt.stringWidth(MenuBundle.getValue("ACCESSION_LBL")) * 1.2);
        columnSize[1] = fmt.stringWidth("Type") + 120;
        columnSize[2] = fmt.stringWidth(itsOligoColStr) * 3;
        columnSize[3] = (int) (fmt.stringWidth(MenuBundle.getValue("MAX_DG_LBL")) * 1.2);

        for (int i = 0; i < colModel.getColumnCount(); i++) {
            colModel.getColumn(i).setPreferredWidth(columnSize[i]);
        }
    }

    @Override
    protected Component getIntiatorComponent() {
        return null;
    }

    /**
     * Requires at least one row, since row 0's sequence panel sets the height of every row. Sizing
     * must come before pack, which reads the preferred size.
     */
    @Override
    public int showDlg() {
        MultiplexPanel mp = (MultiplexPanel) itsMultiplexResultTbl.getModel().getValueAt(0, 2);
        Dimension dm = mp.getPreferredSize();
        itsMultiplexResultTbl.setRowHeight((int) dm.getHeight());
        setColumnSize();
        pack();

        return super.showDlg();
    }

    /**
     * Three labels, upper in the north, lower in the south and middle in the centre; table cells
     * display these panels directly.
     */
    private class MultiplexPanel extends JPanel {

        private JLabel itsUpperLbl;
        private JLabel itsLowerLbl;
        private JLabel itsMidLbl;

        public MultiplexPanel() {
            itsUpperLbl = new JLabel();
            itsLowerLbl = new JLabel();
            itsMidLbl = new JLabel();

            setLayout(new BorderLayout());
            add(itsUpperLbl, BorderLayout.NORTH);
            add(itsLowerLbl, BorderLayout.SOUTH);
            add(itsMidLbl, BorderLayout.CENTER);

            setBackground(Color.white);
        }

        /**
         * The flagged setters also set a plain 14-point font and colour the text blue when the
         * flag is set, otherwise the antisense colour. The unflagged setters keep the label's
         * current font and colour.
         */
        public void setLowerLabelText(String text, boolean senseFlag) {
            itsLowerLbl.setText(text);
            itsLowerLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
            if (senseFlag) {
                itsLowerLbl.setForeground(Color.blue);
            } else {
                itsLowerLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            }
        }

        public void setLowerLabelText(String text) {
            itsLowerLbl.setText(text);
        }

        public void setUpperLabelText(String text, boolean senseFlag) {
            itsUpperLbl.setText(text);
            itsUpperLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
            if (senseFlag) {
                itsUpperLbl.setForeground(Color.blue);
            } else {
                itsUpperLbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
            }
        }

        public void setMidLabelText(String text) {
            itsMidLbl.setText(text);
            itsMidLbl.setFont(new Font(CommonUtils.fontName, Font.PLAIN, 14));
        }

        public void setUpperLabelText(String text) {
            itsUpperLbl.setText(text);
        }

        /**
         * Re-adding the lower label moves it to the end of the child list and puts it in the
         * centre slot in place of the middle label; addRow relies on this when it reads component
         * 2.
         */
        public void setDG(String text) {
            itsLowerLbl.setText(text);
            add(itsLowerLbl, BorderLayout.CENTER);
        }
    }
}
