/*
 * Reads lines from a reader and keeps only those containing "InsertMember". Each kept line is
 * parsed into a GenomeElement holding a name, a taxid and three integer flags. The elements are
 * then sorted and printed as two brace-wrapped lists: one of names and one of taxids, covering
 * only elements whose isFinished is 2. loadElements fills the shared list that printJs reads, so
 * it must run first.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.data.GenomeElement;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class GenomeTreeWriter {

	private final String insertMarker = "InsertMember";

	private BufferedReader reader;
	private List elements;

	public GenomeTreeWriter(BufferedReader reader) {
		this.reader = reader;
		this.elements = new ArrayList();
	}
	
	public void loadElements() throws IOException {
		String line = "";
		while ((line = reader.readLine()) != null) {
			if (line.indexOf(insertMarker) != -1) {
				parseLine(line);
			}		
		}
		// Sorting uses the elements' natural ordering, so the printed order need not match file
		// order.
		Collections.sort(elements);
	}
	
	private  void parseLine(String line) {

		try {

			GenomeElement element_ = new GenomeElement();
			
			StringTokenizer tokenizer = new StringTokenizer(line, "(\',)");

			// Each nextToken(delims) call replaces the delimiter set for later calls, so the order
			// of these calls decides where the name and taxid boundaries fall.
			tokenizer.nextToken("(\',)"); // skip the leading token
			tokenizer.nextToken("\'"); // skip

			element_.itsName = tokenizer.nextToken(",\'");
			element_.itsTaxid = tokenizer.nextToken("(\',)");

			element_.isFinished = Integer.parseInt(tokenizer.nextToken("(\',)"));
			element_.isAA = Integer.parseInt(tokenizer.nextToken("(\',)"));
			element_.isNA = Integer.parseInt(tokenizer.nextToken("(\',)"));
			
			
			// A line that fails to parse throws before this add and is skipped after its stack
			// trace is printed.
			elements.add(element_);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void printJs() {
		
		StringBuffer elementBuffer = new StringBuffer("{");
		StringBuffer elementIds = new StringBuffer("{");
		
		System.out.println(elements);
		int counter = 0;

		for (Iterator i = elements.iterator(); i.hasNext();) {
			GenomeElement gg = (GenomeElement)i.next();
			
			if (gg.isFinished == 2) {
				elementBuffer.append("\"" + gg.itsName + "\","  );
				elementIds.append("\"" + gg.itsTaxid + "\","  );
				counter++;
			
				// Names break after every second entry and taxids after every fifth; for example,
				// counter 10 breaks both lists.
				if (counter % 2 == 0) {
					elementBuffer.append("\n");
				}
			
				if (counter % 5 == 0) {
					elementIds.append("\n");
				}
			}
					
		}
		elementBuffer.append("};");
		elementIds.append("};");
		
		System.out.println(elementBuffer);
		System.out.println("");
		System.out.println(elementIds);
		// The first number counts every loaded element, and the second counts only the printed
		// ones.
		System.out.println("TOTAL : "+ elements.size() + "  " + counter);
	}
	
	public static void main(String[] args) throws IOException {
			
		BufferedReader reader = new BufferedReader(new FileReader("euk_tree.js"));
		GenomeTreeWriter writer = new GenomeTreeWriter(reader);
		writer.loadElements();
		
		writer.printJs();
		
	}
	
}
