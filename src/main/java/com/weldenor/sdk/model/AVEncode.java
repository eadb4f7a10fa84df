/*
 * Holds an encode configuration as nested public fields. The configuration is a list of table
 * entries, each entry has a MainFormat list, and each format has one Video and one Audio record.
 * Nearly every accessor walks table.get(index).MainFormat.get(0). Index 0 belongs to getVideo,
 * getAudio and the plain setters, and index 1 belongs to the methods with Demo in their names.
 * Helper methods convert between text settings and small integer codes for bit-rate control, codec
 * with profile, and resolution, acting on whatever Video they are given. Only getVideo and
 * getAudio catch a missing path; the other methods expect the lists to be filled before they are
 * called.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class AVEncode {

    public String name;
    /**
     * The plain setters need at least one entry here, and the Demo methods need two. Each entry's
     * MainFormat needs a first element with a non-null Video, or the setters throw.
     */
    public List<Table> table;

    public static class Table {
        public List<MainFormat> MainFormat;
    }

    public static class MainFormat {
        public Video Video;
        public Audio Audio;
    }

    /**
     * The String fields hold the text values that the conversion helpers compare against, such as
     * "CBR", "VBR", "H.264", "H.265", "Baseline", "Main" and "High".
     */
    public static class Video {
        public int BitRate;
        public String BitRateControl;
        public String Compression;
        public int FPS;
        public int GOP;
        public int Height;
        public String Pack;
        public String Profile;
        public int Quality;
        public int QualityType;
        public int Width;
    }

    public static class Audio {
        public String Compression;
        public int Frequency;
        public int depth;
    }

    /**
     * Any exception on the way is caught and turned into null, such as a null table, an empty list
     * or a missing first format.
     */
    public Audio getAudio() {
        try {
            return table.get(0).MainFormat.get(0).Audio;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "CBR" gives 0 and "VBR" gives 1. Null or any other text also gives 0, so a 0 does not prove
     * the field held "CBR". The Video argument itself must not be null. setBitRateControlInt is
     * the reverse mapping.
     */
    public int getBitRateControlInt(Video avEncode_VideoOption) {
        int bitRateControlInt = 0;
        String bitRateControl = avEncode_VideoOption.BitRateControl;
        if ("CBR".equals(bitRateControl)) {
            bitRateControlInt = 0;
        } else if ("VBR".equals(bitRateControl)) {
            bitRateControlInt = 1;
        }
        return bitRateControlInt;
    }

    /**
     * Compression is checked before Profile, so an H.265 stream always yields 3 whatever its
     * profile. Otherwise "High" gives 2, "Baseline" gives 0, and anything else, including null,
     * gives 1. Example: Compression "H.264" with Profile "Main" fails all three tests and returns
     * 1.
     */
    public int getCodeMode(Video avEncode_VideoOption) {
        int codeMode = 0;
        String compression = avEncode_VideoOption.Compression;
        String profile = avEncode_VideoOption.Profile;
        if ("H.265".equals(compression)) {
            codeMode = 3;
        } else if ("High".equals(profile)) {
            codeMode = 2;
        } else if ("Baseline".equals(profile)) {
            codeMode = 0;
        } else {
            codeMode = 1;
        }
        return codeMode;
    }

    /**
     * The code comes from Height alone. 720 gives 0, 1080 gives 1, and every other height, such as
     * 480, also gives 0. These are the codes that setWidthHightInt accepts.
     */
    public int getCompressionInt(Video avEncode_VideoOption) {
        int compressionInt = 0;
        int height = avEncode_VideoOption.Height;
        switch (height) {
            case 720:
                compressionInt = 0;
                break;
            case 1080:
                compressionInt = 1;
                break;
        }
        return compressionInt;
    }

    /**
     * There is no exception handling, so a table with fewer than two entries throws
     * IndexOutOfBoundsException, and a null table throws NullPointerException.
     */
    public Video getDemoVideo() {
        return table.get(1).MainFormat.get(0).Video;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when the first entry or its first format cannot be reached, and also when the
     * Video stored there is null.
     */
    public Video getVideo() {
        try {
            return table.get(0).MainFormat.get(0).Video;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like the other plain setters, this writes straight into the first entry's Video and throws
     * if any step of that path is absent.
     */
    public void setBitRate(int bitRate) {
        table.get(0).MainFormat.get(0).Video.BitRate = bitRate;
    }

    public void setBitRateControl(String bitRateControl) {
        table.get(0).MainFormat.get(0).Video.BitRateControl = bitRateControl;
    }

    /**
     * Zero writes "CBR"; every other value, including negatives, writes "VBR".
     */
    public void setBitRateControlInt(Video avEncode_VideoOption, int bitRateControlInt) {
        if (bitRateControlInt == 0) {
            avEncode_VideoOption.BitRateControl = "CBR";
        } else {
            avEncode_VideoOption.BitRateControl = "VBR";
        }
    }

    /**
     * Codes 0, 1 and 2 select H.264 with Baseline, Main or High. Code 3 and any out-of-range code
     * fall to default and select H.265 with Main. Round trip: setCodeMode(v, 2) followed by
     * getCodeMode(v) returns 2.
     */
    public void setCodeMode(Video avEncode_VideoOption, int codeMode) {
        switch (codeMode) {
            case 0:
                avEncode_VideoOption.Compression = "H.264";
                avEncode_VideoOption.Profile = "Baseline";
                break;
            case 1:
                avEncode_VideoOption.Compression = "H.264";
                avEncode_VideoOption.Profile = "Main";
                break;
            case 2:
                avEncode_VideoOption.Compression = "H.264";
                avEncode_VideoOption.Profile = "High";
                break;
            default:
                avEncode_VideoOption.Compression = "H.265";
                avEncode_VideoOption.Profile = "Main";
                break;
        }
    }

    /**
     * Null returns before anything is written. A substring match on "H265" picks "H.265", and
     * every other input stores "H.264". The same text then selects the profile, so "H264HP" ends
     * as H.264 with High.
     */
    public void setCompression(String aVEncode_VideoOption) {
        if (aVEncode_VideoOption == null) {
            return;
        }
        if (aVEncode_VideoOption.contains("H265")) {
            table.get(0).MainFormat.get(0).Video.Compression = "H.265";
        } else {
            table.get(0).MainFormat.get(0).Video.Compression = "H.264";
        }
        // This runs after the compression write. Because setProfile repeats the null check, both
        // fields change together or neither does.
        setProfile(aVEncode_VideoOption);
    }

    public void setDemoBitRate(int bitRate) {
        table.get(1).MainFormat.get(0).Video.BitRate = bitRate;
    }

    public void setDemoBitRateControl(String bitRateControl) {
        table.get(1).MainFormat.get(0).Video.BitRateControl = bitRateControl;
    }

    /**
     * Decodes the text the same way as setCompression but writes into the second entry; the
     * profile is chosen through setDemoProfile.
     */
    public void setDemoCompression(String aVEncode_VideoOption) {
        if (aVEncode_VideoOption == null) {
            return;
        }
        if (aVEncode_VideoOption.contains("H265")) {
            table.get(1).MainFormat.get(0).Video.Compression = "H.265";
        } else {
            table.get(1).MainFormat.get(0).Video.Compression = "H.264";
        }
        setDemoProfile(aVEncode_VideoOption);
    }

    public void setDemoFPS(int videoFps) {
        table.get(1).MainFormat.get(0).Video.FPS = videoFps;
    }

    public void setDemoGOP(int videoGop) {
        table.get(1).MainFormat.get(0).Video.GOP = videoGop;
    }

    /**
     * Stores the given object itself, so later Demo setters modify the caller's Video. Passing
     * null makes those setters throw.
     */
    public void setDemoVideo(Video demoVideo) {
        table.get(1).MainFormat.get(0).Video = demoVideo;
    }

    /**
     * Only the exact, case-sensitive labels "1080P", "720P", "480P", "360P" and "144P" are
     * recognised. Any other label, including null, leaves Width and Height unchanged. The Video is
     * fetched first, so a missing second entry throws even for an unrecognised label.
     */
    public void setDemoWidthHight(String sizeInt) {
        Video video = table.get(1).MainFormat.get(0).Video;
        if ("1080P".equals(sizeInt)) {
            video.Width = 1920;
            video.Height = 1080;
        } else if ("720P".equals(sizeInt)) {
            video.Width = 1280;
            video.Height = 720;
        } else if ("480P".equals(sizeInt)) {
            video.Width = 720;
            video.Height = 480;
        } else if ("360P".equals(sizeInt)) {
            video.Width = 640;
            video.Height = 360;
        } else if ("144P".equals(sizeInt)) {
            video.Width = 256;
            video.Height = 144;
        }
    }

    public void setFPS(int fps) {
        table.get(0).MainFormat.get(0).Video.FPS = fps;
    }

    public void setGOP(int gop) {
        table.get(0).MainFormat.get(0).Video.GOP = gop;
    }

    public void setHeight(int height) {
        table.get(0).MainFormat.get(0).Video.Height = height;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPack(String pack) {
        table.get(0).MainFormat.get(0).Video.Pack = pack;
    }

    /***
     * 参照代码, 自定义预览码流参数
     */
    @Deprecated
    public void setParams() {
        //主码流
        Video video = table.get(0).MainFormat.get(0).Video;
        // Fixed values overwrite every Video field except BitRate, Width and Height, which keep
        // whatever they held before.
        video.BitRateControl = "CBR";
        video.Compression = "H.264";
        video.FPS = 30;
        video.GOP = 50;
        video.Pack = "DHAV";
        video.Profile = "High";
        video.Quality = 31;
        video.QualityType = 0;
        //从码流
        Video demoVideo = table.get(1).MainFormat.get(0).Video;
        // The second entry receives the same values, so afterwards both entries share codec,
        // profile, frame rate and GOP.
        demoVideo.BitRateControl = "CBR";
        demoVideo.Compression = "H.264";
        demoVideo.FPS = 30;
        demoVideo.GOP = 50;
        demoVideo.Pack = "DHAV";
        demoVideo.Profile = "High";
        demoVideo.Quality = 31;
        demoVideo.QualityType = 0;
    }

    public void setQuality(int quality) {
        table.get(0).MainFormat.get(0).Video.Quality = quality;
    }

    public void setQualityType(int qualityType) {
        table.get(0).MainFormat.get(0).Video.QualityType = qualityType;
    }

    public void setWidth(int width) {
        table.get(0).MainFormat.get(0).Video.Width = width;
    }

    /**
     * Uses the same label set as setDemoWidthHight but targets the first entry, walking the path
     * again for every write.
     */
    public void setWidthHight(String resolution) {
        if ("1080P".equals(resolution)) {
            table.get(0).MainFormat.get(0).Video.Width = 1920;
            table.get(0).MainFormat.get(0).Video.Height = 1080;
        } else if ("720P".equals(resolution)) {
            table.get(0).MainFormat.get(0).Video.Width = 1280;
            table.get(0).MainFormat.get(0).Video.Height = 720;
        } else if ("480P".equals(resolution)) {
            table.get(0).MainFormat.get(0).Video.Width = 720;
            table.get(0).MainFormat.get(0).Video.Height = 480;
        } else if ("360P".equals(resolution)) {
            table.get(0).MainFormat.get(0).Video.Width = 640;
            table.get(0).MainFormat.get(0).Video.Height = 360;
        } else if ("144P".equals(resolution)) {
            table.get(0).MainFormat.get(0).Video.Width = 256;
            table.get(0).MainFormat.get(0).Video.Height = 144;
        }
    }

    /**
     * Only code 0 (1280x720) and code 1 (1920x1080) are handled; any other code leaves the Video
     * untouched.
     */
    public void setWidthHightInt(Video avEncode_VideoOption, int widthHightInt) {
        if (widthHightInt == 0) {
            avEncode_VideoOption.Width = 1280;
            avEncode_VideoOption.Height = 720;
        } else if (widthHightInt == 1) {
            avEncode_VideoOption.Width = 1920;
            avEncode_VideoOption.Height = 1080;
        }
    }

    /**
     * 从压缩类型, 设置编码方式
     *
     * @param aVEncode_VideoOption
     */
    private void setDemoProfile(String aVEncode_VideoOption) {
        // "HP" is tested before "BP", so text containing both selects High. Text containing
        // neither, for example "H265", selects Main.
        if(aVEncode_VideoOption == null){return;}
        //Baseline, Main, High
        if (aVEncode_VideoOption.contains("HP")) {
            table.get(1).MainFormat.get(0).Video.Profile = "High";
        } else if (aVEncode_VideoOption.contains("BP")) {
            table.get(1).MainFormat.get(0).Video.Profile = "Baseline";
        } else {
            table.get(1).MainFormat.get(0).Video.Profile = "Main";
        }
    }

    /**
     * 从压缩类型, 设置编码方式
     *
     * @param aVEncode_VideoOption
     */
    private void setProfile(String aVEncode_VideoOption) {
        // Applies the same profile rule to the first entry. Within this class it is reached only
        // through setCompression.
        if(aVEncode_VideoOption == null){return;}
        //Baseline, Main, High
        if (aVEncode_VideoOption.contains("HP")) {
            table.get(0).MainFormat.get(0).Video.Profile = "High";
        } else if (aVEncode_VideoOption.contains("BP")) {
            table.get(0).MainFormat.get(0).Video.Profile = "Baseline";
        } else {
            table.get(0).MainFormat.get(0).Video.Profile = "Main";
        }
    }

}
