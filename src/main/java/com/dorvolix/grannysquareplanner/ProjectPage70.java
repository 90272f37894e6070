/*
 * Shows a project's blanket as a grid of granny squares, each drawn as concentric coloured rings,
 * and lets the user save it as a named project or swap single squares. All state lives in the
 * SharedPreferences file MyPrefsFile, keyed by project number. onCreate reads projectNumber from
 * the intent, then randomizeLayoutInternal draws the grid, either from stored sequence numbers or
 * by picking fresh ones and storing them. Tapping a square opens showNewSquareChoices, which
 * records the choice, sets the redraw flag and calls randomizeLayoutInternal again. onAdd marks
 * the project as displayed, so later visits reuse the stored layout and hide saving and
 * randomizing.
 */
package com.dorvolix.grannysquareplanner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class ProjectPage70 extends LocalAdvertisingActivity {

	/**
	 * Every preference read and write in this class goes through this file name.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	GoogleAnalytics analytics;
	
	Tracker tracker;
	
	Bundle savedInstanceStatePassThrough;
	/**
	 * Replaced in onCreate by the launching intent's extras.
	 */
	private Bundle getBundle = new Bundle();
	
	/**
	 * Suffix of every preference key used here, which keeps each project's settings and layout
	 * separate.
	 */
	int projectNumber;
	
	private static final String COLOR_PREFERENCE_KEY = "color";
	
	EditText colorsPerSquareEditText;
	EditText totalNumberOfColorsEditText;
	
	int totalNumberOfColors;
	int colorsPerSquare;
	
	Button setBorderColorButton;
	
	int numberOfProjects;
	
	RadioGroup setUsingBorderColorRadioGroup;
	
	private PowerManager.WakeLock wl;
	
	CheckBox linkRepeatAndRowCountersCheckbox;

	boolean usingBorderColorBoolean;
	
	private boolean userHasPaidForGrannySquarePro;
	
	/**
	 * Set in onCreate from the display size in pixels before the first draw; the grid square size
	 * and the dialog tile size are both derived from screenWidth.
	 */
	int screenWidth;
	int screenHeight;
	
	/**
	 * Set by a choice in the replacement dialog so the next draw reads stored sequence numbers
	 * instead of picking random ones; that draw clears it again when it reaches the last square.
	 */
	boolean redrawingAfterNewSquareSelectionFromDialog=false;
	/**
	 * Index width * heightInSquares + height of the tapped square, set by its click listener;
	 * reset to -1 once a redraw has applied the new value, so it matches no square afterwards.
	 */
	int squareBeingChanged;
	/**
	 * Combination index picked in the dialog for the square at squareBeingChanged.
	 */
	int squareBeingChangedNewValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras; Bundle.getInt yields 0 when the projectNumber
		// key is absent.
		getBundle=this.getIntent().getExtras();
		projectNumber = getBundle.getInt("projectNumber");

		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		savedInstanceStatePassThrough = savedInstanceState;

		setContentView(R.layout.project_page_70);
		
		// Screen size must be known before randomizeLayoutInternal runs, because the square size
		// is screenWidth divided by the grid width.
		Display display = getWindowManager().getDefaultDisplay(); 
	    Point size = new Point();
	    display.getSize(size);
	    screenWidth = size.x;
	    screenHeight = size.y;
	    
		TextView projectNameTextView = (TextView) this.findViewById(R.id.projectName);

		TextView step7 = (TextView) this.findViewById(R.id.step7);

		step7.setText(getString(R.string.step7) + " ");
		step7.setTypeface(null, Typeface.BOLD);  
		
		Button saveAsProjectButton = (Button) this.findViewById(R.id.saveAsProject);
		Button randomizeButton = (Button) this.findViewById(R.id.randomize);
		Button viewAsText = (Button) this.findViewById(R.id.viewAsText);


		// A project already saved through onAdd is only shown again, under its stored name. It
		// cannot be saved or randomized.
		if (settings.getBoolean("projectDisplayed"+projectNumber,false)==true){  //this is an existing project that is being revisited
			saveAsProjectButton.setVisibility(View.GONE);
			randomizeButton.setVisibility(View.GONE);
			projectNameTextView.setText(settings.getString("projectName"+projectNumber, ""));
		}
		else{
			viewAsText.setVisibility(View.GONE);
			projectNameTextView.setText("");
		}
		
		// For a new project this first draw picks random squares and writes their sequence
		// numbers, which onAdd later relies on when it saves the project.
		randomizeLayoutInternal();
		
	}

	/**
	 * Takes a View as a click handler does; it redraws in whatever mode the flags select, which
	 * for an unsaved project with no pending dialog choice is a fresh random layout.
	 */
	public void randomizeLayout(View view)
	{
		randomizeLayoutInternal();
	}

	/**
	 * Rebuilds the whole grid. Each square gets a combination index (sequenceNumber) by one of
	 * three modes: stored value for a saved project, stored value plus one override after a dialog
	 * choice, or a random pick. The colours of that combination are then drawn as nested rings.
	 * Random picks are stored through the editor and committed only after the loop.
	 */
	public void randomizeLayoutInternal()
	{


		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		RelativeLayout relativeLayoutContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
		// Without clearing, each redraw would stack a new grid on top of the previous views.
		relativeLayoutContainer.removeAllViews();

		int totalNumberOfColors = settings.getInt("totalNumberOfColors"+projectNumber, 6);
		int colorsPerSquare = settings.getInt("colorsPerSquare"+projectNumber, 6);
		int possibleColorCombinations = settings.getInt("possibleColorCombinations"+projectNumber, 1);
		int heightInSquares = settings.getInt("heightInSquares"+projectNumber, 1);
		int widthInSquares = settings.getInt("widthInSquares"+projectNumber, 1);
		boolean usingBorderColorBoolean = settings.getBoolean("usingBorderColorBoolean"+projectNumber, true);
		int borderColor = settings.getInt("borderColor"+projectNumber, Color.WHITE);
		
		// widthInSquares and colorsPerSquare are divisors and must be nonzero. Example: a 1080 px
		// wide screen and 5 squares across give 216 px squares; with 6 colours
		// marginForEachNestedView is 36, and with a border the margin is 12.
		int squareSize = screenWidth/widthInSquares;
		int marginForEachNestedView = squareSize/colorsPerSquare;	

		int margin=0;	

		// The margin is the gap between squares through which the container's border colour shows;
		// it stays 0 when the border is off.
		if (usingBorderColorBoolean)
		{
			margin = marginForEachNestedView/3; 
		}

		int sequenceCounter=0;

		LinearLayout rows = new LinearLayout(this);

		// Holds the picks of earlier squares in this pass for the no-repeat check; only the random
		// branch fills it.
		int[] squareSequenceNumbers = new int[widthInSquares*heightInSquares];
		
		// Outer loop walks columns, inner loop rows, so the square index width * heightInSquares +
		// height is column-major and grows by one each pass. With 3 rows, column 1 row 2 is index
		// 5, and every earlier square has a smaller index.
		for (int width = 0; width < widthInSquares; width++)
		{
			for (int height = 0; height < heightInSquares; height++)
			{
				final int finalWidth = width;
				final int finalHeight = height;
				
				int sequenceNumber=0;
				// A saved project always redraws from its stored sequence numbers, so its layout
				// never changes here.
				if (settings.getBoolean("projectDisplayed"+projectNumber, false)==true)  //use the sequence from the saved project
				{
					int squareNumberCounter = (width*heightInSquares) + height;
					sequenceNumber = settings.getInt("sequenceNumber"+squareNumberCounter +"ForProject"+projectNumber, 0);
				}
				else if (redrawingAfterNewSquareSelectionFromDialog)
				{
					// Every square reads its stored value; the flag stays set for the whole pass,
					// so all squares of one pass go through this branch.
					sequenceCounter = (width*heightInSquares) + height;
					sequenceNumber = settings.getInt("sequenceNumber"+sequenceCounter+"ForProject"+projectNumber, 0);
					
					if ((width == widthInSquares-1)&&(height == heightInSquares-1) )
					{
						redrawingAfterNewSquareSelectionFromDialog = false;
					}
					// The dialog has already committed the new value, but overriding the read
					// makes sure the tapped square shows it; setting -1 applies it once.
					if (sequenceCounter == squareBeingChanged)
					{
						sequenceNumber = squareBeingChangedNewValue;
						squareBeingChanged = -1;
					}
				}
				else //use a random sequence
				{
					// possibleColorCombinations must be positive, since Random.nextInt throws for
					// a bound of zero or less.
					Random r = new Random();
					sequenceNumber = r.nextInt(possibleColorCombinations);
					int infiniteLoopCheckerColors=0;

					// When the pick is excluded, the walk steps downwards and wraps from 0 to the
					// last combination, restarting the for loop with x = -1 after each step.
					// Example with 4 combinations, pick 2 excluded and 1 included: the walk moves
					// to 1 and keeps it; a pick of 0 that is excluded wraps to 3.
					if (settings.getBoolean("includeColor"+sequenceNumber +"ForProject"+projectNumber, true) == false)
					{
						for (int x = 0; x < possibleColorCombinations; x++)
						{
							infiniteLoopCheckerColors++;
							if (settings.getBoolean("includeColor"+sequenceNumber +"ForProject"+projectNumber, true) == false)
							{
								if (sequenceNumber > 0)
								{
									sequenceNumber--;
									x=-1;
								}
								else
								{
									sequenceNumber = possibleColorCombinations - 1;
									x=-1;
								}
							}
							// The counter ends the walk after possibleColorCombinations + 1
							// passes, so when no combination is included an excluded number is
							// kept.
							if (infiniteLoopCheckerColors > possibleColorCombinations)  //take corrective action to stop possible infinite loop
							{
								x = possibleColorCombinations+1;
							}
						}
					}
					sequenceCounter = (width*heightInSquares) + height;
					// With the no-repeat choice of step 6 and enough combinations, the square moves
					// on to the next included one that no earlier square has. When none is left, it
					// keeps its pick.
					if (settings.getBoolean("step6DoNotRepeatSquares"+projectNumber, true) && possibleColorCombinations >= widthInSquares*heightInSquares)
					{
						for (int next = 0; next < possibleColorCombinations; next++)
						{
							// Candidates start at the current pick and wrap. Example: 5
							// combinations, earlier squares 3, 4 and 0, pick 3: candidates 3, 4
							// and 0 are taken, so 1 is used if included.
							int candidate = (sequenceNumber + next) % possibleColorCombinations;
							boolean usedEarlier = false;
							for (int earlier = 0; earlier < sequenceCounter; earlier++)
							{
								usedEarlier = usedEarlier || squareSequenceNumbers[earlier] == candidate;
							}
							if (!usedEarlier && settings.getBoolean("includeColor"+candidate+"ForProject"+projectNumber, true))
							{
								sequenceNumber = candidate;
								break;
							}
						}
					}
					// Recorded for later squares' no-repeat check and staged under this square's
					// index; the commit after the loop writes all of them together.
					squareSequenceNumbers[sequenceCounter] = sequenceNumber;
					editor.putInt("sequenceNumber"+sequenceCounter +"ForProject"+projectNumber, sequenceNumber);	
				}

				RelativeLayout temp = new RelativeLayout(this);


				// Create the first nested RelativeLayout
				final RelativeLayout inner1 = new RelativeLayout(this); 


				// Ring k of combination s comes from key sequence<s>Color<k>ForProject<p>; the
				// outer ring defaults to white and inner rings to blue, red, green, yellow and
				// magenta.
				int squareColor1 = settings.getInt("sequence"+sequenceNumber+"Color"+0+"ForProject"+projectNumber, Color.WHITE);
				inner1.setBackgroundColor(squareColor1);

				RelativeLayout.LayoutParams rlLayoutParamsInner1 = new RelativeLayout.LayoutParams(squareSize, squareSize);
				rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlLayoutParamsInner1.setMargins(0, 0, 0, 0);
				inner1.setLayoutParams(rlLayoutParamsInner1);

				int insetForEachNestedView = marginForEachNestedView / 2;

				// These margins apply through the same params object. Since square origins step by
				// squareSize + margin, a strip of margin pixels of border colour separates
				// neighbours.
				rlLayoutParamsInner1.setMargins(margin,margin, margin,margin);  
				rlLayoutParamsInner1.addRule(RelativeLayout.CENTER_IN_PARENT);

				// Each colour is a child filling its parent less insetForEachNestedView on every side,
				// so each ring is 2 * insetForEachNestedView smaller. With 216 px squares and 6
				// colours (an inset of 18), the rings are 216, 180, 144, 108, 72 and 36 px.
				if (colorsPerSquare >= 2)
				{
					// Create the nested RelativeLayout which is equal to the size of the parent less the margin
					RelativeLayout.LayoutParams rlLayoutParamsInner2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					rlLayoutParamsInner2.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);


					final RelativeLayout inner2 = new RelativeLayout(this);
					int squareColor2 = settings.getInt("sequence"+sequenceNumber+"Color"+1+"ForProject"+projectNumber, Color.BLUE);
					inner2.setBackgroundColor(squareColor2);
					inner2.setLayoutParams(rlLayoutParamsInner2);

					inner1.addView(inner2);

					if (colorsPerSquare >= 3)
					{
						// Create the nested RelativeLayout which is equal to the size of the parent less the margin
						RelativeLayout.LayoutParams rlLayoutParamsInner3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						rlLayoutParamsInner3.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);



						final RelativeLayout inner3 = new RelativeLayout(this);
						int squareColor3 = settings.getInt("sequence"+sequenceNumber+"Color"+2+"ForProject"+projectNumber, Color.RED);
						inner3.setBackgroundColor(squareColor3);
						inner3.setLayoutParams(rlLayoutParamsInner3);



						inner2.addView(inner3);


						if (colorsPerSquare >= 4)
						{
							// Create the nested RelativeLayout which is equal to the size of the parent less the margin
							RelativeLayout.LayoutParams rlLayoutParamsInner4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							rlLayoutParamsInner4.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

							final RelativeLayout inner4 = new RelativeLayout(this);
							int squareColor4 = settings.getInt("sequence"+sequenceNumber+"Color"+3+"ForProject"+projectNumber, Color.GREEN);
							inner4.setBackgroundColor(squareColor4);
							inner4.setLayoutParams(rlLayoutParamsInner4);



							inner3.addView(inner4);

							if (colorsPerSquare >= 5)
							{
								// Create the nested RelativeLayout which is equal to the size of the parent less the margin
								RelativeLayout.LayoutParams rlLayoutParamsInner5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								rlLayoutParamsInner5.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

								final RelativeLayout inner5 = new RelativeLayout(this);
								int squareColor5 = settings.getInt("sequence"+sequenceNumber+"Color"+4+"ForProject"+projectNumber, Color.YELLOW);
								inner5.setBackgroundColor(squareColor5);
								inner5.setLayoutParams(rlLayoutParamsInner5);

								inner4.addView(inner5);

								if (colorsPerSquare >= 6)
								{
									// Create the nested RelativeLayout which is equal to the size of the parent less the margin
									RelativeLayout.LayoutParams rlLayoutParamsInner6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
									rlLayoutParamsInner6.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

									final RelativeLayout inner6 = new RelativeLayout(this);
									int squareColor6 = settings.getInt("sequence"+sequenceNumber+"Color"+5+"ForProject"+projectNumber, Color.MAGENTA);
									inner6.setBackgroundColor(squareColor6);
									inner6.setLayoutParams(rlLayoutParamsInner6);

									inner5.addView(inner6);
								} 

							}

						}

					}

				}


				RelativeLayout.LayoutParams layoutParamsTempRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				layoutParamsTempRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				// Example: 216 px squares with a 12 px margin place column 2 at 456 px from the
				// left and row 1 at 228 px from the top.
				layoutParamsTempRight.leftMargin = (width*(squareSize + margin));
				layoutParamsTempRight.topMargin = (height*(squareSize + margin));

				temp.addView(inner1);

				inner1.setClickable(true);

				// The click handler sets squareBeingChanged right after showing the dialog; no
				// choice in the dialog can be handled before this handler returns.
				inner1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showNewSquareChoices();
						
						squareBeingChanged = (finalWidth*heightInSquares)+finalHeight;
						

					}

				});                        


				relativeLayoutContainer.addView(temp,layoutParamsTempRight);

				// The container background is the border colour that shows through the gaps
				// between squares.
				relativeLayoutContainer.setBackgroundColor(borderColor);

			}
		}


		// commit the edits!
		editor.commit();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
		
	    // Runs on every resume, so the banner is requested each time the screen returns to the
	    // foreground.
	    displayLocalBannerAd();

	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed(){

		// The editor has no pending edits; the activity finishes and slides out to the right only
		// when commit reports success.
		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();



		if (editor.commit())
		{

			finish();
			overridePendingTransition(0, R.animator.slide_out_right);
		}

	}

	/**
	 * Opens ProjectPage80 for the same project number, only after a successful commit of an empty
	 * editor.
	 */
	public void viewAsText(View v){
		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		if (editor.commit())
		{
			Intent goToNextStep = new Intent(this, ProjectPage80.class);
			goToNextStep.putExtra("projectNumber",projectNumber);
			startActivity(goToNextStep);    
			overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
		}
	}

	public void saveAsProject(View v){
		showNewProjectDialog();
	}

	/**
	 * Asks for a project name in a text field; OK hands the text, possibly empty, to onAdd, and
	 * Cancel does nothing.
	 */
	public void showNewProjectDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.add_new_project));

		// Set an EditText view to get user input 

		final EditText input = new EditText(this);

		alert.setView(input);



		alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {


			public void onClick(DialogInterface dialog, int whichButton) {

				String value = input.getText().toString();

				dialog.dismiss();
				
				onAdd(value);

			}



		});



		alert.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}

		});

		final AlertDialog dialog = alert.create();

		try{
			// Forces the soft keyboard up when the name field gains focus; any exception while
			// attaching the listener is ignored so the dialog still shows.
			input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) { 
					if(hasFocus) { 
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); 
					}
				}
			});
		}
		catch (Exception e)
		{
		}

		dialog.show();

	}

   	/**
   	 * Saves the current layout as a project. The sequence numbers were already committed by
   	 * randomizeLayoutInternal, so this only stores the name and the displayed flag, which makes
   	 * later visits redraw the stored layout.
   	 */
   	public void onAdd(String tempProjectNameString) {
		
		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);	
		SharedPreferences.Editor editor = settings.edit();
   		
   		// A blank name is replaced by the base name followed by the project's number.
   		if (tempProjectNameString.equals(""))
		{
			tempProjectNameString = getString(R.string.currentProjectNameBase) + projectNumber;
		}

   		// numberOfProjects is set to this project's number, not incremented.
   		editor.putString("projectName"+projectNumber, tempProjectNameString);
   		editor.putBoolean("projectDisplayed"+projectNumber,true);
   		editor.putInt("numberOfProjects",projectNumber);
   		System.out.println("numberOfProjects70="+projectNumber);
		if (editor.commit())
		{
			System.out.println(settings.getBoolean("projectDisplayed" + projectNumber, false));
			System.out.println("numberOfProjects70 ="+settings.getInt("numberOfProjects", 0));
			
			// CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and removes the
			// activities above it instead of stacking a new one.
			Intent goToMain = new Intent(this, MainActivity.class);
			goToMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goToMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(goToMain);  
			overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
		    
		}
	   }

	/**
	 * Lists every combination, whether or not includeColor marks it, as a tile of nested rings;
	 * tapping one stores it for the tapped grid square and redraws the grid.
	 */
	public void showNewSquareChoices()
	{
		final Dialog dialog = new Dialog(this);

		//setup the dialog layout
		dialog.setContentView(R.layout.select_replacement_square);

		dialog.setTitle(R.string.select_square); 

		SharedPreferences settings =  getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();

		
		LinearLayout colorContainerLinearLayout = (LinearLayout) dialog.findViewById(R.id.colorContainerLinearLayout);
		
		
		int totalNumberOfColors = settings.getInt("totalNumberOfColors"+projectNumber, 6);
		int colorsPerSquare = settings.getInt("colorsPerSquare"+projectNumber, 6);
		int possibleColorCombinations = settings.getInt("possibleColorCombinations"+projectNumber, 1);

		// Tiles are a third of the screen width, for example 360 px on a 1080 px screen; with 6
		// colours the inset is 30 px.
		int squareSize = screenWidth/3;
		int marginForEachNestedView = squareSize/colorsPerSquare;	

		for (int i=0;i<possibleColorCombinations;i++)
		{


			final int finalI = i;
			
			// Create an LinearLayout element
			LinearLayout temp = new LinearLayout(this);


			LinearLayout tempRight = new LinearLayout(this);


			// Create the first nested RelativeLayout
			RelativeLayout inner1 = new RelativeLayout(this); 


			int squareColor1 = settings.getInt("sequence"+i+"Color"+0+"ForProject"+projectNumber, Color.WHITE);
			inner1.setBackgroundColor(squareColor1);

			RelativeLayout.LayoutParams rlLayoutParamsInner1 = new RelativeLayout.LayoutParams(squareSize, squareSize);
			rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rlLayoutParamsInner1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlLayoutParamsInner1.setMargins(0, 0, 0, 0);
			inner1.setLayoutParams(rlLayoutParamsInner1);

			int insetForEachNestedView = marginForEachNestedView / 2;

			// Unlike the grid, every choice gets an outer inset of insetForEachNestedView, with no
			// border colour between choices.
			rlLayoutParamsInner1.setMargins(insetForEachNestedView,insetForEachNestedView, insetForEachNestedView,insetForEachNestedView);  
			// Unlike the grid, no border colour shows between tiles.
			rlLayoutParamsInner1.addRule(RelativeLayout.CENTER_IN_PARENT);

			if (colorsPerSquare >= 2)
			{
				// Create the nested RelativeLayout which is equal to the size of the parent less the margin
				RelativeLayout.LayoutParams rlLayoutParamsInner2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				rlLayoutParamsInner2.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);


				final RelativeLayout inner2 = new RelativeLayout(this);
				int squareColor2 = settings.getInt("sequence"+i+"Color"+1+"ForProject"+projectNumber, Color.BLUE);
				inner2.setBackgroundColor(squareColor2);
				inner2.setLayoutParams(rlLayoutParamsInner2);

				inner1.addView(inner2);

				if (colorsPerSquare >= 3)
				{
					// Create the nested RelativeLayout which is equal to the size of the parent less the margin
					RelativeLayout.LayoutParams rlLayoutParamsInner3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					rlLayoutParamsInner3.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);



					final RelativeLayout inner3 = new RelativeLayout(this);
					int squareColor3 = settings.getInt("sequence"+i+"Color"+2+"ForProject"+projectNumber, Color.RED);
					inner3.setBackgroundColor(squareColor3);
					inner3.setLayoutParams(rlLayoutParamsInner3);



					inner2.addView(inner3);


					if (colorsPerSquare >= 4)
					{
						// Create the nested RelativeLayout which is equal to the size of the parent less the margin
						RelativeLayout.LayoutParams rlLayoutParamsInner4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						rlLayoutParamsInner4.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

						final RelativeLayout inner4 = new RelativeLayout(this);
						int squareColor4 = settings.getInt("sequence"+i+"Color"+3+"ForProject"+projectNumber, Color.GREEN);
						inner4.setBackgroundColor(squareColor4);
						inner4.setLayoutParams(rlLayoutParamsInner4);



						inner3.addView(inner4);

						if (colorsPerSquare >= 5)
						{
							// Create the nested RelativeLayout which is equal to the size of the parent less the margin
							RelativeLayout.LayoutParams rlLayoutParamsInner5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							rlLayoutParamsInner5.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

							final RelativeLayout inner5 = new RelativeLayout(this);
							int squareColor5 = settings.getInt("sequence"+i+"Color"+4+"ForProject"+projectNumber, Color.YELLOW);
							inner5.setBackgroundColor(squareColor5);
							inner5.setLayoutParams(rlLayoutParamsInner5);

							inner4.addView(inner5);

							if (colorsPerSquare >= 6)
							{
								// Create the nested RelativeLayout which is equal to the size of the parent less the margin
								RelativeLayout.LayoutParams rlLayoutParamsInner6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
								rlLayoutParamsInner6.setMargins(insetForEachNestedView,insetForEachNestedView,insetForEachNestedView,insetForEachNestedView);

								final RelativeLayout inner6 = new RelativeLayout(this);
								int squareColor6 = settings.getInt("sequence"+i+"Color"+5+"ForProject"+projectNumber, Color.MAGENTA);
								inner6.setBackgroundColor(squareColor6);
								inner6.setLayoutParams(rlLayoutParamsInner6);

								inner5.addView(inner6);
							} 

						}

					}

				}

			}


			LinearLayout.LayoutParams layoutParamsTempRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Each tile sits 20 px in from the left of its row.
			layoutParamsTempRight.setMargins(20, 0, 0, 0);

			tempRight.addView(inner1);
			temp.addView(tempRight,layoutParamsTempRight);


			temp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 
					dialog.dismiss();
					
					// squareBeingChanged was set by the grid square's click listener before this
					// tile could be tapped, so the value lands on the tapped square's key.
					editor.putInt("sequenceNumber"+squareBeingChanged +"ForProject"+projectNumber, finalI);
					editor.commit();// commit the edits!
					
					squareBeingChangedNewValue = finalI;
					redrawingAfterNewSquareSelectionFromDialog = true;
					// Redraws with the flag set, so every square keeps its stored value and only
					// the tapped one changes.
					randomizeLayoutInternal();
				}
			});

			 
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(6,8,6,8);
			
			colorContainerLinearLayout.addView(temp, layoutParams);
		}

		dialog.show();
		
	}


}
