package bii.apd.dna2app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * @description Home page with images for user to click either DNA or Protein to select function.
 * Set on click listener on the ImageButton combined with Intent to change to either DNAPage or
 * ProteinPage.
 * 
 */

public class HomePage extends Activity {
	
	ImageButton btAbout,btDna,btProtein;
	
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The layout must be set before findViewById, which returns null for views that
                // have not been inflated yet.
                setContentView(R.layout.homepage);
                
                btAbout=(ImageButton)findViewById(R.id.btAbout);
                btAbout.setOnClickListener(new View.OnClickListener(){
                	@Override
                	public void onClick(View view){
                		// The dialog is given the activity rather than the application context,
                		// because a dialog needs an activity window to show in.
                		Acknowledgements aa = new Acknowledgements(HomePage.this);
        				aa.show();
                	}
                });
                btDna = (ImageButton) findViewById(R.id.btDNA);
                btDna.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
        						// Each button starts its page as a new activity on top of this
        						// one, so Back returns here.
        						Intent goToDNAPage = new Intent(HomePage.this,DNAPage.class);
        						startActivity(goToDNAPage);
                        }//end onclick
                });//end onclicklistener
                
                btProtein = (ImageButton) findViewById(R.id.btProtein);
                btProtein.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                        				Intent goToProteinPage = new Intent(HomePage.this,ProteinPage.class);
                        				startActivity(goToProteinPage);
                        }//end onclick
                });//end onclicklistener
        }
}
