/*
 * A stream table capped at 1080 by default, with four 1280x720 and four 1920x1080 main rows that
 * step through 15, 20, 25 and 30 fps, plus three sub levels. Adjacent ranges overlap and the
 * closest target decides. For example, bitrate 2050 fits 1280x720 (target 1900, off by 150) and
 * 1920x1080 (target 2300, off by 250), so 720p at 25 fps is chosen.
 */
package com.weldenor.media.config;

import com.weldenor.media.log.MLog;

public class StreamConfigHISI extends StreamConfig {

    public StreamConfigHISI(){
        super(1080);
        // Logged only by the no-arg constructor.
        MLog.d("create StreamConfigHISI");
    }

    @Override
    public void initVideoList() {
        video_list.clear();
        video_list.add( new StreamLevel(320, 180, 50, 100, 50,10));
        video_list.add( new StreamLevel(480, 270, 100, 300, 200,15));
        video_list.add( new StreamLevel(640, 360, 200, 600, 400,15));
        video_list.add( new StreamLevel(640, 360, 500, 800, 600,24) );
        video_list.add( new StreamLevel(960, 540, 700, 1200, 900,24));
        video_list.add( new StreamLevel(1280, 720, 1000, 1400, 1200,15));
        video_list.add( new StreamLevel(1280, 720, 1300, 1700, 1500,20));
        video_list.add( new StreamLevel(1280, 720, 1600, 2200, 1900,25));
        video_list.add( new StreamLevel(1280, 720, 2100, 2500, 2300,30));
        video_list.add( new StreamLevel(1920, 1080, 2000, 2600, 2300,15));
        video_list.add( new StreamLevel(1920, 1080, 2500, 3100, 2800,20));
        video_list.add( new StreamLevel(1920, 1080, 3000, 3600, 3300,25));
        video_list.add( new StreamLevel(1920, 1080, 3500, 4000, 3800,30));

        // Each covered sub bitrate from 100 to 6000 maps to 5, 10 or 30 fps at 1920x1080; overlaps
        // at 1000-1200 and 2000 go to the closer target.
        video_sub_list.add( new StreamLevel(1920, 1080, 100, 1200, 600,5));
        video_sub_list.add( new StreamLevel(1920, 1080, 1000, 2000, 1500,10));
        video_sub_list.add( new StreamLevel(1920, 1080, 2000, 6000, 3000,30));
    }

    public StreamConfigHISI(int maxHeight){
        super(maxHeight);
    }

}
