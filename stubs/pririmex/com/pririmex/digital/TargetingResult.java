// Stand-in for the Pririmex survey SDK's targeting result (see Pririmex.java).
package com.pririmex.digital;

public final class TargetingResult {

    private final boolean passed;

    public TargetingResult(boolean passed) {
        this.passed = passed;
    }

    public boolean passed() {
        return passed;
    }
}
