// Stand-in for the Pririmex survey SDK's initialization result (see Pririmex.java).
package com.pririmex.digital;

public final class InitializationResult {

    private final boolean passed;

    public InitializationResult(boolean passed) {
        this.passed = passed;
    }

    public boolean passed() {
        return passed;
    }
}
