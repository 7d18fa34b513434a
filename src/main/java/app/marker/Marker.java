package app.marker;

/**
 * Empty class with no members.
 */
public class Marker {
}
