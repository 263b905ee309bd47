/*
 * Callback interface that receives a recognized speech result as text.
 */
package assistant.speech

interface SpeechResultListener {
    fun onSpeechResult(result: String)
}
