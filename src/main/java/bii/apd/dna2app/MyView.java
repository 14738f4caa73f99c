/*
 * Draws a DNA sequence as a horizontally scrolling strip: each base is placed at a fixed spacing
 * after a left margin, and above it sit the three reading-frame protein translations with codon
 * brackets and residue counts. When a search match is set, a yellow highlight is drawn behind it.
 * Callers set the public sequence, flag and search fields, and onDraw reads them again on every
 * pass. The scroll offset of hsv and the width of benchmarkLinearLayout limit drawing to the bases
 * that can be seen. All sizes come from the shorter screen side, so the layout keeps its scale
 * when the device is rotated.
 */
package bii.apd.dna2app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.Hashtable;

@SuppressLint("NewApi")
public class MyView extends View{

	private static final String TAG = null;

	/**
	 * The full DNA text and its translations in frames 1 to 3, one residue character per codon,
	 * with '*' drawn in the stop colour.
	 */
	public String dnaSequence;
	public String mainProtSequenceF1;
	public String mainProtSequenceF2;
	public String mainProtSequenceF3;
	
	/**
	 * Working copies that onDraw reassigns from the fields above at the start of every pass.
	 */
	public String drawingDNASequence;
	public String drawingF1ProtSeq;
	public String drawingF2ProtSeq;
	public String drawingF3ProtSeq;
	public int viewWidth, viewHeight;
	
	/**
	 * hsv supplies the scroll offset and benchmarkLinearLayout supplies the visible width;
	 * together they bound the range of bases drawn.
	 */
	public HorizontalScrollView hsv;
	public LinearLayout benchmarkLinearLayout;
	
	public int scrollX = 0;
	public int maxPeakValue;

	public int peakHeightLimit;
	public float verticalScale;
	public Hashtable<Integer, Integer> unitPosToPeakIndex, reverseUnitPosToPeakIndex, drawingUnitPosToPeakIndex;
	public boolean isReadingFile;

	/**
	 * showComplementSequence only changes the legend labels to 3'5'; showReverseTranslation hides
	 * frames 2 and 3 and the lower DNA rows.
	 */
	public boolean showComplementSequence, showReverseTranslation, showProteinSequence;
	public String reverseComplement;

	
	public Context mainWindow;
	public int screenWidth, screenHeight;
	public int textSize;
	public int strokeWidth;
	public int topMargin;
	public int leftMargin;
	/**
	 * horizontalUnit2 is the pixel spacing between bases and verticalUnit is the unit for row
	 * heights; every X and Y in onDraw is a multiple of one of them.
	 */
	public float horizontalUnit;
	public float horizontalUnit2;
	public float verticalUnit;
	
	
	public Paint paintPep, paintStop;
	public Paint paintG;
	public Paint paintA;
	public Paint paintT;
	public Paint paintC;
	public Paint paintN;
	public Paint paint2;
	public Paint paint3;
	public Paint paintSearchMatch;

	public Paint paintLegend;
	public Paint paintDNA;
	public Paint paintLine;
	public Paint paintScore;
	public Paint.FontMetrics dnaFontMetrics;
	public Paint.FontMetrics pepFontMetrics;

	public AlertDialog.Builder dlg;

	public float firstSpanX, firstSpanY;
	public ScaleGestureDetector scaleDetector;
	public int scalingMode;
	public float lastVerticalScale;

	public ViewGroup.LayoutParams tempLayoutParams; // layout parameters of the
													// view; resized in onDraw
													// to enable scrolling

	// variables for displaying the corresponding protein/complement protein of the
	// searched segment
	public int searchMatchStartPosition;
	public int searchMatchEndPosition;
	public boolean isSearchingSegment;
	public int searchSeqType;
	// 0 - original sequence / 1 - main protein sequence f1 / 2 - main protein sequence f2
	// 3 - main protein sequence f3/ 4- reverse translated protein sequence

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			dnaSequence = new String("DNA Sequence");
			mainProtSequenceF1 = new String("");
			mainProtSequenceF2 = new String("");
			mainProtSequenceF3 = new String("");

			drawingDNASequence = new String("");
			drawingF1ProtSeq = new String("");
			drawingF2ProtSeq = new String("");
			drawingF3ProtSeq = new String("");

			hsv = new HorizontalScrollView(context);
			benchmarkLinearLayout = new LinearLayout(context);

