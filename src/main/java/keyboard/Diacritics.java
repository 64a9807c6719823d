package keyboard;

import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Tone number n picks the n-th character of a vowel's variant string, e.g. 'r' sets tone 3, so 'a'
 * becomes ả.
 */
public abstract class Diacritics {

    /** Tone keys and the tone number each one sets. */
    public static final Map<Character, Integer> toneKeys = Map.of('s', 1, 'f', 2, 'r', 3, 'x', 4, 'j', 5);

    /** Each vowel's five toned forms, in tone-number order. */
    public static final Map<Character, String> tonedVowels = MapsKt.mapOf(new Pair[] {
            new Pair('a', "áàảãạ"), new Pair('ă', "ắằẳẵặ"), new Pair('â', "ấầẩẫậ"),
            new Pair('e', "éèẻẽẹ"), new Pair('ê', "ếềểễệ"), new Pair('i', "íìỉĩị"),
            new Pair('o', "óòỏõọ"), new Pair('ô', "ốồổỗộ"), new Pair('ơ', "ớờởỡợ"),
            new Pair('u', "úùủũụ"), new Pair('ư', "ứừửữự"), new Pair('y', "ýỳỷỹỵ")});
    /**
     * The same twelve base vowels as the tonedVowels keys; toned characters are not members.
     */
    public static final Set<Character> vowels = Set.of('a', 'ă', 'â', 'e', 'ê', 'i', 'o', 'ô', 'ơ', 'u', 'ư', 'y');

    /** Rewrites each space-separated word from Telex keys and joins them back with spaces. */
    public static String convert(String s) {
        return CollectionsKt.joinToString(StringsKt.split(s, new String[]{" "}, false, 0), " ", "", "", -1, "...", new VietnameseTransformer(2));
    }
}
