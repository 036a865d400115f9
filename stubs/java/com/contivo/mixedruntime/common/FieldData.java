// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * A field of a target document: an attribute or an element that holds a value.
 */
public class FieldData extends NodeData {

    /**
     * The kinds of field.
     */
    public enum FieldType {
        attribute, element
    }

    private final int minOccurs;
    private final FieldType fieldType;
    private boolean defaultValue;

    /**
     * @param name
     *          the field's name, an attribute's with a leading @
     * @param nameSpace
     *          the field's namespace
     * @param minOccurs
     *          the least number of times the field occurs
     * @param dataType
     *          the code of the field's data type
     * @param sensitive
     *          true if the field's value is masked in messages
     * @param fieldType
     *          an attribute or an element
     * @param type
     *          the field's type
     */
    public FieldData(String name, String nameSpace, int minOccurs, int dataType, boolean sensitive, FieldType fieldType, Object type) {
        super(name, nameSpace);
        this.minOccurs = minOccurs;
        this.fieldType = fieldType;
    }

    /**
     * The same, with the element's nillable flag, its type, its nil default and its local name.
     */
    public FieldData(String name, String nameSpace, int minOccurs, int dataType, boolean sensitive, FieldType fieldType,
            boolean nillable, Object type, boolean nil, String localName) {
        this(name, nameSpace, minOccurs, dataType, sensitive, fieldType, type);
    }

    public int getMinOccurs() {
        return minOccurs;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    /**
     * @param defaultValue
     *          true if the value written is a default, not data
     */
    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }
}
