/*
 * Runs step 5 of setting up a project, drawing one row per stored colour combination, each with a
 * checkbox and a preview square built from nested coloured layers. onCreate takes the project
 * number from the launching intent. It then reads the combination count, the colours per square
 * and each layer colour from the shared preferences file, using keys that end in that number.
 * Ticking or unticking a row writes that square's include flag at once. The next button commits
 * and opens ProjectPage60 with the project number. Back commits and closes the page with a
 * slide-out animation.
 */
package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ProjectPage50 extends LocalAdvertisingActivity{
	public static final String PREFS_NAME = "MyPrefsFile";
	private boolean userHasPaidForGrannySquarePro; 
	GoogleAnalytics analytics;
    Tracker tracker;
    private static final String COLOR_PREFERENCE_KEY = "color";
    /**
     * Filled from the intent extra in onCreate, appended to every preference key read or written
     * here, and passed on to the next step so each project's settings stay apart.
     */
    int projectNumber;
    int totalNumberOfColors;
    int colorsPerSquare;
    boolean usingBorderColorBoolean;
    EditText totalNumberOfColorsEditText, colorsPerSquareEditText;
    Button setBorderColorButton;
    RadioGroup setUsingBorderColorRadioGroup;
    CheckBox linkRepeatAndRowCountersCheckbox;
    Bundle savedInstanceStatePassThrough;
    /**
     * Display size in pixels, filled in onCreate; only the width is used, to size the preview
     * squares.
     */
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
	    // Shows the banner ad again each time the page comes back to the foreground.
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
	   // The page closes only when commit reports success; 0 gives the page being revealed no
	   // enter animation while this one slides out.
	   if (editor.commit()) {
		   finish();
		   overridePendingTransition( 0, R.animator.slide_out_right );
	   }
	   
	  }
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The launching intent must carry extras, and getInt gives 0 when it has no projectNumber
	    // entry.
	    getBundle = getIntent().getExtras();
	    projectNumber = getBundle.getInt("projectNumber");
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		savedInstanceStatePassThrough = savedInstanceState;
	       // This one editor is captured by every checkbox listener created in the loop below.
	       SharedPreferences.Editor editor = settings.edit();
			
	    setContentView(R.layout.project_page_50);
	    
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    screenWidth = size.x;
	    screenHeight = size.y;
	    
	    TextView step5 = (TextView) findViewById( R.id.step5 );
		step5.setText( getString(R.string.step5) + " " ); // Set Text
		step5.setTypeface( null, Typeface.BOLD );
		
	    LinearLayout colorContainerLinearLayout = (LinearLayout) findViewById( R.id.colorContainerLinearLayout );
	    
	    // Each key ends in the project number, for example "colorsPerSquare3" for project 3, and
	    // the defaults 6, 6 and 1 apply when the project has no stored value.
	    int totalNumberOfColors = settings.getInt( "totalNumberOfColors" + projectNumber, 6);
	    int colorsPerSquare = settings.getInt("colorsPerSquare" + projectNumber, 6);
	    int possibleColorCombinations = settings.getInt("possibleColorCombinations" + projectNumber, 1);
	    
		System.out.println("posscolorcombo:" + possibleColorCombinations);
		
	    
		// Each square is half the screen wide; every nested layer is inset by half of this margin
		int squareSize1 = (screenWidth/2);
		// colorsPerSquare is a divisor here, so it must be at least 1; with a 1080 px wide screen
		// and 6 colours the square is 540 px and this margin is 90, so each layer sits 45 px
		// inside its parent: 540, 450, 360, 270, 180, 90.
		int marginForEachNestedView = (squareSize1/colorsPerSquare);
		
		// Builds one row per combination; a stored count of 0 or less adds no rows.
		for (int i = 0; i < possibleColorCombinations; i++) {
			// The listener needs an effectively final copy of the loop index to build its
			// preference key.
			final int finalI = i;
				LinearLayout temp = new LinearLayout(this);
			    
				CheckBox squareNumber = new CheckBox(this);
				int displayNumber = i+1;
			    squareNumber.setText(getString(R.string.squareWord) + " " + displayNumber);
			    // The key is "includeColor" + index + "ForProject" + project, for example
			    // "includeColor2ForProject3", and a square counts as included until it is
			    // unticked.
			    squareNumber.setChecked(settings.getBoolean("includeColor" + i + "ForProject" + projectNumber, true));
				squareNumber.setId(i);
			    squareNumber.setLayoutParams(new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
			    squareNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Both branches write and commit straight away, so a change is kept
							// even if the user leaves without pressing next.
							if (isChecked == true) {
								editor.putBoolean("includeColor" + finalI + "ForProject" + projectNumber, true);
								editor.commit();
								
							} else {
								editor.putBoolean("includeColor" + finalI + "ForProject" + projectNumber, false);
								editor.commit();
							}
						
					}
			    	
			    });
			    
			    LinearLayout tempRight = new LinearLayout(this);
				RelativeLayout inner1 = new RelativeLayout(this);
				// Layer 0 is the outermost round of the square and is white when no colour is
				// stored.
				int squareColor1 = settings.getInt("sequence" + i + "Color"+ "0" + "ForProject" + projectNumber, Color.WHITE);
				inner1.setBackgroundColor(squareColor1);
				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(squareSize1,squareSize1);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				relativeParams.setMargins(0, 0, 0, 0);
	            inner1.setLayoutParams(relativeParams);
	            // The later layers use this same half margin as their inset on each side.
	            relativeParams.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
		        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				 		 
				 		
				// Each further layer, up to six, fills its parent minus the inset and is nested
				// inside the layer before it; values above 6 still draw six layers, and missing
				// colours fall back to blue, red, green, yellow and magenta in order.
				if (colorsPerSquare >= 2) { 
					RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					relativeParams2.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
				    RelativeLayout inner2 = new RelativeLayout(this);
				    // Layer colour keys follow "sequence" + combination + "Color" + layer +
				    // "ForProject" + project, for example "sequence0Color1ForProject3".
				    int squareColor2 = settings.getInt("sequence" + i + "Color" + "1" + "ForProject" + projectNumber, Color.BLUE);
				    inner2.setBackgroundColor(squareColor2);
				    inner2.setLayoutParams(relativeParams2);
					inner1.addView(inner2);
				    		
				    if (colorsPerSquare >= 3) {
				    	RelativeLayout.LayoutParams relativeParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
						relativeParams3.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
						RelativeLayout inner3 = new RelativeLayout(this);
						int squareColor3 = settings.getInt("sequence" + i + "Color" + "2" + "ForProject" + projectNumber, Color.RED);
					    inner3.setBackgroundColor(squareColor3);
					    inner3.setLayoutParams(relativeParams3);
					    inner2.addView(inner3);
				    	if (colorsPerSquare >= 4) { 
				    		RelativeLayout.LayoutParams relativeParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
							relativeParams4.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
							RelativeLayout inner4 = new RelativeLayout(this);
							int squareColor4 = settings.getInt("sequence" + i + "Color" + "3" + "ForProject" + projectNumber, Color.GREEN);
						    inner4.setBackgroundColor(squareColor4);
						    inner4.setLayoutParams(relativeParams4);
						    inner3.addView(inner4);
						    if (colorsPerSquare >= 5) { 
						    	RelativeLayout.LayoutParams relativeParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
								relativeParams5.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
								RelativeLayout inner5 = new RelativeLayout(this);
								int squareColor5 = settings.getInt("sequence" + i + "Color" + "4" + "ForProject" + projectNumber, Color.YELLOW);
							    inner5.setBackgroundColor(squareColor5);
							    inner5.setLayoutParams(relativeParams5);
							    inner4.addView(inner5);
							    if (colorsPerSquare >= 6) {
							    	RelativeLayout.LayoutParams relativeParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
									relativeParams6.setMargins((marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2), (marginForEachNestedView/2));
									RelativeLayout inner6 = new RelativeLayout(this);
									int squareColor6 = settings.getInt("sequence" + i + "Color" + "5" + "ForProject" + projectNumber, Color.MAGENTA);
								    inner6.setBackgroundColor(squareColor6);
								    inner6.setLayoutParams(relativeParams6);
								    inner5.addView(inner6);
							    }
						    }
				    	}
				    }
				}
			   
	             
	            
			LinearLayout.LayoutParams layoutParamsTempRight = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Leaves a 20 px gap between the checkbox and the preview square.
			layoutParamsTempRight.setMargins(20, 0, 0, 0); 	
			tempRight.addView(inner1);
			
			temp.addView(squareNumber);
			temp.addView(tempRight, layoutParamsTempRight);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(6, 8, 6, 8); 
			// Each row spans the container width with 6 px side margins and 8 px above and below.
			colorContainerLinearLayout.addView(temp, layoutParams);
				
		}
	  }
		
	// When the next button is clicked, save and go to the next step
	  public void goToNextStep(View view) {
		   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	       SharedPreferences.Editor editor = settings.edit();  
		   // Opens the next step only when commit succeeds; the project number is the only value
		   // handed on, and the next page reads the rest from the same preferences file.
		   if ( editor.commit()) {
			 Intent goToNextStep = new Intent( this, ProjectPage60.class );
			 // Send the project number to the next step
			 goToNextStep.putExtra( "projectNumber", projectNumber );
			 startActivity( goToNextStep );
		     // Animate the loading of the nextStep
		     overridePendingTransition( R.animator.slide_in_left, R.animator.animation_hold );
		   }
	  }

}
