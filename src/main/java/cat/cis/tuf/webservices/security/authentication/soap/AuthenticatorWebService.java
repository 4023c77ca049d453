/*
 * Remote client interface for an authentication SOAP service, covering token checks, login, token
 * promotion, group membership and subject lookup. Every operation is a remote call and reports
 * transport failures as RemoteException; the parameter meanings are not shown here.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface AuthenticatorWebService extends Remote {
    public AuthenticatorResponse isAuthenticated(String arg0) throws RemoteException;
    public cat.cis.tuf.webservices.security.authentication.soap.Person getRemoteUser(String arg0) throws RemoteException;
    public String authenticate(String arg0, String arg1) throws RemoteException;
    public String promoteToken(String arg0) throws RemoteException;
    public AuthenticatorResponse isMemberOf(String arg0, String arg1) throws RemoteException;
    public cat.cis.tuf.webservices.security.authentication.soap.Group[] getGroups(String arg0) throws RemoteException;
    public cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject getRemoteSubject(String arg0, String arg1, String[] arg2) throws RemoteException;
    /**
     * Returns a full SecuritySubject, which carries principles plus a credential, rather than the
     * plain String that authenticate returns.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.SecuritySubject authenticateUser(String arg0, String arg1, String arg2, String[] arg3) throws RemoteException;
}
