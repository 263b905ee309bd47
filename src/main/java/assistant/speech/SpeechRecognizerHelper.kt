/*
 * Wraps an Android SpeechRecognizer created from the given context at construction; release()
 * destroys it, so call it once the helper is done.
 */
package assistant.speech

import android.content.Context
import android.speech.SpeechRecognizer

class SpeechRecognizerHelper(context: Context) {
    private val recognitionMode = 1
    private var recognizer: SpeechRecognizer
    private val possiblyCompleteSilenceMs = 2000
    private val completeSilenceMs = 2000
    private val maxSpeechDurationMs = 6000
    init {
        recognizer = SpeechRecognizer.createSpeechRecognizer(context)
    }

    fun release() {
        recognizer.destroy()
    }
}
