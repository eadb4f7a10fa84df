/*
 * Keeps rotation, flip, mirror and night options in the first Data row of a one-level table. Most
 * accessors catch exceptions and return defaults or ignore writes. isFlip, isMirror, setFlip and
 * setMirror have no try block and throw when table is null or empty. The switch mode goes through
 * the nested VideoNOptions.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInOption {
	public String name;
	public List<Data> table;
	
	public class Data {
		public int Rotate;
		public boolean Flip;
		public boolean Mirror;
		public VideoNOptions NightOptions;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public int getRotate() {
		try {
			return table.get(0).Rotate;
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean isFlip() {
		return table.get(0).Flip;
	}

	public boolean isMirror() {
		return table.get(0).Mirror;
	}

	/**
	 * True only when both flags are set; a lone flip or mirror reads as not inverted.
	 */
	public boolean isInverted() {
		try {
			return table.get(0).Flip && table.get(0).Mirror;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A null NightOptions throws on the call and is caught, giving 1.
	 */
	public int getSwitchMode() {
		try {
			return table.get(0).NightOptions.getSwitchMode();
		} catch (Exception e) {
			return 1;
		}
	}

	public void setRotate(int rotate) {
		try {
			table.get(0).Rotate = rotate;
		} catch (Exception e) {}
	}
	
	public void setFlip(boolean flip) {
		table.get(0).Flip = flip;
	}

	public void setMirror(boolean mirror) {
		table.get(0).Mirror = mirror;
	}
	
	/**
	 * Both flags get the same value, so setInverted(false) also clears a lone flip or mirror.
	 */
	public void setInverted(boolean inverted) {
		try {
			table.get(0).Flip = inverted;
			table.get(0).Mirror = inverted;
		} catch (Exception e) {}
	}
	
	public void setSwitchMode(int switchMode) {
		try {
			table.get(0).NightOptions.setSwitchMode(switchMode);
		} catch (Exception e) {}
	}
	
	public void setNightOptions(VideoNOptions nightOptions) {
		try {
			table.get(0).NightOptions = nightOptions;
		} catch (Exception e) {}
	}
}
