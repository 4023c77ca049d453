/*
 * Singleton facade that forwards every IMessageUtil call to one delegate kept in a static field
 * shared by all callers. The delegate defaults lazily to the Axis implementation on first use
 * unless setImpl installed another one. The security handlers reach transport URLs, SOAP headers
 * and remote users through this class.
 */
package cat.cis.tuf.webservices.server;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.webservices.utils.axis.AxisUtils;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.soap.SOAPHeaderElement;

/**
 *
 *  Message Utilities.
 *  
 *  Delegates invocation to implementation of IMessageUtil that will be chosen 
 *  according to the WS platform used to expose the TUF WebServices.
 * 
 */
 
public class MessageUtil implements IMessageUtil { 

	private static final MessageUtil INSTANCE = new MessageUtil();

	/**
	 * Null until the first delegated call or a setImpl call; a later setImpl(null) makes the next
	 * call fall back to Axis.
	 */
	private static IMessageUtil impl = null;

	private MessageUtil() {
		// Hide Constructor
	}
	
	/**
	 * Implementation of Singleton Pattern.
	 */
	public static MessageUtil getInstance() {
	     
		return INSTANCE;			 
	}
	
	/**
	 * Lazily initializes the delegate implementation, defaulting to Axis.
	 */
	private static IMessageUtil getImpl() {
		// Only an unset delegate is replaced, so one installed through setImpl is kept.
		if (impl == null) {
			setImpl(AxisUtils.getInstance());
		}
		return impl;
	}
	
	/**
	 * The new delegate serves all later calls from every caller of the singleton.
	 */
	public static void setImpl(IMessageUtil newImpl) {
		impl = newImpl;
	}

	//////////////////////// IMessageUtilMethods:

    public Person getRemoteUser() {
        return getImpl().getRemoteUser();
    }	
    public Person getRemoteUser(MessageContext ctx) {
        return getImpl().getRemoteUser(ctx);
    }
    
	public HttpServletRequest getRequest() throws Exception {
		return getImpl().getRequest();
	}
	
    public HttpServletRequest getRequest(MessageContext ctx) throws Exception {
        return getImpl().getRequest(ctx);
    }

	public String getFaultMessage() {
		return getImpl().getFaultMessage();
	}
	
	public String getFaultMessage(MessageContext ctx) {
		return getImpl().getFaultMessage(ctx);
	}    

	public String getServiceName() {
		return getImpl().getServiceName();
	}
	
	public String getServiceName(MessageContext ctx) {
		return getImpl().getServiceName(ctx);
	}
	
	public String getOperationName() throws Exception {
		return getImpl().getOperationName();
	}
	
	public String getOperationName(MessageContext ctx) throws Exception {
		return getImpl().getOperationName(ctx);
	}        
	
	public int getRequestId() {
		return getImpl().getRequestId();
	}

	public int getRequestId(MessageContext ctx) {
		return getImpl().getRequestId(ctx);
	}
    
	public String getTransportUrl() {
		return getImpl().getTransportUrl();
	}
	
	/**
	 * Both security handlers use this URL as the key for the SecurityWrapper rule lookup.
	 */
	public String getTransportUrl(MessageContext ctx) {
		return getImpl().getTransportUrl(ctx);
	}
    
	public SOAPHeaderElement getSOAPHeader(MessageContext ctx) throws Exception {
	    return getImpl().getSOAPHeader(ctx);
	}

	public String getSOAPHeaderValue(SOAPHeaderElement header) {
		return getImpl().getSOAPHeaderValue(header);
	}
}
