/*
 * Checks the project list page: the number a new project gets, which stored projects are listed
 * and in what order, the status, craft and category filters, and delete confirmation. Each test
 * seeds projects straight into shared preferences and reads the list rows back from the container.
 */
package com.dorvolix.grannysquareplanner;

import static com.dorvolix.grannysquareplanner.Pages.click;
import static com.dorvolix.grannysquareplanner.Pages.next;
import static com.dorvolix.grannysquareplanner.Pages.prefs;
import static com.dorvolix.grannysquareplanner.Pages.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Marks a project as displayed and stores its spinner positions for status, craft and
	 * category.
	 */
	private static void project(int number, String name, int status, int craft, int category) {
		prefs().edit().putBoolean("projectDisplayed" + number, true).putString("projectName" + number, name)
				.putInt("projectStatusItemAtPosition" + number, status)
				.putInt("projectCraftItemAtPosition" + number, craft)
				.putInt("projectCategoryItemAtPosition" + number, category).commit();
	}

	private static List<String> rows(MainActivity main) {
		ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < container.getChildCount(); i++) {
			names.add(((TextView) container.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
		}
		return names;
	}

	private static List<String> filtered(MainActivity main, int status, int craft, int category) {
		((ViewGroup) main.findViewById(R.id.container)).removeAllViews();
		main.loadFilteredArray(status, craft, category);
		return rows(main);
	}

	@Test
	public void newProjectOpensStepOneWithTheNextNumber() {
		// With four projects the new one is number 5; projectDisplayed5 is preset to true so the
		// test can show that starting a new project clears it until the project is saved.
		prefs().edit().putInt("numberOfProjects", 4).putBoolean("projectDisplayed5", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.string.new_project);
		// Peeking leaves the intent queued, so next() can still start the page.
		Intent started = shadowOf(main).peekNextStartedActivity();
		assertEquals(5, started.getIntExtra("projectNumber", 0));
		assertFalse(prefs().getBoolean("projectDisplayed5", true));
		next(main, ProjectPage10.class);
	}

	@Test
	public void listsDisplayedProjectsNewestFirstAndFilters() {
		project(1, "Baby blanket", 1, 2, 3);
		project(3, "Throw", 0, 0, 0);
		// Project 2 has a name but no displayed flag, so it must not be listed; numberOfProjects
		// bounds the scan at 3.
		prefs().edit().putString("projectName2", "Hidden").putInt("numberOfProjects", 3).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(List.of("Throw", "Baby blanket"), rows(main));
		// Project 3 comes first, with its number as the row id.
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0).getId());
		// A status filter at position p is expected to match status p − 1 (2 finds Baby blanket's
		// 1, 1 finds Throw's 0), while craft and category match the stored position itself; 0
		// leaves a field unfiltered.
		assertEquals(List.of("Baby blanket"), filtered(main, 2, 0, 0));
		assertEquals(List.of("Throw"), filtered(main, 1, 0, 0));
		assertEquals(List.of("Baby blanket"), filtered(main, 0, 2, 0));
		assertEquals(List.of("Baby blanket"), filtered(main, 0, 0, 3));
		assertEquals(List.of(), filtered(main, 0, 1, 0));
	}

	@Test
	public void deleteRemovesTheProjectOnlyOnOk() {
		project(1, "Throw", 0, 0, 0);
		prefs().edit().putInt("numberOfProjects", 1).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View delete = main.findViewById(R.id.delete_button);

		delete.performClick();
		// Cancel leaves both the row and the stored name untouched.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("Throw"), rows(main));
		assertEquals("Throw", prefs().getString("projectName1", null));

		delete.performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(), rows(main));
		// Deleting keeps the name key but sets it to the empty string, and clears the displayed
		// flag.
		assertEquals("", prefs().getString("projectName1", null));
		assertFalse(prefs().getBoolean("projectDisplayed1", true));
	}
}
