package com.braderen.common.blast.control;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class UrlTokenFinder
{
	private String url;

	public UrlTokenFinder(String url)
	{
		this.url = url;
	}

	/**
	 * Collects, sorted and without duplicates, the tokens that follow the first token
	 * of every line of the resource that starts with the given prefix.
	 */
	public String[] findTokens(String prefix) throws IOException, Exception
	{
		// A TreeSet both drops duplicate tokens and keeps them in natural String order, so the
		// returned array comes out sorted.
		Set tokens = new TreeSet();
		URL newUrl = new URL(url);
		BufferedReader br = new BufferedReader(new InputStreamReader(newUrl.openStream()));
		String str = "";
		while ((str = br.readLine()) != null)
		{
			if (str.startsWith(prefix))
			{
				StringTokenizer st = new StringTokenizer(str, " ", false);
				// Skips the first token of the line, which holds the prefix itself when the prefix
				// contains no space.
				st.nextToken();
				while (st.hasMoreTokens())
					tokens.add(st.nextToken());
			}
		}
		String[] arrays = new String[tokens.size()];
		Iterator iter = tokens.iterator();
		// The iterator yields exactly tokens.size() elements, so it runs out at the same moment
		// the array is full.
		for (int i = 0; i < arrays.length; i++)
			arrays[i] = iter.next().toString();

		return arrays;

	}
}
