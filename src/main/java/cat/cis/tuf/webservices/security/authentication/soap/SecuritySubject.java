/*
 * Axis bean carrying an array of SecurityPrinciple objects and one SecurityCredential for SOAP
 * transport. Equality and hash code combine both fields and include recursion guards, so object
 * graphs that refer back to this subject do not loop. A static TypeDesc maps the two fields to XML
 * elements, and the serializer and deserializer factories pass it to Axis's bean serializer and
 * deserializer.
 */
package cat.cis.tuf.webservices.security.authentication.soap;

public class SecuritySubject  implements java.io.Serializable {
    private cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple[] principles;

    private cat.cis.tuf.webservices.security.authentication.soap.SecurityCredential credential;


    /**
     * Gets the principles value for this SecuritySubject.
     * 
     * @return principles
     */
    public cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple[] getPrinciples() {
        return principles;
    }


    /**
     * Sets the principles value for this SecuritySubject.
     * 
     * @param principles
     */
    public void setPrinciples(cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple[] principles) {
        this.principles = principles;
    }

    /**
     * Indexed access assumes principles has been set; a null array throws NullPointerException and
     * an out-of-range i throws ArrayIndexOutOfBoundsException.
     */
    public cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple getPrinciples(int i) {
        return this.principles[i];
    }

    /**
     * Writes into the existing array and never grows it, so the array must first be sized via
     * setPrinciples(array).
     */
    public void setPrinciples(int i, cat.cis.tuf.webservices.security.authentication.soap.SecurityPrinciple _value) {
        this.principles[i] = _value;
    }


    /**
     * Gets the credential value for this SecuritySubject.
     * 
     * @return credential
     */
    public cat.cis.tuf.webservices.security.authentication.soap.SecurityCredential getCredential() {
        return credential;
    }


    /**
     * Sets the credential value for this SecuritySubject.
     * 
     * @param credential
     */
    public void setCredential(cat.cis.tuf.webservices.security.authentication.soap.SecurityCredential credential) {
        this.credential = credential;
    }

    /**
     * Holds the object under comparison while equals runs, so a re-entrant equals call can be
     * answered without recursing again.
     */
    private java.lang.Object __equalsCalc = null;

    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here before the later
        // null check.
        if (!(obj instanceof SecuritySubject)) return false;

        SecuritySubject other = (SecuritySubject) obj;

        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call during an ongoing comparison returns true only against the same object
        // already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;

        boolean _equals;
        // A null field matches only a null field on the other side; arrays are compared element by
        // element with each element's equals.
        _equals = true
            && ((this.principles==null && other.getPrinciples()==null) ||
                 (this.principles!=null &&
                  java.util.Arrays.equals(this.principles, other.getPrinciples())))
            && ((this.credential==null && other.getCredential()==null) ||
                 (this.credential!=null &&
                  this.credential.equals(other.getCredential())));
        // Cleared after each comparison so the next top-level equals call computes normally.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;

    public synchronized int hashCode() {
        // A re-entrant hashCode call contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getPrinciples() != null) {
            // Sums the hash codes of non-null, non-array elements onto a base of 1; for example,
            // principles hashing to 5 and 7 with a credential hashing to 3 give 1 + 5 + 7 + 3 =
            // 16.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPrinciples());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPrinciples(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecuritySubject.class);

    static {
        // The field names registered here must match the bean property names, because the bean
        // serializer and deserializer use this TypeDesc to map XML elements to getters and
        // setters.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "SecuritySubject"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("principles");
        elemField.setXmlName(new javax.xml.namespace.QName("", "principles"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "SecurityPrinciple"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("credential");
        elemField.setXmlName(new javax.xml.namespace.QName("", "credential"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://soap.authentication.security.webservices.tuf.cis.cat", "SecurityCredential"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call returns a new bean serializer bound to the shared
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
