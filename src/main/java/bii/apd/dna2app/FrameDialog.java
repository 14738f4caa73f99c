package bii.apd.dna2app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * @class FrameDialog
 * @description This class displays a dialog with three radio buttons for the
 * frames. User makes a selection. Default set on frame 1. The protein sequence
 * of the selected frame is either copied to the clipboard or exported to a
 * Fasta file, depending on the origin given to the dialog.
 * 
 */

public class FrameDialog extends Dialog{
	MyView myView;
	Context context;
	RadioButton ssRbFrame1, ssRbFrame2,ssRbFrame3;
	Button btnSave,btnCancel;
	String origin;
	ClipboardManager clipboard;
	
	public FrameDialog(Context context,MyView view, String uiorigin) {
		super(context);
		this.context = context;
		myView = view;
		// origin decides both the title and what Save does. Only "Clipboard" and "Fasta" are
		// handled; any other value leaves the dialog untitled and Save without effect. A null
		// origin throws when onCreate calls equals on it.
		this.origin = uiorigin;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.framedialog);
		// The clipboard service is taken from the application context.
		clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
	
		ssRbFrame1=(RadioButton) findViewById(R.id.ssRbFrame1);
		ssRbFrame2=(RadioButton) findViewById(R.id.ssRbFrame2);
		ssRbFrame3=(RadioButton) findViewById(R.id.ssRbFrame3);
		// Frame 1 is preselected, so Save always has a frame when the user picks none.
		ssRbFrame1.setChecked(true);
		if (origin.equals("Clipboard"))
			this.setTitle("Copy to clipboard");
		else if (origin.equals("Fasta"))
			this.setTitle("Export to Fasta");
		
		btnSave=(Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String protSequence = "";
				String protSeqName = "";
				if (ssRbFrame1.isChecked()) {
					protSequence = myView.mainProtSequenceF1;
					protSeqName = "Frame 1 protein sequence";
				} else if (ssRbFrame2.isChecked()) {
					protSequence = myView.mainProtSequenceF2;
					protSeqName = "Frame 2 protein sequence";
				} else if (ssRbFrame3.isChecked()) {
					protSequence = myView.mainProtSequenceF3;
					protSeqName = "Frame 3 protein sequence";
				}
				// Save leaves the dialog open; only Cancel dismisses it.
				if (origin.equals("Clipboard")) {					
					ClipData clip = ClipData.newPlainText("sequence", protSequence);
					clipboard.setPrimaryClip(clip);
					Toast clipboardtoast = Toast.makeText(context,"sequence copied", Toast.LENGTH_SHORT);
					clipboardtoast.show();
				}
				else if (origin.equals("Fasta")) {					
					exportFasta(protSeqName, protSequence);
				}
			}
		});
		
		btnCancel=(Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();//close dialog
			}
		});	
		
	}
	
	public void exportFasta(final String seqName, final String sequence) {
		try {
      		SimpleFileDialog filedialog = new SimpleFileDialog(context,"FileSave", new SimpleFileDialog.SimpleFileDialogListener(){
				@Override
				public void onChosenDir(String chosenDir) {
					String savedFilePath = chosenDir;
					Toast.makeText(context, "File saved to: "+ savedFilePath, Toast.LENGTH_SHORT).show();
					try {
						// FileWriter replaces any existing file at the chosen path. An exception
						// while writing is logged under "tag1" and shown in an error dialog.
						PrintWriter output = new PrintWriter(new FileWriter(savedFilePath));
						output.println(">" + seqName);
						int i;
						// write the sequence in lines of 60 characters
						for (i=0; i < sequence.length()-60; i+=60){
							output.println(sequence.substring(i, i+60));
						}
						if (i < sequence.length())
							output.println(sequence.substring(i));
						output.close();
						Toast.makeText(context, "File saved.", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.d("tag1",e.toString());
						new AlertDialog.Builder(context).setTitle("File writing error")
							.setMessage(e.getMessage()).setPositiveButton("OK", null).show();
					}
				}
				});
			filedialog.Default_File_Name = "filename.fasta";
			filedialog.chooseFile_or_Dir();		
		} catch (Exception e) {
			Log.d("tag1",e.toString());
		}		
	}
	
}
