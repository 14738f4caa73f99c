/*
 * Lets the user pick a pattern, either typed in or taken from a table that maps restriction-enzyme
 * names to recognition sequences, then finds every place it occurs in the sequence given to the
 * constructor and colours those places green. onCreate fills the static name-to-sequence table,
 * builds the spinner list from its sorted keys, and wires two text watchers: one copies the typed
 * pattern, uppercased, into the pattern label, and the other filters the spinner list. Picking a
 * spinner entry writes its name into the filter field and its sequence into the label, so the
 * label always holds the pattern that Proceed searches for. Proceed runs findMatch, which compares
 * one position at a time through nucleotideRep so that ambiguity letters in the pattern can match
 * several bases. It then hands the highlighted text back to the activity named by the source
 * string.
 */
package bii.apd.dna2app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * The dialog is also the spinner's selection listener, so onItemSelected below handles every pick
 * in the restriction-site list.
 */
public class DNASearchDialog extends Dialog implements AdapterView.OnItemSelectedListener {

	/**
	 * Kept so onCreate can reach the window service and build adapters, and so Proceed can cast it
	 * to the calling activity to deliver the result.
	 */
	Context dialogContext;
	Button btCancel, btProceed;
	EditText etPattern, etSites;
	TextView patternToSearch;
	Spinner spRestrictiveSites;
	/**
	 * Static and shared by every instance; initialiseRestrictiveSites replaces it with a fresh
	 * table each time a dialog is created.
	 */
	public static Hashtable restrictiveSites;
	/**
	 * Backing list for the spinner adapter; it is cleared and rebuilt in place whenever the filter
	 * text changes, always with the placeholder at index 0.
	 */
	List restrictiveSitesInSpinner;
	
