/*
 * Contract for a network layer. It covers initialization from endpoints or a cookie, a networkHole
 * call toward a server ip and port, receiver and sender factories keyed by mid, receiver
 * registration, playout muting and release.
 */
package com.weldenor.raknetbase;

import java.lang.ref.WeakReference;

public interface NetManager {

	public abstract int init(NetInitInfo init_info);
	
	public abstract String networkHole(String server_ip, int server_port);
	
	public abstract void setEventSubscriber(WeakReference<NetEventCallback> weakCallback);

	public abstract int init(String cookie);

	public abstract int init_re(String cookie);
	
	public abstract int release();

	public abstract NetReceiver createReceiver(long mid);

	public abstract NetSender createSender(long mid);

	public abstract void addNetReceiver(NetReceiver receiver);

	public abstract void removeNetReceiver(NetReceiver receiver);
	
	public abstract void playOutMute(boolean bMute);
	
}
