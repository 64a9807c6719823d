package keyboard;

import java.util.Set;

/**
 * Tone number n picks the n-th character of a vowel's variant string, e.g. 'r' sets tone 3, so 'a'
 * becomes ả.
 */
public abstract class Diacritics {

    /** Tone keys and the tone number each one sets. */
    public static final Object toneKeys = x1.u_2.P(new w1.f_2[] {
            new w1.f_2('s', 1), new w1.f_2('f', 2), new w1.f_2('r', 3), new w1.f_2('x', 4), new w1.f_2('j', 5)});

    /** Each vowel's five toned forms, in tone-number order. */
    public static final Object vowelVariants = x1.u_2.P(new w1.f_2[] {
            new w1.f_2('a', "áàảãạ"), new w1.f_2('ă', "ắằẳẵặ"), new w1.f_2('â', "ấầẩẫậ"),
            new w1.f_2('e', "éèẻẽẹ"), new w1.f_2('ê', "ếềểễệ"), new w1.f_2('i', "íìỉĩị"),
            new w1.f_2('o', "óòỏõọ"), new w1.f_2('ô', "ốồổỗộ"), new w1.f_2('ơ', "ớờởỡợ"),
            new w1.f_2('u', "úùủũụ"), new w1.f_2('ư', "ứừửữự"), new w1.f_2('y', "ýỳỷỹỵ")});
    /**
     * The same twelve base vowels as the vowelVariants keys; toned characters are not members.
     */
    public static final Set vowels = d0.b_2.G(new Character[] {'a', 'ă', 'â', 'e', 'ê', 'i', 'o', 'ô', 'ơ', 'u', 'ư', 'y'});

    /** Rewrites each space-separated word and joins them back with spaces. */
    public static String capitalizeWords(String s) {
        return x1.j_2.T(R1.f_2.o0(s, new String[]{" "}), " ", null, null, new WordTransform(1), 30);
    }
}
