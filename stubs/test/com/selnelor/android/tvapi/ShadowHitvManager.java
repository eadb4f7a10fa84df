package com.selnelor.android.tvapi;

import android.os.Parcel;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the TV middleware behind HitvManager's native methods (the hitvjni library and
 * the device). Each command's payload is kept under its id; a get answers with what the matching
 * set (id - 1, or the listed exceptions) carried after the get's own arguments. Unknown gets get
 * an empty reply, which reads as 0, and string gets "". Sources, windows and analog programs are
 * kept as state; selecting a source posts the select-source-complete event.
 */
@Implements(HitvManager.class)
public class ShadowHitvManager {
    static final int NO_SOURCE = -1;
    /** Get ids whose set is id + 1. */
    static final int[] GET_BEFORE_SET = {20480, 32806, 0xf128};
    static final int[] STRING_GETS = {32778, 36971, 36976, 37009, 0xf112, 0xf11a, 0xf120};

    static final SparseArray<List<Parcel>> payloads = new SparseArray<>();
    static final SparseArray<Integer> windowSource = new SparseArray<>();
    static final SparseArray<int[]> windowRect = new SparseArray<>();
    static final TreeMap<Integer, Program> programs = new TreeMap<>();
    static int selectedSource = NO_SOURCE;

    /** One analog program: the 17 ints of the wire record, then the name. */
    static class Program {
        final int[] fields = new int[17];
        String name;
    }

    @Resetter
    public static void reset() {
        payloads.clear();
        windowSource.clear();
        windowRect.clear();
        programs.clear();
        selectedSource = NO_SOURCE;
    }

    /** A program the tuner has stored, as a scan would leave it. */
    public static void addProgram(int number, int frequency, String name) {
        Program p = new Program();
        p.fields[0] = number;
        p.fields[1] = frequency;
        p.name = name;
        programs.put(number, p);
    }

    /** Posts an event the way the native layer does, with the payload rewound. */
    public static void postEvent(int what, int arg1, int arg2, int... payload) {
        Parcel p = Parcel.obtain();
        for (int v : payload) {
            p.writeInt(v);
        }
        p.setDataPosition(0);
        HitvManager.postEventFromNative(null, what, arg1, arg2, p);
    }

    @Implementation
    protected int native_invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        int cmd = request.readInt();
        int argBytes = request.dataSize() - 4;
        switch (cmd) {
            case 28672: { // selectSource [src, window, atv]
                int src = request.readInt();
                int win = request.readInt();
                windowSource.put(win, src);
                selectedSource = src;
                postEvent(65543, 0, 0, src, win, 0);
                return 0;
            }
            case 28673: { // deselectSource [src, restart]
                int src = request.readInt();
                for (int i = windowSource.size() - 1; i >= 0; i--) {
                    if (windowSource.valueAt(i) == src) {
                        windowSource.removeAt(i);
                    }
                }
                if (selectedSource == src) {
                    selectedSource = NO_SOURCE;
                }
                return 0;
            }
            case 28674: // getCurSourceId [window]
                return answer(reply, windowSource.get(request.readInt(), NO_SOURCE));
            case 28677: // getSelectSourceId
                return answer(reply, selectedSource);
            case 28675: { // setWindowRect [x, y, w, h, window]
                int[] r = {request.readInt(), request.readInt(), request.readInt(), request.readInt()};
                windowRect.put(request.readInt(), r);
                return 0;
            }
            case 28676: // getWindowRect [window]
                return answer(reply, windowRect.get(request.readInt(), new int[4]));
            case 24591: // getProgList: records until the reply ends
                for (Program p : programs.values()) {
                    writeProgram(reply, p);
                }
                reply.setDataPosition(0);
                return 0;
            case 24593: { // getProgInfo [number]
                Program p = programs.get(request.readInt());
                if (p == null) {
                    return -1;
                }
                writeProgram(reply, p);
                reply.setDataPosition(0);
                return 0;
            }
            case 24615: { // skip [number, flag]
                Program p = programs.get(request.readInt());
                if (p == null) {
                    return -1;
                }
                p.fields[9] = request.readInt();
                return 0;
            }
            case 24618: { // rename [number, name]
                Program p = programs.get(request.readInt());
                if (p == null) {
                    return -1;
                }
                p.name = request.readString();
                return 0;
            }
            default:
                break;
        }
        int setId = contains(GET_BEFORE_SET, cmd) ? cmd + 1 : cmd - 1;
        List<Parcel> stored = payloads.get(setId);
        Parcel match = null;
        for (int i = stored == null ? -1 : stored.size() - 1; i >= 0 && match == null; i--) {
            if (startsWith(stored.get(i), request, argBytes)) {
                match = stored.get(i);
            }
        }
        if (match != null) {
            reply.appendFrom(match, argBytes, match.dataSize() - argBytes);
        } else if (contains(STRING_GETS, cmd)) {
            reply.writeString("");
        }
        reply.setDataPosition(0);

        // every payload is kept; a get reads the newest one that starts with its arguments
        Parcel copy = Parcel.obtain();
        copy.appendFrom(request, 4, argBytes);
        List<Parcel> own = payloads.get(cmd);
        if (own == null) {
            payloads.put(cmd, own = new ArrayList<>());
        }
        own.add(copy);
        return 0;
    }

    static int answer(Parcel reply, int... values) {
        for (int v : values) {
            reply.writeInt(v);
        }
        reply.setDataPosition(0);
        return 0;
    }

    static void writeProgram(Parcel reply, Program p) {
        for (int v : p.fields) {
            reply.writeInt(v);
        }
        reply.writeString(p.name);
    }

    /** Whether the stored payload begins with the request's arguments (compared int by int). */
    static boolean startsWith(Parcel stored, Parcel request, int argBytes) {
        if (stored.dataSize() < argBytes) {
            return false;
        }
        for (int off = 0; off < argBytes; off += 4) {
            stored.setDataPosition(off);
            request.setDataPosition(4 + off);
            if (stored.readInt() != request.readInt()) {
                return false;
            }
        }
        return true;
    }

    static boolean contains(int[] ids, int cmd) {
        return Arrays.stream(ids).anyMatch(id -> id == cmd);
    }
}
