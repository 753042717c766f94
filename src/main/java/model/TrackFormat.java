/*
 * Empty final class with no fields or methods; instances carry only identity.
 */
package model;

public final class TrackFormat {
}
