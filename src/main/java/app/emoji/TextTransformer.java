/*
 * Converts keystrokes to text in one pass. A list of letters is built key by key: doubled a, e, o
 * or d keys and the w key rewrite letters already in the list, and tone keys are held back as one
 * pending tone. Only after the last key is that tone placed, on a vowel chosen by position and by
 * which letters already carry marks. The pending tone and its key live only for one invoke call,
 * so an instance keeps no state between calls beyond its mode.
 */
package app.emoji;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import keyboard.Diacritics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

/**
 * Mode 0 returns the second value of a Pair as a char sequence. Any other mode turns a string of keys
 * into letters, then places one pending tone mark.
 */
public final class TextTransformer implements Function1 {
    public final int mode;

    public TextTransformer(int mode) {
        this.mode = mode;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                kotlin.Pair pair = (kotlin.Pair) obj;
                // A null argument throws NullPointerException with message "it", in either mode.
                Objects.requireNonNull(pair, "it");
                return (CharSequence) pair.getSecond();
            default:
                String str = (String) obj;
                Objects.requireNonNull(str, "it");
                ArrayList letters = new ArrayList();
                // Locale.ROOT lowercasing makes "DD" act exactly like "dd", whatever the device
                // locale.
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Objects.requireNonNull(lowerCase, "toLowerCase(...)");
                int length = lowerCase.length();
                Set vowels = Diacritics.vowels;
                // tone picked by the last tone key (0 for none) and that key
                int tone = 0;
                Character toneKey = null;
                for (int i = 0; i < length; i++) {
                    char key = lowerCase.charAt(i);
                    // Doubling compares with the last letter in the list, not the last key, so
                    // "aaa" gives the replaced a followed by a plain a.
                    Character last = (Character) CollectionsKt.lastOrNull(letters);
                    if (key == 'd' && last != null && last.charValue() == 'd') {
                        letters.set(letters.size() - 1, Character.valueOf((char) 273));
                    } else if (key == 'a' && last != null && last.charValue() == 'a') {
                        letters.set(letters.size() - 1, Character.valueOf((char) 226));
                    } else if (key == 'e' && last != null && last.charValue() == 'e') {
                        letters.set(letters.size() - 1, Character.valueOf((char) 234));
                    } else if (key == 'o' && last != null && last.charValue() == 'o') {
                        letters.set(letters.size() - 1, Character.valueOf((char) 244));
                    } else if (key == 'w') {
                        // the last a, o or u gets the breve or horn
                        ListIterator listIterator = letters.listIterator(letters.size());
                        int hornIndex = -1;
                        while (listIterator.hasPrevious()) {
                            if ("aou".indexOf((Character) listIterator.previous()) >= 0) {
                                // After previous(), nextIndex() is the index of the element just
                                // returned. Only plain a, o and u match, so letters that are
                                // already marked are passed over.
                                hornIndex = listIterator.nextIndex();
                                break;
                            }
                        }
                        if (hornIndex >= 0) {
                            int next = hornIndex + 1;
                            List after = letters.subList(next, letters.size());
                            Objects.requireNonNull(after, "subList(...)");
                            boolean vowelAfter = false;
                            if (!after.isEmpty()) {
                                Iterator it = after.iterator();
                                while (it.hasNext()) {
                                    if (vowels.contains((Character) it.next())) {
                                        vowelAfter = true;
                                        break;
                                    }
                                }
                            }
                            // If a vowel from Diacritics.vowels follows the found letter, that
                            // letter stays as it is and the character used for a lone w is
                            // appended instead.
                            if (vowelAfter && hornIndex != letters.size() - 1) {
                                letters.add(Character.valueOf((char) 432));
                            } else {
                                Object current = letters.get(hornIndex);
                                Objects.requireNonNull(current, "get(...)");
                                char base = ((Character) current).charValue();
                                // a and o each get their own replacement; any other base, which
                                // can only be u, becomes the same character a lone w appends.
                                letters.set(hornIndex, Character.valueOf(base != 'a' ? base != 'o' ? (char) 432 : (char) 417 : (char) 259));
                                // For "uo" then w, both letters change: the o and the u before it.
                                if (base == 'o' && hornIndex > 0) {
                                    Character before = (Character) letters.get(hornIndex - 1);
                                    if (before != null && before.charValue() == 'u') {
                                        letters.set(hornIndex - 1, Character.valueOf((char) 432));
                                    }
                                }
                                if (base == 'u' && next < letters.size()) {
                                    Character following = (Character) letters.get(next);
                                    if (following != null && following.charValue() == 'o') {
                                        letters.set(next, Character.valueOf((char) 417));
                                    }
                                }
                            }
                        } else {
                            letters.add(Character.valueOf((char) 432));
                        }
                    } else if (key != 'z') {
                        // num is null for keys missing from Diacritics.toneKeys, which leaves
                        // hasVowel false, so the key is added as a plain letter. A tone key typed
                        // before any vowel is added the same way.
                        Integer num = Diacritics.toneKeys.get(Character.valueOf(key));
                        boolean hasVowel = false;
                        if (num != null && !letters.isEmpty()) {
                            Iterator it2 = letters.iterator();
                            while (it2.hasNext()) {
                                if (vowels.contains((Character) it2.next())) {
                                    hasVowel = true;
                                    break;
                                }
                            }
                        }
                        if (hasVowel) {
                            // A different tone key replaces the pending tone rather than adding to
                            // it. toneKey stays set, so the same key typed again, even after other
                            // letters, adds itself and drops the tone.
                            if (toneKey == null || toneKey.charValue() != key) {
                                tone = num.intValue();
                                toneKey = Character.valueOf(key);
                            } else {
                                // the same tone key twice types the letter itself
                                letters.add(Character.valueOf(key));
                                tone = 0;
                                toneKey = null;
                            }
                        } else {
                            letters.add(Character.valueOf(key));
                        }
                    } else {
                        // z drops the pending tone and adds nothing.
                        tone = 0;
                        toneKey = null;
                    }
                }
                // The tone is placed only after all keys, so a tone key typed mid-word still lands
                // on the vowel chosen for the finished word.
                if (tone != 0) {
                    // skip the "qu" and "gi" onsets when looking for the vowel
                    int start = (letters.size() <= 2 || ((Character) letters.get(0)).charValue() != 'q' || ((Character) letters.get(1)).charValue() != 'u') ? (letters.size() <= 2 || ((Character) letters.get(0)).charValue() != 'g' || ((Character) letters.get(1)).charValue() != 'i') ? 0 : !vowels.contains(letters.get(2)) ? 0 : 2 : 2;
                    IntProgression progression = new IntRange(0, letters.size() - 1);
                    ArrayList vowelIndices = new ArrayList();
                    IntProgressionIterator progressionIterator = (IntProgressionIterator) progression.iterator();
                    while (progressionIterator.hasNext()) {
                        Object next = progressionIterator.next();
                        int position = ((Number) next).intValue();
                        // If no vowel lies at or after start, vowelIndex stays null and the
                        // letters come back without the tone.
                        if (position >= start && vowels.contains(letters.get(position))) {
                            vowelIndices.add(next);
                        }
                    }
                    Integer vowelIndex = (Integer) CollectionsKt.firstOrNull(vowelIndices);
                    if (vowelIndex != null) {
                        int first = vowelIndex.intValue();
                        int lastVowel = ((Number) CollectionsKt.last(vowelIndices)).intValue();
                        ArrayList run = new ArrayList();
                        int position = first;
                        // run is the unbroken block of vowel positions that begins at the first
                        // one.
                        while (vowelIndices.contains(Integer.valueOf(position))) {
                            run.add(Integer.valueOf(position));
                            position++;
                        }
                        ListIterator listIterator2 = run.listIterator(run.size());
                        Object marked;
                        while (true) {
                            if (!listIterator2.hasPrevious()) {
                                marked = null;
                                break;
                            }
                            marked = listIterator2.previous();
                            // The last letter in run found in this string takes the tone, ahead of
                            // every rule below.
                            if ("ăâêôơư".indexOf((Character) letters.get(((Number) marked).intValue())) >= 0) {
                                break;
                            }
                        }
                        Integer markedIndex = (Integer) marked;
                        if (markedIndex != null) {
                            vowelIndex = markedIndex;
                        } else if (run.size() != 1) {
                            // A letter after the last vowel, or a three-vowel run, picks the
                            // second vowel. With o and a counted as vowels, "hoang" has run [1, 2]
                            // and a letter after index 2, so the a is chosen.
                            if (lastVowel < letters.size() - 1 || run.size() == 3) {
                                vowelIndex = (Integer) run.get(1);
                            } else {
                                Object firstIndex = run.get(0);
                                Objects.requireNonNull(firstIndex, "get(...)");
                                Object firstLetter = letters.get(((Number) firstIndex).intValue());
                                Object secondIndex = run.get(1);
                                Objects.requireNonNull(secondIndex, "get(...)");
                                Object secondLetter = letters.get(((Number) secondIndex).intValue());
                                StringBuilder sb = new StringBuilder();
                                sb.append(firstLetter);
                                sb.append(secondLetter);
                                // When the run ends the word, "oa", "oe" and "uy" mark the second
                                // letter, so "hoa" marks the a. Any other pair, as in "mua", marks
                                // the first letter, the u.
                                vowelIndex = (Integer) (List.of("oa", "oe", "uy").contains(sb.toString()) ? run.get(1) : run.get(0));
                            }
                        }
                    }
                    if (vowelIndex != null) {
                        int target = vowelIndex.intValue();
                        // tone is 1-based, so tone 1 takes charAt(0) of the letter's variant
                        // string; a letter with no entry keeps no mark.
                        String variants = Diacritics.tonedVowels.get(letters.get(target));
                        if (variants != null) {
                            letters.set(target, Character.valueOf(variants.charAt(tone - 1)));
                        }
                        return new String(CollectionsKt.toCharArray(letters));
                    }
                    return new String(CollectionsKt.toCharArray(letters));
                }
                // With no pending tone, the letters are returned as built.
                return new String(CollectionsKt.toCharArray(letters));
        }
    }
}