			maxPeakValue = 1;
			peakHeightLimit = 0;
			verticalScale = 1f;
			unitPosToPeakIndex = new Hashtable<Integer, Integer>();
			reverseUnitPosToPeakIndex = new Hashtable<Integer, Integer>();
			drawingUnitPosToPeakIndex = new Hashtable<Integer, Integer>();
			isReadingFile = false;

			showComplementSequence = false;
			showProteinSequence = false;

			mainWindow = context;
			WindowManager wm = (WindowManager) mainWindow
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;

			// We need the smaller value of the width and height (in case if
			// user rotates the screen)

			if (screenWidth > screenHeight) {
				int temp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = temp;
			}

			// Worked values for a 720-pixel short side: textSize 36, strokeWidth round(1.5)*2 = 4,
			// topMargin 90, leftMargin 180; on a 480-pixel side they are 24, 2, 60, 120.
			textSize = Math.round(screenWidth * 24 / 480.0f);
			strokeWidth = Math.round(screenWidth / 480.0f) * 2;
			topMargin = Math.round(textSize * 60 / 24.0f); // 60 - height of each
														// line of text
			leftMargin = Math.round(textSize * 120 / 24.0f);

			// Each result is rounded before it is multiplied, so it only grows in whole steps:
			// textSize 36 gives round(1.5) = 2, so horizontalUnit2 is 30 and verticalUnit is 20.
			horizontalUnit = Math.round(screenWidth / 480.0f) * 4;
			horizontalUnit2 = Math.round(textSize / 24.0f) * 15;
			verticalUnit = Math.round(textSize / 24.0f) * 10;

			paintPep = new Paint();
			paintPep.setColor(Color.BLUE);
			paintPep.setTextSize(textSize);

			paintStop = new Paint();
			paintStop.setColor(Color.RED);
			paintStop.setTextSize(textSize);

			paintG = new Paint();
			paintG.setColor(Color.BLACK);
			paintG.setTextSize(textSize);
			paintA = new Paint();
			paintA.setColor(Color.rgb(0, 128, 0));
			paintA.setTextSize(textSize);
			paintT = new Paint();
			paintT.setColor(Color.RED);
			paintT.setTextSize(textSize);
			paintC = new Paint();
			paintC.setColor(Color.BLUE);
			paintC.setTextSize(textSize);
			paintN = new Paint();
			paintN.setColor(Color.MAGENTA);
			paintN.setTextSize(textSize);

			paint2 = new Paint();
			paint2.setTextSize((int) Math.round(textSize / 2.0));
			paint2.setColor(Color.RED);

			paint3 = new Paint();
			paint3.setTextSize(textSize);
			paint3.setColor(Color.BLUE);

			paintSearchMatch = new Paint();
			paintSearchMatch.setColor(Color.rgb(255, 255, 128));// yellow (255,
																// 255, 128)

			paintLegend = new Paint();
			paintLegend.setColor(Color.RED);
			paintLegend.setTextSize((int) Math.round(textSize / 2.0));

			paintDNA = new Paint();
			paintDNA.setColor(Color.BLACK);
			paintDNA.setTextSize((int) Math.round(textSize * 3 / 4.0));

			paintLine = new Paint();
			paintLine.setColor(Color.argb(50, 0, 0, 0));
			paintLine.setStrokeWidth(strokeWidth);

			paintScore = new Paint();
			paintScore.setColor(Color.rgb(0, 128, 255));
			paintScore.setTextSize((int) Math.round(textSize * 0.4));

			dnaFontMetrics = paintA.getFontMetrics();
			pepFontMetrics = paintPep.getFontMetrics();

			firstSpanX = 0;
			firstSpanY = 0;
			scalingMode = 0;
			lastVerticalScale = 1;
			tempLayoutParams = new ViewGroup.LayoutParams(0, 0);

