/*
 * Reads the text at a URL and collects the words after the first word on each line that starts
 * with a prefix, returning them sorted and without duplicates.
 */
package com.braderen.common.blast.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class UrlTokenFetcher {
	
	private String url;
	
	public UrlTokenFetcher(String url) {
		this.url = url;
	}

	/**
	 *	Fetches without dupilcates tokens which are on lines
	 * started with prefix
	 * */
	public String[] fetchTokens(String prefix) throws IOException {		
		// Lines "DB nr pdb" and "DB nr env" give env, nr, pdb.
		Set result = new TreeSet();
		URL pageUrl = new URL( this.url );
		BufferedReader reader = new BufferedReader(
		new InputStreamReader( pageUrl.openStream() ) );
		String line = "";
		while( (line = reader.readLine() ) != null) {
			if( !line.startsWith(prefix) )
				continue;
			StringTokenizer stk = new StringTokenizer(line, " ", false);
			// The first token is dropped whatever it is, so "DBX a" with prefix "DB" yields only
			// "a". An empty prefix matches blank lines, and a blank line then throws
			// NoSuchElementException.
			stk.nextToken();
			while( stk.hasMoreTokens() ) {
				result.add( stk.nextToken() );
			}
		}
		String [] tokens = new String [ result.size() ];
		Iterator iter = result.iterator();
		for(int i = 0; i < tokens.length ; i++)
			tokens[i] = iter.next().toString();
		return tokens;
	}
	
}
