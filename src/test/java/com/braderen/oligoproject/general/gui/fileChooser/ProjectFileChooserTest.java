/*
 * Writes two serialized files with the .bdp extension into a temporary folder, one holding a
 * ProjectInfo with one sequence and one holding a HashMap. It loads each into a
 * ProjectFileChooser's preview and checks the table. The first load puts the accession number in
 * row 0. The second load leaves no rows, so loading a non-project file also clears what the
 * earlier file showed.
 */
package com.braderen.oligoproject.general.gui.fileChooser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.data.ProjectSeqInfo;

class ProjectFileChooserTest {

    /** A project file previews its sequences; a file holding anything else previews nothing. */
    @Test
    void previewReadsOnlyProjectFiles(@TempDir Path dir) throws Exception {
        File project = dir.resolve("p.bdp").toFile();
        // The ProjectInfo is given its own file and the bdp extension before its sequence details
        // are set.
        ProjectInfo info = new ProjectInfo(project, "bdp");
        Vector<ProjectSeqInfo> seqs = new Vector<>();
        seqs.add(new ProjectSeqInfo("NM_1", "demo", 120));
        info.setSeqDetails(seqs);
        File other = dir.resolve("other.bdp").toFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(project))) {
            out.writeObject(info);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
            out.writeObject(new HashMap<>());
        }
        ProjectFileChooser chooser = new ProjectFileChooser(dir.toFile());
        // The preview table is taken once through the scroll pane's viewport, and that same table
        // is checked after both loads.
        JTable table = (JTable) chooser.getProjectPanel().getTableScrollPane().getViewport().getView();
        chooser.loadFile(project);
        assertEquals("NM_1", table.getValueAt(0, 0));
        chooser.loadFile(other);
        // An empty table after the HashMap file shows that the rows from the project file were not
        // kept.
        assertEquals(0, table.getRowCount());
    }
}