	/**
	 * Text that is searched and later wrapped in a Spannable; span offsets come from positions in
	 * this exact string.
	 */
	String originalSequence;
	/**
	 * Selects which activity receives the highlighted result; only "DNAInput" and
	 * "ReverseComplementPage" are acted on.
	 */
	String originalSource;

	
	/**
	 * Only stores its arguments; all views are looked up later in onCreate, after the layout is
	 * set.
	 */
	public DNASearchDialog(Context context, String sequence, String source) {		
		
		super(context);
		dialogContext = context;
		originalSequence = sequence;
		originalSource = source;
	}
	/**
	 * Sets up the layout, window size, spinner data and all listeners; the restriction table must
	 * be filled before the spinner list is built from its keys.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dnasearchdialog);
		setTitle("Search Sequence");
		
		// The width is made equal to the shorter side of the display, e.g. a 720x1280 screen gives
		// 720 in portrait and 720 again in landscape.
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		WindowManager wm = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		wmlp.gravity = Gravity.CENTER_VERTICAL;
		if (display.getWidth() < display.getHeight()) {
			wmlp.width = display.getWidth();
		}
		else {
			wmlp.width = display.getHeight();
		}
		
		// Writes the whole input sequence to the debug log under the tag "tag1".
		Log.d("tag1", originalSequence);
				
	    // Must run before the key enumeration below and before either text watcher fires, since
	    // both read restrictiveSites.
	    initialiseRestrictiveSites();
	    
	    restrictiveSitesInSpinner = new ArrayList();
		
		patternToSearch = (TextView) findViewById(R.id.tvPatternToSearch);
		spRestrictiveSites = (Spinner) findViewById(R.id.spRestrictiveSites);
		spRestrictiveSites.setOnItemSelectedListener(this);
		
		// Hashtable keys come out in no fixed order, so they are copied into the list and sorted
		// afterwards.
		Enumeration<String> e = restrictiveSites.keys(); 
	    while( e.hasMoreElements() ){
	    	String key=e.nextElement();
	         restrictiveSitesInSpinner.add(key);
	    }
	    // Natural String order is case-sensitive and character-by-character, e.g. "Acc65I" sorts
	    // before "AccI" because '6' comes before 'I'.
	    Collections.sort(restrictiveSitesInSpinner);
	    // The placeholder is added after sorting so it stays at position 0 and becomes the initial
	    // spinner selection; onItemSelected ignores it by this exact text.
	    restrictiveSitesInSpinner.add(0, "Please select: ");
	    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_spinner_item, restrictiveSitesInSpinner);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spRestrictiveSites.setAdapter(dataAdapter);
		
		
		etPattern = (EditText) findViewById(R.id.etPattern);
		// Keeps patternToSearch in step with the typed pattern; Proceed reads the label, not this
		// field.
		etPattern.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uppercasing matters because nucleotideRep compares characters case-sensitively,
				// so a typed "gaattc" becomes "GAATTC" before the search.
				patternToSearch.setText(etPattern.getText().toString().toUpperCase());
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		etSites = (EditText) findViewById(R.id.etSites);
		// Filters the spinner to enzyme names matching the typed text, rebuilding the list and
		// installing a new adapter on every change.
		etSites.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text filters; empty text restores the full sorted key list with the
				// placeholder.
				if (s.length() != 0){
					restrictiveSitesInSpinner.clear();
					String startletter = s.toString();
					Enumeration<String> e = restrictiveSites.keys(); 
				    while( e.hasMoreElements() ){
				    	String key=e.nextElement();
				    	// typed text may be an incomplete regex, e.g. "AjuI("
				    	boolean fullMatch;
				    	// The typed text is also tried as a whole-name regular expression, so
				    	// "bs.i" keeps BsaI and BsrI, both lower-cased before comparing.
				    	try {
				    		fullMatch = key.toLowerCase().matches(startletter.toLowerCase());
				    	} catch (PatternSyntaxException ex) {
				    		fullMatch = false;
				    	}
				    	// A key is kept if it starts with the text, ignoring case, or fully
				    	// matches it as a regex, e.g. "bam" keeps BamHI.
				    	if (key.toLowerCase().startsWith(startletter.toLowerCase()) || fullMatch){
				             restrictiveSitesInSpinner.add(key);
				    	}
				    }
				    // Sorted before the placeholder is inserted, same as in onCreate, so the
				    // placeholder remains first.
				    Collections.sort(restrictiveSitesInSpinner);
				    // Rebuilding the adapter resets the spinner's list to the filtered names.
				    restrictiveSitesInSpinner.add(0, "Please select: ");
				    ArrayAdapter dataAdapter = new ArrayAdapter(dialogContext, android.R.layout.simple_spinner_item, restrictiveSitesInSpinner);
				    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    spRestrictiveSites.setAdapter(dataAdapter);
				}
				else{
					// Same rebuild as in onCreate, run when the filter field is cleared.
					restrictiveSitesInSpinner.clear();
					Enumeration<String> e = restrictiveSites.keys(); 
				    while( e.hasMoreElements() ){
				    	String key=e.nextElement();
				         restrictiveSitesInSpinner.add(key);
				    }
				    Collections.sort(restrictiveSitesInSpinner);
				    restrictiveSitesInSpinner.add(0, "Please select: ");
				    ArrayAdapter dataAdapter = new ArrayAdapter(dialogContext, android.R.layout.simple_spinner_item, restrictiveSitesInSpinner);
				    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    spRestrictiveSites.setAdapter(dataAdapter);
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		// Closes the dialog without touching the calling activity.
		btCancel = (Button) findViewById(R.id.btCancel);
	    btCancel.setOnClickListener(new android.view.View.OnClickListener() { 
			public void onClick(View v) {
				dismiss();
			}
	    });
	        
	    btProceed = (Button) findViewById(R.id.btProceed);
	    // Searches the sequence for the label's pattern, colours each hit, passes the result to
	    // the caller, then closes.
	    btProceed.setOnClickListener(new android.view.View.OnClickListener() { 
			public void onClick(View v) {
				// The label text is compared with the empty string before searching; findMatch
				// reads the first pattern character, so it needs a non-empty pattern.
				if (!patternToSearch.getText().equals("")){
					String pattern = patternToSearch.getText().toString();
					// Positions are start offsets of each match, in ascending order, overlaps
					// included.
					ArrayList<Integer> matchPos = findMatch(pattern, originalSequence);
					if (matchPos.size() != 0){
					    // Each match gets its own green span over the original text, e.g. a match
					    // at 1 for "GANTC" covers offsets 1 up to 6.
					    Spannable spannable = new SpannableString(originalSequence);
					    for (int i = 0; i < matchPos.size(); i++){
					    	int indexstart = matchPos.get(i);
						    // The span end is exclusive, so start plus pattern length covers
						    // exactly the matched characters.
						    int indexend = indexstart + pattern.length();
						    spannable.setSpan(new ForegroundColorSpan(Color.GREEN), indexstart, indexend, 0);
					    }
					    
					    // The context is cast to the activity type named by the source string; any
					    // other source value leaves the caller's text unchanged.
					    if (originalSource.equals("DNAInput")){
					    	((DNAPage) dialogContext).setEditText(spannable);
					    } else if (originalSource.equals("ReverseComplementPage")){
					    	((ReverseComplementPage) dialogContext).setEditText(spannable);
					    }
					}
					// Reached with or without matches, so a search with no hits just closes the
					// dialog.
					dismiss();
				}
			}
		});
	}
	

	/**
	 * Called when a spinner entry is chosen, including the placeholder at position 0.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	  	 String item = parent.getItemAtPosition(position).toString();
		 // The placeholder is skipped so it never overwrites the filter field or the pattern
		 // label.
		 if (!item.equals("Please select: ")) {
		 	// Setting this text runs the etSites watcher at once, narrowing the spinner list to
		 	// names that start with or match the chosen name.
		 	etSites.setText(item);
		 	String patFromSites = (String) restrictiveSites.get(item);
		 	// Writes the recognition sequence straight into the label, not into etPattern, so
		 	// Proceed searches for the enzyme's site while the typed pattern field stays as it
		 	// was.
		 	patternToSearch.setText(patFromSites);
		}
	
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Maps each enzyme name to its recognition sequence, written with the ambiguity letters that
	 * nucleotideRep understands; several names share the same sequence.
	 */
	public static void initialiseRestrictiveSites(){
		// A new table replaces any earlier one, so repeated dialogs do not add entries twice.
		restrictiveSites = new Hashtable();
		restrictiveSites.put("AarI", "CACCTGC");
		restrictiveSites.put("AatII", "GACGTC");
		restrictiveSites.put("AbsI", "CCTCGAGG");
		restrictiveSites.put("AccI", "GTMKAC");
		restrictiveSites.put("Acc65I", "GGTACC");
		restrictiveSites.put("AciI", "CCGC");
		restrictiveSites.put("AclI", "AACGTT");
		restrictiveSites.put("AcuI", "CTGAAG");
		restrictiveSites.put("AfeI", "AGCGCT");
		restrictiveSites.put("AflII", "CTTAAG");
		restrictiveSites.put("AflIII", "ACRYGT");
		restrictiveSites.put("AgeI", "ACCGGT");
		restrictiveSites.put("AgsI", "TTSAA");
		restrictiveSites.put("AhdI", "GACNNNNNGTC");
		restrictiveSites.put("AjuI", "GAANNNNNNNTTGG");
		restrictiveSites.put("AjuI(2)", "CCAANNNNNNNTTC");
		restrictiveSites.put("AleI", "CACNNNNGTG");
		restrictiveSites.put("AlfI", "GCANNNNNNTGC");
		restrictiveSites.put("AloI", "GAACNNNNNNTCC");
		restrictiveSites.put("AluI", "AGCT");
		restrictiveSites.put("AlwI", "GGATC");
		restrictiveSites.put("AlwNI", "CAGNNNCTG");
		restrictiveSites.put("ApaI", "GGGCCC");
		restrictiveSites.put("ApaLI", "GTGCAC");
		restrictiveSites.put("Apol", "RAATTY");
		restrictiveSites.put("Arsl", "GACNNNNNNTTYG");
		restrictiveSites.put("Ascl", "GGCGCGCC");
		restrictiveSites.put("Asel", "ATTAAT");
		restrictiveSites.put("AsiSI", "GCGATCGC");
		restrictiveSites.put("AvaI", "CYCGRG");
		restrictiveSites.put("AvaII", "GGWCC");
		restrictiveSites.put("AvrII", "CCTAGG");
		restrictiveSites.put("BaeI", "ACNNNNGTAYC");
		restrictiveSites.put("BaeGI", "GKGCMC");
		restrictiveSites.put("BamHI", "GGATCC");
		restrictiveSites.put("BanI", "GGYRCC");
		restrictiveSites.put("BanII", "GRGCYC");
		restrictiveSites.put("BarI", "GAAGNNNNNNTAC");
		restrictiveSites.put("BbsI", "GAAGAC");
		restrictiveSites.put("BbvI", "GCAGC");
		restrictiveSites.put("BbvCI", "CCTCAGC");
		restrictiveSites.put("BccI", "CCATC");
		restrictiveSites.put("BceAI", "ACGGC");
		restrictiveSites.put("BcgI", "CGANNNNNNTGC");
		restrictiveSites.put("BciVI", "GTATCC");
		restrictiveSites.put("BclI", "TGATCA");
		restrictiveSites.put("BfaI", "CTAG");
		restrictiveSites.put("BglI", "GCCNNNNNGGC");
		restrictiveSites.put("BglII", "AGATCT");
		restrictiveSites.put("BisI", "GCNGC");
		restrictiveSites.put("BlpI", "GCTNAGC");
		restrictiveSites.put("BlsI", "GCNGC");
		restrictiveSites.put("BmgBI", "CACGTC");
		restrictiveSites.put("BmrI", "ACTGGG");
		restrictiveSites.put("BmtI", "GCTAGC");
		restrictiveSites.put("BplI", "GAGNNNNNCTC");
		restrictiveSites.put("BpmI", "CTGGAG");
		restrictiveSites.put("Bpu10I", "CCTNAGC");
		restrictiveSites.put("BpuEI", "CTTGAG");
		restrictiveSites.put("BsaI", "GGTCTC");
		restrictiveSites.put("BsaAI", "YACGTR");
		restrictiveSites.put("BsaBI", "GATNNNNATC");
		restrictiveSites.put("BsaHI", "GRCGYC");
		restrictiveSites.put("BsaJI", "CCNNGG");
		restrictiveSites.put("BsaWI", "WCCGGW");
		restrictiveSites.put("BsaXI", "ACNNNNNCTCC");
		restrictiveSites.put("BseMII", "CTCAG");
		restrictiveSites.put("BseRI", "GAGGAG");
		restrictiveSites.put("BseYI", "CCCAGC");
		restrictiveSites.put("BsgI", "GTGCAG");
		restrictiveSites.put("BsiEI", "CGRYCG");
		restrictiveSites.put("BsiHKAI", "GWGCWC");
		restrictiveSites.put("BsiWI", "CGTACG");
		restrictiveSites.put("BslI", "CCNNNNNNNGG");
		restrictiveSites.put("BsmI", "GAATGC");
		restrictiveSites.put("BsmAI", "GTCTC");
		restrictiveSites.put("BsmBI", "CGTCTC");
		restrictiveSites.put("BsmFI", "GGGAC");
		restrictiveSites.put("Bsp1286I", "GDGCHC");
		restrictiveSites.put("BspCNI", "CTCAG");
		restrictiveSites.put("BspEI", "TCCGGA");
		restrictiveSites.put("BspHI", "TCATGA");
		restrictiveSites.put("BspMI", "ACCTGC");
		restrictiveSites.put("BsrI", "ACTGG");
		restrictiveSites.put("BsrBI", "CCGCTC");
		restrictiveSites.put("BsrDI", "GCAATG");
		restrictiveSites.put("BsrFI", "RCCGGY");
		restrictiveSites.put("BsrGI", "TGTACA");
		restrictiveSites.put("BssHII", "GCGCGC");
		restrictiveSites.put("BssSI", "CACGAG");
		restrictiveSites.put("BstAPI", "GCANNNNNTGC");
		restrictiveSites.put("BstBI", "TTCGAA");
		restrictiveSites.put("BstEII", "GGTNACC");
		restrictiveSites.put("BstKTI", "GATC");
		restrictiveSites.put("BstNI", "CCWGG");
		restrictiveSites.put("BstUI", "CGCG");
		restrictiveSites.put("BstXI", "CCANNNNNNTGG");
		restrictiveSites.put("BstYI", "RGATCY");
		restrictiveSites.put("BstZ17I", "GTATAC");
		restrictiveSites.put("Bsu36I", "CCTNAGG");
		restrictiveSites.put("BtgI", "CCRYGG");
		restrictiveSites.put("BtgZI", "GCGATG");
		restrictiveSites.put("BtsI", "GCAGTG");
		restrictiveSites.put("BtsIMutI", "CAGTG");
		restrictiveSites.put("BtsCI", "GGATG");
		restrictiveSites.put("Cac8I", "GCNNGC");
		restrictiveSites.put("ClaI", "ATCGAT");
		restrictiveSites.put("CspCI", "CAANNNNNGTGG");
		restrictiveSites.put("CviAII", "CATG");
		restrictiveSites.put("CviKI-1", "RGCY");
		restrictiveSites.put("CviQI", "GTAC");
		restrictiveSites.put("DdeI", "CTNAG");
		restrictiveSites.put("DpnI", "GATC");
		restrictiveSites.put("DraI", "TTTAAA");
		restrictiveSites.put("DraIII", "CACNNNGTG");
		restrictiveSites.put("DrdI", "GACNNNNNNGTC");
		restrictiveSites.put("EaeI", "YGGCCR");
		restrictiveSites.put("EagI", "CGGCCG");
		restrictiveSites.put("EarI", "CTCTTC");
		restrictiveSites.put("EciI", "GGCGGA");
		restrictiveSites.put("EcoNI", "CCTNNNNNAGG");
		restrictiveSites.put("EcoO109I", "RGGNCCY");
		restrictiveSites.put("EcoRI", "GAATTC");
		restrictiveSites.put("EcoRV", "GATATC");
		restrictiveSites.put("Eco53kI", "GAGCTC");
		restrictiveSites.put("FaiI", "YATR");
		restrictiveSites.put("FalI", "AAGNNNNNCTT");
		restrictiveSites.put("FatI", "CATG");
		restrictiveSites.put("FauI", "CCCGC");
		restrictiveSites.put("Fnu4HI", "GCNGC");
		restrictiveSites.put("FokI", "GGATG");
		restrictiveSites.put("FseI", "GGCCGGCC");
		restrictiveSites.put("FspI", "TGCGCA");
		restrictiveSites.put("FspAI", "RTGCGCAY");
		restrictiveSites.put("FspEI", "CC");
		restrictiveSites.put("GlaI", "GCGC");
		restrictiveSites.put("GsaI", "CCCAGC");
		restrictiveSites.put("HaeII", "RGCGCY");
		restrictiveSites.put("HaeIII", "GGCC");
		restrictiveSites.put("HgaI", "GACGC");
		restrictiveSites.put("HhaI", "GCGC");
		restrictiveSites.put("HinP1I", "GCGC");
		restrictiveSites.put("HincII", "GTYRAC");
		restrictiveSites.put("HindIII", "AAGCTT");
		restrictiveSites.put("HinfI", "GANTC");
		restrictiveSites.put("HpaI", "GTTAAC");
		restrictiveSites.put("HpaII", "CCGG");
		restrictiveSites.put("HphI", "GGTGA");
		restrictiveSites.put("Hpy99I", "CGWCG");
		restrictiveSites.put("Hpy166II", "GTNNAC");
		restrictiveSites.put("Hpy188I", "TCNGA");
		restrictiveSites.put("Hpy188III", "TCNNGA");
		restrictiveSites.put("HpyAV", "CCTTC");
		restrictiveSites.put("HpyCH4III", "ACNGT");
		restrictiveSites.put("HpyCH4IV", "ACGT");
		restrictiveSites.put("HpyCH4V", "TGCA");
		restrictiveSites.put("KasI", "GGCGCC");
		restrictiveSites.put("KflI", "GGGWCCC");
		restrictiveSites.put("KpnI", "GGTACC");
		restrictiveSites.put("KroI", "GCCGGC");
		restrictiveSites.put("LpnPI", "CCDG");
		restrictiveSites.put("MaeIII", "GTNAC");
		restrictiveSites.put("MauBI", "CGCGCGCG");
		restrictiveSites.put("MboI", "GATC");
		restrictiveSites.put("MboII", "GAAGA");
		restrictiveSites.put("MfeI", "CAATTG");
		restrictiveSites.put("MluI", "ACGCGT");
		restrictiveSites.put("MluCI", "AATT");
		restrictiveSites.put("MlyI", "GAGTC");
		restrictiveSites.put("MmeI", "TCCRAC");
		restrictiveSites.put("MnlI", "CCTC");
		restrictiveSites.put("MreI", "CGCCGGCG");
		restrictiveSites.put("MscI", "TGGCCA");
		restrictiveSites.put("MseI", "TTAA");
		restrictiveSites.put("MslI", "CAYNNNNRTG");
		restrictiveSites.put("MspA1I", "CMGCKG");
		restrictiveSites.put("MspJI", "CNNR");
		restrictiveSites.put("MwoI", "GCNNNNNNNGC");
		restrictiveSites.put("NaeI", "GCCGGC");
		restrictiveSites.put("NarI", "GGCGCC");
		restrictiveSites.put("NciI", "CCSGG");
		restrictiveSites.put("NcoI", "CCATGG");
		restrictiveSites.put("NdeI", "CATATG");
		restrictiveSites.put("NgoMIV", "GCCGGC");
		restrictiveSites.put("NheI", "GCTAGC");
		restrictiveSites.put("NlaIII", "CATG");
		restrictiveSites.put("NlaIV", "GGNNCC");
		restrictiveSites.put("NmeAIII", "GCCGAG");
		restrictiveSites.put("NotI", "GCGGCCGC");
		restrictiveSites.put("NruI", "TCGCGA");
		restrictiveSites.put("NsiI", "ATGCAT");
		restrictiveSites.put("NspI", "RCATGY");
		restrictiveSites.put("PacI", "TTAATTAA");
		restrictiveSites.put("PasI", "CCCWGGG");
		restrictiveSites.put("PciI", "ACATGT");
		restrictiveSites.put("PcsI", "WCGNNNNNNNCGW");
		restrictiveSites.put("PflMI", "CCANNNNNTGG");
		restrictiveSites.put("PfoI", "TCCNGGA");
		restrictiveSites.put("PleI", "GAGTC");
		restrictiveSites.put("PluTI", "GGCGCC");
		restrictiveSites.put("PmeI", "GTTTAAAC");
		restrictiveSites.put("PmlI", "CACGTG");
		restrictiveSites.put("PpuMI", "RGGWCCY");
		restrictiveSites.put("PshAI", "GACNNNNGTC");
		restrictiveSites.put("PsiI", "TTATAA");
		restrictiveSites.put("PspGI", "CCWGG");
		restrictiveSites.put("PspOMI", "GGGCCC");
		restrictiveSites.put("PspXI", "VCTCGAGB");
		restrictiveSites.put("PsrI", "GAACNNNNNNTAC");
		restrictiveSites.put("PstI", "CTGCAG");
		restrictiveSites.put("PvuI", "CGATCG");
		restrictiveSites.put("PvuII", "CAGCTG");
		restrictiveSites.put("RsaI", "GTAC");
		restrictiveSites.put("RsrII", "CGGWCCG");
		restrictiveSites.put("SacI", "GAGCTC");
		restrictiveSites.put("SacII", "CCGCGG");
		restrictiveSites.put("SalI", "GTCGAC");
		restrictiveSites.put("SapI", "GCTCTTC");
		restrictiveSites.put("Sau96I", "GGNCC");
		restrictiveSites.put("SbfI", "CCTGCAGG");
		restrictiveSites.put("ScaI", "AGTACT");
		restrictiveSites.put("ScrFI", "CCNGG");
		restrictiveSites.put("SetI", "ASST");
		restrictiveSites.put("SexAI", "ACCWGGT");
		restrictiveSites.put("SfaNI", "GCATC");
		restrictiveSites.put("SfcI", "CTRYAG");
		restrictiveSites.put("SfiI", "GGCCNNNNNGGCC");
		restrictiveSites.put("SfoI", "GGCGCC");
		restrictiveSites.put("SgeI", "CNNG");
		restrictiveSites.put("SgrAI", "CRCCGGYG");
		restrictiveSites.put("SgrDI", "CGTCGACG");
		restrictiveSites.put("SmaI", "CCCGGG");
		restrictiveSites.put("SmlI", "CTYRAG");
		restrictiveSites.put("SnaBI", "TACGTA");
		restrictiveSites.put("SpeI", "ACTAGT");
		restrictiveSites.put("SphI", "GCATGC");
		restrictiveSites.put("SspI", "AATATT");
		restrictiveSites.put("StuI", "AGGCCT");
		restrictiveSites.put("StyI", "CCWWGG");
		restrictiveSites.put("StyD4I", "CCNGG");
		restrictiveSites.put("SwaI", "ATTTAAAT");
		restrictiveSites.put("TaiI", "ACGT");
		restrictiveSites.put("TaqI", "TCGA");
		restrictiveSites.put("TaqII", "GACCGA");
		restrictiveSites.put("TatI", "WGTACW");
		restrictiveSites.put("TauI", "GCSGC");
		restrictiveSites.put("TfiI", "GAWTC");
		restrictiveSites.put("TseI", "GCWGC");
		restrictiveSites.put("Tsp45I", "GTSAC");
		restrictiveSites.put("TspDTI", "ATGAA");
		restrictiveSites.put("TspGWI", "ACGGA");
		restrictiveSites.put("TspRI", "NNCASTG");
		restrictiveSites.put("Tth111I", "GACNNNGTC");
		restrictiveSites.put("XbaI", "TCTAGA");
		restrictiveSites.put("XcmI", "CCANNNNNNNNNTGG");
		restrictiveSites.put("XhoI", "CTCGAG");
		restrictiveSites.put("XmaI", "CCCGGG");
		restrictiveSites.put("XmnI", "GAANNNNTTC");
		restrictiveSites.put("ZraI", "GACGTC");
	 }
	
