package com.braderen.ad.database;

import com.braderen.common.general.data.IAppParameters;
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

/**
 * The AD program's database: its queries (XMLFiles/ADQueries.xml), its project database (a
 * JDataStore .jds file) and the version and platform a project was made with.
 */
public class ADDatabase extends PAppDataBase
{
  /**
   * A missing or unreadable ADQueries.xml is only printed; the database object is set either way.
   */
  public ADDatabase()
  {
    try {
      ClassLoader cl = getClass().getClassLoader();

      // The file is read through the class loader, so it comes from the classpath, not the working
      // folder.
      setQuerymanager(new com.braderen.oligoproject.general.database.QueryManager(cl.getResourceAsStream("XMLFiles" +
        "/ADQueries.xml")));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    setDatabase(new com.braderen.common.database.DataStoreDatabase());
  }

  /**
   * The platform the open project was made on: the one stored in the project; for a project
   * that stores none, the previous database's platform ("MAC" gives 2, any other 1), else the
   * running program's.
   */
  public int getOSName() throws SQLException {
    int os_name = IAppParameters.WIN_OS;
    try {
      // A project that stores no platform throws here, and the previous database's values are used
      // instead.
      os_name = DBModuleFactory.getProjectModule().getOSName();
    } catch (Exception e) {
      String ver = getDatabase().getPrevVer();
      // With no previous version there is no older database to ask, so the running program's
      // platform is taken.
      if (ver == null) {
        os_name = com.braderen.oligoproject.app.PApplication.itsOS;
      } else {
        String os = getDatabase().getPrevOS();
        // Only the exact text MAC gives the Mac value; any other or missing text gives Windows.
        if (os != null && os.equals("MAC")) {
          os_name = IAppParameters.MAC_OS;
        } else
          os_name = IAppParameters.WIN_OS;
      }
    }
    return os_name;
  }

  /**
   * The version the open project was made with: the one stored in the project, else the previous
   * database's version, else 1.0.
   */
  public float getVersion() throws SQLException {
    float db_version = 0.0F;
    try {
      db_version = DBModuleFactory.getProjectModule().getVersion();
    } catch (Exception e) {
      String prev_version = getDatabase().getPrevVer();
      // A previous version that is not a number ends this method with NumberFormatException.
      if (prev_version == null) {
        db_version = 1.0F;
      } else
        db_version = Float.parseFloat(prev_version);
    }
    return db_version;
  }

  /**
   * The AD tables are the same in every version the program opens (2.0 on), so an older project
   * only takes the running program's version.
   */
  public boolean updateDatabase()
  {
    boolean return_successful = true;
    try {
      // PApplication.VERSION must parse as a float (such as 2.1); otherwise the update returns
      // false.
      DBModuleFactory.getProjectModule().updateVersion(Float.parseFloat(com.braderen.oligoproject.app.PApplication.VERSION));
    } catch (Exception e) {
      return_successful = false;
      e.printStackTrace();
    }
    return return_successful;
  }

  public void createTables() {
    try {
      // Table definitions run in list order; the first failing statement stops the rest.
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
      // Example: version 2.07 gives round(206.99...) = 207, so the backup of project P is named P,
      // the suffix, then 207.
      String fname = prjName + MSGBundle.getValue("BKUP_PRJ_SUFFIX") + Math.round(version * 100.0F);
      // The backup folder is a sibling of the project folder, and the .adp file is created next to
      // that folder, not inside it.
      File dir = new File(new File(prjDir).getParent() + File.separator + fname);
      // An existing backup of the same name is reused: mkdir and createNewFile do nothing then,
      // and the writes below overwrite the files.
      dir.mkdir();
      File prjFile = new File(dir.getParent() + File.separator + fname + ".adp");
      prjFile.createNewFile();
      File db_file = new File(dir + File.separator + fname + ".jds");
      db_file.createNewFile();

      // The .adp file holds only this serialized map of four paths.
      HashMap map = new HashMap();
      map.put("dbpath", prjFile.getParent());
      map.put("Title", fname);
      map.put("AdpPath", prjFile.getPath());
      map.put("DatabasePath", db_file.getPath());
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(prjFile));
      out.writeObject(map);
      out.close();

      // The database copied is prjName.jds inside prjDir.
      String outputDbName = prjDir + System.getProperty("file.separator") + prjName + ".jds";
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(outputDbName));
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(db_file));

      int data = -1;
      while ((data = bis.read()) != -1) {
        bos.write(data);
      }
      bis.close();
      // Closing bos flushes its last buffered bytes; without it the copy would come out short.
      bos.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
