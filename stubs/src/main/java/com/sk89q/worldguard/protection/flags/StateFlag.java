// Replacement for WorldGuard's allow-or-deny flag.
package com.sk89q.worldguard.protection.flags;

public final class StateFlag extends Flag<StateFlag.State> {
    private final boolean defaultAllowed;

    public enum State {
        ALLOW,
        DENY
    }

    public StateFlag(String name, boolean defaultAllowed) {
        super(name);
        this.defaultAllowed = defaultAllowed;
    }

    /**
     * ALLOW for a flag that defaults to true, none otherwise.
     */
    public State getDefault() {
        return defaultAllowed ? State.ALLOW : null;
    }
}
