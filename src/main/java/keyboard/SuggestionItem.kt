package keyboard

/** One cell of the suggestion strip: quoted is the word as typed, isCorrection the pending correction. */
data class SuggestionItem(val text: String, val quoted: Boolean = false, val isCorrection: Boolean = false)
