/*
 * A stream table capped at 1080 by default, with five main levels from 320x180 to 1920x1080 and a
 * single 1080 sub level.
 */
package com.weldenor.media.config;

public class StreamConfigLG extends StreamConfig {

    public StreamConfigLG(){
        super(1080);
    }

    @Override
    public void initVideoList() {

        video_list.clear();
        // bmin equals bmax, so this row covers only 50. A bitrate of 70 falls to the fallback
        // loop, where target 50 (off by 20) beats target 300, so this row is still chosen.
        video_list.add( new StreamLevel(320, 180, 50, 50, 50,10));
        video_list.add( new StreamLevel(640, 360, 100, 500, 300,20));
        video_list.add( new StreamLevel(960, 540, 400, 800, 600,25));
        video_list.add( new StreamLevel(1280, 720, 700, 2000, 1350,25));
        video_list.add( new StreamLevel(1920, 1080, 1000, 4000, 2500,30));

        video_sub_list.add( new StreamLevel(1920, 1080, 50, 1000, 50,10));
    }

    public StreamConfigLG(int maxHeight){
        super(maxHeight);
    }

}
