package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows step 8 of a project: one row per square position with the names of its colors. Everything
 * is read from the shared preferences file, with keys suffixed by the project number.
 */
public class ProjectPage80 extends LocalAdvertisingActivity {
	//google analytics
			GoogleAnalytics analytics;
			Tracker tracker;
	
	//wake lock
	   private PowerManager.WakeLock wakeLock;
	   
		private Bundle getBundle=new Bundle();
		int projectNumber;
		Bundle savedInstanceStatePassThrough;
		
		private boolean userHasPaidForGrannySquarePro;
		
		private static final String COLOR_PREFERENCE_KEY = "color";
		
		//Preferences File Name
	    public static final String PREFS_NAME = "MyPrefsFile";
	    
	    //grannySquaresSettings
		 EditText totalNumberOfColorsEditText;
		 EditText colorsPerSquareEditText;
		 CheckBox linkRepeatAndRowCountersCheckbox;
		 RadioGroup setUsingBorderColorRadioGroup;
		 Button setBorderColorButton;
		 
		//variables from settings
			int totalNumberOfColors;
			int colorsPerSquare;
		
			//boolean containing whether or not a border color is being used at some point in the project
			boolean usingBorderColorBoolean;
			
		//screen width and height
		int screenWidth;
		int screenHeight;
		    
	     protected void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	    
	       getBundle=getIntent().getExtras();
	       // The launching intent must carry extras, since getExtras is used without a check. A
	       // missing "projectNumber" reads as 0.
	       projectNumber=getBundle.getInt("projectNumber");
	       
	       //SharedPreferences object
			   SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		    			
			   savedInstanceStatePassThrough=savedInstanceState;
			   
	                setContentView(R.layout.project_page_80);
	                
	              //Assign the project Name
	        		TextView projectNameTextView=(TextView) findViewById(R.id.projectName);
	        		// Each project's values live under keys ending in its number, so the same
	        		// number must be used for every read.
	        		projectNameTextView.setText(settings.getString("projectName" + projectNumber, ""));
	        		
	        		//set the step label in bold
	        		TextView step8=(TextView) findViewById(R.id.step8);
	        		// The trailing space separates the bold label from whatever follows it.
	        		step8.setText(getString(R.string.step8)+" ");
	        		step8.setTypeface(null, Typeface.BOLD);
	        		
	        		 //declare the linear layout container
	        		LinearLayout textContainerLinearLayout=(LinearLayout)findViewById(R.id.textContainerLinearLayout);
	        		 
	        		//create general variables for text inside of for loops
	        		 String coordinateText="";
	        		 
	        		//begin reading sequence and color variables
	        		 int totalNumberOfColorsInt=0;
	        		 
	        		 // This starting value is always replaced by the stored setting, which also
	        		 // defaults to 6.
	        		 int colorsPerSquareInt=6;
	        		 
	        		//assign readback value to sequence for reading colors
            		 int currentSequence;
            		 
            		 //assign readback color for color reading
            		 int currentColor;
            		 
	        		 int currentPaletteColorInt=0;
	        		 String currentPaletteColorName="";
	        		 
					//retrieve number of colors
					 totalNumberOfColorsInt=settings.getInt("totalNumberOfColors" + projectNumber, 6);
					 
					 colorsPerSquareInt=settings.getInt("colorsPerSquare" + projectNumber, 6);
					 
					 	//assign readback value to width and height for reading information about the number of squares in the height and the number in the width
						 int widthInSquaresInt=settings.getInt("widthInSquares" + projectNumber, 1);
						 int heightInSquaresInt=settings.getInt("heightInSquares" + projectNumber, 1);
						 
