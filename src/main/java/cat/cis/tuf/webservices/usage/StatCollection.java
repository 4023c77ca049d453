/*
 * Keeps a map from string keys, built as service:operation, to histograms whose type is decided by
 * the supplied manager. Histograms are created lazily on the first increment or explicitly through
 * addHistogram, and a reset replaces a key's histogram with a fresh one. Lookups and increments
 * lock only the synchronized map. Adding, resetting and listing keys also lock this object, so
 * create-if-absent is atomic among those methods.
 */
package cat.cis.tuf.webservices.usage;

import cat.cis.tuf.sys.common.histogram.Histogram;
import cat.cis.tuf.webservices.util.LinkedHashMapCache;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class StatCollection
{
    private Map histos;
    private HistogramManager manager;

    
    public StatCollection( HistogramManager manager )
    {
        this.manager = manager;
        
        // The synchronized view makes each get, put and remove run under the map's own lock,
        // including calls from the unsynchronized methods.
        histos = new LinkedHashMapCache();
        histos = Collections.synchronizedMap( histos );
    }


    public StatCollection( HistogramManager manager, int maxSize )
    {
        this( manager );
        
        // A positive maxSize replaces the map built by the other constructor with a size-limited
        // one. Zero or a negative value keeps the default map.
        if ( maxSize > 0 )
        {
            // put a limit on the number of service:operation entries.
            histos = new LinkedHashMapCache( maxSize );
            histos = Collections.synchronizedMap( histos );            
        }
    }


    // ---- public methods ----
    
    public synchronized Collection getHistoKeys()
    {
        // Returns a sorted copy, so callers can iterate it without holding any lock.
        TreeSet ts = new TreeSet();
        
        // Lookups lock the map itself, not this object, so the iteration takes that lock too.
        synchronized ( getHistos() )
        {
            Iterator it = getHistos().keySet().iterator();
            while ( it.hasNext() )
            {
                ts.add( (String) it.next() );
            }
        }
        
        return ts;
    }

    
    /**
     * Returns the removed histogram, or null if the key had none. In both cases the key afterwards
     * holds a new empty histogram, so a reset also creates keys.
     */
    public synchronized Histogram resetHisto( String key )
    {
        // remove the current histogram.
        Histogram histo = (Histogram) getHistos().remove( key );
        
        // add a new histogram.
        addHistogram( key );
        
        return histo;
    }

    
    public synchronized Histogram resetHisto( String service, String operation )
    {
        return resetHisto( buildKey( service, operation ) );
    }
    
    
    public Histogram getHistogram( String key )
    {
        return (Histogram) getHistos().get( key );
    }

    
    public Histogram getHistogram( String service, String operation )
    {
        return getHistogram( buildKey( service, operation ) );
    }

    
    public void incHisto( String key )
    {
        // The new Object is only a placeholder for managers that ignore the value, such as the
        // time-based one.
        incHisto( key, new Object() );
    }

    
    public void incHisto( String key, Object value )
    {
        // This method is not synchronized. If two threads miss at once, both call addHistogram,
        // whose recheck under this object's lock makes them share one histogram.
        Histogram histo = getHistogram( key );
        if ( histo == null )
        {
            histo = addHistogram( key );
        }
        getManager().incHistogram( histo, value );
    }
    
    
    public void incHisto( String service, String operation, Object value )
    {
        incHisto( buildKey( service, operation ), value );
    }
    
    
    public void incHisto( String service, String operation )
    {
        // Passes a null value, which only suits managers that do not read it.
        incHisto( service, operation, null );
    }

    
    public synchronized Histogram addHistogram( String key )
    {
        Histogram histo = getHistogram( key );
        if ( histo == null )
        {
            histo = getManager().newHistogram();
            getHistos().put( key, histo );
        }
        
        return histo;
    }
    
    
    public synchronized Histogram addHistogram( String service, String operation )
    {
        return addHistogram( buildKey( service, operation ) );
    }
    
    
    // ---- protected methods ----
    
    protected String buildKey( String service, String operation )
    {
        // Keys take the form service:operation, so Orders and submit give Orders:submit. The
        // servlet's prefix filter relies on the service coming first.
        StringBuffer sb = new StringBuffer( service );
        sb.append( ":" );
        sb.append( operation );
        
        return sb.toString();
    }

    
    // ---- private methods ----
    
    private Map getHistos()
    {
        return histos;
    }
    
    
    private HistogramManager getManager()
    {
        return manager;
    }
}
