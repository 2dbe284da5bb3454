/*
 * Drives the banner extension through the AirHost rule and checks its ad view after each call:
 * placed in the context's layout with top margin 10, moved to 60, hidden and shown, then reloaded.
 */
package air.JSEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.BannerExtension;
import com.google.ads.BannerExtensionContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	@Rule public AirHost host = new AirHost();

	@Test
	public void loadsMovesHidesAndReloadsTheBanner() throws Exception {
		BannerExtensionContext banner = (BannerExtensionContext) host.load(new BannerExtension());
		host.call(banner, "banner", "ca-app-pub-3940256099942544/6300978111", 10, true);
		host.idle();
		// The load is reported as code LOAD with an empty level, which the host records as "LOAD "
		// with a trailing space; idle() first runs what was posted to the main thread.
		assertEquals(Collections.singletonList("LOAD "), host.events);
		assertSame(banner.layout, banner._adView.getParent());
		assertEquals(10, ((ViewGroup.MarginLayoutParams) banner._adView.getLayoutParams()).topMargin);
		host.call(banner, "bannerResize", 60);
		assertEquals(60, ((ViewGroup.MarginLayoutParams) banner._adView.getLayoutParams()).topMargin);
		host.call(banner, "bannerHide", true);
		assertEquals(View.GONE, banner._adView.getVisibility());
		host.call(banner, "bannerHide", false);
		assertEquals(View.VISIBLE, banner._adView.getVisibility());
		host.call(banner, "bannerReload");
		host.idle();
		assertEquals(Arrays.asList("LOAD ", "LOAD "), host.events);
		// Reloading adds no second view to the layout and keeps the margin from bannerResize; only
		// a second LOAD event appears.
		assertEquals(1, banner.layout.getChildCount());
		assertSame(banner.layout, banner._adView.getParent());
		assertEquals(60, ((ViewGroup.MarginLayoutParams) banner._adView.getLayoutParams()).topMargin);
	}
}
