/*
 * Accumulates large text in a growing byte buffer and reads it back as US-ASCII strings, searches
 * or raw bytes. add(String) stops growing the buffer once it passes 15,000,000 bytes, and
 * add(byte[]) once it passes 34,000,000 bytes. The first add that finds the buffer over its limit
 * appends one overflow notice, and a flag shared by both methods then suppresses any further
 * notice. toString, substring and indexOf each copy the whole buffer on every call.
 */
package com.braderen.common.general.data;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.utility.GeneralUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BigString {

    private ByteArrayOutputStream itsByteArray;
    /**
     * Cleared by the first over-limit add of either kind and never set back, not even by reset.
     */
    private boolean isReadyToAdd = true;

    public BigString() {
        itsByteArray = new ByteArrayOutputStream();
    }
    
    public ByteArrayOutputStream getStream() {
    	return itsByteArray;
    }

    /**
     * Shares the other object's stream rather than copying it, so writes through either object
     * appear in both.
     */
    public BigString(BigString itsByteArray) {
        this.itsByteArray = itsByteArray.getStream();
    }

    public BigString(String itsString) {
        itsByteArray = new ByteArrayOutputStream();
        try {
            itsByteArray.write(itsString.getBytes());
        } catch (IOException ex) {
            ex.toString();
        }
    }

    public void add(String itsString) {
        try {
            // The size is checked before writing, so a large string added when the buffer holds
            // 14,999,999 bytes still goes in whole, and the buffer can end well past the limit.
            if (itsByteArray.size() <= 15000000) {
                // getBytes uses the platform default charset while reads decode as US-ASCII, so
                // only ASCII text reads back unchanged.
                itsByteArray.write(itsString.getBytes());
            } else {
                if (isReadyToAdd) {
                    itsByteArray.write(new String(GeneralBundle.getValue("TOO_MANY_DATA_HINT")).getBytes());
                }
                isReadyToAdd = false;
            }
        } catch (IOException ex) {
            ex.toString();
        }
    }
    
    /**
     * addToBlastPageSrc method is used to comment
     * the iframes tags.
     * @param itsString String
     */
    public void addToBlastPageSrc(String itsString) {
    	if (itsString.indexOf("<iframe") != -1) {
    	    // The replacements swap opening iframe tags for "<!--" and closing tags for "-->", and
    	    // the result then goes through add(String), so the 15,000,000-byte cap still applies.
    	    itsString = GeneralUtils.replaceAll(itsString,"<iframe ", "<!--");
    	}
    	if (itsString.indexOf("</iframe>") != -1) {
    	    itsString = GeneralUtils.replaceAll(itsString,"</iframe>", "-->");
    	}
    	add(itsString);
    }

    public void add(byte[] itsBytes) {
        try {
            if (itsByteArray.size() <= 34000000) {
                itsByteArray.write(itsBytes);
            } else {
                if (isReadyToAdd) {
                    itsByteArray.write(new String("<br><b>Tooo many data can\'t store</body></html>").getBytes());
                }
                isReadyToAdd = false;
            }
        } catch (IOException ex) {
            ex.toString();
        }
    }

    public String substring(int start, int end) {
        String itsSub = "";
        try {
            byte[] itsBytes = itsByteArray.toByteArray();
            // start and end are byte offsets; the String constructor throws
            // IndexOutOfBoundsException if either falls outside the buffer or if end is less than
            // start.
            itsSub = new String(itsBytes, start, end - start, "US-ASCII");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return itsSub;
    }

    public int length() {
        return itsByteArray.size();
    }

    public void reset() {
        // Empties the buffer but keeps isReadyToAdd as it is, so after one overflow no notice is
        // written again.
        itsByteArray.reset();
    }

    public int indexOf(String strSearch) {
        // The search text is encoded and decoded the same way as stored text; for ASCII content
        // the returned character index equals the byte offset that substring expects.
        BigString temp = new BigString(strSearch);
        return this.toString().indexOf(temp.toString());
    }

    public int indexOf(String strSearch, int fromIndex) {
        BigString temp = new BigString(strSearch);
        return this.toString().indexOf(temp.toString(), fromIndex);
    }

    public byte[] toByteArray() {
        return this.itsByteArray.toByteArray();
    }

    @Override
    public String toString() {
        String itsStr = "";
        try {
            itsStr = new String(itsByteArray.toByteArray(), "US-ASCII");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return itsStr;
    }

    public static void main(String[] args) {
        BigString itsStr = new BigString();
    }

}
