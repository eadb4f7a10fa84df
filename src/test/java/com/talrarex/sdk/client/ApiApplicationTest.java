/*
 * Tests ApiApplication, which binds the middleware, hands the bound IMiddleWareAidlInterface to
 * getApi callers and routes the middleware's notifications to the SDK's audio, source, system and
 * generic listeners. Before each test, bindMiddleware binds a fresh MiddlewareStandIn and calls
 * init. The connection completes only when idle() runs the main looper, so tests register
 * listeners first and idle afterwards. Each listener here appends a short tag to calls, so one
 * equality check covers both which callbacks ran and their order.
 */
package com.talrarex.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talrarex.sdk.Audio.AudioHelper;
import com.talrarex.sdk.Audio.AudioNotifyListener;
import com.talrarex.sdk.Source.SourceHelper;
import com.talrarex.sdk.Source.SourceItem;
import com.talrarex.sdk.Source.SourceNotifyListener;
import com.talrarex.sdk.System.SystemErrorEvent;
import com.talrarex.sdk.System.SystemHelper;
import com.talrarex.sdk.System.SystemNotifyListener;
import com.talrarex.sdk.System.SystemRS232Event;
import com.talrarex.sdk.System.SystemRS232Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.MiddlewareStandIn;
import xbh.platform.middleware.entity.EntitySystemErrorEvent;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
import xbh.platform.middleware.enums.EnumSystemRS232Item;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiApplicationTest {
    private Application app;
    private MiddlewareStandIn middleware;
    /** Every callback that the SDK's listeners receive, in order. */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void bindMiddleware() {
        app = RuntimeEnvironment.getApplication();
        middleware = new MiddlewareStandIn().bind(app);
        ApiApplication.init(app);
    }

    /**
     * Runs the main looper's pending tasks, which is where the connection started in
     * bindMiddleware is delivered.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getApiHandsTheBoundMiddlewareToAWaitingListener() {
        List<IMiddleWareAidlInterface> connected = new ArrayList<>();
        // A listener given before the connection is held, not called, until idle() delivers the
        // connection.
        ApiApplication.getApi(connected::add);
        assertEquals(0, connected.size());

        idle();
        assertEquals(1, connected.size());
        assertSame(middleware, connected.get(0));
        // init and getApi both bound, yet the SDK's listener is registered once.
        assertEquals(1, middleware.listeners.size());
        // Once connected, getApi hands the middleware over at once, with no idling.
        ApiApplication.getApi(connected::add);
        assertSame(middleware, connected.get(1));
    }

    @Test
    public void notificationsReachTheMatchingListenerOnce() throws Exception {
        new AudioHelper(app).registerNotifyListener(audioListener());
        new SourceHelper(app).registerNotifyListener(sourceListener());
        SystemHelper system = new SystemHelper(app);
        SystemNotifyListener systemListener = systemListener();
        // Registering the same system listener twice still yields a single entry for each system
        // event below.
        system.registerNotifyListener(systemListener);
        system.registerNotifyListener(systemListener);
        idle();

        // Message id 4 reaches onVolumeChanged and id 12 reaches onAfterSourceSwitch. No generic
        // listener is registered here, so nothing else is recorded.
        middleware.send(l -> l.notifyMessage(4, 30, null));
        middleware.send(l -> l.notifyMessage(12, SourceItem.OPS.ordinal(), null));
        EntitySystemErrorEvent error = new EntitySystemErrorEvent();
        error.errorCode = "E7";
        error.errorDescription = "fan";
        middleware.send(l -> l.notifySystemErrorMessage(error));
        EntitySystemRS232Event rs232 = new EntitySystemRS232Event();
        // The expected item is the SDK enum constant at the same index, 5, as the middleware
        // constant sent.
        rs232.systemRS232Item = EnumSystemRS232Item.values()[5];
        rs232.intPayload = 9;
        middleware.send(l -> l.notifySystemRS232Message(rs232));
        assertEquals(List.of("volume", "afterSwitch", "error E7 fan",
                "rs232 " + SystemRS232Item.values()[5] + " 9"), calls);
    }

    @Test
    public void messagesRouteByIdAndOthersReachOnlyTheGenericListener() throws Exception {
        // The generic listener gets every message with its id and text payload, and runs before
        // any typed listener for the same message.
        ApiApplication.registerNotifyListener((id, p1, p2) -> calls.add("notify " + id + " " + p2));
        ApiApplication.registerAudioListener(audioListener());
        ApiApplication.registerSourceListener(sourceListener());
        idle();

        for (int id : new int[]{1, 2, 3, 5, 10, 11, 13, 14, 15}) {
            middleware.send(l -> l.notifyMessage(id, 0, "p" + id));
        }
        // Traced: ids 1 and 2 give lineOut, 3 gives mute, 11 beforeSwitch, 13 signal and 14
        // inputs, each after its generic entry. Ids 5, 10 and 15 reach only the generic listener.
        assertEquals(List.of("notify 1 p1", "lineOut", "notify 2 p2", "lineOut", "notify 3 p3", "mute",
                "notify 5 p5", "notify 10 p10", "notify 11 p11", "beforeSwitch", "notify 13 p13",
                "signal", "notify 14 p14", "inputs", "notify 15 p15"), calls);
    }

    @Test
    public void aFailingListenerDoesNotStopTheNextAndEmptyEventsArriveBlank() throws Exception {
        // The first listener throws from onErrorEvent, yet the second, registered after it, still
        // records the error, so one listener's exception does not stop delivery to the rest.
        ApiApplication.registerSystemListener(new Recorder() {
            @Override
            public void onErrorEvent(SystemErrorEvent event) {
                throw new IllegalStateException("listener fault");
            }
        });
        ApiApplication.registerSystemListener(systemListener());
        idle();

        middleware.send(l -> l.notifySystemErrorMessage(null));
        middleware.send(l -> l.notifySystemRS232Message(null));
        // A null error entity arrives as an event with a null code and description, recorded once
        // because the first listener threw. A null RS232 entity arrives with a null item and
        // payload 0, and reaches both listeners.
        assertEquals(List.of("error null null", "rs232 null 0", "rs232 null 0"), calls);
    }

    @Test
    public void aDisconnectedMiddlewareStopsSendingToTheSdk() throws Exception {
        ApiApplication.registerAudioListener(audioListener());
        idle();
        // Calling the connection's onServiceDisconnected directly removes the SDK's listener from
        // the middleware, so the mute message below records nothing.
        ApiApplication.mConn.onServiceDisconnected(null);

        assertEquals(0, middleware.listeners.size());
        middleware.send(l -> l.notifyMessage(3, 0, null));
        assertEquals(List.of(), calls);
    }

    @Test
    public void helpersFallBackUntilTheMiddlewareConnects() {
        // The helpers are built before idling, so their first calls see no middleware: volume is
        // INVALID, setVolume fails, the source is ANDROID and system information is null.
        AudioHelper audio = new AudioHelper(app);
        SourceHelper source = new SourceHelper(app);
        SystemHelper system = new SystemHelper(app);

        assertEquals(AudioHelper.INVALID, audio.getVolume());
        assertEquals(false, audio.setVolume(20));
        assertEquals(SourceItem.ANDROID, source.getAtiveSource());
        assertNull(system.getSystemInformation());
        idle();
        // After idling, the same helper succeeds without being rebuilt.
        assertEquals(true, audio.setVolume(20));
        assertEquals(20, audio.getVolume());
    }

    private AudioNotifyListener audioListener() {
        return new AudioNotifyListener() {
            @Override
            public void onLineOutDetected() {
                calls.add("lineOut");
            }

            @Override
            public void onMuteStateChanged() {
                calls.add("mute");
            }

            @Override
            public void onVolumeChanged() {
                calls.add("volume");
            }
        };
    }

    private SourceNotifyListener sourceListener() {
        return new SourceNotifyListener() {
            @Override
            public void onBeforeSourceSwitch() {
                calls.add("beforeSwitch");
            }

            @Override
            public void onAfterSourceSwitch() {
                calls.add("afterSwitch");
            }

            @Override
            public void onSourceSignalChanged() {
                calls.add("signal");
            }

            @Override
            public void onAvailableInputsChanged() {
                calls.add("inputs");
            }
        };
    }

    private SystemNotifyListener systemListener() {
        return new Recorder();
    }

    /**
     * Named so that a test can subclass it and override one callback, as the failing listener
     * does.
     */
    private class Recorder implements SystemNotifyListener {
        @Override
        public void onPenCharging(boolean isPenCharging) {
            calls.add("pen " + isPenCharging);
        }

        @Override
        public void onErrorEvent(SystemErrorEvent event) {
            calls.add("error " + event.errorCode + " " + event.errorDescription);
        }

        @Override
        public void onOPSUartEvent(byte[] bytes, int length) {
            calls.add("uart " + length);
        }

        @Override
        public void onRS232Event(SystemRS232Event event) {
            // IntPayload prints as 0 when the event came from a null entity.
            calls.add("rs232 " + event.systemRS232Item + " " + event.IntPayload);
        }
    }
}
