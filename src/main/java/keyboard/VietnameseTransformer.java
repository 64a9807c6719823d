/*
 * Implements a Kotlin Function1 whose mode selects one of three unrelated transformations. The
 * Telex branch works in two passes. A loop over the lowercased input builds a character list,
 * merging, marking or appending per keystroke and remembering only the latest pending tone. A
 * final step then picks one vowel and swaps in its toned form. Which chars count as vowels, tone
 * keys and toned forms comes entirely from the Diacritics tables.
 */
package keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// Mode 0 yields a pair's second value, mode 1 a `key\tvalue` line; any other
// mode turns Telex-style keystrokes into Vietnamese text.
public final class VietnameseTransformer implements Function1 {
    public final int mode;
    public VietnameseTransformer(int mode) { this.mode = mode; }
    @Override public Object invoke(Object obj) {
        switch (mode) {
        case 0: return (CharSequence) ((kotlin.Pair) obj).getSecond();
        case 1: Map.Entry e = (Map.Entry) obj;
            // Produces the same tab-separated line layout that EmojiData.loadEmojiUsage splits on
            // its first tab.
            return e.getKey() + "\t" + e.getValue();
        default:
            final String str = (String)obj;
            final List<Character> result = new ArrayList<>();
            // Lowercasing with Locale.ROOT means every later check compares against lowercase
            // letters, and plain letters in the output stay lowercase.
            String lower = str.toLowerCase(java.util.Locale.ROOT);
            int toneType = 0;
            Character lastToneCh = null;
            for (int i=0; i<lower.length(); i++) {
                final char ch = lower.charAt(i);
                // lastCh is the last produced char, possibly already rewritten, so a doubled
                // letter merges only while the previous output is still the plain letter. For
                // example, ddd gives one merged letter followed by a plain d.
                Character lastCh = (Character) CollectionsKt.lastOrNull(result);
                if (ch == 'd' && lastCh != null && lastCh == 'd') result.set(result.size() - 1, '\u0111');
                else if (ch == 'a' && lastCh != null && lastCh == 'a') result.set(result.size() - 1, '\u00e2');
                else if (ch == 'e' && lastCh != null && lastCh == 'e') result.set(result.size() - 1, '\u00ea');
                else if (ch == 'o' && lastCh != null && lastCh == 'o') result.set(result.size() - 1, '\u00f4');
                else if (ch == 'w') {
                    // Marks the last a, o or u unless a vowel already follows it.
                    int lastVowelIdx = -1, resultSize = result.size();
                    // Only plain a, o and u are searched, and already marked vowels are passed
                    // over. If no such vowel exists, or any vowel follows it, the else branch
                    // appends a standalone letter instead.
                    for (int j=resultSize-1; j>=0; j--)
                        if ("aou".indexOf(result.get(j)) >= 0) { lastVowelIdx = j; break; }
                    if (lastVowelIdx >= 0 && result.subList(lastVowelIdx+1, resultSize).stream().noneMatch(
                        runeCh -> Diacritics.vowels.contains(runeCh))) {
                        final char vchar = result.get(lastVowelIdx);
                        result.set(lastVowelIdx, switch (vchar) { case 'a' -> '\u0103'; case 'o' -> '\u01a1'; default -> '\u01b0'; });
                        // For w after uo, the o is found first and converted, and this line also
                        // converts the u before it.
                        if (vchar == 'o' && lastVowelIdx > 0 && result.get(lastVowelIdx - 1) == 'u') result.set(lastVowelIdx - 1, '\u01b0');
                        if (vchar == 'u' && lastVowelIdx + 1 < resultSize && result.get(lastVowelIdx + 1) == 'o') result.set(lastVowelIdx + 1, '\u01a1');
                    } else result.add('\u01b0');
                } else if (ch != 'z') {
                    // A tone key is typed literally until some vowel is already in the result. The
                    // else path after this branch handles z, which drops any pending tone.
                    final Integer foundTone = Diacritics.toneKeys.get(ch);
                    if (foundTone != null && !result.isEmpty() && result.stream().anyMatch(runeCh -> Diacritics.vowels.contains(runeCh))) {
                        // Pressing the same tone key twice cancels the tone and types the key.
                        if (lastToneCh != null && lastToneCh == ch) { result.add(ch); toneType = 0; lastToneCh = null; }
                        else { toneType = foundTone; lastToneCh = ch; }
                    } else result.add(ch);
                } else { toneType = 0; lastToneCh = null; }
            }
            // Only the last tone key counts. A cancelled double press or a z leaves toneType at 0,
            // and the text is returned with no tone.
            if (toneType != 0) {
                int offset = 0;
                // A leading qu, or gi followed by a vowel, moves the vowel search to start at
                // index 2, and both need more than two chars.
                if (result.size() > 2 && result.get(0) == 'q' && result.get(1) == 'u') offset = 2;
                else if (result.size() > 2 && result.get(0) == 'g' && result.get(1) == 'i') {
                    if (Diacritics.vowels.contains(result.get(2))) offset = 2;
                }
                int finalIdx = -1, resultSize = result.size();
                final ArrayList<Integer> vowelPositions = new ArrayList<>();
                for (int i=0; i<resultSize; i++) {
                    if (i < offset) continue;
                    final char iterCh = result.get(i);
                    if (Diacritics.vowels.contains(iterCh)) vowelPositions.add(i);
                }
                Integer vowel = CollectionsKt.firstOrNull(vowelPositions);
                if (vowel != null) {
                    int firstVowel = vowel, lastVowel = CollectionsKt.last(vowelPositions);
                    final ArrayList<Integer> foundVowels = new ArrayList<>();
                    // foundVowels is the run of consecutive vowel positions starting at the first
                    // vowel, and vowels after an intervening consonant are left out.
                    for (int i=firstVowel; vowelPositions.contains(i); i++) foundVowels.add(i);
                    vowel = null;
                    // Prefer the last vowel that already carries a diacritic.
                    for (int idx : CollectionsKt.reversed(foundVowels)) {
                        final char vch = result.get(idx);
                        // Scans the run from its end for a char in this escaped set, and the last
                        // match takes the tone.
                        if ("\u0103\u00e2\u00ea\u00f4\u01a1\u01b0".indexOf(vch) >= 0) { vowel = idx; break; }
                    }
                    if (vowel != null) finalIdx = vowel;
                    else if (foundVowels.size() == 1) finalIdx = foundVowels.get(0);
                    else {
                        // lastVowel is the last vowel anywhere in the word. If a char follows it,
                        // or the run has three vowels, the run's second vowel is toned, so a run
                        // at 1..2 followed by a consonant at 3 tones index 2.
                        if (lastVowel < resultSize - 1 || foundVowels.size() == 3) finalIdx = foundVowels.get(1);
                        else {
                            final char last = result.get(foundVowels.get(0));
                            final char last1 = result.get(foundVowels.get(1));
                            final String pair = "" + last + last1;
                            // A word-final pair tones its second vowel only for oa, oe or uy, and
                            // otherwise its first.
                            finalIdx = List.of("oa", "oe", "uy").contains(pair) ? foundVowels.get(1) : foundVowels.get(0);
                        }
                    }
                }
                if (finalIdx >= 0) {
                    final String ch = Diacritics.tonedVowels.get(result.get(finalIdx));
                    // tonedVowels maps a base vowel to a string indexed by toneType minus one, and
                    // a vowel missing from the map is left unchanged.
                    if (ch != null) result.set(finalIdx, ch.charAt(toneType - 1));
                    return new String(CollectionsKt.toCharArray(result));
                }
                return new String(CollectionsKt.toCharArray(result));
            }
            return new String(CollectionsKt.toCharArray(result));
        }
        
    }
}
