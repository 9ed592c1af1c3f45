package com.Zensaza.SpeedBooster;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

// Cleans junk: deletes everything under the app's cache directory, then finishes.
public class Cleaner extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deleteContents(getCacheDir());
		finish();
	}

	private void deleteContents(File dir) {
		for (File file : dir.listFiles()) {
			// Empty a directory first, because File.delete removes only empty directories.
			if (file.isDirectory()) {
				deleteContents(file);
			}
			// A failed delete is ignored and the file stays.
			file.delete();
		}
	}
}
