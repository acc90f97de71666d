package com.braderen.oligoproject.taqman.gui;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.IntegerField;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.TKOutOfRangeException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

/**
 * This dialog displays the parameters to be entered for searching PrimerPair and Probe for
 * given input data.
 * It can be used for both the simplex and the Multiplex option.
 * The "Search" button validates the entered parameters and starts the search.
 * The Reaction conditions can be viewed or set by choosing the "Reaction Conditions" button
 * which displays the corresponding dialog.
 */
public class TaqManSearchDlg extends PAbstractDlg {
    private JRadioButton itsTaqManProbeRBtn;
    private JRadioButton itsLNAProbeRBtn;
    private List itsSelSeqList;
    private List itsLockList = new ArrayList<>();
    private TaqManParameters itsTaqManParameters;
    private TaqManPrimerParams itsTaqManPrimerParameters;
    private TaqManMultiplexParameters itsTaqManMuxParameters;
    private IntegerField itsMinProbeLenTxtFld;
    private IntegerField itsMaxProbeLenTxtFld;
    private IntegerField itsMinPrimerLenTxtFld;
    private IntegerField itsMaxPrimerLenTxtFld;
    private IntegerField itsMinProductTxtFld;
    private IntegerField itsMaxProductTxtFld;
    private FloatField itsPrimerTargetTmTxtFld;
    private FloatField itsPrimerTmToleranceTxtFld;
    private FloatField itsTaqManTargetTmTxtFld;
    private FloatField itsTaqManTmToleranceTxtFld;
    private JRadioButton itsHouseKeepRBtn;
    private JCheckBox[] itsLockChkBoxArr;
    private String[] itsAccnNumArr;
    private AdvanceDlg itsAdvanceDlg;
    private String itsHelpFileName = "";
    private Map itsTaqManParamMap = new HashMap<>();
    private Map itsPrimerParamMap = new HashMap<>();
    private List itsSeqNoList = new ArrayList<>();
    private List itsProbeTypeList = new ArrayList<>();
    private Map itsLockedTaqReacMap = new HashMap<>();
    Vector itsGrpNamesVector = new Vector<>();
    JTabbedPane itsTabbedPane;
    private boolean itsMuxStatus = false;
    private StringField itsSetNameTxtFld;
    private TopFrame itsTopFrame;
    private int itsMinLengthValueForLNA = 0;

