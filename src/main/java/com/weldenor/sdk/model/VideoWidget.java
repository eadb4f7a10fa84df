/*
 * Models overlay text as a list of Data, each holding a CustomTitle list of TextData, and every
 * accessor touches only the first TextData of an element. Text is run through stringToUnicode
 * before storing, and each text write also resets Rect to [10000, 10000]. Methods without an index
 * work on element 0 and swallow exceptions; the index overloads first compare the index with
 * table.size().
 */
package com.weldenor.sdk.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class VideoWidget {
	public String name;
  
  // 关于List，这里有2层
	// 第一层表示多个编码，每个元素都是不同的视频编码，数量为1个或多个
  // 第二层表示多个水印，每个元素表示一个水印
	public List<Data> table;

	public VideoWidget() {
	}

	/**
	 * Builds one Data with one enabled TextData holding the escaped name; the no-argument
	 * constructor instead leaves table null, so the index overloads throw at table.size().
	 */
	@Deprecated
	public VideoWidget(String name) {
		table = new ArrayList<Data>();
		Data data = new Data();
		data.CustomTitle = new ArrayList<VideoWidget.TextData>();
		TextData text = new TextData();
		text.Enable = 1;
		text.Text = stringToUnicode(name);
		text.Rect = new ArrayList<Integer>();
		text.Rect.add(10000);
		text.Rect.add(10000);
		data.CustomTitle.add(text);
		table.add(data);
	}

	public class TextData {
		public int TextAlign; // 文本对齐方式
		public String Text; // 文本内容
		public List<Integer> Rect; // 位置[10000, 10000]
		public int Enable; // 是否显示在画面中
	}

	public class Data {
		public List<TextData> CustomTitle;
	}

	// 将字符串中 0~255 以外的字符转换为 unicode 转义形式
	public static String stringToUnicode(String value) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char chr1 = value.charAt(i);
			if (chr1 >= 0 && chr1 <= 255) { // Latin-1 字符
				buffer.append(chr1);
			} else { // 其余字符
				buffer.append("\\u" + String.format("%04x", (int) chr1));
			}
		}
		return buffer.toString();
	}
	
	public int getVideoWidgetEnable() {
		try {
			return table.get(0).CustomTitle.get(0).Enable;
		} catch (Exception e) {
			return 0;
		}
	}
	
	public void setVideoWidgetEnable(int formId) {
		try {
			table.get(0).CustomTitle.get(0).Enable = formId;
		} catch (Exception e) {}
	}

	public void setVideoWidgetText(String text) {
		try {
			TextData textData = table.get(0).CustomTitle.get(0);
			textData.Text = stringToUnicode(text);
			textData.Rect = new ArrayList<Integer>();
			textData.Rect.add(10000);
			textData.Rect.add(10000);
		} catch (Exception e) {}
	}

	/* 查询和修改参数带参数类的方法 */

	/**
	 * 获取水印显示状态
	 * 
	 * @param index 编码的索引:0为第一个编码图像显示，1为第二个编码图像显示
	 * @return 显示状态，获取失败时为0
	 */
	public int getVideoWidgetEnable(int index) {
		// A negative index passes this check and then fails inside the try, so it also returns 0.
		if (table.size() > index) {
			try {
				return table.get(index).CustomTitle.get(0).Enable;
			} catch (Exception e) {}
		}
		return 0;
	}
	
	/**
	 * 修改水印显示状态
	 * 
	 * @param index 编码的索引:0为第一个编码图像显示，1为第二个编码图像显示
	 * @param enable 显示状态：0为不显示；1为显示
	 */
	public void setVideoWidgetEnable(int index, int enable) {
		// Unlike the getter, there is no try block: a negative index or a null or empty
		// CustomTitle throws to the caller.
		if (table.size() > index) {
			TextData textData = table.get(index).CustomTitle.get(0);
			textData.Enable = enable;
		}
	}
	
	/**
	 * 修改水印文本内容
	 * 
	 * @param index 编码的索引:0为第一个编码图像显示，1为第二个编码图像显示
	 * @param text 水印文本内容
	 */
	public void setVideoWidgetText(int index, String text) {
		if (table.size() > index) {
			TextData textData = table.get(index).CustomTitle.get(0);
			textData.Text = stringToUnicode(text);
			textData.Rect = new ArrayList<Integer>();
			textData.Rect.add(10000);
			textData.Rect.add(10000);
		}
	}
}
