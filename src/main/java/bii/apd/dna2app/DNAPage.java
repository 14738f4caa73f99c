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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @description Receive and preprocess the sequence input from the input EditText
 * to determine the function for processing the sequence. Each processing function 
 * will then pass the sequence to the according activities.
 * 
 */

public class DNAPage extends Activity{

	EditText etInput;
	ImageButton btReverseComplement, btTranslation,	btSearch;
	Button btTm,btCG;
	TextView tvCG,tvTm;
	Spannable spannable;
	// Getting the input sequence when button is clicked
	String sequencetosend;
	// Save error locations in ArrayList
	ArrayList<Integer> errorlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dnapage);
		
		etInput = (EditText) findViewById(R.id.etInput);
		errorlist = new ArrayList<Integer>();
		
		btReverseComplement = (ImageButton) findViewById(R.id.btReverseComplement);
		btReverseComplement.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!etInput.getText().toString().isEmpty()){
					boolean status = checkReverseComplementError();
					if(status == true){
						Intent goToReverseComplement = new Intent(getApplicationContext(),ReverseComplementPage.class);
						goToReverseComplement.putExtra("originalSequence", sequencetosend);
						startActivity(goToReverseComplement);
					}else{
						Toast.makeText(getApplicationContext(),"Check text box again", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),"Please enter a sequence", Toast.LENGTH_SHORT).show();
				}
			}		
		});
		
		btTranslation = (ImageButton) findViewById(R.id.btTranslation);
		btTranslation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!etInput.getText().toString().isEmpty()){
					boolean status = checkTranslationError();
					if(status == true){
						Intent goToTranslation = new Intent(getApplicationContext(),TranslationPage.class);
						goToTranslation.putExtra("originalSequence", sequencetosend);
						startActivity(goToTranslation);
					}else{
						Toast.makeText(getApplicationContext(),"Check text box again", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getApplicationContext(),"Please enter a sequence", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btSearch =  (ImageButton) findViewById(R.id.btSearch);
		btSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String etText = etInput.getText().toString();
				etText = etText.toUpperCase();
				// The search takes the cleaned letters without checking them against the base
				// alphabet. An input with no letters does nothing and shows no message.
				etText = etText.replaceAll("[^A-Za-z]", "");
				if(!etText.matches("")){
					DNASearchDialog dnasearchdialog = new DNASearchDialog(DNAPage.this, etText,"DNAInput");
					dnasearchdialog.show();
				}
			}
		});
		
		btCG=(Button) findViewById(R.id.btCG);
		tvCG=(TextView) findViewById(R.id.tvCG);
		tvTm=(TextView) findViewById(R.id.tvTm);
		btCG.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				calculateCG();
			}
		});
		
		btTm=(Button)findViewById(R.id.btTm);
		btTm.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				calculateTm();
			}
		});
	}
	
	// Method for Reverse Complement button click
	// Check any errors in the sequence and highlight them
	// If no errors then pass sequence to Reverse Complement intent
	public boolean checkReverseComplementError(){
		// errorlist is shared by both checks, so it is cleared first; otherwise indices from an
		// earlier check would be highlighted again.
		errorlist.clear();
		String sequence = etInput.getText().toString();
		sequence = sequence.toUpperCase();
		Log.d("dna2","original: "+sequence);
		// Digits, spaces and line breaks are removed before validation, so every error index
		// refers to this cleaned string rather than to the raw input.
		sequence = sequence.replaceAll("[^A-Za-z]", "");
		for(int i = 0; i < sequence.length(); i++){
			// Accepts A, C, G and T plus U and N; any other letter is recorded as an error.
			if(sequence.charAt(i)!='A' && sequence.charAt(i)!='C'
					&& sequence.charAt(i)!='T' && sequence.charAt(i)!='G'
					&& sequence.charAt(i)!='U' && sequence.charAt(i)!='N'
					){
				errorlist.add(i);
			}
		}
		if(errorlist.size()!=0){
			// The spannable is built from the cleaned string, not the original text, so the red
			// marks fall on the positions stored in errorlist.
			spannable = new SpannableString(sequence);
			for(int j = 0; j < errorlist.size(); j++){
				int indexstart = errorlist.get(j);
				int indexend = indexstart+1;
				spannable.setSpan(new ForegroundColorSpan(Color.RED), indexstart, indexend, 0);
			}
			etInput.setText(spannable);
			return false;
		}
		else{
			// On success the cleaned uppercase text replaces the box contents. calculateCG and
			// calculateTm depend on this, since they reread etInput after this check.
			etInput.setText(sequence);
			sequencetosend = sequence;
			return true;
		}
	}
	
	// Method for Translation button click
	// Check any errors in the sequence and highlight them
	// If no errors then pass sequence to Translation intent
	public boolean checkTranslationError(){
		errorlist.clear();
		String sequence = etInput.getText().toString();
		sequence = sequence.toUpperCase();
		sequence = sequence.replaceAll("[^A-Za-z]", "");
		for(int i = 0; i < sequence.length(); i++){
			// Translation accepts only A, C, G and T, so U or N fail here even though they pass
			// the reverse complement check.
			if(sequence.charAt(i)!='A' && sequence.charAt(i)!='C'
					&& sequence.charAt(i)!='T' && sequence.charAt(i)!='G'){
				errorlist.add(i);
			}
		}
		if(errorlist.size()!=0){
			spannable = new SpannableString(sequence);
			for(int j = 0; j < errorlist.size(); j++){
				int indexstart = errorlist.get(j);
				int indexend = indexstart+1;
				spannable.setSpan(new ForegroundColorSpan(Color.RED), indexstart, indexend, 0);
			}
			etInput.setText(spannable);
			return false;
		}
		else{
			// Unlike the reverse complement check, the box keeps the user's text on success; only
			// sequencetosend holds the cleaned copy.
			sequencetosend = sequence;
			return true;
		}
	}

	/* Sets the given spannable as the content
	 * of the input box
	 * 
	 */
	public void setEditText(Spannable returnedSpannable){
		// Keeps the spannable field in step with what the box shows.
		spannable = returnedSpannable;
		etInput.setText(spannable);
	}

	// calculate the percentage of C and G in the sequence
	public void calculateCG(){
		if (!etInput.getText().toString().isEmpty()){
			tvCG.setText("");//clear before key in new sequence
			// Reuses the reverse complement check, so U and N are allowed here and the box now
			// holds the cleaned sequence.
			boolean status = checkReverseComplementError();//checks input sequence for errors
			// A text of digits or spaces alone passes the check but leaves no bases.
			if (status == true && !etInput.getText().toString().isEmpty()){
				double a,counter;//double so that there is a decimal value in percentage
				counter=0;
				int i;
				String sequence=etInput.getText().toString();
				for(i = 0; i < sequence.length(); i++){
					if(sequence.charAt(i)=='C' || sequence.charAt(i)=='G'){counter++;}
				}//end for-loop to calculate the sum of C and G occurance
				double x = sequence.length();
				// U and N count toward the length but never toward C or G. For example "ACGT"
				// gives 2 / 4 * 100 = 50.0 %.
				a = counter/x*100;
				DecimalFormat df = new DecimalFormat("###.0");//set decimal place to 1 d.p
				String s = df.format(a);
				tvCG.setText(s+" %");}// to format the CG % to a 1dp decimal
			else{Toast.makeText(getApplicationContext(),"Check text box again", Toast.LENGTH_SHORT).show();}		
		}
		else{Toast.makeText(getApplicationContext(),"Please enter a sequence", Toast.LENGTH_SHORT).show();}
	}
	
	// calculate the Tm of the sequence
	public void calculateTm(){
		if (!etInput.getText().toString().isEmpty()) {
			tvTm.setText("");//clear before key in new sequence
			// Same check as calculateCG, so U and N pass; U is counted as T, N not at all.
			boolean status = checkReverseComplementError();//checks input sequence for errors
			if (status == true && !etInput.getText().toString().isEmpty()) {
			double a = 0, c = 0, g = 0, t = 0;
			String sequence = etInput.getText().toString();
			int i;
			for (i = 0; i < sequence.length(); i++) {
				if (sequence.charAt(i) == 'A') {
					a++;
				} else if (sequence.charAt(i) == 'T' || sequence.charAt(i) == 'U') {
					t++;
				} else if (sequence.charAt(i) == 'C') {
					c++;
				} else if (sequence.charAt(i) == 'G') {
					g++;
				}
			}
			double m = 2 * (a + t) + 4 * (c + g);// in case of a primer length of under 14bp
			// For 14 or more bases. A 20-base sequence with 10 C or G gives 64.9 + 41 * (10 -
			// 16.4) / 20 = 51.78, shown as 51.8 °C.
			double y= 64.9 + 41 * ((c + g - 16.4)/(a + c + g + t));
			double Tm;
			// The threshold uses the full length including N, which neither formula counts.
			// "ACGT" gives 2*2 + 4*2 = 12.0 °C.
			if(sequence.length()<14){
				Tm=m;
			}
			else{
				Tm=y;
			}
			DecimalFormat df = new DecimalFormat("###.0");
			String s = df.format(Tm);
			tvTm.setText(s + " °C");// to format the Tm to a 1dp decimal
			} else {
			Toast.makeText(getApplicationContext(),
					"Check text box again", Toast.LENGTH_SHORT).show();
			}
			} else {Toast.makeText(getApplicationContext(),"Please enter a sequence", Toast.LENGTH_SHORT).show();
			}
	}
}
