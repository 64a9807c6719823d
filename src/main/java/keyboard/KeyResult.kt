package keyboard

/** One engine result: how many chars to delete before the cursor, the text to insert, and whether the language changed. */
class KeyResult(val deleteCount: Int, val text: String, val languageChanged: Boolean)
