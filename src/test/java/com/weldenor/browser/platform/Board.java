package com.weldenor.browser.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;

import com.weldenor.browser.BrowserApplication;
import com.weldenor.langguo.DeviceType;
import com.weldenor.media.StandInH264;
import com.weldenor.media.capture.ShadowPreviewCamera;
import com.weldenor.sdk.ShadowWeldenorJni;
import com.weldenor.sdk.impl.SystemImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The boards the app runs on, as each presents itself to the app (the start's -Dboard=NAME and the
 * board tests). The boxes and TVs are television UI mode; a HISI box has the hitryservice marker
 * file and its device SDK reports the product id; the WHD box has the sonia script; the TVs are on
 * the HiSilicon "bigfish" board, the LangGuo TV is device XBHV811 with its IP camera. The marker
 * files live under /system on a board, a box's serial number in its bootargs partition; here they
 * are made under a folder the caller gives and Platform and SystemImpl are pointed at them. Every
 * board has the host's video parts: the stand-in H.264 codecs and cameras that give pictures while
 * previewing.
 */
public enum Board {
    /** Any product id that is not one of the sub-models reads as TS2000. */
    TS2000(0x6000400), TS2000_X3(0x6000406), TS3000(0x6000C00), TS4000(0x6000500), TS1500(0x6000600),
    /**
     * A product id of 0 marks a board with no HISI marker, version file or bootargs; present()
     * deletes those files and sets the JNI product type to 0.
     */
    TS1500_WHD(0), TV(0), LANGGUO(0), PHONE(0);

    /** The box's version file: an OS version from which the product id tells the sub-model. */
    public static final String VERSION = "{\"osVersion\":\"130000\",\"audioVersion\":\"2.1\",\"SCMVersion\":\"1.4\"}";
    /** The box's serial number, in its bootargs partition: 4 bytes, then NUL-separated key=value entries. */
    public static final String SERIAL = "TS0000123456";
    /**
     * The first four characters fill the 4-byte head, the ID entry carries SERIAL, and every
     * entry, the last too, ends in a NUL.
     */
    private static final String BOOTARGS = "CRC!console=ttyAMA0,115200\0ID=" + SERIAL + "\0mem=1G\0";
    public final int productId;

    Board(int productId) {
        this.productId = productId;
    }

    /** Presents this board, with two cameras and its codecs; Platform detects it on its next query. */
    public void present(File system) throws IOException {
        // Any board gets two plain cameras here, so camera code finds ids 0 and 1 without a host
        // camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        ShadowPreviewCamera.pictures = true;
        StandInH264.install();
        // Forgets the board detected earlier, so the next query reads the markers set below.
        Platform.PLATFORM = Platform.PLATFORM_UNKNOWN;
        // The path is returned whether or not the file exists, so Platform always looks in this
        // folder and never at the host's /system.
        Platform.HISI_MARKER = marker(system, "bin/hitryservice", productId != 0);
        Platform.WHD_MARKER = marker(system, "vendor/start_sonia.sh", this == TS1500_WHD);
        // Drops the held instance, so one made for an earlier board does not keep that board's
        // version and serial.
        SystemImpl.ins = null;
        SystemImpl.VERSION_FILE = marker(system, "lib/modules/version.json", productId != 0);
        SystemImpl.BOOTARGS_FILE = marker(system, "dev/block/platform/soc/by-name/bootargs", productId != 0);
        // Written after marker() made the files; for a board with product id 0 they stay absent.
        if (productId != 0) {
            Files.write(Paths.get(SystemImpl.VERSION_FILE), VERSION.getBytes(StandardCharsets.UTF_8));
            Files.write(Paths.get(SystemImpl.BOOTARGS_FILE), BOOTARGS.getBytes(StandardCharsets.UTF_8));
        }
        ShadowWeldenorJni.productType = productId;
        // 1 only on the LangGuo TV; every other board answers 0.
        DeviceType.answer = this == LANGGUO ? 1 : 0;
        // A phone keeps the host's UI mode; every other board reads as a television.
        if (this != PHONE) {
            UiModeManager ui = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
            shadowOf(ui).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        // Only the two TVs set a Build board and device; the boxes keep the host's.
        if (this == TV || this == LANGGUO) {
            ShadowBuild.setBoard("bigfish");
            ShadowBuild.setDevice(this == TV ? "Hi3798MV310" : "XBHV811");
        }
    }

    /**
     * Always makes the parent folders. When present, it makes an empty file or keeps an existing
     * file's content. Otherwise, it deletes any file left by an earlier board in the same folder.
     */
    private static String marker(File system, String path, boolean present) throws IOException {
        File file = new File(system, path);
        file.getParentFile().mkdirs();
        if (present) {
            file.createNewFile();
        } else {
            file.delete();
        }
        return file.getPath();
    }

    /** Back to the host as it is (a phone), for the next test in this process. */
    public static void restore() {
        // These statics outlive a test in this process, so each one present() changed goes back to
        // its /system path or its default.
        Platform.PLATFORM = Platform.PLATFORM_UNKNOWN;
        BrowserApplication.MODE_TYPE = Configuration.UI_MODE_TYPE_UNDEFINED;
        Platform.HISI_MARKER = "/system/bin/hitryservice";
        Platform.WHD_MARKER = "/system/vendor/start_sonia.sh";
        DeviceType.answer = 0;
        ShadowPreviewCamera.pictures = false;
        SystemImpl.ins = null;
        SystemImpl.VERSION_FILE = "/system/lib/modules/version.json";
        SystemImpl.BOOTARGS_FILE = "/dev/block/platform/soc/by-name/bootargs";
        ShadowWeldenorJni.reset();
    }
}
