/*
 * Scans text for lines containing the InsertMember marker, turns each into a BlastDatabase record
 * and prints the records as Java-style array literals. readAll must run before printSummary,
 * because it fills and sorts the entries list that the summary walks.
 */
package com.braderen.common.blast.parser;

import com.braderen.common.blast.data.BlastDatabase;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class InsertMemberReader  {
	
	private final String MARKER = "InsertMember";
	
	
	private BufferedReader reader;
	private List entries;
	
	public InsertMemberReader(BufferedReader reader ) {
		this.reader = reader;
		entries = new ArrayList();
	}
	
	public void readAll() throws IOException {
		String line = "";
		while( (line = reader.readLine() ) != null) {
			if( line.indexOf(MARKER) != -1) {
				parseLine( line );
			}
		}
		// Sorting relies on BlastDatabase being Comparable; otherwise Collections.sort throws
		// ClassCastException.
		Collections.sort(entries);
	}
	
	// params: ('dbname', 'Database description', 2, 17787, 1);
	private void parseLine(String line) {
		// Trace for "x.InsertMember('db', 'Some desc', 2, 17787, 1);": the delimiters change on
		// each call. The calls yield "x.InsertMember", then "(", the name "db", the separator ", "
		// and the description "Some desc". Then 2, 17787 and 1 go into sequenceCount, totalLength
		// and volumeCount. A malformed line, or a number too large for int, prints a stack trace
		// and adds nothing.
		try {
			BlastDatabase bd = new BlastDatabase();
			StringTokenizer stk = new StringTokenizer(line, "(',)");
			stk.nextToken("(',)");
			stk.nextToken("'");
			bd.name = stk.nextToken(",'");
			stk.nextToken("'");
			bd.description = stk.nextToken("'");
			bd.sequenceCount = Integer.parseInt(stk.nextToken("(',) "));
			bd.totalLength= Integer.parseInt(stk.nextToken("(',) "));
			bd.volumeCount= Integer.parseInt(stk.nextToken("(',) "));
			entries.add(bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printSummary() {
		StringBuffer arrayOfNameBuffer = new StringBuffer("{");
		StringBuffer arrayOfDescBuffer = new StringBuffer("{");
		System.out.println( entries );
		Iterator iter = entries.iterator();
		int i = 0;
		while(iter.hasNext()) {
			BlastDatabase bd = (BlastDatabase) iter.next();
			// Only entries whose sequenceCount is 2 are printed. i counts them, starting a new
			// line in the name list every 2 entries and in the description list every 5.
			if( bd.sequenceCount == 2) {
				arrayOfNameBuffer.append("\"" + bd.name + "\"," );
				arrayOfDescBuffer.append("\"" + bd.description + "\"," );
				i++;
				if( (i % 2) == 0 ) {
					arrayOfNameBuffer.append("\n" );
				}
				if( (i % 5) == 0 ) {
					arrayOfDescBuffer.append("\n" );
				}
			}
		}
		arrayOfNameBuffer.append("};");
		arrayOfDescBuffer.append("};");
		System.out.println(arrayOfNameBuffer);
		System.out.println( "");
		System.out.println(arrayOfDescBuffer);
		System.out.println("TOTAL : " + entries.size() +"  " + i);
	}
	
	public static void readAndPrint(String [] args) throws IOException{
		// The input file is euk_tree.js, resolved against the working directory.
		BufferedReader reader = new BufferedReader(new FileReader("euk_tree.js") );
		InsertMemberReader test= new InsertMemberReader( reader );
		test.readAll();
		test.printSummary();
	}
	
}
