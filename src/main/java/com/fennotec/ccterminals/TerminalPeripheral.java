/*
 * Gives attached computers the term methods, which draw on the terminal the block entity currently
 * returns. It keeps a set of attached computers so fireEventWithSide can queue an event on each.
 * Two peripherals are equal only when they wrap the same entity instance.
 */
package com.fennotec.ccterminals;

import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.core.apis.TermMethods;
import dan200.computercraft.shared.computer.terminal.NetworkedTerminal;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jspecify.annotations.Nullable;

/** The {@code terminal} peripheral: attached computers draw on the block entity's terminal and get its input events. */
public class TerminalPeripheral extends TermMethods implements IPeripheral {
    private final TerminalBlockEntity blockEntity;
    /**
     * A concurrent set lets attach and detach run while fireEventWithSide iterates; attaching the
     * same computer twice keeps one entry.
     */
    private final Set<IComputerAccess> computers = ConcurrentHashMap.newKeySet();

    TerminalPeripheral(TerminalBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override public String getType() { return "terminal"; }

    /**
     * Asked of the entity on each call rather than cached.
     */
    @Override public NetworkedTerminal getTerminal() { return blockEntity.getTerminal(); }

    @Override public void attach(IComputerAccess computer) { computers.add(computer); }

    @Override public void detach(IComputerAccess computer) { computers.remove(computer); }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        return other instanceof TerminalPeripheral peripheral && peripheral.blockEntity == blockEntity;
    }

    /** Queues the event on each attached computer, with that computer's attachment name first. */
    public void fireEventWithSide(String event, Object... arguments) {
        for (IComputerAccess computer : computers) {
            // A new array is built per computer, since each gets its own name: arguments 65, false
            // for left become left, 65, false.
            Object[] withSide = new Object[arguments.length + 1];
            withSide[0] = computer.getAttachmentName();
            System.arraycopy(arguments, 0, withSide, 1, arguments.length);
            computer.queueEvent(event, withSide);
        }
    }
}
