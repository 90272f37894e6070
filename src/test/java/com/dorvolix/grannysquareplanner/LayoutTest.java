/*
 * Walks the new-project wizard from the list page through every step as a user would, then checks
 * the grid it builds, a manual square change, saving, reopening a saved project and its text view.
 * Every project setting lives in shared preferences under keys ending in the project number, so
 * tests seed those keys directly and read them back rather than going through each screen.
 */
package com.dorvolix.grannysquareplanner;

import static com.dorvolix.grannysquareplanner.Pages.click;
import static com.dorvolix.grannysquareplanner.Pages.color;
import static com.dorvolix.grannysquareplanner.Pages.next;
import static com.dorvolix.grannysquareplanner.Pages.open;
import static com.dorvolix.grannysquareplanner.Pages.prefs;
import static com.dorvolix.grannysquareplanner.Pages.press;
import static com.dorvolix.grannysquareplanner.Pages.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	private static View square(Activity page, int index) {
		ViewGroup grid = (ViewGroup) page.findViewById(R.id.relativeLayoutContainer);
		// Each grid child is a holder per square whose first child is the coloured view read by
		// color().
		return ((ViewGroup) grid.getChildAt(index)).getChildAt(0);
	}

	private static List<Integer> stored(int squares, int projectNumber) {
		List<Integer> picks = new ArrayList<Integer>();
		for (int i = 0; i < squares; i++) {
			// -1 marks a square with no stored order.
			picks.add(prefs().getInt("sequenceNumber" + i + "ForProject" + projectNumber, -1));
		}
		return picks;
	}

	/** Project 1, saved: a 2 by 1 grid of two-colour squares; colour 1 was never picked. */
	private static void savedProject() {
		// Square 0 is given order 1 (White then Red) and square 1 order 0 (Red then White), so the
		// two squares differ in every colour slot.
		prefs().edit().putInt("numberOfProjects", 1).putBoolean("projectDisplayed1", true)
				.putString("projectName1", "Throw").putInt("widthInSquares1", 2).putInt("heightInSquares1", 1)
				.putInt("colorsPerSquare1", 2).putInt("totalNumberOfColors1", 2)
				.putInt("possibleColorCombinations1", 2).putInt("squareColor0ForProject1", 0xffff0000)
				.putString("squareName0ForProject1", "Red").putString("squareName1ForProject1", "White")
				.putInt("sequence0Color0ForProject1", 0xffff0000).putInt("sequence0Color1ForProject1", 0xffffffff)
				.putInt("sequence1Color0ForProject1", 0xffffffff).putInt("sequence1Color1ForProject1", 0xffff0000)
				.putInt("sequenceNumber0ForProject1", 1).putInt("sequenceNumber1ForProject1", 0).commit();
	}

	@Test
	public void newProjectIsLaidOutWithoutRepeatsEditedAndSaved() {
		// Three existing projects make the new one number 4, hence the ForProject4 keys below.
		prefs().edit().putInt("numberOfProjects", 3).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.string.new_project);
		ProjectPage10 size = next(main, ProjectPage10.class);
		type(size, R.id.heightEditText, "3");
		type(size, R.id.widthEditText, "4");
		click(size, R.string.next);
		ProjectPage20 colors = next(size, ProjectPage20.class);
		// Two colours per square from four gives 4 × 3 = 12 ordered colour pairs, indices 0 to 11.
		type(colors, R.id.colorsPerSquareEditText, "2");
		type(colors, R.id.totalNumberOfColorsEditText, "4");
		click(colors, R.string.next);
		ProjectPage30 border = next(colors, ProjectPage30.class);
		click(border, R.string.next);
		ProjectPage40 palette = next(border, ProjectPage40.class);
		for (int i = 0; i < 4; i++) {
			// Distinct colours are written straight into preferences while step four is open, so
			// Next builds the orders from them without using the picker.
			prefs().edit().putInt("squareColor" + i + "ForProject4", 0xff000000 + i).commit();
		}
		click(palette, R.string.next);
		ProjectPage50 orders = next(palette, ProjectPage50.class);
		ViewGroup rows = (ViewGroup) orders.findViewById(R.id.colorContainerLinearLayout);
		((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
		((ViewGroup) rows.getChildAt(1)).getChildAt(0).performClick();
		click(orders, R.string.next);
		ProjectPage60 repeats = next(orders, ProjectPage60.class);
		click(repeats, R.string.next);
		ProjectPage70 layout = next(repeats, ProjectPage70.class);

		assertEquals(12, ((ViewGroup) layout.findViewById(R.id.relativeLayoutContainer)).getChildCount());
		List<Integer> picks = stored(12, 4);
		// The TreeSet drops duplicates, so this checks only that every square uses one of orders 2
		// to 11 and that each of those ten is used at least once.
		assertEquals(List.of(2, 3, 4, 5, 6, 7, 8, 9, 10, 11), new ArrayList<Integer>(new TreeSet<Integer>(picks)));
		assertEquals("", ((TextView) layout.findViewById(R.id.projectName)).getText().toString());

		// Tapping a square opens a dialog listing all 12 orders, excluded ones included.
		square(layout, 5).performClick();
		ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.colorContainerLinearLayout);
		assertEquals(12, choices.getChildCount());
		choices.getChildAt(0).performClick();
		// Choosing the first entry stores order 0 for square 5 only; every other stored pick stays
		// as it was.
		picks.set(5, 0);
		assertEquals(picks, stored(12, 4));
		// A square's view shows colour 0 of its order.
		assertEquals(prefs().getInt("sequence0Color0ForProject4", 0), color(square(layout, 5)));

		click(layout, R.string.save_as_project);
		// OK on the save dialog names the project from its number and returns to the list.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("Project 4", prefs().getString("projectName4", null));
		MainActivity listed = next(layout, MainActivity.class);
		// List rows use the project number as their view id.
		assertEquals(4, ((ViewGroup) listed.findViewById(R.id.container)).getChildAt(0).getId());
		assertEquals("Project 4", ((TextView) listed.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void savedProjectOpensAsStored() {
		savedProject();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.container)).getChildAt(0).performClick();
		ProjectPage70 layout = next(main, ProjectPage70.class);

		// Square 0 holds order 1, whose colour 0 is White; square 1 holds order 0, whose colour 0
		// is Red.
		assertEquals(0xffffffff, color(square(layout, 0)));
		assertEquals(0xffff0000, color(square(layout, 1)));
		// Opening a saved project keeps its stored orders instead of laying the grid out again.
		assertEquals(List.of(1, 0), stored(2, 1));
		assertEquals("Throw", ((TextView) layout.findViewById(R.id.projectName)).getText().toString());
		// Randomize and save are hidden for a saved project; only the text view is offered.
		assertEquals(View.GONE, layout.findViewById(R.id.randomize).getVisibility());
		assertEquals(View.GONE, layout.findViewById(R.id.saveAsProject).getVisibility());
		assertEquals(View.VISIBLE, layout.findViewById(R.id.viewAsText).getVisibility());
		click(layout, R.string.view_as_text);
		assertEquals(1, next(layout, ProjectPage80.class).projectNumber);
	}

	@Test
	public void textViewNamesEachSquaresColorsInnermostFirst() {
		savedProject();
		ViewGroup rows = (ViewGroup) open(ProjectPage80.class, 1).findViewById(R.id.textContainerLinearLayout);
		assertEquals(2, rows.getChildCount());
		// Each row joins a column, row label with the colour names innermost first; square 0 is
		// White outside and Red inside, so it reads Red, White.
		String[] expected = { "0, 0: Red, White", "1, 0: White, Red" };
		for (int i = 0; i < 2; i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			assertEquals(expected[i], ((TextView) row.getChildAt(0)).getText().toString()
					+ ((TextView) row.getChildAt(1)).getText());
		}
	}
}
