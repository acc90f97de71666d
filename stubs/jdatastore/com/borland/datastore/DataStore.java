// Stand-in for Borland JDataStore's com.borland.datastore.DataStore (JDataStore can't be had),
// written from what DataStoreDatabase calls: create, open, isOpen, shutdown and readObject on a
// store file named by setFileName.
//
// A store file (.jds) is a zip archive: the entries under "db/" are the files of the HSQLDB
// database that the jdbc:borland:dslocal: driver (jdbc.DataStoreDriver) opens for SQL, and an
// entry "objects/NAME" holds the Java-serialized object stored under NAME, as JDataStore keeps
// named object streams beside its tables.
package com.borland.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DataStore {

    private static final String OBJECT_PREFIX = "objects/";

    private String fileName;
    private TxManager txManager;
    private String userName;
    private String password;
    private boolean open;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTxManager(TxManager txManager) {
        this.txManager = txManager;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Makes a new, empty store file and leaves the store open, as JDataStore does; an existing
     * file is not overwritten.
     */
    public void create() {
        File file = new File(fileName);
        if (file.exists()) {
            throw new IllegalStateException("DataStore " + fileName + " already exists");
        }
        try {
            new ZipOutputStream(new FileOutputStream(file)).close();
        } catch (IOException e) {
            throw new IllegalStateException("DataStore " + fileName + " cannot be created: " + e.getMessage(), e);
        }
        open = true;
    }

    /** Opens an existing store file; a missing or unreadable file is refused. */
    public void open() {
        File file = new File(fileName);
        if (!file.isFile()) {
            throw new IllegalStateException("DataStore " + fileName + " does not exist");
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
            while (in.getNextEntry() != null) {
                // reading every entry header checks that the file is a store
            }
        } catch (IOException e) {
            throw new IllegalStateException("DataStore " + fileName + " cannot be read: " + e.getMessage(), e);
        }
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Only clears the flag: no file is held open here, since readObject reopens the store file on
     * each call, whereas JDataStore's shutdown closes the store file.
     */
    public void shutdown() {
        open = false;
    }

    /**
     * Reads the object stored under name; a name with no object stored gives an IOException.
     */
    public Object readObject(String name) throws IOException, ClassNotFoundException {
        if (!open) {
            throw new IllegalStateException("DataStore " + fileName + " is not open");
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(fileName))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().equals(OBJECT_PREFIX + name)) {
                    return new ObjectInputStream(in).readObject();
                }
            }
        }
        throw new IOException("No object " + name + " in DataStore " + fileName);
    }
}
