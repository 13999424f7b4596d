/*
 * Provides small view helpers: a QR code bitmap built with ZXing, a LayoutInflater lookup, and
 * moving an EditText cursor to the end of its text.
 */
package com.cyvovo.tv_sf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class UIUtils {

	/**
	 * 生成 size x size 的二维码图片，生成失败返回 null
	 */
	public static Bitmap createImage(String text, int size) {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// UTF-8 lets non-ASCII text encode, and a margin of 1 keeps the quiet border thin.
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			// One ARGB int per pixel, row by row: pixel (x, y) sits at y * size + x, so size 400
			// needs 160000 ints.
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			LogCat.e("UIUtils --> createImage --> " + e.getMessage());
			return null;
		}
	}

	public static LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	/**
	 * 光标移到文字末尾
	 */
	public static void setTextViewCourseLast(EditText editText) {
		editText.setSelection(editText.getText().length());
	}
}
