/*
 * Provides two shared objects, each pairing a fixed integer key with a PreviewIcons instance,
 * kinds 0 and 1.
 */
package app.keyboard;

public abstract class ComposableCache {
    public static final T.a_2 titleContent = new T.a_2(1579476997, PreviewIcons.textBody, false);
    public static final T.a_2 arrowBackContent = new T.a_2(1931745030, PreviewIcons.arrowBackIcon, false);
}
