/*
 * The contract the container relies on for video views: computing RelativeLayout params from a
 * Rect, exposing that Rect, and carrying the mid, camera, top, release and output values.
 */
package com.weldenor.media.ui;

import android.widget.RelativeLayout;

public interface HiVideoView {
	 public RelativeLayout.LayoutParams setLayoutParams(RelativeLayout parent, Rect rect);
	 public Rect getRectInfo();
	 public long getMid();
	 public void setMid(long mid);
	 public int getCameraID();
	 public void setCameraID(int cameraID);
	 public void setTop(boolean top);
	 public boolean canRelease();
	 public void setRelease(boolean rel);
	 public void setOutput(boolean out);
	 public boolean getOutput();
	 
}
