/*
 * Captures the device's logcat output into rotating local files. start records the folder in
 * PATH_LOGCAT and launches a single LogDumper thread. That thread runs a kill command for logcat
 * when one is found, waits five seconds, then starts logcat on the main and system buffers and
 * appends each line to a timestamped file. It opens a new file past 10 MB or when the file
 * vanishes, and it trims the folder to about ten files whenever it picks a new name. stop clears
 * the running flag and destroys the logcat process. A run that ends with the flag still set
 * restarts itself through stop and start.
 */
package com.weldenor.browser.log;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 抓logcat的日志，存在本地
 */

@SuppressLint("SimpleDateFormat")
public class LogcatManager {
    public static String PATH_LOGCAT;// 日志文件输出路径
    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    public static LogcatManager INSTANCE = null;// 单例
    public LogDumper mLogDumper = null;
    public SimpleDateFormat simpleDateFormat1;
    /**
     * CRLF bytes written after every logged line.
     */
    public byte[] LINE;

    public LogcatManager() {
        // File names come out as logcat-yyyy_MM_dd_HH_mm_ss.log, so two files made in the same
        // second share a name, and the append-mode stream continues the existing file.
        this.simpleDateFormat1 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        LINE = "\r\n".getBytes();
    }

    // 参数未使用
    public LogcatManager(int i) {
        this();
    }

    public static LogcatManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new LogcatManager();
        }
        return INSTANCE;
    }

    // 设置路径
    private void setFolderPath(String folderPath) {
        File dir = new File(folderPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // PATH_LOGCAT always ends in a slash; e.g. logs becomes logs/.
        PATH_LOGCAT = folderPath.endsWith("/") ? folderPath : folderPath + "/";

    }

    // 启动日志
    public void start(String folderPath) {
        setFolderPath(folderPath);
        // Only one dumper runs at a time; a second start with another folder changes PATH_LOGCAT,
        // but the running thread keeps writing to its own folder.
        if (mLogDumper == null) {
            mLogDumper = new LogDumper(PATH_LOGCAT);
            mLogDumper.start();
        }
    }

    // 停止日志
    public void stop() {
        // Clearing the field lets a later start create a new thread, while the old one winds down
        // after stopLogs.
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    public class LogDumper extends Thread {

        public Process logcatProc;
        public BufferedReader mReader = null;
        /**
         * Loop flag, cleared by stopLogs from another thread; it also decides whether the finally
         * block restarts capture.
         */
        public boolean mRunning = true;
        public String cmds = null;
        public FileOutputStream out = null;
        public File dirFile;

        public File outFile;

        public LogDumper(String folderPath) {
            super.setName("Log Thread");
            dirFile = new File(folderPath);

            /**
             * 日志文件在指定目录中的路径
             */
            try {
                // Choosing the name trims old files first; if opening fails, out stays null and
                // lines are read but not written.
                outFile = new File(folderPath, getNewName());
                out = new FileOutputStream(outFile, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            /**
             * 日志的命令：读取 main 和 system 缓冲区，-v time 显示时间
             */
            cmds = "logcat -b main -b system -v time";
        }

        private String getNewName() {
            if (null != dirFile) {
                String[] files = dirFile.list();
                if (files != null) {
                    List<File> fileList = new ArrayList<>();
                    for (String name : files) {
                        fileList.add(new File(dirFile, name));
                    }
                    // Each pass deletes one entry while more than ten remain, for up to nine
                    // passes; e.g. 15 entries drop to 10, and the new log then makes 11. Every
                    // entry in the folder counts, not only log files.
                    for (int i = 10; fileList.size() > 10 && i > 1; i--){
                        deleteFile(fileList);
                    }

                }
            }
            String tag = "logcat-" + simpleDateFormat1.format(new Date());
            return tag + ".log";
        }

        private void deleteFile(List<File> fileList) {
            if (null != fileList && fileList.size() > 9) {
                File testFile = null;
                // Files whose modification time lies in the future are picked first, the earliest
                // of them; only when there are none is the oldest file taken.
                long curTime = System.currentTimeMillis();
                for (File file : fileList) {
                    if (file.lastModified() > curTime) {
                        if (testFile == null || file.lastModified() < testFile.lastModified()) {
                            testFile = file;
                        }
                    }
                }

                if (null == testFile) {
                    /**
                     * 说明未来时间的log文件都没有，文件的修改时间都是过去的。
                     */
                    testFile = fileList.get(0);
                    for (File file : fileList) {
                        if (file.lastModified() < testFile.lastModified()) {
                            testFile = file;
                        }
                    }
                }
                if (null != testFile) {
                    // Removing the file from the list makes the caller's size check move on even
                    // when delete fails.
                    fileList.remove(testFile);
                    testFile.delete();
                }
            }
        }

        // 执行命令和获取log，写到文件中
        @Override
        public void run() {
            Process proc = null;
            try {
                //先判断busybox这个可执行文件的路径是否存在，若不存在再判断kill这个命令的路径是否存在
                File busyboxPath = new File("system/bin/busybox");
                File killPath = new File("/system/bin/kill");

                // waitFor lets the kill command finish before the five-second pause and the new
                // logcat start.
                if (busyboxPath.exists()) {
                    Process killProc = Runtime.getRuntime().exec("busybox pkill logcat");
                    try {
                        killProc.waitFor();
                        killProc.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (killPath.exists()) {
                    Process killProc = Runtime.getRuntime().exec("kill logcat");
                    try {
                        killProc.waitFor();
                        killProc.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // exec splits the command on spaces, so logcat gets each flag as its own argument.
                proc = Runtime.getRuntime().exec(cmds);
                logcatProc = proc;
                mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()),
                        1024);

                while (mRunning) {
                    String line = mReader.readLine();
                    // This inner loop drains logcat until end of stream, checking rollover after
                    // every line.
                    while(line != null) {
                        if (line.length() != 0 && out != null) {
                            out.write(line.getBytes());
                            out.write(LINE);
                        }
                        // Past 10 MB (10,485,760 bytes) a fresh name is chosen, which also trims
                        // old files.
                        if (outFile.length() > 10 * 1024 * 1024) {
                            if (out != null) {
                                out.close();
                                out.flush();
                            }
                            outFile = new File(dirFile, getNewName());
                            out = new FileOutputStream(outFile, true);
                        }
                        // A file deleted from under the thread, for example by trimming, is
                        // replaced with a new one.
                        if(!outFile.exists()) {
                            outFile = new File(dirFile, getNewName());
                            out = new FileOutputStream(outFile, true);
                        }
                        line = mReader.readLine();
                    };
                    // End of stream with the flag still set means logcat exited, so a new process
                    // is started, followed by a five-second pause before reading resumes.
                    if (line == null && mRunning) {
                        logcatProc = Runtime.getRuntime().exec(cmds);
                        mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()),
                                1024);
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Cleanup destroys the process, then closes the reader and the file stream, each
                // on its own so one failure does not skip the rest.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
                //结束后重新启动日志抓取, unless stop() ended it
                if (mRunning) {
                    // stop clears mLogDumper, so start can spawn a replacement thread in the same
                    // folder.
                    LogcatManager.this.stop();
                    LogcatManager.this.start(dirFile.getAbsolutePath());
                }
            }
        }

        // 停止文件写入
        public void stopLogs() {
            // Ending logcat ends the blocked readLine, so the loop sees the flag.
            mRunning = false;
            // A local copy keeps the null check and destroy on the same object while run's finally
            // block may null the field.
            Process proc = logcatProc;
            if (proc != null) {
                proc.destroy();
            }
        }

    }

}
