/*
 * Appends raw bytes to one file, temp.yuv, on external storage, through a single static stream
 * that all callers share. write opens the stream on its first call, and close releases it.
 */
package com.weldenor.media.utils;

import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Built once, when the class loads, from the external storage directory at that moment.
     */
    public static final String TEMP = Environment.getExternalStorageDirectory() + "/temp.yuv";
    public static FileOutputStream fileOutputStream;
    public static void close() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the stream lazily on first write; if opening fails the stream stays null and the bytes
     * are dropped.
     */
    public static void write(byte[] bytes) {
        if (fileOutputStream == null) {
            try {
                // The one-argument FileOutputStream truncates any existing file, so the first
                // write of a process replaces old contents.
                fileOutputStream = new FileOutputStream(TEMP);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            fileOutputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