    /**
     * Handles the actions of the dialog's buttons.
     */
    protected void actions( ActionEvent event ) {

        //for validating the Min and max bounds
        if ( event.getActionCommand().equals( MenuBundle.getValue( "ADVANCE_BTN" ) ) && checkBounds() ) {
            // When the housekeeping button is selected, the advanced dialog's controls are
            // disabled via changeStateAdvDlg(false). Otherwise they are enabled.
            if ( itsHouseKeepRBtn.isSelected() ) {
                changeStateAdvDlg( false );
            } else {
                changeStateAdvDlg( true );
            }
            itsAdvanceDlg.showDlg();
        }
        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_SEARCH" ) ) ) {
            if ( itsMuxStatus ) {

                // The set-name checks run only when getMuxGroupNo() returns 0. For any other group
                // number, the name field is not validated here.
                if ( itsTaqManMuxParameters.getMuxGroupNo() == 0 ) {

                    if ( itsSetNameTxtFld.getText().trim().equals( "" ) ) {
                        itsSetNameTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( itsTopFrame,
                                MSGBundle.getValue( "NO_SET_NAME" ), MSGBundle.getValue( "NO_SET_NAME_TITLE" ),
                                JOptionPane.ERROR_MESSAGE );

                        return;
                    }

                    String currSetName = itsSetNameTxtFld.getText().trim();

                    for ( int i = 0; i < itsGrpNamesVector.size(); i++ ) {

                        // Names are compared ignoring case, so "Set1" clashes with an existing
                        // "SET1". On a clash the field is cleared and focused, and the search
                        // stops before any parameters are written.
                        if ( currSetName.equalsIgnoreCase( ( String ) itsGrpNamesVector.get( i ) ) ) {
                            itsSetNameTxtFld.grabFocus();
                            JOptionPane.showMessageDialog( itsTopFrame, ( "\"" + currSetName + "\" " + MSGBundle.getValue( "DUPLICATE_SET_NAME" ) ),
                                    MSGBundle.getValue( "DUPLICATE_SET_NAME_TITLE" ),
                                    JOptionPane.ERROR_MESSAGE );
                            itsSetNameTxtFld.setText( "" );
                            return;
                        }
                    }

                }
            }

            // The search goes no further unless checkForTemplateAndCrossHomology() returns true.
            // The same check runs again at the entire-sequence branch below.
            if ( checkForTemplateAndCrossHomology() ) {

                if ( itsMuxStatus ) {
                    itsTaqManMuxParameters.setSeqNoList( itsSeqNoList );
                    itsTaqManMuxParameters.setMuxType( 0 );
                    itsTaqManMuxParameters.setProbeTypeList( itsProbeTypeList );

                    //if all the sequences are selected for Housekeeping genes reference assay,
                    //this message will be shown and flow goes to the first tab panel.
                    if ( itsLockList.size() > 0
                            && itsLockList.size() == itsSelSeqList.size() ) {
                        itsTabbedPane.setSelectedIndex( 0 );
                        JOptionPane.showMessageDialog( getParent(),
                                MSGBundle.getValue( "ALLSEQ_CHECKED_MSG" ),
                                MSGBundle.getValue( "INVALID_CHECKED" ), JOptionPane.ERROR_MESSAGE );
                        return;
                    }

                    // This list runs parallel to itsSelSeqList. Each slot holds the sequence
                    // number from itsSeqNoList when that sequence is locked, and -1 when it is
                    // not. For example, sequences [3, 7, 9] with 7 locked give [-1, 7, -1]. It
                    // reads itsSeqNoList by the same index i, so that list must be at least as
                    // long as itsSelSeqList.
                    List hkgNoList = new ArrayList();
                    for ( int i = 0; i < itsSelSeqList.size(); i++ ) {
                        if ( !itsLockList.isEmpty() ) {
                            if ( itsLockList.indexOf( ( Integer ) itsSeqNoList.get( i ) ) != -1 ) {
                                hkgNoList.add( ( Integer ) itsSeqNoList.get( i ) );
                            } else {
                                hkgNoList.add( new Integer( -1 ) );
                            }
                        } else {
                            hkgNoList.add( new Integer( -1 ) );
                        }
                    }
                    itsTaqManMuxParameters.setHKGNoList( hkgNoList );
                    //when Housekeeping sequences are locked
                    if ( itsLockList.size() > 0 ) {
                        // A mux type of 1 marks a search that includes locked reference sequences.
                        // Type 0, set above, stays in place when nothing is locked.
                        itsTaqManMuxParameters.setMuxType( 1 );
                        List reacLockList = new ArrayList();
                        for ( int i = 0; i < itsLockList.size(); i++ ) {
                            reacLockList.add( itsLockedTaqReacMap.get( itsLockList.get( i ) ) );
                        }
                        int primerLen = 0,
                                prodLen = 0,
                                primerHom = 0,
                                probeHom = 0;

                        float primerTm = 0.0f,
                                primerTmTol = 0.0f,
                                probeTm = 0.0f,
                                probeTmTol = 0.0f;

                        float primerTmLo = 0.0f,
                                primerTmHi = 0.0f,
                                probeTmLo = 0.0f,
                                probeTmHi = 0.0f;

                        int minProduct = 0, maxProduct = 0;

                        // The fields are read in order. If one throws TKOutOfRangeException, it
                        // and every value after it keep their initial 0, and the checks below run
                        // with those zeros.
                        try {
                            primerLen = itsMinPrimerLenTxtFld.getValue();
                            prodLen = itsMaxPrimerLenTxtFld.getValue();
                            primerHom = itsMinProbeLenTxtFld.getValue();
                            probeHom = itsMaxProbeLenTxtFld.getValue();
                            primerTm = itsPrimerTargetTmTxtFld.getValue();
                            primerTmTol = itsPrimerTmToleranceTxtFld.getValue();
                            // The primer Tm window is target ± tolerance. For example, a target of
                            // 60 with a tolerance of 2 gives 58 to 62.
                            primerTmLo = primerTm + ( -primerTmTol );
                            primerTmHi = primerTm + primerTmTol;
                            probeTm = itsTaqManTargetTmTxtFld.getValue();
                            probeTmTol = itsTaqManTmToleranceTxtFld.getValue();
                            probeTmLo = probeTm + ( -probeTmTol );
                            probeTmHi = probeTm + probeTmTol;
                            minProduct = itsMinProductTxtFld.getValue();
                            maxProduct = itsMaxProductTxtFld.getValue();
                        } catch ( TKOutOfRangeException e ) {
                            System.out.println( e );
                        }
                        // This array is filled in check-box order and read below by the lock-list
                        // index k. The number of checked boxes must equal itsLockList.size(), and
                        // the two must be in the same order. Otherwise the names are misaligned or
                        // the index overruns.
                        String[] accessStrArray = new String[itsLockList.size()];

                        for ( int j = 0, i = 0; i < itsSelSeqList.size(); i++ ) {
                            if ( !itsLockChkBoxArr[i].isSelected() ) {
                                continue;
                            } else {
                                accessStrArray[j++] = itsAccnNumArr[i];
                            }
                        }

                        String primerSense = new String();
                        String primerAntiSense = new String();
                        String probeSeq = new String();
                        String productLen = new String();
                        ArrayList itsProductLenList = new ArrayList();

                        boolean primerSenseFlag = false,
                                primerAntiSenseFlag = false,
                                probeSeqFlag = false,
                                productLenFlag = false;

                        int primerSenseCnt = 0,
                                primerAntiCnt = 0,
                                primerCnt = 0,
                                productLenCnt = 0;

                        // Each locked sequence is placed under the first test it fails, in this
                        // order: sense Tm, antisense Tm, probe Tm, product length. A sequence that
                        // fails several tests is listed only once.
                        for ( int k = 0; k < itsLockList.size(); k++ ) {
                            int tempSeq = new Integer( itsLockList.get( k ).toString() ).intValue();
                            int index = itsSeqNoList.indexOf( new Integer( tempSeq ) );

                            TaqMan taqMan;
                            // A probe type of 0 reads the TaqMan stored under the "W" key prefix.
                            // Any other type reads the "M" prefix.
                            int taqSearchType = ( ( Integer ) itsProbeTypeList.get( index ) ).intValue();
                            if ( taqSearchType == 0 ) {
                                taqMan = ( TaqMan ) itsTaqManParamMap.get( "W" + itsLockList.get( k ) );
                            } else {
                                taqMan = ( TaqMan ) itsTaqManParamMap.get( "M" + itsLockList.get( k ) );
                            }

                            PrimerPair primerPair = ( PrimerPair ) itsPrimerParamMap.get( itsLockList.get( k ) );

                            int pSenseLen = primerPair.getSensePrimer().getLength();
                            int pAntiSenseLen = primerPair.getAntiSensePrimer().getLength();
                            int taqManLen = taqMan.getLength();
                            float pSenseTm = primerPair.getSensePrimer().getTm();
                            float pAntiSenseTm = primerPair.getAntiSensePrimer().getTm();
                            float taqManTm = taqMan.getTm();
                            int prodLenTmp = primerPair.getProdLength();
                            //validation of primer parameters for primer sense target Tm value
                            if ( pSenseTm >= primerTmLo && pSenseTm <= primerTmHi ) {
                                //validation of Primer antisense target Tm value
                                if ( pAntiSenseTm >= primerTmLo && pAntiSenseTm <= primerTmHi ) {
                                    //validation of Taqman Target Tm value
                                    if ( taqManTm >= primerTmLo + probeTmLo && taqManTm <= primerTmHi + probeTmHi ) {
                                        //validation of product length
                                        if ( prodLenTmp < minProduct || prodLenTmp > maxProduct ) {
                                            /*Product Length */
                                            productLen = productLen + accessStrArray[k] + ", ";
                                            itsProductLenList.add( new Integer( prodLenTmp ) );
                                            productLenFlag = true;
                                            productLenCnt++;
                                        }
                                    } else {
                                        /*Taqman Target Tm */
                                        probeSeq = probeSeq + accessStrArray[k] + ", ";
                                        probeSeqFlag = true;
                                        primerCnt++;
                                    }
                                } else {
                                    /*Primer AntiSense Target Tm */
                                    primerAntiSense = primerAntiSense + accessStrArray[k] + ", ";
                                    primerAntiSenseFlag = true;
                                    primerAntiCnt++;
                                }
                            } else {
                                /*Primer Sense Target Tm */
                                primerSense = primerSense + accessStrArray[k] + ", ";
                                primerSenseFlag = true;
                                primerSenseCnt++;
                            }
                        }
                        // This block is reached only in mux mode, so diff is always 50 here. That
                        // matches the fixed 50 shown in the message.
                        int diff;
                        diff = 0;
                        if ( itsMuxStatus ) {
                            diff = 50;
                        }

                        // Any exception while reading the product fields is swallowed, and the
                        // search then continues with the remaining checks.
                        try {
                            //for product length validation
                            if ( itsMaxProductTxtFld.getValue() - itsMinProductTxtFld.getValue() > diff ) {
                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "OUT_OF_PROD_RANGE_DIFF" ) + " " + 50 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                                return;
                            }
                        } catch ( Exception e ) {
                        }


                        // Each name was appended with ", ", so the last two characters are
                        // dropped. For example, "A1, B2, " becomes "A1, B2".
                        if ( primerSenseFlag ) {
                            primerSense = primerSense.substring( 0, primerSense.length() - 2 );
                        }
                        if ( primerAntiSenseFlag ) {
                            primerAntiSense = primerAntiSense.substring( 0, primerAntiSense.length() - 2 );
                        }
                        if ( probeSeqFlag ) {
                            probeSeq = probeSeq.substring( 0, probeSeq.length() - 2 );
                        }
                        if ( productLenFlag ) {
                            productLen = productLen.substring( 0, productLen.length() - 2 );
                        }

                        // Only one category is reported per click, with priority given to sense,
                        // then antisense, then probe, then product length. After the user corrects
                        // that one, the next category shows up on the next search.
                        if ( primerSenseFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsPrimerTargetTmTxtFld.grabFocus();
                            // The count picks between the singular and plural message keys.
                            if ( primerSenseCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER1" ) + "( " + primerSense + " )" + MSGBundle.getValue( "MUX_SENSETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER2" ) + "( " + primerSense + " )" + MSGBundle.getValue( "MUX_SENSETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( primerAntiSenseFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsPrimerTargetTmTxtFld.grabFocus();
                            if ( primerAntiCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER1" ) + "( " + primerAntiSense + " )" + MSGBundle.getValue( "MUX_ANTISENSETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PRIMER2" ) + "( " + primerAntiSense + " )" + MSGBundle.getValue( "MUX_ANTISENSETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( probeSeqFlag ) {
                            itsTabbedPane.setSelectedIndex( 1 );
                            itsTaqManTargetTmTxtFld.grabFocus();
                            if ( primerCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PROBE1" ) + "( " + probeSeq + " )" + MSGBundle.getValue( "MUX_PROBETM_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_PROBE2" ) + "( " + probeSeq + " )" + MSGBundle.getValue( "MUX_PROBETM_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;
                        } else if ( productLenFlag ) {
                            itsTabbedPane.setSelectedIndex( 0 );
                            itsMinProductTxtFld.grabFocus();
                            // The names are split on "," and matched by position with
                            // itsProductLenList, which was filled in the same order. For example,
                            // "A1, B2" with [90, 200] yields "A1:90bp,  B2:200bp", since the
                            // second token keeps its leading space.
                            StringTokenizer st1 = new StringTokenizer( productLen, "," );
                            String messageStr = "";
                            int i = 0;
                            while ( st1.hasMoreTokens() ) {
                                messageStr = messageStr + st1.nextToken() + ":" + itsProductLenList.get( i++ ).toString() + "bp";
                                if ( st1.hasMoreTokens() ) {
                                    messageStr = messageStr + ", ";
                                }
                            }
                            if ( productLenCnt == 1 ) {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_AMPLEN" ) + "( " + messageStr + " )" + MSGBundle.getValue( "MUX_AMPLICONLEN_OUTOFRANGE1" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            } else {
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "REF_GENE_MSG_AMPLEN" ) + "( " + messageStr + " )" + MSGBundle.getValue( "MUX_AMPLICONLEN_OUTOFRANGE2" ), MSGBundle.getValue( "INVALID_PARAM" ), JOptionPane.ERROR_MESSAGE );
                            }
                            return;

                        }
                    }

                }
                // set values for input search parameters.
                if ( setValues() ) {

                    int diff;
                    // The allowed spread between maximum and minimum product length is 500 for a
                    // simplex search and 50 for multiplex. For example, min 100 and max 700 give a
                    // spread of 600, which is rejected in simplex mode.
                    diff = 500;
                    if ( itsMuxStatus ) {
                        diff = 50;
                    }

                    if ( Math.abs( itsTaqManPrimerParameters.getMaxProductLen() -
                            itsTaqManPrimerParameters.getMinProductLen() ) > diff ) {
                        itsTabbedPane.setSelectedIndex( 0 );
                        itsMinProductTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "OUT_OF_PROD_RANGE_DIFF" ) + " " + diff + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    }

                    // Both the probe and the primer length ranges must each span less than 15. If
                    // both fail, the primer range is reported first.
                    if ( Math.abs( itsTaqManParameters.getMaxLength() -
                            itsTaqManParameters.getMinLength() ) < 15 &&
                            Math.abs( itsTaqManPrimerParameters.getMaxLength() -
                            itsTaqManPrimerParameters.getMinLength() ) < 15 ) {

                        int length = Math.min( itsTaqManPrimerParameters.getMinLength(),
                                itsTaqManPrimerParameters.getMaxLength() );
                        int productLength = Math.min( itsTaqManPrimerParameters.getMinProductLen(),
                                itsTaqManPrimerParameters.getMaxProductLen() );

                        // When the entire sequence is searched, the product-size checks are
                        // skipped. Only the homology check gates the write.
                        if ( !itsTaqManPrimerParameters.getEntireSeq() ) {
                            // The product must be longer than two of the shortest primers. For
                            // example, with a primer minimum of 18, a product of 36 or less is
                            // refused.
                            if ( productLength <= ( 2 * length ) ) {

                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "SMALL_PROD_LEN" ),
                                        MSGBundle.getValue( "INVALID_LENGTH" ), JOptionPane.INFORMATION_MESSAGE );
                                return;
                            }

                            // The product must also hold three of the shortest probes plus 2. For
                            // example, a probe minimum of 20 requires a product of at least 62.
                            if ( productLength < ( 3 * Math.min( itsTaqManParameters.getMinLength(),
                                    itsTaqManParameters.getMaxLength() ) + 2 ) ) {

                                itsTabbedPane.setSelectedIndex( 0 );
                                itsMinProductTxtFld.grabFocus();
                                JOptionPane.showMessageDialog( getParent(), MSGBundle.getValue( "SMALL_TQ_PROD_LEN" ),
                                        MSGBundle.getValue( "INVALID_LENGTH" ), JOptionPane.ERROR_MESSAGE );
                                return;
                            }

                            // The LNA path is taken only when the LNA button is both enabled and
                            // selected. It writes the parameters only if
                            // checkLNAParameterValidation() passes.
                            if ( itsLNAProbeRBtn.isEnabled() && itsLNAProbeRBtn.isSelected() ) {
                                if ( checkLNAParameterValidation() ) {
                                    writeTaqManSearchParam();
                                    // The minimum probe length is replaced with
                                    // itsMinLengthValueForLNA after writeTaqManSearchParam() has
                                    // run. That call therefore sees the value entered by the user.
                                    itsTaqManParameters.setMinLength( itsMinLengthValueForLNA );
                                    // An itsOption of 0 marks an accepted search. The dialog is
                                    // hidden rather than disposed.
                                    itsOption = 0;
                                    setVisible( false );

                                }
                            } else {
                                writeTaqManSearchParam();
                                itsOption = 0;
                                setVisible( false );
                            }
                        } else {
                            if ( checkForTemplateAndCrossHomology() ) {
                                writeTaqManSearchParam();
                                itsOption = 0;
                                setVisible( false );
                            }
                        }
                    } else if ( Math.abs( itsTaqManPrimerParameters.getMaxLength() -
                            itsTaqManPrimerParameters.getMinLength() ) >= 15 ) {

                        itsTabbedPane.setSelectedIndex( 0 );
                        itsMinPrimerLenTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), TaqManBundle.getValue( "PRIMER_OUT_OF_LENGTH_RANGE_DIFF" ) + " " + 15 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    } else if ( Math.abs( itsTaqManParameters.getMaxLength() -
                            itsTaqManParameters.getMinLength() ) >= 15 ) {
                        itsTabbedPane.setSelectedIndex( 1 );
                        itsMinProbeLenTxtFld.grabFocus();
                        JOptionPane.showMessageDialog( getParent(), TaqManBundle.getValue( "TAQMAN_OUT_OF_LENGTH_RANGE_DIFF" ) + " " + 15 + ".", PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE );
                        return;
                    }
                }
            }


        }


        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_DEFAULT" ) ) ) {
            defaultValues();
            // An itsOption of 2 records that the defaults were restored.
            itsOption = 2;
        }
        //for opening help dialog
        if ( event.getActionCommand().equals( MenuBundle.getValue( "DIALOG_BUTTON_HELP" ) ) ) {
            if ( itsMuxStatus ) {

                // The LNA check runs second, so it wins if both buttons are selected. If neither
                // is selected, the previous itsHelpFileName stays in place, and that starts as "".
                if ( itsTaqManProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "MUX_TAQMAN_HELP_INDEX" ) + ".htm";
                }

                if ( itsLNAProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "MUX_LNATAQMAN_HELP_INDEX" ) + ".htm";
                }
            } else {

                if ( itsTaqManProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "TAQMAN_HELP_INDEX" ) + ".htm";
                }

                if ( itsLNAProbeRBtn.isSelected() ) {
                    itsHelpFileName = FileBundle.getValue( "LNA_TAQMAN_HELP_INDEX" ) + ".htm";
                }
            }

            // A failure to open help is printed and otherwise ignored, so the dialog stays usable.
            try {
                itsHelpDialog = new HelpDialog( itsParentFrame, itsHelpFileName );
                itsHelpDialog.showHelp();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        //for opening reaction conditions Dialog
        if ( event.getActionCommand().equals( MenuBundle.getValue( "RCONDITION_BTN" ) ) ) {

            //validation for the "Housekeeping" related reaction conditions

            if ( itsLockList.size() > 0 ) {

                List reaConList = new ArrayList();
                for ( int i = 0; i < itsLockList.size(); i++ ) {
                    reaConList.add( itsLockedTaqReacMap.get( itsLockList.get( i ) ) );
                }

                // With a single locked sequence, its own stored conditions are shown read-only,
                // using that sequence's probe search type.
                if ( itsLockList.size() == 1 ) {
                    //probe search type of the locked sequence
                    int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType( Integer.parseInt( itsLockList.get( 0 ).toString() ) );
                    ReactionConditions reactionCon = ( ReactionConditions ) itsLockedTaqReacMap.get( itsLockList.get( 0 ) );
                    new ReactionConditionDlg( itsTopFrame, reactionCon, searchType, true ).showDlg();
                } else {

                    ReactionConditions reactionCon = ( ReactionConditions ) reaConList.get( 0 );
                    ReactionConditions tempReactionCon = null;
                    boolean sameReactionFlag = true;

                    // Every pair of conditions is compared. Any difference clears the flag, after
                    // which the conditions cannot be shown read-only.
                    for ( int i = 0; i < reaConList.size(); i++ ) {
                        ReactionConditions reactionCon1 = ( ReactionConditions ) reaConList.get( i );
                        for ( int j = i + 1; j < reaConList.size(); j++ ) {
                            tempReactionCon = ( ReactionConditions ) reaConList.get( j );
                            if ( reactionCon1.compareTo( tempReactionCon ) != 0 ) {
                                sameReactionFlag = false;
                            }
                        }
                    }
                    //if all the conditions are the same display conditions in the read-only mode
                    if ( sameReactionFlag ) {
                        int searchType = DBModuleFactory.getTaqManModuleInstance().getProbeSearchType( Integer.parseInt( itsLockList.get( 0 ).toString() ) );
                        // When all the conditions are equal, tempReactionCon holds the last list
                        // entry, and that entry stands for all of them. The search type is taken
                        // from the first locked sequence.
                        new ReactionConditionDlg( itsTopFrame, tempReactionCon, searchType, true ).showDlg();
                    } else {
                        // Locked sequences with differing conditions fall back to the
                        // application's reaction conditions, opened through the same constructor
                        // as in the unlocked case.
                        new ReactionConditionDlg( itsTopFrame, itsTopFrame.getApp().getReactionConditions() ).showDlg();
                    }
                }
            } else {
                // With nothing locked, the application's current reaction conditions are opened.
                new ReactionConditionDlg( itsTopFrame, itsTopFrame.getApp().getReactionConditions() ).showDlg();
            }
        }
    }

}
