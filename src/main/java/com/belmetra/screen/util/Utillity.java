/*
 * Downloads text from a server and turns it into arrays for display. getdata and getSymbols fetch
 * a page through the private openHttpConnection, join its lines, strip HTML with Html.fromHtml and
 * cut off the trailing page text. getdata also turns each <br /> into '*', the row separator that
 * parseData and parseData2 expect. Those two parsers split rows on '*' and cells on ',' through
 * split, filling a String[row][column][2] grid. The remaining methods extract tagged texts and
 * sort strings in place, and nothing here keeps state between calls.
 */
package com.belmetra.screen.util;

import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Utillity {
	
	// Rows are separated by '*'; the second row holds the column headers,
	// later rows hold a first value followed by value pairs.
	public static String [][][] parseData(String dataReceived) {		
		String[][][] tempData=null ;
		try {
			int i=0;
			int j=0;
			// Room for one item per '*' plus two. Items left null mark the end for the loop below.
			String[]items= new String[dataReceived.replaceAll("[^*]", "").length() + 2];
			int a = dataReceived.lastIndexOf('*');
			// The input is expected to end with '*': once the next '*' is the last one, the rest
			// of the text minus its final character becomes the last item. E.g. "H*A,B*X,1,2*"
			// gives the items "H", "A,B" and "X,1,2".
			while(i< dataReceived.length() && i<=a){
				String temp=null;				
				int x = dataReceived.indexOf("*",i+1);              					
				if(i>a)
					break;
				else if(x!=-1 && x<a){	
					// From the second item on, i points at a '*', so the segment starts one
					// character later.
					if(i==0)
						temp = dataReceived.substring(i,x);
					else
						temp = dataReceived.substring(i+1,x);
				}else {
					x= dataReceived.length();
					temp= dataReceived.substring(i+1,dataReceived.length()-1);
				}
				items[j] = temp;
				i=x;
				j++;
			}
			// One row per item plus one more at the end that stays unfilled. Item 0 is read but
			// stored nowhere, so row 0 only gets empty header cells and the time labels.
			int row = j+1;
			int column = 0;
			int cnt = 0;
			
			
			for(int z=0; z<items.length-1; z++) {
				
				if(items[z]==null)
					break;
				
				if(((z==1) && (items[z]!=null))) {
					
					String[] symbolListArr = split(items[z],",");
					// Width is 1 plus the number of header cells containing "Status", giving one
					// column per value/status pair. E.g. "Sym,Bid,Bid Status,Ask,Ask Status" gives
					// 3 columns holding Sym, Bid and Ask, while the Status headers are skipped
					// below.
					if(cnt==1) {
						
						int r=0;
						for(int b = 0, length = symbolListArr.length; b<length; b++) {

							if (b == 0)
								r++;
							else {
								if (symbolListArr[b] != null) {
									if (symbolListArr[b].indexOf("Status") != -1)
										r++;
								}
							}
						}
						
						column = r;
					}
						
					tempData = null;					
					tempData= new String[row][column][2];					

					int n = 0;

					for(int q=0, length = symbolListArr.length; q<length; q++) {

						if (q == 0) {
							tempData[0][n][0] = "";
							tempData[cnt][n][0] = symbolListArr[q];
							n++;
						} else {
							if (symbolListArr[q] != null) {
								if (symbolListArr[q].indexOf("Status") != -1)
									continue;
								else {
									tempData[0][n][0] = "";
									tempData[cnt][n][0] = symbolListArr[q];
									n++;
								}
							}
						}
					}
					
				}
				else if(((z>1) && (items[z]!=null))) {
					String[] symbolListArr = split(items[z],",");
				
					int n = 0;

					// After the first cell, cells are taken two at a time into [0] and [1]; e.g.
					// "X,1,up,2,down" fills [X], [1,up], [2,down]. A row with an even cell count,
					// or more pairs than columns, throws, and the partly filled grid is returned.
					for(int q=0, length = symbolListArr.length; q<length; q++) {

						if (q == 0) {
							tempData[cnt][n][0] = symbolListArr[q];
							n++;
						} else {
							tempData[cnt][n][0] = symbolListArr[q];
							q++;
							tempData[cnt][n][1] = symbolListArr[q];
							n++;
						}
					}
				}				
				cnt++;				
			}
			// Needs at least two columns. With no '*' in the input no grid is built, so this line
			// throws and null is returned.
			tempData[0][0][0] = "Time:";
			tempData[0][1][0] = "currentTime";
		}catch(Exception e){
			e.printStackTrace();
		}
		return tempData;
		
	}
	
	// Splits on the first character of the delimiter, at most 900 parts.
	public static String[] split(String strSource,String strDlmter) {
		String strTempArray[] = new String[900];		
		String strOutput[] = new String[50];
		String strTemp = "";
		int arrayIndex = 0;
		try {
			strTemp = strSource;
			int i;
			// E.g. "a,,b," gives "a", "", "b", "": empty strings between or after delimiters are
			// kept, and a source without a delimiter comes back as the only element.
			do {
				i = strTemp.indexOf(strDlmter);
				if (i < 0) {
					strTempArray[arrayIndex] = strTemp;
					break;
				}
				strTempArray[arrayIndex] = strTemp.substring(0, i);
				strTemp = strTemp.substring(i + 1, strTemp.length());
				arrayIndex++;
			} while (arrayIndex != 900);
			strOutput = new String[arrayIndex + 1];
			for (int j = 0; j <= arrayIndex; j++) {
				strOutput[j] = strTempArray[j];
			}
		} catch (Exception e) {
			// A null source fails in indexOf, and the method returns the initial 50-element array
			// of nulls.
			System.out.println("ERROR::split::" +e.getMessage());
			e.printStackTrace();
		}
		return strOutput;
	}
	
	
	
	
	public static String getdata(String dataurl) {
		InputStream in = null;
		String substr = null;
		try {
			in = openHttpConnection(dataurl);
			// Failure ends in the catch below, so the caller gets null, not an empty string.
			if (in == null)
				throw new IOException("No response from server");
			BufferedReader r = new BufferedReader(new InputStreamReader(in),1024);
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}

			String item = total.toString();
			// Lines are joined without separators, and each <br /> then becomes a '*' row
			// separator for parseData and parseData2.
			item = item.replaceAll("<br />", "*");
			String value = Html.fromHtml(item).toString().trim();
			
			int index = value.indexOf("Untitled Page");
			substr = index < 0 ? value : value.substring(0, index).trim();
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return substr;
	}
	
	
	
	
	public static String[] getSymbols(String scriplink) {
		InputStream in = null;
		String substr = null;
		try {
			in = openHttpConnection(scriplink);
			System.out.println("getsysmbol="+in);
			if (in == null)
				throw new IOException("No response from server");
			BufferedReader r = new BufferedReader(new InputStreamReader(in),1024);
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				total.append(line);
			}

			String item = total.toString();
			// Unlike getdata, <br /> is not converted and the cut text is not trimmed, so the
			// symbol list is split only on ','.
			String value = Html.fromHtml(item).toString().trim();
			if (!value.contains("Untitled Page")) {
				substr = value;
			} else {
				int index = value.indexOf("Untitled Page");
				substr = value.substring(0, index);
			}
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// no symbols when the download failed
		return substr == null ? new String[0] : split(substr,",");
	}

	/**
	 * Returns the body stream only for HTTP 200, after following redirects. Any other status, a
	 * non-HTTP URL or an I/O error gives null, which both callers turn into an IOException.
	 */
	private static InputStream openHttpConnection(String urlStr) {
		InputStream in = null;
		int resCode = -1;
		try {
			URL url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();
			if (!(urlConn instanceof HttpURLConnection)) {
				throw new IOException("URL is not an Http URL");
			}
			HttpURLConnection httpConn = (HttpURLConnection) urlConn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			resCode = httpConn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}
	
	public static void sortStringAray(String[] array) throws Exception {

		int i, j;
		int length = array.length;

		// Bubble sort by String.compareTo, which is case-sensitive ("B" sorts before "a"). Each
		// pass carries the largest of the first i+1 entries to position i, and a pass without
		// swaps ends the sort; e.g. [c,a,b] becomes [a,b,c] after one pass plus a checking pass. A
		// null entry throws NullPointerException to the caller.
		for (i=length; --i>=0; ) {
			boolean anyCellSorted = false;
			for (j=0; j<i; j++) {
				if ( array[j].compareTo(array[j+1]) > 0 ) {
					String tmp = array[j];
					array[j]   = array[j+1];
					array[j+1] = tmp;
					anyCellSorted = true;
				}
			}
			if (!anyCellSorted) break;
		}

	}
	
	
	
	// Rows are separated by '*'; the first row holds the column headers.
	public static String [][][] parseData2(String dataReceived) {		
		String[][][] tempData=null ;
		try {
			int i=0;
			int j=0;
			// Unlike parseData, i is set past each '*' below, and every item, the first included,
			// becomes a row. E.g. "A,B*X,1*Y,2*" gives the items "A,B", "X,1" and "Y,2" and a
			// 3-row grid.
			List<String> items = new ArrayList<String>(10000);
			int a = dataReceived.lastIndexOf('*');
			while(i< dataReceived.length() && i<=a){
				String temp=null;				
				int x = dataReceived.indexOf("*",i+1);  
		
				
				if(i>a)
					break;
				else if(x!=-1 && x<a){	
					if(i==0)
						temp = dataReceived.substring(i,x);
					else
						temp = dataReceived.substring(i,x);
				}else {
					// Final item: from i to the end minus its last character, which is expected to
					// be the trailing '*'.
					x= dataReceived.length();
					if(x<a)
						temp= dataReceived.substring(i+1,dataReceived.length()-1);
					else 
					temp= dataReceived.substring(i,dataReceived.length()-1);
				}
				
			    items.add(temp);             			
				i=x+1;
				j++;
			}
			int row = j+1;
			int column = 0;
			int cnt = 0;
			
			
			for(int z=0; z<items.size(); z++) {
				
				if(items.get(z)==null)
					break;
				
				if(((z==0) && (items.get(z)!=null))) {
					
					String[] symbolListArr = split(items.get(z),",");
					// Width equals the number of header cells, all of them kept.
					if(cnt==0) {
						
						int r=0;
						for(int b = 0, length = symbolListArr.length; b<length; b++) {

							if (b == 0)
								r++;
							else {
								if (symbolListArr[b] != null) {
										r++;
								}
							}
						}
						
						column = r;
					}
						
					tempData = null;					
					tempData= new String[row-1][column][2];					

					int n = 0;

					for(int q=0, length = symbolListArr.length; q<length; q++) {

						if (q == 0) {
							tempData[0][n][0] = "";
							tempData[cnt][n][0] = symbolListArr[q];
							n++;
							
				    		
						} else {
							if (symbolListArr[q] != null) {
									tempData[0][n][0] = "";
									tempData[cnt][n][0] = symbolListArr[q];
									n++;
							}
						}
					}
					
				}
				if (((z>0) && (items.get(z)!=null))) {

					String[] symbolListArr = split(items.get(z),",");
					int n=0;
					// Each data cell goes to [n][0] in turn, and the [1] slots stay null. A row
					// with more cells than the header throws, and the partly filled grid is
					// returned.
					for(int q=0, length = symbolListArr.length; q<length; q++) {
						if (q == 0) {
							tempData[cnt][n][0] = symbolListArr[q];
							n++;
							
						}else if(q==1){
							tempData[cnt][n][0] = symbolListArr[q];
							n++;
							
						} else {
							tempData[cnt][n][0] = symbolListArr[q];						
							n++;
						}
					}
				}
				
				
				cnt++;			
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return tempData;
		
	}

	
	
	// Returns the texts enclosed in <Col>...<Colend> tags.
	public static String[] splitcol(String strSource) {
        String[] strTempArray = new String[900];
        String[] strOutput = new String[50];
        String strTemp = "";
        int arrayIndex = 0;
       
        // Without both tags the result is empty. Otherwise tags become parentheses and '*' is
        // removed, so a literal parenthesis in the text is read as a tag boundary.
        if((strSource.contains("<Col>"))&&(strSource.contains("<Colend>"))){
            try {
                String cource = strSource.replace("<Col>" , "(");
                String cource1 = cource.replace("<Colend>" , ")");
                String cource2 = cource1.replace("*" , "");
                strTemp = cource2.trim();
                int i;
                do {
                    i = strTemp.indexOf("(");
                    int ii = strTemp.indexOf(")");
                    // The text after the last closing tag is kept as a final element; e.g.
                    // "<Col>A<Colend><Col>B<Colend>" gives "A", "B", "".
                    if (i < 0) {
                        strTempArray[arrayIndex] = strTemp;
                        break;
                    }
                    strTempArray[arrayIndex] = strTemp.substring(i + 1, ii);
                    strTemp = strTemp.substring(ii + 1, strTemp.length());
                    arrayIndex++;
                } while (arrayIndex != 900);
                strOutput = new String[arrayIndex + 1];
                for (int j = 0; j <= arrayIndex; j++) {
                    strOutput[j] = strTempArray[j];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            strOutput=new String[0];
        }
        return strOutput;
	}
	
	
	// Returns the texts enclosed in <Quote>...<Quoteend> tags.
	public static String[] splitquote(String strSource) {

        String[] strTempArray = new String[900];
        String[] strOutput = new String[50];
        String strTemp = "";
        int arrayIndex = 0;
       
        // Same extraction as splitcol, using <Quote> and <Quoteend>, including the final element
        // holding whatever follows the last closing tag.
        if((strSource.contains("<Quote>"))&&(strSource.contains("<Quoteend>"))){
            try {
                String cource = strSource.replace("<Quote>" , "(");
                String cource1 = cource.replace("<Quoteend>" , ")");
                String cource2 = cource1.replace("*" , "");
                strTemp = cource2.trim();
                int i;
                do {
                    i = strTemp.indexOf("(");
                    int ii = strTemp.indexOf(")");
                    if (i < 0) {
                        strTempArray[arrayIndex] = strTemp;
                        break;
                    }
                    strTempArray[arrayIndex] = strTemp.substring(i + 1, ii);
                    strTemp = strTemp.substring(ii + 1, strTemp.length());
                    arrayIndex++;
                } while (arrayIndex != 900);
                strOutput = new String[arrayIndex + 1];
                for (int j = 0; j <= arrayIndex; j++) {
                    strOutput[j] = strTempArray[j];
                }
            } catch (Exception e) {
                System.out.println("error in splitquote=============");
                e.printStackTrace();
            }
        }else{
            strOutput=new String[0];
        }
        return strOutput;
    }
	
}
