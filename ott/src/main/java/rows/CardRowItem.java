package rows;

import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;

import java.util.List;

/**
 * One content row: its pane type, its header (title, section code, controls) and its cards. The
 * row's poster type, which picks its presenter, is the card type of its header.
 */
public class CardRowItem {
    public final String paneType;
    public final HeaderItemWithControls header;
    public final List cards;
    public final Info info;
    public final Info data;

    public CardRowItem(String paneType, HeaderItemWithControls header, List cards) {
        this.paneType = paneType;
        this.header = header;
        this.cards = cards;
        this.info = new Info(header.cardType, header.code);
        this.data = info;
    }

    public HeaderItemWithControls getHeaderItem() {
        return header;
    }

    public static class Info {
        public final String posterType;
        public final String code;

        public Info(String posterType, String code) {
            this.posterType = posterType;
            this.code = code;
        }
    }
}
