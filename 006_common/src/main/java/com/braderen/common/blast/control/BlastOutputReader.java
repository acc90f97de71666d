/*
 * Copies a BLAST XML report from a reader into output<index>.xml under the configured output
 * folder, dropping "<!" constructs such as the DOCTYPE along the way, and then parses that file
 * with SAX. The inner SaxTagHandler collects the text of the tags a BlastHitParser asks for and
 * passes each one to its onTagEnd. The hit list that parser builds is what parseResults and
 * getHomologySeqs return. The file is written in the constructor, so parseResults relies on
 * construction having got that far. For blast type 2, the input first passes through stripDoctype.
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
 * Writes cleaned BLAST XML output to a file in the output folder
 * and parses the hits from that file.
 */
public class BlastOutputReader implements BlastParser {
    private File outputFile;
    private BigString resultText;
    private BlastTagListener handler;
    private BlastSearchInfo searchInfo;
    private BufferedReader input;
    private int outputIndex = 0;
    
    public BlastOutputReader(BufferedReader input, BlastSearchInfo searchInfo, int outputIndex) {
        resultText = new BigString();
        // For blast type 2, the reader is first copied through the file named by OUTPUT_FILE. If
        // that fails, the constructor returns before writing the output file or creating the
        // handler.
        if (searchInfo.getBlastType() == 2)	{
            input = stripDoctype(input);
            if (input == null)	return;
        }
        
        this.input = input;
        this.outputIndex = outputIndex;
        outputFile = writeCleanedOutput();

        this.searchInfo = searchInfo;
        handler = new BlastHitParser(searchInfo);
    }
    
    public BufferedReader stripDoctype(BufferedReader br)	{
    	// The copy starts at the first line that begins with the XML declaration, so anything
    	// printed before it is dropped, and lines containing "<!DOCTYPE" are left out.
    	String outFilesFolder = System.getProperty("user.dir") + System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER");
    	String outFile = outFilesFolder + System.getProperty("file.separator") + FileBundle.getValue("OUTPUT_FILE");
    	String line;
    	String xml = "";
    	BufferedWriter bw;
    	try	{
    		bw = new BufferedWriter(new FileWriter(outFile));
    		boolean start = false;
    		while ((line = br.readLine()) != null)	{
    			if (line.startsWith("<?xml version="))
    				start = true;
    			if (start && (line.indexOf("<!DOCTYPE") < 0))	{
    				// Lines are written without line separators, so the copy is a single long
    				// line.
    				bw.write(line);
    			}
    		}
    		bw.close();
    		// The returned reader reads the copy, not the original reader.
    		br = new BufferedReader(new FileReader(outFile));
    	}	catch	(Exception e)	{
    		e.printStackTrace();
    		return null;
    	}

    	return br;
    }
    
    public File writeCleanedOutput() {
        String outputFilePath = System.getProperty("user.dir") 
        	+ System.getProperty("file.separator") 
        	+ FileBundle.getValue("OUT_FILES_FOLDER") 
        	+ System.getProperty("file.separator") 
        	+ "output" + outputIndex + ".xml";
        File file = new File(outputFilePath);
        
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            int c;
            int lastChar = 0, lastCharKept = 0;
            boolean skipThis = false;
            // Worked example: for "<!DOCTYPE x>\n<a>", the first '<' is written and '!' starts
            // skipping to the end of the line. The newline is dropped and ends the skip, and the
            // next '<' is not written because the last kept character is '<', which gives "<a>".
            while ((c = input.read()) != -1) {
                // Every '!' is dropped, including from text content. A '<' directly after a kept
                // '<' is also dropped, so the '<' left over from a skipped "<!" line joins the
                // next tag.
                if (!skipThis && c != '!') {
                    if (c != '<' || lastCharKept != '<')	{
                        bw.write(c);
                    }
                    lastCharKept = c;
                }
                if (c == '!' && lastChar == '<')
                    skipThis = true;
                // A doubled "<<" also skips the rest of its line.
                if (c == '<' && lastChar == '<')
                    skipThis = true;
                // The reset comes after the write test, so the newline that ends a skipped stretch
                // is itself dropped.
                if (c == '\n')
                    skipThis = false;
                lastChar = c;
            }
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // On an error the trace is printed and the file is still returned, possibly only partly
        // written.
        return file;
    }

