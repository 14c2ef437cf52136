/*
 * Stand-in for the host's voice input that the Swan mini-app runtime asks the host for (through
 * app.facade.SwanAppServices.provideFilePicker()): one recognition, whose text or error goes to the
 * callback (vendor SDK, not served by any registry).
 */
package host;

import android.app.Activity;

import voice.llm.VoiceRecognitionApi;

public interface FilePicker {
    void start(Activity activity, VoiceRecognitionApi.VoiceCallback callback);
}
