/*
 * Downloads sourceURL to desPath on an AsyncTask background thread and reports progress and the
 * final result to DownLoadListener on the main thread. The integer passed to execute is the size
 * assumed when the server sends no content length, and it also sets how often progress is
 * published. The cancel flag is checked before the transfer and after each read; doCancel also
 * cancels the AsyncTask, and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
 * onFinish is not called then. An AsyncTask can be executed only once, so each instance downloads
 * once.
 */
package com.weldenor.browser.update;

import android.os.AsyncTask;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Downloader extends AsyncTask<Integer, Integer, Boolean> {

    public String sourceURL = null;
    public String desPath = null;

    public DownLoadListener mDownLoadListener = null;
    public boolean cancel = false;

    public Downloader(String sourceURL, String desPath, DownLoadListener listener) {
        this.sourceURL = sourceURL;
        this.desPath = desPath;
        this.mDownLoadListener = listener;
    }

    public interface DownLoadListener {
        /**
         * progress is a percentage, current the bytes written so far, and total the content length
         * or the fallback size.
         */
        void onProgress(int progress, int current, int total);

        void onFinish(boolean bSuccess);
    }


    /**
     * Free bytes are block size times available blocks, for example 4096 × 2560 = 10485760, which
     * passes a 10 MB requirement; StatFs throws on a bad or null path, and doInBackground's catch
     * turns that into a failed download.
     */
    private boolean hasEnoughSpace(long requiredSize, String desPath) {
        boolean result = false;
        StatFs fs = new StatFs(desPath);
        long blockSize = fs.getBlockSizeLong();
        long validSize = blockSize * fs.getAvailableBlocksLong();
        if (validSize >= requiredSize) {
            result = true;
        }
        return result;
    }


    /**
     * Sets the flag read by the copy loop and also interrupts the worker thread through
     * cancel(true).
     */
    public void doCancel() {
        this.cancel = true;
        this.cancel(true);

    }

    /**
     * A second start on the same instance throws IllegalStateException from execute.
     */
    public void start() {
        this.cancel = false;
        // With no length, fileLength becomes 10 MB, the size the app updates give.
        this.execute(10485760);
    }

    @Override
    public Boolean doInBackground(Integer... params) {

        if (cancel) {
            return false;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        // Kept as float so downLength / fileLength gives a fraction instead of integer division to
        // zero.
        float fileLength = -1;
        boolean bSuccess = true;
        try {
            Log.d("Downloader", "start download doInBackground");
            URL url = null;
            url = new URL(sourceURL);
            URLConnection connection = url.openConnection();
            connection.setReadTimeout(10000);   //设置超时时间为10秒
            connection.setConnectTimeout(10 * 1000);
            is = connection.getInputStream();
            // URLConnection gives -1 when the length header is absent or too large for an int.
            fileLength = connection.getContentLength();
            if (fileLength == -1) {
                fileLength = params[0];  //sometime,the length is -1;
            }
            Log.d("Downloader", "fileLength=" + fileLength);
            File fileSave = new File(desPath);
            // The old file is removed before the space check, so a failed check leaves no file at
            // desPath.
            if (fileSave.exists()) {
                fileSave.delete();
            }
            if (!hasEnoughSpace((long) fileLength, fileSave.getParent())) {
                Log.e("Downloader", "download error hasEnoughSpace");
                return false;
            }

            fos = new FileOutputStream(fileSave);
            int downLength = 0;
            byte[] buffer = new byte[10240];
            int bytesRead = 0;
            int lastPercent = 0;
            int percent = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                // Returning here skips the size check, but finally still closes both streams; the
                // partial file stays on disk.
                if (cancel) {
                    return false;
                }
                fos.write(buffer, 0, bytesRead);
                downLength += bytesRead;
                // For example 5242880 of 10485760 bytes gives 50; if the fallback size is smaller
                // than the real body, percent can go past 100.
                percent = (int) (downLength / fileLength * 100f);
                if (percent != lastPercent) {
                    // lastPercent < percent - 10 needs a gap of more than ten points, so a small
                    // file publishes at 11, 22, 33 and so on; files from 10 MB up to 100 MB,
                    // including the 10485760 fallback, need more than five (6, 12, ...); larger
                    // files publish each change.
                    if (fileLength < 10 * 1024 * 1024) { //if file length < 10M
                        if (lastPercent < percent - 10) {
                            lastPercent = percent;
                            publishProgress(percent, downLength, (int) fileLength); //每十个百分点更新一次
                        }
                    } else {
                        if (fileLength < 100 * 1024 * 1024) { //file length < 100M
                            if (lastPercent < percent - 5) {
                                lastPercent = percent;
                                publishProgress(percent, downLength, (int) fileLength); //每五个百分点更新一次
                            }
                        } else {
                            lastPercent = percent;
                            publishProgress(percent, downLength, (int) fileLength);
                        }
                    }
                }
            }
            Log.d("Downloader", "downLength" + downLength);
            fos.flush();
            // Any transfer of 5000 bytes or less counts as a failure even though the file is kept.
            if (downLength > 5000) {
                bSuccess = true;
            } else {
                bSuccess = false;
            }

        } catch (Exception e) {
            bSuccess = false;
            e.printStackTrace();
            Log.d("Downloader", "download Exception " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

        }
        return bSuccess;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mDownLoadListener != null) {
            mDownLoadListener.onFinish(result);
        }

    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (mDownLoadListener != null) {
            mDownLoadListener.onProgress(values[0], values[1], values[2]);
        }
    }

    /**
     * params[0] is the fallback size; if it is missing and the server sends no length, the
     * resulting index exception is caught and the download fails.
     */
    public void start(Integer... params) {
        this.cancel = false;
        this.execute(params);
    }


}
