/*
 * Runs a SYBR Green primer search on a one-sequence project, then exports that sequence's best
 * pair through Export into a text file in a second temporary folder. The file is read back and
 * must hold exactly the header line and one data row. The search has to finish before the export
 * query runs, and the exporter has to be closed before the file is read.
 */
package com.braderen.oligoproject.general.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.manager.SYBRPrimerSearchAnaMng;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The export of the BD program after a SYBR Green primer search, as its manager exports the best
 * pair to a spreadsheet text file: the columns chosen in the export dialog, in the order of the
 * header, one row per sequence.
 */
class ExportTest {

    private TestProject itsProject;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 5, "SYBR1", TestProject.bases(7, 400));
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void bestPairRowStandsUnderTheHeader(@TempDir Path out) throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        SearchProgressModel aModel = new SearchProgressModel("Primer");
        // runAndWait returns only when the search is over, so the best pair is stored before
        // getBestExportRS asks for it.
        TestProject.runAndWait(new SYBRPrimerSearchAnaMng(itsProject.selection(), aModel, new ReactionConditions(9),
                itsProject.getTableModel(), 1, new SYBRGreenPrimerParams(), new ArrayList(), new ArrayList()), aModel);

        Path aFile = out.resolve("Output.csv");
        // Columns are named as TABLE.COLUMN, in the same order as the header labels passed to
        // Export below; the first label heads the first column.
        List aColumns = Arrays.asList("NSEQUENCE.ACCNNO", "SYBRGREENPRIMERRESULT.SENSESEQBASE");
        Export anExport = new Export(null, new ExportOutputInfo(0, GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER"),
                "csv", aFile.toString()), Arrays.asList("Accession Number/Name", "Sense Primer"), new ProgressBarModel(0, 1));
        anExport.exportProps(DBModuleFactory.getSYBRGreenPrimerModule().getBestExportRS(aColumns, aSeqNo));
        // Closing the exporter before the read means everything written so far is in the file.
        anExport.getExporter().close();

        String aSense = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(aSeqNo).getSensePrimer().getBases();
        // Cells are separated by tabs and each line ends with a tab after its last cell: a row of
        // two cells reads "SYBR1", tab, the sense primer bases, tab. Any further line, such as a
        // second pair for the sequence, fails the comparison.
        assertEquals(Arrays.asList("Accession Number/Name\tSense Primer\t", "SYBR1\t" + aSense + "\t"),
                Files.readAllLines(aFile));
    }
}
