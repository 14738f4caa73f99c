package bii.apd.dna2app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * @description Lets the user choose where a file is saved. The dialog shows the folder it is in,
 * starting at the external storage folder, lists its subfolders to move into and ".." to go up,
 * and has a file name field filled with Default_File_Name. OK hands the full path of that file
 * in the shown folder to the listener; Cancel closes without calling it. "FileSave" is the one
 * mode the app uses.
 */
public class SimpleFileDialog {

	public String Default_File_Name = "";
	Context context;
	SimpleFileDialogListener listener;
	String currentFolder;
	TextView tvFolder;
	EditText etFileName;
	ArrayAdapter<String> folderAdapter;

	public interface SimpleFileDialogListener {
		public void onChosenDir(String chosenDir);
	}

	public SimpleFileDialog(Context context, String mode, SimpleFileDialogListener listener) {
		this.context = context;
		this.listener = listener;
		currentFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public void chooseFile_or_Dir() {
		View view = LayoutInflater.from(context).inflate(R.layout.simplefiledialog, null);
		tvFolder = (TextView) view.findViewById(R.id.tvFolder);
		etFileName = (EditText) view.findViewById(R.id.etFileName);
		etFileName.setText(Default_File_Name);
		folderAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView lvFolders = (ListView) view.findViewById(R.id.lvFolders);
		lvFolders.setAdapter(folderAdapter);
		lvFolders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String item = folderAdapter.getItem(position);
				if (item.equals(".."))
					showFolder(new File(currentFolder).getParent());
				else
					showFolder(new File(currentFolder, item).getAbsolutePath());
			}
		});
		showFolder(currentFolder);

		new AlertDialog.Builder(context)
			.setTitle("Save as")
			.setView(view)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// An empty file name gives the folder itself.
					listener.onChosenDir(new File(currentFolder, etFileName.getText().toString()).getPath());
				}
			})
			.setNegativeButton("Cancel", null)
			.show();
	}

	// Shows the folder's path and lists its subfolders, sorted, after ".." when it has a parent.
	void showFolder(String folder) {
		currentFolder = folder;
		tvFolder.setText(folder);
		File dir = new File(folder);
		ArrayList<String> subfolders = new ArrayList<String>();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory())
					subfolders.add(file.getName());
			}
		}
		Collections.sort(subfolders);
		if (dir.getParent() != null)
			subfolders.add(0, "..");
		folderAdapter.clear();
		folderAdapter.addAll(subfolders);
	}
}
