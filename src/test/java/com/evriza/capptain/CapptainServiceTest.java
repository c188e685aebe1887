package com.evriza.capptain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.service.CapptainService;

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
		System.clearProperty("hotel.server");
	}

	@Test
	public void agentCallsReachTheBinderAndAreSpooled() {
		System.setProperty("hotel.server", "http://127.0.0.1:1"); // discovery and IP country fail at once
		Application app = RuntimeEnvironment.getApplication();
		// Installed apps are signed; Robolectric's package is not.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0123abcd") };
		Intent intent = new Intent(app, CapptainService.class).setData(Uri.parse("capptain://" + app.getPackageName()));
		CapptainService service = Robolectric.buildService(CapptainService.class, intent).create().get();
		IBinder binder = service.onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CapptainService.class), binder);

		CapptainAgent agent = CapptainAgent.getInstance(app);
		final String[] deviceId = new String[1];
		agent.getDeviceId(new CapptainAgent.Callback() {
			public void onResult(Object result) {
				deviceId[0] = (String) result;
			}
		});
		agent.startActivity(null, "home", null);
		Bundle extras = new Bundle();
		extras.putString("city", "Paris");
		agent.sendEvent("search", extras);
		Bundle badExtras = new Bundle();
		badExtras.putString("1city", "Lyon");
		agent.sendEvent("badKey", badExtras);
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(deviceId[0]);
		assertEquals(((ICapptainService) binder).getDeviceId(), deviceId[0]);
		String spool = readSpool(app);
		assertTrue(spool, spool.contains("<startSession"));
		assertTrue(spool, spool.contains("<name>home</name>"));
		assertTrue(spool, spool.contains("<name>search</name>") && spool.contains("Paris"));
		assertFalse(spool, spool.contains("badKey"));
	}

	@Test
	public void serviceDeclaredWithoutItsApiMetaDataRefusesToStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceInfo info = app.getPackageManager().getServiceInfo(new ComponentName(app, CapptainService.class), PackageManager.GET_META_DATA);
		info.metaData = null;
		shadowOf(app.getPackageManager()).addOrUpdateService(info);
		try {
			Robolectric.buildService(CapptainService.class).create();
			fail("started without meta-data");
		} catch (AssertionFailedError expected) {
			assertTrue(expected.getMessage().contains("Missing API level"));
		}
	}

	private static String readSpool(Application app) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("capptain.channel." + app.getPackageName() + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT xml FROM spool ORDER BY id", null);
		StringBuilder sb = new StringBuilder();
		while (cursor.moveToNext()) {
			sb.append(cursor.getString(0)).append('\n');
		}
		cursor.close();
		db.close();
		return sb.toString();
	}
}
