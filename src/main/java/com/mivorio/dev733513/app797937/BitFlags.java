package com.mivorio.dev733513.app797937;

/**
 * Various helper methods for manipulating bit flags.
 */
@SuppressWarnings("UnusedDeclaration")
public final class BitFlags {
    /**
     * Tests to see if bit 3 (mask 0x08) of a value is set.
     *
     * @param i the value to test
     * @return true if bit 3 is set.
     */
    public static boolean isBitThreeSet(int i) {
        // Example: 12 (0b1100) returns true; 7 (0b0111) returns false.
        return ((i & 0x08) != 0);
    }
}
