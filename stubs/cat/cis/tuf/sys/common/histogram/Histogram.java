/*
 * Stand-in for the TUF framework's histogram (an outside framework, not part of this project):
 * the count so far and the creation time in milliseconds.
 */
package cat.cis.tuf.sys.common.histogram;

public abstract class Histogram {
    protected long total;
    private long inception = System.currentTimeMillis();

    public synchronized long getTotal() {
        return total;
    }

    public long getInception() {
        return inception;
    }
}
