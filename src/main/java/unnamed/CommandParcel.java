package unnamed;

import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selnelor.android.tvapi.HitvManager;
import com.weldenor.sdk.model.BaseRequest;

import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless static helpers for log strings, requests and parcels.
 */
public class CommandParcel {
    /**
     * i goes into parcel, while parcel2 and parcel3 go to the manager's invoke, whose result is
     * returned.
     */
    public static int invokeTransact(Parcel parcel, int i, Parcel parcel2, Parcel parcel3) {
        parcel.writeInt(i);
        return HitvManager.getInstance().invoke(parcel2, parcel3);
    }

    /**
     * Writes i and i2 into the given parcel and returns a newly obtained Parcel, which the caller
     * must recycle.
     */
    public static Parcel obtainParcel(Parcel parcel, int i, int i2) {
        Parcel obtain = Parcel.obtain();
        parcel.writeInt(i);
        parcel.writeInt(i2);
        return obtain;
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Both parcels are recycled after logging and must not be used afterward.
     */
    public static void logAppendAndRecycle(StringBuilder sb, String str, String str2, Parcel parcel, Parcel parcel2) {
        sb.append(str);
        Log.i(str2, sb.toString());
        parcel.recycle();
        parcel2.recycle();
    }

    /**
     * str2 is the log tag, and the message is the whole builder.
     */
    public static void logAppend(StringBuilder sb, String str, String str2) {
        sb.append(str);
        Log.i(str2, sb.toString());
    }

    public static void logAppendBool(StringBuilder sb, boolean z, String str) {
        sb.append(z);
        Log.i(str, sb.toString());
    }

    /**
     * Appends the array in Arrays.toString form, for example [1, 2], and then str. Nothing is
     * logged.
     */
    public static void appendBytes(byte[] bArr, StringBuilder sb, String str) {
        sb.append(Arrays.toString(bArr));
        sb.append(str);
    }

    public static BaseRequest newRequest(String str) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setMethod(str);
        return baseRequest;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static StringBuilder newBuilder(String str, int i) {
        return new StringBuilder().append(str).append(i);
    }

    public static StringBuilder newBuilder(String str, boolean z) {
        return new StringBuilder().append(str).append(z);
    }

    public static StringBuilder newBuilder(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The tag comes last here, and the message is str followed by i.
     */
    public static void logConcat(String str, int i, String str2) {
        Log.i(str2, str + i);
    }
}
