/*
 * Plain holder of three public int fields, w, h and fps, with no methods or checks.
 */
package com.weldenor.sdk.model;

public class VideoOutMode {
	public int w;
	public int h;
	public int fps;
}
