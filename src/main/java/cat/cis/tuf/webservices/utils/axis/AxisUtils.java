/*
 * Gives handlers one shared helper that reads an Axis message context: the servlet request, the
 * fault text, the target service, the operation name and the credential SOAP header. The context
 * does not expose the request, so it is reached in two reflective steps: first the private session
 * field of the context, then the private req field of that session. Both Field objects are looked
 * up once and cached on the singleton, so later calls assume contexts and sessions of the same
 * classes as the first.
 */
package cat.cis.tuf.webservices.utils.axis;

import cat.cis.tuf.webservices.security.SecurityConstant;
import cat.cis.tuf.webservices.server.GenericUtils;
import cat.cis.tuf.webservices.server.IMessageUtil;

import java.lang.reflect.Field;

import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.SOAPHeaderElement;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.SOAPPart;
import org.apache.axis.transport.http.AxisHttpSession;

public class AxisUtils extends GenericUtils
		implements
			IMessageUtil {
	/**
	 * Resolved from the class of the first context seen, then reused for every later call.
	 */
	private Field sessionField = null;
	private Field reqField = null;
	private static final AxisUtils INSTANCE = new AxisUtils();

	private AxisUtils() {
	}

	public static AxisUtils getInstance() {
		return INSTANCE;
	}

	private AxisHttpSession getSession(MessageContext ctx)
			throws SecurityException, NoSuchFieldException,
			IllegalArgumentException, IllegalAccessException {
		if (sessionField == null) {
			sessionField = ctx.getClass().getDeclaredField("session");
			sessionField.setAccessible(true);

		}
		return (AxisHttpSession) sessionField.get(ctx);
	}

	/**
	 * A context that holds no session ends in a NullPointerException, and any reflection error is
	 * passed to the caller.
	 */
	public HttpServletRequest getRequest(javax.xml.rpc.handler.MessageContext ctx) throws Exception {
		AxisHttpSession session = getSession((MessageContext)ctx);

		if (reqField == null) {
			reqField = session.getClass().getDeclaredField("req");
			reqField.setAccessible(true);
		}
		return (HttpServletRequest) reqField.get(session);
	}

	public String getFaultMessage(javax.xml.rpc.handler.MessageContext ctx) {
		// Any failure, such as a missing response message or a current message that is not an
		// AxisFault, yields the fixed text instead.
		try {
			SOAPPart sp = (SOAPPart) ((MessageContext)ctx).getResponseMessage().getSOAPPart();
			AxisFault af = (AxisFault) sp.getCurrentMessage();
			return af.getFaultString();
		} catch (Throwable t) {
			return "Unknown fault";
		}

	}

	public String getServiceName(javax.xml.rpc.handler.MessageContext ctx) {
		return ((MessageContext)ctx).getTargetService();
	}

	public String getOperationName(javax.xml.rpc.handler.MessageContext ctx) throws Exception {
		return ((MessageContext)ctx).getOperation().getName();
	}

	public javax.xml.rpc.handler.MessageContext getCurrentContext() {
		return MessageContext.getCurrentContext();
	}



	public SOAPHeaderElement getSOAPHeader(javax.xml.rpc.handler.MessageContext ctx)
			throws Exception {
		return ((MessageContext)ctx).getCurrentMessage().getSOAPEnvelope().getHeaderByName(SecurityConstant.SECURITY_NS.getValue(),SecurityConstant.CREDENTIAL.getValue());
	}
}
