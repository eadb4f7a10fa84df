package xbh.platform.middleware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the panel middleware app (its bound service xbh.platform.middleware.MiddleWareService
 * runs on the panel and is not available here). In process: each area API keeps what a setter or
 * command was given and returns it from the matching getter (non-null defaults for enums, lists
 * and entities), listeners are registered once each, and send delivers a notification to them.
 * bind registers it under Robolectric for the service's bind intent.
 */
public class MiddlewareStandIn extends IMiddleWareAidlInterface.Stub {
    public static final String PACKAGE = "xbh.platform.middleware";
    public static final String ACTION = "xbh.platform.middleware.MiddleWareService";

    /** Getters whose setter is spelled otherwise. */
    private static final Map<String, String> SETTER_KEY = Map.of("AtiveSource", "Source",
            "PowerOnnSourceState", "PowerOnSourceState", "SourcOnHotPlugDetection",
            "SourceHotPlugDetection", "NetworkDetails", "NetworkSettings");

    /** The settings, keyed by area, name and leading arguments: "ISystemAPI.TouchState[IR]". */
    public final Map<String, Object> state = new HashMap<>();
    public final Set<IMiddlewareListener> listeners = new LinkedHashSet<>();

    private final IAudioAPI audio = area(IAudioAPI.class);
    private final IDisplayAPI display = area(IDisplayAPI.class);
    private final INetworkAPI network = area(INetworkAPI.class);
    private final ISourceAPI source = area(ISourceAPI.class);
    private final ISystemAPI system = area(ISystemAPI.class);
    private final ICustomFunctionAPI customFunction = area(ICustomFunctionAPI.class);

    /** One notification, as the middleware sends it to a registered listener. */
    public interface Event {
        void to(IMiddlewareListener listener) throws RemoteException;
    }

    /** Makes this the service that binding to the middleware's intent connects to. */
    public MiddlewareStandIn bind(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage(PACKAGE), new ComponentName(PACKAGE, ACTION), this);
        return this;
    }

    public void send(Event event) throws RemoteException {
        for (IMiddlewareListener listener : new ArrayList<>(listeners)) {
            event.to(listener);
        }
    }

    private <T> T area(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : call(type.getSimpleName(), method, args == null ? new Object[0] : args)));
    }

    private Object call(String area, Method method, Object[] args) {
        String name = method.getName();
        boolean getter = name.matches("(get|is|has)[A-Z].*");
        String key = name.replaceFirst("^(get|is|has|set|enable|change)(?=[A-Z])", "")
                .replaceFirst("(?<=.)Enable$", "");
        key = SETTER_KEY.getOrDefault(key, key);
        int keyArgs = getter ? args.length : Math.max(0, args.length - 1);
        key = area + "." + key + (keyArgs > 0 ? Arrays.toString(Arrays.copyOf(args, keyArgs)) : "");
        Class<?> type = method.getReturnType();
        if (!getter) {
            state.put(key, args.length > 0 ? args[args.length - 1] : Boolean.TRUE);
            return type == boolean.class ? Boolean.TRUE : initial(type);
        }
        Object value = state.get(key);
        return value != null ? value : initial(type);
    }

    private static Object initial(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == String.class) return "";
        if (type.isEnum()) return type.getEnumConstants()[0];
        if (type == List.class) return new ArrayList<>();
        if (type.isArray()) return Array.newInstance(type.getComponentType(), 0);
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public IAudioAPI getAudioAPI() throws RemoteException {
        return audio;
    }

    @Override
    public IDisplayAPI getDisplayAPI() throws RemoteException {
        return display;
    }

    @Override
    public INetworkAPI getNetworkAPI() throws RemoteException {
        return network;
    }

    @Override
    public ISourceAPI getSourceAPI() throws RemoteException {
        return source;
    }

    @Override
    public ISystemAPI getSystemAPI() throws RemoteException {
        return system;
    }

    @Override
    public ICustomFunctionAPI getCustomFunctionAPI() throws RemoteException {
        return customFunction;
    }

    @Override
    public void restoreSystemSettings() {
        state.clear();
    }

    @Override
    public void powerOnLater(int sec) {
        state.put("powerOnLater", sec);
    }

    @Override
    public void registerMiddlewareListener(IMiddlewareListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterMiddlewareListener(IMiddlewareListener listener) {
        listeners.remove(listener);
    }
}
