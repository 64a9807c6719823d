package keyboard;

import java.util.Collections;
import java.util.Set;

public abstract class ContractionTables {
    public static final Object contractions = x1.u_2.R(
        new w1.f_2("dont", "don't"),
        new w1.f_2("cant", "can't"),
        new w1.f_2("isnt", "isn't"),
        new w1.f_2("arent", "aren't"),
        new w1.f_2("wasnt", "wasn't"),
        new w1.f_2("werent", "weren't"),
        new w1.f_2("doesnt", "doesn't"),
        new w1.f_2("didnt", "didn't"),
        new w1.f_2("hasnt", "hasn't"),
        new w1.f_2("havent", "haven't"),
        new w1.f_2("hadnt", "hadn't"),
        new w1.f_2("couldnt", "couldn't"),
        new w1.f_2("wouldnt", "wouldn't"),
        new w1.f_2("shouldnt", "shouldn't"),
        new w1.f_2("mustnt", "mustn't"),
        new w1.f_2("neednt", "needn't"),
        new w1.f_2("aint", "ain't"),
        new w1.f_2("wouldve", "would've"),
        new w1.f_2("couldve", "could've"),
        new w1.f_2("shouldve", "should've"),
        new w1.f_2("mightve", "might've"),
        /// - Pronoun Contractions
        new w1.f_2("im", "I'm"),
        new w1.f_2("ive", "I've"),
        new w1.f_2("youre", "you're"),
        new w1.f_2("youve", "you've"),
        new w1.f_2("youll", "you'll"),
        new w1.f_2("youd", "you'd"),
        new w1.f_2("theyre", "they're"),
        new w1.f_2("theyve", "they've"),
        new w1.f_2("theyll", "they'll"),
        new w1.f_2("theyd", "they'd"),
        new w1.f_2("weve", "we've"),
        /// - Other Common Contractions
        new w1.f_2("itll", "it'll"),
        new w1.f_2("thatll", "that'll"),
        new w1.f_2("shes", "she's"),
        new w1.f_2("thats", "that's"),
        new w1.f_2("whats", "what's"),
        new w1.f_2("wheres", "where's"),
        new w1.f_2("theres", "there's"),
        new w1.f_2("heres", "here's"),
        new w1.f_2("hows", "how's"),
        new w1.f_2("whos", "who's"),
        new w1.f_2("whove", "who've"),
        new w1.f_2("lets", "let's"),
        new w1.f_2("yall", "y'all"),
        new w1.f_2("i", "I"),
        new w1.f_2("wont", "won't")
    );
    
    public static final Object capitalizedContractions = x1.u_2.R(
        new w1.f_2("ill", "I'll"),
        new w1.f_2("id", "I'd"),
        new w1.f_2("lets", "Let's")
    );
    public static final Set<String> lowercaseOnlyWords = java.util.Collections.singleton("lets");
}
