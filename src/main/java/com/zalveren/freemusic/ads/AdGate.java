package com.zalveren.freemusic.ads;

import java.util.Random;

public class AdGate {
    /**
     * Rolls die with given chance range.
     *
     * @param chance chance range (0-100)
     * @return true if success
     */
    public static boolean rollChance(int chance) {
        Random r = new Random();

        // number runs from 1 to 100, so a chance of 0 never passes and 100 always does.
        int number = r.nextInt(100) + 1;

        return number <= chance;
    }
}
