package com.dorvolix.grannysquareplanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: the app's preferences file, pages started as the app starts them, and clicks. */
final class Pages {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0);
	}

	static <T extends Activity> T open(Class<T> page, int projectNumber) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		return Robolectric.buildActivity(page, intent.putExtra("projectNumber", projectNumber)).setup().get();
	}

	/** Starts the page that {@code from} asked for, after checking that it is {@code page}. */
	static <T extends Activity> T next(Activity from, Class<T> page) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static void type(Activity page, int fieldId, String text) {
		((EditText) page.findViewById(fieldId)).setText(text);
	}

	/** Clicks the view showing the given string, as a user would. */
	static void click(Activity activity, int textId) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void press(AlertDialog dialog, int whichButton) {
		dialog.getButton(whichButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}
}
