/*
 * Client-side Axis service that builds AuthenticatorSoapBindingStub proxies for the authenticator
 * port. The no-argument getauthenticator parses the fixed endpoint address and delegates to the
 * URL overload, which creates the stub and stamps it with the current WSDD service name. The
 * getPort methods let the generic JAX-RPC lookup reach the same stub by interface or by port
 * QName. The WSDD name field is shared, mutable state that the three stub-building paths read.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

public class AuthenticatorWebServiceServiceLocator extends org.apache.axis.client.Service implements cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebServiceService {

    // Use to get a proxy class for authenticator
    private final java.lang.String authenticator_address = "http://localhost:8080/TUFWebServices/services/authenticator";

    public java.lang.String getauthenticatorAddress() {
        return authenticator_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String authenticatorWSDDServiceName = "authenticator";

    public java.lang.String getauthenticatorWSDDServiceName() {
        return authenticatorWSDDServiceName;
    }

    public void setauthenticatorWSDDServiceName(java.lang.String name) {
        authenticatorWSDDServiceName = name;
    }

    /**
     * Parses the fixed address on each call, so every call returns a new stub; a malformed address
     * surfaces as ServiceException rather than MalformedURLException.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService getauthenticator() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(authenticator_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getauthenticator(endpoint);
    }

    /**
     * An AxisFault from stub construction is swallowed and null is returned, so callers of this
     * overload must check for null instead of catching an exception.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService getauthenticator(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorSoapBindingStub _stub = new cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorSoapBindingStub(portAddress, this);
            // Reads the WSDD name at call time, so a prior setauthenticatorWSDDServiceName call
            // changes the port name of stubs built afterwards.
            _stub.setPortName(getauthenticatorWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches when the argument is AuthenticatorWebService itself or a subtype of it; a
            // null argument throws NullPointerException here, which the catch below wraps.
            if (cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService.class.isAssignableFrom(serviceEndpointInterface)) {
                cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorSoapBindingStub _stub = new cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorSoapBindingStub(new java.net.URL(authenticator_address), this);
                _stub.setPortName(getauthenticatorWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Wraps every failure, including a bad address, an AxisFault, or the null-argument
            // case above, into ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace on the QName is ignored.
        if ("authenticator".equals(inputPortName)) {
            return getauthenticator();
        }
        else  {
            // Other port names still resolve through the interface; the given QName then replaces
            // the stub's port name, and the cast relies on getPort returning an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:cat.cis.tuf.webservices.security.authentication.Authenticator", "AuthenticatorWebServiceService");
    }

    private java.util.HashSet ports = null;

    /**
     * The port set is built lazily on first call and then reused; it holds the single unqualified
     * "authenticator" QName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("authenticator"));
        }
        return ports.iterator();
    }

}
