/*
 * Manages this application's project database by loading its query definitions, creating its
 * tables, working out which stored version and OS code it was written with, and choosing a
 * version-dependent update path. getVersion and getOSName first ask DBModuleFactory's project
 * module and fall back to the previous version and OS kept by the underlying database.
 * updateDatabase relies on getVersion and records its choice in itsUpdateCase. copyOldDB copies a
 * project's .jds data file into a new backup project next to the original.
 */
package com.braderen.bd.database;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class BDDatabase extends PAppDataBase
{
  /**
   * Holds the update case from the last updateDatabase call. It is not reset between calls, so a
   * version that matches no range keeps the earlier value.
   */
  private int itsUpdateCase = 0;
  
  /**
   * These constants carry the same numbers as the cases in updateDatabase, but that method
   * compares against literal numbers rather than these names.
   */
  public static final int UPDATE_1 = 1;
  public static final int UPDATE_2 = 2;
  public static final int UPDATE_3 = 3;
  public static final int UPDATE_4 = 4;
  public static final int UPDATE_5 = 5;
  public static final int UPDATE_6 = 6;
  public static final int UPDATE_7 = 7;
  public static final int UPDATE_8 = 8;
  
  /**
   * If beaconQueries.xml cannot be loaded, the error is only printed and no query manager is set.
   * The DataStoreDatabase is installed in either case.
   */
  public BDDatabase()
  {
    try {
      ClassLoader cl = getClass().getClassLoader();
      
      setQuerymanager(new com.braderen.oligoproject.general.database.QueryManager(cl.getResourceAsStream("XMLFiles" + 
        "/beaconQueries.xml")));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    setDatabase(new com.braderen.common.database.DataStoreDatabase());
  }
  
  /**
   * Starts at 1 and is replaced by the project module's value. If the module call throws, a null
   * previous version gives PApplication.itsOS. A stored OS string of exactly MAC gives 2 and any
   * other string gives 1. With no stored OS, a previous version that parses to 2.01 gives 2 and
   * anything else gives 1.
   */
  public int getOSName() throws SQLException {
    int os_name = 1;
    String ver = null;
    try {
      os_name = DBModuleFactory.getProjectModule().getOSName();
    } catch (Exception e) {
      ver = getDatabase().getPrevVer();
      if (ver == null) {
        os_name = com.braderen.oligoproject.app.PApplication.itsOS;
      } else {
        String os = getDatabase().getPrevOS();
        if (os == null) {
          if (Float.parseFloat(ver) == 2.01F) {
            os_name = 2;
          } else
            os_name = 1;
        }
        else if (os.equals("MAC")) {
          os_name = 2;
        } else
          os_name = 1;
      }
    }
    return os_name;
  }
  
  /**
   * Falls back to the stored previous version if the project module throws, and to 1.0 when none
   * is stored. A non-numeric stored version makes parseFloat throw out of this method.
   */
  public float getVersion() throws SQLException {
    float db_version = 0.0F;
    String prev_version = null;
    try {
      db_version = DBModuleFactory.getProjectModule().getVersion();
    } catch (Exception e) {
      prev_version = getDatabase().getPrevVer();
      if (prev_version == null) {
        db_version = 1.0F;
      } else
        db_version = Float.parseFloat(prev_version);
    }
    return db_version;
  }
  
  /**
   * Returns false on any exception; the error is printed and not rethrown.
   */
  public boolean updateDatabase()
  {
    boolean return_successful = true;
    try {
      float db_version = getVersion();
      // The ranges are tested in order, so 2.07 meets this first branch and takes case 1 rather
      // than case 2. For example, 5.05 fails each earlier test and lands in case 4.
      if (db_version <= 2.07F) {
        itsUpdateCase = 1;
      }
      else if ((db_version >= 2.07F) && (db_version <= 3.01F)) {
        itsUpdateCase = 2;
      }
      else if ((db_version >= 3.02F) && (db_version < 5.0F)) {
        itsUpdateCase = 3;
      }
      else if ((db_version >= 5.0F) && (db_version < 5.1F)) {
        itsUpdateCase = 4;
      }
      else if ((db_version >= 5.1F) && (db_version < 6.0F)) {
        itsUpdateCase = 5;
      }
      else if ((db_version >= 6.0F) && (db_version < 7.0F)) {
        itsUpdateCase = 6;
      }
      else if ((db_version >= 7.0F) && (db_version < 7.2F)) {
        itsUpdateCase = 7;
      }
      else if ((db_version >= 7.2F) && (db_version < 7.5F)) {
        itsUpdateCase = 8;
      }
      // Case 1 writes a new version and OS name with saveVersion and saveOSName. Every other case,
      // and the fallback branch, rewrites the version with updateVersion to PApplication.VERSION
      // after constructing an Update with its case number.
      if (itsUpdateCase == 1) {
        Update u = new Update(1);
        DBModuleFactory.getProjectModule().saveVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
        DBModuleFactory.getProjectModule().saveOSName(com.braderen.oligoproject.app.PApplication.itsOS);
      } else if (itsUpdateCase == 2) {
        Update u = new Update(2);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 3) {
        Update u = new Update(3);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 4) {
        Update u = new Update(4);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 5) {
        Update u = new Update(5);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 6) {
        Update u = new Update(6);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 7) {
        Update u = new Update(7);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else if (itsUpdateCase == 8) {
        Update u = new Update(8);
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
      } else
        DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
    } catch (Exception e) {
      return_successful = false;
      e.printStackTrace();
    }
    return return_successful;
  }
  
  /**
   * Each statement runs in list order. An exception stops the remaining statements, but tables
   * created before it remain, and the error is only printed.
   */
  public void createTables() {
    String message = "";
    try {
      List tableDefinitions = getQueryManager().getTableDefinitions("TABLE_DEFINITIONS");
      for (int i = 0; i < tableDefinitions.size(); i++) {
        String query = (String)tableDefinitions.get(i);
        getDatabase().executeUpdate(query);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  // Copies the project database into a backup project whose name carries the version suffix
  public void copyOldDB(String prjDir, String prjName, float version)
  {
    try
    {
      File srcDir = new File(prjDir);
      // The backup name appends the suffix and the version scaled by 100 and rounded, so a version
      // of 5.1 gives 510.
      String fname = prjName + MSGBundle.getValue("BKUP_PRJ_SUFFIX") + Math.round(version * 100.0F);
      // The backup folder is placed beside the project folder, under its parent, and the .bdp file
      // goes in that same parent. The result of mkdir is not checked.
      File dir = new File(new File(prjDir).getParent() + File.separator + fname);
      dir.mkdir();
      File prjFile = new File(dir.getParent() + File.separator + fname + ".bdp");
      prjFile.createNewFile();
      File db_file = new File(dir + File.separator + fname + ".jds");
      db_file.createNewFile();
      
      // This map of paths and title is serialized as the whole content of the .bdp file.
      HashMap map = new HashMap();
      map.put("dbpath", prjFile.getParent());
      map.put("Title", fname);
      map.put("AdpPath", prjFile.getPath());
      map.put("DatabasePath", db_file.getPath());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(prjFile));

      out.writeObject(map);
      out.close();
      
      // The source is the project's own data file, prjDir/prjName.jds. It is copied one byte at a
      // time through buffered streams into the .jds file in the backup folder.
      String outputDbName = prjDir + System.getProperty("file.separator") + prjName + ".jds";
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(outputDbName));
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(db_file));
      
      int data = -1;
      while ((data = bis.read()) != -1) {
        bos.write(data);
      }
      bis.close();
      bos.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
