/*
 * Opens the how-to-play screen from the start screen, checks that its pager holds four pages with
 * the expected first and last page content, and checks that back returns to the start screen.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

    /** The page among the pager's children whose indicator marks the given radio button. */
    private static View page(ViewPager pager, int radio) {
        // SamplePagerAdapter adds each page at child index 0, so child order does not follow page
        // order; pages are found by their checked indicator instead, and no match fails the test.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((RadioButton) pager.getChildAt(i).findViewById(radio)).isChecked())
                return pager.getChildAt(i);
        throw new AssertionError("no page marks " + radio);
    }

    @Test
    public void fourPagesInOrderAndBackReturnsToTheStart() {
        Activity start = launch();
        click(start, R.id.start_how_to_play);
        Activity howTo = next(start);
        // The pager is the first child of the content frame, the root of the screen's layout.
        ViewPager pager = (ViewPager) ((ViewGroup) howTo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        View first = page(pager, R.id.pageRadio1);
        assertEquals("Выберите одну из предложенных тем",
                ((TextView) first.findViewById(R.id.page_text)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.page_image)).getDrawable());

        // Jumping to the last page without animation, then idling, lets the pager build that page.
        pager.setCurrentItem(3, false);
        idle(100);
        View last = page(pager, R.id.pageRadio4);
        assertTrue(((TextView) last.findViewById(R.id.page_text)).getText().toString().contains("сертификат"));

        howTo.onBackPressed();
        assertEquals(StartOrRatingActivity.class, next(howTo).getClass());
    }
}
