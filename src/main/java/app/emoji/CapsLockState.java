package app.emoji;

/**
 * Three shift states; ON and LOCKED are kept as separate values.
 */
public enum CapsLockState { OFF, ON, LOCKED }
