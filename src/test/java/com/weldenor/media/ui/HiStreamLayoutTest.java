/*
 * Checks how HiStreamLayout adds, stacks, resizes and removes video windows described by Rects
 * whose sizes are fractions of the layout, here 1000 × 500 px. Children are ordered by z, with
 * lower z first. The page refers to a window through a JSON copy of the Rect it was given, so
 * lookups by a copy must find the same view.
 */
package com.weldenor.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HiStreamLayoutTest {

    private static RelativeLayout.LayoutParams params(HiVideoView view) {
        return (RelativeLayout.LayoutParams) ((View) view).getLayoutParams();
    }

    @Test
    public void windowsAreAddedAdjustedAndRemovedTwoOnOneScreen() {
        HiStreamLayout layout = new HiStreamLayout(RuntimeEnvironment.getApplication());
        // Sets the size that the fractional Rect values are scaled against.
        layout.layout(0, 0, 1000, 500);
        // Two windows on screen 0, created as the page creates them.
        Rect top = layout.createRect(0, 0, 1, 0.5, 0.5, 0);
        // The arguments work as x, y, z, width, height and screen, as the checks below bear out:
        // back's width 0.5 gives 500 px, its y 0.5 gives a 250 px top margin, and its z 0 puts it
        // before top (z 1).
        Rect back = layout.createRect(0.5, 0.5, 0, 0.5, 0.5, 0);
        assertNotEquals(top.getWinID(), back.getWinID());
        HiVideoView topView = layout.addStreamLayout(top);
        HiVideoView backView = layout.addStreamLayout(back, true);
        assertEquals(2, layout.getChildCount());
        // Lower z is drawn first.
        assertSame(backView, layout.getChildAt(0));
        assertEquals(500, params(backView).width);
        assertEquals(250, params(backView).topMargin);
        // Adding a Rect that is already shown returns null and adds no child.
        assertNull(layout.addStreamLayout(top));

        // The page names the window by the Rect it got back, as JSON.
        Gson gson = new Gson();
        Rect moved = gson.fromJson(gson.toJson(top), Rect.class);
        // With z lowered to 0, the same as back, topView still stays at index 1; width 1 becomes
        // the full 1000 px.
        moved.setZ(0);
        moved.setW(1);
        assertSame(topView, layout.adjustStreamLayout(moved));
        assertSame(topView, layout.getChildAt(1));
        assertEquals(1000, params(topView).width);

        // Removing through a copy drops both the child and its input view, and lookups for back
        // then give null.
        layout.removeStreamViewByRect(gson.fromJson(gson.toJson(back), Rect.class));
        assertEquals(1, layout.getChildCount());
        assertEquals(1, layout.getInputViewSize());
        assertNull(layout.getStreamViewByRect(back));
    }
}
