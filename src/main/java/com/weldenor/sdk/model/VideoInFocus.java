/*
 * Holds focus settings in a nested table and reads or writes them only at the first element of the
 * first inner list. Every accessor wraps that lookup in a catch-all, so a null table, an empty
 * list or an empty first row makes getters return fixed defaults and setters drop the value
 * without any signal.
 */
package com.weldenor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class VideoInFocus {
	/**
	 * Filled by an instance initializer of an anonymous ArrayList subclass, giving 1000, 2000,
	 * 3000, 5000, 10000 in that order.
	 */
	public static final ArrayList<Integer> FocusFarLimitRange = new ArrayList<Integer>() {
		public static final long serialVersionUID = 1L;
		{
	    add(1000);
	    add(2000);
	    add(3000);
	    add(5000);
	    add(10000);
	  }};
	
	public String name;
	public List<List<Data>> table;
	
	public static class Data {
    public int Mode;
    public int Sensitivity;
    public int FocusLimit;
    public int FocusFarLimit;
    public String FocusLimitSelectMode;
  }
	
	public int getMode() {
		try {
			return table.get(0).get(0).Mode;
		} catch (Exception e) {
			return 2;
		}
	}
	
	public int getSensitivity() {
		try {
			return table.get(0).get(0).Sensitivity;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * A present cell whose FocusLimitSelectMode is null returns null, not "Auto"; only an
	 * exception selects the default.
	 */
	public String getFocusLimitSelectMode() {
		try {
			return table.get(0).get(0).FocusLimitSelectMode;
		} catch (Exception e) {
			return "Auto";
		}
	}
	
	/**
	 * The fallback 1000 equals the first entry of FocusFarLimitRange.
	 */
	public int getFocusFarLimit() {
		try {
			return table.get(0).get(0).FocusFarLimit;
		} catch (Exception e) {
			return 1000;
		}
	}
	
	public void setMode(int mode) {
		try {
			table.get(0).get(0).Mode = mode;
		} catch (Exception e) {}
	}
	
	public void setSensitivity(int sensitivity) {
		try {
			table.get(0).get(0).Sensitivity = sensitivity;
		} catch (Exception e) {}
	}
	
	public void setFocusLimitSelectMode(String selectMode) {
		try {
			table.get(0).get(0).FocusLimitSelectMode = selectMode;
		} catch (Exception e) {}
	}
	
	public void setFocusFarLimit(int farLimit) {
		try {
			table.get(0).get(0).FocusFarLimit = farLimit;
		} catch (Exception e) {}
	}
	
	/**
	 * FocusFarLimit is left out of the output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VideoInFocus [getMode()=");
		builder.append(getMode());
		builder.append(", getSensitivity()=");
		builder.append(getSensitivity());
		builder.append(", getFocusLimitSelectMode()=");
		builder.append(getFocusLimitSelectMode());
		builder.append("]");
		return builder.toString();
	}
}
