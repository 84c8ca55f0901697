// Stand-in for CC:Tweaked.
package dan200.computercraft.api.peripheral;

/**
 * CC:Tweaked's interface also has mount and ID methods.
 */
public interface IComputerAccess {
    String getAttachmentName();
    void queueEvent(String event, Object... arguments);
}
