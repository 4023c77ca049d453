/*
 * Base for platform-specific message utilities. Each no-argument method gets the current
 * MessageContext from the subclass through getCurrentContext and forwards to its context-taking
 * form, so both forms read the same properties. Remote user, request id and transport URL come
 * straight from context properties.
 */
package cat.cis.tuf.webservices.server;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.webservices.audit.AuditConstant;
import cat.cis.tuf.webservices.security.SecurityConstant;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeaderElement;

public abstract class GenericUtils implements IMessageUtil {
	
	public abstract MessageContext getCurrentContext();

    public Person getRemoteUser() {
        return getRemoteUser(getCurrentContext());
    }	
    public Person getRemoteUser(MessageContext ctx) {
        
        return (Person)ctx.getProperty(SecurityConstant.REMOTE_USER.getValue());
    }
    
    
    public HttpServletRequest getRequest() throws Exception {
    	return getRequest(getCurrentContext());
    }

	public String getFaultMessage() {
		return getFaultMessage(getCurrentContext());	
	}
	
	public String getServiceName() {
		return getServiceName(getCurrentContext());
	}
	
	/** 
	 * Figure out the method name from the current request.
	 * 
	 * @return The method name.
	 */ 
   
	public String getOperationName() throws Exception {
		return getOperationName(getCurrentContext());
	}
	
	public int getRequestId() {
		return getRequestId(getCurrentContext());
	}

	/**
	 * Returns -1 when the context is null, the message-id property is unset, or it holds something
	 * other than an Integer, since the failed cast is swallowed; an Integer 42 yields 42.
	 */
	public int getRequestId(MessageContext ctx) {
		
		int id = -1;
		
		if (ctx != null) { 
			
			Object obj = ctx.getProperty(AuditConstant.MESSAGE_ID.getValue());
			if (obj != null) {
				try {
					id = ((Integer)obj).intValue();
				} catch (Throwable t) {
				    // We may just swallow this exception
				}
			}
		}
		
		return id;
	}
    
    /**
     * Get the URL for the Web Service from the current message context.
     */
	public String getTransportUrl() {
		return getTransportUrl(getCurrentContext());
	}
	
	/**
	 * Unlike getRequestId, this does not check for a null context.
	 */
	public String getTransportUrl(MessageContext ctx) {
		return (String)ctx.getProperty(SecurityConstant.TRANSPORT_URL.getValue());
	}   

	/**
	 * Extract the value of a SOAP Header.
	 */
	public String getSOAPHeaderValue(SOAPHeaderElement header) { 
		
		// The header's own text wins. Only when it is null are the children scanned, and the first
		// child with a non-null value is taken: children holding null then "abc" yield "abc", and
		// no valued child yields null.
		String value = header.getValue(); 
	    if (value == null) { 
			Iterator iter = header.getChildElements();
			while (iter.hasNext() && value == null) {
				SOAPElement element = (SOAPElement)iter.next();
				if (element != null) {
					value = element.getValue();
				}
			}
		 } 
	     return value;                
	}         
 }
