package cat.cis.tuf.webservices.security.handlers.serverside;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.security.Refreshable;
import cat.cis.tuf.server.security.SecurityException;
import cat.cis.tuf.server.security.SecurityWrapperRefresher;
import cat.cis.tuf.server.security.cws.Rule;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * This class acts a proxy for the common CWS library. 
 * 
 * This class provides a central point of control for initialization of groups and cws.rules configuration for the webservices. 
 * 
 *
 */
public class SecurityWrapper implements Refreshable
{	private Vector groups = null;
	
	private Vector rules = null;
	
	private final static WebServiceGroupFactory FACTORY = new WebServiceGroupFactory();
	
	private static final SecurityWrapper INSTANCE = new SecurityWrapper();
	
	/**
	 * Private Constructor.
	 */
	private SecurityWrapper() {
	
		initialize();
		
		// Register this as a Refreshable Clusterable Object.
		SecurityWrapperRefresher.register(this);
	}
	
	/**
	 * Initialize.
	 */
	private void initialize() { 
			
		// Build CWS Rules.
		buildRules(TUFUtils.getInstance().getProperties("cws"));
	}
	
	/**
	 * Implementation of Singleton Pattern.
	 * @return the singleton SecurityWrapper instance.
	 */
	public static SecurityWrapper getInstance() {
	     
		return INSTANCE;			 
	}
	
    /**
     * Check if the user is authorized in order to access a specific resource.
     * 
     * @param person The person requesting acess to the resource.
     * @param resource The resource to be accessed.
     * @return true if the person is authorized to access the resource, false otherwise.
     * @throws SecurityException
     */
	public boolean isResourceAuthorized(Person person, String resource) throws SecurityException { 
		
		boolean ok = true;

        // get the actual rule for this resource.
		Rule rule = getRule(resource);
		
		if (rule != null) {
   			ok = rule.isAuthorized(person); 	
		}
		
		return ok;
	}
	
	/** 
	 * Get the <code>cat.cis.tuf.server.security.cws.Rule</code> to be used in order to verify if a user is authorized
	 * to the given resource.
	 * 
	 * @param url The resource that a user pretends to access.
	 * @return The <code>Rule</code> to be used or null ir it does not exist.
	 */
	protected Rule getRule(String url) {
		
		Rule result = null;
		try {
			result = (Rule) rules.elementAt(rules.indexOf(new Rule(url)));
			
		} catch (Exception e) {
		    // We may swallow this exception because we are going to return null
		}
		return result;
	}
	
    /**
     * Check if a resource/ws is restricted.
     * 
     * @param resource The resource the user want access to (no GET nor PARAMS).
     * @return true if the resource is restricted, false otherwise.
     * @throws SecurityException
     */
    public boolean isResourceProtected(String resource) throws SecurityException {
                    	
		boolean result = false;

		try {
			// may be null
			Rule rule = getRule(resource);
			if (rule != null) {
				result = true;
			}
		} catch (Exception e) {
			throw new SecurityException(e, new StringBuffer("Exception verifying if resource: ")
										.append(resource)
                                        .append(" is protected.")
                                        .toString());   
		}

		return result;
    }

	/**
	 * Read the groups and the rules to protect resources from the given properties.
	 *
	 */
	protected void buildRules(Properties props) { 

		// Groups:
		Vector groups = new Vector();

		String grp = null;
		StringTokenizer st = new StringTokenizer((String)props.get("cws.groups"),",");
		while (st.hasMoreElements()) {
			grp = st.nextToken();
			groups.addElement(
					FACTORY.createGroup(grp, (String)props.get(new StringBuffer("cws.group.").append(grp).toString())));
		}	
	
		// WebServices Rule(s).
		Vector rules = new Vector();

		String s = (String)props.get("cws.rules.webservices");
		if (s != null) {
			st = new StringTokenizer(s,";");
			while (st.hasMoreElements()) {
				rules.addElement(new Rule(st.nextToken(),groups));
			}
		}
		// Put in force only once built, so a request never meets a partial rule list.
		this.groups = groups;
		this.rules = rules;
	}
	
    /**
     * Re-Init the groups and rules loaded from the cws properties. 
     */
    public synchronized void refresh() {
    	getInstance().initialize();
    }
}
