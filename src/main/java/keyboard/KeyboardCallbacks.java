package keyboard;

/** Receives every key the key view sends. */
public interface KeyboardCallbacks {
    void onEvent(KeyKind kind);
}
