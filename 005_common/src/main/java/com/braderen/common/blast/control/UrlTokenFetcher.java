/*
 * Downloads the text at a URL and collects the space-separated tokens, after the first, of every
 * line starting with the given prefix.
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

public class UrlTokenFetcher {

  private String url;

  public UrlTokenFetcher(String url) {
    this.url = url;
  }

  public String[] fetchTokens(String startsWith) throws IOException, Exception {
    String[] tokens;
    String line;
    // A TreeSet drops duplicate tokens and keeps them sorted, so the returned array is in natural
    // string order.
    Set values = new TreeSet();

    URL u = new URL(url);
    BufferedReader bufr = new BufferedReader(new InputStreamReader(u.openStream()));
    String out = "";
    while ((line = bufr.readLine()) != null) {
      if (line.startsWith(startsWith)) {
        StringTokenizer tok = new StringTokenizer(line, " ", false);
        tok.nextToken();//skip first token
        while (tok.hasMoreTokens()) {
          values.add(tok.nextToken());
        }
      }
    }
    tokens = new String[values.size()];
    Iterator i = values.iterator();
    // The array is sized from the set, so the iterator yields exactly as many tokens.
    for (int x = 0; x < tokens.length; x++) {
      tokens[x] = i.next().toString();
    }
    
    return tokens;
  }
}
