/*
 * Connects a FeatureManager to a stub main window whose SNP tab is built over the manager's own
 * table model, then loads the sequence's two SNPs. It fires the Select button's action on the
 * first row, then highlights the second row and fires Unselect, expecting the stored selection to
 * be empty. The nested TestFrame overrides the frame's getters for the status table and the SNP
 * panel.
 */
package com.braderen.oligoproject.sequence.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Select and Unselect buttons of the SNP tab on a sequence with two SNPs.
 */
class FeatureManagerTest {

    @Test
    void unselectRemovesTheStoredSelectionWhateverRowIsHighlighted(@TempDir Path dir) throws Exception {
        TestProject aProject = new TestProject(dir, 0, "SNP1", TestProject.bases(8, 300));
        TestFrame aFrame = new TestFrame(aProject);
        try {
            int aSeqNo = aProject.getSeqNo();
            SeqFeatureModule aFeatures = DBModuleFactory.getSeqFeatureModule();
            List aSnps = new ArrayList();
            aSnps.add(TestProject.snp(100, "A"));
            aSnps.add(TestProject.snp(200, "G"));
            aFeatures.addFeatures(aSeqNo, aSnps);

            FeatureManager aManager = new FeatureManager(aFrame);
            // The panel is assigned before setAction and load run, and it shares the manager's
            // model, so the rows that load fills appear in its table.
            aFrame.itsSnpPanel = new SnpPanel((PDefaultTableModel) aManager.getModel());
            aManager.setAction();
            aManager.load();
            JTable aSnpTable = aFrame.itsSnpPanel.getTable();
            // Two rows, one for each SNP added above.
            assertEquals(2, aSnpTable.getRowCount());

            aSnpTable.setRowSelectionInterval(0, 0);
            // The action is called directly with a null event, so the action must not read its
            // event.
            aFrame.itsSnpPanel.getSelectBtn().getAction().actionPerformed(null);
            assertEquals(1, aFeatures.getSelectedFeatures(aSeqNo).size());

            // Row 1 is the SNP that was never selected, so clearing the selection here shows that
            // Unselect does not depend on the highlighted row.
            aSnpTable.setRowSelectionInterval(1, 1);
            aFrame.itsSnpPanel.getUnselectBtn().getAction().actionPerformed(null);
            assertTrue(aFeatures.getSelectedFeatures(aSeqNo).isEmpty(), "stored SNP selection removed");
        } finally {
            aFrame.dispose();
            aProject.close();
        }
    }

    /** A main window holding the project's status table, its selection and the SNP tab. */
    private static class TestFrame extends com.braderen.oligoproject.TestFrame {
        /**
         * Built over the project's table model in the constructor and fixed for the life of the
         * frame.
         */
        private final JTable itsStatusTable;
        /**
         * Package-private and null until the test assigns it, so getSnpPanel returns null before
         * that.
         */
        SnpPanel itsSnpPanel;

        TestFrame(TestProject theProject) {
            // No application object is passed, and the selection comes from the project.
            super(null, theProject.selection());
            itsStatusTable = new JTable(theProject.getTableModel());
        }

        public JTable getSearchStatusTable() {
            return itsStatusTable;
        }

        public SnpPanel getSnpPanel() {
            return itsSnpPanel;
        }
    }
}
