/*
 * Prepares BLAST XML output for SAX parsing and turns it into a list of hits. The constructor
 * optionally pre-filters the input into a separate file for blast type 2, then filters characters
 * from the reader into output<fileIndex>.xml and creates a BlastResultHandler. parseResults runs a
 * SAX parser over that file with the inner ResultHandler, which passes the text of each tag of
 * interest to the BlastResultHandler, and returns its hits. getOutput rereads the same file into a
 * BigString headed by the prefix, which setPrefix must supply first.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.general.data.BigString;
import com.braderen.oligoproject.FileBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Cleans BLAST XML output into a temporary file and parses it with a SAX handler.
 */

public class BlastXmlParser implements BlastParser{
  private File xmlFile;
  private BigString buffer;
  private BlastTagListener handler;
  private BlastSearchInfo searchInfo;
  private BufferedReader reader;
  private int fileIndex = 0;
  private String prefix;
  public BlastXmlParser(BufferedReader reader, BlastSearchInfo searchInfo, int fileIndex){
    buffer = new BigString();
    // If writing the cleaned copy fails the constructor returns early, leaving xmlFile and handler
    // null.
    if (searchInfo.getBlastType() == 2){
      reader = writeCleanedReader(reader);
      if (reader == null){
        return;
      }
    }
    // The reader and fileIndex must be set before writeCleanedOutput, which reads from this.reader
    // and names its file from fileIndex.
    this.reader = reader;
    this.fileIndex = fileIndex;
    xmlFile = writeCleanedOutput();
    this.searchInfo = searchInfo;
    handler = new BlastResultHandler(searchInfo);
  }
  
  /**
   * Copies the lines from the XML declaration on, without DOCTYPE lines, to the output file
   * and returns a reader on that file, or null on failure.
   * @param reader
   */
  public BufferedReader writeCleanedReader(BufferedReader reader){
    String outputDir = System.getProperty("user.dir") + System.getProperty("file.separator") 
    + FileBundle.getValue("OUT_FILES_FOLDER");
    String bufferFile = outputDir + System.getProperty("file.separator") + FileBundle.getValue("OUTPUT_FILE");
    try {
      String currentLine = "";
      BufferedWriter writer = new BufferedWriter(new FileWriter(bufferFile));
      boolean startWriting = false;
      while((currentLine = reader.readLine()) != null){
        if (currentLine.startsWith("<?xml version=")){
          startWriting = true;
        }
        // Each line is written followed by a line separator.
        if (startWriting && !(currentLine.indexOf("<!DOCTYPE") >= 0)){
          writer.write(currentLine);
          writer.newLine();
        }
      }
      writer.close();
      return new BufferedReader(new FileReader(bufferFile));
    }
    catch (Exception e){
      e.printStackTrace();
    }
    return null;
  }
  
  public File writeCleanedOutput(){
    String outputDir = System.getProperty("user.dir") + System.getProperty("file.separator") 
    + FileBundle.getValue("OUT_FILES_FOLDER");
    String tmpFile = outputDir + System.getProperty("file.separator") + "output" 
    + fileIndex + ".xml";
    File tmp = new File(tmpFile);
    try {
      BufferedWriter writer = new BufferedWriter(new FileWriter(tmp));
      int previousInt = 0;
      boolean commentMode = false;
      boolean last60Valid = false;
      int lastIntWritten = 0;
      int currentInt;
      // skips everything from "<!" or "<<" up to the end of the line, and never writes two '<' in a row
      while ((currentInt = reader.read()) != -1){
        // 33 and 60 are the codes of '!' and '<'; a '!' is never copied, and a '<' right after a
        // written '<' is dropped. For "<a><!x\n<b>" the '<' before '!' is written, the rest of
        // that line and its newline are skipped, and the '<' of "<b>" is dropped after it, giving
        // "<a><b>".
        if ((commentMode == false&& currentInt != 33)){
          if (currentInt == 60 && lastIntWritten == 60){
          }
          else {
            writer.write(currentInt);
          }
          lastIntWritten = currentInt;
        }
        
        if ((currentInt == 33 && previousInt == 60)){
          commentMode = true;
        }
        if (currentInt == 60 && previousInt == 60){
          commentMode = true;
        }
        // Comment mode ends only after the newline has been checked, so the newline closing a
        // skipped stretch is not copied either.
        if(currentInt == 10){
          commentMode = false;
        }
        previousInt = currentInt;
      }
      writer.close();
      return tmp;
    
    }
    catch (Exception e){
      e.printStackTrace();
    }
    // On failure the File is still returned, pointing at whatever was written, if anything.
    return tmp;
  }
  
