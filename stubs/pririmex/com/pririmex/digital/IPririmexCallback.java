// Stand-in for the Pririmex survey SDK's targeting callback (see Pririmex.java).
package com.pririmex.digital;

public interface IPririmexCallback {
    void run(TargetingResult result);
}
