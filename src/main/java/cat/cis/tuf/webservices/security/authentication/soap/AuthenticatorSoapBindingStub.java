/*
 * Client side of the authenticator's eight rpc/encoded operations. A static table of OperationDesc
 * entries is built once in the class initializer and describes each operation's parameters and
 * return type. Each public method passes its index in that table and its arguments to _invoke.
 * _invoke gets a configured Call from createCall, sends the request to the cached endpoint and
 * converts the reply to the table's return class. createCall copies the settings cached on the
 * Stub into each new Call and, on the first call, registers bean serializers for the six value
 * classes.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

/**
 * Axis client stub for the authenticator service (rpc/encoded). Every operation gets its Call from
 * createCall(), which a subclass may override to add headers.
 */
public class AuthenticatorSoapBindingStub extends org.apache.axis.client.Stub implements cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService {
    /**
     * Namespace of the bean XML types used as return types; OPERATION_NS below qualifies the
     * operation element of each request instead.
     */
    private static final java.lang.String NS = "http://soap.authentication.security.webservices.tuf.cis.cat";
    private static final java.lang.String OPERATION_NS = "urn:cat.cis.tuf.webservices.security.authentication.Authenticator";
    private static final javax.xml.namespace.QName XSD_STRING = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string");
    /**
     * soapenc:Array marks both the String[] parameters and the Group[] return of getGroups.
     */
    private static final javax.xml.namespace.QName SOAP_ARRAY = new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "Array");

    /**
     * The beans that travel as values, each under the XML type of its type metadata.
     */
    private static final java.lang.Class[] BEANS = new java.lang.Class[] {cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse.class, cat.cis.tuf.webservices.security.authentication.soap.Group.class, cat.cis.tuf.webservices.security.authentication.soap.Person.class, cat.cis.tuf.webservices.security.authentication.soap.SecurityCredential.class, cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple.class, cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject.class};

    /**
     * Indexed by the operation numbers hard-coded in the public methods, so each entry must keep
     * its position, and the length set below must equal the number of entries filled in.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[8];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        javax.xml.namespace.QName[] s1 = new javax.xml.namespace.QName[] {XSD_STRING};
        javax.xml.namespace.QName[] s2 = new javax.xml.namespace.QName[] {XSD_STRING, XSD_STRING};
        // The index each entry is stored under must agree with the first argument its public
        // method hands to _invoke; for example getGroups passes 5 and so gets the soapenc:Array
        // return converted to Group[].
        _operations[0] = _createOperation("isAuthenticated", s1, new javax.xml.namespace.QName(NS, "AuthenticatorResponse"), cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse.class);
        _operations[1] = _createOperation("getRemoteUser", s1, new javax.xml.namespace.QName(NS, "Person"), cat.cis.tuf.webservices.security.authentication.soap.Person.class);
        _operations[2] = _createOperation("authenticate", s2, XSD_STRING, java.lang.String.class);
        _operations[3] = _createOperation("promoteToken", s1, XSD_STRING, java.lang.String.class);
        _operations[4] = _createOperation("isMemberOf", s2, new javax.xml.namespace.QName(NS, "AuthenticatorResponse"), cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse.class);
        _operations[5] = _createOperation("getGroups", s1, SOAP_ARRAY, cat.cis.tuf.webservices.security.authentication.soap.Group[].class);
        // getRemoteSubject takes two strings and a String[], and authenticateUser takes three
        // strings and a String[]; the arrays get String[] as their Java class in _createOperation.
        _operations[6] = _createOperation("getRemoteSubject", new javax.xml.namespace.QName[] {XSD_STRING, XSD_STRING, SOAP_ARRAY}, new javax.xml.namespace.QName(NS, "SecuritySubject"), cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject.class);
        _operations[7] = _createOperation("authenticateUser", new javax.xml.namespace.QName[] {XSD_STRING, XSD_STRING, XSD_STRING, SOAP_ARRAY}, new javax.xml.namespace.QName(NS, "SecuritySubject"), cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject.class);
    }

    /**
     * Parameters are named arg0, arg1, ...; a parameter of type soapenc:Array is a String[].
     */
    private static org.apache.axis.description.OperationDesc _createOperation(java.lang.String name, javax.xml.namespace.QName[] paramTypes, javax.xml.namespace.QName returnType, java.lang.Class returnClass) {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        for (int i = 0; i < paramTypes.length; i++) {
            // Every type that is not soapenc:Array is bound to String; for example {XSD_STRING,
            // XSD_STRING, SOAP_ARRAY} gives arg0 and arg1 as String and arg2 as String[].
            java.lang.Class paramClass = SOAP_ARRAY.equals(paramTypes[i]) ? java.lang.String[].class : java.lang.String.class;
            oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "arg" + i), org.apache.axis.description.ParameterDesc.IN, paramTypes[i], paramClass, false, false));
        }
        oper.setReturnType(returnType);
        oper.setReturnClass(returnClass);
        // The reply element is the operation name plus Return, e.g. isAuthenticatedReturn for
        // isAuthenticated.
        oper.setReturnQName(new javax.xml.namespace.QName("", name + "Return"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    public AuthenticatorSoapBindingStub() throws org.apache.axis.AxisFault {
         // A null service makes the one-argument constructor create a fresh Axis Service; no
         // endpoint is set, so every operation fails with NoEndPointException until an address is
         // given.
         this(null);
    }

    public AuthenticatorSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // Stored after delegating because the constructor called here never sets cachedEndpoint.
         super.cachedEndpoint = endpointURL;
    }

    public AuthenticatorSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A service passed in must be an org.apache.axis.client.Service, because it is cast to
        // that class right after this to set type mapping version 1.2; any other
        // javax.xml.rpc.Service implementation gives a ClassCastException.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Session maintenance is copied only when it was set explicitly, leaving the Call's
            // own default otherwise; each other cached setting is copied only when it is not null.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every property cached on the stub is copied to the Call; keys are cast to String, so
            // a key of another type fails here and reaches the caller as the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings go into the service's registry, so the first call registers them
            // for all later ones.
            synchronized (this) {
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Each class in BEANS is mapped under the XML type that its own getTypeDesc
                    // declares, so a new value class must be listed in BEANS and must also carry
                    // such type metadata.
                    for (int i = 0; i < BEANS.length; ++i) {
                        java.lang.Class cls = BEANS[i];
                        javax.xml.namespace.QName qName = org.apache.axis.description.TypeDesc.getTypeDescForClass(cls).getXmlType();
                        _call.registerTypeMapping(cls, qName,
                            new org.apache.axis.encoding.ser.BeanSerializerFactory(cls, qName),
                            new org.apache.axis.encoding.ser.BeanDeserializerFactory(cls, qName), false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building or configuring the Call, checked or unchecked, reaches
            // the caller as an AxisFault with the original as its cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Invokes one operation through createCall() and converts its result to the return class.
     */
    private java.lang.Object _invoke(int operation, java.lang.Object[] args) throws java.rmi.RemoteException {
        // Checked before createCall, so nothing is built or sent when no endpoint is known.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[operation]);
        // A SOAPAction header is sent, but its value is empty.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element takes its local name from the table entry and its namespace from
        // OPERATION_NS.
        _call.setOperationName(new javax.xml.namespace.QName(OPERATION_NS, _operations[operation].getName()));

        // These run after createCall, so headers that an overriding createCall puts on the Call
        // are already there when the Stub's own headers and attachments are added.
        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(args);

        // A fault can come back as a returned RemoteException rather than a thrown one; it is
        // rethrown so callers see it as an exception.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        // Attachments of the reply are collected before the result is checked, so they are kept
        // even when the result is null.
        extractAttachments(_call);
        java.lang.Class returnClass = _operations[operation].getReturnClass();
        // A null or a value that is already of the return class passes through unchanged; anything
        // else, such as an array built with a component type other than Group, goes through
        // JavaUtils.convert.
        if (_resp == null || returnClass.isInstance(_resp)) {
            return _resp;
        }
        return org.apache.axis.utils.JavaUtils.convert(_resp, returnClass);
    }

    /**
     * Each public operation packs its arguments in order and casts the result; the cast relies on
     * _invoke having converted the reply to the return class of entry 0 here.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse isAuthenticated(java.lang.String arg0) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse) _invoke(0, new java.lang.Object[] {arg0});
    }

    public cat.cis.tuf.webservices.security.authentication.soap.Person getRemoteUser(java.lang.String arg0) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.Person) _invoke(1, new java.lang.Object[] {arg0});
    }

    public java.lang.String authenticate(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
        return (java.lang.String) _invoke(2, new java.lang.Object[] {arg0, arg1});
    }

    public java.lang.String promoteToken(java.lang.String arg0) throws java.rmi.RemoteException {
        return (java.lang.String) _invoke(3, new java.lang.Object[] {arg0});
    }

    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse isMemberOf(java.lang.String arg0, java.lang.String arg1) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorResponse) _invoke(4, new java.lang.Object[] {arg0, arg1});
    }

    /**
     * Index 5 is the only operation whose reply is an array, converted to Group[] in _invoke.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.Group[] getGroups(java.lang.String arg0) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.Group[]) _invoke(5, new java.lang.Object[] {arg0});
    }

    public cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject getRemoteSubject(java.lang.String arg0, java.lang.String arg1, java.lang.String[] arg2) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject) _invoke(6, new java.lang.Object[] {arg0, arg1, arg2});
    }

    /**
     * Index 7 is the last entry; arg3 is the only array argument and travels as soapenc:Array.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject authenticateUser(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String[] arg3) throws java.rmi.RemoteException {
        return (cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject) _invoke(7, new java.lang.Object[] {arg0, arg1, arg2, arg3});
    }

}
