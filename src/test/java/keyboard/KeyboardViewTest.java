/*
 * Tests the key view's gestures and looks through Phone: accent choices on long press, cursor
 * moves on long press of space, the globe key, night colours, key previews, haptics, and keyboard
 * height with the navigation bar inset. Assertions read KeyboardView state such as accentChoices,
 * cursorMode, pressedKey and keys directly. Qualifier changes apply to Phones built after them.
 */
package keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowInsets;

import app.sytedor.ime.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The key view's gestures and looks, touched as a person would on a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class KeyboardViewTest {
    /**
     * Most tests start from an English field with no editor action.
     */
    private static Phone english() {
        return new Phone("text", "unspecified", "Language=0");
    }

    @Test
    public void longPressShowsAccentsAndTheSlideChooses() {
        // {accent a} opens eight choices. Lifting the finger at the view's (0, 0) corner types the
        // plain "a".
        Phone phone = english();
        phone.type("{accent a}");
        assertEquals(8, phone.ime.keyboardView.accentChoices.size());
        phone.up(phone.ime.keyboardView, 0, 0);
        assertEquals("a", phone.text());
        // Choice 3 for "a" is á. On the {123} layer, choice 1 for "$" is ₫, and with shift, choice
        // 1 for "e" is Ê.
        assertEquals("aá", phone.type("{accent a 3}").text());
        assertEquals("aá₫", phone.type("{123}{accent $ 1}").text());
        assertEquals("aá₫Ê", phone.type("{abc}{shift}{accent e 1}").text());
        // In a textCapCharacters field the accent comes out capital, and the next letter is also
        // capital.
        assertEquals("ÁB", new Phone("text|textCapCharacters", "unspecified", "Language=0").type("{accent a 3}b").text());
    }

    /**
     * {cursor -2} moves the caret two places left, from "hello|" to "hel|lo". Cursor mode ends
     * with the gesture, so "x" lands there as "helxlo".
     */
    @Test
    public void longPressOnSpaceMovesTheCursor() {
        Phone phone = english().type("hello{cursor -2}");
        assertFalse(phone.ime.keyboardView.cursorMode);
        assertEquals("helxlo", phone.type("x").text());
    }

    /**
     * The globe key is among the keys exactly when getShowsGlobe is true. Tapping and holding it
     * types nothing.
     */
    @Test
    public void globeKeyShowsWhenTheSystemOffersSwitching() {
        Phone phone = english();
        KeyboardView view = phone.ime.keyboardView;
        assertEquals(view.getShowsGlobe(), view.keys.stream().anyMatch(r -> r.kind == KeyKind.NextKeyboard));
        phone.type("a{globe}{hold-globe}");
        assertTrue(view.getShowsGlobe());
        assertEquals("a", phone.text());
    }

    /**
     * On the narrow default screen, pressing q leaves a pressedKey. With w700dp there is none, so
     * the preview shows only on narrow screens.
     */
    @Test
    public void followsNightModeAndShowsThePreviewOnNarrowScreens() {
        Phone light = english();
        assertFalse(light.ime.keyboardView.getDark());
        RectF key = light.region(new KeyKind.InsertText("q")).bounds;
        light.down(light.ime.keyboardView, key.centerX(), key.centerY());
        assertNotNull(light.ime.keyboardView.pressedKey);

        // Night mode makes the view dark and paints the root with 0xFF2B2B2D.
        RuntimeEnvironment.setQualifiers("+night");
        Phone dark = english();
        assertTrue(dark.ime.keyboardView.getDark());
        assertEquals(0xFF2B2B2D, ((ColorDrawable) dark.root.getBackground()).getColor());

        RuntimeEnvironment.setQualifiers("w700dp");
        Phone wide = english();
        key = wide.region(new KeyKind.InsertText("q")).bounds;
        wide.down(wide.ime.keyboardView, key.centerX(), key.centerY());
        assertNull(wide.ime.keyboardView.pressedKey);
    }

    /**
     * Typing one letter leaves the vibrator idle with Haptics=false and plays EFFECT_CLICK with
     * Haptics=true.
     */
    @Test
    public void keysVibrateOnlyWithHaptics() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        new Phone("text", "unspecified", "Language=0,Haptics=false").type("a");
        assertFalse(shadowOf(vibrator).isVibrating());
        new Phone("text", "unspecified", "Language=0,Haptics=true").type("a");
        assertEquals(VibrationEffect.EFFECT_CLICK, shadowOf(vibrator).getEffectId());
    }

    /**
     * A 48 px navigation-bar inset becomes 48 px of bottom padding on the root, and landscape
     * gives a lower keyboard than portrait.
     */
    @Test
    public void heightIsCompactInLandscapeAndClearsTheNavigationBar() {
        Phone portrait = english();
        int tall = portrait.ime.keyboardHeightPx();
        portrait.root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
        assertEquals(48, portrait.root.getPaddingBottom());
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land");
        assertTrue(english().ime.keyboardHeightPx() < tall);
    }
}
