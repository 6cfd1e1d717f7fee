/*
 * Marker kinds; the sync packet sends each one as its ordinal, so reordering them changes meaning.
 */
package ralrator.DeltaForce.java.network;

public enum MarkerType {
    ENTITY,
    CONTAINER,
    POSITION
}
