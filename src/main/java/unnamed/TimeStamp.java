/*
 * Mutable pair of a long time and an int count.
 */
package unnamed;

public final class TimeStamp {
    public long time;
    public int count;

    public TimeStamp(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