						 //main loop
					    	 for(int widthIterator=0; widthIterator<widthInSquaresInt; widthIterator++){
					    		 for(int heightIterator=0; heightIterator<heightInSquaresInt; heightIterator++){
					    			 
					    			//create a linear layout for this row
					    			 LinearLayout rowLinearLayout=new LinearLayout(this);
					    			 
					    			 
		    		        		//create locationTextView
		    		        		TextView locationTextView=new TextView(this);
		    		        		
		    		        		//format text correctly
		    		        		locationTextView.setText(String.valueOf(widthIterator)+", "+String.valueOf(heightIterator)+": ");
		    		        		
		    		        		//generate layout paramaters for the text view
		    			        	LayoutParams locationTextViewLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		        		locationTextView.setLayoutParams(locationTextViewLayoutParams);
		    		        		
		    		        		
		    		        		//create TextView
		    		        		TextView nameTextView=new TextView(this);
		    		        		
		    		        		//reset empty String
		    		        		coordinateText="";
		    		        		
		    		        		//find value for possibleColor sequence
	    		        			 int sequenceNumber=widthIterator*heightInSquaresInt+heightIterator;
	    		        			  // Squares are numbered column by column. With 3 squares in
	    		        			  // the height, position (1, 2) reads sequence 1*3+2 = 5.
	    		        			  currentSequence=settings.getInt("sequenceNumber"+(sequenceNumber)+"ForProject" +projectNumber, 0);
	    		        			 // If colorsPerSquare is 0, the square's text is left empty.
	    		        			 for(int currentSequenceIterator=0; currentSequenceIterator<colorsPerSquareInt; currentSequenceIterator++){
		    		        				// A slot with no stored color reads as 0, so it
		    		        				// matches only a palette entry whose color is also 0.
		    		        				currentColor=settings.getInt("sequence"+currentSequence+"Color"+currentSequenceIterator+"ForProject"+projectNumber,0);
	    		        					 for(int currentPaletteColorIterator=0; currentPaletteColorIterator<totalNumberOfColorsInt; currentPaletteColorIterator++){
		    		        						 //retrieve palette color from palette
		    		        						currentPaletteColorInt=settings.getInt("squareColor"+currentPaletteColorIterator+"ForProject"+projectNumber, Color.WHITE);
		    		        						 
	    		        						 // Palette entries are matched by their stored int
	    		        						 // color. The first match wins, and setting the
	    		        						 // iterator to the total ends the search.
	    		        						 if(currentColor == currentPaletteColorInt ){
	    		        							 // A palette index with no stored name shows "error".
	    		        							 currentPaletteColorName=settings.getString("squareName"+currentPaletteColorIterator+"ForProject"+projectNumber,"error");
	    		        							 //add color
	    		        							 coordinateText=currentPaletteColorName+coordinateText;
	    		        							//exit loop
	    		        							 currentPaletteColorIterator=totalNumberOfColorsInt;
	    		        						 }
	    		        					 }
	    		        					 
	    		        					 //add a comma and space if necessary
	    		        					  if(currentSequenceIterator!=colorsPerSquareInt-1){
		    		        				// Names are prepended and the separator goes in front
		    		        				// of them, so the text lists slots last first. For
		    		        				// slots A, B, C you get "A", then ", A", "B, A", ", B,
		    		        				// A", and finally "C, B, A". A slot with no palette
		    		        				// match adds only its separator.
		    		        				coordinateText=", "+coordinateText;
	    		        					  }
	    		        					  				        					 
	    		        				}
		    		        		
		    		        		//format text correctly
		    		        		nameTextView.setText(coordinateText);
		    		        		
		    		        		//generate layout paramaters for the text view
		    			        	LayoutParams nameTextViewLayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		        		nameTextView.setLayoutParams(nameTextViewLayoutParams);
					    			   
		    		        		
					    			    //add to the layout
					    			   rowLinearLayout.addView(locationTextView);
					    			   
					    			   rowLinearLayout.addView(nameTextView);
			    		        		
					    			   
					        			  //define parameters for linear layout
			    			        	LinearLayout.LayoutParams textContainerLinearLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			    			        	
			    			        	//set margins
			    			        	textContainerLinearLayoutParams.setMargins(6, 2, 6, 12);
			    					   
					    			  //add the root view to the container
					    			   textContainerLinearLayout.addView(rowLinearLayout, textContainerLinearLayoutParams);
	    		        				
					    		 }
	    		        	 }
				
	     }
	    
	   	
	   
	    
	    @Override
	    public void onStart() {
		    super.onStart();
	    }
	   
	   
	    public void onResume() {
		    super.onResume();
		    
		    // The banner is shown again on every resume, including returning from the next page.
		    displayLocalBannerAd();
	    }
	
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
	



//if the back button is pressed, close this activity
	    @Override
	    public void onBackPressed() {

		    	
		    	  //SharedPreferences object
		          SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		          //create editor
		          SharedPreferences.Editor editor = settings.edit();
		          
				  // The editor holds no changes. Finish and the slide-out animation run only if
				  // commit reports success.
				  if (editor.commit()) {
					  finish();
					//define xml based animation for closing current activity and showing previous activity[screen is moved to the right]
					   overridePendingTransition(0, R.animator.slide_out_right);
				   }
		    
			    
		    }
	    
	    public void goToNextStep(View v){
	    	       	
	    	  //SharedPreferences object
	          SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	          //create editor
	          SharedPreferences.Editor editor = settings.edit();
	          
			  if ( editor.commit() ) {
				  
				  // The project number is passed on so the next page reads the same project's
				  // keys.
				  Intent goToNextStep=new Intent(this, ProjectPage70.class);
				  
				  //Pass a parameter of projectNumber
				  goToNextStep.putExtra("projectNumber", projectNumber);
				  
				  // overridePendingTransition has to come right after startActivity to apply to
				  // this transition.
				  startActivity(goToNextStep);
				  
					//define animation for opening an activity and keeping the first activity where it is
					   overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
					   
	        }
	   }
}
