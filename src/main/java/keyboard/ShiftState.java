/*
 * Three shift modes for the keyboard: off, on and locked.
 */
package keyboard;

public enum ShiftState { OFF, ON, LOCKED }
