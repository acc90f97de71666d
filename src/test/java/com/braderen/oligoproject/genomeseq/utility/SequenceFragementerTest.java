/*
 * Builds a 600-base project sequence with an exon at 1..100 and a gene on the complement strand at
 * 120..560. It writes a FASTA proxy file for the sequence and runs a SequenceFragementer in
 * annotation mode over it. The fragmenter is stepped with getNextFragement, setNextFragementSP to
 * move on, and hasNext; it yields one fragment per feature and then none.
 */
package com.braderen.oligoproject.genomeseq.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.braderen.common.general.data.BigString;
import com.braderen.common.genomeprobe.data.GenomeProbeParameters;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fragments by annotation (mode 4): each exon and gene of the sequence gives the fragment of its
 * bases, read from the sequence's proxy file.
 */
class SequenceFragementerTest {

    @Test
    void aGeneOnTheComplementStrandGivesItsFragmentBesideAPlainExon(@TempDir Path dir) throws Exception {
        TestProject aProject = new TestProject(dir, 0, "GEN1", TestProject.bases(5, 600));
        try {
            List aFeatures = new ArrayList();
            aFeatures.add(feature("exon", "1..100", 1, 100));
            aFeatures.add(feature("gene", "complement(120..560)", 120, 560));
            DBModuleFactory.getSeqFeatureModule().addFeatures(aProject.getSeqNo(), aFeatures);
            // The proxy folder is resolved against the temporary folder, which TestProject made
            // the working folder.
            Path aProxyDir = Files.createDirectories(dir.resolve(FileBundle.getValue("PROXY_FILES_FOLDER")));
            // The file is named after the accession number and begins with a header line before
            // the bases.
            Files.writeString(aProxyDir.resolve("GEN1.seq"), ">GEN1\n" + aProject.getBases());
            NSequence aSeq = new NSequence();
            aSeq.setSeqNo(aProject.getSeqNo());
            aSeq.setBases(new BigString(aProject.getBases()));
            // The proxy location is given as the file name only, without the folder.
            aSeq.setProxyFileLocation("GEN1.seq");

            SequenceFragementer aFragmenter = new SequenceFragementer(aSeq,
                    new GenomeProbeParameters(25, 30, 60f, GenomeProbeParameters.FRAGMENT_MODE_ANNOTATION));
            // Positions are 1-based and inclusive, so 1..100 is substring(0, 100).
            assertEquals(aProject.getBases().substring(0, 100), aFragmenter.getNextFragement().getBases().toString());
            aFragmenter.setNextFragementSP();
            // For 120..560 the expected fragment is substring(119, 560), 441 forward-strand bases,
            // even though the gene lies on the complement strand.
            assertEquals(aProject.getBases().substring(119, 560), aFragmenter.getNextFragement().getBases().toString());
            assertFalse(aFragmenter.hasNext());
        } finally {
            aProject.close();
        }
    }

    /**
     * Type and name get the same string, and the location text is stored apart from the start and
     * end positions, so the caller must keep the two in agreement.
     */
    private static SeqFeature feature(String theType, String theLocation, int theStart, int theEnd) {
        SeqFeature aFeature = new SeqFeature();
        aFeature.setFeatureType(theType);
        aFeature.setFeatureName(theType);
        aFeature.setLocationDescription(theLocation);
        aFeature.setStartPos(theStart);
        aFeature.setEndPos(theEnd);
        return aFeature;
    }
}
