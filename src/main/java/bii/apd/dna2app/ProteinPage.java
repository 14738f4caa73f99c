/*
 * Screen where the user enters a protein sequence and asks for its reverse translation. On a
 * button press an empty field gives a prompt. Otherwise the text is cleaned and checked, and any
 * bad letters are marked in red in the field. Only a sequence that passes is sent to
 * ReverseTranslationPage under the extra key "originalSequence".
 */
package bii.apd.dna2app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;

public class ProteinPage extends Activity{
	
	EditText etInput;
	ImageButton btReverseTranslation;
	/**
	 * Indexes of rejected letters in the cleaned sequence; cleared on every check.
	 */
	ArrayList<Integer> errorlist;
	Spannable spannable;
	/**
	 * Set only when a check passes, and read by the button handler straight after.
	 */
	String sequencetosend;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proteinpage);
		
		etInput = (EditText) findViewById(R.id.etInput);
		errorlist = new ArrayList<Integer>();
		
		
		//Listener for reverse translation button//
		
		btReverseTranslation = (ImageButton) findViewById(R.id.btReverseTranslation);
		btReverseTranslation.setOnClickListener(new View.OnClickListener()
		{	@Override
			public void onClick(View v)
			{
				// The emptiness test looks at the raw text, so input with only spaces or digits
				// gets past it and is cleaned to an empty string, which then passes the check.
				if(!etInput.getText().toString().isEmpty())
				{
					boolean status = checkReverseTranslationError();
					if(status == false)
					{
						Toast showtoast = Toast.makeText(ProteinPage.this, "Check text box again!", Toast.LENGTH_SHORT);
						showtoast.show();
					}
					else
					{
						
						// Started only after a passing check, so sequencetosend holds the cleaned
						// text of this press.
						Intent goToReverseTranslation = new Intent(getApplicationContext(), ReverseTranslationPage.class);
						goToReverseTranslation.putExtra("originalSequence", sequencetosend);
						startActivity(goToReverseTranslation);
					}	
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please enter a sequence", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
    }
	
	
	/*********************************************************/
	/*               Checks errors                           */
	/*********************************************************/
    public boolean checkReverseTranslationError()
    {
    	int i;
    	errorlist.clear();
    	// The text is uppercased and then every character that is not a letter or '*' is removed,
    	// so spaces, digits and punctuation are dropped without being flagged.
    	String sequence = etInput.getText().toString().toUpperCase();
    	Log.d("dna2", "original: "+ sequence);
    	sequence = sequence.replaceAll("[^A-Za-z*]", "");
    	
    	Log.d("dna2", "edited sequence: "+ sequence);
    	for(i = 0; i<sequence.length(); i++)
		{
			// Accepts the 20 standard one-letter amino acid codes plus '*' for stop; the other
			// letters, B, J, O, U, X and Z, are recorded.
			if((sequence.charAt(i) != 'A') && (sequence.charAt(i) != 'C') && (sequence.charAt(i) != 'D') 
					&& (sequence.charAt(i) != 'E') && (sequence.charAt(i) != 'F') && (sequence.charAt(i) != 'G') 
					&& (sequence.charAt(i) != 'H') && (sequence.charAt(i) != 'I') && (sequence.charAt(i) != 'K') 
					&& (sequence.charAt(i) != 'L') && (sequence.charAt(i) != 'M') && (sequence.charAt(i) != 'N') 
					&& (sequence.charAt(i) != 'P') && (sequence.charAt(i) != 'Q') && (sequence.charAt(i) != 'R') 
					&& (sequence.charAt(i) != 'S') && (sequence.charAt(i) != 'T') && (sequence.charAt(i) != 'V')
					&& (sequence.charAt(i) != 'W') && (sequence.charAt(i) != 'Y') && (sequence.charAt(i) != '*'))
			{
				errorlist.add(i);
			}
		
    	}
    	
    	if (errorlist.size()!= 0)
		{
        	
			// The spans are built on the cleaned string, whose indexes match errorlist, and that
			// string replaces the field text, so removed characters vanish from the field too.
			spannable = new SpannableString(sequence);
			for(i=0; i< errorlist.size(); i++)
			{
				int indexstart = errorlist.get(i);
				int indexend = indexstart+1;
				
				spannable.setSpan(new ForegroundColorSpan(Color.RED), indexstart, indexend, 0);
				
			}   
			etInput.setText(spannable);
			return false;
		} 
    	else {
    		// Stored without the removed characters, so the next page gets only residue letters
    		// and '*'.
    		sequencetosend = sequence;
    		return true;
    	}
			
    }


}
