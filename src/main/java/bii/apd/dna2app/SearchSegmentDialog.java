/*
 * Shows a find dialog that searches a sequence held by the given view for a typed segment and
 * steps through the matches one per Find click. The first click, or a click after the text or the
 * chosen sequence changes, builds a KMP search over the uppercased sequence and stores every match
 * start in matchPointArr. Each click then moves currentMatch one step in the chosen direction. It
 * passes the match's start and inclusive end to the view, scrolls the horizontal scroll view to it
 * and redraws. Closing clears the view's searching flag.
 */
package bii.apd.dna2app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import java.util.ArrayList;

public class SearchSegmentDialog extends Dialog{

	public Context mainWindow;
	public Button btnClose;
	public Button btnFind;
	public EditText etSegment;
	public RadioButton radioForward;
	public RadioButton radioBackward;
	public RadioButton ssRbFrame1;
	public RadioButton ssRbFrame2;
	public RadioButton ssRbFrame3;
	public RadioButton ssRbDNASeq;
	public int screenWidth, screenHeight;
	public int dialogWidth, dialogHeight;
	public AlertDialog.Builder dlgAlert;
    public MyView myView;
    public HorizontalScrollView hsv;
	public ArrayList<Integer> matchPointArr;
	public int currentMatch;	// index of the current matched segment in the match position list
	public KMP kmp;
	public boolean firstFind;	// determine whether a new search has to be started on the next Find click
	public boolean showReverseTranslation;
	public boolean showReverseComplement;
	public int searchSeqType; // 0=none, 1=prot frame1, 2=frame2, 3=frame3, 4=DNA seq

	/**
	 * Only stores references and resets search state; all widgets are looked up later in onCreate,
	 * so the radio-button fields stay null until the dialog is created.
	 */
	public SearchSegmentDialog(Context context, MyView myView, HorizontalScrollView hsv, boolean showReverseTranslation) 
	{
		super(context);
		mainWindow = context;
		dlgAlert  = new AlertDialog.Builder(mainWindow);
		firstFind = true;

        this.myView = myView;
        this.hsv    = hsv; 
        matchPointArr = new ArrayList<Integer>();
        currentMatch = -1;
        this.showReverseTranslation = showReverseTranslation;
        // The complement flag is read from the view once, here, so the frame labels set in
        // onCreate reflect the view's state when the dialog was built.
        this.showReverseComplement  = myView.showComplementSequence;
        searchSeqType = 0;
	}
	
	@SuppressLint("NewApi")
	
