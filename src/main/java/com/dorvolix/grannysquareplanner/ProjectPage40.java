/*
 * Runs the color step of a project: one picker button and one name field per color slot, then, on
 * advancing, expands the slots into every ordered selection a square can use. Slot colors and
 * names are stored in shared preferences under keys built from the slot index and project number,
 * and each change is committed at once. goToNextStep stops setups with more than 500 ordered
 * selections. setColors then loads the slots, and permute writes each selection through the editor
 * field, numbered by sequenceNumber. The count is stored last, and ProjectPage50 opens.
 */
package com.dorvolix.grannysquareplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;
import java.util.Scanner;

import org.apache.commons.math3.util.CombinatoricsUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

// Code to primarily handle setting the square colors and their names, and building the color sequences

public class ProjectPage40 extends LocalAdvertisingActivity
 {

	int projectNumber;
		
 	@Override
	protected void onCreate(Bundle savedInstanceState) 
 	{
		super.onCreate(savedInstanceState);
		getBundle = getIntent().getExtras();
		projectNumber = getBundle.getInt("projectNumber");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		this.savedInstanceStatePassThrough = savedInstanceState;
		// The editor is kept as a field because permute adds many entries to it across recursive
		// calls, and setColors, goToNextStep and onBackPressed each commit it.
		editor = settings.edit();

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
		// The layout is inflated on each resume, so the container starts empty and the loop below
		// never adds duplicate rows.
		setContentView(R.layout.project_page_40);

		TextView step4 = (TextView) findViewById(R.id.step4);
		step4.setText(getString(R.string.step4) + " ");
		step4.setTypeface(null, Typeface.BOLD);

		final LinearLayout colorContainerLinearLayout = (LinearLayout) findViewById(R.id.colorContainerLinearLayout);
		
		// The slot count defaults to 6. The loop adds two rows per slot, so 6 slots give 12
		// children in the container.
		int totalNumberOfColors = settings.getInt("totalNumberOfColors" + projectNumber, 6);
		
		LinearLayout[] layouts = new LinearLayout[totalNumberOfColors];
		
		for(int i = 0; i < totalNumberOfColors; i++)
		{
			// Each listener captures its own copy of the slot index through this final local.
			final int finalI = i;
			
			LinearLayout temp = new LinearLayout(this);
			
			LinearLayout tempRow2 = new LinearLayout(this);
		
            TextView colorNumber = new TextView(this);
    		colorNumber.setText(getString(R.string.colorWord) + " " + (i + 1)); 
    		colorNumber.setId(i);
    		colorNumber.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		             
    		final Button colorButton = new Button(this);
            // Slots never picked fall back to white, so two unset slots hold the same color value.
            int squareColor = settings.getInt("squareColor" + i + "ForProject" + projectNumber, Color.WHITE);
            colorButton.setBackgroundColor(squareColor);

            LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  			layoutParamsButton.setMargins(10, 0, 0, 0);
            colorButton.setLayoutParams(layoutParamsButton);

            colorButton.setOnClickListener(new View.OnClickListener()
            {
            	@SuppressWarnings("deprecation")
				@Override
                public void onClick(View v)	
                {
            		// The stored color is read again at click time, since an earlier OK may have
            		// changed it after this row was built.
            		int color = settings.getInt("squareColor" + finalI + "ForProject" + projectNumber, Color.WHITE);
                    onChooseColor(color, finalI, colorButton);
                }

            });
            
            temp.addView(colorNumber);
            temp.addView(colorButton);
            
            LinearLayout.LayoutParams layoutParams = 
          			new LinearLayout.LayoutParams(
          			LinearLayout.LayoutParams.MATCH_PARENT, 
          			LinearLayout.LayoutParams.WRAP_CONTENT);
          		layoutParams.setMargins(6, 8, 6, 8);          		
            
            TextView colorName = new TextView(this);
            colorName.setText(getString(R.string.name_of_color) + (i+1)); 
            colorName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            EditText colorString = new EditText(this);
            colorString.setId(i);
            colorString.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            colorString.setText(settings.getString("squareName" + i + "ForProject" + projectNumber, ""));
            colorString.addTextChangedListener(new TextWatcher()
            {
            	public void onTextChanged(CharSequence s, int start, int before, int count) {}
            	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            	public void afterTextChanged(Editable s) 
            	{
            		// Every edit commits the whole text under this slot's name key; clearing the
            		// field stores an empty string.
            		settings.edit().putString("squareName" + finalI + "ForProject" + projectNumber, s.toString()).commit();
            	}
            }           
            );
            
            tempRow2.addView(colorName);
            tempRow2.addView(colorString);

            LinearLayout.LayoutParams layoutParamsRow2 = 
        			new LinearLayout.LayoutParams(
        			LinearLayout.LayoutParams.MATCH_PARENT, 
          			LinearLayout.LayoutParams.WRAP_CONTENT);
            
            layoutParamsRow2.setMargins(6, 2, 6, 40); // add extra margin at bottom of this row for spacing between colors
            
            // Each slot appears as its color row followed by its name row, in that order.
            colorContainerLinearLayout.addView(temp, layoutParams);
            colorContainerLinearLayout.addView(tempRow2, layoutParamsRow2);
                    
		}
				
		displayLocalBannerAd();
		
	}
	
	
	// opens a color picker and saves the chosen color for the given square color slot
    public void onChooseColor(int color, final int squareNumber, final Button colorButton) 
    {

		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	
		// OK commits under this slot's key and repaints only the button passed in, so the other
		// slots keep their colors. Cancel does nothing.
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{
			
            public void onCancel(AmbilWarnaDialog dialog) 
            {				
			}

			public void onOk(AmbilWarnaDialog dialog, int color) 
			{
				settings.edit().putInt("squareColor" + squareNumber + "ForProject" + projectNumber, color).commit();
				colorButton.setBackgroundColor(color);
  			}
		});
		
		dialog.getDialog().setTitle(getString(R.string.setBorderColorDialog));
		dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.show();
		
	}

    GoogleAnalytics analytics;
    Tracker tracker;
	
	SharedPreferences.Editor editor;
	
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
		if(editor.commit())
		 {
			finish();
			overridePendingTransition(0, R.animator.slide_out_right); 
		 }
	 }


	public void goToNextStep(View view)
	 {
		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

	    // These defaults (3 and 6) are the same ones setColors uses, so both methods see the same
	    // sizes when the keys are missing.
	    colorsPerSquare = settings.getInt("colorsPerSquare" + projectNumber, 3);
	    totalNumberOfColors = settings.getInt("totalNumberOfColors" + projectNumber, 6); 

		// Counts ordered selections as C(n,k) times k!, which is n!/(n-k)!. With the defaults,
		// C(6,3)=20 times 3!=6 gives 120, while 8 colors with 4 per square give 70 times 24, which
		// is 1680.
		double possibleColorsDouble = (CombinatoricsUtils.binomialCoefficientDouble(totalNumberOfColors, colorsPerSquare)) * (CombinatoricsUtils.factorialDouble(colorsPerSquare));		
	    System.out.println("" + possibleColorsDouble + "colors");

	    // Above 500 a toast is shown and the user stays on this screen, so setColors never writes
	    // that many sequences: 120 passes, 1680 stops here.
	    if(possibleColorsDouble > 500)
			{
				Toast.makeText(this, getString(R.string.tooManyPossibleColors), Toast.LENGTH_LONG).show();
				return;
			}

			// setColors commits the sequences itself; the commit below decides only whether to
			// move on.
			setColors();
		
			if(editor.commit())
		 	{
					Intent goToNextStep = new Intent(this, ProjectPage50.class); 
					goToNextStep.putExtra("projectNumber", projectNumber);
					startActivity(goToNextStep);
					overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold); 
			}
	 }
	
	
	
	
	
	public void setColors()
	{
		final  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

	    colorsPerSquare = settings.getInt("colorsPerSquare" + projectNumber, 3);
		totalNumberOfColors = settings.getInt("totalNumberOfColors" + projectNumber, 6); 
		int[] totalNumberOfColorsArray = new int[totalNumberOfColors];
		String[] totalNumberOfColorsStringArray = new String[totalNumberOfColors];

		for(int i = 0; i < totalNumberOfColors; i++)
		{
			totalNumberOfColorsArray[i] = settings.getInt("squareColor" + i + "ForProject" + projectNumber, Color.WHITE);
			totalNumberOfColorsStringArray[i] = settings.getString("squareName" + i + "ForProject" + projectNumber, "");
			System.out.println(totalNumberOfColorsArray[i]);
		}

		// The counter must start at zero because permute uses it as the next sequence index and,
		// when finished, as the total count.
		sequenceNumber = 0;
		
		// unusedCount is the number of slots left out of each selection, so recursion stops once
		// colorsPerSquare positions are fixed.
		permute(totalNumberOfColorsArray, 0, (totalNumberOfColors - colorsPerSquare), totalNumberOfColorsStringArray);			

		// This equals the number of leaves permute reached, n!/(n-k)!, for example 120 for 6
		// colors taken 3 at a time.
		editor.putInt("possibleColorCombinations" + projectNumber, sequenceNumber);

		editor.commit();
		
	}

		
	// stores every ordered selection of (colors.length - unusedCount) colors as a numbered sequence
	public void permute(int[] colors, int index, int unusedCount, 
          String[] totalNumberOfColorsStringArrayLocal) 
	{

	    // Base case: positions 0 to k-1 now hold one ordered selection. When colorsPerSquare is 0
	    // this holds at once, and a single empty sequence is counted.
	    if (index == colors.length - unusedCount) 
	    {
	    	for(int i = 0; i < colors.length - unusedCount; i++)
	    	{
	    		// Keys look like "sequence4Color1ForProject2". Slots with equal colors give
	    		// sequences with equal values, but each still gets its own number.
	    		editor.putInt("sequence" + sequenceNumber + "Color" + i + "ForProject" + projectNumber, colors[i]);
	    	}
	    	sequenceNumber++;
	      return;
	    } 
	    else 
	    {
	    	// Each remaining color takes position index in turn. For [A,B,C] with k=2 this yields
	    	// AB, AC, BA, BC, CB, CA: six sequences, which is 3 times 2.
	    	for (int i=index; i<colors.length; i++) 
	    	{
		    	int temp = colors[index]; 
		        colors[index] = colors[i]; 
		        colors[i] = temp;
		        permute(colors, index+1, unusedCount, totalNumberOfColorsStringArrayLocal);
		        // Swapping back restores the array, so the next pass of this loop starts from the
		        // same order; without it, selections would repeat or be skipped.
		        temp = colors[index]; 
		        colors[index] = colors[i]; 
		        colors[i] = temp;
	    	}
	    }
	}
	

    private static final String COLOR_PREFERENCE_KEY = "color";
	public static final String PREFS_NAME = "MyPrefsFile"; 	// shared preferences file name
	boolean usingBorderColorBoolean;

	RadioGroup setUsingBorderColorRadioGroup;
	
	int width; 
	int height; 
	
	/**
	 * Shared by setColors and permute, and meaningful only after setColors resets it.
	 */
	int sequenceNumber;
	
	Bundle savedInstanceStatePassThrough;
	
	EditText colorsPerSquareEditText;
	int colorsPerSquare;

	EditText totalNumberOfColorsEditText;
	int totalNumberOfColors;

	CheckBox linkRepeatAndRowCountersCheckbox;
	Button setBorderColorButton;
	private PowerManager.WakeLock wl;


	private boolean userHasPaidForGrannySquarePro;
	
	private Bundle getBundle=new Bundle();
	
	
/**
 * A console entry point apart from the activity. It reads a length from standard input, fills an
 * array with random values from 0 to 99 and prints it; a negative length throws when the array is
 * created.
 */
public static void main(String[] args) 
{
    // Init vars
    Random rand = new Random();
    Scanner sc = new Scanner(System.in);
    System.out.println("Enter the length of list: ");
    int N = sc.nextInt();
    int[] sequence = new int[N];

    // Fill with random values
    for (int i=0; i<N; i++) {
         sequence[i] = Math.abs(rand.nextInt(100));
    }

    System.out.println("The original sequence is: ");
    for (int i=0; i<N; i++) {
         System.out.print(sequence[i] + " ");   
    }

    System.out.println("\nThe permuted sequences are: ");

    sc.close();
   }
}
