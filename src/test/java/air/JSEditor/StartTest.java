package air.JSEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.adobe.fre.FREContext;
import com.google.ads.BannerExtension;
import com.lordeNia.keyboard.KeyboardExtension;
import com.lordeNia.saf.SAFExtension;
import com.melviZa.imei.DeviceimeiExtension;
import com.melviZa.threadTF.ThreadTFExtension;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule public AirHost host = new AirHost();

	@Test
	public void appEntryStartsAndEachExtensionHandsOverItsFunctions() throws Exception {
		FREContext keyboard = host.load(new KeyboardExtension());
		assertSame(host.activity, keyboard.getActivity());
		assertEquals(new HashSet<String>(Arrays.asList("keyboardInit", "keyboardOpen", "keyboardClose", "keyboardSize",
				"keyboardResize", "keyboardActivityLost", "keyboardMaj", "keyboardRestoreContext")),
				keyboard.getFunctions().keySet());
		assertEquals(29, host.load(new SAFExtension()).getFunctions().size());
		assertEquals(new HashSet<String>(Arrays.asList("banner", "bannerResize", "bannerHide", "bannerReload")),
				host.load(new BannerExtension()).getFunctions().keySet());
		assertEquals("[getThreadTF]", host.load(new ThreadTFExtension()).getFunctions().keySet().toString());
		assertEquals("[getDeviceimei]", host.load(new DeviceimeiExtension()).getFunctions().keySet().toString());
	}
}
