/*
 * A GLSurfaceView that draws YUV frames through an OpenGL ES 2.0 renderer and implements
 * HiVideoView, so callers can tag it with a mid, a camera id, and layout, overlay and release
 * flags. Frames are drawn only on demand: each setFrameData call hands the three planes to the
 * renderer and asks for one redraw. Placement comes from a Rect of fractions of the parent's size,
 * and the top flag survives state saving through a parcel.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldenor.media.log.MLog;

import java.nio.ByteBuffer;

public class HiGLSurfaceView extends GLSurfaceView implements HiVideoView {
    public HiGlRender mGlRender;
    public long mid = 0;
    public int cameraID = -1;
    public boolean top = false;
    public boolean canRelease = false;
    /**
     * The output and release flags are only stored and returned here.
     */
    public boolean out = false;
    @Override
    public void setMid(long mid) {
        this.mid = mid;
    }

    @Override
    public long getMid() {
        return mid;
    }

    @Override
    public int getCameraID() {
        return cameraID;
    }

    @Override
    public void setCameraID(int id){
        this.cameraID = id;
    }

    public HiGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public HiGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setEGLContextClientVersion(2);
        mGlRender = new HiGlRender(context);
        setRenderer(mGlRender);
        // With RENDERMODE_WHEN_DIRTY the renderer draws only after requestRender, which
        // setFrameData calls.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setOutput(boolean out) {
        this.out = out;
    }

    @Override
    public boolean getOutput() {
        return out;
    }
    /**
     * The Y, U and V planes arrive as separate arrays; with no renderer the frame is dropped and
     * no redraw is requested.
     */
    public void setFrameData(int width, int height, byte[] y, byte[] u,byte[] v) {
        if (mGlRender != null) {
            mGlRender.setFrameData(width, height, y, u, v);
            requestRender();
        }
    }
    public void setFrameData(int width, int height, ByteBuffer y, ByteBuffer u,ByteBuffer v) {
        if (mGlRender != null) {
            mGlRender.setFrameData(width, height, y, u, v);
            requestRender();
        }
    }

    public Rect mRect;

    @Override
    public RelativeLayout.LayoutParams setLayoutParams(RelativeLayout parent, Rect rect) {
        mRect = rect;
        double width = parent.getWidth();
        double height = parent.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams((int) (width * rect.getW()), (int) (height * rect.getH()));
        } else {
            layoutParams.width = (int) (width * rect.getW());
            layoutParams.height = (int) (height * rect.getH());
        }
        // A view with a camera id is kept at 1x1 instead of 0x0, but only when both sizes are
        // zero.
        if ((cameraID) != -1) {
            if (layoutParams.width == 0 && layoutParams.height == 0) {
                layoutParams.width = 1;
                layoutParams.height = 1;
            }
        }
        layoutParams.leftMargin = (int) (width * rect.getX());
        layoutParams.topMargin = (int) (height * rect.getY());
        return layoutParams;
    }
    @Override
    public Rect getRectInfo() {
        return mRect;
    }
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    public void setTop(boolean top) {
        this.top = top;
        // Also sets the surface's media-overlay z-order to match the flag.
        setZOrderMediaOverlay(top);
    }

    @Override
    public void setRelease(boolean release) {
        this.canRelease = release;
    }

    @Override
    public boolean canRelease() {
        return canRelease;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        HiSurfaceView.SavedState ss = new HiSurfaceView.SavedState(superState);
        // The top flag is stored as 1 or 0 in the saved state.
        ss.top = top ? 1 : 0;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        HiSurfaceView.SavedState ss = (HiSurfaceView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Any nonzero saved value counts as top; only the flag is restored here.
        top = ss.top != 0;
        if (top) {
            MLog.d(HiSurfaceView.class.getSimpleName(), "setZOrderMediaOverlay");
        }
    }

    /**
     * Parcelable state that carries the top flag as an int after the parent's state.
     */
    public static class SavedState extends BaseSavedState {
        public int top;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads top after the parent state, in the same order writeToParcel writes it.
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
}