    /**
     * Slides the pattern along the text one position at a time and records every start index where
     * all pattern characters pass nucleotideRep, e.g. "GANTC" in "TGAATCC" gives [1].
     */
    public static ArrayList<Integer> findMatch(String pattern, String text) {
        ArrayList<Integer> matchPosArray = new ArrayList<Integer>();
        // The last start tried is text length minus pattern length, so a pattern longer than the
        // text gives an empty list; for the example above that is starts 0 to 2.
        for (int i = 0; i <= text.length() - pattern.length(); i++) {
            int counter = 0;
            // Stops at the first character that fails; because i advances by one, overlapping hits
            // are all found, e.g. "CC" in "CCC" gives 0 and 1.
            while (nucleotideRep(pattern.charAt(counter), text.charAt(i + counter))) {
                counter++;
                // The length check after the increment keeps counter from indexing past the
                // pattern once the whole pattern has matched.
                if (counter == pattern.length()) {
					matchPosArray.add(i);
					break;
				}
            }
        }
        return matchPosArray;
    }
    
    // Matches a pattern character, which may be an IUPAC ambiguity code, against a sequence character
    public static boolean nucleotideRep (char patternChar, char textChar){
    	// Only the pattern side is expanded: pattern 'N' accepts any text character, but a text
    	// 'N' matches only a pattern 'N' through the equality test at the end.
    	boolean returnVal = false;

    	// Each ambiguity letter accepts its listed bases plus the same letter in the text, e.g.
    	// pattern 'R' matches 'A', 'G' or 'R' but not 'C'.
    	if (patternChar == 'N'){
    		returnVal = true;
    	} else if (patternChar == 'M' && (textChar == 'A' || textChar == 'C' || textChar == 'M')){
    		returnVal = true;
    	} else if (patternChar == 'R' && (textChar == 'A' || textChar == 'G' || textChar == 'R')){
    		returnVal = true;
    	} else if (patternChar == 'W' && (textChar == 'A' || textChar == 'T' || textChar == 'W')){
    		returnVal = true;
    	} else if (patternChar == 'Y' && (textChar == 'C' || textChar == 'T' || textChar == 'Y')){
    		returnVal = true;
    	} else if (patternChar == 'S' && (textChar == 'C' || textChar == 'G' || textChar == 'S')){
    		returnVal = true;
    	} else if (patternChar == 'K' && (textChar == 'G' || textChar == 'T' || textChar == 'K')){
    		returnVal = true;
    	} else if (patternChar == 'H' && (textChar == 'A' || textChar == 'C' || textChar == 'T' || textChar == 'H')){
    		returnVal = true;
    	} else if (patternChar == 'B' && (textChar == 'C' || textChar == 'G' || textChar == 'T' || textChar == 'B')){
    		returnVal = true;
    	} else if (patternChar == 'V' && (textChar == 'A' || textChar == 'C' || textChar == 'G' || textChar == 'V')){
    		returnVal = true;
    	} else if (patternChar == 'D' && (textChar == 'A' || textChar == 'G' || textChar == 'T' || textChar == 'D')){
    		returnVal = true;
    	} else if (patternChar == textChar){
    		returnVal = true;
    	}
    	
    	return returnVal;
    }

}
