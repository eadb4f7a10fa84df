/*
 * A stream table capped at 1080 by default, with main levels up to 3840x2160 and two sub levels.
 * The 2160 row can be chosen by the main selector only after MAX_HEIGHT is raised, for example by
 * setMAX_HEIGHT(2160).
 */
package com.weldenor.media.config;

public class StreamConfig3519A extends StreamConfig {

    public StreamConfig3519A(){
        super(1080);
    }

    @Override
    public void initVideoList() {
        video_list.clear();
        video_list.add( new StreamLevel(320, 180, 50, 100, 50,10));
        video_list.add( new StreamLevel(480, 270, 100, 300, 200,15));
        video_list.add( new StreamLevel(640, 360, 200, 600, 400,15));
        video_list.add( new StreamLevel(640, 360, 500, 800, 600,24) );
        video_list.add( new StreamLevel(960, 540, 700, 1200, 900,24));
        video_list.add( new StreamLevel(1280, 720, 1000, 2500, 1350,25));
        video_list.add( new StreamLevel(1920, 1080, 2000, 4000, 2500,30));
        video_list.add( new StreamLevel(3840, 2160, 3500, 8000, 4000,30));


        // These ranges overlap at 1000-1200. At 1100, the targets differ by 500 and 1400, so the
        // first row is chosen.
        video_sub_list.add( new StreamLevel(1920, 1080, 100, 1200, 600,5));
        video_sub_list.add( new StreamLevel(1920, 1080, 1000, 4000, 2500,10));
    }

    public StreamConfig3519A(int maxHeight){
        super(maxHeight);
    }

}
