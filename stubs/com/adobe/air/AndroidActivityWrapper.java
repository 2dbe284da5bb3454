// Stand-in for the Adobe AIR runtime's AndroidActivityWrapper: keeps the AIR activity and hands its
// activity results to the extensions that listen for them.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {
	public interface ActivityResultCallback {
		void onActivityResult(int requestCode, int resultCode, Intent intent);
	}

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
	private final List<ActivityResultCallback> listeners = new ArrayList<ActivityResultCallback>();
	private Activity activity;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void addActivityResultListener(ActivityResultCallback listener) {
		listeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener) {
		listeners.remove(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		for (ActivityResultCallback listener : new ArrayList<ActivityResultCallback>(listeners)) {
			listener.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
