// Stand-in for the Adobe AIR runtime's FREContext: hands the AIR activity to the extension and
// carries its status events back to the host, posted on the main thread as the runtime does.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext {
	/** What the host (the ActionScript side) hears of the status events. */
	public interface StatusListener {
		void onStatus(String code, String level);
	}

	private StatusListener statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void dispatchStatusEventAsync(final String code, final String level) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null) statusListener.onStatus(code, level);
			}
		});
	}
}
