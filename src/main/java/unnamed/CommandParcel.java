/*
 * Writes int commands into Parcels and sends request and reply parcels through the manager
 * singleton, and builds log text from strings, ints, booleans, byte arrays and an XML parser
 * position. The builder helpers are meant to be chained: a newBuilder overload starts a
 * StringBuilder, append helpers add to it, and a log helper appends the last piece and writes the
 * whole builder with Log.i under the given tag. logAppendAndRecycle also recycles both parcels
 * after logging, so the caller must not use either one afterwards.
 */
package unnamed;

import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selnelor.android.tvapi.HitvManager;
import com.weldenor.sdk.model.BaseRequest;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

public class CommandParcel {
    /**
     * command goes into parcel, while request and reply go to the manager's invoke, whose result
     * is returned.
     */
    public static int invokeTransact(Parcel parcel, int command, Parcel request, Parcel reply) {
        parcel.writeInt(command);
        return HitvManager.getInstance().invoke(request, reply);
    }

    /**
     * Writes command and value into the given parcel and returns a newly obtained Parcel, which the
     * caller must recycle.
     */
    public static Parcel obtainParcel(Parcel parcel, int command, int value) {
        Parcel obtain = Parcel.obtain();
        parcel.writeInt(command);
        parcel.writeInt(value);
        return obtain;
    }

    /**
     * The fragment is added through its toString, and a null fragment becomes the text "null".
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Logging comes before recycling, and both parcels are finished once this returns.
     */
    public static void logAppendAndRecycle(StringBuilder sb, String suffix, String tag, Parcel request, Parcel reply) {
        sb.append(suffix);
        Log.i(tag, sb.toString());
        request.recycle();
        reply.recycle();
    }

    /**
     * The message is the whole builder.
     */
    public static void logAppend(StringBuilder sb, String suffix, String tag) {
        sb.append(suffix);
        Log.i(tag, sb.toString());
    }

    /**
     * The boolean is written as "true" or "false".
     */
    public static void logAppendBool(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Log.i(tag, sb.toString());
    }

    /**
     * Appends the array in Arrays.toString form, for example [1, 2], and then suffix. Nothing is
     * logged.
     */
    public static void appendBytes(byte[] bytes, StringBuilder sb, String suffix) {
        sb.append(Arrays.toString(bytes));
        sb.append(suffix);
    }

    /**
     * Builds a request object with only its method set, and every other field is left at its
     * default.
     */
    public static BaseRequest newRequest(String method) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setMethod(method);
        return baseRequest;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newBuilder(String text, int value) {
        return new StringBuilder().append(text).append(value);
    }

    public static StringBuilder newBuilder(String text, boolean value) {
        return new StringBuilder().append(text).append(value);
    }

    public static StringBuilder newBuilder(String text, int value, String suffix) {
        return new StringBuilder().append(text).append(value).append(suffix);
    }

    /**
     * getPositionDescription gives the parser's current location as text. The return value is the
     * whole builder, including what it held before this call.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String suffix) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Like appendParserPosition, this returns the whole builder and not only the two appended
     * values.
     */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * Returns the full builder contents after both strings are appended, in order.
     */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * The tag comes last here, and the message is text followed by value.
     */
    public static void logConcat(String text, int value, String tag) {
        Log.i(tag, text + value);
    }
}
