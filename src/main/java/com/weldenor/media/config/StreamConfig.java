/*
 * Holds tables of main-stream and sub-stream levels and picks one for a measured bitrate. Every
 * constructor fills the tables through initVideoList, which subclasses override to supply their
 * own rows. Main selection ignores levels taller than MAX_HEIGHT, while sub selection has no
 * height filter. Each selector keeps the current level while it still covers the bitrate, so the
 * caller should pass back the level it last got.
 */
package com.weldenor.media.config;

import com.weldenor.media.log.MLog;

import java.util.ArrayList;

public class StreamConfig {

    public final String TAG = this.getClass().getSimpleName();

    public ArrayList<StreamLevel> video_list = new ArrayList<StreamLevel>();
    public ArrayList<StreamLevel> video_sub_list = new ArrayList<StreamLevel>();

    public StreamConfig(){
        initVideoList();
    }

    /**
     * video_list is rebuilt from empty here, but video_sub_list is only appended to.
     */
    public void initVideoList() {
        video_list.clear();
        video_list.add( new StreamLevel(320, 180, 50, 100, 50,10));
        video_list.add( new StreamLevel(480, 270, 100, 400, 300,15));
        video_list.add( new StreamLevel(640, 360, 300, 700, 500,15));
        video_list.add( new StreamLevel(640, 360, 600, 1000, 800,24) );
        video_list.add( new StreamLevel(960, 540, 800, 2000, 1350,24));
        video_list.add( new StreamLevel(1280, 720, 1350, 4000, 2500,25));
        video_list.add( new StreamLevel(1920, 1080, 2000, 6000, 3000,30));

        video_sub_list.add( new StreamLevel(1920, 1080, 50, 1000, 500,5));

        MLog.d(TAG, "video_list="+video_list.toString());
    }

    /**
     * Replaces only the main table, with the same StreamLevel objects as the argument; the sub
     * table is untouched.
     */
    public void updateConfig(ArrayList<StreamLevel> watch_config_list) {
        video_list.clear();
        video_list.addAll(watch_config_list);
    }

    // Keeps the current level if it still covers the bitrate; otherwise picks the level
    // with the closest target, falling back to any level within the height limit.
    public StreamLevel getMainStreamLevelByBitrate(StreamLevel select,int bitrate) {

        // The held level is returned even if its height exceeds MAX_HEIGHT.
        if (select!=null && select.isInLevel(bitrate)){
            return select;
        }
        StreamLevel ret = null;
        // Example with the default table, MAX_HEIGHT 720 and bitrate 900: 640x360 (600-1000,
        // target 800) differs by 100 and 960x540 (800-2000, target 1350) by 450, so 640x360@24
        // wins; on a tie, the strict comparison keeps the earlier row.
        int cha = Integer.MAX_VALUE;
        int tmp;
        for(StreamLevel mLevel:video_list){
            if ( mLevel.isInLevel(bitrate)  && mLevel.height<=MAX_HEIGHT){
                tmp = Math.abs(bitrate-mLevel.target);
                if (cha > tmp){
                    ret   = mLevel;
                    cha = tmp;
                }
            }

        }

        // cha is still MAX_VALUE here. For example, bitrate 5000 at MAX_HEIGHT 720 fits only the
        // 1080 row, so this loop picks 1280x720 (target 2500). The result is null only when no row
        // is within MAX_HEIGHT.
        if(ret ==null) {
            for (StreamLevel mLevel : video_list) {
                if (mLevel.height<=MAX_HEIGHT) {
                    tmp = Math.abs(bitrate - mLevel.target);
                    if (cha > tmp) {
                        ret =   mLevel;
                        cha = tmp;
                    }
                }
            }
        }
        return ret;
    }

    public StreamLevel getStreamLevelByBitrate(boolean is_main,StreamLevel select,int bitrate) {
        if (is_main){
            return getMainStreamLevelByBitrate( select, bitrate);
        }else {
            return getSubStreamLevelByBitrate( select, bitrate);
        }
    }

    /**
     * Same rules as the main selector over video_sub_list, but with no height limit; it returns
     * null only for an empty sub table.
     */
    public StreamLevel getSubStreamLevelByBitrate(StreamLevel select,int bitrate) {

        if (select!=null && select.isInLevel(bitrate)){
            return select;
        }

        StreamLevel ret = null;

        int cha = Integer.MAX_VALUE;
        int tmp;
        for(StreamLevel mLevel:video_sub_list){
            if ( mLevel.isInLevel(bitrate) ){
                tmp = Math.abs(bitrate-mLevel.target);
                if (cha > tmp){
                    ret   = mLevel;
                    cha = tmp;
                }
            }
        }

        if(ret ==null) {
            for (StreamLevel mLevel : video_sub_list) {
                tmp = Math.abs(bitrate - mLevel.target);
                if (cha > tmp) {
                    ret   = mLevel;
                    cha = tmp;
                }
            }
        }
        return ret;
    }

    public void setMAX_HEIGHT(int max_height) {
        MAX_HEIGHT = max_height;
    }

    /**
     * Although declared here, this initializer runs before every constructor body, so the no-arg
     * constructor gets 720 and StreamConfig(int) overwrites it.
     */
    public int MAX_HEIGHT = 720;
    public StreamConfig(int maxHeight){
        MAX_HEIGHT = maxHeight;
        initVideoList();
    }

}
