/*
 * Records three results through ResultTest.result and checks the rating list the start screen
 * opens: a header row, then the wins best first, and a row click that returns to the start screen.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garbevan.tenmillions.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Test
    public void theRatingListShowsItsRowsBestFirst() {
        ResultTest.result(5);
        ResultTest.result(20);
        Activity result = ResultTest.result(12);
        result.onBackPressed();
        Activity start = next(result);
        click(start, R.id.start_rating);
        Activity rating = next(start);

        ListView list = rating.findViewById(R.id.RatinglistView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        // Row 0 is the header; wins of 20, 12 and 5 bundles at 250 000 each give 5 000 000, 3 000
        // 000 and 1 250 000.
        String[][] rows = {{"", "Выигрыш:"}, {"1", "5 000 000  руб"}, {"2", "3 000 000  руб"}, {"3", "1 250 000  руб"}};
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.rating_first)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.rating_second)).getText().toString());
        }

        // Clicking the row at position 2 leaves the rating for the start screen.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);
        assertEquals(StartOrRatingActivity.class, next(rating).getClass());
    }
}
