package com.solvilin.client.data.response;

import java.util.ArrayList;

/**
 * One profile field (Gson): its type, name, label, value, whether it is required and, for a
 * select field, its options. A Java bean, because the profile adapters use both getter and
 * property forms.
 */
public class PropertiesValue {
    private String fieldType;
    private String fieldName;
    private String fieldLabel;
    private String fieldValue;
    private Boolean required;
    private ArrayList<FieldOptions> fieldOptions;

    public String getFieldType() { return fieldType; }
    public String getFieldName() { return fieldName; }
    public String getFieldLabel() { return fieldLabel; }
    public String getFieldValue() { return fieldValue; }
    public void setFieldValue(String fieldValue) { this.fieldValue = fieldValue; }
    public Boolean getRequired() { return required; }
    public ArrayList<FieldOptions> getFieldOptions() { return fieldOptions; }
}
