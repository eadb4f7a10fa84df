/*
 * A stream table capped at 720 whose main levels stop at 1280x720, with one sub level. Neither
 * list is cleared first, which relies on the constructor filling them while empty.
 */
package com.weldenor.media.config;

public class StreamConfigMi8 extends StreamConfig {

    public StreamConfigMi8(){
        super(720);
    }

    @Override
    public void initVideoList() {
        video_list.add( new StreamLevel(320, 180, 50, 100, 50,10));
        video_list.add( new StreamLevel(480, 270, 100, 400, 300,15));
        video_list.add( new StreamLevel(640, 360, 300, 700, 500,15));
        video_list.add( new StreamLevel(640, 360, 600, 1000, 800,24) );
        video_list.add( new StreamLevel(960, 540, 800, 2000, 1350,24));
        video_list.add( new StreamLevel(1280, 720, 1350, 4000, 2500,25));

        // The only sub row covers just 50, but the sub fallback returns it for any bitrate.
        video_sub_list.add( new StreamLevel(320, 180, 50, 50, 50,5));
    }

}
