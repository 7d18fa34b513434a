package app.marker;

import kotlin.Metadata;

/**
 * Empty class with no members; it carries only the Kotlin metadata annotation.
 */
@Metadata
public class Marker {
}
