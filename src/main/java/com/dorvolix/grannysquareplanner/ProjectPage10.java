/*
 * Step one of a project: edits its height and width in squares, stored under keys ending in the
 * projectNumber from the launching intent. onResume rebuilds the layout, shows a banner and fills
 * both fields from preferences, with 6 as the default for each. Back saves both values and closes.
 * goToNextStep saves them and opens ProjectPage20 for the same project unless a field is blank.
 */
package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ProjectPage10 extends LocalAdvertisingActivity {

	public static final String PREFS_NAME = "MyPrefsFile";
	EditText heightEditText;
	EditText widthEditText;
	CheckBox linkRepeatAndRowCountersCheckbox;
	int height;
	int width;
	int heightInSquares;
	int widthInSquares;
	private Bundle getBundle = new Bundle();
	int projectNumber;	
	private boolean userHasPaidForGrannySquarePro;
	
	Bundle savedInstanceStatePassThrough;
	
	GoogleAnalytics analytics;
	Tracker tracker;
	private PowerManager.WakeLock wl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Note that "getIntent();" could also be referenced here
		getBundle = this.getIntent().getExtras();
		// The launching intent must carry a projectNumber extra; it is kept for the activity's
		// life and ends every key read or written here.
		projectNumber = getBundle.getInt("projectNumber");
				
		savedInstanceStatePassThrough = savedInstanceState;
	}

	@Override
	public void onStart() {
		super.onStart();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Logs the display flag with a default of true, so an index with no stored flag prints
		// true.
		System.out.println(settings.getBoolean("projectDisplayed" + projectNumber, true));

	}

	@Override
	public void onResume() {
		super.onResume();

		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		// The content view is set again on every resume, so the fields are reloaded from
		// preferences and any unsaved edits are replaced.
		setContentView(R.layout.project_page_10);
		
		displayLocalBannerAd();
	
		TextView step1 = (TextView) findViewById(R.id.step1);
		step1.setText(getString(R.string.step1) + " ");
		step1.setTypeface(null, Typeface.BOLD);
		
		heightEditText = (EditText) findViewById(R.id.heightEditText);
		heightInSquares = settings.getInt("heightInSquares" + projectNumber, 6);
		heightEditText.setText(String.valueOf(heightInSquares));
		
		widthEditText = (EditText) findViewById(R.id.widthEditText);
		widthInSquares = settings.getInt("widthInSquares" + projectNumber, 6);
		widthEditText.setText(String.valueOf(widthInSquares));	
		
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
		
		// A blank field is saved as 1 rather than rejected; text that is not a base-10 int makes
		// Integer.valueOf throw NumberFormatException.
		String heightInSquaresString = heightEditText.getText().toString();
		if (heightInSquaresString.equals("")) {
		heightInSquares = 1;
		} else {
		heightInSquares = Integer.valueOf(heightInSquaresString);
		}
		editor.putInt("heightInSquares" + projectNumber, heightInSquares);
		
		String widthInSquaresString = widthEditText.getText().toString();
		if (widthInSquaresString.equals("")) {
		widthInSquares = 1;
		} else {
		widthInSquares = Integer.valueOf(widthInSquaresString);
		}		
		editor.putInt("widthInSquares" + projectNumber, widthInSquares);

		// The activity closes only if commit reports that the write succeeded; otherwise it stays
		// open with the edits.
		boolean savedSuccessfully = editor.commit();
		if (savedSuccessfully) {
			finish();
			overridePendingTransition(0, R.animator.slide_out_right);
		}

	}

	/**
	 * Fills the editor the same way as onBackPressed but commits only when neither field is blank.
	 * After the warning toast, the substitute value 1 is discarded and nothing is written.
	 */
	public void goToNextStep(View v) {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		
		String heightInSquaresString = heightEditText.getText().toString();
		if (heightInSquaresString.equals("")) {
		heightInSquares = 1;
		} else {
		heightInSquares = Integer.valueOf(heightInSquaresString);
		}
		editor.putInt("heightInSquares" + projectNumber, heightInSquares);
		
		String widthInSquaresString = widthEditText.getText().toString();
		if (widthInSquaresString.equals("")) {
		widthInSquares = 1;
		} else {
		widthInSquares = Integer.valueOf(widthInSquaresString);
		}
		
		
		editor.putInt("widthInSquares" + projectNumber, widthInSquares);

		if (heightInSquaresString.equals("") || widthInSquaresString.equals("")) {
			Toast.makeText(this, getString(R.string.errorHeightWidthCanNotBeBlank), Toast.LENGTH_SHORT).show();
		} else {
			
		boolean savedSuccessfully = editor.commit();
		if (savedSuccessfully) {
			// The next step gets the same projectNumber, so it reads and writes the same project's
			// keys.
			Intent goToNextStep = new Intent(this, ProjectPage20.class);
			goToNextStep.putExtra("projectNumber", projectNumber);
			startActivity(goToNextStep);
			overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
		}
		}		
	}
	

}
