/*
 * Tests the emoji panel and emoji search through Phone on a 360 dp xxhdpi screen. open types the
 * given keys, opens the panel with {emoji} and lays the views out before the tests tap. {tap n}
 * types an emoji, {tone n k} picks a skin tone by long press, and {panel-delete ms} holds the
 * panel's delete. Searches type letters into the panel's title, and the results must start with a
 * cat.
 */
package keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.sytedor.ime.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The emoji panel and emoji search, tapped as a person would on a 1080 px wide phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-xxhdpi")
public class SearchViewTest {
    /**
     * MEDIUM is the medium skin-tone modifier, which follows the base emoji in the typed text.
     */
    private static final String GRINNING = "\uD83D\uDE00", THUMBS_UP = "\uD83D\uDC4D", MEDIUM = "\uD83C\uDFFD";

    /** A field with the emoji panel open and laid out, after typing keys first. */
    private static Phone open(String settings, String keys) {
        Phone phone = new Phone("text", "unspecified", settings);
        phone.type(keys + "{emoji}");
        // Lays the views out after the panel opens, before the tests read or tap it.
        phone.layout();
        return phone;
    }

    /** The first emoji of Smileys & People comes right after Frequently Used. */
    private static int firstSmiley(SearchView panel) {
        // Returns the size of the first category as the tap index of the first Smileys & People
        // emoji.
        return panel.categories.get(0).entries.size();
    }

    /** The first search result, which must be a cat. */
    private static String catFirst(SearchView panel) {
        // Either cat emoji is accepted, so the test does not depend on which of the two the search
        // ranks first.
        String first = panel.searchResults.get(0).emoji;
        assertTrue(first, first.equals("\uD83D\uDC08") || first.equals("\uD83D\uDC31"));
        return first;
    }

    /**
     * The first smiley types GRINNING; after leaving and reopening the panel, Frequently Used
     * starts with it.
     */
    @Test
    public void tappedEmojiIsTypedAndLeadsFrequentlyUsed() {
        Phone phone = open("", "");
        SearchView panel = phone.ime.searchView;
        assertEquals(View.VISIBLE, panel.getVisibility());
        phone.type("{tap " + firstSmiley(panel) + "}");
        assertEquals(GRINNING, phone.text());
        phone.type("{abc}{emoji}");
        assertEquals(GRINNING, panel.categories.get(0).entries.get(0).emoji);
    }

    /**
     * Tone 3 on thumbs up types the base emoji plus MEDIUM, and a later plain tap on the same cell
     * types the remembered tone again.
     */
    @Test
    public void longPressTypesTheChosenToneAndRemembersIt() {
        Phone phone = open("", "");
        int thumbsUp = EmojiData.popularEmojis.indexOf(THUMBS_UP);
        phone.type("{tone " + thumbsUp + " 3}");
        assertEquals(THUMBS_UP + MEDIUM, phone.text());
        phone.type("{tap " + thumbsUp + "}");
        assertEquals(THUMBS_UP + MEDIUM + THUMBS_UP + MEDIUM, phone.text());
    }

    /**
     * One short panel delete removes the whole four-char toned emoji, leaving "hi ".
     */
    @Test
    public void panelDeleteRemovesOneWholeEmoji() {
        Phone phone = open("Language=0", "hi ");
        phone.type("{tone " + EmojiData.popularEmojis.indexOf(THUMBS_UP) + " 3}");
        assertEquals("hi " + THUMBS_UP + MEDIUM, phone.text());
        phone.type("{panel-delete 100}");
        assertEquals("hi ", phone.text());
        // Held, it repeats every 90 ms from 450 ms.
        phone.type("{panel-delete 600}");
        assertEquals("", phone.text());
    }

    /**
     * {abc} hides the panel (GONE) and shows the key view on the letters layer.
     */
    @Test
    public void abcReturnsToLetters() {
        Phone phone = open("", "");
        phone.type("{abc}");
        assertEquals(View.GONE, phone.ime.searchView.getVisibility());
        assertEquals(View.VISIBLE, phone.ime.keyboardView.getVisibility());
        assertEquals(Layer.LETTERS, phone.ime.keyboardView.getLayer());
    }

    /**
     * The search title shows the typed letters, and tapping result 0 types the cat that catFirst
     * found.
     */
    @Test
    public void searchListsACatFirstAndTypesTheTappedResult() {
        Phone phone = open("Language=0", "");
        phone.type("{search}cat");
        SearchView panel = phone.ime.searchView;
        assertTrue(panel.getSearching());
        assertEquals("cat", panel.title);
        String first = catFirst(panel);
        phone.type("{tap 0}");
        assertEquals(first, phone.text());
        // A second search ended with return stops searching, and the key view stays INVISIBLE.
        phone.type("{search}dog{return}");
        assertFalse(panel.getSearching());
        assertEquals(View.INVISIBLE, phone.ime.keyboardView.getVisibility());
    }

    /**
     * Under Vietnamese, the search field converts Telex, so "meof" becomes "mèo", and the first
     * result is still a cat.
     */
    @Test
    public void vietnameseSearchConvertsTelex() {
        Phone phone = open("Language=1", "");
        phone.type("{search}meof");
        SearchView panel = phone.ime.searchView;
        assertEquals("m\u00e8o", panel.title);
        catFirst(panel);
    }
}
