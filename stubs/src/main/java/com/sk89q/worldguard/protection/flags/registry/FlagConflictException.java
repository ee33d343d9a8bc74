// Replacement for WorldGuard's error for a flag name that is already taken.
package com.sk89q.worldguard.protection.flags.registry;

public final class FlagConflictException extends Exception {
    public FlagConflictException(String message) {
        super(message);
    }
}
