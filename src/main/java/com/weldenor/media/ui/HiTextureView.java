/*
 * A TextureView implementation of HiVideoView that converts a fractional Rect into RelativeLayout
 * pixel params against its parent's size. It stores the Rect for the container's Z and winID
 * lookups. Unlike HiSurfaceView, it keeps no top flag and saves no instance state, so its stacking
 * comes only from its child index.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

public class HiTextureView extends TextureView implements HiVideoView{
	public Rect mRect;
	public long mid = 0;
	public int cameraID=-1;
	public boolean canRelease = false;
	public boolean out = false;
	
	public HiTextureView(Context context) {
		super(context);
	}
	
	public HiTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HiTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Uses the same arithmetic as HiSurfaceView: a 1280x720 parent with rect w 0.25, h 0.5, x
	 * 0.75, y 0 gives 320x360 at leftMargin 960 and topMargin 0. Existing params are reused and
	 * must be RelativeLayout.LayoutParams.
	 */
	@Override
	public RelativeLayout.LayoutParams setLayoutParams(RelativeLayout parent, Rect rect) {		
		RelativeLayout.LayoutParams layout = null;
		mRect = rect;
		double pWidth = parent.getWidth();
		double pHeight = parent.getHeight();
		
		layout = (RelativeLayout.LayoutParams) this.getLayoutParams();
		if(layout == null){
			layout =  new RelativeLayout.LayoutParams((int)(pWidth * rect.getW()) , (int)(pHeight * rect.getH()));
		}else{
			layout.width =(int) (pWidth * rect.getW());
			layout.height = (int) (pHeight * rect.getH());
		}
		layout.leftMargin = (int)(pWidth  * rect.getX());
		layout.topMargin = (int) (pHeight * rect.getY());
 		// Output views whose computed size is empty get 1x1. Doing this after the margins leaves
 		// the margins unchanged.
 		if(out &&  layout.width == 0 && layout.height == 0){
 			layout.width = 1;
 			layout.height = 1;
 			MLog.d("HiTextureView","width height == 1");
 		}
		return layout;
	}
	 
	public Rect getRectInfo(){
		return mRect;
	}
	
	public long getMid() {
		return mid;
	}
	
	public void setMid(long mid) {
		this.mid = mid;
	}
	
	public int getCameraID() {
		return cameraID;
	}
	
	public void setCameraID(int cameraID) {
		this.cameraID = cameraID;
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Left empty because a TextureView is composited with the view hierarchy, so the container's
	 * child order already decides which view draws above.
	 */
	@Override
	public void setTop(boolean top) {
	}
	
	public boolean canRelease(){
		 return canRelease;
	 }
	 public void setRelease(boolean rel){
		 this.canRelease = rel;
	 }
	 
	 
	 public boolean getOutput(){
		 return this.out;
	 }
	 
	 public void setOutput(boolean out){
		 this.out = out;
	 }

	@Override
	public String toString() {
		return "HiTextureView{" +
				"mRect=" + mRect +
				", mid=" + mid +
				", cameraID=" + cameraID +
				", canRelease=" + canRelease +
				", out=" + out +
				'}';
	}
}
