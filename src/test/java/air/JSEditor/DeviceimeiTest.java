/*
 * Checks that getDeviceimei returns a DeviceStats holding the IMEI that AirHost gave the telephony
 * shadow, and that a CHANGE event carrying the Android id follows on the main thread.
 */
package air.JSEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.melviZa.imei.DeviceimeiExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceimeiTest {
	@Rule public AirHost host = new AirHost();

	@Test
	public void returnsTheDeviceStatsAndDispatchesTheAndroidId() throws Exception {
		FREContext imei = host.load(new DeviceimeiExtension());
		assertEquals("com.chi.imei.DeviceStats[" + AirHost.IMEI + "]", host.call(imei, "getDeviceimei").toString());
		host.idle();
		assertEquals(Collections.singletonList("CHANGE " + AirHost.ANDROID_ID), host.events);
	}

	@Test
	public void withoutThePhoneStatePermissionStillDispatchesTheAndroidId() throws Exception {
		// Revoked before the context loads, so the IMEI cannot be read; the result then holds null
		// while the Android id event is still sent.
		shadowOf(host.activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		FREContext imei = host.load(new DeviceimeiExtension());
		assertEquals("com.chi.imei.DeviceStats[null]", host.call(imei, "getDeviceimei").toString());
		host.idle();
		assertEquals(Collections.singletonList("CHANGE " + AirHost.ANDROID_ID), host.events);
	}
}
