/*
 * Manages a RelativeLayout of video views, each placed by a Rect whose x, y, w and h are fractions
 * of this layout's size and whose winID identifies it. mArray mirrors the children in ascending Z
 * order. The add and adjust paths have each view compute its own LayoutParams, insert it after
 * every entry of equal or lower Z, and use that same index as the child position, so higher-Z
 * views are drawn later. Views with Z above zero are flagged on top through setTop.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

import java.util.ArrayList;

public class HiStreamLayout extends RelativeLayout {
	public final String TAG = HiStreamLayout.class.getSimpleName();
	
	/**
	 * Kept sorted by ascending Z. Lookups by winID and the input counters scan it, so it must hold
	 * the same views as the children.
	 */
	public ArrayList<HiVideoView> mArray = new ArrayList<HiVideoView>();
	
	/**
	 * When false, the three-argument add creates surface-backed views; when true, it creates
	 * HiTextureView.
	 */
	public boolean useTexture = false; 
	public boolean isUseTexture() {
		return useTexture;
	}

	public void setUseTexture(boolean use) {
		useTexture = use;
	}

	public HiStreamLayout(Context context) {
		super(context);
	}
	
	public Rect createRect(double x, double y, int z, double w, double h, int winID){
		return new Rect(x, y, z, w, h, winID);
	}
	
	public HiStreamLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HiStreamLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public int getSize(){
		return mArray.size();
	}
	
	public HiVideoView addStreamLayout(Rect rect){
		return addStreamLayout(rect, false, false);
	}
	
	public HiVideoView addStreamLayout(Rect rect, boolean out){
		return addStreamLayout(rect, out, false);
	}
	
	public HiVideoView addStreamLayout(Rect rect, boolean out, boolean isHdmi){
		return addStreamLayout(rect, out, !useTexture, isHdmi);
	}
	
	/**
	 * Returns null without adding when a view with the same winID is already listed. Otherwise
	 * isHdmi picks HiGLSurfaceView over HiSurfaceView, and isSurfaceView false always yields
	 * HiTextureView whatever isHdmi is.
	 */
	public HiVideoView addStreamLayout(Rect rect, boolean out, boolean isSurfaceView, boolean isHdmi){
		if(getStreamViewByRect(rect)== null){
			HiVideoView vv = null;
			if(isSurfaceView){
				if(isHdmi){
					vv = new HiGLSurfaceView(getContext());
				}else{
					vv = new HiSurfaceView(getContext());
				
				}
			}else{
				vv =new HiTextureView(getContext());
			}
			// The output flag is set before layout so that setLayoutParams can apply its 1x1
			// minimum for output views.
			vv.setOutput(out);
			return addStreamLayout(vv, rect);
		}else{
			MLog.e(TAG, "addStreamLayout all ready had");
		}
		return null;
	}
	
	/**
	 * Re-places the listed view whose winID matches rect, using rect's geometry and Z, and returns
	 * null if none matches.
	 */
	public HiVideoView adjustStreamLayout(Rect rect){
		HiVideoView vv = getStreamViewByRect(rect);
		if(vv == null){
			MLog.e(TAG, "adjustStreamLayout null");
			return null;
		}
		mArray.remove(vv);
		View view = (View)vv;
		int indexOfChild = indexOfChild(view);
		// Detaching and later attaching moves the child without the full removal and re-add that
		// removeView and addView perform, so the view is not detached from the window.
		detachViewFromParent(indexOfChild);
		LayoutParams layout = vv.setLayoutParams(this, rect);
		
		// Example: listed Z values 0, 1 and 3 with a new Z of 1 stop the scan at index 2, so the
		// view goes after the existing Z 1 view and before the Z 3 one.
		int index=0;
		for(index = 0 ; index < mArray.size(); index ++){
			if(mArray.get(index).getRectInfo().getZ() > vv.getRectInfo().getZ()){
				break;
			}
		}
		mArray.add(index, vv);
		MLog.d(TAG, "adjust index="+index+", VideoView size"+mArray.size());
		attachViewToParent(view, index, layout);
		
		// This makes the new margins and size take effect after the reattach.
		requestLayout();
		
		if(vv.getRectInfo().getZ() > 0){
			vv.setTop(true);
		}else{
			vv.setTop(false);
		}
		return vv;
	}
	/**
	 * Inserts an already created view; a null vv is returned unchanged. The view enters mArray
	 * even when setLayoutParams returns null, but it is added as a child and given its top flag
	 * only when params exist.
	 */
	public HiVideoView addStreamLayout(HiVideoView vv, Rect rect){
		if(vv != null){
			LayoutParams layout = vv.setLayoutParams(this, rect);
			int index=0;
			for(index = 0 ; index < mArray.size(); index ++){
				if(mArray.get(index).getRectInfo().getZ() > vv.getRectInfo().getZ()){
					break;
				}
			}
			mArray.add(index, vv);
			MLog.d(TAG, "add index="+index+", VideoView size"+mArray.size());
			if(layout != null) {
				addView((View)vv, index, layout);
				if(vv.getRectInfo().getZ() > 0){
					vv.setTop(true);
				}else{
					vv.setTop(false);
				}
			}
		}
		
		return vv;
	}
	
	/**
	 * Does the same repositioning as the Rect overload but for a given view, and returns null when
	 * vv is not currently a child of this layout.
	 */
	public HiVideoView adjustStreamLayout(HiVideoView vv, Rect rect){
		if(vv == null){
			MLog.e(TAG, "adjustStreamLayout null");
			return null;
		}
		mArray.remove(vv);
		View view = (View)vv;
		int indexOfChild = indexOfChild(view);
		if(indexOfChild >= 0) {
			detachViewFromParent(indexOfChild);
		} else {
			MLog.e(TAG, "adjustStreamLayout indexOfChild" + indexOfChild);
			return null;
		}
		RelativeLayout.LayoutParams layout = vv.setLayoutParams(this, rect);
		
		int index=0;
		for(index = 0 ; index < mArray.size(); index ++){
			if(mArray.get(index).getRectInfo().getZ() > vv.getRectInfo().getZ()){
				break;
			}
		}
		mArray.add(index, vv);
		MLog.d(TAG, "add index="+index+", VideoView size"+mArray.size());
		attachViewToParent(view, index, layout);
		
		requestLayout();
		
		if(vv.getRectInfo().getZ() > 0){
			vv.setTop(true);
		}else{
			vv.setTop(false);
		}
		return vv;
	}
	
	/**
	 * Matches on winID only, so the first listed view with that ID is returned whatever its other
	 * Rect fields are.
	 */
	public HiVideoView getStreamViewByRect(Rect rect){
		for(HiVideoView v :  mArray){
			if(v.getRectInfo().getWinID() == rect.getWinID()){
				return v;
			}
		}
		return null;
	}
	
	/**
	 * Removes only the first match. Breaking right after the list removal stops the index loop
	 * from running over the shifted elements.
	 */
	public void removeStreamViewByRect(Rect rect){
		for(int i = 0 ; i < mArray.size(); i ++){
			HiVideoView v = mArray.get(i);
			if(v.getRectInfo().getWinID() == rect.getWinID()){
				removeView((View) v);
				mArray.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Removes every child of the layout, including any that are not tracked in mArray.
	 */
	public void removeAllStreamView(){
		removeAllViews();
		mArray.clear();
		MLog.d(TAG, "remove, now size=0");
	}
	
	public void removeStreamView(HiVideoView v){
		if(v != null){
			mArray.remove(v);
			removeView((View) v);
		}
		MLog.d(TAG, "remove, now size="+mArray.size());
	}
	
	
	/**
	 * Counts the listed views whose output flag is false.
	 */
	public int getInputViewSize(){
		int index = 0;
		for(HiVideoView v :  mArray){
			if(v.getOutput() == false){
				index++;
			}
		}
		return index;
	}
	
	/**
	 * Gives the same count but leaves out HiGLSurfaceView instances.
	 */
	public int getInputHwViewSize(){
		int index = 0;
		for(HiVideoView v :  mArray){
			if(v.getOutput() == false && (v instanceof HiGLSurfaceView == false)){
				index++;
			}
		}
		return index;
	}
	
	public void doLog(){
		for(HiVideoView v : mArray){
			Log.d(TAG, v.toString());
		}
	}
	
	
}
