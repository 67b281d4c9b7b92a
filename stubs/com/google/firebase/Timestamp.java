// Stand-in for com.google.firebase.Timestamp: a point in time as seconds and nanoseconds since
// 1970-01-01T00:00:00Z.
package com.google.firebase;

public class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    /**
     * This stub accepts any seconds and nanoseconds. Firebase instead throws
     * IllegalArgumentException for nanoseconds outside 0 to 999,999,999 or seconds out of its
     * range.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public static Timestamp now() {
        long millis = System.currentTimeMillis();
        return new Timestamp(Math.floorDiv(millis, 1000L), (int) Math.floorMod(millis, 1000L) * 1000000);
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timestamp && ((Timestamp) o).seconds == seconds && ((Timestamp) o).nanoseconds == nanoseconds;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(seconds) + nanoseconds;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
