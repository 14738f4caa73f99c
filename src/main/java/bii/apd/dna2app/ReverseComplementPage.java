/*
 * Shows the reverse complement of a DNA sequence passed in the launching intent, beside the
 * original, in two read-only text fields. The sequence is converted once in onCreate, and the
 * result is kept in a field. Three buttons act on it: one copies that stored result to the
 * clipboard, one writes the field's current text to a FASTA file through a file-save dialog, and
 * one opens a search dialog on the field's letters. A single alert builder, created at the end of
 * onCreate, reports export errors.
 */
package bii.apd.dna2app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.PrintWriter;

public class ReverseComplementPage extends Activity {
	EditText etOriginal;
	EditText etInput;
	ImageButton btCopy;
	ImageButton btFasta;
	ImageButton btSearch;
    ClipboardManager clipboard;
	/**
	 * Raw sequence from the intent extra; it is shown unchanged in etOriginal.
	 */
	String originalSequence;
	Spannable spannable;
	/**
	 * Reverse complement computed in onCreate; it stays null when the intent has no
	 * "originalSequence" extra.
	 */
	String result;
	AlertDialog.Builder dlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reversecomplementpage);
		
		etInput = (EditText) findViewById(R.id.etInput);
		// Both fields are display-only, so the user cannot edit them.
		etInput.setFocusable(false);
		etOriginal = (EditText) findViewById(R.id.etOriginal);
		etOriginal.setFocusable(false);

	    clipboard = (ClipboardManager) 
	    		getSystemService(Context.CLIPBOARD_SERVICE);
		
		if (getIntent().hasExtra("originalSequence")) {
			originalSequence = getIntent().getStringExtra("originalSequence");
			result = reverseComplement(originalSequence);
			etInput.setText(result);
			etOriginal.setText(originalSequence);
		}

		btCopy = (ImageButton) findViewById(R.id.btCopy);
		btCopy.setOnClickListener(new View.OnClickListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// This copies the stored result, not etInput's text, so a Spannable later passed
				// to setEditText does not change what is copied.
				ClipData clip = ClipData.newPlainText("sequence", result);	            clipboard.setPrimaryClip(clip);
		        Toast clipboardtoast = Toast.makeText(
		        		getApplicationContext(), 
		        		"Reverse complemented sequence copied",
		        		Toast.LENGTH_SHORT);
			    clipboardtoast.show();
			}
		});
		
	    btFasta = (ImageButton) findViewById(R.id.btFasta);
	    btFasta.setOnClickListener(new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v) {
	    		String seqName = "Reverse_Complement_Sequence";
	    		// Unlike the copy button, export reads whatever etInput currently shows.
	    		String sequence = etInput.getText().toString();
	    		exportFasta (seqName, sequence);
	    	}
	    });
		
	    btSearch = (ImageButton) findViewById(R.id.btSearch);
	    btSearch.setOnClickListener(new View.OnClickListener(){
	    	@Override
	    	public void onClick(View v){
	    		// Non-letters are stripped after upper-casing, so "acg t\n" becomes "ACGT"; the
	    		// dialog opens only when at least one letter remains.
	    		String etText = 
	    				etInput.getText().toString().toUpperCase().replaceAll("[^A-Za-z]","");
	    		if(!etText.matches("")){
		            DNASearchDialog dnasearchdialog = 
		            		new DNASearchDialog(ReverseComplementPage.this, etText, "ReverseComplementPage");
		            dnasearchdialog.show();
	    		}
	    	}
	    });
	    
	    // exportFasta's error handlers reuse this builder, so a button listener may only call
	    // exportFasta after onCreate has finished.
	    dlg = new AlertDialog.Builder(this);
	    
	}

	/**
	 * Walks the input from the last character to the first and maps A/T/C/G to their complements,
	 * N to N and U to A; any other character, including lower case, is dropped. For example,
	 * "AUGC" gives G, C, A, T in turn, which is "GCAT".
	 */
	public static String reverseComplement (String sequence){
		StringBuilder reversecomp = new StringBuilder("");
		for (int i = sequence.length() - 1; i >= 0; i--){
			if (sequence.charAt(i)=='A')
				reversecomp.append('T');
			else if (sequence.charAt(i)=='T')
				reversecomp.append('A');
			else if (sequence.charAt(i)=='C')
				reversecomp.append('G');
			else if (sequence.charAt(i)=='G')
				reversecomp.append('C');
			else if (sequence.charAt(i)=='N')
				reversecomp.append('N');
			else if (sequence.charAt(i)=='U')
				reversecomp.append('A');
		}
		return reversecomp.toString();
	}

	/*
	 * Provide the sequence name and sequence string to save as a fasta file...
	 * Follow the instruction onscreen while exporting to Fasta file. 
	 */
	public void exportFasta (final String seqName, final String sequence){
		
		try {
			// The listener runs once the user picks a path in the save dialog, and all file
			// writing happens inside that callback.
			SimpleFileDialog filedialog = new SimpleFileDialog(this, "FileSave",
					new SimpleFileDialog.SimpleFileDialogListener() {
				@Override
				public void onChosenDir(String chosenDir) {
					final String savedFilePath = chosenDir;
					// This toast appears before the write is attempted, so it can show even when
					// the write then fails.
					Toast.makeText(ReverseComplementPage.this, "File saved to: "
							+ savedFilePath, Toast.LENGTH_SHORT).show();
					PrintWriter output;
					try {
						output = new PrintWriter(
								new FileWriter(savedFilePath));
						// first line is the string identifier
						output.println(">" + seqName); 
						// The body is written in 60-character lines: with 130 characters the loop
						// writes 0–60 and 60–120 and stops at i=120, then the tail writes 120–130;
						// an empty sequence produces only the header line.
						int i = 0;
						while (i < (sequence.length() - 60)) {
							output.println(sequence.substring(i, i+60));
							i += 60;
						}
						// write the remaining (last) line
						if (i < sequence.length())
							output.println (sequence.substring(i));
						output.close();
						Toast.makeText(ReverseComplementPage.this, 
								"File saved.", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.d("tag1", e.toString());
						dlg.setMessage(e.getMessage());
						dlg.setTitle("File writing error");
						dlg.setPositiveButton("OK",null);
						dlg.setCancelable(true);
						dlg.create().show();

					}
				}
			});

			// This name pre-fills the save dialog and must be set before chooseFile_or_Dir opens
			// it.
			filedialog.Default_File_Name = "filename.fasta";
			filedialog.chooseFile_or_Dir();

		} catch (Exception e) {
			Log.d("tag1", e.toString());
			dlg.setMessage(e.getMessage());
			dlg.setTitle("Error");
			dlg.setPositiveButton("OK",null);
			dlg.setCancelable(true);
			dlg.create().show();

		}	
		
	}
	
	/**
	 * This replaces only the displayed text with the given Spannable; result is left unchanged.
	 */
	public void setEditText (Spannable returnedSpannable){
		spannable = returnedSpannable;
		etInput.setText(spannable);
	}
}
