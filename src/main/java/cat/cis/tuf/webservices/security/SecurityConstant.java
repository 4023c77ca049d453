package cat.cis.tuf.webservices.security;

/**
 * Typed names shared by the security handlers and the secure client stub. REMOTE_USER names the
 * MessageContext property that holds the authenticated Person; TRANSPORT_URL is the property under
 * which Axis' servlet transport stores the request URL (MessageContext.TRANS_URL); SECURITY_NS and
 * CREDENTIAL are the namespace and local name of the SOAP header that carries the credential.
 */
public class SecurityConstant {
    public static final SecurityConstant REMOTE_USER = new SecurityConstant("tuf.remoteUser");
    public static final SecurityConstant TRANSPORT_URL = new SecurityConstant("transport.url");
    public static final SecurityConstant SECURITY_NS = new SecurityConstant("http://security.webservices.tuf.cis.cat");
    public static final SecurityConstant CREDENTIAL = new SecurityConstant("credential");

    private String value;

    public SecurityConstant(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
