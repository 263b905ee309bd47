// Stand-in for the Pririmex survey SDK's initialization callback (see Pririmex.java).
package com.pririmex.digital;

public interface IPririmexInitializationCallback {
    void run(InitializationResult result);
}
