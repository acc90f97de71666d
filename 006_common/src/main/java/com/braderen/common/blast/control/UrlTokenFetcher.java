/*
 * Reads the text at a URL line by line and gathers the space-separated words that follow the first
 * word of each line starting with a given prefix. It returns them sorted, with duplicates removed.
 */
package com.braderen.common.blast.control;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class UrlTokenFetcher  {
    private String url;

    public UrlTokenFetcher(String url)  {
        this.url = url;
    }

    public String[] fetchTokens(String linePrefix) throws IOException, Exception  {
        Set foundStates = new TreeSet();
        URL url = new URL(this.url);
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
        String inputLine = "";
        while ((inputLine = in.readLine()) != null) {
            if (inputLine.startsWith(linePrefix))   {
                StringTokenizer st = new StringTokenizer(inputLine, " ", false);
                // The line's first word, which begins with the prefix, is skipped, so for the
                // prefix "STATES" the line "STATES b a b" adds "a" and "b".
                st.nextToken();
                while (st.hasMoreTokens())  {
                    foundStates.add(st.nextToken());
                }
            }
        }
        // Because the set is a TreeSet, the array comes out in ascending string order.
        String[] stateReturn = new String[foundStates.size()];
        Iterator i = foundStates.iterator();
        for (int j = 0; j < stateReturn.length; j++)    {
            stateReturn[j] = i.next().toString();
        }
        return stateReturn;
    }
}
