package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.PJTextField;
import com.braderen.toolkit300.utility.TKFldMouseListener;
import com.braderen.toolkit300.utility.TKOutOfRangeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * TaqMan search dialog. Holds the parameter objects and the probe-type choice that the advanced
 * dialog reads.
 */
public class TaqManSearchDlg extends PAbstractDlg {
    private JRadioButton itsTaqManProbeRBtn;
    private JRadioButton itsLNAProbeRBtn;
    private TaqManParameters itsTaqManParameters;
    private TaqManPrimerParams itsTaqManPrimerParameters;
    private TaqManMultiplexParameters itsTaqManMuxParameters;
    private JButton itsDefaultBtn;
    private JCheckBox itsGCChkBox;
    /**
     * Help names start empty and are set each time Help is pressed.
     */
    private String itsHelpFileName = "";
    private String itsAdvHelpFileIndex = "";
    private boolean itsMuxStatus = false;

    /**
     * Advanced settings dialog. Its fields are read from and written to the enclosing dialog's
     * TaqMan, primer and multiplex parameter objects. itsMuxStatus decides whether the
     * multiplex-only values are used.
     */
    private class AdvanceDlg extends AbstractAdvDlg {
        private FloatField itsHairpinMaxDGlimTextFld;
        private FloatField itsSelfDimer3EndDGlimTextFld;
        private IntegerField itsMaxRunLenTextFld;
        private FloatField itsMultiplexingMaxDGLimTextFld;
        private FloatField itsMultiplexingMaxTmLimTextFld;
        private FloatField itsMax3EndDGLimTextFld;
        private IntegerField itsMinGCClampTextFld;
        private IntegerField itsMaxAmpliconNTextFld;
        private FloatField itsMaxTmMismatchTextFld;
        private FloatField itsCrossDimerInternalTextFld;
        private IntegerField itsMaxPrimerTaqManDistTxtFld;
        private JButton itsDefaultBtn;

        private JPanel btnPanel() {
            JPanel btn1Pnl;
            JPanel btn2Pnl;
            JPanel totalPnl = new JPanel();
            totalPnl.setLayout(new BorderLayout());
            btn2Pnl = new JPanel();
            btn2Pnl.setLayout(new BoxLayout(btn2Pnl, BoxLayout.X_AXIS));
            btn1Pnl = new JPanel();
            btn1Pnl.add(itsDefaultBtn);
            btn2Pnl.add(itsOkBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));
            btn2Pnl.add(itsCancelBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));
            btn2Pnl.add(itsHelpBtn);
            btn2Pnl.add(Box.createRigidArea(new Dimension(5, 5)));

            // Pressing Enter triggers OK, which runs setValues.
            getRootPane().setDefaultButton(itsOkBtn);

            // Keys the field focus manager ignores: H, D and Escape
            char[] panelFiltarray = {KeyEvent.VK_H, KeyEvent.VK_D};
            int[] panelFiltList = {KeyEvent.VK_ESCAPE};

            // H, D and Escape are left to the buttons rather than handled by the field focus
            // manager.
            itsTKFldFocusManager.setIgnoreChars(panelFiltarray);
            itsTKFldFocusManager.setIgnoreKeyEvents(panelFiltList);

            // The help and default buttons share one TKFldMouseListener.
            TKFldMouseListener adapter = new TKFldMouseListener();
            itsHelpBtn.addMouseListener(adapter);
            itsDefaultBtn.addMouseListener(adapter);

