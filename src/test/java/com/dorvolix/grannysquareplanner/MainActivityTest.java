package com.dorvolix.grannysquareplanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void newProjectOpensStepOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup root = (ViewGroup) main.findViewById(R.id.adPlaceholder).getParent();
		((Button) root.getChildAt(1)).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectPage10.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("projectNumber", 0));
	}
}
