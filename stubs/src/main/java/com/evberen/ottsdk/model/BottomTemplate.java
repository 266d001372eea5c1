// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

/**
 * Gson leaves rows and templateElements null when the JSON omits them, and the getters return them
 * as they are.
 */
public class BottomTemplate {
    private String code;
    private List<BottomTemplate.Row> rows;
    public String getCode() { return code; }
    public List<BottomTemplate.Row> getRows() { return rows; }
    public static class Row {
        private String rowDataType;
        private List<BottomTemplate.TemplateElement> templateElements;
        public String getRowDataType() { return rowDataType; }
        public List<BottomTemplate.TemplateElement> getTemplateElements() { return templateElements; }
    }
    public static class TemplateElement {
        private String data;
        private String elementCode;
        private String elementSubtype;
        private String target;
        public String getData() { return data; }
        public String getElementCode() { return elementCode; }
        public String getElementSubtype() { return elementSubtype; }
        public String getTarget() { return target; }
    }
}
