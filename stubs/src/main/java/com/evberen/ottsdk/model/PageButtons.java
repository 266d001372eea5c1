// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class PageButtons {
    private Boolean isFavourite = false;
    private Boolean showFavouriteButton = false;
    private PageButtons.UserLike userLike;
    public Boolean getIsFavourite() { return isFavourite; }
    public Boolean getShowFavouriteButton() { return showFavouriteButton; }
    public PageButtons.UserLike getUserLike() { return userLike; }
    public static class UserLike {
        private Integer reactionType = 0;
        private Boolean showLikeButton = false;
        public Integer getReactionType() { return reactionType; }
        public Boolean getShowLikeButton() { return showLikeButton; }
    }
}
