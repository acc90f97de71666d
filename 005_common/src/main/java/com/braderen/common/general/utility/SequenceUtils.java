/*
 * Static helpers for a sequence-handling Swing application. They clean, complement and reverse DNA
 * strings made of A, C, G, T and N, and convert bases to and from numeric codes. They also format
 * and parse numbers through shared format objects, read selection state from lists of
 * SelectedSeqInfo, and do small UI and file jobs such as clipboard copy, mnemonics and writing
 * text to disk. buildColoredHtml and extractHtmlText work as a pair: the second strips the markup
 * the first produces and joins the two text parts back together. State shared across calls lives
 * in the public static fields, including removedNames, which extractCommon rewrites on every call.
 */
package com.braderen.common.general.utility;

import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.RepeatRegion;
import com.braderen.oligoproject.QueryBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

public class SequenceUtils {
    public static String fontName = "Courier New";
    public static String removedNames = "";
    /**
     * Keeps at least one integer digit and one to five fraction digits, so 2 formats as "2.0" and
     * 0.1234567 as "0.12346".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.0####");
    /**
     * Uses the JVM default locale, so grouping and decimal symbols in formatInt, formatValue and
     * parseFloat follow that locale.
     */
    public static NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Read once, when the class is first loaded.
     */
    public static String blastQueryAddress = QueryBundle.getValue(
        "BLAST_QUERY_ADDRESS");
    /**
     * Indexed by getStrandName; the order of these four entries is what that method relies on.
     */
    public static final String[] strandTypes = {
        "Sense", "Anti-sense", "Wild", "Mutant"
    };
    /**
     * These colours feed buildColoredHtml, where whiteColor is the one value that switches the
     * text colour to navyColor.
     */
    public static final String blueColor = "#0000ff";
    public static final String maroonColor = "#960033";
    public static final String whiteColor = "#FFFFFF";
    public static final String navyColor = "#0A246A";

    public SequenceUtils() {
    }

    public static void main(String[] args) {
    }

    public static String sanitizeSequence(String text) {
        StringBuffer sb = null;
        int length = 0;
        sb = new StringBuffer(text);
        length = sb.length();
        String codeTypes = new String("ACTGN");

        // Each replacement swaps one character for one, so the length stays fixed and the
        // precomputed loop bound stays correct. Lowercase input such as "acg" becomes "NNN".
        for (int ii = 0; ii < length; ii++) {
            // if not in acceptable codes change it to N
            if (codeTypes.indexOf(sb.charAt(ii)) < 0) {
                sb.replace(ii, ii + 1, "N");
            }
        }

        return sb.toString();
    }

    /**
     * Removes from selectedSeqs, in place, every element that rmSeqNames contains, and returns the
     * same list. Each removed element is cast to String, so a non-String match throws
     * ClassCastException.
     */
    public static List extractCommon(List rmSeqNames, List selectedSeqs) {
        removedNames = "";
        Iterator seqInfo = selectedSeqs.iterator();

        while (seqInfo.hasNext()) {
            Object s = seqInfo.next();
            if (rmSeqNames.contains(s)) {
                removedNames += (String) s + ", ";
                seqInfo.remove();
            }
        }


        // Cuts at the last comma to drop the trailing ", ", turning "a, b, " into "a, b"; with
        // nothing removed, the value stays "".
        if (removedNames.lastIndexOf(",") != -1)
            removedNames = removedNames.substring(0,
                removedNames.lastIndexOf(","));

        return selectedSeqs;
    }


    public static Set collectHomologyRegions(List hseqs) {
        int nHom = hseqs.size();
        // A TreeSet merges duplicate regions across sequences and keeps them in natural order, so
        // the region elements must be mutually comparable.
        TreeSet regSet = new TreeSet();
        for (int ii = 0; ii < nHom; ii++) {
            regSet.addAll(((CHomologySeq) hseqs.get(ii)).getRegionsSet());
        }
        return regSet;
    }

