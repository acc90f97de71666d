/*
 * Adds three SNP features to a sequence and marks the third one as selected and used. It then
 * deletes the second and checks that the selection and the usage now belong to the SNP at 200,
 * which has moved up to feature number 2.
 */
package com.braderen.oligoproject.sequence.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The features of a sequence of a BD project, with their selection and usage rows.
 */
class SeqFeatureModuleTest {

    @Test
    void deletingAFeatureKeepsTheSelectionAndUsageOfTheLaterOnes(@TempDir Path dir) throws Exception {
        TestProject aProject = new TestProject(dir, 0, "SNP1", TestProject.bases(8, 300));
        try {
            int aSeqNo = aProject.getSeqNo();
            SeqFeatureModule aFeatures = DBModuleFactory.getSeqFeatureModule();
            List aSnps = new ArrayList();
            aSnps.add(TestProject.snp(100, "A"));
            aSnps.add(TestProject.snp(150, "C"));
            aSnps.add(TestProject.snp(200, "G"));
            aFeatures.addFeatures(aSeqNo, aSnps);
            // Given the order in which addFeatures received them, feature 3 is the SNP at 200.
            aFeatures.addFeatureSelection(aSeqNo, 3, 6);
            aFeatures.addFeatureUsage(aSeqNo, 3, 1);

            // Deleting feature 2, the SNP at 150, renumbers the SNP at 200 from 3 to 2. The
            // assertions below need its selection and usage rows to follow it.
            aFeatures.deleteFeature(aSeqNo, 2);

            List aSelected = aFeatures.getSelectedFeatures(aSeqNo);
            assertEquals(1, aSelected.size());
            // Exactly one selected feature must remain, and it must start at 200, not at 150 or
            // 100.
            assertEquals(200, ((SeqFeature) aSelected.get(0)).getStartPos(), "selection still on the SNP at 200");
            // Asked by the new number 2, not by the old number 3.
            assertTrue(aFeatures.isFeatureUsed(aSeqNo, 2), "usage moved with the SNP at 200");
        } finally {
            aProject.close();
        }
    }
}