	public void onCreate(Bundle savedInstanceState) {        
		super.onCreate(savedInstanceState);
		
		// Without reverse translation the layout has no frame or DNA radio buttons, so ssRbFrame1
		// to ssRbDNASeq stay null and every later access to them is guarded by
		// showReverseTranslation.
		if (!showReverseTranslation)
		    this.setContentView(R.layout.search_dialog);
		else
		{ 
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    this.setContentView(R.layout.search_proteins_dlg);
		    ssRbFrame1  = (RadioButton) findViewById(R.id.ssRbFrame1);
		    ssRbFrame2  = (RadioButton) findViewById(R.id.ssRbFrame2);
		    ssRbFrame3  = (RadioButton) findViewById(R.id.ssRbFrame3);
		    ssRbDNASeq  = (RadioButton) findViewById(R.id.ssRbDNASeq);
			ssRbFrame1.setChecked(true);
			if (showReverseComplement)
			{
    	        ssRbFrame1.setText("3'5' Frame 1");
                ssRbFrame2.setText("3'5' Frame 2");
                ssRbFrame3.setText("3'5' Frame 3");
			}
		}
		this.setTitle("Search for a segment");
		
		// Get resources and set up listeners...
		btnFind    = (Button) findViewById(R.id.btnFind); 
		btnClose   = (Button) findViewById(R.id.btnClose); 
		etSegment  = (EditText) findViewById(R.id.etSegment);
		radioForward  = (RadioButton) findViewById(R.id.radioForwad);
		radioBackward = (RadioButton) findViewById(R.id.radioBackward);
		
		WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mainWindow.getSystemService(Context.WINDOW_SERVICE);
		Display display  = wm.getDefaultDisplay();
		
		Point size = new Point();
		
		// Get screen size
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		// Swapping keeps screenWidth as the shorter side whatever the current orientation.
		if (screenWidth > screenHeight) 
    	{
    		int temp = screenWidth; screenWidth = screenHeight; screenHeight = temp;
    	}

		// Gravity BOTTOM|RIGHT with a zero offset pins the dialog to the bottom-right corner of
		// the screen.
		wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		wmlp.x=0; // x position	
		wmlp.y=0; // y position

		int dlgWidth;
		int dlgHeight;
		// set dialog size
		dlgWidth  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 335, mainWindow.getResources().getDisplayMetrics());
		if (!showReverseTranslation)
	  	    dlgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 230, mainWindow.getResources().getDisplayMetrics());
		else 
			dlgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, mainWindow.getResources().getDisplayMetrics());
		getWindow().setLayout(dlgWidth, dlgHeight);
		// Touches outside the dialog do not dismiss it; it closes through the Close button, which
		// also resets the view's flag.
		this.setCanceledOnTouchOutside(false);
		dlgAlert  = new AlertDialog.Builder(mainWindow);

		btnClose.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				try 
				{
					// The flag is cleared before dismissing.
					myView.isSearchingSegment = false;
					SearchSegmentDialog.this.dismiss();
				}
				catch (Exception e)
				{
					dlgAlert.setMessage(e.getMessage());
	                dlgAlert.setTitle("Error");
	                dlgAlert.setPositiveButton("OK",null);
	                dlgAlert.setCancelable(true);
	                dlgAlert.create().show();
				}
			}
		});


		
