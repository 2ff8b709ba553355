/*
 * Checks that SqlScripts.load reports missing script assets as a DbException that carries the
 * FileNotFoundException as its cause.
 */
package com.myapp.jfq.db;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRecordStoreTest {

	@Test
	public void missingScriptsFailTheLoadWithADbException() {
		// The wrapper keeps the application context but swaps in the system assets, which lack the
		// app's scripts.
		ContextWrapper noScripts = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		try {
			SqlScripts.getInstance().load(noScripts);
			// fail() throws an AssertionError, which the DbException catch does not take.
			fail();
		} catch (DbException e) {
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}
}
