/*
 * Rewrites a query URL by merging in extra parameters stored per organism and database. The first
 * getModifiedUrl call creates one shared instance, which reads URLParameters.dat from the data
 * folder into a map; later calls reuse that map. When no entry matches, the URL is returned
 * unchanged. Otherwise modifyUrl merges the file's parameters with the URL's own, drops any QUERY
 * parameter that came from the URL, and ends the result with an empty QUERY=. runTests prints
 * sample rewrites.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.HashKey;
import com.braderen.common.blast.data.ValuePair;
import com.braderen.toolkit300.activation.Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class UrlModifier {

	String userDir = System.getProperty("user.dir");
	String fileSeparator = System.getProperty("file.separator");
	/**
	 * The path is built from the working directory when the instance is constructed, so the file
	 * is read from wherever the application was started.
	 */
	String urlParamsPath = userDir + fileSeparator + Application.RES_FILES.getString("DATA_FOLDER") + fileSeparator  + "URLParameters.dat";
	private static UrlModifier instance;
	
	/**
	 * Maps an (organism, database) HashKey to the raw parameter string from the file.
	 */
	HashMap parameters = new HashMap();
	static final String DELIMITER = "#";

	private UrlModifier(){
		loadParameters();
	}
	
	/**
	 * Each usable line holds organism#database#params. If the file is missing or unreadable, the
	 * error is printed and the map stays empty, so every lookup returns "" and URLs pass through
	 * unchanged.
	 */
	private void loadParameters(){
		File paramsFile = new File(urlParamsPath);
		try{
			BufferedReader bf = new BufferedReader(new FileReader(paramsFile));
			String line = null;
			while((line = bf.readLine()) != null){
				// Lines beginning with ^ and blank lines are skipped.
				if((line.startsWith("^")) || (line.trim().length() < 1)){
					continue;
				}
				StringTokenizer lineParser = new StringTokenizer(line,
									DELIMITER);
				// Tokens are consumed three at a time. If a line's count is not a multiple of
				// three, nextToken throws, the outer catch ends loading, and only the entries read
				// so far are kept.
				while(lineParser.hasMoreTokens()){
					String organism = lineParser.nextToken();
					String database = lineParser.nextToken();
					String paramString = lineParser.nextToken();
					// Organism and database are trimmed to form the key. A later line with the
					// same pair overwrites the earlier value.
					HashKey tempKey = new HashKey(organism.trim(), database.trim());
					parameters.put(tempKey, paramString.trim());
				}//while tokens
			}//while lines		
			bf.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when no entry matches, which getModifiedUrl treats as having nothing to add.
	 */
	public String lookupParameter(HashKey id){
		String retrievedParams= "";
		if(parameters.containsKey(id)){
			retrievedParams = (String)parameters.get(id);
		}
		return retrievedParams;
	}
	
	public String modifyUrl(String oldUrl, String params)
	{
		Vector oldParameters = new Vector();
		Vector newParameters = new Vector();
		Vector combined = new Vector();
		int endCombining = 0;	
		// Only the first ? splits host from parameters. For "host?a=1", hostPortion is "host" and
		// the parameter string is "a=1".
		int org_host_delim = oldUrl.indexOf("?");
		String hostPortion = null;
		if(org_host_delim != -1)
			hostPortion = oldUrl.substring(0, org_host_delim);	
		
		// With no ?, the index is -1, so substring(0) treats the whole input as parameters.
		String oldParamString = oldUrl.substring(org_host_delim + 1);
				//params string broken up into tokens
		StringTokenizer oldParamTokens = new StringTokenizer(oldParamString);
						
		while(oldParamTokens.hasMoreTokens()){
			StringTokenizer  oldVariablesValues = new StringTokenizer(
								oldParamTokens.nextToken("&"));
								
			String oldVariable = oldVariablesValues.nextToken("=");
					
			// A pair with no value gets "". For example, "var4=" yields only the token var4, so
			// the second nextToken throws and the pair becomes (var4, "").
			try{
				String oldValue = oldVariablesValues.nextToken("=");
						oldParameters.add(new ValuePair(oldVariable, oldValue));
			}
			catch(Exception e){
				oldParameters.add(new ValuePair(oldVariable, ""));
			}
		}	// while
		if(params == null) 
			params = "";
		StringTokenizer newParamTokens = new StringTokenizer(params);
		while(newParamTokens.hasMoreTokens()){
			StringTokenizer  newVariablesValues = new StringTokenizer(
								newParamTokens.nextToken("&"));
								
			String newVariable = newVariablesValues.nextToken("=");
			String newValue = "";
			try{
				newValue = newVariablesValues.nextToken("=");
				
			}
			catch(Exception e){
				// no value given, keep it empty
			}
			newParameters.add(new ValuePair(newVariable, newValue));
		}
		// Both lists are sorted by ValuePair's compareTo order, so the loop below can merge them
		// in one pass.
		Collections.sort(newParameters);
		Collections.sort(oldParameters);		
		for(int i = 0; i < newParameters.size(); i++){
			ValuePair current = (ValuePair) newParameters.elementAt(i);
			// k is in effect always 0 here: each pass either breaks or removes element k and steps
			// k back. So every new pair is compared with the head of the remaining sorted old
			// list, and the loop ends only through a break.
			for(int k = 0; k < oldParameters.size()+ 1; k++){
				if(oldParameters.size() == 0){
					endCombining = 1;
					break;
				}
				ValuePair oldCurrent = (ValuePair)oldParameters.elementAt(k);
				// On a match the new pair replaces the old one, which is removed.
				if(current.compareTo(oldCurrent) == 0){
					combined.add(current);
					oldParameters.remove(k);
					break;
				}
	
				else if(current.compareTo(oldCurrent) < 0){
					combined.add(current);
					break;
				}
				else if(current.compareTo(oldCurrent) > 0){
					if(!oldCurrent.getVariable().toUpperCase(Locale.ENGLISH).equals("QUERY"))
						combined.add(oldCurrent);
					oldParameters.remove(k);
					k-=1;
	
				}
				
			}
			// Once the old list is empty, the current new pair and all later ones are appended in
			// sorted order.
			if(endCombining != 0){
				// no old parameters left, take the remaining new ones as they are
				for(int j = i; j < newParameters.size(); j++){
					combined.add(newParameters.elementAt(j));
				}
				break;
			}

		}
		// Old pairs greater than every new pair are appended, again without QUERY.
		Iterator it = oldParameters.iterator();
		while(it.hasNext()){
			ValuePair remaining = (ValuePair) it.next();
			if(!remaining.getVariable().toUpperCase(Locale.ENGLISH).equals("QUERY"))
				combined.add(remaining);
		}
		
		Iterator iter = combined.iterator();
		StringBuffer finalUrl = new StringBuffer();
		
		// This needs at least one pair in combined. If neither the URL nor params yields any pair,
		// next throws NoSuchElementException.
		finalUrl.append((ValuePair)iter.next());
		while(iter.hasNext()){
			finalUrl.append("&");
			finalUrl.append((ValuePair)iter.next());
		}
		String completeUrl = null;
		if(org_host_delim != -1)
			completeUrl = hostPortion + "?" + finalUrl.toString();
		else
			completeUrl = finalUrl.toString();
		// An empty QUERY parameter is always appended last, even when the URL had no ? part.
		completeUrl = completeUrl + "&QUERY=";
		return completeUrl;
	}

	/**
	 * The shared instance, and with it the file read, is created on the first call. Later edits to
	 * the file are not picked up.
	 */
	public static String getModifiedUrl(String organismName, String databaseName, String oldUrl){
		if(instance == null)
			instance = new UrlModifier();
		HashKey organismDatabase = new HashKey(organismName, databaseName);
		String params = instance.lookupParameter(organismDatabase);
		if(params.length() < 1){
			return oldUrl;
		}
		else{
			return 	instance.modifyUrl(oldUrl, params);
		}
	}

	/**
	 * Feeds ten sample URLs and organism and database pairs through getModifiedUrl and prints each
	 * input and result to standard output.
	 */
	public static void runTests(String[] args)
	{
		   String oldURL = "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi";
		   oldURL += "?";
	
		   System.out.println("Old URL: " + oldURL);
	  
	   String params;
	   String newURL;
	   System.out.println("Testing getModified method");
	   System.out.println("Test Case 1");
	   params = "var1=x1&var2=x2&var3=x3&var4=";
	   newURL = "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?";
	   newURL += "var1=x1&var2=x2&var3=x3&var4=";
	   System.out.println("Input URL : " + newURL);
	   System.out.println("New Url: " + UrlModifier.getModifiedUrl("A", "B", newURL));
	  
	   System.out.println(""); 

	   System.out.println("Test Case 2");
	   newURL =  "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?";
	   newURL += "var1=x1&var1=x2&var4=x4&var5=x5";
	   System.out.println("Input URL : " + newURL);
	   System.out.println("New Url: " + UrlModifier.getModifiedUrl("A", "B", newURL));
	   System.out.println(""); 

	   System.out.println("Test Case 3");
	   newURL = oldURL;
	   newURL += " var4=x4&var5=x5&var6=x6";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url: " + UrlModifier.getModifiedUrl("X", "y", newURL));
	   System.out.println("");   
	  
	   System.out.println("Test Case 4");
	   newURL = oldURL;
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New URL : " + UrlModifier.getModifiedUrl("A", "B", newURL));
	   System.out.println("");

	   System.out.println("Test Case 5");
	   newURL = oldURL + "var1=x1&var2=x2&var3=x3";
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("R", "S", newURL));
	   System.out.println("");   	

	   System.out.println("Test Case 6");
	   newURL = oldURL + "var1=x1&var1=x2";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("U", "V", newURL));
	   System.out.println("");   	

	   System.out.println("Test Case 7");
	   System.out.println("Value of parameter in input URL missing");
	   newURL = oldURL + "var1=&var1=x2";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("A", "B", newURL));
	   System.out.println("");  

	   System.out.println("Test Case 8");
	   System.out.println("Value of parameter in modified URL missing");
	   newURL = oldURL + "var1=x1&var1=x2";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("U", "V", newURL));
	   System.out.println("");  

	   System.out.println("Test Case 9");
	   System.out.println("Host in URL missing");
	   newURL = "var1=x1&var1=x2";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("A", "B", newURL));
	   System.out.println("");  

	   System.out.println("Test Case 10");
	   System.out.println("Organism or Database name not present in file");
	   newURL = oldURL + "var1=x1&var1=x2";
	   System.out.println("inputURL : " + newURL);
	   System.out.println("New Url :" + UrlModifier.getModifiedUrl("A", "C", newURL));
	   System.out.println("");  	

	}

}
