package bii.apd.dna2app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * @description About dialog opened from the home page, showing the acknowledgements text.
 */
public class Acknowledgements extends Dialog {

	public Acknowledgements(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acknowledgements);
		setTitle(R.string.acknowledgements_title);
	}
}