    public static Set collectRepeatRegions(List rmPositions) {
        int nReg = rmPositions.size();
        // Same merge as collectHomologyRegions, built from each RepeatRegion's regions.
        TreeSet regSet = new TreeSet();
        for (int ii = 0; ii < nReg; ii++) {
            regSet.addAll(((RepeatRegion) rmPositions.get(ii)).getRegionSet());
        }
        return regSet;
    }

    public static String formatFloat(float x) {
        return decimalFormat.format(x);
    }

    public static String formatDouble(double x) {
        return decimalFormat.format(x);
    }

    public static String formatValue(Object val) {
        String lResult = "";
        // Numbers go through the locale-aware numberFormat and everything else through toString,
        // so a null val throws NullPointerException.
        if (val instanceof Number) {
            lResult = numberFormat.format(val);
        } else
            lResult = val.toString();
        return lResult;
    }

    public static void writeToFile(String text, String filePath) throws
        IOException {
        File fsFile = new File(filePath);
        // Missing parent folders are created first; a bare file name has no parent and is written
        // to the working directory.
        if (fsFile.getParentFile() != null && !fsFile.getParentFile().exists())
            fsFile.getParentFile().mkdirs();

        // FileWriter replaces any existing file and writes in the platform default charset.
        BufferedWriter writer = new BufferedWriter(new FileWriter(fsFile));
        writer.write(text);
        writer.close();
    }

    public static void copyToClipboard(String text) {
        // A null text is ignored and leaves the clipboard unchanged.
        if (text != null) {
            StringSelection stringSelection = new StringSelection(text);
            Clipboard clipboard = Toolkit.getDefaultToolkit().
                getSystemClipboard();
            // The StringSelection serves as both the contents and their owner.
            clipboard.setContents(stringSelection, stringSelection);
        }
    }

    public static String formatInt(int x) {
        return numberFormat.format(x);
    }