// --------------------------------------- Find button clicked -----------------------------------------------------------
		btnFind.setOnClickListener(new android.view.View.OnClickListener() {	
			@Override
			public void onClick(View v) {

				String refSequence = new String("");
				
				// An empty search text makes the click do nothing at all.
				if (!etSegment.getText().toString().equals("")) // a search text is not empty
				{
					if (kmp != null)
					{
						// The stored pattern is compared with the uppercased text, so a change of
						// case alone does not restart the search, while a new text or another
						// frame or sequence does. searchSeqType is only updated once a match is
						// shown, so after a search with no hits the next click also restarts.
						if ((!etSegment.getText().toString().toUpperCase().equals(kmp.pattern))||(searchSequenceType() != searchSeqType))
							firstFind = true;
					}
					if (firstFind == true)
					{
                        if (showReverseTranslation) 
                        {
                            if (ssRbFrame1.isChecked())
                            	refSequence = myView.mainProtSequenceF1;
                            else if (ssRbFrame2.isChecked())
                            	refSequence = myView.mainProtSequenceF2;
                            else if (ssRbFrame3.isChecked())
                            	refSequence = myView.mainProtSequenceF3;
                            else if (ssRbDNASeq.isChecked())
                            	refSequence = myView.dnaSequence;
                        }
                        else
                        	refSequence = myView.dnaSequence; 
					    
                        // Both sequence and pattern are uppercased, which makes the search
                        // case-insensitive.
                        kmp = new KMP(refSequence.toUpperCase(),etSegment.getText().toString().toUpperCase());

						matchPointArr = kmp.findAllMatches();
						
						// The index starts one step outside the list so that the first step lands
						// on the first match going forward, or on the last match going backward.
						// With 5 matches backward, it starts at 5 and the step gives 4.
						if (radioForward.isChecked())
							currentMatch = -1;
						if (radioBackward.isChecked())
							currentMatch = matchPointArr.size();
						
						firstFind = false;
						
						InputMethodManager imm = (InputMethodManager) mainWindow.getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(etSegment.getWindowToken(), 0);	// hide the keyboard
					}

					// With no matches the step below leaves the index out of range: forward stays
					// at -1, and backward stays at 0 against an empty list. The highlight block is
					// then skipped.
					if (matchPointArr.size() == 0)
					{
						dlgAlert.setMessage("No matched string found!");
		                dlgAlert.setTitle("Message");
		                dlgAlert.setPositiveButton("OK",null);
		                dlgAlert.setCancelable(true);
		                dlgAlert.create().show();
					}
					
					// Stepping stops at either end instead of wrapping; further clicks keep
					// showing the first or last match.
					if (radioForward.isChecked())
					{
						if (currentMatch < matchPointArr.size()-1)
							currentMatch++;
					}
					else if (radioBackward.isChecked())
						if (currentMatch > 0)
							currentMatch--;

					if ((currentMatch >= 0) && (currentMatch < matchPointArr.size()))
					{
	                    int jumpToPos = matchPointArr.get(currentMatch).intValue(); 
                        // The clamp to 2 affects only the scroll position; the highlight below
                        // still uses the real match start.
                        if (jumpToPos<2) jumpToPos = 2;

                        int scrollToPos = 0;
                        if (showReverseTranslation) 
                        {
                            if (ssRbFrame1.isChecked())
                            {
                            	// A protein residue spans three DNA columns, so the position is
                            	// multiplied by 3. A quarter of the left margin is subtracted so
                            	// the match is not flush with the edge. With leftMargin 40,
                            	// horizontalUnit2 10 and position 5: 40 + 150 - 10 = 180.
                            	scrollToPos = Math.round(myView.leftMargin + jumpToPos*3*myView.horizontalUnit2 - myView.leftMargin/4);
                                searchSeqType = 1;
                            }
                            else if (ssRbFrame2.isChecked())
                            {
                            	// Frame 2 is shifted one column left of frame 1; in the example
                            	// above this gives 170.
                            	scrollToPos = Math.round(myView.leftMargin + jumpToPos*3*myView.horizontalUnit2 - myView.horizontalUnit2 - myView.leftMargin/4);
                                searchSeqType = 2;
                            }
                            else if (ssRbFrame3.isChecked())
                            {
                            	// Frame 3 is shifted two columns left of frame 1.
                            	scrollToPos = Math.round(myView.leftMargin + jumpToPos*3*myView.horizontalUnit2 - 2*myView.horizontalUnit2 - myView.leftMargin/4);
                                searchSeqType = 3;                                
                            }
                            else if (ssRbDNASeq.isChecked())
                            {
                            	scrollToPos = Math.round(myView.leftMargin + jumpToPos*myView.horizontalUnit2 - myView.leftMargin/4);
                                searchSeqType = 4;                                
                            }
                        }
                        else
                        {
                        	scrollToPos = Math.round(myView.leftMargin + jumpToPos*myView.horizontalUnit2 - myView.leftMargin/4);
                            searchSeqType = 4;                            
                        }
                        myView.isSearchingSegment = true; 
                        // The end index is inclusive. A match at 10 with a four-letter pattern is
                        // passed as 10 to 13, along with the sequence type.
                        myView.setSearchMatchPosition(matchPointArr.get(currentMatch).intValue(), 
                        			matchPointArr.get(currentMatch).intValue() + kmp.pattern.length()-1, searchSeqType);

                        // Only the horizontal offset changes; the vertical position is passed as
                        // 0.
                        hsv.scrollTo(scrollToPos, 0 );	// move to matched position
 
	                    myView.invalidate();		// force drawing for highlighting the matched segment
					}
				}
			}
		});
	}
	
	/**
	 * Derives the sequence type from the radio buttons using the same 1 to 4 codes as
	 * searchSeqType. The Find handler compares the two to decide whether a new search is needed.
	 */
	public int searchSequenceType()
	{
		int searchSeqType_ = 4;
		
		if (showReverseTranslation) 
        {
            if (ssRbFrame1.isChecked())
                searchSeqType_ =1;
            else if (ssRbFrame2.isChecked())
            	searchSeqType_ =2;
            else if (ssRbFrame3.isChecked())
            	searchSeqType_ =3;                            
            else if (ssRbDNASeq.isChecked())
            	searchSeqType_ =4;                            
            else
            	searchSeqType_ =0;
        }
        else
        	searchSeqType_ =4;
		
		return searchSeqType_;
	}
};
