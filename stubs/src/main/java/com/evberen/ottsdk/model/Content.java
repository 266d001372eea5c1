// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Content {
    private String backgroundImage;
    private List<Content.DataRow> dataRows;
    private String description;
    private String title;
    public String getBackgroundImage() { return backgroundImage; }
    public List<Content.DataRow> getDataRows() { return dataRows; }
    public String getDescription() { return description; }
    public String getTitle() { return title; }
    public static class DataRow {
        private List<Content.Elements> elements;
        private String rowDataType;
        private Integer rowNumber = 0;
        public List<Content.Elements> getElements() { return elements; }
        public String getRowDataType() { return rowDataType; }
        public Integer getRowNumber() { return rowNumber; }
    }
    public static class Elements {
        private String contentCode;
        private String data;
        private String elementSubtype;
        private String elementType;
        private boolean isClickable;
        private Content.Elements.Properties properties;
        private String target;
        public String getContentCode() { return contentCode; }
        public String getData() { return data; }
        public String getElementSubtype() { return elementSubtype; }
        public String getElementType() { return elementType; }
        public boolean getIsClickable() { return isClickable; }
        public Content.Elements.Properties getProperties() { return properties; }
        public String getTarget() { return target; }
        public static class Properties {
            private String isDeeplinking;
            public String getIsDeeplinking() { return isDeeplinking; }
        }
    }
}