    public static float parseFloat(String x) {
        float lRetVal = 0.0f;
        try {
            // Parsing stops at the first character it cannot use, so "12abc" gives 12. Text with
            // no leading number, or null, is caught and yields 0.0, which cannot be told apart
            // from a real zero.
            lRetVal = numberFormat.parse(x).floatValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lRetVal;
    }

    /**
     * Only uppercase A, C, G and T are swapped; lowercase letters and any other character become
     * 'N'.
     */
    public static char complementBase(char base) {
        if (base == 'A') {
            base = 'T';
        } else if (base == 'T') {
            base = 'A';
        } else if (base == 'C') {
            base = 'G';
        } else if (base == 'G') {
            base = 'C';
        } else if (base == 'N') {
            base = 'N';
        } else {
            base = 'N';
        }
        return base;
    }

    public static String reverseComplement(String sequence) {
        StringBuffer tBuf = new StringBuffer(sequence);
        tBuf.reverse(); //reverse the sequence
        char tBase;

        // get the reverse complement
        for (int ii = 0; ii < tBuf.length(); ii++) {
            tBase = tBuf.charAt(ii);
            // Characters other than uppercase A, C, G and T are kept as they are, unlike
            // complementBase. For example, "ACGN" reverses to "NGCA" and comes out as "NCGT".
            switch (tBase) {
            case 'T':
                tBuf.setCharAt(ii, 'A');
                break;
            case 'A':
                tBuf.setCharAt(ii, 'T');
                break;
            case 'C':
                tBuf.setCharAt(ii, 'G');
                break;
            case 'G':
                tBuf.setCharAt(ii, 'C');
                break;
            }
        }
        return tBuf.toString();
    }

    public static String reverse(String sequence) {
        StringBuffer tBuf = new StringBuffer(sequence);
        tBuf.reverse(); //reverse

        return tBuf.toString();
    }

    public static String complement(String sequence) {
        StringBuffer tBuf = new StringBuffer(sequence);
        char tBase;

        // get the complement
        for (int ii = 0; ii < tBuf.length(); ii++) {
            tBase = tBuf.charAt(ii);
            // Same swap as reverseComplement without reversing, so "ACGN" gives "TGCN".
            switch (tBase) {
            case 'T':
                tBuf.setCharAt(ii, 'A');
                break;
            case 'A':
                tBuf.setCharAt(ii, 'T');
                break;
            case 'C':
                tBuf.setCharAt(ii, 'G');
                break;
            case 'G':
                tBuf.setCharAt(ii, 'C');
                break;
            }
        }
        return tBuf.toString();
    }

    public static int getSelectionState(List seqInfoList) {
        int selectedIndex = 0;
        int notSelectedIndex = 0;
        for (int i = 0; i < seqInfoList.size(); i++) {
            if (((SelectedSeqInfo) seqInfoList.get(i)).getSnpStatus().equals(
                "Selected"))
                selectedIndex++;
            else
                notSelectedIndex++;
        }

        int result = 0;

        // Gives 0 when nothing is "Selected", which includes an empty list, 1 when every entry is
        // selected, and 2 for a mix.
        if (notSelectedIndex == seqInfoList.size())
            result = 0;
        else if (selectedIndex == seqInfoList.size())
            result = 1;
        else
            result = 2;
        return result;
    }

    public String getOutOfRangeAccNos(List selectedGIs) {
        // Throws NumberFormatException if the MAX_LENGTH_RANGE bundle value is not an integer.
        int maxLength = Integer.parseInt(GeneralBundle.getRBInstance().
                                         getString("MAX_LENGTH_RANGE"));
        List outOfRangeGIs = new ArrayList();
        String outOfRangeAccNos = "";

        int i = 0;
        for (Iterator acc = selectedGIs.iterator(); acc.hasNext(); ) {
            SelectedSeqInfo ssi = (SelectedSeqInfo) acc.next();
            // Strictly greater, so a sequence exactly at the maximum length is not reported.
            if (ssi.getSeqLength() > maxLength) {
                outOfRangeGIs.add(ssi.getAccNo());
            }
        }

        if (!outOfRangeGIs.isEmpty()) {
            // Gives the list's bracketed form, such as "[X1, X2]"; with no matches the result is
            // "".
            outOfRangeAccNos = outOfRangeGIs.toString();
        }

        return outOfRangeAccNos;
    }

    /**
     * Below 50 maps to POOR, from 50 up to below 75 to GOOD, and 75 or more to BEST.
     */
    public static String getSearchStatus(float per) {
        // Starting at BEST means NaN also ends as BEST, since both comparisons are false for it.
        String status = IAppParameters.SEARCH_STATUS[IAppParameters.BEST];
        if (per < 50)
            status = IAppParameters.SEARCH_STATUS[IAppParameters.POOR];
        else if (per < 75)
            status = IAppParameters.SEARCH_STATUS[IAppParameters.GOOD];

        return status;
    }

    public static boolean isSelected(SelectedSeqInfo ssi) {
        boolean selected = false;
        // Exact, case-sensitive match against "Selected", the same test used by getSelectionState
        // and countSelected.
        if (ssi.getSnpStatus().equals("Selected")) {
            selected = true;
        }
        return selected;
    }

    public static int getScreenFraction(double p, boolean shouldHalve) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // A true flag scales the screen height and false the width, with the fraction truncated: p
        // 0.5 on a height of 1080 gives 540.
        if (shouldHalve)
            return (int) (p * screenSize.height);
        else
            return (int) (p * screenSize.width);
    }

    public static String getStrandName(int homologyType) {
        String name = "";
        // Codes 4 and 5 reuse "Wild" and "Mutant"; any code outside 0 to 5 returns "".
        switch (homologyType) {
        case 0:
            name = strandTypes[0];
            break;
        case 1:
            name = strandTypes[1];
            break;
        case 2:
            name = strandTypes[2];
            break;
        case 3:
            name = strandTypes[3];
            break;
        case 4:
            name = strandTypes[2];
            break;
        case 5:
            name = strandTypes[3];
            break;
        }
        return name;
    }

    public static void assignDialogMnemonics(JDialog dialog) {
        // first level things in root pane content pane
        int n = dialog.getContentPane().getComponentCount();
        for (int ii = 0; ii < n; ii++) {
            // Each top-level child is cast to JComponent, so any other component type in the
            // content pane throws ClassCastException.
            assignMnemonics((JComponent) dialog.getContentPane()
                            .getComponent(ii));
        }
    }

