/*
 * Runs one speech recognition per start call on a fresh platform recognizer and reports a single
 * outcome. Results and errors both destroy the recognizer before the callback, so no recognizer
 * outlives its answer; the other listener events are ignored.
 */
package adapterimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import host.FilePicker;
import voice.llm.VoiceRecognitionApi;

/**
 * The host's voice input for the mini-app runtime: one recognition by the platform's speech recognizer.
 * The best match goes to onSuccess; the recognizer's errors go to onError in the codes of the voice API
 * (1003 no permission, 1004 network, 1006 no clear speech, 1010 busy; others as they are).
 */
public class DefaultFilePicker implements FilePicker {
    @Override
    public void start(Activity activity, final VoiceRecognitionApi.VoiceCallback callback) {
        // With no recognition service on the device, ERROR_CLIENT is sent as it is, the same value
        // toApiError would leave unchanged.
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            callback.onError(SpeechRecognizer.ERROR_CLIENT);
            return;
        }
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                recognizer.destroy();
                // An empty or missing list of matches reaches onSuccess as null, not as an error.
                callback.onSuccess(texts == null || texts.isEmpty() ? null : texts.get(0));
            }

            @Override
            public void onError(int error) {
                recognizer.destroy();
                callback.onError(toApiError(error));
            }

            // Required by RecognitionListener; the intermediate events carry nothing the callback
            // needs.
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        // The free-form model suits open dictation rather than short commands.
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }

    /**
     * Folds several recognizer codes into one API code: ERROR_NETWORK and ERROR_NETWORK_TIMEOUT
     * both become 1004, and ERROR_SPEECH_TIMEOUT joins ERROR_NO_MATCH at 1006.
     */
    private static int toApiError(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return 1003;
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return 1004;
            case SpeechRecognizer.ERROR_NO_MATCH:
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return 1006;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return 1010;
            // Unlisted codes, such as ERROR_AUDIO or ERROR_SERVER, pass through with the
            // platform's value.
            default:
                return error;
        }
    }
}
