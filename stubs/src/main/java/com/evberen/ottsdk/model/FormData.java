// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class FormData {
    private String code;
    private List<FormData.FormElement> elements;
    public String getCode() { return code; }
    public List<FormData.FormElement> getElements() { return elements; }
    public static class FormElement {
        private String data;
        private String elementCode;
        private String fieldType;
        private String formCode;
        private String value;
        public String getData() { return data; }
        public String getElementCode() { return elementCode; }
        public String getFieldType() { return fieldType; }
        public String getFormCode() { return formCode; }
        public String getValue() { return value; }
    }
}
