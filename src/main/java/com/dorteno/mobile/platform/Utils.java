/*
 * Small helpers for file paths in the app's own storage, reading a whole file as text, and
 * lowercase hex MD5 of a string.
 */
package com.dorteno.mobile.platform;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;

public class Utils {

	// 应用自己的存储目录中文件的路径，sdcard为true时在外部存储
	public static String getFileSavePath(Context context, String name, boolean sdcard)
	{
		File dir = sdcard ? context.getExternalFilesDir(null) : context.getFilesDir();
		return new File(dir, name).getPath();
	}

	// 读取文件全部文本，失败返回null
	public static String getFileText(String path, String charset)
	{
		try {
			return new String(Files.readAllBytes(Paths.get(path)), charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 32位小写MD5
	public static String MD5Hexdigest(String text)
	{
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			// Signum 1 keeps the digest non-negative, and %032x pads with leading zeros, so a
			// digest whose first byte is 0 still gives 32 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
