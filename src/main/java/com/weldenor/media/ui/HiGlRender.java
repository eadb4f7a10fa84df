/*
 * Renders decoded I420 video with OpenGL ES 2.0. A producer calls setFrameData, which copies the
 * three planes into direct buffers kept from frame to frame. On the GL thread, onDrawFrame uploads
 * those buffers to three textures and draws a full-view quad through the YUV shader. Both methods
 * are synchronized on the renderer, so a draw never sees a half-copied frame. onSurfaceCreated
 * builds the program and textures, and until the first frame arrives each draw only clears to
 * black.
 */
package com.weldenor.media.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the latest I420 frame given by setFrameData: the Y, U and V planes go to three luminance
 * textures and a GLES2 shader turns them into RGB over the whole view.
 */
public class HiGlRender implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 aPos; attribute vec2 aTex; varying vec2 vTex;"
            + "void main() { gl_Position = aPos; vTex = aTex; }";
    private static final String FRAGMENT = "precision mediump float; varying vec2 vTex;"
            + "uniform sampler2D texY; uniform sampler2D texU; uniform sampler2D texV;"
            + "void main() { float y = texture2D(texY, vTex).r; float u = texture2D(texU, vTex).r - 0.5;"
            + "float v = texture2D(texV, vTex).r - 0.5;"
            + "gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }";
    /**
     * Four vertices interleaved as x, y, s, t for a triangle strip covering clip space; the top
     * vertices take t = 0, so the first row of each uploaded plane is drawn at the top of the
     * view.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};

    public Context mContext;
    private final FloatBuffer mQuad;
    private final int[] mTextures = new int[3];
    private int mProgram;
    private int mWidth, mHeight;
    private ByteBuffer mY, mU, mV;

    public HiGlRender(Context context) {
        mContext = context;
        // GL reads vertex arrays from native memory, so the floats go into a direct buffer in
        // native byte order, four bytes per float.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
    }

    public synchronized void setFrameData(int width, int height, byte[] y, byte[] u, byte[] v) {
        setFrameData(width, height, ByteBuffer.wrap(y), ByteBuffer.wrap(u), ByteBuffer.wrap(v));
    }

    public synchronized void setFrameData(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        mWidth = width;
        mHeight = height;
        // Chroma planes are a quarter of the luma plane: a 640x480 frame copies 307200 Y bytes and
        // 76800 bytes each of U and V.
        mY = copy(mY, y, width * height);
        mU = copy(mU, u, width * height / 4);
        mV = copy(mV, v, width * height / 4);
    }

    private static ByteBuffer copy(ByteBuffer dst, ByteBuffer src, int size) {
        // The previous buffer is reused while it is large enough, so a steady frame size allocates
        // nothing; a larger frame replaces it.
        if (dst == null || dst.capacity() < size) {
            dst = ByteBuffer.allocateDirect(size);
        }
        dst.clear();
        // Reading goes through a duplicate from index 0, so the caller's position and limit stay
        // untouched; a source smaller than size copies only its capacity, and the flip leaves
        // dst's limit at the bytes copied.
        ByteBuffer in = src.duplicate();
        in.position(0).limit(Math.min(size, in.capacity()));
        dst.put(in).flip();
        return dst;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(mProgram);
        GLES20.glGenTextures(3, mTextures, 0);
        for (int t : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mY == null) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        // Plane rows are tightly packed bytes, and the default four-byte row alignment would
        // misread widths that are not a multiple of four, such as a chroma width of 90.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        ByteBuffer[] planes = {mY, mU, mV};
        String[] names = {"texY", "texU", "texV"};
        for (int i = 0; i < 3; i++) {
            // Plane i goes to texture unit i and to the sampler of the same name; U and V are half
            // the width and height of Y.
            int w = i == 0 ? mWidth : mWidth / 2;
            int h = i == 0 ? mHeight : mHeight / 2;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, names[i]), i);
        }
        int pos = GLES20.glGetAttribLocation(mProgram, "aPos");
        int tex = GLES20.glGetAttribLocation(mProgram, "aTex");
        // Both attributes read the same buffer with a 16-byte stride: positions start at float 0
        // and texture coordinates at float 2.
        mQuad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
