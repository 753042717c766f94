/*
 * Points to the CapabilitiesReceiver in use; the field is mutable and may be null.
 */
package shared;

public final class AudioOutput {
    public CapabilitiesReceiver capabilities;
}
