package app.emoji;

/**
 * The three key layouts the keyboard can switch between.
 */
public enum KeyboardPage { LETTERS, NUMBERS, SYMBOLS }
