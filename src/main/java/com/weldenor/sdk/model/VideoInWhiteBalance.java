/*
 * Reads and writes blue gain, red gain and mode at the first element of the first inner list of a
 * nested table. Every accessor catches any exception and logs it under the tag WhiteBalance with
 * the method name and message. It then either returns a default (50 for either gain, "Auto" for
 * mode) or drops the write.
 */
package com.weldenor.sdk.model;

import android.util.Log;

import java.util.List;

public class VideoInWhiteBalance {
	public String name;
	public List<List<Data>> table;

	public class Data {
    public int GainBlue;
    public int GainRed;
    public String Mode;
  }
	
	public int getGainBlue() {
	       try {
	            return table.get(0).get(0).GainBlue;
	        } catch (Exception e) {
	            Log.e("WhiteBalance","getGainBlue "+e.getMessage());
	            return 50;
	        }
	}
	public int getGainRed() {
       try {
            return table.get(0).get(0).GainRed;
        } catch (Exception e) {
            Log.e("WhiteBalance","getGainRed "+e.getMessage());
            return 50;
        }
	}
	
	/**
	 * A present cell with a null Mode returns null, since only an exception leads to "Auto".
	 */
	public String getMode() {
        try {
            return table.get(0).get(0).Mode;
        } catch (Exception e) {
            Log.e("WhiteBalance","getMode "+e.getMessage());
            return "Auto";
        }
	}
	
    public void setGainBlue(int gainBlue) {
        try {
             table.get(0).get(0).GainBlue = gainBlue;
        } catch (Exception e) {
            Log.e("WhiteBalance","setGainBlue "+e.getMessage());
        }
    }
    public void setGainRed(int gainRed) {
        try {
             table.get(0).get(0).GainRed = gainRed;
        } catch (Exception e) {
            Log.e("WhiteBalance","setGainRed "+e.getMessage());
        }
    }
    
    public void setMode(String mode) {
        try {
             table.get(0).get(0).Mode = mode;
        } catch (Exception e) {
            Log.e("WhiteBalance","setMode "+e.getMessage());
        }
    }
}
