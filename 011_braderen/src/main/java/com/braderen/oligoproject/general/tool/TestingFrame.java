/*
 * Provides a desktop Swing window for quick checks on DNA sequences. The constructor creates the
 * Action objects first, then places the same objects in the menus and the toolbar, so a command
 * runs the same code whichever control starts it. Most commands ask for a sequence in an input
 * dialog, validate it with chekcBases, and compute a result with StructureAnalyzer,
 * ThermoCalculator or CommonUtils. Each result is appended as text to one read-only output area.
 * All analyses read a single shared reaction-conditions object, which the Reaction Condition
 * dialog is given directly, and closing the window ends the process.
 */
package com.braderen.oligoproject.general.tool;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.analysis.StructureAnalyzer;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Main window of the tool. main only constructs an instance, because the constructor also sizes
 * the frame and makes it visible.
 */
public class TestingFrame extends JFrame {

    /**
     * Commands assigned in initAction. An instance placed both in a menu and on the toolbar shares
     * its label and enabled state between the two controls.
     */
    private Action itsHPAction, itsDimerAction, itsCrossDimerAction, itsRAcrion;
    private Action itsTmAction, itsDgAction, itsClearAction, itsGCPecAction, itsWordCountAction;
    private Action itsAllProperyAction, itsPurifyAction, itsRevAction, itsCompAction, itsRevCompAction;
    private Action itsTaqManTestingAction;

    /**
     * Output area for the analysis and sequence commands. Text is only ever appended, so results
     * pile up until the Clear action empties it. The rows and columns are only a preferred size,
     * because the scroll pane fills the centre of the frame.
     */
    private JScrollPane itsScrollPane = new JScrollPane();
    private JTextArea itsArea = new JTextArea(3, 30);

    /**
     * One ReactionConditions object is shared by every analysis. Each action builds a new StructureAnalyzer or ThermoCalculator
     * from it, so edits made in the Reaction Condition dialog apply to every later calculation.
     */
    private ReactionConditions itsReactionCondition = new ReactionConditions(2);

    private JMenu itsToolMenu = new JMenu("Utility");
    private JMenu itsOligoMenu = new JMenu("Oligo");
    private JMenu itsRCondMenu = new JMenu("Reaction Condition");

    public TestingFrame() {
        super("Testing Tool 2.1");

        // The actions must exist before setMenuItems and getToolBar run, because both add these
        // fields by reference. Swapping the order would give them fields that are not yet
        // assigned.
        initAction();
        setMenuItems();

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(itsOligoMenu);
        menuBar.add(itsToolMenu);
        menuBar.add(itsRCondMenu);
        setJMenuBar(menuBar);

        itsArea.setEditable(false);
        itsArea.setFont(new Font("Courier New", Font.PLAIN, 13));
        // Adding the area to the viewport makes it the scrolled view. The pane then goes into the
        // default centre region of the content pane's BorderLayout.
        itsScrollPane.getViewport().add(itsArea);
        getContentPane().add(itsScrollPane);

        getContentPane().add(getToolBar(), BorderLayout.NORTH);

        addWindowListener(new AppWindowListener());

        // Fills the screen width and the screen height minus 25 pixels, for example 1920 by 1055
        // on a 1920 by 1080 display. Sizing before setVisible means the window first appears at
        // this size.
        setSize(Toolkit.getDefaultToolkit().getScreenSize().width, Toolkit.getDefaultToolkit().getScreenSize().height - 25);
        setVisible(true);
    }

    /**
     * Oligo gets six analysis commands and Utility gets six sequence utilities. The conditions
     * dialog gets a menu of its own, and Clear appears only on the toolbar.
     */
    private void setMenuItems() {
        itsOligoMenu.add(itsHPAction);
        itsOligoMenu.add(itsDimerAction);
        itsOligoMenu.add(itsCrossDimerAction);
        itsOligoMenu.add(itsDgAction);
        itsOligoMenu.add(itsTmAction);
        itsOligoMenu.add(itsAllProperyAction);

        itsToolMenu.add(itsGCPecAction);
        itsToolMenu.add(itsWordCountAction);
        itsToolMenu.add(itsRevAction);
        itsToolMenu.add(itsRevCompAction);
        itsToolMenu.add(itsCompAction);
        itsToolMenu.add(itsPurifyAction);

        itsRCondMenu.add(itsRAcrion);
    }

