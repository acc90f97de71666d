package com.braderen.common.general.utility;

import java.util.LinkedList;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

/**
* <p>Title: </p>
* <p>Description: Styled document holding console messages, keeping at most maxMessages of them </p>
*/
public class MessageDocument extends DefaultStyledDocument{

    private SimpleAttributeSet normalAttrs = new SimpleAttributeSet();
    private SimpleAttributeSet exceptionAttrs = new SimpleAttributeSet();
    private SimpleAttributeSet errorAttrs = new SimpleAttributeSet();
    private LinkedList messageLengths = new LinkedList();

    /**
     * maxMessages is the upper bound on the number of messages in the document
     */
    final int maxMessages = 300;

/**
 * Removes all the text of this document
 *
 */
    public void clear(){
        try {
            // The end position sits one past the last character because the document always holds
            // an implicit trailing newline, so length minus one removes only the inserted text.
            remove(0, getEndPosition().getOffset() - 1);
            // Lengths are cleared only after the text is removed, so a failed removal leaves the
            // length list still matching the document.
            messageLengths.clear();
        }
        catch (BadLocationException e) {e.printStackTrace();}
    }

/**
 * Appends the consoles normal background text to the end of this document
 *
 * @param message
 * String Message to append to this document
 *
 */
    public void appendNormal(String message){
        try {
            insertString(prepareInsertOffset(), message, normalAttrs);
            // Each length is recorded after a successful insert; a failed insert adds no entry, so
            // the list keeps one entry per message in document order.
            messageLengths.addLast(new Integer(message.length()));
        }
        catch (BadLocationException e) {e.printStackTrace();}
    }

/**
 * Appends the consoles error background text to the end of this document
 *
 * @param message
 * String Message to append to this document
 *
 */
    public void appendError(String message){
        try {
            insertString(prepareInsertOffset(), message, errorAttrs);
            messageLengths.addLast(new Integer(message.length()));
        }
        catch (BadLocationException e) {e.printStackTrace();}
    }

/**
 * Appends the consoles exception background text to the end of this document
 *
 * @param message
 * String Message to append to this document
 *
 */
    public void appendException(String message){
        try {
            insertString(prepareInsertOffset(), message, exceptionAttrs);
            messageLengths.addLast(new Integer(message.length()));
        }
        catch (BadLocationException e) {e.printStackTrace();}
    }

/**
 * Removes the first message if the document contains the max number
 * of messages and returns the offset where new text should be inserted
 *
 * @return int insertion offset
 *
 * @exception
 * BadLocationException
 *
 */
    private int prepareInsertOffset() throws BadLocationException{

        // At exactly maxMessages the oldest message is dropped before the insert, so the count
        // never exceeds 300; with 300 messages the next append removes the first and leaves 300.
        if (messageLengths.size() == maxMessages){
            // The oldest message always starts at offset 0, so removing its recorded length
            // deletes exactly that message.
            remove(0, ((Integer) messageLengths.removeFirst()).intValue());
        }
        // The offset is read after any removal, because the removal shifts the end of the
        // document.
        return getEndPosition().getOffset() - 1;
    }

/**
 * Provides a string representation of this object's current state
 *
 */
    public String toString(){
        return "NormalMessageAttrSet " + normalAttrs + " " + "ExceptionMessageAttrSet " + exceptionAttrs.toString() + " " + "ErrorMessageAttrSet " + errorAttrs.toString() + " " + "MsgLengthList " + messageLengths;
    }

/**
 * A method to stand alone testing
 *
 */
    public static void main(String argv[]) throws Exception{
        MessageDocument doc = new MessageDocument();
    }
}
