package com.braderen.common.database;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class is used to close the connection asynchronously.
 * 
 *   
 */
public class ConnectionCloseManager {

  private Vector connections = new Vector();

  public ConnectionCloseManager() {
  }

  /**
   * Each call starts a new low-priority thread, so the caller does not wait for close() to return.
   */
  public synchronized void closeConnectionAsync(final Object connection) {
    // The connection is listed from this call until close() returns. hasConnectionTo blocks
    // reopening of that URL until it is removed.
    connections.add(connection);
    Thread closeConnectionThread = new Thread() {
      public void run() {
        try {
          long startTime = System.currentTimeMillis();
          synchronized (connections) {
            try {
              ((java.sql.Connection) connection).close();
            } finally {
              connections.remove(connection);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    closeConnectionThread.setPriority(3);
    closeConnectionThread.start();
  }

  public synchronized boolean hasConnectionTo(String dbURL) throws SQLException {
    synchronized (connections) {
      for (Iterator iter = connections.iterator(); iter.hasNext();) {
        java.sql.Connection connection = (java.sql.Connection) iter.next();
        // This matches by substring, so any listed connection whose URL contains dbURL counts.
        if (connection.getMetaData().getURL().indexOf(dbURL) != -1) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * This returns the live Vector rather than a copy, so its size changes as close threads finish.
   */
  public Vector getConnections() {
    return (this.connections);
  }

}
