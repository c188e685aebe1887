/*
 * Robolectric tests of the analytics agent and service. Events sent through the agent end up in a
 * spool, except one whose extra key is "1city", which is left out. A service whose manifest entry
 * has lost its meta-data fails to be created.
 */
package com.evriza.capptain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.service.CapptainService;

import fr.dorvelor.core.TestApp;

import junit.framework.AssertionFailedError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CapptainServiceTest {

	@After
	public void tearDown() {
		// Clears the server property the first test sets, so it does not reach later tests.
		System.clearProperty("hotel.server");
	}

	@Test
	public void eventsWithAnInvalidExtraKeyAreDropped() {
		// An unreachable port, so the network lookups fail immediately instead of stalling the
		// test.
		System.setProperty("hotel.server", "http://127.0.0.1:1"); // discovery and IP country fail at once
		Application app = RuntimeEnvironment.getApplication();
		TestApp.services();
		CapptainAgent agent = CapptainAgent.getInstance(app);
		Bundle extras = new Bundle();
		extras.putString("city", "Paris");
		agent.sendEvent("search", extras);
		Bundle badExtras = new Bundle();
		badExtras.putString("1city", "Lyon");
		agent.sendEvent("badKey", badExtras);
		// Lets work queued on the main looper run before the spool is read.
		shadowOf(Looper.getMainLooper()).idle();

		String spool = TestApp.spool(app);
		// The spool is the assertion message, so a failure prints what was written.
		assertTrue(spool, spool.contains("<name>search</name>") && spool.contains("Paris"));
		assertFalse(spool, spool.contains("badKey"));
	}

	@Test
	public void serviceDeclaredWithoutItsApiMetaDataRefusesToStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, CapptainService.class), PackageManager.GET_META_DATA);
		// Dropping the meta-data and registering the changed entry with the shadow package manager
		// means create finds no API level.
		info.metaData = null;
		shadowOf(app.getPackageManager()).addOrUpdateService(info);
		try {
			Robolectric.buildService(CapptainService.class).create();
			// org.junit's fail throws a plain AssertionError, which the catch for
			// junit.framework.AssertionFailedError does not take, so a create that succeeds still
			// fails the test.
			fail("started without meta-data");
		} catch (AssertionFailedError expected) {
			assertTrue(expected.getMessage().contains("Missing API level"));
		}
	}
}
