package com.braderen.oligoproject.alphaprobe.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.alphaprobe.AlphaProbeBundle;
import com.braderen.oligoproject.general.gui.SecStructTabbedPane;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the secondary structures of the probes of an AlphaScreen group on two tabs: the donor
 * probe (or the wild and mutant donor probes of a SNP) and the acceptor probe.
 */
public class AlphaSecStructDlg extends ViewSecStructDlg {

    /** The tab pane holding the donor and acceptor tabs */
    private JTabbedPane itsTabbedPane;

    /** Oligo types of the donor tab: element 0 for the first oligo, 1 for the second, -1 for none */
    private int[] itsDonorOligoTypeArr = {-1, -1};

    /** Oligo types of the acceptor tab, in the same form */
    private int[] itsAcceptorOligoTypeArr = {-1, -1};

    /** the secondary structures of the acceptor */
    private SecStructure itsAcceptorStructures;

    /**
     * @param aFrame the parent frame
     * @param aDonorStructures the donor probe(s): first oligo the donor (or wild) probe, second
     *        the mutant probe of a SNP, if any
     * @param anAcceptorStructures the acceptor probe, as first oligo when it is a sense probe,
     *        as second when antisense
     * @param anOligoTypeArr the structure type of each probe, the acceptor last
     * @param aSecStructFor which structures the tabs show
     * @param aHelpFile the help file
     * @param aTitle the dialog title
     */
    public AlphaSecStructDlg(final TopFrame aFrame, final SecStructure aDonorStructures,
            final SecStructure anAcceptorStructures, final int[] anOligoTypeArr,
            final int aSecStructFor, final String aHelpFile, final String aTitle) {
        // The tabs are added only after the type arrays below are filled, which is why
        // addComponents runs here rather than in setLayout.
        super(aFrame, aDonorStructures, anOligoTypeArr, aSecStructFor, aHelpFile, aTitle);
        // Three probes are wild, mutant and acceptor; two are donor and acceptor.
        itsDonorOligoTypeArr[0] = anOligoTypeArr[0];
        // With three types, the second is the mutant probe; with two, slot 1 stays -1.
        if (anOligoTypeArr.length > 2) {
            itsDonorOligoTypeArr[1] = anOligoTypeArr[1];
        }
        int anAcceptorType = anOligoTypeArr[anOligoTypeArr.length - 1];
        // Type 0 puts the acceptor in the first slot and any other type in the second; the unused
        // slot stays -1.
        if (anAcceptorType == 0) {
            itsAcceptorOligoTypeArr[0] = anAcceptorType;
        } else {
            itsAcceptorOligoTypeArr[1] = anAcceptorType;
        }
        itsAcceptorStructures = anAcceptorStructures;
        addComponents();
        // Opens at 600 by 480.
        pack(600, 480, true);
    }

    @Override
    protected void initializeComponents() {
        super.initializeComponents();
        itsTabbedPane = new JTabbedPane();
        itsTabbedPane.addChangeListener(new TabChangeListener());
    }

    @Override
    protected void setLayout() {
        getContentPane().add(accNoPanel(), BorderLayout.NORTH);
        getContentPane().add(itsTabbedPane, BorderLayout.CENTER);
        getContentPane().add(btnPanel(), BorderLayout.SOUTH);
    }

    private void addComponents() {
        // The donor tab is index 0 and is shown first, so it starts with the donor types.
        itsOligoTypeArr = itsDonorOligoTypeArr;
        itsTabbedPane.addTab(AlphaProbeBundle.getValue("DONOR_PROBE_TAB"),
                new SecStructTabbedPane(itsSecStructures, itsSecStructFor, itsDonorOligoTypeArr));
        itsTabbedPane.addTab(AlphaProbeBundle.getValue("ACCEPTOR_PROBE_TAB"),
                new SecStructTabbedPane(itsAcceptorStructures, itsSecStructFor, itsAcceptorOligoTypeArr));
    }

    /**
     * Keeps itsOligoTypeArr in step with the visible tab.
     */
    private class TabChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Index 0 is the donor tab; any other index is the acceptor tab.
            if (itsTabbedPane.getSelectedIndex() == 0) {
                itsOligoTypeArr = itsDonorOligoTypeArr;
            } else {
                itsOligoTypeArr = itsAcceptorOligoTypeArr;
            }
        }
    }
}
