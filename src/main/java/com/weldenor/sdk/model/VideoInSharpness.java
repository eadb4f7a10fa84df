/*
 * Holds a sharpness level in the first cell of a nested table; getLevel returns 0 and setLevel
 * does nothing when that cell is missing.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInSharpness {
	public String name;
	public List<List<Data>> table;

	public class Data {
    public int Level;
  }
	
	public int getLevel() {
		try {
			return table.get(0).get(0).Level;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public void setLevel(int level) {
		try {
			table.get(0).get(0).Level = level;
		} catch (Exception e) {}
	}
}
