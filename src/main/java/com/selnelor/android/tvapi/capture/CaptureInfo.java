/*
 * Plain holder for capture values w, h, phyaddr and type, each reachable as a public field and
 * through a getter and setter. A new instance starts with all four at 0, and toString leaves out
 * type.
 */
package com.selnelor.android.tvapi.capture;

public class CaptureInfo {

	public int w;
	public int h;
	public int phyaddr;
	public int type;

	public CaptureInfo(){

	}

	public int getH() {
		return h;
	}

	public int getW() {
		return w;
	}

	public int getphyaddr() {
		return phyaddr;
	}

	public int gettype() {
		return type;
	}


	public void setH(int h) {
		this.h = h;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setphyaddr(int phyaddr) {
		this.phyaddr = phyaddr;
	}

	public void settype(int type) {
		this.type = type;
	}


	@Override
	public String toString() {
		return "CaptureInfo [w="+w+", h="+h+", phyaddr="+ phyaddr +"]";
	}

}
