/*
 * Holds a root folder path: an "xckevin" directory under external storage, worked out once when
 * the class loads.
 */
package com.melraro.thirdparty.com.xckevin.download;

import android.os.Environment;

import java.io.File;

public class Env {

	public static String ROOT_DIR = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "xckevin";

}
