/*
 * Lets a statistics collection create and increment histograms without knowing their type.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.Histogram;

public interface HistogramManager
{
    public Histogram newHistogram();
    public void incHistogram(Histogram histo, Object value);
}
