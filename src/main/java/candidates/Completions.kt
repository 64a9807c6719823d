package candidates

import keyboard.ScoredWord

/** Parses one engine line, "key\ttext\tvi\tscore" (vi is 1 for a Vietnamese word). */
fun parseCandidate(line: String): ScoredWord {
    val (key, text, vi, score) = line.split('\t')
    return ScoredWord(key, text, vi == "1", score.toDouble())
}
