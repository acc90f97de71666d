package com.braderen.oligoproject.snp.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asked when SNPs of a sequence are deleted: delete only the selected SNP, or all SNPs of the
 * sequence. Deleting only the selected SNP can be chosen only when the sequence has a SNP selected
 * and it is not its last SNP.
 */
public class SNPDeletePanel extends JPanel
{
    private JRadioButton itsSelectedSNPRBtn = new JRadioButton(MenuBundle.getValue("DELETE_SELECTED_SNP"));

    private JRadioButton itsAllSNPRBtn = new JRadioButton(MenuBundle.getValue("DELETE_ALL_SNP"));

    /**
     * @param theIsSNPSelected true when the sequence has a SNP selected.
     * @param theIsOnlyRow true when the sequence has one SNP only.
     */
    public SNPDeletePanel(boolean theIsSNPSelected, boolean theIsOnlyRow)
    {
        // Three grid rows: the label, then the two choices.
        super(new GridLayout(3, 1));
        ButtonGroup aGroup = new ButtonGroup();
        aGroup.add(itsSelectedSNPRBtn);
        aGroup.add(itsAllSNPRBtn);

        // Only the selected SNP can be deleted when one is selected and it is not the last SNP.
        // Otherwise that choice is disabled and "all" is preselected, so exactly one button always
        // starts selected.
        boolean aCanDeleteSelected = theIsSNPSelected && !theIsOnlyRow;
        itsSelectedSNPRBtn.setEnabled(aCanDeleteSelected);
        itsSelectedSNPRBtn.setSelected(aCanDeleteSelected);
        itsAllSNPRBtn.setSelected(!aCanDeleteSelected);

        add(new JLabel(MenuBundle.getValue("DELETE_SNP_LBL")));
        add(itsSelectedSNPRBtn);
        add(itsAllSNPRBtn);
    }

    /**
     * Returns true when only the selected SNP is to be deleted.
     */
    public boolean isDeletSelectedSNP()
    {
        // False means all SNPs of the sequence are to be deleted.
        return itsSelectedSNPRBtn.isSelected();
    }
}
