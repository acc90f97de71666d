package com.braderen.common.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataStoreDatabaseTest {

    /**
     * A new project database keeps what was written once it is closed, in its one .jds file: the
     * file copied elsewhere (as "save as" and the backup do) opens with the same rows.
     */
    @Test
    void projectDatabaseKeepsItsRowsInTheStoreFile(@TempDir Path dir) throws Exception {
        DataStoreDatabase db = new DataStoreDatabase();
        db.createDatabase(dir.toString(), "demo");
        assertTrue(db.isValidDatabase());
        db.openConnection();
        // IS_OPEN_PROJECT is a static flag shared by every database object and test.
        assertTrue(Database.IS_OPEN_PROJECT);
        db.executeUpdate("CREATE TABLE NSEQUENCE (SEQNO INT, ACCNO VARCHAR(20))");
        PreparedStatement insert = db.getPreparedStatement("INSERT INTO NSEQUENCE VALUES (?, ?)");
        insert.setInt(1, 7);
        insert.setString(2, "L22214");
        db.executeUpdate(insert);
        db.closeConnection();
        assertFalse(Database.IS_OPEN_PROJECT);

        Path copy = Files.createDirectories(dir.resolve("copy"));
        // The file is copied only after closing, since the rows are expected to be in it from then
        // on.
        Files.copy(dir.resolve("demo.jds"), copy.resolve("demo.jds"));
        // Opened from the copy, so the row can only come from the copied file.
        DataStoreDatabase reopened = new DataStoreDatabase(copy.toString(), "demo");
        reopened.openConnection();
        ResultSet rs = reopened.executeQuery("SELECT ACCNO FROM NSEQUENCE WHERE SEQNO = 7");
        assertTrue(rs.next());
        assertEquals("L22214", rs.getString(1));
        reopened.closeConnection();
    }

    /**
     * The modules test the result set for null: a statement the database refuses gives none and
     * changes nothing, and the project stays open for the next statement.
     */
    @Test
    void refusedStatementGivesNoResultAndTheProjectStaysUsable(@TempDir Path dir) throws Exception {
        DataStoreDatabase db = new DataStoreDatabase();
        db.createDatabase(dir.toString(), "demo");
        db.openConnection();
        // A refused query gives null rather than an exception.
        assertNull(db.executeQuery("SELECT * FROM NOSUCHTABLE"));
        // A refused update counts as zero rows changed.
        assertEquals(0, db.executeUpdate("DELETE FROM NOSUCHTABLE"));
        db.executeUpdate("CREATE TABLE T (N INT)");
        // The same connection still runs later statements.
        assertEquals(1, db.executeUpdate("INSERT INTO T VALUES (1)"));
        db.closeConnection();
    }
}
