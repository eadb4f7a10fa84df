/*
 * Checks that the box's version file can override its product id when Platform detects the
 * sub-model. Board.present writes the marker files into a temporary folder and resets Platform's
 * cached detection, and Board.restore puts the phone defaults back after each test.
 */
package com.weldenor.browser.platform;

import static org.junit.Assert.assertTrue;

import com.weldenor.sdk.impl.SystemImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlatformTest {
    @Rule
    public TemporaryFolder system = new TemporaryFolder();

    @After
    public void tearDown() {
        Board.restore();
    }

    @Test
    public void aBoxBeforeOsVersion0x1F6F3IsATs2000WhateverItsProductId() throws Exception {
        Board.TS3000.present(system.getRoot());
        // Overwrites the version file that present just wrote with an older OS version, so the
        // TS3000 product id is ignored.
        Files.write(Paths.get(SystemImpl.VERSION_FILE), "{\"osVersion\":\"128754\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(Platform.isTS2000());
        assertTrue(Platform.isHISI3798());

        // Presenting again rewrites the board's own version file and clears the cached platform,
        // so detection now yields TS3000.
        Board.TS3000.present(system.getRoot());
        assertTrue(Platform.isTS3000());
    }
}
