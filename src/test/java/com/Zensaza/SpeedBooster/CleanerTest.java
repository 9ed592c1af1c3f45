/*
 * Checks that launching the cleaner removes both a loose file and a non-empty subfolder from the
 * app cache and leaves the activity finishing.
 */
package com.Zensaza.SpeedBooster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

	@Test
	public void cleanerEmptiesCacheAndFinishes() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		new File(cache, "junk.tmp").createNewFile();
		File folder = new File(cache, "thumbs");
		folder.mkdir();
		new File(folder, "1.jpg").createNewFile();

		// setup() drives the activity through creation, so the cleanup and finish() have already
		// run when get() returns.
		Cleaner cleaner = Robolectric.buildActivity(Cleaner.class).setup().get();
		assertArrayEquals(new File[0], cache.listFiles());
		assertTrue(cleaner.isFinishing());
	}
}
