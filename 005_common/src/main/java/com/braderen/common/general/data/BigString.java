/*
 * Accumulates text or raw bytes in a growing in-memory byte buffer and reads them back as US-ASCII
 * strings. Both add methods stop writing past a size cap and append a single notice instead. They
 * share one flag, so at most one notice is ever written, even across reset. Each read through
 * toString, substring or indexOf copies the whole buffer, so its cost grows with the stored size.
 */
package com.braderen.common.general.data;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.utility.SequenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BigString {

    private ByteArrayOutputStream itsByteArray;


	/**
	 * Cleared after the first overflow notice; reset does not set it back.
	 */
	private boolean isReadyToAdd = true;

    public BigString() {

        itsByteArray = new ByteArrayOutputStream();
    }
    
    public ByteArrayOutputStream getStream(){
    	
    	return itsByteArray;
    }
    
    /**
     * Shares the other object's stream rather than copying it, so writes through either object
     * show in both.
     */
    public BigString(BigString str) {

        itsByteArray = str.getStream();
    }

    public BigString(String str) {

    	itsByteArray = new ByteArrayOutputStream();
        try {

            itsByteArray.write(str.getBytes());
        }
        catch (IOException ioe) {

        	ioe.toString();
        }
    }

    public void add(String str) {

        try {
        	/*
				Threshold for storing too much data. <25> MB 
			 */
        	if(itsByteArray.size() <= 25 * 1000 * 1000){
            itsByteArray.write(str.getBytes());
        	}
        	else{
        		
        		if(isReadyToAdd)
        			itsByteArray.write(new String( GeneralBundle.getValue("TOO_MANY_DATA_HINT") ).getBytes());
        		isReadyToAdd = false;
        	}
        }
        catch (IOException ioe) {

            ioe.toString();
        }
    }

    /**
     * Turns iframe tags into HTML comment markers before appending: "<iframe src=x></iframe>"
     * becomes "<!--src=x>-->".
     */
    public void addToBlastPageSrc(String inStr){
		/**
		 * Commenting out <iframe> elements.
		 * */
		if(inStr.indexOf("<iframe") != -1){
		
			inStr = SequenceUtils.replaceAllOf(inStr,"<iframe ", "<!--") ;
		}
		if(inStr.indexOf("</iframe>") != -1){

			inStr = SequenceUtils.replaceAllOf(inStr,"</iframe>", "-->") ;
		}
		add(inStr);
	}

    
    
    public void add(byte[] byteArray) {

        try {
        	/*
				Threshold for storing too much data. <34> MB 
			 */
        	if(itsByteArray.size() <= 34 * 1000 * 1000){
            itsByteArray.write(byteArray);
        	}
        	else{
        		
        		if(isReadyToAdd)
        			itsByteArray.write(new String("<br><b>Tooo many data can't store</body></html>").getBytes());
        		isReadyToAdd = false;
        	}
        }
        catch (IOException ioe) {

            ioe.toString();
        }
    }
    
    /**
     * fromIndex and toIndex are byte offsets, and the end is exclusive. Values outside the buffer
     * make the String constructor throw IndexOutOfBoundsException.
     */
    public String substring(int fromIndex, int toIndex) {

        String substring = "";

        try {
            byte[] byteArray = itsByteArray.toByteArray();

            substring = new String(byteArray, fromIndex, (toIndex - fromIndex),
                                   "US-ASCII");
        }
        catch (UnsupportedEncodingException usex) {

            usex.printStackTrace();
        }

        return substring;
    }

    public int length() {

        return itsByteArray.size();
    }

    public void reset() {

        itsByteArray.reset();
    }

    public int indexOf(String pattern) {

        int index = -1;
        // The pattern goes through the same getBytes and US-ASCII round trip as the buffer, so
        // both sides decode alike. US-ASCII gives one char per byte, so the returned index is also
        // a byte offset that substring accepts.
        BigString patternString = new BigString(pattern);

        index = toString().indexOf(patternString.toString());

        return index;
    }

    public int indexOf(String pattern, int fromIndex) {

        int index = -1;
        BigString patternString = new BigString(pattern);

        index = toString().indexOf(patternString.toString(), fromIndex);

        return index;
    }

    public byte[] toByteArray() {

        return itsByteArray.toByteArray();
    }
    
    public String toString() {

        String outputString = "";

        try {

            outputString = new String(itsByteArray.toByteArray(), "US-ASCII");
        }
        catch (UnsupportedEncodingException usex) {

            usex.printStackTrace();
        }

        return outputString;
    }

    
    public static void main(String args[]){
    	BigString s = new BigString();
    }
}
