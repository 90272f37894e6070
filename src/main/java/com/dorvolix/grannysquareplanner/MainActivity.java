/*
 * Shows the saved projects as a list and opens the step pages to create or edit one. Projects live
 * in the shared preferences under keys ending in a 1-based index: projectName, projectDisplayed
 * and the status, craft and category positions, with numberOfProjects as the highest index.
 * onResume reloads the count, shows a banner, clears the list and rebuilds it through
 * loadFilteredArray and addItem. Each row's view id is its project index, which clickedBackground
 * forwards to ProjectPage70. Deleting a row blanks its name and display flag without renumbering,
 * and onDestroy writes the in-memory count back.
 */
package com.dorvolix.grannysquareplanner;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends LocalAdvertisingActivity {

	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Loaded in onResume and written back in onDestroy; createNewProject does not change it.
	 */
	private int numberOfProjects;
	private Menu menu;
	private ViewGroup mContainerView;
	public String currentProjectNameBase;
	boolean gotLocation;
	double mLatitude;
	Location mLocation;
	LocationManager mLocationManager;
	double mLongitude;
	int clickCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_changes);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Rows are inserted into this container, and onResume empties it before every rebuild.
		mContainerView = (ViewGroup) findViewById(R.id.container);

		currentProjectNameBase = "Project ";

		SharedPreferences.Editor editor = settings.edit();
		editor.commit();

		
		// One app-view hit is sent per creation, named by this activity's class name, with
		// advertising-id collection turned on.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.getLogger().setLogLevel(3);

		// My tracking ID
		Tracker tracker = analytics.newTracker(R.xml.analytics);
		tracker.enableAdvertisingIdCollection(true);
		tracker.setScreenName(getLocalClassName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
		
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void refreshMenuBar() {
		// invalidateOptionsMenu exists only from API 11, so older versions skip the refresh.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			invalidateOptionsMenu();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		numberOfProjects = settings.getInt("numberOfProjects", 0);

		System.out.println("numberOfProjectsMainResume=" + numberOfProjects);

		displayLocalBannerAd();

		// Clearing first keeps rows from doubling each time the activity resumes; passing 0 for
		// all three filters lists every project whose display flag is true.
		mContainerView.removeAllViews();
		loadFilteredArray(0, 0, 0);

	}

	/**
	 * v is a row built by addItem, whose id was set to its project index, so the id serves as the
	 * projectNumber extra.
	 */
	public void clickedBackground(View v) {
		Intent startProjectPage70 = new Intent(this, ProjectPage70.class);
		startProjectPage70.putExtra("projectNumber", v.getId());

		startActivity(startProjectPage70);
		overridePendingTransition(R.animator.slide_in_left,
				R.animator.animation_hold);
	}

	/**
	 * The new index is the stored count plus one, and its display flag is set false, so
	 * loadFilteredArray skips it while that flag stays false. Example: with numberOfProjects at 3,
	 * ProjectPage10 opens with projectNumber 4. The count itself is not stored here.
	 */
	public void createNewProject(View createNewProjectButton) {

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		int projectNumber = settings.getInt("numberOfProjects", 0);
		projectNumber = projectNumber + 1;
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("projectDisplayed" + projectNumber, false);

		editor.commit();

		System.out.println("projectNumber=" + projectNumber);
		Intent startProjectPage10 = new Intent(this, ProjectPage10.class);
		startProjectPage10.putExtra("projectNumber", projectNumber);

		startActivity(startProjectPage10);
		overridePendingTransition(R.animator.slide_in_left,
				R.animator.animation_hold);
	}

	/**
	 * Inflates one row with its title and a delete button that asks for confirmation. Rows go in
	 * at index 0, so rows built in rising index order end up newest first.
	 */
	private void addItem(String projName, final int idNumber) {

		final ViewGroup newView = (ViewGroup) LayoutInflater.from(this)
				.inflate(R.layout.list_item_example, mContainerView, false);

		((TextView) newView.findViewById(android.R.id.text1)).setText(projName);

		final View deleteButton = newView
				.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


				final AlertDialog.Builder alertDeleteProject = new AlertDialog.Builder(
						MainActivity.this);
				alertDeleteProject
						.setTitle(getString(R.string.delete_word)
								+ " "
								+ settings.getString("projectName" + idNumber,
										"Project") + "?");

				alertDeleteProject.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								mContainerView.removeView(newView);

								SharedPreferences settings = getSharedPreferences(
										PREFS_NAME, MODE_PRIVATE);
								SharedPreferences.Editor editor = settings
										.edit();

								// The index is neither reused nor compacted and numberOfProjects
								// is unchanged, so later loads simply skip this index.
								editor.putString("projectName" + idNumber, "");

								editor.putBoolean("projectDisplayed" + idNumber,
										false);
								editor.commit();

								// lastly..check if the list is now empty and if so show the
								// empty view
								if (mContainerView.getChildCount() == 0) {
									findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
								}
							}
						});

				alertDeleteProject.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Canceled.
							}
						});

				AlertDialog alertDialog = alertDeleteProject.create();
				alertDialog.show();
			}
		});

		mContainerView.addView(newView, 0);
		newView.setId(idNumber);

	}

	/**
	 * A filter argument of 0 means no filter. A project is added only if its display flag is true
	 * and every non-zero filter matches. Status is compared with the stored position plus one,
	 * while craft and category are compared as stored; for example, a status filter of 2 matches a
	 * stored status position of 1.
	 */
	public void loadFilteredArray(int filterPrefItemAtPositionStatus,
			int filterPrefItemAtPositionCraft, int filterPrefItemAtPositionCategory) {	
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		for (int i = 1; i < (numberOfProjects + 1); i++) {
			if (settings.getBoolean("projectDisplayed" + i, false)) {

				int projectStatusItemAtPosition = settings.getInt(
						"projectStatusItemAtPosition" + i, 0);
				if ((filterPrefItemAtPositionStatus == 0)
						|| (filterPrefItemAtPositionStatus == (projectStatusItemAtPosition + 1))) {

					int projectCraftItemAtPosition = settings.getInt(
							"projectCraftItemAtPosition" + i, 0);
					if ((filterPrefItemAtPositionCraft == 0)
							|| (filterPrefItemAtPositionCraft == projectCraftItemAtPosition)) {

						int projectCategoryItemAtPosition = settings.getInt(
								"projectCategoryItemAtPosition" + i, 0);
						if ((filterPrefItemAtPositionCategory == 0)
								|| (filterPrefItemAtPositionCategory == projectCategoryItemAtPosition)) {

							addItem(settings.getString("projectName" + i, ""),
									i);
							
							// Runs only when the highest index passes every filter. The delayed
							// lookup below finds the first text1 in the container, which is row 0,
							// the last row added.
							if (i == numberOfProjects) {
								// after one second, set the first list row's text to the last project's saved name
								Handler mHandler = new Handler();
								mHandler.postDelayed(new Runnable() {
								         public void run() {
													SharedPreferences settings = getSharedPreferences(
															PREFS_NAME, MODE_PRIVATE);
													String loadLastProjectNameString = settings
													.getString(
															"projectName"
																	+ numberOfProjects,
															"");
									
											TextView loadLastProjectName = (TextView) mContainerView
													.findViewById(android.R.id.text1);
											loadLastProjectName.setText(loadLastProjectNameString);
								         }
								}, 1000);

							}

						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Saves the count last read in onResume.
		editor.putInt("numberOfProjects", numberOfProjects);
		editor.commit();

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.animator.slide_out_right);
	}
	
}
