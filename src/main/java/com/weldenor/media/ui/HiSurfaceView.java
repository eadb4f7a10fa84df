/*
 * A SurfaceView acting as a HiVideoView. It turns a fractional Rect into RelativeLayout pixel
 * params against its parent's current size, stores that Rect for the container's Z and winID
 * lookups, and maps the top flag onto media-overlay Z ordering. The top flag also survives
 * instance-state save and restore through SavedState, while mid, cameraID and the release and
 * output flags are plain fields set by callers.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

public class HiSurfaceView extends SurfaceView implements HiVideoView{
	public Rect mRect;
	public long mid = 0;
	public int cameraID=-1;
	public boolean top = false;
	public boolean canRelease = false;
	public boolean out = false;
	
	public HiSurfaceView(Context context) {
		super(context);
	}
	
	public HiSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HiSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Reuses any existing params, which must be RelativeLayout.LayoutParams for the cast. Example:
	 * a 1920x1080 parent and rect x 0.5, y 0, w 0.5, h 1 give width 960, height 1080, leftMargin
	 * 960 and topMargin 0. A parent that has not been laid out yet reports 0 for width and height,
	 * which yields zero sizes.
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
		// An output view whose computed size is 0x0 gets 1x1 instead. The int casts truncate, so
		// very small fractions also reach zero.
		if(out &&  layout.width == 0 && layout.height == 0){
			layout.width = 1;
			layout.height = 1;
			MLog.d("HiSurfaceView","width height == 1");
		}
		layout.leftMargin = (int)(pWidth  * rect.getX());
		layout.topMargin = (int) (pHeight * rect.getY());
		
		
		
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
	public void setTop(boolean top) {
		this.top = top;
		// When true, this places the surface above other SurfaceViews in the window while keeping
		// it below the window itself.
		setZOrderMediaOverlay(top);
	}	
	
	@Override
	public Parcelable onSaveInstanceState() {
	    //begin boilerplate code that allows parent classes to save state
	    Parcelable superState = super.onSaveInstanceState();

	    // top is stored as an int, 1 or 0, because SavedState writes it with writeInt.
	    SavedState ss = new SavedState(superState);
	    //end

	    ss.top = this.top ? 1 : 0;

	    return ss;
	}
	
	 @Override
	public void onRestoreInstanceState(Parcelable state) {
	    SavedState ss = (SavedState) state;

	    super.onRestoreInstanceState(ss.getSuperState());

	    // Only the flag is restored here; setZOrderMediaOverlay is applied only through setTop.
	    this.top = ss.top != 0;
	    if(this.top) MLog.d("HiSurfaceView","setZOrderMediaOverlay");
	}
	
	
	/**
	 * The parcel holds the superclass state followed by one int for top. The Parcel constructor
	 * must read in the same order that writeToParcel writes.
	 */
	public static class SavedState extends BaseSavedState {
	    public int top;

		public SavedState(Parcelable superState) {
	        super(superState);
	    }

	    private SavedState(Parcel in) {
	        super(in);
	        top = in.readInt();
	    }

	    @Override
	    public void writeToParcel(Parcel out, int flags) {
	        super.writeToParcel(out, flags);
	        out.writeInt(top);
	        
	    }

	    //required field that makes Parcelables from a Parcel
	    public static final Parcelable.Creator<SavedState> CREATOR =
	        new Parcelable.Creator<SavedState>() {
	            public SavedState createFromParcel(Parcel in) {
	                return new SavedState(in);
	            }
	            public SavedState[] newArray(int size) {
	                return new SavedState[size];
	            }
	        };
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
		return "HiSurfaceView{" +
				"mRect=" + mRect +
				", mid=" + mid +
				", cameraID=" + cameraID +
				", top=" + top +
				", canRelease=" + canRelease +
				", out=" + out +
				'}';
	}
	 
}
