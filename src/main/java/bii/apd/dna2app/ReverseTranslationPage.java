/*
 * Reverse-translates a protein sequence from the launching intent into DNA by replacing each
 * amino-acid letter with one fixed codon from a static lookup table. onCreate must build the table
 * before the conversion loop runs. The DNA string and the protein are handed to a custom MyView,
 * sized to fit the sequence inside a horizontal scroll view, and redrawn on each scroll touch.
 * Buttons open a segment search over that view, copy the DNA to the clipboard, or export it as a
 * FASTA file through a file-save dialog. The StringBuilder holding the DNA is filled once and then
 * read by the export and copy handlers.
 */
package bii.apd.dna2app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

public class ReverseTranslationPage extends  Activity{

	public String originalSequence = "";
	/**
	 * This table is static and shared by all instances, and it is rebuilt on every onCreate call.
	 */
	public static Hashtable <String, String> reverseCodeTable;
	StringBuilder dnaResults;
	public ImageButton btSearch;
	public ImageButton btExport;
	public ImageButton btClipboard;
	public MyView myView;
	public LinearLayout parentLinearLayout;
	public HorizontalScrollView hsv;
	AlertDialog.Builder dlg;
	ClipboardManager clipboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reversetranslationpage);

		// The table must exist before the loop below reads it.
		ReverseTranslationPage.reverseTranslatecode();

		Context ctx = getApplicationContext(); 
		clipboard = (ClipboardManager) ctx.getSystemService(CLIPBOARD_SERVICE);

		// obtain protein sequence as input.
		if(getIntent().hasExtra("originalSequence")){
			// Without this extra, originalSequence stays "", and the loop and view get an empty
			// sequence.
			originalSequence = getIntent().getStringExtra("originalSequence");
		}

		// reverse translate protein to DNA
		dnaResults = new StringBuilder("");
		// Each protein letter is looked up as a one-character key and its codon appended, so "MK*"
		// becomes "ATG" + "AAA" + "TAA" = "ATGAAATAA", three times the protein length.
		for(int i = 0; i < originalSequence.length(); i++){
			char chartoappend = originalSequence.charAt(i);
			String chartoappendstring = ""+chartoappend;
			dnaResults.append( reverseCodeTable.get(chartoappendstring));
		}

		// setting up the myview object for displaying results
		myView = (MyView) findViewById(R.id.myView);
		parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
		hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		// Returning false leaves the touch to the scroll view so scrolling still works, while the
		// invalidate makes MyView redraw as it scrolls; exceptions from the redraw request are
		// ignored.
		hsv.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				try{
					myView.invalidate();
				}catch (Exception efg){
				}
				return false;
			}
		});
		
		// These fields must be set before the width is computed, because that step reads
		// myView.dnaSequence.
		myView.benchmarkLinearLayout = parentLinearLayout;
		myView.hsv = hsv;
		myView.showReverseTranslation = true;
		myView.dnaSequence = dnaResults.toString();
		myView.mainProtSequenceF1 = originalSequence;
		ViewGroup.LayoutParams params = myView.getLayoutParams();
		// The width is the left margin plus horizontalUnit2 per base plus 50 of padding, rounded
		// up. For example, with leftMargin 10 and horizontalUnit2 8, a 9-base sequence needs
		// ceil(10 + 72 + 50) = 132.
		params.width = (int) Math.ceil(myView.leftMargin + (myView.dnaSequence.length())*(myView.horizontalUnit2) + 50.0F);
		myView.setLayoutParams(params);
		
		myView.invalidate();

		// Search button which opens a search window allowing users to locate a segment
		btSearch = (ImageButton) findViewById(R.id.btSearch);
		btSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SearchSegmentDialog ssDialog = new SearchSegmentDialog(
						ReverseTranslationPage.this, myView, hsv, false);
				// Clearing the dim flag keeps the sequence view fully visible behind the search
				// dialog.
				ssDialog.getWindow().clearFlags(WindowManager.
						LayoutParams.FLAG_DIM_BEHIND);
				ssDialog.show();
			}
		});


		btExport = (ImageButton) findViewById(R.id.btFasta);
		btExport.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				String seqName = "Reverse translated DNA Sequence";
				// dnaResults is converted at click time, but nothing refills it after onCreate, so
				// every export writes the same sequence.
				String rtSequence = dnaResults.toString();
				exportFasta (seqName, rtSequence);
				
			}
		});
		
		btClipboard = (ImageButton) findViewById(R.id.btCopy);
		btClipboard.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String rtSequence = dnaResults.toString();
				ClipData clip = ClipData.newPlainText("sequence", 
						rtSequence);
	            clipboard.setPrimaryClip(clip);
	            Toast clipboardtoast = Toast.makeText(ReverseTranslationPage.this, 
	            		"sequence copied",
	            		Toast.LENGTH_SHORT);
				clipboardtoast.show();
			}
		});
		
	}// ------------------ end of onCreate --------------------------------------------

	/**
	 * Fills the table with 21 entries, one codon per amino-acid letter plus "*" for stop, so each
	 * protein letter yields exactly three bases.
	 */
	public static void reverseTranslatecode(){

		reverseCodeTable = new Hashtable<String, String>();
		// All amino acids..
		reverseCodeTable.put("A", "GCT");
		reverseCodeTable.put("C", "TGT");
		reverseCodeTable.put("D", "GAT");
		reverseCodeTable.put("E", "GAA");
		reverseCodeTable.put("F", "TTT");
		reverseCodeTable.put("G", "GGG");
		reverseCodeTable.put("H", "CAT");
		reverseCodeTable.put("I", "ATT");
		reverseCodeTable.put("K", "AAA");
		reverseCodeTable.put("L", "TTA");
		reverseCodeTable.put("M", "ATG");
		reverseCodeTable.put("N", "AAT");
		reverseCodeTable.put("P", "CCC");
		reverseCodeTable.put("Q", "CAA");
		reverseCodeTable.put("R", "AGG");
		reverseCodeTable.put("S", "TCC");
		reverseCodeTable.put("T", "ACC");
		reverseCodeTable.put("V", "GTT");
		reverseCodeTable.put("W", "TGG");
		reverseCodeTable.put("Y", "TAT");
		reverseCodeTable.put("*", "TAA");


	}
	
	/**
	 * Writes a ">" header with seqName, then the sequence in 60-character lines through the same
	 * save-dialog callback. An error in either the file write or the dialog setup is shown in a
	 * newly created alert.
	 */
	public void exportFasta (final String seqName, final String sequence){
		
		try {
			SimpleFileDialog filedialog = new SimpleFileDialog(this, "FileSave",
					new SimpleFileDialog.SimpleFileDialogListener() {
				@Override
				public void onChosenDir(String chosenDir) {
					final String savedFilePath = chosenDir;
					Toast.makeText(ReverseTranslationPage.this, "File saved to: "
							+ savedFilePath, Toast.LENGTH_SHORT).show();
					PrintWriter output;
					try {
						output = new PrintWriter(
							new FileWriter(savedFilePath)
						);
						// first line is the string identifier
						output.println(">" + seqName); 
						int i = 0;
						// With 61 characters the loop writes 0–60, stops at i=60, and the tail
						// writes the final character; with exactly 60 the loop is skipped and the
						// whole sequence is written as the tail.
						while (i < (sequence.length() - 60)) {
							output.println(sequence.substring(i, i+60));
							i += 60;
						}
						// write the remaining (last) line
						if (i < sequence.length())
							output.println (sequence.substring(i));
						output.close();
						Toast.makeText(ReverseTranslationPage.this, 
								"File saved.", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						// A fresh builder is created here, so this error dialog does not depend on
						// any earlier state of dlg.
						dlg = new AlertDialog.Builder(ReverseTranslationPage.this);
						dlg.setMessage(e.getMessage());
						dlg.setTitle("Error");
						dlg.setPositiveButton("OK",null);
						dlg.setCancelable(true);
						dlg.create().show();

					}
				}
			});

			filedialog.Default_File_Name = "filename.fasta";
			filedialog.chooseFile_or_Dir();

		} catch (Exception e) {
			Log.d("tag1", e.toString());
			dlg = new AlertDialog.Builder(ReverseTranslationPage.this);
			dlg.setMessage(e.getMessage());
			dlg.setTitle("Error");
			dlg.setPositiveButton("OK",null);
			dlg.setCancelable(true);
			dlg.create().show();

		}	
		
	}
}// -------------------- end of class ReverseTranslationPage -------------------------