  @Override
  public BigString getOutput(){
    try {
          String tmpFile = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER") + System.getProperty("file.separator") + "output" 
          + fileIndex + ".xml";
      String currentLine = "";
      FileReader tmp = new FileReader(tmpFile);
      BufferedReader tmpReader = new BufferedReader(tmp);
     // prefix must be set before this call; if it is null the NullPointerException is caught and
     // the buffer is returned without the file's lines.
     if(prefix.length() > 0){
       buffer.add(prefix);
     }
      
      while((currentLine = tmpReader.readLine()) != null){
        if (currentLine.indexOf("<!DOCTYPE") < 0){
          buffer.add(currentLine);
        }
      } 
      tmp.close();
    
    }
    catch (Exception e){
      e.printStackTrace(); 
    }
    return buffer;
  }
  
  public void setPrefix(String prefix){
    this.prefix = prefix;
  }
  
  public BigString removeDoctype(BigString bs){
    StringBuffer sb = new StringBuffer(bs.toString());
    int firstIndex = bs.toString().indexOf("<!DOCTYPE");
    // Adding 6, the length of .dtd">, makes the deletion run through the closing quote and
    // bracket; a DOCTYPE starting at index 0 is not removed.
    int secondIndex = bs.toString().indexOf(".dtd\">") + 6;
    if (firstIndex > 0 && secondIndex > 0)
      sb.delete(firstIndex, secondIndex);
    
    return new BigString(sb.toString());
  }
  
  @Override
  public synchronized List parseResults() throws Exception{
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // Turning off external entities and external DTD loading lets the parser read the file without
    // fetching the DTD its DOCTYPE may name.
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    SAXParser parser = factory.newSAXParser();
    ResultHandler handler = newHandler();
    parser.parse(xmlFile, handler);
    // Results come from the field handler, which the ResultHandler fills through getHandler, not
    // from the local variable.
    return ((BlastResultHandler)this.handler).getSeqs();
  }
  
  public ResultHandler newHandler(){
    return new ResultHandler();
  }
  
  
  class ResultHandler extends DefaultHandler
  {
  
    StringBuffer textBuffer = new StringBuffer();
    
    boolean inTag = false;
    
    private Attributes attributes;
    
    @Override
    public void endDocument() {
      ((BlastResultHandler)handler).finishParsing();
    }
    

    @Override
    public void startDocument() throws SAXException {
    }
    
    @Override
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) { //new tags
      if (getHandler().isOfInterest(qName)){
        inTag = true;
        textBuffer.setLength(0);
        // The attributes are copied because a SAX parser may reuse the Attributes object after
        // startElement returns.
        attributes = new AttributesImpl(attrs);
      }
      
    }
    
    @Override
    public void endElement(String namespaceURI, String sName, String qName) {
      
      // The callback fires at the first end tag after a tag of interest opens, passing that end
      // tag's name; names onTagEnd does not recognize are ignored. An interrupted thread skips the
      // callback and leaves inTag set.
      if (inTag && !Thread.currentThread().isInterrupted()){
        getHandler().onTagEnd(qName, textBuffer.toString(), attributes);
        inTag = false;
      }

    }
    
    @Override
    public void characters(char buf [], int offset, int len) {
      if (inTag){
        // Every characters() chunk is appended; the buffer is cleared when a tag of interest starts.
        for (int i = offset; i < offset + len; i++) {
          textBuffer.append(buf[i]);
        }
      }
      
    }
    
 }
  

  
  public BlastTagListener getHandler(){
    return handler;
  }
  
  @Override
  public boolean isInterrupted2() {
    return false;
  }
  
  @Override
  public int getOutputFormat() {
    // Reports the genome type taken from the search info.
    return ((BlastResultHandler)handler).getMode();
  }
  
  
  @Override
  public List getHomologySeqs() {
    return ((BlastResultHandler)handler).getSeqs();
  }
  
}
