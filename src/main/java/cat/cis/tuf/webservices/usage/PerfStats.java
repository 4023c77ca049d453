/*
 * Specializes the keyed histogram collection for operation durations. Each service:operation key
 * gets a value-based histogram whose bins are the fixed ranges below, and each increment records a
 * long value into the matching bin. The nested manager is what StatCollection calls to create and
 * increment histograms, so the typed methods here only cast results and box values.
 * StandardUsageHandler feeds it elapsed milliseconds.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.Histogram;
import cat.cis.tuf.sys.common.histogram.ValueBasedHistogram;
import cat.cis.tuf.sys.common.histogram.VariableBinSizeValueAlgorithm;

public class PerfStats extends StatCollection
{
                          // from to
    private static final long[][] ranges = new long[][]{ { 0, 9 },
                                                         { 10, 49 },
                                                         { 50, 99 },
                                                         { 100, 199 },
                                                         { 200, 299 },
                                                         { 300, 399 },
                                                         { 400, 499 },
                                                         { 500, 999 },
                                                         { 1000, 1999 },
                                                         { 2000, 2999 },
                                                         { 3000, 3999 },
                                                         { 4000, 4999 },
                                                         { 5000, 9999 },
                                                         { 10000, 19999 },
                                                         { 20000, Long.MAX_VALUE } };
    
    
    private static class Manager implements HistogramManager
    {
        Manager()
        {
        }
        
        public Histogram newHistogram()
        {
            // Every histogram gets the same bin layout, which is why the servlet can read headers
            // from one collection and apply them to both.
            return new ValueBasedHistogram( ranges.length, 
                                            new VariableBinSizeValueAlgorithm( ranges ) );
        }
        
        
        /**
         * The value must be a Long, which incHisto below always supplies by boxing.
         */
        public void incHistogram( Histogram histo, Object value )
        {
            ((ValueBasedHistogram) histo).increment( ((Long) value).longValue() );
        }
    }
    
    
    public PerfStats()
    {
        super( new Manager() );
    }
    
    
    public ValueBasedHistogram getHisto( String key )
    {
        return (ValueBasedHistogram) super.getHistogram( key );
    }
    
    
    public ValueBasedHistogram getHisto( String service, String operation )
    {
        return (ValueBasedHistogram) super.getHistogram( service, operation );
    }
    
    
    public void incHisto( String service, String operation, long value )
    {
        super.incHisto( service, operation, new Long( value ) );
    }
    
    
    public synchronized ValueBasedHistogram addHisto( String key )
    {
        return (ValueBasedHistogram) super.addHistogram( key );
    }
    
    
    public synchronized ValueBasedHistogram addHisto( String service, String operation )
    {
        return (ValueBasedHistogram) super.addHistogram( service, operation );
    }
    
    
    /**
     * Returns the shared static array itself rather than a copy, so callers must not modify it.
     */
    public long[][] getRanges()
    {
        return ranges;
    }
}
