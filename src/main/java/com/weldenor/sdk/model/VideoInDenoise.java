/*
 * Holds denoise levels as a list of lists of Data records. Gson's SerializedName maps the JSON
 * keys "2DLevel", "3DLevel" and "3DType", which start with digits, onto legal Java field names.
 * Getters read the first record and return 50 on any exception; setters ignore failures.
 */
package com.weldenor.sdk.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoInDenoise {

    public String name;
    public List<List<Data>> table;

    public class Data {
        @SerializedName(value = "2DLevel")
        public int m2DLevel;
        @SerializedName(value = "3DLevel")
        public int m3DLevel;
        @SerializedName(value = "3DType")
        public String m3DType;
    }

    public int get2DLevel() {
        try {
            return table.get(0).get(0).m2DLevel;
        } catch (Exception e) {
        }
        return 50;
    }

    public int get3DLevel() {
        try {
            return table.get(0).get(0).m3DLevel;
        } catch (Exception e) {
        }
        return 50;
    }

    public void set2DLevel(int m2DLevel) {
        try {
            table.get(0).get(0).m2DLevel = m2DLevel;
        } catch (Exception e) {
        }
    }

    public void set3DLevel(int m3DLevel) {
        try {
            table.get(0).get(0).m3DLevel = m3DLevel;
        } catch (Exception e) {
        }
    }
}
