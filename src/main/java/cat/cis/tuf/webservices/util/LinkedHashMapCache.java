package cat.cis.tuf.webservices.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashMapCache extends LinkedHashMap {
    private int maxSize = -1;
    
	   /**
     * Create a new <code>LinkedHashMapCache</code> instance.
     */
    public LinkedHashMapCache(){
    }
    
    
    /**
     * Create a new <code>LinkedHashMapCache</code> instance.
     * @param maxSize the maximum entries to hold in the cache.
     */
    public LinkedHashMapCache(int maxSize){
        // Access order is on, so eviction drops the least recently used entry rather than the
        // oldest inserted one. The default constructor keeps insertion order.
        super(maxSize+1, .75F, true);
        this.maxSize = maxSize;
    }
    
    private int getMaxSize(){
        return maxSize;
    }
    
    protected boolean removeEldestEntry(Map.Entry eldest){
        // A max size of zero or less, including the default -1, never evicts, so the map grows
        // without bound.
        if (getMaxSize() > 0){
            if (size() > getMaxSize()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