    /**
     * Two separators split the toolbar into three groups: analyses plus the conditions dialog,
     * then the string transforms, then the numeric measures followed by Word Count and Clear.
     * Making it non-floatable keeps it docked at the top.
     */
    private JToolBar getToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);

        toolBar.add(itsAllProperyAction);

        toolBar.add(itsHPAction);

        toolBar.add(itsDimerAction);
        toolBar.add(itsCrossDimerAction);

        toolBar.add(itsRAcrion);

        toolBar.addSeparator();

        toolBar.add(itsPurifyAction);
        toolBar.add(itsRevAction);

        toolBar.add(itsCompAction);
        toolBar.add(itsRevCompAction);

        toolBar.addSeparator();

        toolBar.add(itsTmAction);
        toolBar.add(itsDgAction);
        toolBar.add(itsGCPecAction);

        toolBar.add(itsWordCountAction);
        toolBar.add(itsClearAction);

        return toolBar;
    }

    /**
     * Wraps each command in an anonymous AbstractAction whose name becomes the menu and button
     * text. The spaces in names such as " Tm " are part of that displayed text.
     */
    private void initAction() {
        itsHPAction = new AbstractAction("HairPin") {

            public void actionPerformed(ActionEvent e) {
                formHP();
            }

        };

        itsDimerAction = new AbstractAction("Dimer") {

            public void actionPerformed(ActionEvent e) {
                formDmer();
            }

        };

        itsCrossDimerAction = new AbstractAction("CrossDimer") {

            public void actionPerformed(ActionEvent e) {
                formCrossDimer();
            }

        };

        itsRAcrion = new AbstractAction("Reaction Condition") {

            public void actionPerformed(ActionEvent e) {
                // A new dialog is built around the same conditions object on each use, so nothing
                // from an earlier dialog instance is kept here.
                new ReactionConditionDlg(null, itsReactionCondition).showDlg();
            }

        };

        itsPurifyAction = new AbstractAction("Purify") {

            public void actionPerformed(ActionEvent e) {
                // Purify is the only sequence action that skips chekcBases. Any characters reach
                // CommonUtils.sanitizeSequence after uppercasing, and the input is not trimmed.
                String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
                if (input != null) {
                    itsArea.append((CommonUtils.sanitizeSequence(input.toUpperCase())) + "\n");
                }
            }

        };

        itsRevAction = new AbstractAction("Reverse") {

            public void actionPerformed(ActionEvent e) {
                String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
                // Reverse, Complement and ReverseComp validate the input first, then pass on the
                // uppercased, trimmed text. For example, " acg " becomes "ACG" before it is
                // transformed.
                if (input != null && chekcBases(input)) {
                    itsArea.append((CommonUtils.reverseString(input.toUpperCase().trim())) + "\n");
                }
            }

        };

        itsCompAction = new AbstractAction("Complement") {

            public void actionPerformed(ActionEvent e) {
                String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
                if (input != null && chekcBases(input)) {
                    itsArea.append((CommonUtils.complementString(input.toUpperCase().trim())) + "\n");
                }
            }

        };

        itsRevCompAction = new AbstractAction("ReverseComp") {

            public void actionPerformed(ActionEvent e) {
                String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
                if (input != null && chekcBases(input)) {
                    itsArea.append((CommonUtils.reverseComplement(input.toUpperCase().trim())) + "\n");
                }
            }

        };

        itsTmAction = new AbstractAction(" Tm ") {

            public void actionPerformed(ActionEvent e) {
                formTm();
            }

        };

        itsDgAction = new AbstractAction(" Dg ") {

            public void actionPerformed(ActionEvent e) {
                formDg();
            }

        };

        itsClearAction = new AbstractAction(" Clear ") {

            public void actionPerformed(ActionEvent e) {
                itsArea.setText("");
            }

        };

        itsGCPecAction = new AbstractAction("GC%") {

            public void actionPerformed(ActionEvent e) {
                GCPer();
            }

        };

        itsWordCountAction = new AbstractAction("Word Count") {

            public void actionPerformed(ActionEvent e) {
                // The dialog is modal and shows itself from its own constructor, so this call
                // returns only after the dialog is closed. No reference to it is kept.
                new WordCountDialog(TestingFrame.this);
            }

        };

        itsAllProperyAction = new AbstractAction(" All ") {

            public void actionPerformed(ActionEvent e) {
                allProperty();
            }

        };

    }

    /**
     * Lists hairpins from findHairpins in sorted order. Each one is printed as upper fragment, middle
     * line, then lower fragment with its Dg. An empty result prints NOT FOUND instead.
     */
    private void formHP() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            StructureAnalyzer analyzer = new StructureAnalyzer(itsReactionCondition);
            // The analyzer takes a StringBuffer, so the trimmed sequence is wrapped in a new
            // buffer on each call.
            List hpList = analyzer.findHairpins(new StringBuffer(seq));
            if (hpList.isEmpty()) {
                itsArea.append("NOT FOUND\n");
                return;
            }
            // Sorts the raw list in place by the elements' natural order. The cast below assumes
            // that every element is a Hairpin.
            Collections.sort(hpList);
            Iterator allHP = hpList.iterator();
            // All hairpins are collected in one buffer so the output area receives a single
            // append. Each entry is followed by a blank line.
            StringBuffer buffer = new StringBuffer();

            while (allHP.hasNext()) {
                Hairpin hp = (Hairpin) allHP.next();
                buffer.append(hp.getUpperFragment() + "\n" + hp.getMiddleString() + "\n" + hp.getLowerFragment() + "\t" + hp.getDg() + "\n\n");
            }
            itsArea.append(buffer.toString() + "\n");
        }
    }

    /**
     * Same layout as formHP, but uses findSelfDimers and casts each element to Dimer.
     */
    private void formDmer() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            StructureAnalyzer analyzer = new StructureAnalyzer(itsReactionCondition);
            List dimerList = analyzer.findSelfDimers(new StringBuffer(seq.trim()));
            if (dimerList.isEmpty()) {
                itsArea.append("NOT FOUND\n");
                return;
            }
            Collections.sort(dimerList);
            Iterator allHP = dimerList.iterator();
            StringBuffer buffer = new StringBuffer();

            while (allHP.hasNext()) {
                Dimer dimer = (Dimer) allHP.next();
                buffer.append(dimer.getUpperFragment() + "\n" + dimer.getMiddleString() + "\n" + dimer.getLowerFragment() + "\t" + dimer.getDg() + "\n\n");
            }
            itsArea.append(buffer.toString() + "\n");
        }
    }

    /**
     * Input and output are handled by CrossDimerDlg. It receives this frame, the shared conditions
     * and the output area, so its results land in the same area.
     */
    private void formCrossDimer() {
        new CrossDimerDlg(this, itsReactionCondition, itsArea);
    }

    private void formTm() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
        // The result is a float printed with Java's default float-to-string conversion, so it may
        // show many decimal digits.
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            ThermoCalculator tmUtility = new ThermoCalculator(itsReactionCondition);
            float tm = tmUtility.calculateTmStandard(seq.toUpperCase().trim());
            itsArea.append(" Tm = " + tm + "\n");
        }
    }

    private void formDg() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            ThermoCalculator tmUtility = new ThermoCalculator(itsReactionCondition);
            float dg = tmUtility.calculateDeltaG(seq.toUpperCase().trim());
            itsArea.append(" Dg = " + dg + "\n");
        }
    }

    private void GCPer() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq");
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            // Counts only C and G, because after chekcBases every other character is A or T. For
            // "ACGGT" there are 3 G or C bases out of 5, giving 100.0 * 3 / 5 = 60.0.
            int GCbases = 0;
            int length = seq.length();
            char base;
            for (int index = 0; index < length; index++) {
                base = seq.charAt(index);
                if (base == 'C' || base == 'G') {
                    GCbases++;
                }
            }
            // The 100.0F factor makes the division floating point. Integer division would print 0
            // for any sequence that is not all G and C.
            itsArea.append(" GC% = " + (100.0F * GCbases / length) + "\n");
        }
    }

    /**
     * Runs every single-sequence analysis on one input and appends a labelled report. It lists the
     * hairpin and self-dimer Dg values, the overall Dg and Tm, the GC percentage, the four string
     * transforms and the base counts. A section with no structures prints NOT FOUND.
     */
    private void allProperty() {
        String input = JOptionPane.showInputDialog(TestingFrame.this, "Enter Seq to show all the properties");
        if (input != null && chekcBases(input)) {
            String seq = input.toUpperCase().trim();
            StructureAnalyzer analyzer = new StructureAnalyzer(itsReactionCondition);
            //Analyzing HP
            List hpList = analyzer.findHairpins(new StringBuffer(seq));
            itsArea.append(" HAIRPIN\t");
            if (hpList.isEmpty()) {
                itsArea.append("NOT FOUND\n\n");
            } else {
                Collections.sort(hpList);
                Iterator allHP = hpList.iterator();
                StringBuffer buffer = new StringBuffer();
                while (allHP.hasNext()) {
                    Hairpin hp = (Hairpin) allHP.next();
                    buffer.append(hp.getDg() + "\t");
                }
                itsArea.append(buffer.toString() + "\n\n");
            }
            //Analyzing Dimer
            List dimerList = analyzer.findSelfDimers(new StringBuffer(seq));
            itsArea.append(" DIMER\t\t");
            if (dimerList.isEmpty()) {
                itsArea.append("NOT FOUND\n\n");
            } else {
                Collections.sort(dimerList);
                Iterator allDimer = dimerList.iterator();
                StringBuffer buffer = new StringBuffer();
                while (allDimer.hasNext()) {
                    Dimer dimer = (Dimer) allDimer.next();
                    buffer.append(dimer.getDg() + "\t");
                }
                itsArea.append(buffer.toString() + "\n\n");
            }
            //Dg
            ThermoCalculator tmUtility = new ThermoCalculator(itsReactionCondition);
            float dg = tmUtility.calculateDeltaG(seq.toUpperCase().trim());
            itsArea.append(" Dg\t\t" + dg + "\n\n");
            //Tm
            float tm = tmUtility.calculateTmStandard(seq.toUpperCase().trim());
            itsArea.append(" Tm\t\t" + tm + "\n\n");
            //GC%
            int GCbases = 0;
            int length = seq.length();
            char base;
            for (int index = 0; index < length; index++) {
                base = seq.charAt(index);
                if (base == 'C' || base == 'G') {
                    GCbases++;
                }
            }
            // Same GC count and formula as GCPer, here followed by a percent sign.
            itsArea.append(" GC PER\t\t" + (100.0F * GCbases / length) + "%\n\n");

            //Pure Bases
            itsArea.append(" PURE BASES\t\t" + CommonUtils.sanitizeSequence(seq.toUpperCase().trim()) + "\n\n");
            //Complement
            itsArea.append(" COMPLEMENT\t\t" + CommonUtils.complementString(seq.toUpperCase().trim()) + "\n\n");
            //Reverse
            itsArea.append(" REVERSE\t\t" + CommonUtils.reverseString(seq.toUpperCase().trim()) + "\n\n");
            //Reverse Complement
            itsArea.append(" REVERSE COMPLEMENT\t" + CommonUtils.reverseComplement(seq.toUpperCase().trim()) + "\n\n");

            // seq has already passed chekcBases, so Other is 0 and Total equals the length here.
            // For "ACGGT" the line reads A = 1, T = 1, G = 2, C = 1, Other = 0, Total = 5.
            itsArea.append(" BASES\t" + getBasesDetail(seq) + "\n\n");
        }
    }

    /**
     * Tallies A, T, G, C and other characters after uppercasing. Newlines and spaces are skipped
     * entirely, while any other character, tabs included, adds to Other and Total. The returned
     * text ends with two newlines, and the caller appends two more after it.
     */
    private String getBasesDetail(String aString) {
        aString = aString.toUpperCase();
        int aBases = 0, tBases = 0, cBases = 0, gBases = 0;
        int other = 0, total = 0;
        char aCh;
        for (int index = 0; index < aString.length(); index++) {
            aCh = aString.charAt(index);
            switch (aCh) {
                case 'A':
                    aBases++;
                    total++;
                    break;
                case 'T':
                    tBases++;
                    total++;
                    break;
                case 'G':
                    gBases++;
                    total++;
                    break;
                case 'C':
                    cBases++;
                    total++;
                    break;
                default:
                    if (aCh != '\n' && aCh != ' ') {
                        other++;
                        total++;
                    }
            }
        }

        return "A = " + aBases + ", T = " + tBases + ", G = " + gBases + ", C = " + cBases + ", Other = " + other + ", Total = " + total + "\n\n";
    }

    /**
     * Accepts a sequence only if every character is A, T, G or C after uppercasing and trimming.
     * Lowercase letters and surrounding blanks pass, but inner spaces or digits do not. At the
     * first bad character it shows a warning with no parent window and returns false. Empty or
     * all-blank input returns true because the loop never runs.
     */
    private boolean chekcBases(String aString) {
        String tempStr = aString.toUpperCase().trim();
        char tempChar;

        for (int aInt = 0; aInt < tempStr.length(); aInt++) {
            tempChar = tempStr.charAt(aInt);
            switch (tempChar) {
                case 'A':
                    break;
                case 'T':
                    break;
                case 'G':
                    break;
                case 'C':
                    break;
                default:
                    JOptionPane.showMessageDialog(null, "Please enter proper bases (A / T / G / C / a / t / g / c).", "Invalid Bases", JOptionPane.WARNING_MESSAGE);
                    return false;
            }
        }
        return true;
    }

    public static void main(String args[]) {
        new TestingFrame();
    }

    /**
     * Closing the main window calls System.exit, which ends the JVM together with any other
     * windows still open.
     */
    private class AppWindowListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }

    }

    /**
     * Live base counter: as the user types sequence text, six labels show running counts of each
     * base, other characters and the total.
     */
    class WordCountDialog extends JDialog {

        JTextArea itsTextArea = new JTextArea(7, 40);
        JLabel itsABaseLbl = new JLabel(" A = 0 ");
        JLabel itsTBaseLbl = new JLabel(" T = 0 ");
        JLabel itsGBaseLbl = new JLabel(" G = 0 ");
        JLabel itsCBaseLbl = new JLabel(" C = 0 ");
        JLabel itsOBaseLbl = new JLabel(" Other = 0 ");
        JLabel itsTotalBaseLbl = new JLabel(" Total = 0 ");
        private JScrollPane itsTextScrollPane;

        /**
         * The dialog is modal and made visible last, so setVisible blocks until it is closed. All
         * setup has to come before that call.
         */
        public WordCountDialog(JFrame aFrame) {
            super(aFrame);
            JPanel itsPanel = new JPanel();
            itsTextArea.setLineWrap(true);
            itsTextScrollPane = new JScrollPane(itsTextArea);
            itsTextArea.setFont(new Font("Courier New", Font.PLAIN, 13));
            // The scroll pane already wraps the area, and adding it to the viewport again only
            // sets the same view.
            itsTextScrollPane.getViewport().add(itsTextArea);
            itsTextScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Sequence"));
            itsPanel.add(itsTextScrollPane);
            // Six rows and zero columns make GridLayout stack the labels, one per row.
            JPanel baseLblPanel = new JPanel(new GridLayout(6, 0));
            baseLblPanel.add(itsABaseLbl);
            baseLblPanel.add(itsTBaseLbl);
            baseLblPanel.add(itsGBaseLbl);
            baseLblPanel.add(itsCBaseLbl);
            baseLblPanel.add(itsOBaseLbl);
            baseLblPanel.add(itsTotalBaseLbl);
            itsPanel.add(baseLblPanel);
            // Each key handler recounts the full text. The recount on key release picks up the
            // character entered by that keystroke.
            itsTextArea.addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent e) {
                    updateCounts();
                }

                public void keyPressed(KeyEvent e) {
                    updateCounts();
                }

                public void keyReleased(KeyEvent e) {
                    updateCounts();
                }

            });
            getContentPane().add(itsPanel);
            setSize(500, 200);
            setResizable(false);
            setModal(true);
            setLocation(200, 200);
            setVisible(true);
        }

        /**
         * Recounts the whole text from scratch each time, using the same rules as getBasesDetail:
         * spaces and newlines are ignored and other non-ACGT characters count as Other. Typing "ac
         * g" gives A = 1, C = 1, G = 1, Other = 0, Total = 3.
         */
        private void updateCounts() {
            String aString = itsTextArea.getText().toUpperCase();
            int aBases = 0, tBases = 0, cBases = 0, gBases = 0;
            int other = 0, total = 0;
            char aCh;
            for (int index = 0; index < aString.length(); index++) {
                aCh = aString.charAt(index);
                switch (aCh) {
                    case 'A':
                        aBases++;
                        total++;
                        break;
                    case 'T':
                        tBases++;
                        total++;
                        break;
                    case 'G':
                        gBases++;
                        total++;
                        break;
                    case 'C':
                        cBases++;
                        total++;
                        break;
                    default:
                        if (aCh != '\n' && aCh != ' ') {
                            other++;
                            total++;
                        }
                }
            }

            itsABaseLbl.setText(" A = " + aBases);
            itsTBaseLbl.setText(" T = " + tBases);
            itsGBaseLbl.setText(" G = " + gBases);
            itsCBaseLbl.setText(" C = " + cBases);
            itsOBaseLbl.setText(" Other = " + other);
            itsTotalBaseLbl.setText(" Total = " + total);
        }

    }

}
