/*
 * Reads a text source line by line, turns each line that contains InsertMember into a
 * GenomeElement holding a name, a taxid and three integer flags, and sorts the elements by their
 * natural order. printFinished then prints the names and taxids of the elements whose finished
 * flag is 2 as two brace-enclosed lists. load must run before printFinished, which otherwise
 * prints empty lists; main wires both steps to the file euk_tree.js.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.data.GenomeElement;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class GenomeTreeReader {
    private final String marker = "InsertMember";
    private BufferedReader reader;
    private List elements;

    public GenomeTreeReader(BufferedReader in) {
        this.reader = in;
        elements = new ArrayList();
    }

    public void load() throws IOException {
        String line = "";
        while ((line = reader.readLine()) != null) {
            if (line.indexOf(marker) != -1) {
                parseLine(line);
            }
        }
        Collections.sort(elements);
    }

    private void parseLine(String line) {
        try {
            // Sample : pLN102553InsertMember('E
            // coli','562',1,0,0)
            GenomeElement itsElement = new GenomeElement();
            String DIVIDERS = "(',)";
            // Tracing the sample: the first token is the text up to '(', the "'" delimiter then
            // returns just "(", and the next calls give E coli, 562, 1, 0 and 0.
            StringTokenizer tokenizer = new StringTokenizer(line, DIVIDERS);
            tokenizer.nextToken(DIVIDERS);
            tokenizer.nextToken("'");
            itsElement.itsName = tokenizer.nextToken(",'");
            itsElement.itsTaxid = tokenizer.nextToken(DIVIDERS);
            itsElement.isFinished = Integer.parseInt(tokenizer.nextToken(DIVIDERS));
            itsElement.isAA = Integer.parseInt(tokenizer.nextToken(DIVIDERS));
            itsElement.isNA = Integer.parseInt(tokenizer.nextToken(DIVIDERS));
            // The element is added only after every field parses, so a malformed line is printed
            // as a stack trace and skipped.
            elements.add(itsElement);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printFinished() {
        StringBuffer strBuffer = new StringBuffer("{");
        StringBuffer taxidBuffer = new StringBuffer("{");
        int finishedCount = 0;
        System.out.println(elements);
        for (GenomeElement element : (List<GenomeElement>) elements) {
            // A finished flag of 2 selects the element; names wrap after every 2 entries and
            // taxids after every 5, so 5 selected entries give 2 breaks in the names and 1 in the
            // taxids. Every entry, including the last, is followed by a comma.
            if (element.isFinished == 2) {
                strBuffer.append("\"" + element.itsName + "\"" + ",");
                taxidBuffer.append("\"" + element.itsTaxid + "\"" + ",");
                finishedCount++;
                if ((finishedCount % 2) == 0) {
                    strBuffer.append("\n");
                }
                if ((finishedCount % 5) == 0) {
                    taxidBuffer.append("\n");
                }
            }
        }
        strBuffer.append("};");
        taxidBuffer.append("};");
        System.out.println(strBuffer);
        System.out.println("");
        System.out.println(taxidBuffer);
        // Prints the total element count followed by the number of finished elements.
        System.out.println("TOTAL : " + elements.size() + "  " + finishedCount);

    }

    public static void main(String arg[]) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader("euk_tree.js"));
        GenomeTreeReader gtreeReader = new GenomeTreeReader(br);
        gtreeReader.load();
        gtreeReader.printFinished();
    }
}
