/*
 * Step two of a project: edits how many colors each square uses and how many colors there are in
 * total, stored per project with defaults of 3 and 6. Back saves with only a per-square limit and
 * closes. goToNextStep rejects blank fields, fewer total colors than colors per square, and
 * settings that give too many ordered color choices. Only after those checks does it commit and
 * open ProjectPage30 with the same projectNumber.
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

import org.apache.commons.math3.util.CombinatoricsUtils;

public class ProjectPage20 extends LocalAdvertisingActivity {

	public static final String PREFS_NAME = "MyPrefsFile";
	EditText colorsPerSquareEditText;
	EditText totalNumberOfColorsEditText;
	CheckBox linkRepeatAndRowCountersCheckbox;
	int height;
	int width;
	int colorsPerSquare;
	int totalNumberOfColors;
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
		projectNumber = getBundle.getInt("projectNumber");
				
		savedInstanceStatePassThrough = savedInstanceState;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		setContentView(R.layout.project_page_20);
		
		TextView step1 = (TextView) findViewById(R.id.step2);
		step1.setText(getString(R.string.step2) + " ");
		step1.setTypeface(null, Typeface.BOLD);
		
		colorsPerSquareEditText = (EditText) findViewById(R.id.colorsPerSquareEditText);
		colorsPerSquare = settings.getInt("colorsPerSquare" + projectNumber, 3);
		colorsPerSquareEditText.setText(String.valueOf(colorsPerSquare));
		
		totalNumberOfColorsEditText = (EditText) findViewById(R.id.totalNumberOfColorsEditText);
		totalNumberOfColors = settings.getInt("totalNumberOfColors" + projectNumber, 6);
		totalNumberOfColorsEditText.setText(String.valueOf(totalNumberOfColors));	
		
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
		
		String colorsPerSquareString = colorsPerSquareEditText.getText().toString();
		// A blank field becomes 1 here, as in step one.
		if (colorsPerSquareString.equals("")) {
			colorsPerSquare = 1;
		} else {
			colorsPerSquare = Integer.valueOf(colorsPerSquareString);
		}
		// On back, a per-square value above 6 is left unsaved so the earlier stored value stays,
		// while the total is always saved, even when it is smaller than the per-square value.
		if (colorsPerSquare <= 6) {
		editor.putInt("colorsPerSquare" + projectNumber, colorsPerSquare);
		}

		
		String totalNumberOfColorsString = totalNumberOfColorsEditText.getText().toString();
		if (totalNumberOfColorsString.equals("")) {
			totalNumberOfColors = 1;
		} else {
			totalNumberOfColors = Integer.valueOf(totalNumberOfColorsString);
		}		
		editor.putInt("totalNumberOfColors" + projectNumber, totalNumberOfColors);


		// The activity closes only if commit reports success.
		boolean savedSuccessfully = editor.commit();
		if (savedSuccessfully) {
			finish();
			overridePendingTransition(0, R.animator.slide_out_right);
		}

	}

	public void goToNextStep(View v) {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		
		String colorsPerSquareString = colorsPerSquareEditText.getText().toString();
		if (colorsPerSquareString.equals("")) {
			colorsPerSquare = 1;
		} else {
			colorsPerSquare = Integer.valueOf(colorsPerSquareString);
		}
		// Values are put before validation, but only the final branch commits, so any rejected
		// input stores nothing.
		editor.putInt("colorsPerSquare" + projectNumber, colorsPerSquare);

		String totalNumberOfColorsString = totalNumberOfColorsEditText.getText().toString();
		if (totalNumberOfColorsString.equals("")) {
			totalNumberOfColors = 1;
		} else {
			totalNumberOfColors = Integer.valueOf(totalNumberOfColorsString);
		}
		editor.putInt("totalNumberOfColors" + projectNumber, totalNumberOfColors);

		if (colorsPerSquareString.equals("") || totalNumberOfColorsString.equals("")) {
			Toast.makeText(this, getString(R.string.errorColorsCanNotBeBlank), Toast.LENGTH_SHORT).show();
		} else if  (totalNumberOfColors < colorsPerSquare) {
			// checked first: the binomial coefficient rejects more colors per square than colors in total
			Toast.makeText(this, getString(R.string.errorTotalColorsMustBeGreaterThanColorsPerSquare), Toast.LENGTH_SHORT).show();
		} else {


			// C(n, k) times k! counts the ordered picks of k distinct colors from n, which is
			// n!/(n-k)!. Example: 6 total and 3 per square give 20 × 6 = 120, which passes; 8
			// total and 4 per square give 70 × 24 = 1680, which is over 500 and rejected.
			Double numberOfPossiblities =
					CombinatoricsUtils.binomialCoefficientDouble(totalNumberOfColors,
							colorsPerSquare) *
							CombinatoricsUtils.factorialDouble(colorsPerSquare);


		// The limit is strict, so exactly 500 possibilities still passes.
		if (numberOfPossiblities  > 500) {
			Toast.makeText(this, getString(R.string.tooManyPossibleColors), Toast.LENGTH_LONG).show();		
		} else if (colorsPerSquare > 6) {
			Toast.makeText(this, getString(R.string.errorMaxSupportColorsPerSquare), Toast.LENGTH_SHORT).show();
		} else {
			
		boolean savedSuccessfully = editor.commit();
		if (savedSuccessfully) {
			// The next step gets the same projectNumber, so it works on the same project's keys.
			Intent goToNextStep = new Intent(this, ProjectPage30.class);
			goToNextStep.putExtra("projectNumber", projectNumber);
			startActivity(goToNextStep);
			overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
		}
		}		
	}
	}
}