    public static void assignMnemonics(JComponent c) {
        Component[] childen = c.getComponents();
        for (int ii = 0; ii < childen.length; ii++) {
            // Every JLabel and AbstractButton at any depth gets the same key code, 150. The
            // recursion below also descends into the labels and buttons themselves.
            if (childen[ii] instanceof JLabel) {
                ( (JLabel) childen[ii]).setDisplayedMnemonic(150);
            } else if (childen[ii] instanceof AbstractButton) {
                ( (AbstractButton) childen[ii]).setMnemonic(150);
            }
            if (childen[ii] instanceof JComponent)
                assignMnemonics( (JComponent) childen[ii]);
        }
    }

    /**
     * The search restarts just after the inserted replacement, so the replacement is not
     * scanned again; an empty searchFor can loop forever.
     */
    public static String replaceAllOf(String source, String searchFor,
                                      String replaceWith) {
        int sfLen = searchFor.length();
        StringBuffer working = new StringBuffer(source);
        int start = 0;
        do {
            start = working.toString().indexOf(searchFor, start);
            if (start != -1) {
                working.replace(start, start + sfLen, replaceWith);
                // Example: replacing "a" with "aa" in "aa" finds index 0, then index 2, and stops
                // with "aaaa".
                start += replaceWith.length();
            }
        }
        while (start != -1);
        return working.toString();
    }

    public static String toParenthesizedList(List list) {
        // An empty list gets -1 added, which changes the caller's list and yields "(-1)" rather
        // than "()".
        if (list.isEmpty())
            list.add( (new Integer( -1)));
        String oldStyleList = list.toString();
        // Every bracket is replaced, including any inside an element's own toString, so [1, 2]
        // becomes "(1, 2)".
        oldStyleList = oldStyleList.replace('[', '(');
        oldStyleList = oldStyleList.replace(']', ')');
        return oldStyleList;
    }

    public static boolean allSelectedRowsValid(JTable table, int columnIndex) {
        boolean allValid = true;
        int[] selectedRows = table.getSelectedRows();
        for (int ii = 0; ii < selectedRows.length; ii++) {
            // Each value is cast to String, so a non-String cell throws ClassCastException and a
            // null cell fails on trim.
            String value = (String) table.getModel().getValueAt(selectedRows[ii],
                columnIndex);
            // Returns false at the first selected row that is blank or holds the NOT_PERF or
            // NOT_FOUND status. With no rows selected, the result is true.
            if (value.trim().length() <= 0 ||
                value.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
                value.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) {
                return false;
            }
        }
        return allValid;
    }

    public static int baseToIndex(char base) {
        int tResult = 0; // 1 = 'A', 2 = 'C', 3 = 'G', 4 = 'T', anything else 5

        // Accepts both cases, but never returns 0. A round trip through indexToBase turns any
        // unknown character into 'N'.
        switch (base) {
        case 'A':
            tResult = 1;
            break;
        case 'a':
            tResult = 1;
            break;
        case 'C':
            tResult = 2;
            break;
        case 'c':
            tResult = 2;
            break;
        case 'G':
            tResult = 3;
            break;
        case 'g':
            tResult = 3;
            break;
        case 'T':
            tResult = 4;
            break;
        case 't':
            tResult = 4;
            break;
        case 'N':
            tResult = 5;
            break;
        case 'n':
            tResult = 5;
            break;
        default:
            tResult = 5;
        }

        return tResult;
    }

    public static char indexToBase(int index) {
        char tResult = 'N'; // 1 = 'A', 2 = 'C', 3 = 'G', 4 = 'T', anything else 'N'

        switch (index) {
        case 1:
            tResult = 'A';
            break;
        case 2:
            tResult = 'C';
            break;
        case 3:
            tResult = 'G';
            break;
        case 4:
            tResult = 'T';
            break;
        default:
            tResult = 'N';
        }
        return tResult;
    }

