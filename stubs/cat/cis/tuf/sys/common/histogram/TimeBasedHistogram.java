/*
 * Stand-in for the TUF framework's time based histogram (an outside framework, not part of this
 * project): counts per second of arrival, so that it answers how many came in the last
 * milliseconds given, and the average count per period since inception.
 */
package cat.cis.tuf.sys.common.histogram;

import java.util.Iterator;
import java.util.TreeMap;

public class TimeBasedHistogram extends Histogram {
    private TreeMap countsBySecond = new TreeMap();

    public synchronized void increment() {
        Long second = new Long(System.currentTimeMillis() / 1000);
        long[] count = (long[]) countsBySecond.get(second);
        if (count == null) {
            count = new long[1];
            countsBySecond.put(second, count);
        }
        count[0]++;
        total++;
    }

    public synchronized long getCount(long ms) {
        long count = 0;
        Long from = new Long((System.currentTimeMillis() - ms) / 1000);
        for (Iterator it = countsBySecond.tailMap(from).values().iterator(); it.hasNext();) {
            count += ((long[]) it.next())[0];
        }
        return count;
    }

    /**
     * @return the total divided by the number of periods of that many seconds since inception,
     *         counting at least one period.
     */
    public synchronized double calcAverage(int seconds) {
        double periods = (System.currentTimeMillis() - getInception()) / (seconds * 1000.0);
        return total / Math.max(periods, 1);
    }
}
