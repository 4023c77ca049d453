/*
 * Stand-in for the TUF framework's value based histogram (an outside framework, not part of this
 * project): the count and mean value per bin and overall. A value that no bin holds is not
 * counted.
 */
package cat.cis.tuf.sys.common.histogram;

public class ValueBasedHistogram extends Histogram {
    private VariableBinSizeValueAlgorithm algorithm;
    private long[] counts;
    private long[] sums;
    private long sum;

    public ValueBasedHistogram(int bins, VariableBinSizeValueAlgorithm algorithm) {
        this.algorithm = algorithm;
        counts = new long[bins];
        sums = new long[bins];
    }

    public synchronized void increment(long value) {
        int bin = algorithm.getBin(value);
        if (bin < 0 || bin >= counts.length) {
            return;
        }
        counts[bin]++;
        sums[bin] += value;
        total++;
        sum += value;
    }

    public int getNumBins() {
        return counts.length;
    }

    public synchronized long getBin(int index) {
        return counts[index];
    }

    public synchronized double getAverageValue(int index) {
        return counts[index] == 0 ? 0 : (double) sums[index] / counts[index];
    }

    public synchronized double getAverageValue() {
        return total == 0 ? 0 : (double) sum / total;
    }
}
