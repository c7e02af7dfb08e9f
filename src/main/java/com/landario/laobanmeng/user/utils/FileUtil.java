/*
 * File helpers for the app's storage. They resolve a laobanmeng/user root on external storage or
 * in app-private files and create it if needed, and derive image, pictures and portrait subfolders
 * from it. They also size a path, clear a directory's contents and compute a file's MD5 hex
 * string. getPathSize walks folders through getDirectorySize and getFileSize, then passes the byte
 * total to formatFileSize.
 */
package com.landario.laobanmeng.user.utils;

import android.os.Environment;

import com.landario.laobanmeng.user.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class FileUtil {

	/**
	 * Recursively tries to delete everything below dirPath but keeps dirPath itself. A
	 * subdirectory's children go first because File.delete cannot remove a non-empty directory.
	 * Exceptions are logged, not thrown.
	 */
	public static void clearDirectory(File dirPath) {
		try {
			File[] files = dirPath.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						clearDirectory(files[i]);
						try {
							files[i].delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (files[i].exists()) {
							clearDirectory(files[i]);
							try {
								files[i].delete();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the unit by thresholds of 1024, 1024² and 1024³ and formats with two decimals. So 500
	 * gives "500.00B", 1536 gives "1.50K", and 1048576 gives "1.00M".
	 */
	public static String formatFileSize(long fileS) {
		java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS == 0) {
			fileSizeString = "0k";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the directory on first use and falls back to the app's private files directory when
	 * external storage is not mounted.
	 */
	public static String getAppRootDir() {
		String app_home = "";
		if (isSdCardMounted()) {
			File root = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator + "laobanmeng" + File.separator + "user");
			if (!root.exists()) {
				root.mkdirs();
			}
			app_home = root.getAbsolutePath();
		} else {
			// This branch needs the MainApp instance to exist, since its private files directory
			// supplies the root.
			File root = new File(MainApp.getInstance().getFilesDir()
					+ File.separator + "laobanmeng" + File.separator + "user");
			if (!root.exists()) {
				root.mkdirs();
			}
			app_home = root.getAbsolutePath();
		}
		return app_home;
	}

	/**
	 * Each call goes through getAppRootDir, so the root and the "image" child are both created on
	 * demand; getPicturesDir and getPortraitDir follow the same steps for their folders.
	 */
	public static String getImageDir() {
		String dir = getAppRootDir();
		File imageFile = new File(dir, "image");
		if (!imageFile.exists()) {
			imageFile.mkdirs();
		}
		return imageFile.getAbsoluteFile().toString();
	}

	public static String getPicturesDir() {
		String dir = getAppRootDir();
		File imageFile = new File(dir, "pictures");
		if (!imageFile.exists()) {
			imageFile.mkdirs();
		}
		return imageFile.getAbsoluteFile().toString();
	}

	public static String getPortraitDir() {
		String dir = getAppRootDir();
		File portraitFile = new File(dir, "portrait");
		if (!portraitFile.exists()) {
			portraitFile.mkdirs();
		}
		return portraitFile.getAbsoluteFile().toString();
	}

	/**
	 * On any exception, size keeps its initial 0 and the formatted "0k" is returned.
	 */
	public static String getPathSize(String path) {
		File file = new File(path);
		long size = 0;
		try {
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatFileSize(size);
	}

	/**
	 * Uses the stream's available() count as the size. A path that does not exist is created as an
	 * empty file and counted as 0.
	 */
	private static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			file.createNewFile();
		}
		return size;
	}

	/**
	 * Adds up file sizes depth-first through every nested subdirectory.
	 */
	private static long getDirectorySize(File dir) throws Exception {
		long size = 0;
		File[] flist = dir.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * Feeds the file into an MD5 digest in 10240-byte chunks, then hex-encodes the 16 digest bytes
	 * through byteToHex into 32 lowercase characters. A missing file throws an Exception instead.
	 */
	public static String getFileMd5(String filePath) throws Exception {
		File f = new File(filePath);
		if (f.exists()) {
			String md5 = new String();
			FileInputStream in = null;
			try {
				in = new FileInputStream(f);
				MessageDigest digester = MessageDigest.getInstance("MD5");
				byte[] bytes = new byte[1024 * 10];
				int length = 0;
				while ((length = in.read(bytes)) > 0) {
					digester.update(bytes, 0, length);
					if (length < 1024 * 10)
						break;
				}
				byte[] digest = digester.digest();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < digest.length; i++) {
					sb.append(byteToHex(digest[i]));
				}
				md5 = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					in.close();
				}
			}
			return md5;
		} else {
			throw new Exception("file not exists!");
		}
	}

	/**
	 * %02x pads to two lowercase hex digits, and Formatter treats a negative byte as unsigned, so
	 * -1 prints as "ff".
	 */
	public static String byteToHex(byte b) {
		return String.format("%02x", b);
	}
}
