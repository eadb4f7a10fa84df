/*
 * One row of a stream table: resolution, an inclusive bitrate range bmin..bmax, a target bitrate
 * that the selectors compare against, and fps. The main constructor takes width before height,
 * while the fields and toString list height first.
 */
package com.weldenor.media.config;

public class StreamLevel {
    public int height;
    public int width;
    public int bmin;
    public int bmax;
    public int target;
    public int fps;

    public StreamLevel(int width,int height,int bmin, int bmax, int target, int fps) {
        this.width = width;
        this.height = height;
        this.bmin   = bmin;
        this.bmax   = bmax;
        this.target = target;
        this.fps    = fps;

    }

    /**
     * All fields stay zero, so isInLevel holds only for a bitrate of 0.
     */
    public StreamLevel() {
    }

    public int getBmax() {
        return bmax;
    }

    public int getBmin() {
        return bmin;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public int getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Both bounds are inclusive, so 100 matches a 50-100 row and a 100-400 row alike; if bmin
     * exceeds bmax, nothing matches.
     */
    public boolean isInLevel(int bitrate){
        return (bitrate>=bmin && bitrate<=bmax);
    }

    public void setBmax(int bmax) {
        this.bmax = bmax;
    }

    public void setBmin(int bmin) {
        this.bmin = bmin;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints fields in declaration order, starting with height; StreamConfig logs its table
     * through this.
     */
    @Override
    public String toString() {
        return "StreamLevel{" +
                "height=" + height +
                ", width=" + width +
                ", bmin=" + bmin +
                ", bmax=" + bmax +
                ", target=" + target +
                ", fps=" + fps +
                '}';
    }
}
