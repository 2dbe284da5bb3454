/*
 * Checks the keyboard extension through the static state in KeyboardInit: showing and hiding the
 * view, the starting case, the codes touched keys send, the keys that change layer and case, size
 * and resize, and moving to a new activity.
 */
package air.JSEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.lordeNia.keyboard.KeyboardExtension;
import com.lordeNia.keyboard.KeyboardInit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	@Rule public AirHost host = new AirHost();
	private FREContext keyboard;

	@Before
	public void start() {
		// Each test gets a fresh context, but KeyboardInit's fields are static and keep whatever
		// the previous test left.
		keyboard = host.load(new KeyboardExtension());
	}

	/**
	 * The first key's code tells which layer is showing: 'Q' for capitals, 'q' for small letters,
	 * '1' for the digit row.
	 */
	private static int firstKey() {
		return KeyboardInit.mKeyboard.getKeys().get(0).codes[0];
	}

	@Test
	public void opensTheLayoutAtTheBottomAndCloses() throws Exception {
		host.call(keyboard, "keyboardInit", "true");
		assertEquals(View.GONE, KeyboardInit.mKeyboardView.getVisibility());
		host.call(keyboard, "keyboardOpen", "fr");
		assertEquals(View.VISIBLE, KeyboardInit.mKeyboardView.getVisibility());
		assertSame(KeyboardInit.mKeyboard, KeyboardInit.mKeyboardView.getKeyboard());
		assertEquals('A', firstKey());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) KeyboardInit.mKeyboardView.getLayoutParams();
		// The keyboard view is pinned to the bottom of its RelativeLayout.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		host.call(keyboard, "keyboardClose");
		assertEquals(View.GONE, KeyboardInit.mKeyboardView.getVisibility());
	}

	@Test
	public void initWithFalseOpensSmallLetters() throws Exception {
		host.call(keyboard, "keyboardInit", "false");
		host.call(keyboard, "keyboardOpen", "en");
		assertEquals('q', firstKey());
		assertEquals(false, host.call(keyboard, "keyboardMaj").getAsBool());
	}

	@Test
	public void touchedKeysDispatchTheirCodes() throws Exception {
		host.call(keyboard, "keyboardInit", "true");
		host.call(keyboard, "keyboardOpen", "en");
		host.touch('Q');
		host.touch(8);
		host.touch(13);
		host.touch(32);
		// Each touch reports code INPUT with the key code in decimal as level, so 'Q' gives "INPUT
		// 81".
		assertEquals(Arrays.asList("INPUT 81", "INPUT 8", "INPUT 13", "INPUT 32"), host.events);
	}

	@Test
	public void layoutKeysSwitchLevelAndCase() throws Exception {
		host.call(keyboard, "keyboardInit", "true");
		host.call(keyboard, "keyboardOpen", "en");
		host.touch(14);
		assertEquals('q', firstKey());
		host.touch(12);
		assertEquals('1', firstKey());
		host.touch(10);
		assertEquals(3, KeyboardInit.level);
		host.touch(15);
		// From level 3, key 15 returns to the letters in the case they had, small here, so 'q'; a
		// second 15 switches to capitals.
		assertEquals("back to small letters", 'q', firstKey());
		host.touch(15);
		assertEquals('Q', firstKey());
		assertTrue(KeyboardInit.maj);
		host.touch(12);
		host.touch(15);
		// Case survives a trip through the digit row: with capitals on, 12 then 15 brings capitals
		// back.
		assertEquals("back to capitals", 'Q', firstKey());
		// Layout keys change what is shown but dispatch no events.
		assertEquals(0, host.events.size());
	}

	@Test
	public void sizeResizeAndCase() throws Exception {
		// Cleared because a static keyboard left by an earlier test would otherwise be measured;
		// with none, keyboardSize returns null.
		KeyboardInit.mKeyboard = null;
		assertNull(host.call(keyboard, "keyboardSize"));
		host.call(keyboard, "keyboardInit", "true");
		host.call(keyboard, "keyboardOpen", "en");
		assertEquals(KeyboardInit.mKeyboard.getHeight(), host.call(keyboard, "keyboardSize").getAsInt());
		assertTrue(KeyboardInit.mKeyboard.getHeight() > 0);
		assertEquals(true, host.call(keyboard, "keyboardMaj").getAsBool());
		host.touch(14);
		assertEquals(false, host.call(keyboard, "keyboardMaj").getAsBool());
		Object before = KeyboardInit.mKeyboard;
		host.call(keyboard, "keyboardResize");
		// keyboardResize builds a new Keyboard, sets it on the view and keeps the small letters
		// chosen before.
		assertNotSame(before, KeyboardInit.mKeyboard);
		assertSame(KeyboardInit.mKeyboard, KeyboardInit.mKeyboardView.getKeyboard());
		assertEquals('q', firstKey());
	}

	@Test
	public void followsANewActivity() throws Exception {
		host.call(keyboard, "keyboardInit", "true");
		assertEquals(false, host.call(keyboard, "keyboardActivityLost").getAsBool());
		// Starting a second activity leaves the extension on the old one, so keyboardActivityLost
		// turns true until keyboardRestoreContext moves the layout into the new content view.
		AIRAppEntry next = Robolectric.setupActivity(AIRAppEntry.class);
		assertEquals(true, host.call(keyboard, "keyboardActivityLost").getAsBool());
		host.call(keyboard, "keyboardRestoreContext");
		assertEquals(false, host.call(keyboard, "keyboardActivityLost").getAsBool());
		assertSame(next.findViewById(android.R.id.content), KeyboardInit.relativeLayout.getParent());
		// -1 means the layout is no longer a child of the first activity's content view.
		assertEquals(-1, ((ViewGroup) host.activity.findViewById(android.R.id.content)).indexOfChild(KeyboardInit.relativeLayout));
	}
}
