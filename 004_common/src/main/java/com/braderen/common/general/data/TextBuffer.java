/*
 * Accumulates text as bytes in a ByteArrayOutputStream under size caps. append stops storing once
 * the buffer holds more than 25,000,000 bytes; appendBytes stops above 34,000,000. Each writes its
 * notice once, and the two share one flag, so only the first notice is written. Later input is
 * dropped. Reads decode the whole buffer as US-ASCII, so substring offsets are byte offsets.
 * appendHtml replaces iframe tags with HTML comment markers before appending.
 */
package com.braderen.common.general.data;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.utility.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TextBuffer {
  private ByteArrayOutputStream buffer;
  /**
   * Shared by append and appendBytes. After either method writes its over-limit notice, neither
   * writes another.
   */
  private boolean hintShown = true;
  public TextBuffer() {
    buffer = new ByteArrayOutputStream();
  }

  public ByteArrayOutputStream getBuffer() {
    return buffer;
  }

  /**
   * Uses the other object's stream rather than a copy, so writes through either TextBuffer are
   * seen by both.
   */
  public TextBuffer(TextBuffer tbuffer) {
    buffer = tbuffer.getBuffer();
  }

  public TextBuffer(String s) {
    buffer = new ByteArrayOutputStream();
    try {
      // Encodes with the platform default charset.
      buffer.write(s.getBytes());
    }
    catch (IOException ie) {
      ie.toString();
    }
  }

  public void append(String s) {
    try {
      // The size check comes before the write, so one large string can take the buffer past
      // 25,000,000 bytes. The next call then takes the notice branch.
      if (buffer.size() <= 25000000) {
        buffer.write(s.getBytes());
      }
      else {
        if (hintShown) {
          buffer.write(new String(GeneralBundle.getValue("TOO_MANY_DATA_HINT")).
                       getBytes());
        }
        hintShown = false;
      }
    }
    catch (IOException ie) {
      ie.toString();
    }

  }
  /**
   * For HTML content rendering
   * @param htmlString String
   */
  public void appendHtml(String htmlString) {
    // Calls CommonUtils.replaceAllOccurrences to replace "<iframe " with "<!--" and "</iframe>"
    // with "-->".
    if (htmlString.indexOf("<iframe") != -1) {
      htmlString = CommonUtils.replaceAllOccurrences(htmlString, "<iframe ", "<!--");
    }
    if (htmlString.indexOf("</iframe>") != -1) {
      htmlString = CommonUtils.replaceAllOccurrences(htmlString, "</iframe>", "-->");
    }
    append(htmlString);
  }

  public void appendBytes(byte[] bytes) {
    try {
      if (buffer.size() <= 34000000) {
        buffer.write(bytes);
      }
      else {
        if (hintShown) {
          buffer.write(new String("<br><b>Tooo many data can't store</body></html>").
                       getBytes());
        }
        hintShown = false;
      }

    }
    catch (IOException ie) {
      ie.toString();
    }

  }

  public String substring(int start, int end) {
    String str = "";
    try {
      byte[] bb = buffer.toByteArray();
      // start is inclusive and end exclusive, both byte offsets into the whole buffer. Offsets
      // outside the buffer throw IndexOutOfBoundsException.
      str = new String(bb, start, end - start, "US-ASCII");

    }
    catch (UnsupportedEncodingException ue) {
      ue.printStackTrace();
    }

    return str;
  }

  public int size() {
    return buffer.size();
  }

  public void reset() {
    buffer.reset();
  }

  /**
   * Encodes and decodes the keyword the same way as the buffer before searching, and returns -1 if
   * the keyword is absent.
   */
  public int indexOf2(String keyword) {
    TextBuffer buff = new TextBuffer(keyword);
    return toString().indexOf(buff.toString());
  }

  public int indexOfFrom(String keyword, int startLoc) {
    TextBuffer buff = new TextBuffer(keyword);
    return toString().indexOf(buff.toString(), startLoc);
  }

  public byte[] toByteArray() {
    return buffer.toByteArray();
  }

  /**
   * Copies and decodes the whole buffer on every call, so indexOf2 and indexOfFrom each take time
   * proportional to the buffer size.
   */
  public String toString() {
    String str = "";
    try {
      str = new String(buffer.toByteArray(), "US-ASCII");

    }
    catch (UnsupportedEncodingException ue) {
      ue.printStackTrace();
    }
    return str;
  }

  public static void main(String[] args) {
    TextBuffer tb = new TextBuffer();
  }
}
