/*
 * Backs a Database with a Borland JDataStore file reached through its JDBC driver, where the
 * database path is the folder plus the name with a .jds extension. createDatabase creates the
 * empty store file. openConnection first opens the store directly to read the saved VERSION and OS
 * objects, then connects over JDBC with the same user name and password. closeConnection closes
 * the JDBC connection and then reopens the store with transactions disabled, only to shut it down.
 * copyOldDB copies the store file into a new folder and serializes a map describing the copy
 * beside it.
 */
package com.braderen.common.database;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;

public class DataStoreDatabase extends Database {

  public DataStoreDatabase() {
    super();
    this.itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
    this.itsDBUrlPrefix = "jdbc:borland:dslocal:";
  }

  public DataStoreDatabase(String path, String file) {
    super(path, file);
    this.itsDriver = "com.borland.datastore.jdbc.DataStoreDriver";
    this.itsDBUrlPrefix = "jdbc:borland:dslocal:";
  }

  /**
   * Reconnects with the credentials kept from an earlier two-argument call.
   */
  public void openConnection() throws Exception {
    openConnection(this.itsUserName, this.itsPassword);
  }

  public void openConnection(String userName, String password) throws Exception {
    this.itsUserName = userName;
    this.itsPassword = password;
    // The credentials are saved first because newDataStore passes them to the store that
    // readStoredVersion opens and shuts down again before the JDBC connection is made.
    readStoredVersion();
    String dbURL = this.itsDBUrlPrefix;
    // Example: a path of /d/proj.jds gives the URL jdbc:borland:dslocal:/d/proj.jds.
    dbURL += this.itsDBPath;
    // Loading the driver class registers it with DriverManager so that getConnection can resolve
    // the URL.
    Class.forName(this.itsDriver);
    this.itsConnection = DriverManager.getConnection(dbURL, this.itsUserName, this.itsPassword);
    this.IS_OPEN_PROJECT = true;
  }

  public void closeConnection() {
    try {
      // If close throws, closeStore is skipped and IS_OPEN_PROJECT stays true; the exception is
      // printed, not rethrown.
      this.itsConnection.close();
      closeStore(this.itsDBPath);
      this.IS_OPEN_PROJECT = false;
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void createDatabase(String path, String name) throws Exception {
    this.setDBPathAndName(path, name);
    createStore();
  }

  /**
   * Example: path /d and name proj give /d/proj.jds when the separator is /.
   */
  public void setDBPathAndName(String path, String name) {
    this.itsDBPath = path;
    this.itsDBName = name;
    //Append with File Extension
    this.itsDBPath += FILE_SEPARATOR + this.itsDBName + ".jds";
  }

  public boolean isValidDatabase() {
    File adp = new File(this.itsDBPath);
    if (adp.exists())
      return true;
    else
      return false;
  }

  public void copyOldDB() {
    try {
      File database = new File(this.itsDBPath);
      String dbName = database.getName();
      dbName = dbName.substring(0, dbName.lastIndexOf("."));
      // Example: /a/b/proj.jds gives dbName proj, the folder /a/proj, the map file /a/proj.bdp and
      // the copy /a/proj/proj.jds.
      File newFolder = new File(new File(database.getParent()).getParent() + File.separator + dbName);
      newFolder.mkdir();
      File newADP = new File(newFolder.getParent() + File.separator + dbName + ".bdp");
      newADP.createNewFile();
      File newDB = new File(newFolder + File.separator + dbName + ".jds");
      newDB.createNewFile();
      // create a object using the above file location
      HashMap dbMap = new HashMap();
      // Here dbpath is the parent of the .bdp file, which would be /a in the example above.
      dbMap.put("dbpath", newADP.getParent());
      dbMap.put("Title", dbName);
      dbMap.put("AdpPath", newADP.getPath());
      dbMap.put("DatabasePath", newDB.getPath());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(newADP));
      out.writeObject(dbMap);
      out.close();

      // Copies the store one byte at a time through buffered streams until read returns -1; any
      // error is printed only.
      BufferedInputStream fin = new BufferedInputStream(new FileInputStream(this.itsDBPath));
      BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(newDB));
      int i;
      while ((i = fin.read()) != -1)
        fout.write(i);
      fin.close();
      fout.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates the empty store at itsDBPath, then shuts it down so that it is not left open after
   * creation.
   */
  private void createStore() throws Exception {
    com.borland.datastore.DataStore store = newDataStore(this.itsDBPath);
    store.create();
    store.shutdown();
  }

  private void readStoredVersion() {
    com.borland.datastore.DataStore store = newDataStore(this.itsDBPath);
    store.open();
    try {
      // VERSION is read as a Float. If the read or either cast throws, the exception is ignored:
      // itsPrevVer and itsPrevOS keep their previous values, and OS is not read when VERSION
      // fails.
      this.itsPrevVer = ((Float) store.readObject("VERSION")).toString();
      this.itsPrevOS = (String) store.readObject("OS");
    } catch (Exception e) {
    }
    store.shutdown();
  }

  /**
   * Each store gets a transaction manager whose A and B logs share one log folder beside the file,
   * created if absent, so /a/b/proj.jds logs to /a/b/log.
   */
  private com.borland.datastore.DataStore newDataStore(String path) {

    com.borland.datastore.TxManager txManage = new com.borland.datastore.TxManager();
    String logDirName = new File(path).getParent() + this.FILE_SEPARATOR + "log";
    File logDir = new File(logDirName);
    if (!logDir.exists() || !logDir.isDirectory())
      logDir.mkdir();
    txManage.setALogDir(logDirName);
    txManage.setBLogDir(logDirName);
    txManage.setLogBlockSize(1);
    txManage.setMaxOpenLogs(2);
    txManage.setSoftCommit(true);
    txManage.setRecordStatus(false);
    txManage.setEnabled(true);

    com.borland.datastore.DataStore store = new com.borland.datastore.DataStore();
    store.setFileName(path);
    store.setTxManager(txManage);
    store.setUserName(itsUserName);
    store.setPassword(itsPassword);
    return store;
  }

  /**
   * Only the user name is set here, unlike newDataStore, which also sets the password; the store
   * is shut down only if open() left it open.
   */
  private void closeStore(String path) {
    com.borland.datastore.TxManager txManage = new com.borland.datastore.TxManager();
    txManage.setEnabled(false);
    com.borland.datastore.DataStore store = new com.borland.datastore.DataStore();
    store.setFileName(path);
    store.setTxManager(txManage);
    store.setUserName(itsUserName);
    store.open();
    if (store.isOpen())
      store.shutdown();
  }
  
  /**
   * Exit handling is the same as an ordinary closeConnection.
   */
  public void closeOnExit() throws Exception {
	  closeConnection();
	  
  }

}
