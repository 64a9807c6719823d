package app.sytedor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The typing engine on its own: keys in, packed results applied to a text as the service does. */
public class SytedorDriverTest {
    private final long h = SytedorDriver.create();
    private final StringBuilder text = new StringBuilder();
    private boolean languageChanged;

    @After
    public void destroy() {
        SytedorDriver.destroy(h);
    }

    /** Types the keys at the given time ('<' is backspace) and returns the text. */
    private String type(String keys, double now) {
        for (char c : keys.toCharArray()) {
            String out = c == '<' ? SytedorDriver.backspace(h, now) : SytedorDriver.typeChar(h, c, now);
            text.setLength(text.length() - out.charAt(0));
            text.append(out.substring(2));
            languageChanged = out.charAt(1) == '\u0001';
        }
        return text.toString();
    }

    /** Types the keys as a fresh word in the language. */
    private String word(int lang, String keys) {
        SytedorDriver.setLanguage(h, lang);
        text.setLength(0);
        return type(keys, 100);
    }

    private static String texts(String[] lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(line.split("\t")[1]).append(' ');
        return out.toString();
    }

    @Test
    public void telex() {
        assertEquals("việt", word(1, "vieetj"));
        assertEquals("đâu", word(1, "ddaau"));
        assertEquals("người", word(1, "nguwowif"));
        assertEquals("as", word(1, "ass"));
        assertEquals("a", word(1, "asz"));
        assertEquals("Việt", word(1, "Vieetj"));
        assertEquals("VIỆT", word(1, "VIEETJ"));
        assertEquals("á, ", word(1, "as, "));
        assertEquals("hello", word(0, "hello"));
        assertEquals("xá", word(1, "x\u00e1"));
    }

    @Test
    public void orthography() {
        assertEquals("hoà thuý ", word(1, "hoaf thuys "));
        SytedorDriver.configure(h, true, 5, true, true, false);
        assertEquals("hòa thúy quý khỏe ", word(1, "hoaf thuys quys khoer "));
    }

    @Test
    public void backspaceInsideWord() {
        assertEquals("tiền", word(1, "tieengs<f"));
        assertEquals("tiên", word(1, "tieeng<"));
        assertEquals("window", word(1, "windows<"));
        assertEquals("x", word(1, "ab<<x"));
        assertEquals(1, SytedorDriver.backspace(h, 0).charAt(0));
    }

    @Test
    public void spellingAndRestore() {
        SytedorDriver.configure(h, false, 5, true, true, true);
        assertEquals("windows", word(1, "windows"));
        assertEquals("windows ", word(1, "windows "));
        assertEquals("cafe ", word(1, "cafe "));
        assertEquals("pizza", word(1, "pizza"));
        // Without spelling the marks show while typing and the word is restored at its end.
        SytedorDriver.configure(h, false, 5, false, true, true);
        assertEquals("càe", word(1, "cafe"));
        assertEquals("cafe.", type(".", 100));
        SytedorDriver.configure(h, false, 5, false, false, true);
        assertEquals("càe ", word(1, "cafe "));
    }

    @Test
    public void autoSwitch() {
        assertEquals("windows ", word(1, "windows "));
        assertTrue(languageChanged);
        assertEquals(0, SytedorDriver.language(h));
        assertEquals("the ", word(1, "the "));
        assertEquals(1, SytedorDriver.language(h));
        assertEquals("vieetj", word(0, "vieetj"));
        assertEquals("việt ", type(" ", 100));
        assertTrue(languageChanged);
        assertEquals(1, SytedorDriver.language(h));
        assertEquals("hello ", word(0, "hello "));
        assertFalse(languageChanged);
        // After a manual switch, switching by typing waits the pause.
        SytedorDriver.manualSwitch(h, 200);
        assertEquals(1, SytedorDriver.language(h));
        text.setLength(0);
        assertEquals("windows ", type("windows ", 203));
        assertEquals(1, SytedorDriver.language(h));
        assertEquals("windows windows ", type("windows ", 206));
        assertEquals(0, SytedorDriver.language(h));
        SytedorDriver.configure(h, true, 0, true, true, true);
        SytedorDriver.manualSwitch(h, 300);
        text.setLength(0);
        assertEquals("windows ", type("windows ", 300));
        assertEquals(0, SytedorDriver.language(h));
        SytedorDriver.configure(h, false, 0, true, true, true);
        assertEquals("vieetj ", word(0, "vieetj "));
    }

    @Test
    public void wordLists() {
        String tieng = texts(SytedorDriver.candidates("tieng", null, null, 1, new byte[0], new float[0], 6));
        assertTrue(tieng, tieng.contains("tiếng "));
        assertTrue(texts(SytedorDriver.candidates("tieengs", null, null, 1, new byte[0], new float[0], 6)).startsWith("tiếng "));
        assertTrue(texts(SytedorDriver.candidates("helo", null, null, 0, new byte[0], new float[0], 6)).startsWith("hello "));
        assertTrue(texts(SytedorDriver.completions("hel", 0, 6)).contains("hello "));
        assertTrue(texts(SytedorDriver.completions("tieen", 1, 6)).contains("tiền "));
        String[] teh = SytedorDriver.candidates("teh", null, null, 0, new byte[0], new float[0], 6);
        assertEquals("the", teh[0].split("\t")[1]);
        assertTrue(SytedorDriver.shouldCorrect("teh", teh));
        assertFalse(SytedorDriver.shouldCorrect("hello", SytedorDriver.candidates("hello", null, null, 0, new byte[0], new float[0], 6)));
        assertFalse(SytedorDriver.shouldCorrect("vieetj", SytedorDriver.candidates("vieetj", null, null, 0, new byte[0], new float[0], 6)));
        assertTrue(SytedorDriver.wordScore(1, "dont") < 10);
        assertTrue(SytedorDriver.wordScore(1, "tieng") >= 10);
        assertTrue(SytedorDriver.wordScore(0, "hello") >= 10);
    }

    @Test
    public void touches() {
        // One row "asdfghjkl" of 36 dp keys (k at 254..286 dp, l from 290 dp).
        byte[] labels = "asdfghjkl".getBytes();
        float[] bounds = new float[labels.length * 4];
        for (int i = 0; i < labels.length; i++) System.arraycopy(new float[] {i * 36 + 2, 2, 32, 46}, 0, bounds, i * 4, 4);
        // A touch at k's edge toward l after "hel" gives l, as no word goes on with "helk"; "bak" goes on.
        assertEquals('l', SytedorDriver.pickLetter(285, 25, "hel", 0, labels, bounds));
        assertEquals(0, SytedorDriver.pickLetter(270, 25, "hel", 0, labels, bounds));
        assertEquals(0, SytedorDriver.pickLetter(285, 25, "ba", 0, labels, bounds));
        // "jelp" with j tapped at h's edge scores "help" higher than the typed keys alone do.
        float[] xs = {219, 0, 0, 0}, ys = {25, 25, 25, 25};
        String tapped = SytedorDriver.candidates("jelp", xs, ys, 0, labels, bounds, 1)[0];
        String keyed = SytedorDriver.candidates("jelp", null, null, 0, labels, bounds, 1)[0];
        assertEquals("help", tapped.split("\t")[1]);
        assertTrue(Double.parseDouble(tapped.split("\t")[3]) > Double.parseDouble(keyed.split("\t")[3]));
    }
}
