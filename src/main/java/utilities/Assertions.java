/*
 * Throws an AssertionError carrying the message when a checked condition is false.
 */
package utilities;

public final class Assertions {
    private Assertions() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
