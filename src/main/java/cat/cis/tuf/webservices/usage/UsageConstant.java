/*
 * Wraps a string constant. START_TIME names the message-context property where the usage handler
 * stores a request's start time.
 */
package cat.cis.tuf.webservices.usage;

public class UsageConstant
{
    private String value;
    
    public static final UsageConstant START_TIME;
    
    
    static
    {
        START_TIME = new UsageConstant( "tuf.usage.startTime" );
    }


    public UsageConstant( String value )
    {
        this.value = value;
    }
    
    
    // ---- public methods ----
    
    public String getValue()
    {
        return value;
    }

}
