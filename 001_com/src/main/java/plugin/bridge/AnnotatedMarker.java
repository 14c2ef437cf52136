/*
 * Declares an empty interface that carries only the Marker annotation.
 */
package plugin.bridge;

import annotations.Marker;

@Marker
public interface AnnotatedMarker {
}
