package bii.apd.dna2app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * @description Shows the DNA with its three 5'3' frames translated to protein, and on request the
 * three 3'5' frames of its reverse complement. A segment can be searched in a frame or the DNA,
 * and one frame's protein copied or exported as a Fasta file.
 */
public class TranslationPage extends Activity {

	public String originalSequence = "";
	public static Hashtable<String, String> codeTable;
	public ImageButton btSearch;
	public ImageButton btExport;
	public ImageButton btClipboard;
	public ImageButton btStrand;
	public MyView myView;
	public LinearLayout parentLinearLayout;
	public HorizontalScrollView hsv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.translationpage);

		TranslationPage.translatecode();

		// obtain the DNA sequence (only A, C, G and T) as input.
		if(getIntent().hasExtra("originalSequence")){
			originalSequence = getIntent().getStringExtra("originalSequence");
		}

		// setting up the myview object for displaying results
		myView = (MyView) findViewById(R.id.myView);
		parentLinearLayout = (LinearLayout) findViewById(R.id.parentLinearLayout);
		hsv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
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

		myView.benchmarkLinearLayout = parentLinearLayout;
		myView.hsv = hsv;
		myView.showReverseTranslation = false;
		myView.reverseComplement = ReverseComplementPage.reverseComplement(originalSequence);
		showFrames(originalSequence);
		ViewGroup.LayoutParams params = myView.getLayoutParams();
		params.width = (int) Math.ceil(myView.leftMargin + (myView.dnaSequence.length())*(myView.horizontalUnit2) + 50.0F);
		myView.setLayoutParams(params);

		myView.invalidate();

		btSearch = (ImageButton) findViewById(R.id.btSearch);
		btSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SearchSegmentDialog ssDialog = new SearchSegmentDialog(
						TranslationPage.this, myView, hsv, true);
				ssDialog.getWindow().clearFlags(WindowManager.
						LayoutParams.FLAG_DIM_BEHIND);
				ssDialog.show();
			}
		});

		btClipboard = (ImageButton) findViewById(R.id.btCopy);
		btClipboard.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new FrameDialog(TranslationPage.this, myView, "Clipboard").show();
			}
		});

		btExport = (ImageButton) findViewById(R.id.btFasta);
		btExport.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new FrameDialog(TranslationPage.this, myView, "Fasta").show();
			}
		});

		// Switches between the 5'3' frames of the sequence and the 3'5' frames of its reverse
		// complement.
		btStrand = (ImageButton) findViewById(R.id.btStrand);
		btStrand.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				boolean showComplement = !myView.showComplementSequence;
				myView.viewReinitialize();
				myView.showComplementSequence = showComplement;
				showFrames(showComplement ? myView.reverseComplement : originalSequence);
				myView.invalidate();
			}
		});

	}// ------------------ end of onCreate --------------------------------------------

	// Puts the DNA and its three frames, starting at bases 0, 1 and 2, into the view.
	void showFrames(String dna) {
		myView.dnaSequence = dna;
		myView.mainProtSequenceF1 = translate(dna, 0);
		myView.mainProtSequenceF2 = translate(dna, 1);
		myView.mainProtSequenceF3 = translate(dna, 2);
	}

	/**
	 * Translates the codons from start on; a trailing part-codon is left out.
	 */
	public static String translate(String dna, int start) {
		StringBuilder protein = new StringBuilder("");
		for (int i = start; i + 3 <= dna.length(); i += 3) {
			protein.append(codeTable.get(dna.substring(i, i + 3)));
		}
		return protein.toString();
	}

	/**
	 * Maps each of the 64 codons to its amino acid letter in the standard genetic code, "*" for
	 * stop. The letters are listed with the bases in the order T, C, A, G for the first, second
	 * and third position.
	 */
	public static void translatecode() {
		String bases = "TCAG";
		String aminoAcids = "FFLLSSSSYY**CC*WLLLLPPPPHHQQRRRRIIIMTTTTNNKKSSRRVVVVAAAADDEEGGGG";
		codeTable = new Hashtable<String, String>();
		for (int i = 0; i < 64; i++) {
			String codon = "" + bases.charAt(i / 16) + bases.charAt(i / 4 % 4) + bases.charAt(i % 4);
			codeTable.put(codon, aminoAcids.substring(i, i + 1));
		}
	}
}
