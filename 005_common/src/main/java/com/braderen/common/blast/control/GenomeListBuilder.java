/*
 * Reads a script file, turns each line containing InsertMember into a GenomeElement, sorts them,
 * and prints the names and taxids of entries whose finished flag is 2 as two brace-delimited lists
 * of quoted strings. readAll must run before printJsArrays, which only reads the collected list.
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

public class GenomeListBuilder {
  private BufferedReader reader;
  private final String insertMarker = "InsertMember";
  private List elements;

  public GenomeListBuilder(BufferedReader reader) {
    this.reader = reader;
    this.elements = new ArrayList();
  }

  public void readAll() throws IOException {
    String ln = "";
    
    while ((ln = reader.readLine()) != null) {
      if (ln.indexOf(insertMarker) != -1) {
        parseInsertLine(ln);
      }
    }
    
    Collections.sort(elements);
  }
  
  private void parseInsertLine(String ln) {
    try {
      GenomeElement e = new GenomeElement();
      // Each nextToken call swaps the delimiter set; for a line such as InsertMember('Homo
      // sapiens','9606',2,1,1) the calls yield InsertMember, "(", Homo sapiens, 9606, 2, 1 and 1,
      // keeping spaces inside the name.
      StringTokenizer st = new StringTokenizer(ln, "(',)");
      
      st.nextToken("(',)");
      st.nextToken("'");
      
      e.itsName = st.nextToken(",'");
      e.itsTaxid = st.nextToken("(',)");
      e.isFinished = Integer.parseInt(st.nextToken("(',)"));
      e.isAA = Integer.parseInt(st.nextToken("(',)"));
      e.isNA = Integer.parseInt(st.nextToken("(',)"));
      elements.add(e);
    }
    catch (Exception ex) {
      // A malformed line is reported and skipped, since the element is added only after every
      // field parses.
      ex.printStackTrace();
    }
  }

  public void printJsArrays() {
    StringBuffer namesSb = new StringBuffer("{");
    StringBuffer taxidSb = new StringBuffer("{");
    
    System.out.println(elements);
      
    int j = 0;
    for (GenomeElement e : (List<GenomeElement>)elements) {
      if (e.isFinished == 2) {
        namesSb.append("\"" + e.itsName + "\",");
        taxidSb.append("\"" + e.itsTaxid + "\",");
        
        j++;
        
        // Names break onto a new line after every second entry and taxids after every fifth; each
        // entry keeps a trailing comma.
        if (j % 2 == 0) {
          namesSb.append("\n");
        }
        if (j % 5 == 0) {
          taxidSb.append("\n");
        }
      }
    }
    
    namesSb.append("};");
    taxidSb.append("};");
    
    System.out.println(namesSb);
    System.out.println("");
    System.out.println(taxidSb);
    System.out.println("TOTAL : " + elements.size() + "  " + j);
  }

  public static void main(String[] args) throws IOException {
    FileReader fr = new FileReader("euk_tree.js");

    BufferedReader reader = new BufferedReader(fr);

    GenomeListBuilder builder = new GenomeListBuilder(reader);
    builder.readAll();
    builder.printJsArrays();
  }
}
