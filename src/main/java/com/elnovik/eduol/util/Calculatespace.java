/*
 * Reports storage sizes in bytes by asking StatFs for a filesystem's block size and block count
 * and multiplying them, and turns byte counts into readable text. Internal figures come from the
 * data directory. The external ones first check that external storage is mounted and return -1
 * when it is not, or when a given path is null or missing.
 */
package com.elnovik.eduol.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * 数据工具类
 */
public class Calculatespace {
	/**
	 * 判断外存是否可用
	 *
	 * @return
	 */
	public static boolean externalMemoryAvailable() {
		// True only when the state is exactly MEDIA_MOUNTED; a read-only mount or a removed card
		// gives false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取手机内部可用空间大小
	 *
	 * @return
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product does not overflow int range: 1,000,000 available
		// blocks of 4096 bytes gives 4,096,000,000 bytes.
		return availableBlocks * blockSize;
	}

	/**
	 * 获取手机内部总的空间大小
	 *
	 * @return
	 */
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获取手机外部可用空间大小
	 *
	 * @return
	 */
	public static long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return -1;
		}
	}

	/**
	 * 获取指定路径所在存储的可用空间大小
	 */
	public static long getAvailableExternalMemorySize(File Path) {
		// The mounted check applies even when the given path lies outside external storage, so
		// such a path also yields -1 while external storage is unmounted.
		if (externalMemoryAvailable()) {

			if (Path != null && Path.exists()) {
				StatFs stat = new StatFs(Path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				return availableBlocks * blockSize;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 获取手机外部总的空间大小
	 *
	 * @return
	 */
	public static long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}
	}

	/**
	 * 获取手机外部总的空间大小
	 *
	 * @return
	 */
	public static long getTotalExternalMemorySize(File Path) {
		if (externalMemoryAvailable()) {
			if (Path != null && Path.exists()) {
				StatFs stat = new StatFs(Path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				return totalBlocks * blockSize;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 将long转换成合适的数据大小单位
	 *
	 * @param context
	 * @param size
	 * @return
	 */
	public static String FormatSize(Context context, long size) {
		// Delegates to Formatter, which picks the unit and follows the context's locale; for
		// example, 2048 bytes becomes about 2 kB.
		return Formatter.formatFileSize(context, size);
	}

}
