/*
 * Groups stream descriptions into separate video and audio lists. Both lists hold StreamInfo, not
 * the StreamStatusVideo or StreamStatusAudio types.
 */
package com.weldenor.browser.mode;

import com.weldenor.media.info.StreamInfo;

import java.util.ArrayList;

public class StreamStatusParam {

    public ArrayList<StreamInfo> video;

    public ArrayList<StreamInfo> audio;

    /**
     * Leaves both lists null, so code reading them must handle null.
     */
    public StreamStatusParam() {
    }

    public ArrayList<StreamInfo> getAudio() {
        return audio;
    }

    public ArrayList<StreamInfo> getVideo() {
        return video;
    }

    public void setAudio(ArrayList<StreamInfo> audio) {
        this.audio = audio;
    }

    public void setVideo(ArrayList<StreamInfo> video) {
        this.video = video;
    }

    /**
     * Stores both lists as passed, so they share the caller's instances.
     */
    public StreamStatusParam(ArrayList<StreamInfo> video, ArrayList<StreamInfo> audio) {
        this.video = video;
        this.audio = audio;
    }
}
