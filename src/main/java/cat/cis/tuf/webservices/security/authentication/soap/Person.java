package cat.cis.tuf.webservices.security.authentication.soap;

/**
 * A person known to the authenticator.
 */
public class Person  implements java.io.Serializable {
    private java.lang.String logonId;

    private java.lang.String name;


    /**
     * Gets the logonId value for this Person.
     * 
     * @return logonId
     */
    public java.lang.String getLogonId() {
        return logonId;
    }


    /**
     * Sets the logonId value for this Person.
     * 
     * @param logonId
     */
    public void setLogonId(java.lang.String logonId) {
        this.logonId = logonId;
    }


    /**
     * Gets the name value for this Person.
     * 
     * @return name
     */
    public java.lang.String getName() {
        return name;
    }


    /**
     * Sets the name value for this Person.
     * 
     * @param name
     */
    public void setName(java.lang.String name) {
        this.name = name;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Person.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "Person"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("logonId");
        elemField.setXmlName(new javax.xml.namespace.QName("", "logonId"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new javax.xml.namespace.QName("", "name"));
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
