package keyboard;

/** The service the emoji panel calls back into; every call casts it to SytedorIME. */
public interface SearchCallbacks {
}
