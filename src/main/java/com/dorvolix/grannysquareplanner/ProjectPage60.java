/*
 * Runs step 6 of setting up a project, a single "do not repeat squares" option. onCreate only
 * reads the project number from the launching intent. onResume then rebuilds the page from the
 * shared preferences each time it is shown. When the project has fewer colour combinations than
 * squares in its grid, the option is unticked and disabled. Changes to the option are saved at
 * once. Next commits and opens ProjectPage70, and back commits and closes the page.
 */
package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ProjectPage60 extends LocalAdvertisingActivity{
	public static final String PREFS_NAME = "MyPrefsFile";
	private boolean userHasPaidForGrannySquarePro; 
	GoogleAnalytics analytics;
  Tracker tracker;
  private static final String COLOR_PREFERENCE_KEY = "color";
  int projectNumber;
  int totalNumberOfColors;
  int colorsPerSquare;
  boolean usingBorderColorBoolean;
  EditText totalNumberOfColorsEditText, colorsPerSquareEditText;
  Button setBorderColorButton;
  RadioGroup setUsingBorderColorRadioGroup;
  CheckBox linkRepeatAndRowCountersCheckbox;
  Bundle savedInstanceStatePassThrough;
  int screenWidth, screenHeight;
	  private Bundle getBundle = new Bundle();
	  private PowerManager.WakeLock wl;
	  
	  @Override
	  public void onStart() {
	    super.onStart();
	  }
	  
	  @Override
	  public void onResume() {
	    super.onResume();
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
       SharedPreferences.Editor editor = settings.edit();  
	    // The layout is set on every resume, so returning to the page redraws it from the current
	    // stored values; it relies on onCreate having already set projectNumber.
	    setContentView(R.layout.project_page_60);

	    
	    TextView step6 = (TextView) findViewById( R.id.step6 );
		step6.setText( getString(R.string.step6) + " " ); // Set Text
		step6.setTypeface( null, Typeface.BOLD );
	    
		CheckBox step6DoNotRepeatSquares = (CheckBox) findViewById(R.id.step6DoNotRepeatSquares);
		// Ticked by default when the project has no stored choice.
		step6DoNotRepeatSquares.setChecked(settings.getBoolean("step6DoNotRepeatSquares" + projectNumber, true));
		
		int possibleColorCombinations = settings.getInt("possibleColorCombinations" + projectNumber, 1);
		int heightInSquares = settings.getInt("heightInSquares" + projectNumber, 1);
		int widthInSquares = settings.getInt("widthInSquares" + projectNumber, 1);
		
		// For example, 4 combinations with a grid 3 wide and 2 high (6 squares) disables the
		// option, while missing values all default to 1, so 1 < 1 leaves it enabled.
		if (possibleColorCombinations < (heightInSquares * widthInSquares)) {
			// Too few combinations to avoid repeats, so disable the checkbox
			step6DoNotRepeatSquares.setChecked(false);
			// The checkbox is unticked before the listener is attached, so this forced state does
			// not overwrite the stored flag.
			step6DoNotRepeatSquares.setEnabled(false);
			step6DoNotRepeatSquares.setText(getString(R.string.step6DoNotRepeatSquares) + " " + getString(R.string.step6DoNotRepeatSquaresDisabled));
		}
		
		step6DoNotRepeatSquares.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Writes and commits on every toggle, so the choice is kept without pressing
					// next.
					if (isChecked == true) {
						editor.putBoolean("step6DoNotRepeatSquares" + projectNumber, true);
						editor.commit();
						
					} else {
						editor.putBoolean("step6DoNotRepeatSquares" + projectNumber, false);
						editor.commit();
					}
				
			}
	    	
	    });		
		displayLocalBannerAd();
	  }
	  
	  @Override
	  public void onPause() {
	    super.onPause();
	  }
	  
	  @Override
	  public void onDestroy() {
	    super.onDestroy();
	  }
	  
	  @Override
	  public void onStop() {
	     super.onStop();
	  }
	  

	  @Override
	  public void onBackPressed() {
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   if (editor.commit()) {
		   finish();
		   overridePendingTransition( 0, R.animator.slide_out_right );
	   }
	   
	  }
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getBundle = getIntent().getExtras();
	    // Runs before onResume, which uses projectNumber in its preference keys; the intent must
	    // carry extras or getExtras returns null.
	    projectNumber = getBundle.getInt("projectNumber");
	    
		savedInstanceStatePassThrough = savedInstanceState;
	   
	  }
	
	// When the next button is clicked, save and go to the next step
	  public void goToNextStep(View view) {
		   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	       SharedPreferences.Editor editor = settings.edit();  
		   // Navigates only when commit succeeds and passes just the project number to
		   // ProjectPage70.
		   if ( editor.commit()) {
			 Intent goToNextStep = new Intent( this, ProjectPage70.class );
			 // Send the project number to the next step
			 goToNextStep.putExtra( "projectNumber", projectNumber );
			 startActivity( goToNextStep );
		     // Animate the loading of the nextStep
		     overridePendingTransition( R.animator.slide_in_left, R.animator.animation_hold );
		   }
	  }


}
