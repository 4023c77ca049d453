/*
 * Service factory interface that hands out the authenticator port, either at its default address
 * or at a caller-supplied URL.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

public interface AuthenticatorWebServiceService extends javax.xml.rpc.Service {
    public java.lang.String getauthenticatorAddress();

    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService getauthenticator() throws javax.xml.rpc.ServiceException;

    public cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebService getauthenticator(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
