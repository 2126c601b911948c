/*
 * Holds one parser option, schema validation, which is on by default. The inherited field-by-field
 * clone is enough, because the only field is a primitive.
 */
package xmldoc;

public class ParserParams implements Cloneable {

    private boolean doSchemaValidation = true;

    public boolean isDoSchemaValidation() {
        return doSchemaValidation;
    }

    public void setDoSchemaValidation(boolean doSchemaValidation) {
        this.doSchemaValidation = doSchemaValidation;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
