/*
 * Rewrites a request URL using rules from a data file that map a (database, organism) pair to a
 * string of name=value modifiers. getModifiedUrl creates one shared instance on first use, and its
 * constructor loads the file into the parameters map. If a rule exists for the pair, mergeQuery
 * combines the rule's pairs with the URL's query pairs. Both lists are sorted by NameValuePair's
 * ordering and walked like a sorted-list merge, so a rule pair that compares equal to a URL pair
 * replaces it.
 */
package com.braderen.common.blast.execution;

import com.braderen.common.blast.data.NameValuePair;
import com.braderen.common.blast.data.StringPairKey;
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

//Implements a method to get query found in given url except for the host part
public class UrlParameters {
	
	 	/**
	 	 * Resolved when the instance is built: the rules file is URLParameters.dat in the
	 	 * DATA_FOLDER resource folder under the working directory.
	 	 */
	 	String workingDir = System.getProperty("user.dir");
		String fileSeparator = System.getProperty("file.separator");
		String urlParametersFile = workingDir+fileSeparator+
		Application.RES_FILES.getString("DATA_FOLDER")+fileSeparator+"URLParameters.dat";
		private static UrlParameters urlparameters_instance;
		/**
		 * Keyed by StringPairKey(first, second), with the rule string as value; only
		 * loadParameters fills it.
		 */
		HashMap parameters;
		static final String separator = "#";
		
		
		
		
		//Parameters: 	pair of two names (database, organism) as key and query or modifiers string as value
		//[String, String] -> String
			
		
		private UrlParameters(){
			parameters = new HashMap();
			loadParameters();
		}
		
