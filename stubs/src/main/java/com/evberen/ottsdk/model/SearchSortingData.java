// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class SearchSortingData {
    private String lastDoc;
    private String lastSearchOrder;
    private SearchCategoryData searchResults;
    public String getLastDoc() { return lastDoc; }
    public String getLastSearchOrder() { return lastSearchOrder; }
    public SearchCategoryData getSearchResults() { return searchResults; }
}
