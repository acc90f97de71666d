/*
 * Rewrites a query URL for a given organism and database by merging in extra query parameters read
 * from URLParameters.dat in the data folder. rewriteUrl creates the single instance on first use,
 * and creating it loads the file into a map keyed by HashKey. getParameter looks a key up, and
 * mergeQueryParameters splits the URL's query and the stored fragment into ValuePair lists and
 * sorts both. It then interleaves them so that a stored pair replaces a URL pair that compares
 * equal. The rebuilt URL always ends with &QUERY=, and runTests prints rewrites of sample URLs.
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

public class UrlParameterMapper 
{
	String workingDirectory =System.getProperty("user.dir");
	String fileSeparator =System.getProperty("file.separator");	
	/**
	 * Computed when the instance is created, from the working directory and the DATA_FOLDER
	 * resource entry.
	 */
	String parameterFilePath = workingDirectory + fileSeparator+Application.RES_FILES.getString("DATA_FOLDER")+fileSeparator+"URLParameters.dat";
	private static UrlParameterMapper instance;
	 /**
	  * Maps HashKey(organism, database) to a raw query fragment such as var1=y1&var5=y5; lookups
	  * rely on HashKey's equals and hashCode.
	  */
	 HashMap parameters = new HashMap();
	final static String delimiter = "#";
	
	private UrlParameterMapper() 
	{
		loadParameters();
	}
	
	
	private void loadParameters()
	{
		File parameterFile = new File(parameterFilePath);
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(parameterFile));
			String str = null;
			while((str = in.readLine())!=null)
			{
				// Lines starting with ^ and blank lines are skipped.
				if(str.startsWith("^") == false && str.trim().length() >= 1)
				{
					StringTokenizer tokenizer = new StringTokenizer(str,delimiter);
					// Tokens are taken in threes, so one line may hold several
					// organism#database#parameters records, and a parameter string cannot contain
					// #. A short record throws and ends the load at that line, keeping the entries
					// already stored. A repeated key keeps the later value.
					while(tokenizer.hasMoreTokens())
					{
						String organismName = tokenizer.nextToken();
						String databaseName = tokenizer.nextToken();
						String parameter = tokenizer.nextToken();
						HashKey hashKey = new HashKey(organismName.trim(),databaseName.trim());
						parameters.put(hashKey, parameter.trim());
					}
				}
			}
		
			in.close();
		}
		catch(Exception e)
		{
			// With a missing or unreadable file the map stays empty or partial, and rewriteUrl
			// then returns URLs unchanged for keys it lacks.
			e.printStackTrace();
		}
		
	}
	
	public String getParameter(HashKey key)
	{
		// An empty string means no mapping; rewriteUrl relies on that.
		String parameter = "";
		if (parameters.containsKey(key))
		{
			parameter = (String)parameters.get(key);
		}
		return parameter;
	}
	
	public String mergeQueryParameters(String urlName, String parameterName)
	{		
		Vector urlParameters = new Vector();
		Vector newParameters = new Vector();
		Vector mergedParameters = new Vector();
		boolean done = false;
		String baseUrl=null;
		
		//get Query Parameters from the given base URL and Store them in a Vector
		int qPosition = urlName.indexOf("?");
		if(qPosition != -1)
		{
			baseUrl = urlName.substring(0,qPosition) ;
		}
		// Without a ? the whole string is treated as the query and baseUrl stays null; with one,
		// qPosition+1 skips past it.
		urlName = urlName.substring(qPosition + 1);

		// The first hasMoreTokens uses whitespace delimiters, so an empty query adds nothing;
		// nextToken("&") then switches the delimiter for later calls.
		StringTokenizer st = new StringTokenizer(urlName);
		String token = null;
		while(st.hasMoreTokens())
		{
			token = st.nextToken("&");
			StringTokenizer temp = new StringTokenizer(token);
			// Only the text up to a second = is kept as the value, so a=b=c yields b; a pair with
			// no value, as in var4=, gets an empty string.
			String var = temp.nextToken("=");
			try 
			{
				String val = temp.nextToken("=");
				urlParameters.add(new ValuePair(var, val));
			} 
			catch (Exception NoSuchElementException) 
			{
				urlParameters.add(new ValuePair(var, ""));
			}

		}
		
		//get Parameters passed in parameterFile and store them in a Vector
		if (parameterName == null) 
		{
			parameterName = "";
		}
		StringTokenizer st1 = new StringTokenizer(parameterName);
		while(st1.hasMoreTokens())
		{
			String token1 = st1.nextToken("&");
			StringTokenizer temp2 = new StringTokenizer(token1);
			String var1 = temp2.nextToken("=");
			String val1;
			try 
			{
				val1 = temp2.nextToken("=");
			} 
			catch (Exception NoSuchElementException) 
			{
				val1 = "";
			}
			newParameters.add(new ValuePair(var1, val1));		
		}

		//Sort both vectors by their natural ordering
		Collections.sort(newParameters);
		Collections.sort(urlParameters);

		//combine
		int i,j;
		// Walks both sorted lists from the front. A URL pair equal to the stored pair is dropped
		// in favour of the stored one, and a smaller URL pair is copied unless its variable is
		// QUERY in any case. A larger URL pair waits for the next stored pair. For stored [N1] and
		// URL [U1,U2] with U1 < N1 == U2, the result is U1, N1.
		for (i=0; i<newParameters.size(); i++)
		{
			ValuePair npo = (ValuePair)newParameters.elementAt(i);
			// The bound of size+1 lets j reach the empty check after removals empty the URL list;
			// that sets done while the current stored pair is still unplaced.
			for (j=0; j<1+urlParameters.size(); j++)
			{
				if (urlParameters.size() == 0)
				{
					done = true;
					break;
				}
				ValuePair urlp = (ValuePair)urlParameters.elementAt(j);
				if(npo.compareTo(urlp) == 0)
				{
					mergedParameters.add(npo);
					urlParameters.remove(j);
					break;
				}
				else if(npo.compareTo(urlp) < 0 )
				{
					mergedParameters.add(npo);
					break;
				}
				else if(npo.compareTo(urlp) > 0 )
				{
					if(urlp.getVariable().toUpperCase(Locale.ENGLISH).equals("QUERY") == false)
					{
						mergedParameters.add(urlp); 
					}
					urlParameters.remove(j);
					// Removal shifts the next URL pair into index j, so j is stepped back to look
					// at it.
					j--;
				}
			}
			if (done) break;
		} /*end of for (i=0; i<newParameters.size(); i++)*/

		if (done) 
		{
			// Starts at i, the stored pair that was being placed when the URL list ran out.
			for (j=i; j<newParameters.size(); j++)
			{
				mergedParameters.add(newParameters.elementAt(j));
			}
		}
		else 
		{
			// URL pairs left after all stored pairs are placed are copied as they are, without the
			// QUERY filter.
			Iterator urlIterator = urlParameters.iterator();
			while (urlIterator.hasNext())
			{
				ValuePair temp = (ValuePair)urlIterator.next();
				mergedParameters.add(temp);
			} 
		}

		StringBuffer newQueryString = new StringBuffer();;
		Iterator mergedParametetersIterator =mergedParameters.iterator();
		// rewriteUrl only calls this with a non-blank parameter string, so at least one pair
		// exists here; pairs are written in their toString form.
		newQueryString.append((ValuePair)mergedParametetersIterator.next());

		while(mergedParametetersIterator.hasNext())
		{
			newQueryString.append("&");
			newQueryString.append((ValuePair)mergedParametetersIterator.next());
		} 

		String url = null;
		if(qPosition != -1)
		{
			url= baseUrl+"?"+newQueryString.toString();
		}
		else
			url = newQueryString.toString();
		// The result always ends in &QUERY= with an empty value, whether or not the input held a
		// QUERY pair.
		return url+"&QUERY=";
			
	} /* merge */
	
	public static String rewriteUrl(String organismName,String databaseName,String inputUrl)
	{
		// The instance and its file load are created on first use and reused afterwards.
		if(instance == null)
		{
			instance = new UrlParameterMapper();
		}
		HashKey key = new HashKey(organismName,databaseName);
		String parameter = instance.getParameter(key);
		// With no mapping for this organism and database, the URL comes back untouched.
		if(parameter.length() < 1)
		{
			return inputUrl;
		}
		else
		{
			return instance.mergeQueryParameters(inputUrl, parameter);
		}
	}
	
	public static void runTests(String []args)
	{
		// Each case prints the rewritten URL; the outcome depends on which keys the parameter file
		// holds.
		String inputURL = "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?";
		String newURL;
		// Test Case 1: 
		String testParam1 = "var1=x1&var2=x2&var3=x3&var4=";
		String packageName1 = "http://www.ncbi.nlm.nih.gov/blast/Blast.cgi?";
		String URLName1 = inputURL + testParam1;
		System.out.println("Input URL : " + URLName1);
		newURL = rewriteUrl("A","B",URLName1);
		System.out.println("New Url: "+ newURL);
		System.out.println("");
		// Test Case 2: Duplicate Variable in input URL
		System.out.println("Test Case 2");
		String testParam2 = "var1=x1&var1=x2&var4=x4&var5=x5";
		String URLName2 = inputURL + testParam2;
		System.out.println("Input URL : " + URLName2);
		newURL = rewriteUrl("A","B",URLName2);
		System.out.println("New Url: "+ newURL);
		System.out.println("");
		// Test Case 3: Space before a variable name
		System.out.println("Test Case 3");

		String testParam3 = " var4=x4&var5=x5&var6=x6";
		String URLName3 = inputURL + testParam3;
		System.out.println("inputURL : " + URLName3);
		newURL = rewriteUrl("X","y",URLName3);
		System.out.println("New Url: "+ newURL);
		System.out.println("");
		// Test Case 4: No Parameter in input URL
		System.out.println("Test Case 4");
		String URLName4 = inputURL;
		System.out.println("inputURL : " + URLName4);
		newURL = rewriteUrl("A","B",URLName4);
		System.out.println("New URL : " + newURL);
		System.out.println("");
		// Test Case 5
		System.out.println("Test Case 5");
		String testParam5 = "var1=x1&var2=x2&var3=x3";
		String URLName5 = inputURL + testParam5;
		newURL = rewriteUrl("R","S",URLName5);
		System.out.println("New Url :" + newURL);
		System.out.println("");
		// Test Case 6: Duplicate Variable in input URL
		System.out.println("Test Case 6");
		String testParam6 = "var1=x1&var1=x2";
		String URLName6 = inputURL + testParam6;
		System.out.println("inputURL : " + URLName6);
		newURL = rewriteUrl("U","V",URLName6);
		System.out.println("New Url :" + newURL);
		System.out.println("");

		// Test Case 7: Value of a parameter in the input URL missing
		System.out.println("Test Case 7");
		System.out.println("Value of parameter in input URL missing");
		String testParam7 = "var1=&var1=x2";
		String URLName7 = inputURL + testParam7;
		System.out.println("inputURL : " + URLName7);
		newURL = rewriteUrl("A","B",URLName7);
		System.out.println("New Url :" + newURL);
		System.out.println("");

		// Test Case 8: Value of a parameter in the modified URL missing
		System.out.println("Test Case 8");
		System.out.println("Value of parameter in modified URL missing");
		String testParam8 = "var1=x1&var1=x2";
		String URLName8 = inputURL + testParam8;
		System.out.println("inputURL : " + URLName8);
		newURL = rewriteUrl("U","V",URLName8);
		System.out.println("New Url :" + newURL);
		System.out.println("");

		// Test Case 9: Host part in URL missing in URL
		System.out.println("Test Case 9");
		System.out.println("Host in URL missing");
		String testParam9 = "var1=x1&var1=x2";
		String URLName9 = testParam9;
		System.out.println("inputURL : " + URLName9);
		newURL = rewriteUrl("A","B",URLName9);
		System.out.println("New Url :" + newURL);
		System.out.println("");

		// Test Case 10: Organism or database name not present in parameterFile
		System.out.println("Test Case 10");
		System.out.println("Organism or Database name not present in file");
		String testParam10 = "var1=x1&var1=x2";
		String URLName10 = inputURL + testParam10;
		System.out.println("inputURL : " + URLName10);
		newURL = rewriteUrl("A","C",URLName10);
		System.out.println("New Url :" + newURL);
		System.out.println("");

	}
}
