package cat.cis.tuf.webservices.security.authentication.soap;

/**
 * The token that a SecuritySubject carries.
 */
public class SecurityCredential  implements java.io.Serializable {
    private java.lang.String token;


    /**
     * Gets the token value for this SecurityCredential.
     * 
     * @return token
     */
    public java.lang.String getToken() {
        return token;
    }


    /**
     * Sets the token value for this SecurityCredential.
     * 
     * @param token
     */
    public void setToken(java.lang.String token) {
        this.token = token;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityCredential.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "SecurityCredential"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("token");
        elemField.setXmlName(new javax.xml.namespace.QName("", "token"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
