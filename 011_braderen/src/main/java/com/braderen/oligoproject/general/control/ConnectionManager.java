/*
 * Spaces out permission grants so that successive grants are at least three seconds apart, across
 * all instances in the JVM. getPermission locks the class, works out how much of the gap since the
 * last grant is left, sleeps for that long, then stores the current time in a static field that
 * every instance shares. Each instance also holds a ConnectionTime, and private helpers read or
 * write one as a serialized object in a file under the working directory.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.data.ConnectionTime;
import com.braderen.oligoproject.general.exception.ConnectionException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ConnectionManager {
	private final int FREE_START_TIME_HOUR = 21;
	private final int FREE_END_TIME_HOUR   = 5;
	private final long MAX_DELAY 		   = 3000;
	/**
	 * Static, so every instance measures against the same last grant. Starting at zero makes the
	 * first call wait for nothing.
	 */
	private static long itsLastRequestTime = 0;
	private ConnectionTime itsConnectionTime;

	
	public ConnectionManager(){
		itsConnectionTime = new ConnectionTime();
	}

	/**
	 * Always returns true once the gap has passed. The method lock covers only this instance,
	 * while the class lock serializes callers across instances, so the delay check, the sleep and
	 * the timestamp update happen as one step. The sleep holds both locks, so other callers queue
	 * behind it.
	 */
	public synchronized boolean getPermission() throws ConnectionException {
		
		synchronized (ConnectionManager.class) {
			long aDelay = calcDelayTime();
				
			if (aDelay > 0){
				delay(aDelay);
			}

			itsLastRequestTime = System.currentTimeMillis();
		}
		
		return true;
	}
	
	/**
	 * With MAX_DELAY at 3000 and the last grant 1200 ms ago, this returns 1800; at 3000 ms or more
	 * it returns 0. If the clock has moved backwards, Math.max clamps the elapsed time to 0, which
	 * gives the full 3000.
	 */
	private long calcDelayTime() {
		
		long aDelay = Math.max(System.currentTimeMillis() - itsLastRequestTime, 0);
		
		if (aDelay < MAX_DELAY){
			return MAX_DELAY - aDelay;
		}else{
			return 0;
		}
	}
	
	protected void delay(long theDelayTime) {
		
		try {
			Thread.sleep(theDelayTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}			
	}
	
	private ConnectionTime readFromFile(){

		ObjectInputStream anObjIn = null;
		ConnectionTime  aConnectionTime = null;

		try {
			anObjIn =
				new ObjectInputStream(
					new FileInputStream(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("CONN_PARAM")));
			aConnectionTime = (ConnectionTime) anObjIn.readObject();
			anObjIn.close();
		} catch (Exception e) {
			// fall back to a fresh ConnectionTime below
		}

		if (aConnectionTime == null) {
			aConnectionTime = new ConnectionTime();
		}

		return aConnectionTime;

	}
	
	/**
	 * Overwrites the same file that readFromFile reads with the current ConnectionTime. Errors are
	 * printed, not thrown.
	 */
	private void writeToFile(){

		ObjectOutputStream anObjOut = null;

		try {
			anObjOut =
				new ObjectOutputStream(
					new FileOutputStream(
						System.getProperty("user.dir")
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("CONN_PARAM")));

			anObjOut.writeObject(itsConnectionTime);
			anObjOut.close();
			
		} catch (Exception anException) {
			anException.printStackTrace();
		}
	}
}
