/*
 * Drives the genre menu of EpgCategoriesFragment. The constructor copies the given filter items,
 * and onCreateViewHolder inflates a menu row per item using the host's activity. onBindViewHolder
 * sets the title, colours the selected row, picks an icon and attaches key and click listeners.
 * The selected row is read from the shared static AppConstants.selectedFilterIndex, a different
 * value from the one CategoryAdapter reads. An item's icon comes from its image URL when it has
 * one, and otherwise from a built-in drawable chosen by its code.
 */
package app.epg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.List;

import app.carousel.ItemClickListener;

import video.laminar.tv.chaupal.android.R;

public final class GenreMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list, filled once in the constructor with the caller's item references; entries are cast
     * to Filter.FilterItem when read.
     */
    public final EpgCategoriesFragment host;public final List items = new ArrayList();

    public GenreMenuAdapter(EpgCategoriesFragment host, List items) {
        super();
        this.host = host;
        this.items.addAll(items);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GenreMenuViewHolder) {
            Filter.FilterItem item = (Filter.FilterItem) this.items.get(position);
            ((GenreMenuViewHolder) holder).categoryButton.setText(item.getTitle());
            AppLogger.print(this.host.tag, "selectedCatPosition+ " + AppConstants.selectedFilterIndex);
            // The selected row gets the theme colour on its text and icon tint, all others
            // half-white. The tint is set on the ImageView, so it also applies to whichever icon
            // is set or loaded below.
            if (AppConstants.selectedFilterIndex == position) {
                ((GenreMenuViewHolder) holder).categoryButton.setTextColor(this.host.getResources().getColor(R.color.theme_color));
                ((GenreMenuViewHolder) holder).icon.setImageTintList(this.host.getResources().getColorStateList(R.color.theme_color));
            } else {
                ((GenreMenuViewHolder) holder).categoryButton.setTextColor(this.host.getResources().getColor(R.color.white_50));
                ((GenreMenuViewHolder) holder).icon.setImageTintList(this.host.getResources().getColorStateList(R.color.white_50));
            }

            // A null or empty image string means there is no remote icon, so one is chosen locally
            // from the item's code.
            if ((((Filter.FilterItem) this.items.get(position)).getImage() == null) || (((Filter.FilterItem) this.items.get(position)).getImage().length() <= 0)) {
                ImageView imageView = ((GenreMenuViewHolder) holder).icon;

                String code = item.getCode();
                if (code != null) {
                    // The String switch matches codes exactly and case-sensitively, so "Music"
                    // falls to the default icon. Several codes share drawables: spiritual and
                    // devotional, entertainment and comedy, life-styles and trending.
                    // Infotainment, travelling and unknown codes all get the default genre icon.
                    switch (code) {
                        case "spiritual":
                        case "devotional":
                            imageView.setImageResource(R.drawable.fl_ic_spiritual);
                            break;
                        case "music":
                            imageView.setImageResource(R.drawable.fl_ic_music);
                            break;
                        case "entertainment":
                            imageView.setImageResource(R.drawable.fl_ic_entertainment);
                            break;
                        case "comedy":
                            imageView.setImageResource(R.drawable.fl_ic_entertainment);
                            break;
                        case "life-styles":
                            imageView.setImageResource(R.drawable.fl_ic_lifestyle);
                            break;
                        case "kids":
                            imageView.setImageResource(R.drawable.fl_ic_kids);
                            break;
                        case "news":
                            imageView.setImageResource(R.drawable.fl_ic_news);
                            break;
                        case "movies":
                            imageView.setImageResource(R.drawable.fl_ic_movies);
                            break;
                        case "trending":
                            imageView.setImageResource(R.drawable.fl_ic_lifestyle);
                            break;
                        case "recently-watched":
                            imageView.setImageResource(R.drawable.fl_ic_recentlywatched);
                            break;
                        case "education":
                            imageView.setImageResource(R.drawable.fl_ic_education);
                            break;
                        case "sports":
                            imageView.setImageResource(R.drawable.fl_ic_sports);
                            break;
                        case "all":
                            imageView.setImageResource(R.drawable.fl_ic_all);
                            break;
                        case "favourite":
                            imageView.setImageResource(R.drawable.fl_favourite_img);
                            break;
                        case "infotainment":
                            imageView.setImageResource(R.drawable.fl_ic_default_genre);
                            break;
                        case "travelling":
                            imageView.setImageResource(R.drawable.fl_ic_default_genre);
                            break;
                        default:
                            imageView.setImageResource(R.drawable.fl_ic_default_genre);
                    }
                } else {
                    // A switch on a null String would throw, so a null code gets the default icon
                    // directly.
                    imageView.setImageResource(R.drawable.fl_ic_default_genre);
                }
            } else {
                // The SDK media manager resolves the image string to an absolute path; a failed
                // load shows the default genre icon.
                Glide.with(holder.itemView.getContext()).load(OttSdkUtils.getSdk(this.host.activity).getMediaManager().getImageAbsolutePath(((Filter.FilterItem) this.items.get(position)).getImage())).error(R.drawable.fl_ic_default_genre).into(((GenreMenuViewHolder) holder).icon);
            }

            ((GenreMenuViewHolder) holder).itemLayout.setOnKeyListener(new EpgKeyListener(position, this.host, holder, this, 1));
            ((GenreMenuViewHolder) holder).itemLayout.setOnClickListener(new ItemClickListener(host, position, holder,item));
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the host activity's context rather than the parent's.
        View view = LayoutInflater.from(this.host.activity).inflate(R.layout.fl_item_epg_category_left_menu, parent, false);
        return new GenreMenuViewHolder(this, view);
    }
}
