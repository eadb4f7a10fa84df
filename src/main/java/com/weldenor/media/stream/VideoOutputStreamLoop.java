/*
 * Relays already-encoded video from a VideoInputStream to the network without capturing or
 * encoding. The object registers itself as the input stream's data callback, and each onData
 * packet goes to a single SubOutputStream that startUpStream creates once along with its sender. A
 * lock inside the sub-stream orders sending against release, so after release no packet reaches
 * the sender until create clears the flag again.
 */
package com.weldenor.media.stream;

import android.view.View;

import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class VideoOutputStreamLoop extends VideoOutputStream implements NetDataCallback
{
    /**
     * Output stream whose send and release share one lock, so a send never runs while the sender
     * is being released.
     */
    public class SubOutputStream extends OutputStream
    {
        public ReentrantLock lock = new ReentrantLock();
        public boolean release;

        private SubOutputStream()
        {
            super();
        }

        public void create(StreamLevel info)
        {
            super.create(info);
            // Clears the flag so a sub-stream created again after release can send.
            release = false;
        }

        public void release()
        {
            lock.lock();

            try
            {
                super.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Set after the parent release even if it threw, so later sends are dropped.
            release = true;

            lock.unlock();
        }

        public void send(ByteBuffer buffer, int len, int flag)
        {
            lock.lock();

            try
            {
                // The flag argument is not passed on; only bytes 0 to len of the buffer go to the
                // sender.
                if(!release && mOutputStream.mSender != null)
                {
                    mOutputStream.mSender.send(buffer, 0, len);
                }
            }
            finally
            {
                lock.unlock();
            }
        }
    }

    public VideoOutputStreamLoop(VideoInputStream v)
    {
        super(-1, 0, null, null);
        mInputStream = v;
        // The super constructor ran init before mInputStream was set; register now.
        init(-1, 0, null);
    }

    public void startUpStream(long mid, int targetBitrate, StreamLevel level, boolean useHWEncoder, NetManager netManager, int mode)
    {
        // Only the first call builds a stream; later calls keep the existing sender and ignore
        // their arguments.
        if(mOutputStream == null)
        {
            mOutputStream = new SubOutputStream();

            if(level == null)
            {
                // Without a level, the sender gets an fps, width and height of 0.
                mOutputStream.mSender = new DistSenderDD(mid, 1,0, 0, 0, 0, targetBitrate, 105, netManager);
            }
            else
            {
                mOutputStream.mSender = new DistSenderDD(mid, 1,level.getFps(), level.getWidth(), level.getHeight(), 0, targetBitrate, 105, netManager);
            }

            mArray.add(mOutputStream);
        }
    }

    @Override
    public void releaseOutStream(long mId)
    {
        super.releaseOutStream(mId);
    }

    @Override
    public void init(int cameraId, int rotation, View drawView)
    {
        if (mInputStream != null) {
            mInputStream.setNetDataCallback(this);
        }
    }

    @Override
    public void onData(final ByteBuffer byteBuffer, int len, int flag)
    {
        // Read into a local once so the null check and the call use the same stream.
        SubOutputStream mOutputStream = this.mOutputStream;
        if (mOutputStream != null)
        {
            mOutputStream.send(byteBuffer, len, flag);
        }
    }

    @Override
    public void release()
    {
        super.release();
    }

    public VideoInputStream mInputStream;

    public SubOutputStream mOutputStream;

    /**
     * Adds no stream; streams here come only from startUpStream.
     */
    @Override
    public void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean useHWEncoder, NetManager netManager, int bitrateCtrlDataType)
    {
    }
}
