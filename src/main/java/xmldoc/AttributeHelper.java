package xmldoc;

public class AttributeHelper {

    /**
     * The value of the first attribute with that local name, else null.
     */
    public static String getAttributeValue(Attribute[] attrs, String localName) {
        for (Attribute attr : attrs) {
            if (attr.getLocalName().equals(localName)) {
                return attr.getValue();
            }
        }
        return null;
    }
}