			searchSeqType = 0;
		} catch (Exception ex) {
			dlg = new AlertDialog.Builder(mainWindow);
			dlg.setMessage(ex.getMessage());
			dlg.setTitle("Error");
			dlg.setPositiveButton("OK", null);
			dlg.setCancelable(true);
			dlg.create().show();
		}
	}

	/**
	 * Puts the display back to its starting state: the complement legend and the search highlight
	 * are turned off, the scale is reset and the strip scrolls back to its left edge.
	 */
	public void viewReinitialize() {
		showComplementSequence = false;

		isSearchingSegment = false;

		horizontalUnit = Math.round(screenWidth / 480.0f) * 4;
		verticalScale = 1f;
		hsv.scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are taken as given whatever the measure mode, and they are kept in
		// viewWidth and viewHeight.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Records the new left offset and asks for a redraw, so the visible window follows the
		// scroll.
		scrollX = l;
		invalidate();
	}

	/**
	 * Changes only the match bounds; searchSeqType keeps its last value, so it decides which row
	 * is highlighted.
	 */
	public void setSearchMatchPosition(int matchStartPos, int matchEndPos) {
		searchMatchStartPosition = matchStartPos;
		searchMatchEndPosition = matchEndPos;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// This local comes from hsv, not from the scrollX field, so the visible window follows the
		// outer scroll view.
		int scrollX = hsv.getScrollX();
		
		int startDrawingPos;
		if(scrollX>0){
			startDrawingPos = scrollX;
		}
		else{
			startDrawingPos=0;
		}
		// The extra pixel means a base that is only partly visible at the right edge is still
		// drawn.
		int endDrawingPos = scrollX + benchmarkLinearLayout.getWidth() + 1;

		int X;
		int X1 = 0, Y1 = 0, X2 = 0, Y2 = 0;
		int d;
		// X1 - starting X position of the highlighted background of the
		// searched DNA sequence
		// Y1 - starting Y position of the highlighted background of the
		// searched DNA sequence
		// X2 - ending X position of the highlighted background of the searched
		// DNA sequence
		// Y2 - ending Y position of the highlighted background of the searched
		// DNA sequence

		if (mainWindow.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// In landscape a view shorter than 33 row units is raised to 60 units, so all three
			// frame rows fit.
			tempLayoutParams = this.getLayoutParams();
			if (tempLayoutParams.height < (verticalUnit * 33)) {
				tempLayoutParams.height = (int) (verticalUnit * 60);
			}

			this.setLayoutParams(tempLayoutParams);
		} else if (mainWindow.getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// in portrait mode we have to increase the display area to make
			// the view scrollable
			tempLayoutParams = this.getLayoutParams();
			if (tempLayoutParams.height < 600) {
				tempLayoutParams.height = 600;
			}

			this.setLayoutParams(tempLayoutParams);
		}

		// Copying the references at each pass means a sequence changed between draws shows up on
		// the next one.
		drawingDNASequence = dnaSequence;
		drawingF1ProtSeq = mainProtSequenceF1;
		drawingF2ProtSeq = mainProtSequenceF2;
		drawingF3ProtSeq = mainProtSequenceF3;

		// Limit drawing to the bases that are visible on screen
		int startPeakIndex, endPeakIndex;
		// Pixel range to base index, with one spare base on each side; for example scroll 300,
		// margin 120, spacing 15 and width 480 give indices 11 to 45 before clamping.
		startPeakIndex = (int) Math.floor((double) (startDrawingPos - leftMargin) / horizontalUnit2) - 1;
		if (startPeakIndex < 0) {
			startPeakIndex = 0;
		}
		endPeakIndex = (int) Math.floor((double) (endDrawingPos - leftMargin) / horizontalUnit2) + 1;
		// An empty sequence makes endPeakIndex -1, so the drawing loop below runs zero times.
		if (endPeakIndex > drawingDNASequence.length() - 1) {
			endPeakIndex = drawingDNASequence.length() - 1;
		}

		dnaFontMetrics = paintDNA.getFontMetrics();

		if (isSearchingSegment) {
			// draw the highlight (yellow) for the searched positions
			if (searchSeqType == 1) { // protein frame 1
				// For protein frames, match positions count residues, so each one covers three
				// bases; start 2 and end 3 with margin 120 and spacing 15 give X1 = 210 and X2 =
				// 300.
				X1 = (int) (leftMargin + searchMatchStartPosition * 3 * horizontalUnit2);
				Y1 = (int) (6 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
				X2 = (int) (leftMargin + (searchMatchEndPosition + 1) * 3 * horizontalUnit2);
				Y2 = (int) (6 * verticalUnit);
				canvas.drawRect(new Rect(X1, Y1, X2, Y2), paintSearchMatch);
			} else if (searchSeqType == 2) { // protein frame 2
				// Frames 2 and 3 shift the box one and two bases to the right and move it to the
				// rows at 16 and 26 units; their box is drawn by the shared drawRect after the
				// chain.
				X1 = (int) (leftMargin + searchMatchStartPosition * 3 * horizontalUnit2 + horizontalUnit2);
				Y1 = (int) (16 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
				X2 = (int) (leftMargin + (searchMatchEndPosition + 1) * 3 * horizontalUnit2 + horizontalUnit2);
				Y2 = (int) (16 * verticalUnit);
			} else if (searchSeqType == 3) { // protein frame 3

				X1 = (int) (leftMargin + searchMatchStartPosition * 3 * horizontalUnit2 + 2 * horizontalUnit2);
				Y1 = (int) (26 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
				X2 = (int) (leftMargin + (searchMatchEndPosition + 1) * 3 * horizontalUnit2 + 2 * horizontalUnit2);
				Y2 = (int) (26 * verticalUnit);
			} else if (searchSeqType == 4) { // reverse translation
				// Type 4 positions count single bases on the DNA row at 10 units, with no factor
				// of three.
				X1 = (int) (leftMargin + searchMatchStartPosition * horizontalUnit2);
				Y1 = (int) (10 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
				X2 = (int) (leftMargin + (searchMatchEndPosition + 1) * horizontalUnit2);
				Y2 = (int) (10 * verticalUnit);

				canvas.drawRect(new Rect(X1, Y1, X2, Y2), paintSearchMatch);
				// Highlight the same segment in the other DNA rows
				if (!showReverseTranslation) {
					// The same span is boxed on the DNA row at 20 units here, and the box at 30
					// units is drawn by the shared drawRect after the chain.
					Y1 = (int) (20 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
					Y2 = (int) (20 * verticalUnit);

					canvas.drawRect(new Rect(X1, Y1, X2, Y2), paintSearchMatch);

					Y1 = (int) (30 * verticalUnit) - Math.round(pepFontMetrics.descent - pepFontMetrics.ascent);
					Y2 = (int) (30 * verticalUnit);
				}

			}

			// Draws the box left in X1 to Y2 by the branch taken; when searchSeqType matches no
			// branch they are still all zero.
			canvas.drawRect(new Rect(X1, Y1, X2, Y2), paintSearchMatch);
		}

		// Legends are drawn at a fixed X of 15, so they stay at the left of the content and scroll
		// with it.
		if (!showComplementSequence) {
			if (!showReverseTranslation) {
				canvas.drawText("5'3' Frame 1", 15, 6 * verticalUnit, paintLegend);
				canvas.drawText("5'3' Frame 2", 15, 16 * verticalUnit, paintLegend);
				canvas.drawText("5'3' Frame 3", 15, 26 * verticalUnit, paintLegend);
			} else {
				canvas.drawText("Translated sequence:", 15, 6 * verticalUnit, paintLegend);
			}

		} else {
			canvas.drawText("3'5' Frame 1", 15, 6 * verticalUnit, paintLegend);
			canvas.drawText("3'5' Frame 2", 15, 16 * verticalUnit, paintLegend);
			canvas.drawText("3'5' Frame 3", 15, 26 * verticalUnit, paintLegend);
		}

		// A third of the DNA text height is used as the inset that moves each codon bracket away
		// from the left edge of its first base.
		d = (int) Math.round((dnaFontMetrics.descent - dnaFontMetrics.ascent) / 3.0);

		for (int i = startPeakIndex; i <= endPeakIndex; i++) {

			// Base i sits at leftMargin + i * horizontalUnit2, and every residue, label and
			// bracket is positioned from this X.
			X = Math.round(leftMargin + (i) * horizontalUnit2);

			// draw the original nucleotide base-pairs
			canvas.drawText(drawingDNASequence.substring(i, i + 1), X, 10 * verticalUnit, paintDNA);
			if (!showReverseTranslation) {
				canvas.drawText(drawingDNASequence.substring(i, i + 1), X, 20 * verticalUnit, paintDNA);
				canvas.drawText(drawingDNASequence.substring(i, i + 1), X, 30 * verticalUnit, paintDNA);
			}

			// Frame 1 codons are bases 3k to 3k+2, so residue k is drawn when i = 3k+2, one base
			// to the left, which puts it over the middle base.
			if ((i + 1) % 3 == 0) {
				// Every 30 bases the count of frame 1 residues so far is printed; at i = 29 that
				// is 10.
				if ((i + 1) % 30 == 0) {
					canvas.drawText(
							String.valueOf((i + 1) / 3), X - horizontalUnit2, topMargin / 2,
							paintLegend);
				}
				if (i / 3 < drawingF1ProtSeq.length()) {
					// paintPep is pointed at paintC or paintStop for each residue, so after a draw
					// it no longer refers to the paint made in the constructor.
					paintPep = paintC;
					if (drawingF1ProtSeq.substring(i / 3, i / 3 + 1).equals("*")) {
						paintPep = paintStop;
					}
					canvas.drawText(drawingF1ProtSeq.substring(i / 3, i / 3 + 1),
							X - horizontalUnit2, 6 * verticalUnit, paintPep);
				}
			}

			if (!showReverseTranslation) {
				// Frame 2 codons start at base 1, so at i = 3 the index (i-1)/3 = 0 gives the
				// first residue, which is drawn over base 2.
				if (i % 3 == 0 && i > 2) {
					if (i % 30 == 0) {
						canvas.drawText(String.valueOf(i / 3), X - horizontalUnit2, 13 * verticalUnit,
								paintLegend);
					}
					if ((i - 1) / 3 < drawingF2ProtSeq.length()) {
						paintPep = paintC;
						if (drawingF2ProtSeq.substring((i - 1) / 3, (i - 1) / 3 + 1).equals("*")) {
							paintPep = paintStop;
						}
						canvas.drawText(drawingF2ProtSeq.substring((i - 1) / 3, (i - 1) / 3 + 1), X - horizontalUnit2, 16 * verticalUnit,
								paintPep);
					}
				}
				// Frame 3 codons start at base 2; i = 4 is the first i with i % 3 == 1 that passes
				// i > 3, and (i-2)/3 = 0 gives residue 0, drawn over base 3.
				if ((i + 2) % 3 == 0 && i > 3) {
					if ((i - 1) % 30 == 0) {
						canvas.drawText(String.valueOf((i - 1) / 3), X - horizontalUnit2, 23 * verticalUnit,
								paintLegend);
					}

					if ((i - 2) / 3 < drawingF3ProtSeq.length()) {
						paintPep = paintC;
						if (drawingF3ProtSeq.substring((i - 2) / 3, (i - 2) / 3 + 1).equals("*")) {
							paintPep = paintStop;
						}
						canvas.drawText(drawingF3ProtSeq.substring((i - 2) / 3, (i - 2) / 3 + 1), X - horizontalUnit2, 26 * verticalUnit,
								paintPep);
					}
				}
			}

			// A bracket is drawn only where a whole codon fits, that is where i+2 is still inside
			// the sequence, and it spans from base i to base i+2 under each frame row.
			if (i + 2 < drawingDNASequence.length()) {
				if (i % 3 == 0) {
					canvas.drawLine(X + d, verticalUnit * 8, X + d, verticalUnit * 7, paintLine);
					canvas.drawLine(X + d, verticalUnit * 7, X + d + 2 * horizontalUnit2, verticalUnit * 7, paintLine);
					canvas.drawLine(X + d + 2 * horizontalUnit2, verticalUnit * 8, X + d + 2 * horizontalUnit2, verticalUnit * 7, paintLine);
				}
				if (!showReverseTranslation) {
					if ((i - 1) % 3 == 0 && i > 0) {
						canvas.drawLine(X + d, verticalUnit * 18, X + d, verticalUnit * 17, paintLine);
						canvas.drawLine(X + d, verticalUnit * 17, X + d + 2 * horizontalUnit2, verticalUnit * 17, paintLine);
						canvas.drawLine(X + d + 2 * horizontalUnit2, verticalUnit * 18, X + d + 2 * horizontalUnit2, verticalUnit * 17, paintLine);
					}
					if ((i - 2) % 3 == 0 && i > 1) {
						canvas.drawLine(X + d, verticalUnit * 28, X + d, verticalUnit * 27, paintLine);
						canvas.drawLine(X + d, verticalUnit * 27, X + d + 2 * horizontalUnit2, verticalUnit * 27, paintLine);
						canvas.drawLine(X + d + 2 * horizontalUnit2, verticalUnit * 28, X + d + 2 * horizontalUnit2, verticalUnit * 27, paintLine);
					}
				}
			}
		}
	}
	
	/**
	 * Also records which row the match belongs to, using the codes listed beside searchSeqType.
	 */
	public void setSearchMatchPosition(int matchStartPos, int matchEndPos, int seqType) {
		try{
			searchMatchStartPosition = matchStartPos;
			searchMatchEndPosition = matchEndPos;
			searchSeqType = seqType;
		}catch(Exception ex)
		{
			dlg.setMessage(ex.getMessage());
			dlg.setTitle("Error");
			dlg.setPositiveButton("OK", null);
			dlg.setCancelable(true);
			dlg.create().show();
		}
	}
}
