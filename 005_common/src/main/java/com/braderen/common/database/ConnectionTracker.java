/*
 * Closes JDBC connections on background threads and lists each one while its close runs, so
 * callers can ask whether a close to a given database URL is still in progress.
 */
package com.braderen.common.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class ConnectionTracker 
{
	private Vector connections;
	
	public ConnectionTracker ()
	{
		connections = new Vector ();
	}
	public synchronized void closeAsync(final Object connection)
	{
		Thread t = new Thread ()
		{
			public void run ()
			{
				try
				{
					long tstart = System.currentTimeMillis ();
					// The add happens on the new thread, so the connection may not be listed yet
					// when closeAsync returns.
					connections.add (connection);
					try { ((Connection)connection).close (); }
					finally { connections.remove (connection); }
				}
				catch (Exception e) { e.printStackTrace (); }
			}
		};
		// Priority 3 is below Thread.NORM_PRIORITY, which is 5.
		t.setPriority (3);
		t.start ();
	}
	public synchronized boolean hasConnectionTo (String dbURL) throws SQLException
	{	
		// Iterates over a copy because closing threads add and remove entries meanwhile;
		// getMetaData on a closing connection may throw SQLException to the caller.
		Iterator iter = new Vector (connections).iterator ();
		while (iter.hasNext ())
		{
			if (((Connection)iter.next ()).getMetaData ().getURL ().indexOf (dbURL) != -1)
				return true;
		}
		return false;
	}
	public Vector getConnections () { return connections; }
}
