/*
 * A HiSurfaceView with a transparent holder. On creation it switches the TV source at index 0 to
 * source_HDMI1 if another source is current. On each layout call it also pushes the rect to the
 * source manager as a window rectangle on a 3840x2160 grid, then computes the normal view params.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.RectInfo;
import com.weldenor.media.log.MLog;

public class HiSurfaceViewLG extends HiSurfaceView {
	public final String TAG = HiSurfaceViewLG.class.getSimpleName();

	public int source_HDMI1= 9;
	public int source_HDMI2= 10;
	public int source_HDMI3= 11;
	public int source_HDMI4= 12;	
	public HiSurfaceViewLG(Context context) {
		super(context);
		init();
	}
	
	public HiSurfaceViewLG(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HiSurfaceViewLG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		int sourceId = HitvManager.getInstance().getSourceManager().getCurSourceId(0);
		MLog.d(TAG,"current CurSourceId"+sourceId);
		if (sourceId != source_HDMI1) {
			// The current source is deselected before source_HDMI1 is selected, and both steps are
			// skipped when source_HDMI1 is already current.
			HitvManager.getInstance().getSourceManager().deselectSource(sourceId,true);
			HitvManager.getInstance().getSourceManager().selectSource(source_HDMI1,0);
		}
	}
	
	
	
	@Override
	public RelativeLayout.LayoutParams setLayoutParams(RelativeLayout parent, Rect rect) {
		if(rect != null){
			MLog.d(TAG, "setLayoutParams"+rect);
			RectInfo rectinfo = new RectInfo();
			// Fractions are scaled to the grid and truncated; for example, x 0.25 and w 0.5 give x
			// 960 and w 1920.
			rectinfo.setX((int) (rect.getX()*3840));
			rectinfo.setY((int) (rect.getY()*2160));
			rectinfo.setW((int) (rect.getW()*3840));
			rectinfo.setH((int) (rect.getH()*2160));
			MLog.d(TAG, "setWindowRect"+rectinfo);
			HitvManager.getInstance().getSourceManager().setWindowRect(rectinfo, 0);
		}else{
			MLog.e(TAG, "HiSurfaceView Rect==null");
		}
		return super.setLayoutParams(parent, rect);
	}
}
