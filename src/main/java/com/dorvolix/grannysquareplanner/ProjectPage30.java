/*
 * Shows the border step of a project's setup: a yes/no choice of whether a border color is used,
 * and a button that shows and picks that color. Both values are stored in the shared preferences
 * file under keys ending in the project number taken from the launching intent, so each project
 * keeps its own settings. onResume rebuilds the screen from those keys, and each user change is
 * committed at once. goToNextStep hands the same project number to ProjectPage40.
 */
package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import yuku.ambilwarna.AmbilWarnaDialog;

// Code to primarily handle setting the border color

public class ProjectPage30 extends LocalAdvertisingActivity
 {

	/**
	 * Suffix added to every preference key, so project 2 reads and writes "borderColor2" and
	 * "usingBorderColorBoolean2".
	 */
	int projectNumber;
	
	private Bundle getBundle=new Bundle();
		
 	@Override
	protected void onCreate(Bundle savedInstanceState) 
 	{
		super.onCreate(savedInstanceState);
		// getExtras returns null when the intent has no extras, and the next line then throws. If
		// extras exist but lack the key, getInt yields 0.
		getBundle = getIntent().getExtras();
		projectNumber = getBundle.getInt("projectNumber");
		this.savedInstanceStatePassThrough = savedInstanceState;
	}
	
 
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	public void onResume()
	 {
		super.onResume();
		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		final  SharedPreferences.Editor editor = settings.edit();

		// The layout is inflated on every resume rather than in onCreate, so coming back to this
		// screen rebuilds all views and rereads their values from preferences.
		setContentView(R.layout.project_page_30);

		TextView step3 = (TextView) findViewById(R.id.step3);
		step3.setText(getString(R.string.step3) + " ");
		step3.setTypeface(null, Typeface.BOLD);

        // Defaults to true, so a new project starts with the border enabled.
        usingBorderColorBoolean = settings.getBoolean("usingBorderColorBoolean" + projectNumber, true);

        setUsingBorderColorRadioGroup = (RadioGroup) findViewById(R.id.radioGroupUsingBorderColor);

		if(usingBorderColorBoolean == false)
		{
			setUsingBorderColorRadioGroup.check(R.id.borderNo);
		}
		else if(usingBorderColorBoolean== true)
		{
			setUsingBorderColorRadioGroup.check(R.id.borderYes);
		}

        final LinearLayout setBorderColorLinearLayout = (LinearLayout) findViewById(R.id.setBorderColorLinearLayout);

        // The listener is attached only after the saved choice is checked above, so restoring the
        // selection does not write back to preferences.
        setUsingBorderColorRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
        	public void onCheckedChanged(RadioGroup group, int checkedId)
        	{
        		int check = setUsingBorderColorRadioGroup.getCheckedRadioButtonId();

                switch (check)
                {
                    case R.id.borderYes:
                        usingBorderColorBoolean = true;
                        setBorderColorLinearLayout.setVisibility(View.VISIBLE);
                        
                        // The editor created in onResume is reused for every choice, and each
                        // choice is committed synchronously right away.
                        editor.putBoolean("usingBorderColorBoolean" + projectNumber, true);
                        editor.commit();
                        break;
                        
                    case R.id.borderNo:
                        usingBorderColorBoolean = false;
                        setBorderColorLinearLayout.setVisibility(View.GONE);
                        
                        editor.putBoolean("usingBorderColorBoolean" + projectNumber, false);
                        editor.commit();
                        break;
                        
                    // Reached when no button is checked (id -1); the field falls back to true but
                    // nothing is saved.
                    default:
                        usingBorderColorBoolean = true;
                        break;
                }
        	} 

        });
        
        setBorderColorButton = (Button) findViewById(R.id.setBorderColorButton);
        // Default is opaque white, the same default used when the picker opens.
        int color = settings.getInt("borderColor" + projectNumber, Color.WHITE);
        setBorderColorButton.setBackgroundColor(color);

        setBorderColorButton.setOnClickListener(new View.OnClickListener()
        {
        	@SuppressWarnings("deprecation")
			@Override
            public void onClick(View v)	
            {
        		// The stored color is read again at click time because an earlier OK in the picker
        		// may have changed it after the screen was built.
        		int color = settings.getInt("borderColor" + projectNumber, Color.WHITE);
                onChooseColor(color);
            }

        });

		displayLocalBannerAd();

	}
	
	
	// opens a color picker and saves the chosen border color for this project
    public void onChooseColor(int color) 
    {

		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	
		// The picker opens at the given color. Cancel changes nothing, while OK commits the new
		// color under this project's key and repaints the button so the screen matches what is
		// stored.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{
			
            public void onCancel(AmbilWarnaDialog dialog) 
            {				
			}

			public void onOk(AmbilWarnaDialog dialog, int color) 
			{
				settings.edit().putInt("borderColor" + projectNumber, color).commit();
				setBorderColorButton.setBackgroundColor(color);
  			}
		});
		
		dialog.getDialog().setTitle(getString(R.string.setBorderColorDialog));
		// The animation is set in the window attributes before show, so it takes effect when the
		// dialog first appears.
		dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.show();
		
	}

    GoogleAnalytics analytics;
    Tracker tracker;
	
	@Override
	public void onPause()
	 {
		super.onPause();	    
     }
     
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();	
	}


	@Override
	public void onStop()
	 {
		super.onStop();	

	}
	
	@Override
	public void onBackPressed() 
	{
		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		final  SharedPreferences.Editor editor = settings.edit();

		// The editor holds no pending changes, so this commit only makes leaving depend on a
		// successful write. The screen then slides out to the right with no enter animation for
		// the one below.
		if(editor.commit())
		 {
			finish();
			overridePendingTransition(0, R.animator.slide_out_right); 
		 }
	 }


	public void goToNextStep(View view)
	 {
	
		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		final  SharedPreferences.Editor editor = settings.edit();

		

		// Step four opens only if the commit reports success, and it gets the same project number
		// so it works on the same key set.
		if(editor.commit())
		 {
			Intent goToNextStep = new Intent(this, ProjectPage40.class); 
			goToNextStep.putExtra("projectNumber", projectNumber);
			startActivity(goToNextStep);
			overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold); 
		 }
	 }
	
	
	private static final String COLOR_PREFERENCE_KEY = "color";
	public static final String PREFS_NAME = "MyPrefsFile"; 	// shared preferences file name
	boolean usingBorderColorBoolean;

	RadioGroup setUsingBorderColorRadioGroup;
	
	int width; 
	int height; 
	
	Bundle savedInstanceStatePassThrough;
	
	EditText colorsPerSquareEditText;
	int colorsPerSquare;

	EditText totalNumberOfColorsEditText;
	int totalNumberOfColors;

	CheckBox linkRepeatAndRowCountersCheckbox;
	Button setBorderColorButton;
	private PowerManager.WakeLock wl;


	private boolean userHasPaidForGrannySquarePro;
}
