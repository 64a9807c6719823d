/*
 * Drives the whole input method through Phone, which binds the service to a text field and plays a
 * key script. Each test builds Phones from an input type, an editor action and a comma-separated
 * settings string. It types plain characters and brace commands, then checks the field text, the
 * key view's state (shift, layer, language, return title, suggestions, diagnostics), the stored
 * Prefs or the diagnostics log file. The tests share no fields. A RuntimeEnvironment.setQualifiers
 * call inside a test changes the configuration only for Phones built after it.
 */
package app.sytedor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import keyboard.FrameStallMonitor;
import keyboard.Layer;
import keyboard.Prefs;
import keyboard.ShiftState;
import keyboard.SuggestionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The keyboard's jobs, played on the key view as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class SytedorIMETest {
    /**
     * Settings that pin the language to 0; the {vi/en} test shows a stored Language of 0 paired
     * with the short name EN.
     */
    private static final String EN = "Language=0";

    /**
     * Covers the common case of no editor action, with the keys typed at once; the tests query the
     * value type returns as the phone.
     */
    private static Phone phone(String inputType, String settings, String keys) {
        return new Phone(inputType, "unspecified", settings).type(keys);
    }

    /**
     * Keeps only the texts, in strip order and without the quoted or correction flags, so indexOf
     * gives the number to put in a {pick n} key.
     */
    private static List<String> strip(Phone phone) {
        List<String> texts = new ArrayList<>();
        for (SuggestionItem item : phone.ime.keyboardView.getSuggestions()) texts.add(item.getText());
        return texts;
    }

    /**
     * A plain text field does not capitalise after a full stop, while textCapSentences capitalises
     * after both ". " and "? ".
     */
    @Test
    public void typesEnglishWithShiftLayersAndAutoCapitals() {
        assertEquals("Hi, 2 cats!", phone("text", EN, "Hi, 2 cats!").text());
        assertEquals("Hello. World? Ok", phone("text|textCapSentences", EN, "hello. world? ok").text());
        assertEquals("hello. world", phone("text", EN, "hello. world").text());
        assertEquals("Big Red", phone("text|textCapWords", EN, "big red").text());
        assertEquals("HELLO", phone("text|textCapCharacters", EN, "hello").text());
        // Two shift taps lock shift, so both following letters come out capital.
        Phone locked = phone("text", EN, "{shift}{shift}ab");
        assertEquals(ShiftState.LOCKED, locked.ime.keyboardView.getShift());
        assertEquals("AB", locked.text());
        // {123} then {#+=} reaches the layer that holds '#'.
        assertEquals("a#", phone("text", EN, "a{123}{#+=}#").text());
    }

    /**
     * In a multiline field, return inserts a newline. With the go action, return instead calls the
     * field's editor-action listener once with IME_ACTION_GO and types nothing, so the text stays
     * "a".
     */
    @Test
    public void returnKeyTypesANewlineOrRunsTheFieldsAction() {
        assertEquals("a\nb", phone("text|textMultiLine", EN, "a{return}b").text());
        Phone go = new Phone("text", "go", EN);
        List<Integer> actions = new ArrayList<>();
        go.field.setOnEditorActionListener((view, action, event) -> actions.add(action));
        go.type("a{return}");
        assertEquals("Go", go.ime.keyboardView.getReturnTitle());
        assertEquals(List.of(EditorInfo.IME_ACTION_GO), actions);
        assertEquals("a", go.text());
        // The "+vi" qualifier adds Vietnamese to the configuration, so a Phone built afterwards
        // shows the send title in Vietnamese.
        RuntimeEnvironment.setQualifiers("+vi");
        assertEquals("Gửi", new Phone("text", "send", EN).ime.keyboardView.getReturnTitle());
    }

    /**
     * With empty settings Telex runs: "ee" gives ê, "dd" gives đ, "uwow" gives ươ, and the tone
     * letters j, f, s set the marks.
     */
    @Test
    public void typesVietnameseWithTelex() {
        assertEquals("Việt Nam ", phone("text", "", "Vieetj Nam ").text());
        assertEquals("đâu người ", phone("text", "", "ddaau nguwowif ").text());
        // By default the tone sits on the last vowel (hoà, thuý), and ModernOrthography=false
        // moves it to the first (hòa, thúy).
        assertEquals("hoà thuý ", phone("text", "", "hoaf thuys ").text());
        assertEquals("hòa thúy ", phone("text", "ModernOrthography=false", "hoaf thuys ").text());
        // A delete after "tieengs" takes off the acute, and "f" then puts the grave on the same
        // word, giving tiền.
        assertEquals("tiền", phone("text", "", "tieengs{delete}f").text());
        assertEquals("windows cafe ", phone("text", "AutoSwitchByTyping=false", "windows cafe ").text());
    }

    /**
     * A {vi/en} tap switches to EN and stores Language=0 in Prefs, after which Telex letters stay
     * plain.
     */
    @Test
    public void switchesLanguageByKeyByTypingAndByField() {
        Phone byKey = phone("text", "", "{vi/en}");
        assertEquals("EN", byKey.ime.keyboardView.getLanguageShort());
        assertEquals(0, Prefs.get(byKey.ime).getInt("Language", 1));
        assertEquals("vieetj", byKey.type("vieetj").text());

        // Under Vietnamese, the English word "hello " switches the language to EN unless
        // AutoSwitchByTyping=false.
        Phone byTyping = phone("text", "Language=1", "hello ");
        assertEquals("EN", byTyping.ime.keyboardView.getLanguageShort());
        assertEquals("VI", phone("text", "Language=1,AutoSwitchByTyping=false", "hello ").ime.keyboardView.getLanguageShort());

        // A password field types in EN without Telex even though the stored language is 1. After
        // the field becomes plain text and input restarts, VI returns, because the password choice
        // did not overwrite the stored language.
        Phone password = phone("text|textPassword", "Language=1", "vieetj");
        assertEquals("vieetj", password.text());
        assertEquals("EN", password.ime.keyboardView.getLanguageShort());
        password.field.setText("");
        password.field.setInputType(Phone.inputType("text"));
        password.startInput();
        assertEquals("VI", password.ime.keyboardView.getLanguageShort());
        // A textUri field opens in EN unless EnglishForWebFields=false.
        assertEquals("EN", phone("textUri", "Language=1", "").ime.keyboardView.getLanguageShort());
        assertEquals("VI", phone("textUri", "Language=1,EnglishForWebFields=false", "").ime.keyboardView.getLanguageShort());
    }

    /**
     * Picking "hello" for "helo" replaces the word and adds a space.
     */
    @Test
    public void suggestionStripOffersWordsAndTapsReplaceOrKeep() {
        Phone english = phone("text", EN, "helo");
        assertTrue(strip(english).contains("hello"));
        english.type("{pick " + strip(english).indexOf("hello") + "}");
        assertEquals("hello ", english.text());

        // For "teh" the first item is quoted. Picking it keeps the typed word, and the typed space
        // then leaves exactly one space.
        Phone kept = phone("text", EN, "teh");
        assertTrue(kept.ime.keyboardView.getSuggestions().get(0).getQuoted());
        kept.type("{pick 0} ");
        assertEquals("teh ", kept.text());

        Phone vietnamese = phone("text", "", "tieng");
        assertTrue(strip(vietnamese).contains("tiếng"));
        vietnamese.type("{pick " + strip(vietnamese).indexOf("tiếng") + "}");
        assertEquals("tiếng ", vietnamese.text());
        // With both Suggestions and AutoCorrect off, the strip is empty.
        assertTrue(strip(phone("text", EN + ",Suggestions=false,AutoCorrect=false", "helo")).isEmpty());
    }

    /**
     * A space after "teh" corrects it to "the ".
     */
    @Test
    public void correctsOnSpaceAndPunctuationAndDeleteRestores() {
        Phone typo = phone("text", EN, "teh ");
        assertEquals("the ", typo.text());
        // A delete right after the correction restores "teh" and removes the space; a new space
        // then keeps "teh".
        assertEquals("teh", typo.type("{delete}").text());
        assertEquals("teh ", typo.type(" ").text());
        assertEquals("don't I I'll lets go.", phone("text", EN, "dont i Ill lets go.").text());
        assertEquals("teh ", phone("text", EN + ",AutoCorrect=false", "teh ").text());
        // The broadcast is delivered by the {send} key. It adds the shortcut omw, which expands
        // when the space follows.
        Phone shortcut = new Phone("text", "unspecified", EN + ",AutoCorrect=true");
        shortcut.broadcast = "replace=omw=on my way";
        assertEquals("on my way ", shortcut.type("{send}omw ").text());
    }

    /**
     * A double space after "hi" gives "hi. ", and the spaces before "," and ")" are dropped.
     */
    @Test
    public void typingRulesForSpacesPunctuationDashesAndDelete() {
        assertEquals("hi. ", phone("text", EN, "hi  ").text());
        assertEquals("hi, (a) ok", phone("text", EN, "hi , (a ) ok").text());
        // Two hyphens become an em dash.
        assertEquals("a—", phone("text", EN, "a--").text());
        Phone emoji = phone("text", EN, "a");
        // The flag is appended to the field directly, and startInput makes the keyboard read the
        // field again. One delete then removes both surrogate pairs, four chars, leaving "a".
        emoji.field.append("\uD83C\uDDFB\uD83C\uDDF3");
        emoji.startInput();
        assertEquals("a", emoji.type("{delete}").text());
        // One delete on touch, then a repeat every 90 ms from 450 ms: 20 characters, then words.
        Phone held = phone("text", EN, "one two three four five six seven eight nine ten");
        held.type("{hold-delete 2500}");
        assertEquals("one two three ", held.text());
    }

    /**
     * Commands go through the broadcast string and take effect on {send}. lang=0 switches to EN.
     */
    @Test
    public void broadcastCommandsChangeTheRunningKeyboard() {
        Phone phone = new Phone("text|textCapSentences", "unspecified", "");
        phone.broadcast = "lang=0";
        phone.type("{send}");
        assertEquals("EN", phone.ime.keyboardView.getLanguageShort());
        // autocap=false turns shift off even in a textCapSentences field, so "hello" stays
        // lowercase.
        phone.broadcast = "autocap=false";
        phone.type("{send}");
        assertEquals(ShiftState.OFF, phone.ime.keyboardView.getShift());
        assertEquals("hello", phone.type("hello").text());
        // letters=true brings the key view back from the {123} layer to LETTERS.
        phone.broadcast = "letters=true";
        phone.type("{123}{send}");
        assertEquals(Layer.LETTERS, phone.ime.keyboardView.getLayer());
    }

    /**
     * With diagnostics on, the overlay shows its title before any key and a "finger down" event
     * after typing.
     */
    @Test
    public void diagnosticsShowTheOverlayAndWriteTheLog() throws Exception {
        Phone phone = phone("text", EN + ",KeyboardDiagnostics=true", "");
        assertEquals("Keyboard diagnostics", phone.ime.keyboardView.getDiagnostics());
        phone.type("ab");
        assertTrue(phone.ime.keyboardView.getDiagnostics().startsWith("finger down"));
        // Two frames 1_080_000_000 − 1_000_000_000 ns apart give an 80 ms stall, which the log
        // attributes to the last key, a letter.
        FrameStallMonitor monitor = new FrameStallMonitor(phone.ime);
        monitor.doFrame(1_000_000_000L);
        monitor.doFrame(1_080_000_000L);
        phone.ime.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        File log = new File(phone.ime.getFilesDir(), "keyboard-log.txt");
        String text = "";
        // The test polls the log every 20 ms, up to 50 times (about one second), until the memory
        // warning shows. It then checks every expected line.
        for (int i = 0; i < 50 && !text.contains("memory warning"); i++) {
            Thread.sleep(20);
            if (log.exists()) text = Files.readString(log.toPath());
        }
        assertTrue(text, text.contains("open: haptics=true"));
        assertTrue(text, text.contains("key=letter"));
        assertTrue(text, text.contains("stall 80.00 ms after key=letter"));
        assertTrue(text, text.contains("memory warning (level 10)"));
        // With diagnostics off the overlay text is null.
        assertNull(phone("text", "KeyboardDiagnostics=false", "ab").ime.keyboardView.getDiagnostics());
    }
}
