/*
 * Picks the IConference and MediaProxy implementations for the board the app runs on, using
 * Platform's lazily detected type and its TV UI mode. Both factories test HISI3798 first, so
 * TS1500 boards take the HISI branch, and both fall back to a generic Android implementation.
 */
package com.weldenor.browser.platform;

import android.content.Context;

import com.weldenor.browser.device.MediaProxy;
import com.weldenor.browser.device.MediaProxy_HISI3798;
import com.weldenor.browser.device.MediaProxy_MultiScreen;
import com.weldenor.browser.device.MediaProxy_MultiScreen_3519A;
import com.weldenor.browser.device.MediaProxy_TS1500_WHD;
import com.weldenor.browser.device.MediaProxy_TV;
import com.weldenor.browser.device.MediaProxy_TV_LG;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.Conference_Android;
import com.weldenor.media.device.Conference_HISI;
import com.weldenor.media.device.Conference_HISI_3519A;
import com.weldenor.media.device.Conference_LG;
import com.weldenor.media.device.Conference_WHD;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;

public class ConHelper {


    /**
     * Uses network type 0.
     */
    public static IConference getIConferenceImpl(Context context) {
        return getIConferenceImpl(context, 0);
    }

    /**
     * The HISI3798 test comes first, so TS1500, which also reports HISI3798, gets the 3519A
     * conference and other HISI boards get Conference_HISI. A TV that is not LangGuo has no
     * TV-specific conference and falls through to Conference_Android.
     */
    public static IConference getIConferenceImpl(Context context, int nNetType) {
        if(Platform.isHISI3798()) {
            if(Platform.isTS1500()) {
                return new Conference_HISI_3519A(context, nNetType);
            }
            return new Conference_HISI(context, nNetType);
        } else if(Platform.isTS1500WHD()) {
            return new Conference_WHD(context, nNetType);
        } else if(Platform.isTV()) {
            if (Platform.isLangGuo()) {
                return new Conference_LG(context, nNetType);
            }
        }
        return new Conference_Android(context, nNetType);
    }

    /**
     * Unlike the conference factory, this one gives TS3000 and TS4000 a multi-screen proxy and
     * gives every TV a TV proxy, with LangGuo getting its own.
     */
    public static MediaProxy getMediaProxyImpl(HiStreamLayout streamLayout, IConference conference, Camera camera) {
        if(Platform.isHISI3798()) {
            if(Platform.isTS3000() || Platform.isTS4000()) {
                return new MediaProxy_MultiScreen(streamLayout, conference, camera);
            }
            if(Platform.isTS1500()) {
                return new MediaProxy_MultiScreen_3519A(streamLayout, conference, camera);
            }
            return new MediaProxy_HISI3798(streamLayout, conference, camera);
        } else if(Platform.isTS1500WHD()) {
            return new MediaProxy_TS1500_WHD(streamLayout, conference, camera);
        } else if(Platform.isTV()) {
            if(Platform.isLangGuo()) {
                return new MediaProxy_TV_LG(streamLayout,conference, camera);
            }
            return new MediaProxy_TV(streamLayout,conference, camera);
        }
        return new MediaProxy(streamLayout, conference, camera);
    }
}
