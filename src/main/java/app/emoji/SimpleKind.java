package app.emoji;

/**
 * Fixed singletons compared by identity, since equals is not overridden.
 */
public final class SimpleKind extends KeyAction {
    public static final SimpleKind SHIFT = new SimpleKind();
    public static final SimpleKind BACKSPACE = new SimpleKind();
    public static final SimpleKind SPACE = new SimpleKind();
    public static final SimpleKind ENTER = new SimpleKind();
    public static final SimpleKind EMOJI = new SimpleKind();
    public static final SimpleKind SWITCH_INPUT = new SimpleKind();
    public static final SimpleKind SETTINGS = new SimpleKind();
}
