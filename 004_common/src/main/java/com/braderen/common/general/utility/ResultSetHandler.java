/*
 * An abstract base for handlers that process SQL query results. Subclasses must supply the query
 * text and the population, detail, update, description and reset logic. Per-row, paired, list and
 * summary hooks default to doing nothing, so a subclass overrides only the ones it needs. The
 * database session and a loaded flag are kept as protected state for subclasses.
 */
package com.braderen.common.general.utility;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.ProgressBarModel;

import java.sql.ResultSet;
import java.util.List;

/**
 * Base class for handlers of the result sets returned by
 * SQL query execution.
 *
 */
public abstract class ResultSetHandler {

 protected Database session;
 protected boolean loaded = false;

 protected ProgressBarModel progressBarModel;
 
 public abstract void populateFromList(List rows);
 public abstract void populateFromResultSet(ResultSet rs);
 /**
  * These empty bodies make the hooks optional. Any hook a subclass leaves alone does nothing when
  * called.
  */
 public void processRow(ResultSet rs) {}
 public void processPair(ResultSet rs1, ResultSet rs2) {}
 public void processRowWithList(ResultSet rs, List rows) {}
 
 public void processSummary(ResultSet rs){}
 
 public abstract void processDetail(ResultSet rs);
 public abstract void updateFromList(List rows);
 public abstract String describe();

 public abstract String getQuery();
 public abstract void reset();

 public void setSession(Database session) {
  this.session = session;
 }

 public void processList(List rows){}
 public void onRowEnd(ResultSet resultSet){}
 public void onRowStart(ResultSet resultSet){}

 /**
  * The loaded flag starts false and changes only through this setter or by a subclass writing the
  * protected field.
  */
 public void setLoaded(boolean loaded)
 {
  this.loaded = loaded;
 }
 public boolean isLoaded()
 {
  return loaded;
 }
}
