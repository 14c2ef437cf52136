/*
 * Marker annotation kept only in source and absent from compiled classes.
 */
package eventbus

@Retention(AnnotationRetention.SOURCE)
annotation class EventMarker
