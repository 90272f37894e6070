/*
 * Opens each wizard step directly with a project number and checks what it preloads, what it
 * rejects with a toast, what it stores under keys ending in that number, and which step Next
 * starts. A rejected Next stores nothing and starts no page, while Back saves the fields without
 * those checks.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {

	private static String text(Activity page, int fieldId) {
		return ((TextView) page.findViewById(fieldId)).getText().toString();
	}

	/** Opens the colour dialog from {@code button}, clears the stored values, then presses OK. */
	private static void pickStoredColor(View button) {
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is expected to keep the colour it read when opened, so OK writes that colour
		// back even though preferences were just cleared.
		prefs().edit().clear().commit();
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void stepOneSavesTheSizeOrWarnsOnBlanks() {
		prefs().edit().putInt("heightInSquares7", 4).commit();
		ProjectPage10 page = open(ProjectPage10.class, 7);
		assertEquals("4", text(page, R.id.heightEditText));
		// Only the height was seeded, so the width shows its default of 6.
		assertEquals("6", text(page, R.id.widthEditText));

		type(page, R.id.widthEditText, "");
		click(page, R.string.next);
		assertEquals(page.getString(R.string.errorHeightWidthCanNotBeBlank), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("widthInSquares7"));
		assertNull(shadowOf(page).getNextStartedActivity());

		type(page, R.id.widthEditText, "5");
		click(page, R.string.next);
		assertEquals(5, prefs().getInt("widthInSquares7", 0));
		assertEquals(7, next(page, ProjectPage20.class).projectNumber);

		type(page, R.id.heightEditText, "");
		// A blank height is stored as 1 when leaving with Back, and the page finishes.
		page.onBackPressed();
		assertEquals(1, prefs().getInt("heightInSquares7", 0));
		assertTrue(page.isFinishing());
	}

	@Test
	public void stepTwoSavesTheColorCountsWithinTheLimits() {
		ProjectPage20 page = open(ProjectPage20.class, 2);
		// Colours per square defaults to 3.
		assertEquals("3", text(page, R.id.colorsPerSquareEditText));

		type(page, R.id.colorsPerSquareEditText, "");
		click(page, R.string.next);
		assertEquals(page.getString(R.string.errorColorsCanNotBeBlank), ShadowToast.getTextOfLatestToast());

		// Seven colours per square is rejected because the total must be greater than the colours
		// per square.
		type(page, R.id.colorsPerSquareEditText, "7");
		click(page, R.string.next);
		assertEquals(page.getString(R.string.errorTotalColorsMustBeGreaterThanColorsPerSquare),
				ShadowToast.getTextOfLatestToast());

		type(page, R.id.colorsPerSquareEditText, "4");
		type(page, R.id.totalNumberOfColorsEditText, "7");
		// Four of seven gives 7 × 6 × 5 × 4 = 840 ordered combinations and is refused; four of
		// five gives 5 × 4 × 3 × 2 = 120 and is accepted.
		click(page, R.string.next);
		assertEquals(page.getString(R.string.tooManyPossibleColors), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("colorsPerSquare2"));
		assertNull(shadowOf(page).getNextStartedActivity());

		type(page, R.id.totalNumberOfColorsEditText, "5");
		click(page, R.string.next);
		assertEquals(4, prefs().getInt("colorsPerSquare2", 0));
		assertEquals(5, prefs().getInt("totalNumberOfColors2", 0));
		next(page, ProjectPage30.class);

		type(page, R.id.colorsPerSquareEditText, "7");
		type(page, R.id.totalNumberOfColorsEditText, "9");
		// Back stores the total of 9 but keeps 4 colours per square, not the 7 just typed.
		page.onBackPressed();
		assertEquals(4, prefs().getInt("colorsPerSquare2", 0));
		assertEquals(9, prefs().getInt("totalNumberOfColors2", 0));
	}

	@Test
	public void stepThreeSetsTheBorder() {
		ProjectPage30 page = open(ProjectPage30.class, 3);
		View colorRow = page.findViewById(R.id.setBorderColorLinearLayout);
		// No hides the border colour row and stores false; Yes shows it and stores true.
		page.findViewById(R.id.borderNo).performClick();
		assertFalse(prefs().getBoolean("usingBorderColorBoolean3", true));
		assertEquals(View.GONE, colorRow.getVisibility());
		page.findViewById(R.id.borderYes).performClick();
		assertTrue(prefs().getBoolean("usingBorderColorBoolean3", false));
		assertEquals(View.VISIBLE, colorRow.getVisibility());

		View button = page.findViewById(R.id.setBorderColorButton);
		prefs().edit().putInt("borderColor3", 0xffff0000).commit();
		pickStoredColor(button);
		assertEquals(0xffff0000, prefs().getInt("borderColor3", 0));
		// The picked colour also becomes the button's background.
		assertEquals(0xffff0000, color(button));
	}

	@Test
	public void stepFourNamesColorsAndWritesEveryOrder() {
		prefs().edit().putInt("totalNumberOfColors4", 3).putInt("colorsPerSquare4", 2)
				.putString("squareName0ForProject4", "Rose").commit();
		ProjectPage40 page = open(ProjectPage40.class, 4);
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.colorContainerLinearLayout);
		// Rows alternate per colour, row 2i holding colour i's button and row 2i + 1 its name
		// field, so three colours give six rows.
		assertEquals(6, rows.getChildCount());
		EditText name0 = (EditText) ((ViewGroup) rows.getChildAt(1)).getChildAt(1);
		assertEquals("Rose", name0.getText().toString());

		View colorButton1 = ((ViewGroup) rows.getChildAt(2)).getChildAt(1);
		prefs().edit().putInt("squareColor1ForProject4", 0xff00ff00).commit();
		pickStoredColor(colorButton1);
		assertEquals(0xff00ff00, color(colorButton1));
		// pickStoredColor cleared preferences, so the counts are written again before the name
		// edit and Next rely on them.
		prefs().edit().putInt("totalNumberOfColors4", 3).putInt("colorsPerSquare4", 2).commit();
		((EditText) ((ViewGroup) rows.getChildAt(5)).getChildAt(1)).setText("Sky");
		// A name is saved as it is typed, without pressing Next.
		assertEquals("Sky", prefs().getString("squareName2ForProject4", null));
		for (int i = 0; i < 3; i++) {
			prefs().edit().putInt("squareColor" + i + "ForProject4", 0xff000000 + i).commit();
		}

		click(page, R.string.next);
		assertEquals(6, prefs().getInt("possibleColorCombinations4", 0));
		// Each string lists the colour indices of one order, so order 3 ("12") puts colour 1 in
		// slot 0 and colour 2 in slot 1.
		String[] orders = { "01", "02", "10", "12", "21", "20" };
		for (int s = 0; s < 6; s++) {
			for (int k = 0; k < 2; k++) {
				assertEquals(0xff000000 + orders[s].charAt(k) - '0',
						prefs().getInt("sequence" + s + "Color" + k + "ForProject4", 0));
			}
		}
		next(page, ProjectPage50.class);

		prefs().edit().putInt("totalNumberOfColors5", 8).putInt("colorsPerSquare5", 4).commit();
		ProjectPage40 tooMany = open(ProjectPage40.class, 5);
		// Eight colours, four per square, gives 8 × 7 × 6 × 5 = 1680 orders, and step four refuses
		// them as well.
		click(tooMany, R.string.next);
		assertEquals(page.getString(R.string.tooManyPossibleColors), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().contains("possibleColorCombinations5"));
		assertNull(shadowOf(tooMany).getNextStartedActivity());
	}

	@Test
	public void stepFiveShowsEachOrderAndStoresExclusions() {
		prefs().edit().putInt("possibleColorCombinations6", 2).putInt("colorsPerSquare6", 7).commit();
		for (int k = 0; k < 7; k++) {
			prefs().edit().putInt("sequence1Color" + k + "ForProject6", 0xff000010 + k).commit();
		}
		ProjectPage50 page = open(ProjectPage50.class, 6);
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.colorContainerLinearLayout);
		assertEquals(2, rows.getChildCount());
		ViewGroup row = (ViewGroup) rows.getChildAt(1);
		// Layers nest, with colour 0 outermost and each layer's first child holding the next
		// colour; seven colours are stored but six layers are expected, with no seventh view.
		View layer = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		for (int k = 0; k < 6; k++) {
			assertEquals(0xff000010 + k, color(layer));
			layer = ((ViewGroup) layer).getChildAt(0);
		}
		assertNull(layer);

		((CheckBox) row.getChildAt(0)).performClick();
		// Unchecking row 1 stores its exclusion, and row 0 gets no key at all.
		assertFalse(prefs().getBoolean("includeColor1ForProject6", true));
		assertFalse(prefs().contains("includeColor0ForProject6"));
	}

	@Test
	public void stepSixStoresTheChoiceOrDisablesItWhenRepeatsCannotBeAvoided() {
		// Four orders are enough for a 2 × 2 grid, so the no-repeats box starts enabled and
		// checked.
		prefs().edit().putInt("possibleColorCombinations8", 4).putInt("heightInSquares8", 2)
				.putInt("widthInSquares8", 2).commit();
		ProjectPage60 page = open(ProjectPage60.class, 8);
		CheckBox noRepeats = (CheckBox) page.findViewById(R.id.step6DoNotRepeatSquares);
		assertTrue(noRepeats.isChecked());
		noRepeats.performClick();
		assertFalse(prefs().getBoolean("step6DoNotRepeatSquares8", true));
		click(page, R.string.next);
		next(page, ProjectPage70.class);

		// Three orders cannot fill four squares, so the box is disabled and left unchecked.
		prefs().edit().putInt("possibleColorCombinations8", 3).commit();
		CheckBox disabled = (CheckBox) open(ProjectPage60.class, 8).findViewById(R.id.step6DoNotRepeatSquares);
		assertFalse(disabled.isEnabled());
		assertFalse(disabled.isChecked());
	}
}
