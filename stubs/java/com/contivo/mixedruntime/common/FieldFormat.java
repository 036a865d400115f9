// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime.common;

/**
 * The format of a field's value. Of its arguments, this stand-in keeps only the default value: no format of this
 * project's transform limits, pads or trims a value.
 */
public class FieldFormat {

    /**
     * How white space in a value is processed.
     */
    public enum WSProcType {
        PRESERVE
    }

    /**
     * The least and greatest values of a field, each inclusive or not.
     */
    public static class ValueLimiters {

        public ValueLimiters(Object min, boolean minInclusive, Object max, boolean maxInclusive) {
        }
    }

    /**
     * How a value is trimmed and padded.
     */
    public static class WSPadFlags {

        public WSPadFlags(boolean trim, WSProcType processing, boolean pad, char padChar, boolean padLeft, boolean collapse) {
        }
    }

    private final String defaultValue;

    public FieldFormat(int dataType, int minOccurs, int minLength, int maxLength, int precision, boolean signed, int scale,
            ValueLimiters limiters, WSPadFlags padFlags, String defaultValue, String[][] enumerations, int position,
            Object pattern, boolean required, Object dateFormat, int totalDigits, int fractionDigits, int index,
            boolean validate, Object converter, boolean sensitive) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * The target value of a field, given its source value; this project's formats leave the value as it is.
     */
    public Object prepareTargetFieldData(Context context, String xpath, boolean output, boolean validate, boolean trim,
            Object value, CacheKey.MessageKey messageKey, boolean array, Boolean sensitive) {
        return value;
    }
}