    public static String indicesToSequence(int[] indices) {
        StringBuffer tSeq = new StringBuffer("");
        int tCode = 0;
        for (int ii = 0; ii < indices.length; ii++) {
            tCode = indices[ii];

            // Code 0 and any value outside 1 to 4 both give 'N', so {1, 0, 4} becomes "ANT".
            switch (tCode) {
            case 0:
                tSeq.append('N');
                break;
            case 1:
                tSeq.append('A');
                break;
            case 2:
                tSeq.append('C');
                break;
            case 3:
                tSeq.append('G');
                break;
            case 4:
                tSeq.append('T');
                break;
            default:
                tSeq.append('N');
            }
        }
        return tSeq.toString().trim();
    }

    public static int countSelected(List seqList) {
        int nSel = 0;
        for (int ii = 0; ii < seqList.size(); ii++) {
            if ( ( (SelectedSeqInfo) seqList.get(ii)).getSnpStatus().equals(
                "Selected")) {
                nSel++;
            }
        }
        return nSel;
    }

    public static String buildColoredHtml(String text, int ucBases,
                                          String color) {
        // A negative ucBases would push this past the text length and make the substrings below
        // throw. A ucBases larger than the text gives 0, so the whole text lands in the plain
        // second cell.
        int nLcBases = text.length() - ucBases < 0 ? 0 : text.length() - ucBases;
// underline all but the last ucBases bases
        String txtColor = "#FFFFFF";
        // extractHtmlText searches for "SIZE=3>", so changing fSize or this font tag's layout
        // breaks that method.
        int fSize = 3;
        if (color.equals(SequenceUtils.whiteColor))
            txtColor = SequenceUtils.navyColor;
        String openTxt = "<html><table border=0 cellspacing=0 cellpadding=0 >" +
            "<tr><td color= " +
            color + " valign=TOP>" + "<U><I>" + "<FONT face = \"" +
            SequenceUtils.fontName + "\" SIZE=" + fSize + ">";
        String closeTxt = "</FONT></U></I></td>" + "<td color= " + color + ">";
        String closeTxt1 = "</FONT></TD></TR></table></html>";

        // For "ACGTAC" with ucBases 2, "ACGT" goes in the underlined italic first cell and "AC" in
        // the second.
        String htmlText = openTxt + text.substring(0, nLcBases) + closeTxt +
            "<FONT face = \"" + SequenceUtils.fontName + "\" SIZE=" + fSize +
            ">" +
            text.substring(nLcBases) + closeTxt1;
        return htmlText;
    }

    //removes <HTML> <BODY> and <FONT> tags
    public static String extractHtmlText(String htmlText) {
        String sIniStr = "HTML";
        String sEndStr = "SIZE=3>";
        String sFullStr = "<";
        // The whole input is uppercased first, so the result is uppercase even when no markup is
        // found.
        htmlText = htmlText.toUpperCase(Locale.ENGLISH);

        // Any text containing "html" in any case is treated as buildColoredHtml output.
        if (htmlText.indexOf(sIniStr) != -1) { //It is a colored html text. Clean it

            //create Text for table 1
            String table1Txt = "";

            //clean open portion of text
            htmlText = htmlText.substring(htmlText.indexOf(sEndStr) +
                                          sEndStr.length());
            // The first part is the text between the first "SIZE=3>" and the next "<".
            table1Txt = table1Txt + htmlText.substring(0, htmlText.indexOf(
                sFullStr));

            //close text clean
            htmlText = htmlText.substring(htmlText.indexOf(sFullStr));
            // Skips to the second font tag so the plain second part can be read the same way.
            // Output from "ACGTAC" comes back as "ACGTAC".
            htmlText = htmlText.substring(htmlText.indexOf(sEndStr) +
                                          sEndStr.length());
            //Create Text for table 2
            String table2Txt = "";
            table2Txt = table2Txt + htmlText.substring(0, htmlText.indexOf(
                sFullStr));

            htmlText = table1Txt + table2Txt;
        }
        return htmlText;
    }
}
