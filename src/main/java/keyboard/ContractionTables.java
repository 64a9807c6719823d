/*
 * Holds three static lookup tables for contraction fixes, all keyed by lowercase words typed
 * without an apostrophe. Plain replacements sit in corrections, and replacements that must begin
 * with a capital letter sit in capitalizedCorrections. ambiguous names the one key that appears in
 * both maps with different values.
 */
package keyboard;

import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class ContractionTables {
    /**
     * Values add the apostrophe and, for i, im and ive, capitalize the pronoun. Kotlin's mapOf
     * keeps insertion order and keeps only the last value for a repeated key, so a duplicate entry
     * would silently replace an earlier one.
     */
    public static final Map<String, String> corrections = MapsKt.mapOf(
        new Pair<>("dont", "don't"),
        new Pair<>("cant", "can't"),
        new Pair<>("isnt", "isn't"),
        new Pair<>("arent", "aren't"),
        new Pair<>("wasnt", "wasn't"),
        new Pair<>("werent", "weren't"),
        new Pair<>("doesnt", "doesn't"),
        new Pair<>("didnt", "didn't"),
        new Pair<>("hasnt", "hasn't"),
        new Pair<>("havent", "haven't"),
        new Pair<>("hadnt", "hadn't"),
        new Pair<>("couldnt", "couldn't"),
        new Pair<>("wouldnt", "wouldn't"),
        new Pair<>("shouldnt", "shouldn't"),
        new Pair<>("mustnt", "mustn't"),
        new Pair<>("neednt", "needn't"),
        new Pair<>("aint", "ain't"),
        new Pair<>("wouldve", "would've"),
        new Pair<>("couldve", "could've"),
        new Pair<>("shouldve", "should've"),
        new Pair<>("mightve", "might've"),
        /// - Pronoun Contractions
        new Pair<>("im", "I'm"),
        new Pair<>("ive", "I've"),
        new Pair<>("youre", "you're"),
        new Pair<>("youve", "you've"),
        new Pair<>("youll", "you'll"),
        new Pair<>("youd", "you'd"),
        new Pair<>("theyre", "they're"),
        new Pair<>("theyve", "they've"),
        new Pair<>("theyll", "they'll"),
        new Pair<>("theyd", "they'd"),
        new Pair<>("weve", "we've"),
        /// - Other Common Contractions
        new Pair<>("itll", "it'll"),
        new Pair<>("thatll", "that'll"),
        new Pair<>("shes", "she's"),
        new Pair<>("thats", "that's"),
        new Pair<>("whats", "what's"),
        new Pair<>("wheres", "where's"),
        new Pair<>("theres", "there's"),
        new Pair<>("heres", "here's"),
        new Pair<>("hows", "how's"),
        new Pair<>("whos", "who's"),
        new Pair<>("whove", "who've"),
        new Pair<>("lets", "let's"),
        new Pair<>("yall", "y'all"),
        new Pair<>("i", "I"),
        new Pair<>("wont", "won't")
    );
    
    /**
     * ill and id appear only here, while lets also maps to the lowercase let's in corrections.
     */
    public static final Map<String, String> capitalizedCorrections = MapsKt.mapOf(
        new Pair<>("ill", "I'll"),
        new Pair<>("id", "I'd"),
        new Pair<>("lets", "Let's")
    );
    /**
     * Collections.singleton returns a set that cannot be modified, holding the one key shared by
     * both maps.
     */
    public static final Set<String> ambiguous = java.util.Collections.singleton("lets");
}