            totalPnl.add(btn1Pnl, BorderLayout.WEST);
            totalPnl.add(btn2Pnl, BorderLayout.EAST);
            return totalPnl;
        }

        /**
         * Buttons are told apart by comparing the action command with the localized labels from
         * MenuBundle, so those labels must stay distinct.
         */
        protected void actions(ActionEvent e) {
            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))) {
                if (setValues()) {
                    itsOption = JOptionPane.OK_OPTION;
                    dispose();
                }
            }

            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))) {
                // The mode and the probe button pick the help page and the advanced index. If
                // neither probe button is selected, the names from the previous call are used, or
                // empty strings on the first call.
                if (itsMuxStatus) {
                    if (itsTaqManProbeRBtn.isSelected()) {
                        // Only the page name gets the ".htm" suffix; the advanced index is passed
                        // as it is.
                        itsHelpFileName = FileBundle.getValue("MUX_TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("MUX_TAQMAN_ADV_HELP_INDEX");
                    }
                    if (itsLNAProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("MUX_LNATAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("MUX_LNATAQMAN_ADV_HELP_INDEX");
                    }
                } else {
                    if (itsTaqManProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("TAQMAN_ADV_HELP_INDEX");
                    }
                    if (itsLNAProbeRBtn.isSelected()) {
                        itsHelpFileName = FileBundle.getValue("LNA_TAQMAN_HELP_INDEX") + ".htm";
                        itsAdvHelpFileIndex = FileBundle.getValue("LNA_TAQMAN_ADV_HELP_INDEX");
                    }
                }
                // A failure to open help is only printed, so the dialog stays usable.
                try {
                    itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpFileName, itsAdvHelpFileIndex);
                    itsHelpDialog.showHelp();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            if (e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_DEFAULT"))) {
                defaultValues();
            }
        }

        /**
         * Resets every field to its own default and checks the GC box. A TKOutOfRangeException
         * stops the remaining resets.
         */
        private void defaultValues() {
            try {
                itsGCChkBox.setSelected(true);
                itsHairpinMaxDGlimTextFld.setValue(itsHairpinMaxDGlimTextFld.getDefaultValue());
                itsSelfDimer3EndDGlimTextFld.setValue(itsSelfDimer3EndDGlimTextFld.getDefaultValue());
                itsMaxRunLenTextFld.setValue(itsMaxRunLenTextFld.getDefaultValue());
                itsMultiplexingMaxDGLimTextFld.setValue(itsMultiplexingMaxDGLimTextFld.getDefaultValue());

                // The multiplex Tm field is left alone outside multiplex mode, as in fetchValues
                // and setValues.
                if (itsMuxStatus) {
                    itsMultiplexingMaxTmLimTextFld.setValue(itsMultiplexingMaxTmLimTextFld.getDefaultValue());
                }
                itsMax3EndDGLimTextFld.setValue(itsMax3EndDGLimTextFld.getDefaultValue());
                itsMinGCClampTextFld.setValue(itsMinGCClampTextFld.getDefaultValue());
                itsMaxAmpliconNTextFld.setValue(itsMaxAmpliconNTextFld.getDefaultValue());
                itsMaxTmMismatchTextFld.setValue(itsMaxTmMismatchTextFld.getDefaultValue());
                itsCrossDimerInternalTextFld.setValue(itsCrossDimerInternalTextFld.getDefaultValue());
                itsMaxPrimerTaqManDistTxtFld.setValue(itsMaxPrimerTaqManDistTxtFld.getDefaultValue());
            } catch (TKOutOfRangeException exp) {
                exp.printStackTrace();
            }
        }

        /**
         * Saves the dialog's values into the parameter objects. Returns true only when every value
         * was written, and OK closes the dialog only then. The focused field is checked first
         * because its last edit may not have been validated yet. If it is invalid, the method
         * returns false before any parameter is written.
         */
        public boolean setValues() {
            try {
                Component targetComp = getFocusOwner();
                if (targetComp instanceof PJTextField) {
                    boolean isValid = ((PJTextField) targetComp).validateText();
                    if (!isValid) {
                        if (targetComp instanceof IntegerField) {
                            ((IntegerField) targetComp).getValue();
                        }
                        if (targetComp instanceof FloatField) {
                            ((FloatField) targetComp).getValue();
                        }
                        return isValid;
                    }
                }

                // The writes are not atomic. If a later getValue throws TKOutOfRangeException, the
                // setters that already ran keep their new values while the method returns false.
                itsTaqManParameters.setGCCheck(itsGCChkBox.isSelected());
                // One field feeds both the internal and the 3' end hairpin limits. The self-dimer
                // and cross-dimer fields below work the same way, each driving two setters.
                itsTaqManParameters.setHairpinInternalDG((itsHairpinMaxDGlimTextFld.getValue()));
                itsTaqManParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
                itsTaqManParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());
                // The same hairpin, self-dimer and run-length values go to both TaqManParameters
                // and TaqManPrimerParams, so the two objects stay in step.
                itsTaqManPrimerParameters.setHairpinInternalDG((itsHairpinMaxDGlimTextFld.getValue()));
                itsTaqManPrimerParameters.setHairpin3EndDG(itsHairpinMaxDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setSelfDimerInternalDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setSelfDimerDG3EndDG(itsSelfDimer3EndDGlimTextFld.getValue());
                itsTaqManPrimerParameters.setMaxRunLen(itsMaxRunLenTextFld.getValue());

                itsTaqManPrimerParameters.set3EndDGlimit(itsMax3EndDGLimTextFld.getValue());
                // In multiplex mode the GC clamp is stored as both the multiplex and the plain
                // minimum. Outside it, only the plain minimum changes.
                if (itsMuxStatus) {
                    itsTaqManPrimerParameters.setMuxMinGCClamp(itsMinGCClampTextFld.getValue());
                }
                itsTaqManPrimerParameters.setMinGCClamp(itsMinGCClampTextFld.getValue());

                itsTaqManPrimerParameters.setMaxAmpliconN(itsMaxAmpliconNTextFld.getValue());
                itsTaqManPrimerParameters.setMaxTmMismatch(itsMaxTmMismatchTextFld.getValue());
                itsTaqManParameters.setMultiplexDGlimit(itsMultiplexingMaxDGLimTextFld.getValue());

                if (itsMuxStatus) {
                    itsTaqManMuxParameters.setMuxTmDiffLimit(itsMultiplexingMaxTmLimTextFld.getValue());
                }
                itsTaqManPrimerParameters.setCrossDimer3EndDG(itsCrossDimerInternalTextFld.getValue());
                itsTaqManPrimerParameters.setCrossDimerInternalDG(itsCrossDimerInternalTextFld.getValue());
                itsTaqManParameters.setMaxPriTqDiff(itsMaxPrimerTaqManDistTxtFld.getValue());
                return true;
            } catch (TKOutOfRangeException exp) {
                exp.printStackTrace();
            }
            return false;
        }

        /**
         * Loads the current parameters into the fields. The internal-DG getters fill the shared
         * hairpin and self-dimer fields, and the 3' end values are not read back. Any exception
         * stops the load, so the fields after the failing one keep their previous contents.
         */
        private void fetchValues() {
            try {
                itsGCChkBox.setSelected(itsTaqManParameters.isGCCheck());
                itsHairpinMaxDGlimTextFld.setValue(itsTaqManPrimerParameters.getHairpinInternalDG());
                itsSelfDimer3EndDGlimTextFld.setValue(itsTaqManPrimerParameters.getSelfDimerInternalDG());
                itsMaxRunLenTextFld.setValue(itsTaqManPrimerParameters.getMaxRunLen());
                itsMultiplexingMaxDGLimTextFld.setValue(itsTaqManParameters.getMultiplexDGlimit());
                // The multiplex Tm field is set only in multiplex mode. The GC clamp shows the
                // multiplex value there and the plain value otherwise, mirroring how setValues
                // writes it.
                if (itsMuxStatus) {
                    itsMultiplexingMaxTmLimTextFld.setValue(itsTaqManMuxParameters.getMuxTmDiffLimit());
                    itsMinGCClampTextFld.setValue(itsTaqManPrimerParameters.getMuxMinGCClamp());
                } else {
                    itsMinGCClampTextFld.setValue(itsTaqManPrimerParameters.getMinGCClamp());
                }
                itsMax3EndDGLimTextFld.setValue(itsTaqManPrimerParameters.get3EndDGlimit());

                itsMaxAmpliconNTextFld.setValue(itsTaqManPrimerParameters.getMaxAmpliconN());
                itsMaxTmMismatchTextFld.setValue(itsTaqManPrimerParameters.getMaxTmMismatch());
                itsCrossDimerInternalTextFld.setValue(itsTaqManPrimerParameters.getCrossDimerInternalDG());
                itsMaxPrimerTaqManDistTxtFld.setValue(itsTaqManParameters.getMaxPriTqDiff());
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }


        /**
         * The hairpin limit field is the component handed to the base class as the initiator.
         */
        @Override
        protected Component getIntiatorComponent() {
            return itsHairpinMaxDGlimTextFld;
        }

    }
}
