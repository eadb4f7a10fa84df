package com.weldenor.sdk.model;

import java.util.List;

/**
 * Same layout as AVEncode: stream 0 is main, stream 1 is the Demo stream, and only MainFormat[0]
 * is used.
 */
public class VideoEncode {

    public String name;
    public List<Table> table;

    public static class Table {
        public List<MainFormat> MainFormat;
    }

    public static class MainFormat {
        public Video Video;
        public Audio Audio;
    }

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
    }

    /**
     * CBR gives 0 and VBR gives 1; null or unknown text also gives 0.
     */
    public int getBitRateControlInt(Video VideoEncode_VideoOption) {
        int bitRateControlInt = 0;
        String bitRateControl = VideoEncode_VideoOption.BitRateControl;
        if ("CBR".equals(bitRateControl)) {
            bitRateControlInt = 0;
        } else if ("VBR".equals(bitRateControl)) {
            bitRateControlInt = 1;
        }
        return bitRateControlInt;
    }

    /**
     * H.265 overrides profile and gives 3; then High is 2, Baseline is 0, and anything else is 1.
     */
    public int getCodeMode(Video VideoEncode_VideoOption) {
        int codeMode = 0;
        String compression = VideoEncode_VideoOption.Compression;
        String profile = VideoEncode_VideoOption.Profile;
        if("H.265".equals(compression)) {
            codeMode = 3;
        } else if("High".equals(profile)) {
            codeMode = 2;
        } else if("Baseline".equals(profile)) {
            codeMode = 0;
        } else {
            codeMode = 1;
        }
        return codeMode;
    }

    /**
     * Only the height is checked: 1080 gives 1, while 720 and any other height give 0.
     */
    public int getCompressionInt(Video VideoEncode_VideoOption) {
        int compressionInt = 0;
        int height = VideoEncode_VideoOption.Height;
        switch (height) {
            case 720:
                compressionInt = 0;
                break;
            case 1080:
                compressionInt = 1;
                break;
            default:
        }
        return compressionInt;
    }

    /**
     * Unguarded; throws if the table lacks a second entry.
     */
    public Video getDemoVideo() {
        return table.get(1).MainFormat.get(0).Video;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null whenever any level of the path is missing.
     */
    public Video getVideo() {
        try {
            return table.get(0).MainFormat.get(0).Video;
        } catch (Exception e) {
            return null;
        }
    }

    public void setBitRate(int bitRate) {
        table.get(0).MainFormat.get(0).Video.BitRate = bitRate;
    }

    public void setBitRateControl(String bitRateControl) {
        table.get(0).MainFormat.get(0).Video.BitRateControl = bitRateControl;
    }

    /**
     * Any value other than 0 selects VBR.
     */
    public void setBitRateControlInt(Video VideoEncode_VideoOption, int bitRateControlInt) {
        if (bitRateControlInt == 0) {
            VideoEncode_VideoOption.BitRateControl = "CBR";
        } else {
            VideoEncode_VideoOption.BitRateControl = "VBR";
        }
    }

    /**
     * Codes 0, 1 and 2 are H.264 Baseline, Main and High; any other code is H.265 Main.
     */
    public void setCodeMode(Video VideoEncode_VideoOption, int codeMode) {
        switch (codeMode) {
            case 0:
                VideoEncode_VideoOption.Compression = "H.264";
                VideoEncode_VideoOption.Profile = "Baseline";
                break;
            case 1:
                VideoEncode_VideoOption.Compression = "H.264";
                VideoEncode_VideoOption.Profile = "Main";
                break;
            case 2:
                VideoEncode_VideoOption.Compression = "H.264";
                VideoEncode_VideoOption.Profile = "High";
                break;
            default:
                VideoEncode_VideoOption.Compression = "H.265";
                VideoEncode_VideoOption.Profile = "Main";
                break;
        }
    }

    /**
     * Compression comes from the substring "H265", otherwise H.264, and the profile is then set
     * from the same string. For example "H264_BP" gives H.264 Baseline.
     */
    public void setCompression(String videoEncode_VideoOption) {
        if(videoEncode_VideoOption == null){return;}
        if (videoEncode_VideoOption.contains("H265")) {
            table.get(0).MainFormat.get(0).Video.Compression = "H.265";
        } else {
            table.get(0).MainFormat.get(0).Video.Compression = "H.264";
        }
        setProfile(videoEncode_VideoOption);
    }

    public void setDemoBitRate(int bitRate) {
        table.get(1).MainFormat.get(0).Video.BitRate = bitRate;
    }

    public void setDemoBitRateControl(String bitRateControl) {
        table.get(1).MainFormat.get(0).Video.BitRateControl = bitRateControl;
    }

    /**
     * Same as setCompression but writes stream 1.
     */
    public void setDemoCompression(String videoEncode_VideoOption) {
        if(videoEncode_VideoOption == null){return;}
        if (videoEncode_VideoOption.contains("H265")) {
            table.get(1).MainFormat.get(0).Video.Compression = "H.265";
        } else {
            table.get(1).MainFormat.get(0).Video.Compression = "H.264";
        }
        setDemoProfile(videoEncode_VideoOption);
    }

    public void setDemoFPS(int videoFps) {
        table.get(1).MainFormat.get(0).Video.FPS = videoFps;
    }

    public void setDemoGOP(int videoGop) {
        table.get(1).MainFormat.get(0).Video.GOP = videoGop;
    }

    public void setDemoVideo(Video demoVideo) {
        table.get(1).MainFormat.get(0).Video = demoVideo;
    }

    /**
     * Unknown or null labels change nothing; a missing stream 1 throws before the label is
     * checked.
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
     * "1080P", "720P", "480P", "360P" and "144P" map to fixed sizes, for example "360P" gives
     * 640x360; other labels are ignored.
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
     * Only 0 (1280x720) and 1 (1920x1080) take effect.
     */
    public void setWidthHightInt(Video VideoEncode_VideoOption, int widthHightInt) {
        if (widthHightInt == 0) {
            VideoEncode_VideoOption.Width = 1280;
            VideoEncode_VideoOption.Height = 720;
        } else if (widthHightInt == 1) {
            VideoEncode_VideoOption.Width = 1920;
            VideoEncode_VideoOption.Height = 1080;
        }
    }

    /**
     * 从压缩类型, 设置编码方式
     *
     * @param videoEncode_VideoOption
     */
    private void setDemoProfile(String videoEncode_VideoOption) {
        // "HP" is tested before "BP", so a string with both counts as High; with neither the
        // profile is Main.
        if(videoEncode_VideoOption == null){return;}
        //Baseline, Main, High
        if (videoEncode_VideoOption.contains("HP")) {
            table.get(1).MainFormat.get(0).Video.Profile = "High";
        } else if (videoEncode_VideoOption.contains("BP")) {
            table.get(1).MainFormat.get(0).Video.Profile = "Baseline";
        } else {
            table.get(1).MainFormat.get(0).Video.Profile = "Main";
        }
    }

    /**
     * 从压缩类型, 设置编码方式
     *
     * @param videoEncode_VideoOption
     */
    private void setProfile(String videoEncode_VideoOption) {
        // Stream 0 counterpart of setDemoProfile, with the same precedence.
        if(videoEncode_VideoOption == null){return;}
        //Baseline, Main, High
        if (videoEncode_VideoOption.contains("HP")) {
            table.get(0).MainFormat.get(0).Video.Profile = "High";
        } else if (videoEncode_VideoOption.contains("BP")) {
            table.get(0).MainFormat.get(0).Video.Profile = "Baseline";
        } else {
            table.get(0).MainFormat.get(0).Video.Profile = "Main";
        }
    }

}
