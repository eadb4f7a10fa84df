/*
 * Tests ISystem by pointing SystemImpl's static file and tool paths at a JUnit temporary folder,
 * then writing the files the board would hold. Version strings come from keys of a JSON file, and
 * the device ID comes from the ID= entry of a NUL-separated bootargs file. Missing files or
 * entries give null or an empty string. Reboot runs the configured tool, here a shell script that
 * logs its arguments. The upgrade is checked through HiSysManager.lastUpgradePath and the
 * broadcast Robolectric recorded.
 */
package com.weldenor.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.system.ISystem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemImplTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private ISystem system;

    @Before
    public void setUp() {
        // ins is nulled so getISystem below does not return an object made while an earlier test's
        // paths were set.
        SystemImpl.ins = null;
        SystemImpl.VERSION_FILE = new File(dir.getRoot(), "version.json").getPath();
        SystemImpl.BOOTARGS_FILE = new File(dir.getRoot(), "bootargs").getPath();
        system = Weldenor.getISystem();
    }

    private void write(String path, String text) throws Exception {
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void versionsAndDeviceIdAsTheBoardStoresThem() throws Exception {
        write(SystemImpl.VERSION_FILE, "{\"osVersion\":\"128755\",\"audioVersion\":\"A2\",\"SCMVersion\":\"M3\"}");
        // Entries are separated by NUL, and only the value of the ID= entry is expected back, with
        // the entries around it ignored.
        write(SystemImpl.BOOTARGS_FILE, "CRC!console=ttyAMA0\0ID=TS3000-0042\0mem=1G\0");
        assertEquals("128755", system.getOSVersion());
        assertEquals("A2", system.getAudioFWVersion());
        assertEquals("M3", system.getMCUVersion());
        assertEquals("TS3000-0042", system.getDeviceId());
    }

    @Test
    public void missingFilesOrIdGiveNullAndEmpty() throws Exception {
        assertNull(system.getOSVersion());
        assertEquals("", system.getDeviceId());
        write(SystemImpl.BOOTARGS_FILE, "CRC!console=ttyAMA0\0mem=1G\0");
        assertEquals("", system.getDeviceId());
    }

    @Test
    public void rebootAndUpgradeReachTheBoard() throws Exception {
        File tool = new File(dir.getRoot(), "vcstool");
        // The script appends its arguments as one line to a file named after itself plus .log, so
        // each tool call leaves exactly one line.
        write(tool.getPath(), "#!/bin/sh\necho \"$*\" >> \"$0.log\"\n");
        assertTrue(tool.setExecutable(true));
        SystemImpl.VCSTOOL = tool.getPath();
        File log = new File(tool.getPath() + ".log");
        system.reboot();
        // Polls up to 50 times at 100 ms, about 5 s, until both calls are logged, since the test
        // does not assume the work is done when reboot returns.
        for (int i = 0; i < 50 && !(log.exists() && Files.readAllLines(log.toPath()).size() == 2); i++) {
            Thread.sleep(100);
        }
        // Order matters here: audio close must be logged before wdg reboot.
        assertEquals(List.of("audio close", "wdg reboot"), Files.readAllLines(log.toPath()));

        Application app = RuntimeEnvironment.getApplication();
        system.upgradeFromCache(app);
        assertEquals("/cache", HiSysManager.lastUpgradePath);
        // The first recorded broadcast must be the master-clear intent, carrying the same /cache
        // mount point as the upgrade path.
        Intent clear = Shadows.shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.MASTER_CLEAR", clear.getAction());
        assertEquals("/cache", clear.getStringExtra("mount_point"));
    }
}
