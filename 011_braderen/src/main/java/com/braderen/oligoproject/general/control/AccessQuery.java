/*
 * Base class for a query against a remote server. It holds the server address, query parameter,
 * download format, download message and message key, and each of these can be replaced through its
 * setter after construction. Subclasses supply query() to give the query string, load() to read a
 * response from a BufferedReader, result() and clearResult() to get and reset what was loaded, and
 * save() to store it.
 */
package com.braderen.oligoproject.general.control;

import java.io.BufferedReader;

public abstract class AccessQuery {
	
	/**
	 * Base wait in milliseconds that delay() adds to every requested time.
	 */
	public static final long MAX_DELAY = 60000;
	
	protected String itsServerAddress;
	protected String itsQueryParam;
	protected String itsDownLoadFormat;
	protected String itsDownLoadMsg;
	protected String itsDownLoadMsgKey;
		
	public AccessQuery (String theServerAddress,
						String theQueryParam,
			    		String theDownLoadFormat,
			    		String theDownLoadMsg,
			    		String theDownLoadMsgKey) {
		
		itsServerAddress		= theServerAddress;
		itsQueryParam 			= theQueryParam;
		itsDownLoadFormat		= theDownLoadFormat;
		itsDownLoadMsg			= theDownLoadMsg;
		itsDownLoadMsgKey		= theDownLoadMsgKey;
	}

	public abstract Object result();
	public abstract void clearResult();
	public abstract String query();
	public abstract void load(BufferedReader theResultReader);
	public abstract void save();
	
	public void setDownLoadFormat(String theDownLoadFormat){
		itsDownLoadFormat = theDownLoadFormat;
	}
	
	public void setServerAddress (String theServerAddress){
		itsServerAddress = theServerAddress;
	}
	
	public void setDownLoadMsg (String theDownLoadMsg){
		itsDownLoadMsg = theDownLoadMsg;
	}
	
	public void setDownLoadMsgKey (String theDownLoadMsgKey){
		itsDownLoadMsgKey = theDownLoadMsgKey;
	}
	
	public void setQueryParam (String theQueryParam){
		itsQueryParam = theQueryParam;
	}
	
	public String getDownLoadFormat(){
		return itsDownLoadFormat;
	}
	
	public String getServerAddress(){
		return itsServerAddress;
	}
	
	public String getDownLoadMsg(){
		return itsDownLoadMsg;
	}
	
	public String getDownLoadMsgKey(){
		return itsDownLoadMsgKey;
	}
	
	public String getQueryParam(){
		return itsQueryParam;
	}

	/**
	 * Object.wait needs the caller to hold this object's monitor, so this must run inside code
	 * synchronized on the query. The wait lasts MAX_DELAY plus the argument (for example, 5000
	 * gives 65000 ms) unless notify ends it sooner.
	 */
	protected void delay(long theDelayTime){
		try {
			wait(MAX_DELAY + theDelayTime);
		} catch (InterruptedException anException) {
			anException.printStackTrace();
		}	
	}

	public String toString(){
		
		String aString = null;
		
		aString =   "Server Address  : " + itsServerAddress +
					"Query Parameter : " + itsQueryParam +
					"Download Format : " + itsDownLoadFormat +
					"DownLoad Key    : " + itsDownLoadMsgKey +
					"DownLoad Message: " + itsDownLoadMsg;
		
		return aString;
	}
	
}
