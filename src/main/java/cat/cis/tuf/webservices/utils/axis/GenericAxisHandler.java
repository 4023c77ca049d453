/*
 * Adapts a JAX-RPC Handler so it can run inside an Axis handler chain. Axis calls invoke on both
 * legs of a message, and the pivot flag decides whether the request or the response callback runs.
 * A false return stops processing by becoming an AxisFault. init, onFault and cleanup pass
 * straight through to the wrapped handler, so a handler must be set before Axis uses this object.
 */
package cat.cis.tuf.webservices.utils.axis;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class GenericAxisHandler extends BasicHandler{
	private Handler handler;
	
	/**
	 * Leaves the handler null, so a subclass must call setHandler before init or invoke runs.
	 */
	protected GenericAxisHandler(){}
	
	public GenericAxisHandler(Handler handler){
		this();
		setHandler(handler);
	}
	
	
	protected Handler getHandler(){
		return handler;
	}
	protected void setHandler(Handler handler){
		this.handler=handler;
	}
	
	public void init(){
	   super.init();
	   // No HandlerInfo is supplied, so the wrapped handler receives null here.
	   getHandler().init(null);
	}
	
	public void invoke(MessageContext ctx)
	        throws AxisFault{
	    try {
	        if (ctx.getPastPivot()){
	            if (!getHandler().handleResponse(ctx)){
	                String msg = new StringBuffer("ResponseHandler:").append(getHandler()).append("returned false").toString();
                    throw new JAXRPCException(msg , new RuntimeException(msg));
	            }
	        } else {
	            if (!getHandler().handleRequest(ctx)){
	                String msg = new StringBuffer("RequestHandler:").append(getHandler()).append("returned false").toString();
	                throw new JAXRPCException(msg , new RuntimeException(msg));
	            }
	        }
	    } catch (JAXRPCException ex){
	        // The linked cause is turned into the AxisFault (which is why a RuntimeException is
	        // linked above); an exception without one becomes the fault itself.
	        throw AxisFault.makeFault(ex.getLinkedCause() != null ? (Exception)ex.getLinkedCause() : ex);
	    }
	}
   
	
    public void onFault(MessageContext ctx){
        getHandler().handleFault(ctx);
    }
   
   
    public void cleanup(){
        getHandler().destroy();
    }


    
    
}
