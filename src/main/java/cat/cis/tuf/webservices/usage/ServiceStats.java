/*
 * Specializes the keyed histogram collection for counting calls over time. Each key gets a
 * TimeBasedHistogram, and an increment ignores the passed value, recording only that a call
 * occurred. The second constructor passes a size limit to StatCollection, which applies it only
 * when it is positive.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.Histogram;
import cat.cis.tuf.sys.common.histogram.TimeBasedHistogram;

public class ServiceStats extends StatCollection
{
    private static class Manager implements HistogramManager
    {
        Manager()
        {
        }
    
        public Histogram newHistogram()
        {
            return new TimeBasedHistogram();
        }
    
        
        /**
         * The value argument is unused here, so callers may pass null or a placeholder.
         */
        public void incHistogram( Histogram histo, Object value )
        {
            ((TimeBasedHistogram) histo).increment();
        }
    }
    

    public ServiceStats()
    {
        super( new Manager() );
    }
    
    public ServiceStats( int maxSize )
    {
        super( new Manager(), maxSize );
    }
    
    
    public TimeBasedHistogram getHisto( String key )
    {
        return (TimeBasedHistogram) super.getHistogram( key );
    }
    
    
    public TimeBasedHistogram getHisto( String service, String operation )
    {
        return (TimeBasedHistogram) super.getHistogram( service, operation );
    }
    
    
    public synchronized TimeBasedHistogram addHisto( String key )
    {
        return (TimeBasedHistogram) super.addHistogram( key );
    }
    
    
    public synchronized TimeBasedHistogram addHisto( String service, String operation )
    {
        return (TimeBasedHistogram) super.addHistogram( service, operation );
    }
}