    @Override
    public BigString getOutput() {
        try {
        	// This is the same path writeCleanedOutput wrote, so getOutput reads the cleaned copy
        	// for this outputIndex.
        	String outputFilePath = System.getProperty("user.dir") 
        		+ System.getProperty("file.separator") 
        		+ FileBundle.getValue("OUT_FILES_FOLDER") 
        		+ System.getProperty("file.separator") 
        		+ "output" + outputIndex + ".xml";
        	
            String line = "";
            FileReader fr; 
            BufferedReader br;
            fr = new FileReader(outputFilePath);
            br = new BufferedReader(fr);
            
            while ((line = br.readLine()) != null )    {
                if (line.indexOf("<!DOCTYPE") < 0)
                    resultText.add(line);
            }
            fr.close();
        } catch (Exception e)    {
            e.printStackTrace();
        }
        
        return resultText;
    }
    
    public BigString removeDoctype(BigString resultText)	{
    	StringBuffer doctype_removed = new StringBuffer(resultText.toString());
    	int doc_type_pos = (resultText.toString()).indexOf("<!DOCTYPE");
		// Six is the length of .dtd">, so the cut runs from "<!DOCTYPE" through the closing quote
		// and bracket. A DOCTYPE at position 0 is not removed.
		int doc_type_end_pos = (resultText.toString()).indexOf(".dtd\">") + 6;
		if (doc_type_pos > 0 && doc_type_end_pos > 0)	{
			doctype_removed.delete(doc_type_pos, doc_type_end_pos);
		}
		return new BigString(doctype_removed.toString());
    }
    
    @Override
    public synchronized List parseResults() throws Exception {
        SAXParserFactory factory_Parser = SAXParserFactory.newInstance();
        // no external entities or DTDs are fetched while parsing
        factory_Parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory_Parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory_Parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser parser = factory_Parser.newSAXParser();
        // createHandler lets a subclass supply its own SAX handler, but the returned hit list
        // still comes from the BlastHitParser made in the constructor.
        SaxTagHandler saxhandler = createHandler();
        parser.parse(outputFile, saxhandler);

        return ((BlastHitParser) this.getHandler()).getHitSeqs();
    }

    @Override
    public boolean isInterrupted2() {
        return false;
    }

    /**
     * Override to make other handlers
     */
    public SaxTagHandler createHandler() {
        return	new SaxTagHandler();
    }

    class SaxTagHandler extends DefaultHandler
    {
        StringBuffer text = new StringBuffer();
        boolean inTag = false;
        private Attributes tagAttributes;

		@Override
        public void endDocument()   {
            ((BlastHitParser)getHandler()).finishHits();
            
        }

		@Override
		public void startDocument() throws SAXException {
			
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			
            if (getHandler().isOfInterest(qName))	{
                inTag = true;
                text.setLength(0);
                // SAX may reuse the attributes object once startElement returns, so a copy is kept
                // for onTagEnd.
                tagAttributes = new AttributesImpl(attributes);
            }
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// The first end tag after an interesting start fires onTagEnd with that end tag's
			// name, which for leaf tags such as Hit_num is the tag itself. If the thread is
			// interrupted, the event is dropped and inTag stays set.
			if (inTag && !Thread.currentThread().isInterrupted())	{
                getHandler().onTagEnd(qName, text.toString(), tagAttributes);
                inTag = false;
            }
		}
		
		@Override
        public void characters(char firstChar[], int start, int length) {
            if (inTag)   {
                // Every characters call is appended; the buffer is cleared when a tag of interest starts.
                for (int i = start; i < start + length; i++)    {
                    text.append(firstChar[i]);
                }
            }
        }
    }

    public BlastTagListener getHandler() {
        return handler;
    }

	@Override
	public int getOutputFormat() {
		return ((BlastHitParser)getHandler()).getGenomeType();
	}

	@Override
	public List getHomologySeqs() {
		return ((BlastHitParser)getHandler()).getHitSeqs();
	}
}
