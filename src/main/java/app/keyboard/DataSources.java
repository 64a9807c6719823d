/*
 * Static acknowledgement data: three lists of SourceEntry records, each built from four strings,
 * whose title, author and license fields the source cards read. SourcesListBuilder hands each list
 * to its own section of the sources screen, in the order openKeySources, languageDatasets,
 * typoDatasets.
 */
package app.keyboard;

import java.util.List;

public abstract class DataSources {

    /**
     * Built by d0.c_2.t from one SourceEntry; its section is the only one created with a null
     * note.
     */
    public static final List openKeySources = d0.c_2.t(new SourceEntry("OpenKey", "Jane Doe", "GPL-3.0", "https://jane-doe.example/OpenKey"));

    /**
     * Built by x1.k_2.H from an array of eight entries and shown in the second section, which
     * carries the language note.
     */
    public static final List languageDatasets = x1.k_2.H(new SourceEntry[]{new SourceEntry("FrequencyWords (OpenSubtitles 2018)", "John Roe", "CC BY-SA 4.0", "https://john-roe.example/FrequencyWords"), new SourceEntry("FineWeb-2 and FineWeb", "Hugging Face", "ODC-By 1.0", "https://huggingface.co/datasets/HuggingFaceFW/fineweb-2"), new SourceEntry("HPLT v2", "High Performance Language Technologies", "CC0", "https://hplt-project.org"), new SourceEntry("MADLAD-400", "Google", "ODC-By 1.0", "https://huggingface.co/datasets/allenai/MADLAD-400"), new SourceEntry("Reddit comments", "tensorshield/reddit_dataset_157", "MIT", "https://huggingface.co/datasets/tensorshield/reddit_dataset_157"), new SourceEntry("Vietnamese forums and reader comments", "VnExpress, Tuổi Trẻ, Tinhte, Otofun, Dạy Nhau Học", "word statistics", "https://keyboard-app.example/acknowledgements"), new SourceEntry("Emoji names and keywords (CLDR)", "Unicode, Inc.", "Unicode License v3", "https://cldr.unicode.org"), new SourceEntry("Emojibase", "Sam Poe", "MIT", "https://emojibase.dev")});
    /**
     * Also eight entries through x1.k_2.H, shown in the third section with the typo note; the
     * cards draw a divider between neighbouring entries but none after the last.
     */
    public static final List typoDatasets = x1.k_2.H(new SourceEntry[]{new SourceEntry("ViLexNorm", "Kim Loe et al., EACL 2024", "CC BY-NC-SA 4.0", "https://kim-loe.example/ViLexNorm"), new SourceEntry("UIT-ViCTSD", "UIT NLP Group", "research use", "https://dataset-host-one.example/ViCTSD"), new SourceEntry("VietMix", "EACL 2026", "research use", "https://dataset-host-two.example/vietmix"), new SourceEntry("Tap typing with touch sensing images", "Google Research", "CC BY 4.0", "https://github.com/google-research-datasets/tap-typing-with-touch-sensing-images"), new SourceEntry("How We Type: Mobile", "Aalto University", "research use", "https://userinterfaces.aalto.fi/how-we-type-mobile"), new SourceEntry("GitHub Typo Corpus", "Lee Hoe & Max Zoe, LREC 2020", "research use", "https://lee-hoe.example/github-typo-corpus"), new SourceEntry("Birkbeck spelling error corpus", "Pat Voe", "free to use", "https://pat-voe.example/corpora.html"), new SourceEntry("Lists of common misspellings", "Wikipedia", "CC BY-SA 4.0", "https://en.wikipedia.org/wiki/Wikipedia:Lists_of_common_misspellings")});
}
