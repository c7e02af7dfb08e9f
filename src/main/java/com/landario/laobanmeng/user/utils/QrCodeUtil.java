/*
 * Renders text as a QR code bitmap. ZXing's QRCodeWriter encodes the UTF-8 content into a
 * width-by-height bit matrix, which becomes opaque black pixels for set modules and opaque white
 * for clear ones. The pixels are copied into a new ARGB_8888 bitmap. Null or empty content, or a
 * WriterException, returns null.
 */
package com.landario.laobanmeng.user.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

	public static Bitmap generateQrCode(String content, int width, int height) {
		Bitmap qrcodeBitmap = null;
		try {
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(
					content, BarcodeFormat.QR_CODE, width, height, hst);
			
			// Row-major layout: pixel (x, y) sits at y*width + x, matching the width stride passed
			// to setPixels.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if(matrix.get(x, y)){
						pixels[y * width + x] = 0xff000000;
					}else{
						pixels[y * width + x] = 0xffffffff;
					}
				}

			}
			
			qrcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			qrcodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return qrcodeBitmap;
	}

}