		// reads config file and stores parameters in hashmap
		// config file has following format:
		// key1#key2#value
		// lines starting with "^" and empty lines are skipped
		private void loadParameters(){
			
			File file = new File(urlParametersFile);
			BufferedReader in;
			String line, firstKey, secondKey;
			
			
			
			// Any failure, such as a missing file or a line with fewer than three tokens, is
			// caught here and ends loading, but the rules read so far are kept.
			try{
				in = new BufferedReader( new FileReader(file));
				line=null;
					
				while( (line = in.readLine()) != null){
					if(line.startsWith("^")){ continue;}
					if (line.trim().length() < 1) {continue;}
					StringTokenizer tokens = new StringTokenizer(line,"#");
					// A line may hold several key1#key2#value triples in a row, and a later entry
					// with an equal key replaces the earlier value.
					while(tokens.hasMoreTokens() ){
						firstKey = tokens.nextToken();
						secondKey = tokens.nextToken();
						parameters.put (new StringPairKey(firstKey.trim(), secondKey.trim()), tokens.nextToken().trim() );			
					}	
							
				}
				in.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
		}
		
		// returns parameter value for Organism+DBName
		public String getParameter(StringPairKey pair){
			// An empty string means no rule, and getModifiedUrl relies on that to return the URL
			// unchanged.
			String retval = "";
			if (parameters.containsKey(pair)) {
				retval = (String) parameters.get(pair); 
			}
			return retval;
		}
																			   
		 public String mergeQuery(String inputUrl, String queryInfo){

			Vector urlVector = new Vector();
			Vector queryVector = new Vector();
			Vector resultVector = new Vector();				
			String resultQueryInfo;
			
			boolean m_flag =false;
			int position = inputUrl.indexOf("?");
			String hostname =null;
			String strUrl =null;
			
			// With no '?', position is -1, so substring(0) takes the whole input as the query
			// string and hostname stays null; the result then has no host prefix.
			if (position!=-1) hostname= inputUrl.substring(0,position);				
			strUrl = inputUrl.substring(position+1);
								
			NameValuePair tmpPair;
				
				
			StringTokenizer urlQuery = new StringTokenizer(strUrl);
				
			String token = null;
			String token1 = null;
			String token2 =null;
			
			while(urlQuery.hasMoreTokens()){
				token=null;
				token1=null;
				token2=null;
				// Passing '&' here switches the tokenizer's delimiters for the rest of its use, so
				// later hasMoreTokens checks also split on '&'.
				token = urlQuery.nextToken("&");
				StringTokenizer pair = new StringTokenizer(token);
	
				token1 = pair.nextToken("=");
				// A pair with no value, as in 'var4=' or 'var4', makes this nextToken throw, and
				// the pair gets an empty value; only the text up to a second '=' is kept.
				try{
					token2 = pair.nextToken("=");
					tmpPair = new NameValuePair (token1, token2);
				}
				catch (Exception e) {tmpPair = new NameValuePair (token1, "");}
				
				urlVector.add(tmpPair);
			}
			
			// A null rule counts as empty: with no query pairs the merge loop is skipped and the
			// URL pairs go only through the tail loop.
			if (queryInfo == null) {queryInfo = "";}
			StringTokenizer queryQuery = new StringTokenizer(queryInfo);
				
			while(queryQuery.hasMoreTokens()){
				token=null;
				token1=null;
				token2=null;
				token = queryQuery.nextToken("&");
				StringTokenizer pair = new StringTokenizer(token);
				
				token1 = pair.nextToken("=");
				try{
					token2 = pair.nextToken("=");
					tmpPair = new NameValuePair (token1, token2);
				}
				catch (Exception e) {tmpPair = new NameValuePair (token1, "");}
		
				queryVector.add(tmpPair);
						
			}
			
			Collections.sort(queryVector);
			Collections.sort(urlVector);
			
			NameValuePair urlPair=null;
			NameValuePair queryPair=null;
			int urlPosition;
			
			for (int queryPosition = 0; queryPosition < queryVector.size(); queryPosition++) {
				
				queryPair = (NameValuePair) queryVector.elementAt(queryPosition);
				
				// The bound is size()+1 so the body runs at least once even when urlVector is
				// empty, which lets the check below set m_flag.
				for (urlPosition = 0;urlPosition < urlVector.size()+1; urlPosition++){
					
					if (urlVector.size()==0) {m_flag=true; break;}
					
					urlPair = (NameValuePair) urlVector.elementAt(urlPosition);
					
					// Three cases by compareTo. If equal, the rule pair is kept and the URL pair
					// dropped. If smaller, the rule pair is emitted and the URL pair stays for the
					// next rule pair. If greater, the URL pair is emitted unless named QUERY in
					// any case, then removed, and urlPosition steps back so the scan restarts at
					// index 0. Example: URL pairs [a, c] and rule pair b with a < b < c give a,
					// then b, and the tail loop adds c.
					if (queryPair.compareTo(urlPair)==0) {
						resultVector.add(queryPair);
						urlVector.remove(urlPosition);
						break;
						
					}else if (queryPair.compareTo(urlPair) < 0){
	
						resultVector.add(queryPair);							
						break;
						
					}else if (queryPair.compareTo(urlPair) > 0){
					
						if (!urlPair.getName().toUpperCase(Locale.ENGLISH).equals("QUERY"))								
							resultVector.add (urlPair);
								
						urlVector.remove(urlPosition);
						urlPosition--;
						
					}
				
				}
				// m_flag is set only when the URL pairs have run out; then this and every later
				// rule pair are copied in sorted order and the merge ends.
				if (!m_flag) continue;
				m_flag=false;
				for (int temp = queryPosition;temp < queryVector.size();temp++)
					resultVector.add (queryVector.elementAt(temp));
				break;
			}
				
			// URL pairs left over, those ordered after every rule pair, are appended, again
			// leaving out any named QUERY.
			for (Object aUrlVector1 : urlVector)
				if (!((NameValuePair) aUrlVector1).getName().toUpperCase(Locale.ENGLISH).equals("QUERY"))
					resultVector.add(aUrlVector1);
				
			StringBuffer buffer = new StringBuffer();
				
			Iterator itr = resultVector.iterator();
			// The first pair is taken before the loop so that '&' goes only between pairs; this
			// next() needs resultVector to hold at least one pair.
			buffer.append ((NameValuePair) itr.next());
			while (itr.hasNext()){
				buffer.append("&");
				buffer.append ((NameValuePair) itr.next());
			}
			
			String buffStr = buffer.toString();
			
			if (position != -1) {resultQueryInfo = hostname+"?"+buffStr;}
			else resultQueryInfo = buffStr;
			
			// Every merged URL ends with an empty QUERY parameter, and URL pairs named QUERY were
			// left out above.
			resultQueryInfo +="&QUERY=";
			
			return resultQueryInfo;
		}
		
		 /**
		  * Returns modified url if a matching rule is found in the URLParameter File, else just the url itself is returned
		  * The modified Url will have the parameters matching the db, organism pair in the given parameters file appended to it
		  * If there already exists any parameters with names matching the parameters to be appended it will be replaced
		 * @param db Database Name
		  * @param organism Organism name
		 * @param inputUrl 
		 */
		public static String getModifiedUrl(String db, String organism, String inputUrl)
		{
			 // The instance is created on the first call and kept, so later calls reuse the rules
			 // loaded then.
			 if (urlparameters_instance == null) urlparameters_instance = new UrlParameters();
			 
			 String query = urlparameters_instance.getParameter(new StringPairKey(db,organism));
			 if (query.length()<1) return inputUrl;
			 return urlparameters_instance. mergeQuery(inputUrl, query);
			 
		}
		
		
		
		/**
		 * Prints the input and the result of getModifiedUrl for ten (database, organism, URL)
		 * cases; the outputs depend on the rules in the data file and nothing is checked.
		 */
		public static void runTests(String args[])
		{
			String staticPart, dbName, organismName;
			
			
			
			 staticPart = "https://www.ncbi.nlm.nih.gov/blast/Blast.cgi?";
			 
			System.out.println("Old URL: "+staticPart);
			
			System.out.println("Testing getModified method");
			
			String modifier,query; 
			
					
					
		// TestCase1
			System.out.println("Test Case 1");
					
			 dbName = "A";
			 organismName = "B";
			 modifier = "var1=x1&var2=x2&var3=x3&var4=";
			 query = staticPart;
			 query+=modifier;
		
			 System.out.println("Input URL : "+query);
			 System.out.println("New Url: "+UrlParameters.getModifiedUrl(dbName, organismName, query));	
				 
	    		System.out.println("");
	    		
		//TestCase2
				    System.out.println("Test Case 2");
				    modifier = "var1=x1&var1=x2&var4=x4&var5=x5";
				    query = staticPart;
					query+=modifier;
					System.out.println("Input URL : "+query);
					System.out.println("New Url: "+UrlParameters.getModifiedUrl(dbName, organismName, query));
					
					   System.out.println("");
					   
		// TestCase3
				    System.out.println("Test Case 3");
					dbName = "X";
					organismName = "y";
					// The leading space stays in the first parsed name, " var4".
					modifier = " var4=x4&var5=x5&var6=x6";
					query = staticPart;
					query+=modifier;
			
					System.out.println("inputURL : "+query);
					System.out.println("New Url: "+UrlParameters.getModifiedUrl(dbName,organismName,query));
					System.out.println("");
			
			
		//TestCase4
			System.out.println("Test Case 4");
			dbName = "A";
			organismName = "B";
			// The URL ends at '?', so it has no pairs and any rule pairs go straight through the
			// m_flag path.
			query = staticPart;
			
			System.out.println("inputURL : "+query);
			System.out.println("New URL : "+UrlParameters.getModifiedUrl(dbName, organismName, query));
			 
					
			System.out.println("");
			
		// Test Case 5
		System.out.println("Test Case 5");
		dbName = "R";
		organismName = "S";
		modifier = "var1=x1&var2=x2&var3=x3";
		query = staticPart;
		query+=modifier;
	
		System.out.println("New Url :"+UrlParameters.getModifiedUrl(dbName,organismName,query));
			
		System.out.println("");
			
		// Test Case 6
		System.out.println("Test Case 6");
		dbName = "U";
		organismName = "V";
		modifier = "var1=x1&var1=x2";
		query = staticPart;
		query+=modifier;
	  	
		System.out.println("inputURL : "+query);
		System.out.println("New Url :" + UrlParameters.getModifiedUrl(dbName,organismName,query));
		
				
		System.out.println("");
		
		// Test Case 7
		System.out.println("Test Case 7");
		System.out.println("Value of parameter in input URL missing");
		dbName = "A";
		organismName = "B";	
		modifier = "var1=&var1=x2";
		query = staticPart;
		query+=modifier;
	
		System.out.println("inputURL : "+query);
		System.out.println("New Url :" + UrlParameters.getModifiedUrl(dbName,organismName,query));
					
		System.out.println("");	
			
		// Test Case 8
		System.out.println("Test Case 8");
		System.out.println("Value of parameter in modified URL missing");				
		dbName = "U";
		organismName = "V";
		modifier = "var1=x1&var1=x2";
		query = staticPart;
		query+=modifier;
	  	
		System.out.println("inputURL : "+query);
		System.out.println("New Url :"+UrlParameters.getModifiedUrl(dbName,organismName,query));
				
		System.out.println("");
		
		// Test Case 9
		System.out.println("Test Case 9");
		
		System.out.println("Host in URL missing");
		
		dbName = "A";
		organismName = "B";
		modifier = "var1=x1&var1=x2";
		// With no '?' in the input, the whole string is parsed as pairs and the result has no host
		// part.
		query = modifier;
		
		System.out.println("inputURL : "+query);
		System.out.println("New Url :"+UrlParameters.getModifiedUrl(dbName,organismName,query));
			
		System.out.println("");	
		
				
		// Test Case 10
		System.out.println("Test Case 10");
		
		System.out.println("Organism or Database name not present in file");
				
		dbName = "A";
		organismName = "C";
		modifier = "var1=x1&var1=x2";
		query = staticPart;	
		query+=modifier;
	
		System.out.println("inputURL : "+query);
		System.out.println("New Url :"+UrlParameters.getModifiedUrl(dbName,organismName,query));
			
		System.out.println("");
  
		}
		
		
		 
		}
