/*
 * The key pages; a SwitchLayer key names the page the keyboard shows next.
 */
package keyboard;

public enum Layer { LETTERS, NUMBERS, SYMBOLS }
