/*
 * Finds where a pattern occurs in a text using a Knuth-Morris-Pratt search. The constructor builds
 * the failure table once. match records the offset of the first hit in matchPoint, and
 * findAllMatches reads that offset after each call, then shortens the text past it.
 */
package bii.apd.dna2app;

import java.util.ArrayList;

public class KMP {
	private int[] failure;
	private String text;
	public String pattern;
	public String originalText;
	private int matchPoint;
	
	public KMP(String text, String pattern){
		this.originalText = text;
		this.text = text;
		this.pattern = pattern;
		this.failure = new int[pattern.length()];
		computeFailure();
	}	

	public void setText(String text){
		this.text = text;
	}

	public boolean match(){
		if (text.length()==0) return false;
		int i = 0;
		int j = 0;
		for(i = 0; i < text.length(); i++){
			while((j >0) && (pattern.charAt(j)!=text.charAt(i))){
				j = failure[j-1];
			}
			if(pattern.charAt(j) == text.charAt(i))
				j++;
			if (j==pattern.length()) {
				matchPoint = i - pattern.length() + 1;
				return true;
			}
		}
		return false;	
	}

	private void computeFailure(){
		int j = 0;
		for ( int i = 1; i < this.pattern.length(); i++){
			while((j > 0)&&(pattern.charAt(j) != pattern.charAt(i)))
				j = failure[j-1];
			if (pattern.charAt(j)==pattern.charAt(i))
				j++;
			// failure[i] is the length of the longest proper prefix of the pattern ending at i
			// that is also a suffix there; for "ABAB" the table is 0,0,1,2.
			failure[i] = j;
		}
	}

	/* Find all instances of the pattern
	 * by calling match repeatedly on the new substring
	 * of the text
	 * 
	 */
	public ArrayList<Integer> findAllMatches() {
		ArrayList<Integer> arr = new ArrayList<Integer>();
		boolean hasMatch = match();
		while (hasMatch && text.length()>=1) {
			if (arr.size()==0) {
				arr.add(matchPoint);
			}
			else {
				// Each offset is relative to the tail after the previous hit, so it is shifted
				// back to the original text; "AAAA" with pattern "AA" yields 0, 1, 2, including
				// overlapping matches.
				arr.add(arr.get(arr.size()-1) + matchPoint + 1);
			}
			setText(text.substring(matchPoint + 1));
			hasMatch = match();
		}
		return arr;
	}
	
}
