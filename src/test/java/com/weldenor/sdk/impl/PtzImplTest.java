/*
 * Checks IPtzControl against ShadowWeldenorJni.ptz, a two-element array the tests read back as x
 * and y through readCurPosition. position() turns the returned PtzPosition into an int array so
 * assertArrayEquals can compare it.
 */
package com.weldenor.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.model.PtzPosition;
import com.weldenor.sdk.ptz.IPtzControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtzImplTest {
    private IPtzControl ptz;

    @Before
    public void setUp() {
        ShadowWeldenorJni.reset();
        ptz = Weldenor.getIPtzControl();
    }

    private int[] position() {
        PtzPosition p = ptz.readCurPosition();
        return new int[]{p.getX(), p.getY()};
    }

    @Test
    public void moveGoToAndReadBack() {
        ptz.gotoPosition(new PtzPosition(500, -200), 2000);
        assertArrayEquals(new int[]{500, -200}, position());
        // Starting from (500, -200), this move is expected to end at (510, -220): x gains 10 and y
        // loses 20.
        ptz.move(1, 2, 10, 20);
        assertArrayEquals(new int[]{510, -220}, position());
    }

    @Test
    public void directionCodesMapToPanAndTilt() {
        int[][] moved = new int[5][];
        for (int direction = 0; direction < 5; direction++) {
            // A fresh array starts each direction's move at (0, 0), so the result is that move
            // alone. Codes 1 and 2 change y by -5 and +5, codes 3 and 4 change x by -5 and +5, and
            // 0 moves nothing.
            ShadowWeldenorJni.ptz = new int[2];
            ptz.move(direction, 5);
            moved[direction] = position();
        }
        assertArrayEquals(new int[][]{{0, 0}, {0, -5}, {0, 5}, {-5, 0}, {5, 0}}, moved);
    }

    @Test
    public void shortAnswerGivesNoPosition() {
        // With one element where two are read, readCurPosition is expected to give null instead of
        // a half-filled position.
        ShadowWeldenorJni.ptz = new int[1];
        assertNull(ptz.readCurPosition());
    }
}
