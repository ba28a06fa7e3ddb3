package com.zalveren.freemusic.random;

import java.util.Random;

public class RandomChance {
    public static boolean rollPercent(int percentage) {
        Random random = new Random();
        // nextInt(100) gives 0..99, so 0 or less never passes and 100 or more always passes.
        int randomValue = random.nextInt(100) + 1; // value in 1..100

        return (randomValue <= (percentage)); // true if the random number is not above the percentage
    }
}
