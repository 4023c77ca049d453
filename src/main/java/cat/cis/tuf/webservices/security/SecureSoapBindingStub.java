package cat.cis.tuf.webservices.security;

/**
 * Implemented by the secure client stubs that SecureStubGenerator writes: the credential given
 * here travels in the SECURITY_NS/CREDENTIAL header of every call.
 */
public interface SecureSoapBindingStub {
    public void setCredential(String credential);
}
