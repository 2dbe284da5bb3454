package air.JSEditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.android.externalstorage.ExternalStorageProvider;
import com.android.providers.media.MediaProvider;
import com.lordeNia.keyboard.KeyboardInit;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, as the AIR runtime and the device play it for the extensions: the device's storage,
 * MediaStore and phone ids, AIRAppEntry started, each extension loaded with its function table taken
 * once, functions called by name, status events heard, and the system picker answered. As a test rule it
 * starts before each test over a new storage folder and disposes of the contexts after it.
 */
public class AirHost extends TemporaryFolder {
	public static final String IMEI = "490154203237518";
	public static final String ANDROID_ID = "9774d56d682e549c";

	public File storage;
	public AIRAppEntry activity;
	public final List<String> events = new ArrayList<String>();
	private final Map<FREContext, Map<String, FREFunction>> tables = new HashMap<FREContext, Map<String, FREFunction>>();

	@Override
	protected void before() throws Throwable {
		super.before();
		storage = getRoot();
		Application app = RuntimeEnvironment.getApplication();
		// The temporary folder becomes the primary, emulated, mounted volume, so "primary:"
		// document ids resolve to files under it.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
				storage, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
				.setIsPrimary(true).setIsEmulated(true).build());
		ProviderInfo documents = new ProviderInfo();
		documents.authority = ExternalStorageProvider.AUTHORITY;
		Robolectric.buildContentProvider(ExternalStorageProvider.class).create(documents);
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		Robolectric.buildContentProvider(MediaProvider.class).create(media);
		ResolveInfo provider = new ResolveInfo();
		provider.providerInfo = documents;
		// Registered for PROVIDER_INTERFACE so a lookup of documents providers finds
		// ExternalStorageProvider.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		// Granted so the device id can be read. DeviceimeiTest turns the permission off on the
		// TelephonyManager shadow.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		// Started last, so AIRAppEntry finds storage, providers and ids in place.
		activity = Robolectric.setupActivity(AIRAppEntry.class);
	}

	public FREContext load(FREExtension extension) {
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setStatusListener(new FREContext.StatusListener() {
			@Override
			public void onStatus(String code, String level) {
				// Events are kept as "code level"; an empty level leaves a trailing space, as in
				// "LOAD ".
				events.add(code + " " + level);
			}
		});
		// getFunctions is called once per context. call looks functions up here, so an unloaded
		// context or unknown name ends in a NullPointerException.
		tables.put(context, context.getFunctions());
		return context;
	}

	@Override
	protected void after() {
		// Every loaded context is disposed before super.after deletes the storage folder.
		for (FREContext context : tables.keySet()) context.dispose();
		super.after();
	}

	/** Calls a function by name with ActionScript values: String, Integer, Boolean or byte[] (a ByteArray). */
	public FREObject call(FREContext context, String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Anything else is cast to String: null passes as a null string, any other type throws
			// ClassCastException.
			if (args[i] instanceof Boolean) objects[i] = FREObject.newObject((Boolean) args[i]);
			else if (args[i] instanceof Integer) objects[i] = FREObject.newObject((Integer) args[i]);
			else if (args[i] instanceof byte[]) {
				byte[] bytes = (byte[]) args[i];
				FREByteArray byteArray = FREByteArray.newByteArray();
				// Length is set before acquire so the acquired buffer has room for every byte put
				// into it.
				byteArray.setProperty("length", FREObject.newObject(bytes.length));
				// getBytes is only used between acquire and release, here and in bytes.
				byteArray.acquire();
				byteArray.getBytes().put(bytes);
				byteArray.release();
				objects[i] = byteArray;
			} else objects[i] = FREObject.newObject((String) args[i]);
		}
		return tables.get(context).get(name).call(context, objects);
	}

	public static byte[] bytes(FREObject object) throws Exception {
		FREByteArray byteArray = (FREByteArray) object;
		byteArray.acquire();
		ByteBuffer buffer = byteArray.getBytes();
		byte[] bytes = new byte[(int) byteArray.getLength()];
		buffer.get(bytes);
		byteArray.release();
		return bytes;
	}

	/** Runs what the extensions posted to the main thread. */
	public void idle() {
		// Anything the extensions posted to the main looper runs only here, so events sent that
		// way reach the list only after idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to five seconds for a status event with this code, as worker threads send it, and returns its level. */
	public String await(String code) throws InterruptedException {
		// 500 rounds of a 10 ms sleep give about five seconds, plus the time idle takes. Idle runs
		// each round so events posted to the main thread arrive too.
		for (int i = 0; i < 500; i++) {
			idle();
			for (String event : events) {
				// Matching the code plus a space keeps "read" from matching "readDocument". The
				// first match wins, so an event left from an earlier call still counts.
				if (event.startsWith(code + " ")) return event.substring(code.length() + 1);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + code + " event in " + events);
	}

	/** Touches the open keyboard's key with this code at its centre, as a finger does. */
	public void touch(int code) {
		for (Keyboard.Key key : KeyboardInit.mKeyboard.getKeys()) {
			if (key.codes[0] != code) continue;
			// The key's centre, e.g. x 20 and width 100 give 70.
			float x = key.x + key.width / 2f;
			float y = key.y + key.height / 2f;
			long now = SystemClock.uptimeMillis();
			KeyboardInit.mKeyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			// The up comes 50 ms after the down at the same point, making a tap.
			KeyboardInit.mKeyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			idle();
			return;
		}
		throw new AssertionError("no key " + code + " on the open keyboard");
	}

	public Uri document(String path) {
		// "primary" is the volume id registered in before; the path is relative to the storage
		// folder, and "" names its root.
		return DocumentsContract.buildDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + path);
	}

	public Uri tree(String path) {
		return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + path);
	}

	/**
	 * Answers the picker the extension started, as the system picker does: RESULT_OK with the chosen
	 * documents (several in ClipData) and the grant flags, or RESULT_CANCELED when none is chosen.
	 * Returns the picker's intent.
	 */
	public Intent pick(Uri... chosen) {
		ShadowActivity shadow = shadowOf(activity);
		// The request is taken off the started-for-result queue, so each pick answers the next
		// picker started and needs one to have been started.
		Intent request = shadow.getNextStartedActivityForResult().intent;
		Intent result = null;
		if (chosen.length > 0) {
			result = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
			// One document goes in data; several go only in ClipData, in the order given.
			if (chosen.length == 1) result.setData(chosen[0]);
			else {
				ClipData clip = ClipData.newRawUri(null, chosen[0]);
				for (int i = 1; i < chosen.length; i++) clip.addItem(new ClipData.Item(chosen[i]));
				result.setClipData(clip);
			}
		}
		// With nothing chosen the result is RESULT_CANCELED with no data.
		shadow.receiveResult(request, chosen.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
		return request;
	}
}
