/*
 * A stream table capped at 1080, with five main levels and three sub levels. The lists are filled
 * without clearing, once, from the constructor.
 */
package com.weldenor.media.config;

public class StreamConfigTS1500 extends StreamConfig {

    public StreamConfigTS1500(){
        super(1080);
    }

    @Override
    public void initVideoList() {
        video_list.add( new StreamLevel(320, 180, 50, 50, 50,10));
        video_list.add( new StreamLevel(640, 360, 100, 500, 300,20));
        video_list.add( new StreamLevel(960, 540, 400, 800, 600,25));
        video_list.add( new StreamLevel(1280, 720, 700, 2000, 1350,25));
        video_list.add( new StreamLevel(1920, 1080, 1000, 4000, 2500,30));

        video_sub_list.add( new StreamLevel(320, 180, 50, 50, 50,5));
        // These two rows share 1000. At exactly 1000, target 600 (off by 400) beats 2500 (off by
        // 1500), so the 10 fps row with the lower range is chosen.
        video_sub_list.add( new StreamLevel(1920, 1080, 100, 1000, 600,10));
        video_sub_list.add( new StreamLevel(1920, 1080, 1000, 4000, 2500,10));
    }

}
