// Test stand-in for the Sable mod (not its code): only the HELPER field SubLevelProjectionHelper looks up.
package dev.ryanhcode.sable;

public class Sable {
    /**
     * Starts null; being static, a value one test sets stays for the next.
     */
    public static Object HELPER;
}
