/*
 * Checks that SmartGridView reports the full height of all its rows, even when its parent offers
 * far less space than that.
 */
package com.smart.core.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartGridViewTest {

    /** The home grid inside a scrolling page shows every row: it measures its full height. */
    @Test
    public void measuresAllRowsWhateverTheHeightOffered() {
        Context context = RuntimeEnvironment.getApplication();
        SmartGridView grid = new SmartGridView(context);
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, new String[]{"a", "b", "c", "d", "e", "f", "g"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = new TextView(getContext());
                // Each cell is fixed at 50 pixels high, so the expected height is exact.
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return v;
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST));
        // Seven items in two columns make ceil(7/2) = 4 rows of 50 pixels, so 200, with no spacing
        // set.
        assertEquals(4 * 50, grid.getMeasuredHeight());
    }
}
