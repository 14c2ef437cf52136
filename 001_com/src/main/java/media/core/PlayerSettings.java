package media.core;

import media.extractor.ExtractorFactory;

/**
 * Settings of the app's media playing: the factory of media extractors, when the app supplies its
 * own instead of the player SDK's.
 */
public class PlayerSettings {
    public static volatile ExtractorFactory extractorFactory;
}
