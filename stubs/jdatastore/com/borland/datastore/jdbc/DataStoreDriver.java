// Stand-in for Borland JDataStore's JDBC driver com.borland.datastore.jdbc.DataStoreDriver
// (JDataStore can't be had), written from what DataStoreDatabase does with it: load the class by
// name and open "jdbc:borland:dslocal:" + path of a store file through DriverManager.
//
// The work is handed on to HSQLDB. A store file (see DataStore) keeps the files of an HSQLDB
// database under its "db/" entries. The first connection to a store unpacks them into a working
// folder and opens that database; when the last connection to the store closes, HSQLDB shuts the
// database down and its files are packed back into the store file, so the single .jds file holds
// the whole database (and can be copied as the program's "save as" and backup do). Stores still
// open when the program exits are shut down and packed back as well.
package com.borland.datastore.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DataStoreDriver implements Driver {

    public static final String URL_PREFIX = "jdbc:borland:dslocal:";
    static final String DB_PREFIX = "db/";
    static final String DB_NAME = "db";

    // Stores with open connections, by absolute file.
    private static final Map<File, OpenStore> OPEN_STORES = new HashMap<File, OpenStore>();

    static {
        try {
            DriverManager.registerDriver(new DataStoreDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(DataStoreDriver::saveOpenStores));
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    /**
     * The user name and password are not checked: a store made here has no users, and JDataStore
     * lets anyone open such a store.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        File file = new File(url.substring(URL_PREFIX.length())).getAbsoluteFile();
        OpenStore store;
        synchronized (OPEN_STORES) {
            store = OPEN_STORES.get(file);
            if (store == null) {
                store = new OpenStore(file);
                OPEN_STORES.put(file, store);
            }
            store.users++;
        }
        Connection connection;
        try {
            connection = DriverManager.getConnection(store.hsqldbUrl(), "SA", "");
        } catch (SQLException e) {
            release(store);
            throw e;
        }
        return closingWith(connection, store);
    }

    private static Connection closingWith(final Connection connection, final OpenStore store) {
        final boolean[] closed = {false};
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class[] {Connection.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("close") && method.getParameterCount() == 0) {
                        if (!closed[0]) {
                            closed[0] = true;
                            try {
                                connection.close();
                            } finally {
                                release(store);
                            }
                        }
                        return null;
                    }
                    if (name.equals("equals") && method.getParameterCount() == 1) {
                        return proxy == args[0];
                    }
                    if (name.equals("hashCode") && method.getParameterCount() == 0) {
                        return System.identityHashCode(proxy);
                    }
                    try {
                        return method.invoke(connection, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static void release(OpenStore store) throws SQLException {
        synchronized (OPEN_STORES) {
            store.users--;
            if (store.users > 0) {
                return;
            }
            // Changes reach the .jds file only here, when the last connection closes, or at exit.
            // Until then they live in the temporary folder, whereas JDataStore writes into the
            // store file itself.
            OPEN_STORES.remove(store.file);
            // The URL asks HSQLDB to shut the database down with its last connection, so its
            // files are complete now.
            store.saveAndRemove();
        }
    }

    private static void saveOpenStores() {
        synchronized (OPEN_STORES) {
            for (OpenStore store : OPEN_STORES.values()) {
                try (Connection connection = DriverManager.getConnection(store.hsqldbUrl(), "SA", "")) {
                    connection.createStatement().execute("SHUTDOWN");
                } catch (SQLException e) {
                    // already shut down
                }
                try {
                    store.saveAndRemove();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            OPEN_STORES.clear();
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /** A store file unpacked into a working folder while connections to it are open. */
    private static class OpenStore {
        final File file;
        final File folder;
        int users;

        OpenStore(File file) throws SQLException {
            this.file = file;
            if (!file.isFile()) {
                throw new SQLException("DataStore " + file + " does not exist");
            }
            try {
                folder = Files.createTempDirectory("jds").toFile();
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        String name = entry.getName();
                        if (name.startsWith(DB_PREFIX) && name.indexOf('/', DB_PREFIX.length()) < 0) {
                            Files.copy(in, new File(folder, name.substring(DB_PREFIX.length())).toPath());
                        }
                    }
                }
            } catch (IOException e) {
                throw new SQLException("DataStore " + file + " cannot be read: " + e.getMessage(), e);
            }
        }

        String hsqldbUrl() {
            return "jdbc:hsqldb:file:" + new File(folder, DB_NAME).getPath() + ";shutdown=true";
        }

        /**
         * Writes the store file anew: its other entries as they were, then the database files,
         * into a new file that then replaces the old one.
         */
        void saveAndRemove() throws SQLException {
            File newFile = new File(file.getPath() + ".new");
            try {
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(newFile))) {
                    try (ZipInputStream in = new ZipInputStream(new FileInputStream(file))) {
                        ZipEntry entry;
                        while ((entry = in.getNextEntry()) != null) {
                            if (!entry.getName().startsWith(DB_PREFIX)) {
                                out.putNextEntry(new ZipEntry(entry.getName()));
                                in.transferTo(out);
                                out.closeEntry();
                            }
                        }
                    }
                    for (File part : databaseFiles()) {
                        out.putNextEntry(new ZipEntry(DB_PREFIX + part.getName()));
                        try (InputStream in = new FileInputStream(part)) {
                            in.transferTo(out);
                        }
                        out.closeEntry();
                    }
                }
                Files.move(newFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new SQLException("DataStore " + file + " cannot be written: " + e.getMessage(), e);
            } finally {
                newFile.delete();
                File[] parts = folder.listFiles();
                if (parts != null) {
                    for (File part : parts) {
                        deleteAll(part);
                    }
                }
                folder.delete();
            }
        }

        // The files of the shut-down database; its lock file is left behind.
        private List<File> databaseFiles() {
            List<File> parts = new ArrayList<File>();
            File[] files = folder.listFiles();
            if (files != null) {
                for (File part : files) {
                    if (part.isFile() && part.getName().startsWith(DB_NAME + ".")
                            && !part.getName().endsWith(".lck")) {
                        parts.add(part);
                    }
                }
            }
            return parts;
        }

        private static void deleteAll(File f) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
            f.delete();
        }
    }
}
