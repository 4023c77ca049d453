/*
 * Stand-in for the TUF framework's bin algorithm (an outside framework, not part of this
 * project): the bin is the index of the {from, to} range that holds a value.
 */
package cat.cis.tuf.sys.common.histogram;

public class VariableBinSizeValueAlgorithm {
    private long[][] ranges;

    public VariableBinSizeValueAlgorithm(long[][] ranges) {
        this.ranges = ranges;
    }

    /**
     * @return the bin index, or -1 when no range holds the value.
     */
    public int getBin(long value) {
        for (int i = 0; i < ranges.length; i++) {
            if (value >= ranges[i][0] && value <= ranges[i][1]) {
                return i;
            }
        }
        return -1;
    }
}
