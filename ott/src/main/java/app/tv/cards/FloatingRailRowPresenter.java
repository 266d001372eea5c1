package app.tv.cards;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ListRowView;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

/**
 * Gives chosen rows a logo panel, background and fixed height. Row views are recycled between
 * rows, so everything added in bind is undone in unbind.
 */
public class FloatingRailRowPresenter extends ListRowPresenter {
    // Header ids of the rows that get the floating rail layout, held as values
    public HashMap logoUrls;

    // Logo image paths keyed by row header id
    public HashMap titleLabels;

    public FloatingRailRowPresenter(int focusZoomFactor) {
        super(focusZoomFactor);
        // Turns off the dimming Leanback applies to rows that are not selected.
        setSelectEffectEnabled(false);
    }

    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder holder = super.createRowViewHolder(parent);
        // Reads the shared maps again each time a holder is created. Binds use whichever maps were
        // current at the most recent creation.
        logoUrls = AppConstants.logoUrls;
        titleLabels = AppConstants.titleLabels;
        View view=holder.view;
        if (view != null && view instanceof ListRowView) {
            HorizontalGridView gridView = ((ListRowView) view).getGridView();
            if (gridView != null) {
                // Keeps the focused card at the start padding from the left edge. The 0% offset
                // means only the pixel offset sets that position.
                gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE);
                gridView.setWindowAlignmentOffsetPercent(0.0f);
                gridView.setWindowAlignmentOffset( // Offset from screen edge
                        parent.getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start));

                // Align items by their top edge
                gridView.setItemAlignmentOffsetPercent(0.0f);
            }
        }
        return holder;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);

        ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
        ListRow listRow = (ListRow) item;
        // With no map loaded, no row gets the floating rail layout.
        if (logoUrls!=null){
            // Check if this row is marked for the floating rail
            if (logoUrls.containsValue(listRow.getHeaderItem().getId())) {
                // Adjust layout params to resize row
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowViewHolder.view.getLayoutParams();
                // These params belong to the row's parent LinearLayout. The cast fails if the row
                // sits in any other kind of parent.
                params.height = (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_230);
                params.setMargins(
                        (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_25), // left
                        0, // top
                        0, // right
                        (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_25)  // bottom
                );

                // Set single row background and padding
                LinearLayout rowContainer = (ListRowView) rowViewHolder.view;
                // A horizontal LinearLayout lets the logo panel sit beside the grid instead of
                // above it.
                rowContainer.setGravity(Gravity.CENTER);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setBackground(ContextCompat.getDrawable(rowViewHolder.view.getContext(), R.drawable.custom_row_bg));
                rowContainer.setPadding(
                        (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_25), // left
                        (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_15), // top
                        0, // right
                        0  // bottom
                );

                // Inflate and add the image view at the start only if it has not been added before
                View floatingRailView = rowContainer.findViewWithTag("floating_rail");
                // The tag check keeps a rebind of the same view from inserting a second logo
                // panel.
                if (floatingRailView == null) {
                    View customRowView = LayoutInflater.from(rowViewHolder.view.getContext())
                            .inflate(R.layout.custom_row_layout, rowContainer, false);

                    AppCompatImageView imageView = customRowView.findViewById(R.id.image_logo_floating);
                    // The logo path comes from titleLabels under the same header id. app_logo
                    // shows while the image loads and if it fails.
                    Glide.with(rowViewHolder.view.getContext())
                            .load(OttSdkUtils.getAbsoluteImageUrl(rowViewHolder.view.getContext(), titleLabels != null && titleLabels.containsKey(listRow.getHeaderItem().getId())? (String) titleLabels.get(listRow.getHeaderItem().getId()):""))
                            .placeholder(R.drawable.app_logo).error(R.drawable.app_logo).into(imageView);
                    customRowView.setTag("floating_rail"); // Mark the view to check if it's already added

                    // Add image at the start
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                            (int) rowViewHolder.view.getResources().getDimension(R.dimen.margin_default_120), // width
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    imageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    // Index 0 places the panel before the grid inside the horizontal container.
                    rowContainer.addView(customRowView, 0, imageParams);
                }
            }
        }
    }
    /**
     * Undoes the bind changes so a recycled view can show an ordinary row.
     */
    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        super.onUnbindRowViewHolder(viewHolder);
        ListRowPresenter.ViewHolder rowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;

        // Reset layout parameters and remove background and image view
        LinearLayout rowContainer = (ListRowView) rowViewHolder.view;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowViewHolder.view.getLayoutParams();
        params.setMargins(0, 0, 0, 0); // Reset margins to default
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // Reset height to default
        rowContainer.setOrientation(LinearLayout.VERTICAL); // Reset orientation to default
        rowContainer.setGravity(Gravity.NO_GRAVITY); // Reset gravity to default

        // Removing the tagged panel here means the next rail bind inflates it again and reloads
        // its logo.
        View floatingRailView = rowContainer.findViewWithTag("floating_rail");
        if (floatingRailView != null) {
            rowContainer.removeView(floatingRailView); // Remove the floating rail view
        }

        rowContainer.setPadding(0, 0, 0, 0); // Reset padding
        rowContainer.setBackground(null); // Remove background
    }
}
