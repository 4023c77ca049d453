package cat.cis.tuf.webservices.security.authentication.soap;

/**
 * The yes/no answer of isAuthenticated and isMemberOf.
 */
public class AuthenticatorResponse  implements java.io.Serializable {
    private boolean answer;


    /**
     * Gets the answer value for this AuthenticatorResponse.
     * 
     * @return answer
     */
    public boolean isAnswer() {
        return answer;
    }


    /**
     * Sets the answer value for this AuthenticatorResponse.
     * 
     * @param answer
     */
    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AuthenticatorResponse.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "AuthenticatorResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("answer");
        elemField.setXmlName(new javax.xml.namespace.QName("", "answer"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
