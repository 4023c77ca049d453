package cat.cis.tuf.webservices.security.token;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.webservices.security.authentication.soap.AuthenticatorWebServiceServiceLocator;

/**
 * Resolves a token that the authenticator web service issued by asking that service, at the
 * locator's default address, whose token it is.
 */
public class WebServiceAuthCookieUtils {
    private static final WebServiceAuthCookieUtils INSTANCE = new WebServiceAuthCookieUtils();

    private WebServiceAuthCookieUtils() {
    }

    public static WebServiceAuthCookieUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return the person the token was issued to; null when the service does not know the token
     *         or cannot be reached.
     */
    public Person getRemoteUser(String token) {
        try {
            cat.cis.tuf.webservices.security.authentication.soap.Person p =
                new AuthenticatorWebServiceServiceLocator().getauthenticator().getRemoteUser(token);
            return p == null ? null : new Person(p.getLogonId(), p.getName());
        } catch (Exception e) {
            return null;
        }
    }
}
