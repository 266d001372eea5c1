/*
 * Draws a scrollable TV guide grid as one custom view: a sticky time bar of slot labels across the
 * top, a left column of channel labels or logos, and one row of programme blocks per channel, plus
 * a live-time marker and selection borders. Row and event data come from an EpgController adapter.
 * The view keeps the visible time window (timeLowerBoundary to timeUpperBoundary), the first
 * visible row, a pixel scroll offset and the selected row and event, and onDraw paints everything
 * from those fields. Selection changes go through selectEventAt, which clamps indices, scrolls
 * rows, may slide the time window, then calls refreshSelection to redraw and report focus to the
 * owning fragment. updateTimeWindow depends on measured height and the adapter's row count, so it
 * is rerun from onSizeChanged and setAdapter.
 */
package com.evberen.ott.ui.fragment.tvguide.epgleftgenre;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.EpgKeyListener;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.OttSDK;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;


import app.purchase.MiscHelpers;

import tvguide.NewEpgFragment;
import app.tasks3.TaskDispatcher;
import tvguide.EpgDataSource;
import tvguide.EpgImageTarget;
import tvguide.RowCallback;

import app.epg.EpgController;
import app.epg.ChannelInfo;

import epgmodel.Channel;

import images.ImageLoader;


import analytics.upload.ViewTask;


import cards.CardUtils;

import video.laminar.tv.chaupal.android.R;

/**
 * A single View rather than a list of child views: every row, event block and label is painted by
 * hand in onDraw, so scrolling and selection are plain field updates followed by invalidate.
 */
public class EPGGridViewLeftSideGenre extends View {

    /**
     * Width in pixels of the vertical current-time marker drawn in onDraw; set to 2 at the end of
     * the constructor.
     */
    public final int liveLineWidth;
    /**
     * Horizontal inset in pixels applied inside each event block before icons and titles are
     * placed; drawEvents applies it twice per side.
     */
    public final int eventPadding;
    /**
     * Gap in pixels between channel-column icons and between an icon and the cell edge; also the
     * left inset of the channel label.
     */
    public final int iconMargin;
    public final int goLiveTopMargin;
    public final int timeLineTopHeaderMargin;
    public final int goLiveBottomMargin;
    /**
     * Height, width and text size of the "LIVE" badge drawn over the current-time marker; all are
     * read from dimension resources.
     */
    public final int timeBarHeadHeight;
    public final int timeBarHeadWidth;
    public final int timeBarHeadTextSize;
    public final int goLiveTextColor;
    public final int nowLiveTextSize;
    /**
     * Time bar label format for 12-hour clocks; onDraw picks it when hourSystem is on and the
     * device is not in 24-hour mode, or when date12Forced is set.
     */
    public final SimpleDateFormat hourFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * Used as the time bar label format when the device uses a 24-hour clock; it is also
     * currentFormat's starting value.
     */
    public final SimpleDateFormat timeFormat24 = new SimpleDateFormat("dd/MMM/yy HH:mm", Locale.getDefault());
    /**
     * Used only to build log lines for event start and end times.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());
    /**
     * SRC transfer mode set on paint while the time bar and corner header are filled, so those
     * fills replace the pixels underneath instead of blending with them.
     */
    public final Xfermode xfermode;
    /**
     * Scratch rectangle reused by onDraw for the whole-view bounds, the time bar and the live
     * marker; its values only hold until the next assignment.
     */
    public final Rect drawRect;
    /**
     * Scratch clip rectangle: drawEvents clips each row to the event area with it, and onDraw
     * clips the time bar with it.
     */
    public final Rect stickyRect;
    /**
     * Receives text measurements from getTextBounds so titles can be centred and ellipsised
     * without allocating per frame.
     */
    public final Rect textBoundsRect;
    public final Paint paint;
    public final Paint borderPaint;
    /**
     * Channel logos keyed by channel id; drawChannelColumn draws from this map when an entry
     * exists and otherwise starts a load. This class only reads it.
     */
    public final Map channelBitmaps;
    /**
     * One image target per channel id; an entry here means a load was already requested, so later
     * frames do not request the same logo again.
     */
    public final Map channelCallbacks;
    /**
     * Row images keyed by the image path passed to drawRowImage; only read in this class.
     */
    public final Map eventBitmaps;
    /**
     * One image target per row image path, recorded when its load is requested so each path is
     * requested at most once.
     */
    public final Map eventCallbacks;
    public final HashMap imageCache;
    public EpgController adapter;
    /**
     * The selected event. Several lookups compare it with adapter results using ==, so it must be
     * the same instance the adapter returns, not an equal copy.
     */
    public ChannelInfo selectEvent;
    /**
     * Posted on attach and removed on detach; the two calls keep at most one copy of it pending on
     * the view.
     */
    public Runnable refreshRunnable;
    public RowCallback itemVisibleListener;
    /**
     * Chooses how updateTimeWindow anchors the window: true means start at the current time, false
     * means keep startTimeMillis's date but use today's clock time.
     */
    public boolean todaySelected;
    public TaskDispatcher itemSelectedListener;
    public EpgDataSource reloadDrawListener;
    public TaskDispatcher itemClickListener;
    public EpgKeyListener keyListener;
    public String genreTitle;
    /**
     * When false, the selected row highlight and selection borders are not drawn; requestFocus
     * turns it back on.
     */
    public boolean showSelection;
    public int textSize;
    public int eventLineColor;
    public int itemTextColor;
    public int itemTextSelectedColor;
    public int channelTextSelectedColor;
    public int eventTextSelectedColor;
    public int itemLayoutColor;
    public int itemLayoutSelectedColor;
    public int selectionBorderColor;
    public int timeBarLineColor;
    public int timeBarTextColor;
    public int timeBarBackground;
    public int channelNumberColor;
    public int timeBarHeight;
    public int itemLayoutHeight;
    /**
     * Width of the channel label or logo cell; timeToX, updateScale and the grid divider all
     * offset by it plus channelMargin.
     */
    public int channelItemWidth;
    /**
     * Width of the extra column placed before the channel cell; it holds the channel title when
     * showChannelImage is on and is always part of the left offset of the event area.
     */
    public int channelMargin;
    public int placeholderImage;
    /**
     * Adapter index of the channel drawn in the top visible row; row i on screen shows channel
     * firstVisibleRow + i.
     */
    public int firstVisibleRow;
    /**
     * Number of rows drawn per frame, computed in updateTimeWindow from measured height and capped
     * at the adapter's row count; zero until that has run.
     */
    public int visibleRowCount;
    /**
     * Adapter index of the selected channel; getSelectRow reports -1 instead while no adapter is
     * set.
     */
    public int selectRow;
    /**
     * Pixel shift added to every row's top by getRowTop; ensureRowVisible sets it to zero or a
     * negative value so a partly hidden row can be pulled into view.
     */
    public int scrollOffsetY;
    /**
     * Start of the visible time window in epoch milliseconds; timeToX maps this instant to the
     * left edge of the event area.
     */
    public long timeLowerBoundary;
    /**
     * End of the visible time window, normally timeLowerBoundary + windowMillis.
     */
    public long timeUpperBoundary;
    /**
     * Time that vertical moves aim at: setRowSelection and onKeyNavigate look up the event
     * covering it on the new row, and updateLandingTime moves it to the selected event's start.
     */
    public long selectTimeMillis;
    /**
     * Length of one time bar slot, 1,800,000 ms = 30 minutes; window starts are floored to a
     * multiple of it.
     */
    public long slotMillis;
    /**
     * Length of the visible window, 5,400,000 ms = 90 minutes, so the time bar shows 5,400,000 /
     * 1,800,000 = 3 slot labels.
     */
    public long windowMillis;
    /**
     * Clock value used for the live marker and for "now" comparisons; drawEvents reloads it from
     * the system clock at the end of each frame.
     */
    public long currentTimeMillis;
    /**
     * Set to timeLowerBoundary by updateTimeWindow. In rows without a channel code, drawEvents
     * moves the first event's start up to this time when it starts earlier, so the first block
     * never begins before it.
     */
    public long landingTimeMillis;
    public long startTimeMillis;
    /**
     * Start of the second time bar slot, stored while the time bar is drawn; once the clock passes
     * it, onDraw switches to today's window and calls refreshToday.
     */
    public Long secondPositionTime;
    /**
     * End time of the last event in adapter row 0 when it lies in the future; once the clock
     * reaches it, onDraw asks the fragment to reload channels. Zero means no reload is pending.
     */
    public Long refreshTime;
    /**
     * Earliest event start seen so far, widened by updateBoundaries; selectEventAt uses it to stop
     * the window sliding before the data.
     */
    public long minStartTimeMillis;
    /**
     * Latest event end seen so far; selectEventAt pins the window to it when a selection nears the
     * end of the data.
     */
    public long maxEndTimeMillis;
    public boolean loadMore;
    /**
     * Milliseconds represented by one horizontal pixel, computed by updateScale; timeToX divides
     * by it.
     */
    public long millisPerPixel;
    public SimpleDateFormat currentFormat;
    public boolean hourSystem;
    public boolean date12Forced;
    public boolean showChannelImage;
    public boolean showDottedLine;
    public boolean channelImageAspectRatio;
    public boolean liveVisible;
    /**
     * Stays -1 unless changed from outside; when it is above -1, one branch of selectEventAt
     * starts the window at the event's start instead of advancing by a slot.
     */
    public int pendingRowState;
    public Bitmap playbackIcon;
    public Bitmap playbackSelectedIcon;
    public Bitmap recordIcon;
    public Bitmap scheduleIcon;
    public Bitmap liveIcon;

    /**
     * Reads layout attributes and resources, builds the paints and icons, installs the key
     * listener and starts the selection and data range at the current time; the window itself is
     * only placed later by updateTimeWindow.
     */
    public EPGGridViewLeftSideGenre(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new SimpleDateFormat("dd/MMM/yy hh:mm a", Locale.getDefault());
        this.genreTitle = "";
        this.showSelection = true;
        this.currentFormat = timeFormat24;
        this.hourSystem = true;
        this.date12Forced = false;
        this.showDottedLine = true;
        this.channelImageAspectRatio = false;
        this.channelMargin = this.getResources().getDimensionPixelOffset(R.dimen.margin_default_50);
        this.selectEvent = null;
        this.selectRow = 0;
        this.selectTimeMillis = 0;
        this.firstVisibleRow = 0;
        this.scrollOffsetY = 0;
        // 30-minute slots in a 90-minute window; changing either changes the slot label count
        // (window / slot) and where windows are floored.
        this.slotMillis = 1800000;
        this.windowMillis = 5400000;
        this.secondPositionTime = 0l;
        this.refreshTime = 0l;
        this.currentTimeMillis = System.currentTimeMillis();
        this.landingTimeMillis = System.currentTimeMillis();
        // Until events are read, the known data range is one window starting now; updateBoundaries
        // widens it as rows are drawn.
        this.minStartTimeMillis = currentTimeMillis;
        this.maxEndTimeMillis = currentTimeMillis + windowMillis;
        this.adapter = null;
        this.itemSelectedListener = null;
        this.reloadDrawListener = null;
        this.itemClickListener = null;
        this.itemVisibleListener = null;
        this.todaySelected = false;
        this.liveVisible = false;
        this.pendingRowState = -1;
        this.imageCache = new HashMap<String, Bitmap>();
        // Runnable posted after a delay in onAttachedToWindow and removed in onDetachedFromWindow.
        this.refreshRunnable = new ViewTask(this, 20);
        this.showChannelImage = false;
        // Software layer for the whole view, which onDraw's PorterDuff SRC fills and dashed marker
        // paint draw into.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        this.setWillNotDraw(false);
        // Runs while the view has no width, so the scale computed here is replaced when
        // refreshSelection calls updateScale after layout.
        this.updateScale();
        this.drawRect = new Rect();
        this.stickyRect = new Rect();
        this.textBoundsRect = new Rect();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(2f);
        this.paint.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.lato_regular));
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(1f);
        this.placeholderImage = R.drawable.default_poster;
        // Attributes are read by position within the EPGGridView styleable array, so each index
        // must match that attribute's place in the declaration; defaults apply when an attribute
        // is absent.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.EPGGridView);
        int playbackSelectedIconResId = typedArray.getResourceId(16, R.drawable.lb_ic_actions_right_arrow);
        int playbackIconResId = typedArray.getResourceId(15, R.drawable.lb_ic_actions_right_arrow);
        int recordIconResId = typedArray.getResourceId(17, R.drawable.ic_rec_recoreded_btn_bg);
        int scheduleIconResId = typedArray.getResourceId(18, R.drawable.ic_rec_scheduled_btn_bg);
        int liveIconResId = typedArray.getResourceId(14, R.drawable.lb_ic_actions_right_arrow);
        // Text size falls back to 27 px when the attribute is not set.
        this.textSize = typedArray.getDimensionPixelSize(19, 27);
        this.eventLineColor = typedArray.getColor(5, this.getResources().getColor(R.color.epg_line_color));
        this.itemTextColor = typedArray.getColor(12, -10000537);
        this.itemTextSelectedColor = typedArray.getColor(13, -1);
        // Selected channel and event text colours fall back to the generic selected text colour,
        // so setting only that one attribute colours all three.
        this.channelTextSelectedColor = typedArray.getColor(2, this.itemTextSelectedColor);
        this.eventTextSelectedColor = typedArray.getColor(7, this.itemTextSelectedColor);
        this.itemLayoutColor = typedArray.getColor(9, this.getResources().getColor(R.color.white50));
        this.itemLayoutSelectedColor = typedArray.getColor(11, this.getResources().getColor(R.color.white50));
        this.selectionBorderColor = typedArray.getColor(0, this.getResources().getColor(R.color.white));
        typedArray.getColor(6, -16742973);
        this.timeBarLineColor = typedArray.getColor(22, -444382);
        this.timeBarTextColor = typedArray.getColor(23, -2697514);
        this.timeBarBackground = typedArray.getColor(20, 0);
        this.channelNumberColor = this.getResources().getColor(R.color.epg_channel_num_color);
        typedArray.getColor(25, 385990910);
        typedArray.getColor(24, 805355775);
        // Row height, channel cell width and time bar height come from dimension resources, not
        // attributes; the setters can change them afterwards.
        this.timeBarHeight = this.getResources().getDimensionPixelSize(R.dimen.epg_time_bar_height);
        this.itemLayoutHeight = this.getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_height);
        this.channelItemWidth = this.getResources().getDimensionPixelOffset(R.dimen.epg_channel_layout_width);
        this.goLiveTopMargin = this.getResources().getDimensionPixelSize(R.dimen.epg_time_go_live_top_margin);
        this.timeLineTopHeaderMargin = this.getResources().getDimensionPixelSize(R.dimen.epg_time_line_top_header_margin);
        this.goLiveBottomMargin = this.getResources().getDimensionPixelSize(R.dimen.epg_time_go_live_bottom_margin);
        this.timeBarHeadHeight = this.getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_height);
        this.timeBarHeadWidth = this.getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_width);
        this.timeBarHeadTextSize = this.getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_text_size);
        this.goLiveTextColor = this.getResources().getColor(R.color.tv_guide_tab_go_live_text_color);
        this.nowLiveTextSize = this.getResources().getDimensionPixelSize(R.dimen.tvguide_nowlive_text_size);
        this.channelBitmaps = new HashMap();
        this.channelCallbacks = new HashMap();
        this.eventBitmaps = new HashMap();
        this.eventCallbacks = new HashMap();
        // An absent date format attribute yields null here, which setDateFormat treats as empty.
        String dateFormat = typedArray.getString(3);
        this.setDateFormat(dateFormat);
        // Defaults to true from the field initialiser, so the time bar chooses between the 12- and
        // 24-hour formats unless the attribute disables it.
        this.hourSystem = typedArray.getBoolean(8, this.hourSystem);
        // Attribute value 1 maps to sans serif, 2 to serif, 3 to monospace, and anything else,
        // including a missing attribute (-1), to null, which makes setTypeface clear the Lato font
        // set earlier.
        int typefaceIndex = typedArray.getInt(26, -1);
        Typeface typeface;
        switch (typefaceIndex) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
            default:
                typeface = null;
        }
        this.setTypeface(typeface);
        // The array is recycled after its last read; the icon resource ids were copied into locals
        // above, so loading icons afterwards does not touch it.
        typedArray.recycle();
        this.setPlaybackSelectedIcon(playbackSelectedIconResId);
        this.setPlaybackIcon(playbackIconResId);
        this.setRecordIcon(recordIconResId);
        this.setScheduleIcon(scheduleIconResId);
        // Each icon setter ignores a resource id of zero and keeps its previous bitmap.
        this.setLiveIcon(liveIconResId);
        this.liveLineWidth = 2;
        this.eventPadding = 10;
        this.iconMargin = 15;
        // The view's own EpgKeyListener is installed first; later setOnKeyListener calls hand the
        // caller's listener to it instead of replacing it.
        this.keyListener = new EpgKeyListener(this, null);
        this.setOnKeyListener(keyListener);
        this.selectEvent = null;
        this.firstVisibleRow = 0;
        this.selectRow = 0;
        this.scrollOffsetY = 0;
        // Initial selection aims at the current time, so the first findEventIndex lookup returns
        // the event airing now.
        this.selectTimeMillis = currentTimeMillis;
        this.minStartTimeMillis = currentTimeMillis;
        maxEndTimeMillis = currentTimeMillis + windowMillis;
    }

    private int getFirstVisibleChannelPosition() {
        return firstVisibleRow;
    }

    private int getLastVisibleChannelPosition() {
        // Returns an index one past the last visible row, not the last row itself.
        return firstVisibleRow + visibleRowCount;
    }

    private int getXPositionStart() {
        // Pixel position of half a window before the current time, from timeToX.
        return timeToX(currentTimeMillis - windowMillis / 2);
    }

    /**
     * Fails fast with a NullPointerException that names the position when the adapter has no
     * channel there, so a bad row index shows up during drawing.
     */
    public Channel getChannel(int position) {
        Channel channel = adapter.getProgram(position);

        if (channel == null) {
            throw new NullPointerException(String.format("channel in position %d is null", position));
        }
        return channel;
    }


    /**
     * Same fail-fast rule for events: a missing event at [row, column] throws, and onDraw catches
     * and logs it.
     */
    public final ChannelInfo getEvent(int position, int timeline) {
        ChannelInfo programs = adapter.getChannelInfo(position, timeline);

        if (programs == null) {
            throw new NullPointerException(String.format("epg in position [%d, %d] is null", position, timeline));
        }
        return programs;
    }

    /**
     * Draws one image across the whole visible window of a row and, when that row is selected and
     * selection is shown, a border around it. bounds is overwritten and left holding the border
     * rectangle.
     */
    public final void drawRowImage(Canvas canvas, Rect bounds, int timeline, String referenceFrameURL) {
        StringUtils.concat(referenceFrameURL, "   -- ", "loadImageInto");
        // The image spans the full window, from timeLowerBoundary to timeUpperBoundary, regardless
        // of the event's own times.
        setEventRect(timeline, timeLowerBoundary, timeUpperBoundary, bounds);
        int timelinePosition = timeline + firstVisibleRow;
        final int x = getSelectRow();
        Long start = timeLowerBoundary;
        Long end = timeUpperBoundary;

        // A cached bitmap is drawn right away; otherwise a load is started once per path and
        // nothing is drawn for this row on this frame.
        if (eventBitmaps.containsKey(referenceFrameURL)) {
            Bitmap bitmap = (Bitmap) eventBitmaps.get(referenceFrameURL);
            if (channelImageAspectRatio) {
                fitBitmapInto(bounds, bitmap);
            }
            canvas.drawBitmap(bitmap, null, bounds, null);
        } else {
            // Requests a square image whose side is the smaller of the channel cell width and row
            // height, e.g. 300 by 100 gives 100 by 100.
            final int imageLoadWidth = Math.min(channelItemWidth, itemLayoutHeight);
            final int imageLoadHeight = imageLoadWidth;
            if (!eventCallbacks.containsKey(referenceFrameURL)) {
                eventCallbacks.put(referenceFrameURL, new EpgImageTarget(this, referenceFrameURL, 1));
                ImageLoader.load(getContext(), OttSDK.getInstance().getMediaManager().getImageAbsolutePath(referenceFrameURL), imageLoadWidth, imageLoadHeight, (EpgImageTarget) eventCallbacks.get(referenceFrameURL), placeholderImage);
            }
        }
        // timeline is a screen row, so adding firstVisibleRow converts it to the adapter index
        // that getSelectRow returns.
        if (x == timelinePosition && showSelection) {
            borderPaint.setStrokeWidth(this.getResources().getDimensionPixelOffset(R.dimen.margin_default_5));
            borderPaint.setColor(selectionBorderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            bounds.right = timeToX(end) - 1;
            bounds.left = timeToX(start);
            bounds.top = getRowTop(timeline);
            bounds.bottom = bounds.top + itemLayoutHeight;
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, borderPaint);
        }
    }

    /**
     * Paints the left column for each visible row, either as a title cell plus logo cell
     * (showChannelImage) or as one text cell with live and playback icons.
     */
    public final void drawChannelColumn(Canvas canvas, Rect bounds) {
        textBoundsRect.left = getScrollX();
        textBoundsRect.top = getScrollY();
        textBoundsRect.right = bounds.left + channelItemWidth;
        textBoundsRect.bottom = textBoundsRect.top + getHeight();
        if (showChannelImage) {
            // Logo mode: a cell channelMargin wide holding the channel title, then a cell
            // channelItemWidth wide holding the logo.
            for (int timeline = 0; timeline < visibleRowCount; ++timeline) {
                bounds.left = getScrollX();
                bounds.top = getRowTop(timeline);
                bounds.right = bounds.left + channelMargin;
                bounds.bottom = bounds.top + itemLayoutHeight;
                // A fresh Paint per row, so the title font and size set below do not leak into the
                // shared paint.
                Paint paint = new Paint();
                paint.setColor(channelNumberColor);
                int timelinePosition = timeline + firstVisibleRow;
                if (timelinePosition == getSelectRow() && showSelection) {
                    MiscHelpers.applyGenreColor(this, R.color.tvguide_selected_row_color, paint);
                }
                canvas.drawRect(bounds, paint);
                paint.setColor(eventLineColor);
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
                Channel channel = getChannel(timelinePosition);
                paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_bold));
                paint.setColor(Color.WHITE);
                // Vertical centre of the row; adding half the text height below puts the baseline
                // so the title looks vertically centred.
                float offset = StringUtils.midpoint(bounds.bottom, bounds.top, 2, bounds.top);

                String name = channel.title;
                paint.getTextBounds(name, 0, name.length(), textBoundsRect);

                float y = offset + textBoundsRect.height() / 2;
                canvas.drawText(channel.title, StringUtils.midpoint(bounds.right, bounds.left, 2, bounds.left) - textBoundsRect.width() / 2, y, paint);
                bounds.left = getScrollX() + channelMargin;
                bounds.top = getRowTop(timeline);
                bounds.right = bounds.left + channelItemWidth;
                bounds.bottom = bounds.top + itemLayoutHeight;
                this.paint.setColor(eventLineColor);
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, this.paint);
                // Logo cell background uses the normal or selected row colour; unlike the title
                // cell this check ignores showSelection.
                MiscHelpers.applyGenreColor(this, R.color.tvguide_bg_color, this.paint);
                int i = firstVisibleRow + timeline;
                if (i == getSelectRow()) {
                    MiscHelpers.applyGenreColor(this, R.color.tvguide_selected_row_color, this.paint);
                }
                canvas.drawRect(bounds, this.paint);
                channel = getChannel(i);
                String channelLogo;
                channelLogo = channel.imageUrl;
                // Logos are cached by channel id; on a miss one load is started per id, and the
                // empty channel icon is given as the placeholder.
                if (channelBitmaps.containsKey(channel.id)) {
                    Bitmap bitmap = (Bitmap) channelBitmaps.get(channel.id);
                    if (channelImageAspectRatio) {
                        fitBitmapInto(bounds, bitmap);
                    }
                    canvas.drawBitmap(bitmap, null, bounds, null);
                } else {
                    int imageLoadWidth = Math.min(channelItemWidth, itemLayoutHeight);
                    int imageLoadHeight = imageLoadWidth;
                    if (!channelCallbacks.containsKey(channel.id)) {
                        channelCallbacks.put(channel.id, new EpgImageTarget(this, channel, 0));
                        ImageLoader.load(getContext(), channelLogo, imageLoadWidth, imageLoadHeight,
                                (EpgImageTarget) channelCallbacks.get(channel.id),
                                R.drawable.ic_empty_channel_icon);
                    }
                }
            }
        } else {
            // Text mode: one cell per row with background, optional live and playback icons on the
            // right and the channel id as the label.
            for (int toIndex = 0; toIndex < visibleRowCount; ++toIndex) {
                bounds.left = getScrollX();
                bounds.top = getRowTop(toIndex);
                // One pixel short of the cell width so the grid divider stays visible.
                bounds.right = bounds.left + channelItemWidth - 1;
                bounds.bottom = bounds.top + itemLayoutHeight;
                Boolean isSelected = false;
                int timelinePosition = toIndex + firstVisibleRow;

                paint.setColor(itemLayoutColor);
                if (timelinePosition == selectRow) {
                    isSelected = true;
                    paint.setColor(itemLayoutSelectedColor);
                }
                canvas.drawRect(bounds, paint);

                Channel channel = getChannel(timelinePosition);

                Boolean hasPlayback = channel.hasPlayback;
                Boolean live = channel.live;

                // The live icon sits one margin in from the right edge; with a playback icon it
                // moves a further icon width plus margin left so playback takes the rightmost
                // place.
                if (live) {
                    float x;
                    x = bounds.right - liveIcon.getWidth() - iconMargin;
                    if (hasPlayback) {
                        x = x - iconMargin - liveIcon.getWidth();
                    }
                    // Centres the icon vertically: row top plus half the row height minus half the
                    // icon height.
                    float y = bounds.top + itemLayoutHeight / 2f - liveIcon.getHeight() / 2f;
                    canvas.drawBitmap(liveIcon, x, y, paint);
                }

                if (hasPlayback) {
                    float x = bounds.right - playbackIcon.getWidth() - iconMargin;
                    float y = bounds.top + itemLayoutHeight / 2f - playbackIcon.getHeight() / 2f;
                    if (isSelected) {
                        canvas.drawBitmap(playbackSelectedIcon, x, y, paint);
                    } else {
                        canvas.drawBitmap(playbackIcon, x, y, paint);
                    }
                }


                // The label is the channel id; a null id becomes an empty string so getTextBounds
                // and breakText have a string to measure.
                String channelName = channel.id;
                if (channelName == null) {
                    channelName = "";
                }

                if (isSelected) {
                    paint.setColor(channelTextSelectedColor);
                } else {
                    paint.setColor(itemTextColor);
                }
                paint.setTextSize(textSize);
                paint.getTextBounds(channelName, 0, channelName.length(), textBoundsRect);

                // Moves bounds.top down to the text baseline: half the row height plus half the
                // text height.
                int topOffset = (bounds.bottom - bounds.top) / 2;
                bounds.top = bounds.top + topOffset + textBoundsRect.height() / 2;
                // Width reserved for icons and margins: 2 margins plus, per icon shown, one margin
                // and its width. With a margin of 15 and 40-pixel icons and both shown, 30 + 55 +
                // 55 = 140, leaving 299 - 140 = 159 pixels for text in a 299-pixel cell.
                topOffset = 2 * iconMargin;
                if (live) {
                    topOffset += iconMargin + liveIcon.getWidth();
                }
                if (hasPlayback) {
                    topOffset += iconMargin + playbackSelectedIcon.getWidth();
                }

                // breakText returns how many leading characters fit in the remaining width, so the
                // label is cut without an ellipsis.
                String relativeText = channelName.substring(0, paint.breakText(channelName, true, bounds.right - bounds.left - topOffset, null));
                canvas.drawText(relativeText, bounds.left + iconMargin, bounds.top, paint);
            }
        }
    }

    /**
     * Paints each visible row's event blocks, clipped to the area right of the channel column.
     * Along the way it widens the known data range and can schedule a reload via refreshTime.
     */
    public final void drawEvents(Canvas canvas, Rect bounds) {
        for (int toIndex = 0; toIndex < visibleRowCount; ++toIndex) {
            stickyRect.left = channelItemWidth + channelMargin;
            stickyRect.top = getRowTop(toIndex);
            stickyRect.right = getWidth();
            stickyRect.bottom = stickyRect.top + itemLayoutHeight;
            canvas.save();
            // Clipping keeps blocks that start before the window or end after it from drawing over
            // the channel column or past the view.
            canvas.clipRect(stickyRect);
            int timelinePosition = toIndex + firstVisibleRow;
            Channel channel = getChannel(timelinePosition);

            // channels with a code show one image for the row instead of events
            if ((channel.channelCode != null) && (!channel.channelCode.isEmpty())) {
                Boolean landImageFound = false;
                // indexOf returns the number of events in the given row, used as the loop bound.
                int eventCount = adapter.indexOf(timelinePosition);

                for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
                    final ChannelInfo programs = getEvent(timelinePosition, eventIndex);
                    updateBoundaries(programs.getStartTime(), programs.getEndTime(), false);

                    if (overlapsWindow(programs.getStartTime(), programs.getEndTime())) {
                        if ((programs.getLogo() != null) && (!programs.getLogo().isEmpty()) && programs.getLogo().equalsIgnoreCase("true")) {
                            drawRowImage(canvas, bounds, toIndex, programs.getCategory());
                            landImageFound = true;
                            break;
                        }

                    }
                }

                if (!landImageFound) {
                    drawRowImage(canvas, bounds, toIndex, "----");
                }
            } else {
                // Checks the end of the last event in adapter row 0 whatever row is being drawn;
                // if it is still ahead, onDraw triggers a reload when that time is reached.
                Long lastEndTime = getEvent(0, adapter.indexOf(0) - 1).getEndTime();
                if (lastEndTime > System.currentTimeMillis()) {
                    refreshTime = lastEndTime;
                }
                int eventCount = adapter.indexOf(timelinePosition);
                for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
                    final ChannelInfo programs = getEvent(timelinePosition, eventIndex);
                    // A first event that starts before the landing time is changed in the
                    // adapter's own data to start at the landing time. The data range is then
                    // reset to this event's span (forceUpdate) and widened by the events that
                    // follow.
                    if ((eventIndex == 0) && (adapter.getChannelInfo(timelinePosition, 0).getStartTime() < landingTimeMillis)) {
                        adapter.getChannelInfo(timelinePosition, 0).setStartTime(landingTimeMillis);
                        updateBoundaries(landingTimeMillis, programs.getEndTime(), true);
                    } else {
                        updateBoundaries(programs.getStartTime(), programs.getEndTime(), false);
                    }
                    if (overlapsWindow(programs.getStartTime(), programs.getEndTime())) {
                        final int itemTimeLineIndex = timelinePosition;
                        int x = getSelectRow();
                        Long eventStartTime = programs.getStartTime();
                        Long endTime = programs.getEndTime();
                        Long startTime;
                        // Non-positive times mean unknown: the start falls back to the earliest
                        // known start and the end to the latest known end, so such events fill the
                        // known range.
                        if (eventStartTime > 0) {
                            startTime = eventStartTime;
                        } else {
                            startTime = minStartTimeMillis;
                        }
                        // The first event's drawn start is never earlier than the landing time,
                        // matching the clamp above.
                        if ((eventIndex == 0) && (landingTimeMillis > startTime)) {
                            startTime = landingTimeMillis;
                        }
                        if (endTime <= 0) {
                            endTime = maxEndTimeMillis;
                        }
                        setEventRect(toIndex, startTime, endTime, bounds);
                        paint.setColor(eventLineColor);
                        canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, paint);
                        // The block's background is the selected row colour only when this row is
                        // selected and selection is shown.
                        if (itemTimeLineIndex == x && showSelection) {
                            MiscHelpers.applyGenreColor(this, R.color.tvguide_selected_row_color, paint);
                        } else {
                            MiscHelpers.applyGenreColor(this, R.color.tvguide_bg_color, paint);
                        }
                        canvas.drawRect(bounds, paint);

                        // Clamps the drawn text area to the window: the left edge moves to the
                        // window start and, for known times, the right edge to the window end, so
                        // titles start inside the visible part.
                        if (startTime < timeLowerBoundary) {
                            bounds.left = timeToX(timeLowerBoundary);
                        }

                        if ((startTime > 0) && (endTime > 0) && (endTime > timeUpperBoundary)) {
                            bounds.right = timeToX(timeUpperBoundary);
                            if (programs.getStartTime() == minStartTimeMillis) {
                                programs.getEndTime();
                            }
                        }

                        // First inset; the title is inset a second time below, so text ends up two
                        // paddings from each block edge.
                        bounds.right = bounds.right - eventPadding;
                        bounds.left = bounds.left + eventPadding;
                        // Only events flagged live whose padded block is wider than the record
                        // icon get an icon: the record icon when the event already ended, the
                        // schedule icon otherwise. The text start moves right past it.
                        if ((programs.isLive()) && ((bounds.right - bounds.left) > recordIcon.getWidth())) {
                            if (endTime < currentTimeMillis) {
                                canvas.drawBitmap(recordIcon, bounds.left, bounds.top + itemLayoutHeight / 2 - recordIcon.getHeight() / 2, paint);
                                bounds.left += recordIcon.getWidth() + eventPadding;
                            } else {
                                canvas.drawBitmap(scheduleIcon, bounds.left, bounds.top + itemLayoutHeight / 2 - scheduleIcon.getHeight() / 2, paint);
                                bounds.left += scheduleIcon.getWidth() + eventPadding;
                            }
                        }

                        if (programs == selectEvent) {
                            paint.setColor(eventTextSelectedColor);
                        } else if (itemTimeLineIndex == x) {
                            paint.setColor(itemTextSelectedColor);
                        } else {
                            paint.setColor(itemTextColor);
                        }
                        paint.setTextSize(textSize);
                        paint.getTextBounds(programs.getName(), 0, programs.getName().length(), textBoundsRect);

                        // Sets bounds.top to the text baseline, half the block height plus half
                        // the measured text height below the block top.
                        int topOffset = (bounds.bottom - bounds.top) / 2;
                        bounds.top = bounds.top + topOffset + textBoundsRect.height() / 2;

                        String strippedString;

                        String title = programs.getName();
                        // The title is measured at the 18sp size, which is also the size it is
                        // drawn at; the size set a few lines up only affects the getTextBounds
                        // measurement.
                        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_18));
                        float textwidth = paint.measureText(title);
                        float dotsWdith = paint.measureText("...");
                        bounds.right = bounds.right - eventPadding;
                        bounds.left = bounds.left + eventPadding;
                        float space = bounds.right - bounds.left;
                        // Titles that fit are drawn whole. Otherwise the ellipsis width is
                        // subtracted and breakText keeps as many characters as fit. With 100 px of
                        // space, a 150 px title and a 12 px ellipsis, characters fitting 88 px are
                        // kept and "..." added; if nothing remains only "..." is drawn.
                        if (textwidth <= space) {
                            strippedString = title;
                        } else {
                            space = space - dotsWdith;
                            if (space > 0) {
                                int charactersCount = paint.breakText(title, true, space, null);
                                strippedString = title.substring(0, charactersCount) + "...";
                            } else {
                                strippedString = "...";
                            }

                        }

                        // The final title colour is chosen here: white on the selected row unless
                        // the event is a favourite, the epg background colour for favourites,
                        // half-white otherwise.
                        if ((itemTimeLineIndex == selectRow) && showSelection && !programs.getFavourite()) {
                            MiscHelpers.applyGenreColor(this, R.color.white, paint);
                        } else if (programs.getFavourite()) {
                            MiscHelpers.applyGenreColor(this, R.color.epg_background, paint);
                        } else {
                            MiscHelpers.applyGenreColor(this, R.color.white_50, paint);
                        }


                        canvas.drawText(strippedString, bounds.left, bounds.top, paint);


                        // The selection border uses the unclipped event times, so it outlines the
                        // whole block even past the clip. The insets of 3.5 and 4 pixels keep the
                        // stroke inside the row.
                        if (programs == selectEvent && showSelection) {
                            AppLogger.verbose("TAG", "#drawEventWithBorder#epgEvent StartTime= " + dateFormat.format(selectEvent.getStartTime()) + " EndTime= " + dateFormat.format(selectEvent.getEndTime()));
                            borderPaint.setStrokeWidth(this.getResources().getDimensionPixelOffset(R.dimen.margin_default_3));
                            MiscHelpers.applyGenreColor(this, R.color.white, borderPaint);
                            borderPaint.setStyle(Paint.Style.STROKE);
                            bounds.right = timeToX(endTime);
                            bounds.left = timeToX(startTime);
                            bounds.top = getRowTop(toIndex);
                            bounds.bottom = bounds.top + itemLayoutHeight;
                            canvas.drawRect(bounds.left, (float) (bounds.top + 3.5), bounds.right - 4, bounds.bottom - 4, borderPaint);
                        }
                    }
                }
            }
            // Matches the save at the top of the loop, so each row's clip is removed before the
            // next row is drawn.
            canvas.restore();
        }

        // Refreshes "now" once per frame; the live marker, icon choice and navigation use this
        // value until the next frame.
        currentTimeMillis = System.currentTimeMillis();
    }

    /**
     * Draws a horizontal line at the top of every visible row and one vertical divider between the
     * left column and the event area; bounds.left is whatever the caller left there.
     */
    public final void drawGridLines(Canvas canvas, Rect bounds) {
        paint.setColor(eventLineColor);
        for (int timeline = 0; timeline < visibleRowCount; ++timeline) {
            bounds.top = getRowTop(timeline);
            bounds.right = bounds.left + getWidth();
            canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint);
        }
        // The divider starts under the time bar and runs one view height down.
        canvas.drawLine(getScrollX() + channelItemWidth + channelMargin, getScrollY() + timeBarHeight, getScrollX() + channelItemWidth + channelMargin, getScrollY() + timeBarHeight + getHeight(), paint);
    }

    /**
     * Shrinks dst in place to the bitmap's aspect ratio, centred. A 100x100 dst with a 200x100
     * image (ratio 0.5) insets top and bottom by (100 - 100*0.5)/2 = 25; a 100x200 image (ratio 2)
     * insets left and right by (100 - 100/2)/2 = 25.
     */
    public final Rect fitBitmapInto(Rect dst, Bitmap bitmap) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float aspectRatio = (float) imageHeight / imageWidth;
        int offset;
        if (imageWidth > imageHeight) {
            offset = (int) (((dst.bottom - dst.top) - (dst.right - dst.left) * aspectRatio) / 2);
            dst.top = dst.top + offset;
            dst.bottom -= offset;
        } else if (imageWidth <= imageHeight) {
            offset = (int) (((dst.right - dst.left) - (dst.bottom - dst.top) / aspectRatio) / 2);
            dst.left = dst.left + offset;
            dst.right -= offset;
        }

        return dst;
    }

    public EpgController getAdapter() {
        return adapter;
    }

    public long getLandingTimeMillis() {
        return landingTimeMillis;
    }

    public long getMaxEndTimeMillis() {
        return maxEndTimeMillis;
    }

    public long getMinStartTimeMillis() {
        return minStartTimeMillis;
    }

    public Channel getSelectChannel() {
        // The channel at the selected row, or null while no adapter is set.
        return adapter == null ? null : adapter.getProgram(selectRow);
    }

    /**
     * Column index of the selected event in the selected row, found by identity with ==; returns
     * -1 when no adapter is set or the instance is not in that row.
     */
    public int getSelectColumn() {
        if (adapter != null) {
            for (int i = 0; i < adapter.indexOf(getSelectRow()); i++) {
                if (selectEvent == adapter.getChannelInfo(getSelectRow(), i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 when an event on the selected row is airing at currentTimeMillis and shares the
     * selected event's start time, and -1 otherwise; it does not return that event's index.
     */
    public int getSelectColumnNew() {
        int posSelected = -1;
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.indexOf(getSelectRow()); i++) {
                if ((currentTimeMillis > adapter.getChannelInfo(getSelectRow(), i).getStartTime()) && (currentTimeMillis < adapter.getChannelInfo(getSelectRow(), i).getEndTime())) {
                    if (selectEvent.getStartTime() == adapter.getChannelInfo(getSelectRow(), i).getStartTime()) {
                        posSelected = 0;
                    }
                }

            }
        }
        return posSelected;
    }

    public ChannelInfo getSelectEvent() {
        return adapter == null ? null : selectEvent;
    }

    public int getSelectRow() {
        return adapter == null ? -1 : selectRow;
    }

    public long getTimeLowerBoundary() {
        return timeLowerBoundary;
    }

    public long getTimeUpperBoundary() {
        return timeUpperBoundary;
    }

    public long getmLandingTimeMillis() {
        return landingTimeMillis;
    }

    /**
     * Returns the column of the first event in a row that overlaps the span from the given time to
     * timeUpperBoundary, or 0 if none does or the row is out of range. The condition accepts an
     * event that covers the time, starts inside the span, or runs past its end. With a window
     * ending at 15:30 and time 14:40, 14:00-14:30 is skipped and 14:30-15:00 matches.
     */
    public final int findEventIndex(int channelPosition, long currentTimeInMillis) {
        if (channelPosition < adapter.getCount()) {
            for (int timeline = 0; timeline < adapter.indexOf(channelPosition); ++timeline) {
                ChannelInfo epgEvent = getEvent(channelPosition, timeline);
                Long startMillis = epgEvent.getStartTime();
                Long endMillis = epgEvent.getEndTime();
                // Unknown start or end times fall back to the known data range before comparing,
                // as in drawEvents.
                if (startMillis <= 0) {
                    startMillis = minStartTimeMillis;
                }
                if (endMillis <= 0) {
                    endMillis = maxEndTimeMillis;
                }

                ChannelInfo event = (startMillis > currentTimeInMillis || endMillis <= currentTimeInMillis || endMillis > timeUpperBoundary) && (startMillis >= currentTimeInMillis || endMillis <= timeUpperBoundary) && (startMillis < currentTimeInMillis || endMillis > timeUpperBoundary) && (startMillis < currentTimeInMillis || startMillis >= timeUpperBoundary || endMillis < timeUpperBoundary) ? null : epgEvent;
                if (event != null) {
                    return timeline;
                }
            }
        }
        return 0;
    }

    /**
     * First event on the selected row whose start and end both include the given time, inclusive
     * at both ends; at a shared boundary the earlier event wins. Returns 0 when nothing matches or
     * no adapter is set.
     */
    public final int findColumnAt(long eventTimeLine) {
        if (adapter == null) {
            return 0;
        }
        for (int timeline = 0; timeline < adapter.indexOf(getSelectRow()); ++timeline) {
            ChannelInfo programs = adapter.getChannelInfo(getSelectRow(), timeline);
            if ((programs.getStartTime() <= eventTimeLine)
                    && (programs.getEndTime() >= eventTimeLine)) {
                return timeline;
            }
        }
        return 0;
    }

    /**
     * Rows are itemLayoutHeight plus a one-pixel separator apart, below the time bar and shifted
     * by scrollOffsetY. With a bar of 80, rows of 100, row 2 and no offset: 80 + 101*2 = 282.
     */
    public final int getRowTop(int row) {
        return timeBarHeight + (itemLayoutHeight + 1) * row + scrollOffsetY;
    }

    /**
     * Maps an instant to an x pixel: left column width plus margin plus one pixel, plus elapsed
     * milliseconds since the window start divided by millisPerPixel. Times before the window give
     * x values left of the event area, which drawEvents' clip hides.
     */
    public final int timeToX(long time) {
        return channelItemWidth + channelMargin + 1 + (int) ((time - timeLowerBoundary) / millisPerPixel);
    }

    public void setStartTime(long startTime) {
        this.startTimeMillis = startTime;
    }

    /**
     * Places the time window, then recomputes how many rows fit and clamps the first visible row,
     * and finally refreshes the selection. Callers rely on it after size or adapter changes.
     */
    public final void updateTimeWindow() {

        if (!todaySelected) {
            // Not on today: keep startTimeMillis's calendar date but take the current hour and
            // minute, with seconds and millis zeroed.
            int hour = new java.util.Date(System.currentTimeMillis()).getHours();
            int min = new java.util.Date(System.currentTimeMillis()).getMinutes();
            long tlPos = startTimeMillis;
            Calendar cal = Calendar.getInstance();
            cal.setTime(new java.util.Date(tlPos));
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            tlPos = cal.getTimeInMillis();
            startTimeMillis = tlPos;

            // Floors to a multiple of slotMillis in epoch time; e.g. 14:47 becomes 14:30 when the
            // time zone offset is a whole number of slots.
            timeLowerBoundary = startTimeMillis - startTimeMillis % slotMillis - 0;
        } else {
            startTimeMillis = currentTimeMillis;
            timeLowerBoundary = currentTimeMillis - currentTimeMillis % slotMillis - 0;
            AppLogger.debug("NearestHalfHour", "" + timeLowerBoundary);
        }
        // The landing time is reset to the new window start, which drawEvents then uses to clamp
        // each row's first event.
        timeUpperBoundary = timeLowerBoundary + windowMillis;
        landingTimeMillis = timeLowerBoundary;
        AppLogger.debug("TAG", timeLowerBoundary + " lower boundary Time :" + dateFormat.format(timeLowerBoundary));
        AppLogger.debug("TAG", timeUpperBoundary + " upper boundary Time :" + dateFormat.format(timeUpperBoundary) + " " + landingTimeMillis);

        if (adapter != null) {
            // Rows that fit below the time bar, rounded up so a partial last row is drawn; a 1000
            // px view with an 80 px bar and 100 px rows gives ceil(920 / 101) = 10.
            visibleRowCount = (int) Math.ceil((float) (this.getMeasuredHeight() - timeBarHeight) / (itemLayoutHeight + 1));
            if (adapter.getCount() < visibleRowCount) {
                visibleRowCount = adapter.getCount();
            }

            // Keeps the last page full when data shrinks or the view grows, then scrolls the
            // selected row back into view.
            if (firstVisibleRow > adapter.getCount() - visibleRowCount) {
                firstVisibleRow = adapter.getCount() - visibleRowCount;
                ensureRowVisible(getSelectRow());
            }

            // Every visible row is reported after each window update, not only rows that newly
            // appeared.
            if (itemVisibleListener != null) {
                for (int row = firstVisibleRow; row < (firstVisibleRow + visibleRowCount); ++row) {
                    itemVisibleListener.onRowSelected(row);
                }
            }
        }
        // With a null selection, refreshSelection picks the event airing now on the selected row.
        refreshSelection(selectEvent);
    }

    public boolean isPlayedEvent(ChannelInfo programs) {
        // True when the channel id field equals "true" (any case) and the event both started and
        // ended before currentTimeMillis.
        return (programs.getChannelId() != null) && (programs.getChannelId().equalsIgnoreCase("true")) && (programs.getStartTime() < currentTimeMillis) && (programs.getEndTime() < currentTimeMillis);
    }

    /**
     * True when the start lies in [lower, upper], the end in (lower, upper], the event covers the
     * whole window, or both times are non-positive. With a 14:00-15:30 window, an event ending
     * exactly at 14:00 is excluded.
     */
    public boolean overlapsWindow(long startUtcMsec, long endUtcMsec) {
        return startUtcMsec >= timeLowerBoundary && startUtcMsec <= timeUpperBoundary ||
                endUtcMsec > timeLowerBoundary && endUtcMsec <= timeUpperBoundary ||
                startUtcMsec <= timeLowerBoundary && endUtcMsec >= timeUpperBoundary
                || startUtcMsec <= 0 && endUtcMsec <= 0;
    }

    public void notifyDataChanged() {
        if (adapter == null) {
            AppLogger.warn("TAG", "notifyDataChange: please set adapter first");
            return;
        }

        int row = getSelectRow();
        // Reselects the event on the selected row that covers the remembered selection time, so
        // the selection lands on the reloaded data instead of a replaced instance.
        selectEvent(getEvent(row, this.findEventIndex(row, selectTimeMillis)));
        invalidate();
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
            // Delay is 60,000 ms minus the millisecond part of currentTimeMillis, then halved; if
            // that part is 250, the first post comes after (60,000 - 250) / 2 = 29,875 ms.
            Long tick = (60 * 1000) - (currentTimeMillis - ((currentTimeMillis / 1000) * 1000));
            tick = tick / 2;
            postDelayed(refreshRunnable, tick);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshRunnable != null) {
            // Removing the pending runnable on detach stops it from acting on a view that is off
            // screen.
            removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before drawing, checks two timers stored by earlier frames. Passing the second slot time
        // moves the guide to today's window and resets the fragment's focused column; reaching
        // refreshTime asks the fragment to reload channels. Both are cleared to 0 first so each
        // fires once.
        if (secondPositionTime != null && !secondPositionTime.equals(0L)) {
            if (System.currentTimeMillis() >= secondPositionTime) {
                AppLogger.debug("SecondPosition", "true");
                secondPositionTime = 0L;
                if (this.reloadDrawListener != null) {
                    this.reloadDrawListener.epgFragment.focusedColumn = 0;
                }
                setTodaySelected(true);
                this.refreshToday();
            } else {
                AppLogger.debug("SecondPosition", "false");
            }
        }
        if (refreshTime != null && (!refreshTime.equals(0L))) {
            AppLogger.debug("refreshHolePage", "Time == " + refreshTime);
            if (System.currentTimeMillis() >= refreshTime) {
                AppLogger.debug("refreshHolePage", "true");
                refreshTime = 0L;
                // The selection listener's owner must be a NewEpgFragment and the listener must be
                // set, or this cast and call fail.
                NewEpgFragment epgFrag = (NewEpgFragment) this.itemSelectedListener.owner;
                epgFrag.loadChannelsFromServer(true);
            } else {
                AppLogger.debug("refreshHolePage", "false");
            }
        }

        drawRect.left = getScrollX();
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + getWidth();
        drawRect.bottom = drawRect.top + getHeight();

        // Grid, channel column and events are drawn only when the adapter has rows; the time bar
        // below is drawn even with no data.
        if (adapter != null && adapter.getCount() > 0) {
            int gridSaveCount = canvas.getSaveCount();
            try {
                drawGridLines(canvas, drawRect);
                drawChannelColumn(canvas, drawRect);
                drawEvents(canvas, drawRect);
            } catch (Exception ex) {
                // drawing errors are logged so the time bar is still drawn
                canvas.restoreToCount(gridSaveCount);
                currentTimeMillis = System.currentTimeMillis();
                AppLogger.warn("TAG", "drawing grid failed: " + ex.getMessage());
            }
        }

        paint.setXfermode(xfermode);
        // Time bar area right of the left column, clipped so labels near the edge stay out of the
        // corner header.
        drawRect.left = getScrollX() + channelItemWidth + 1 + channelMargin;
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + getWidth();
        drawRect.bottom = drawRect.top + timeBarHeight;
        stickyRect.left = getScrollX() + channelItemWidth + 1 + channelMargin;
        stickyRect.top = getScrollY();
        stickyRect.right = getScrollX() + getWidth();
        stickyRect.bottom = stickyRect.top + timeBarHeight;
        canvas.save();
        canvas.clipRect(stickyRect);
        paint.setColor(timeBarBackground);
        canvas.drawRect(drawRect, paint);
        MiscHelpers.applyGenreColor(this, R.color.white_50, paint);
        paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        Long tlTime;
        // When hourSystem is off, the last chosen format stays in currentFormat.
        if (hourSystem) {
            currentFormat = hourFormat;
            if (!date12Forced && DateFormat.is24HourFormat(getContext())) {
                currentFormat = timeFormat24;
            }
        }

        Paint dottedPaint = new Paint();
        MiscHelpers.applyGenreColor(this, R.color.line_color, dottedPaint);

        // One label per slot, windowMillis / slotMillis of them (3 with the defaults); the label
        // for slot 1 also records secondPositionTime, which onDraw uses as its switch-to-today
        // trigger.
        for (int i = 0; i < (windowMillis / slotMillis); i++) {
            tlTime = timeLowerBoundary + i * slotMillis;
            String phrase = currentFormat.format(tlTime);
            if (i == 1) {
                secondPositionTime = tlTime;
            }

            // Each label starts at its slot's x position. The "'" tick and a horizontal line to
            // the screen's right edge are placed at fixed offsets below it.
            canvas.drawText(phrase, timeToX(tlTime), MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), paint);

            canvas.drawText("'", timeToX(tlTime), this.getResources().getDimensionPixelOffset(R.dimen.margin_default_17) + MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), paint);
            canvas.drawLine(timeToX(tlTime), this.getResources().getDimensionPixelOffset(R.dimen.margin_default_12) + MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDimensionPixelOffset(R.dimen.margin_default_12) + MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), dottedPaint);

        }

        canvas.restore();

        // Corner header above the left column; it is painted after the clip is restored so it
        // covers any label that would reach into it.
        drawRect.left = getScrollX();
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + channelItemWidth + channelMargin + 1;
        drawRect.bottom = drawRect.top + timeBarHeight;
        paint.setColor(timeBarBackground);
        canvas.drawRect(drawRect, paint);

        paint.setColor(timeBarTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(" ", StringUtils.midpoint(drawRect.right, drawRect.left, 2, drawRect.left), MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), paint);
        paint.setTextAlign(Paint.Align.LEFT);
        // Transfer mode is cleared so the live marker blends normally.
        paint.setXfermode(null);
        Long currentTime = currentTimeMillis;
        // The marker is drawn only while now lies in the window, and liveVisible records the
        // result.
        if (currentTime >= timeLowerBoundary && currentTime < timeUpperBoundary) {
            liveVisible = true;
            drawRect.left = timeToX(currentTime);
            drawRect.top = drawRect.bottom - timeBarHeadTextSize / 2;
            drawRect.right = drawRect.left + liveLineWidth;
            drawRect.bottom = drawRect.top + getHeight();
            paint.setColor(timeBarLineColor);
            if (showDottedLine) {
                Paint newLinePaint = new Paint();
                newLinePaint.setStrokeWidth((float) 1.1);
                newLinePaint.setColor(timeBarLineColor);
                newLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                newLinePaint.setStrokeCap(Paint.Cap.ROUND);
                // Dashes of 5 on and 5 off with a -4.5 phase, used when showDottedLine is on;
                // otherwise a solid bar in the marker colour is drawn.
                newLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, -4.5f));
                canvas.drawRect(drawRect, newLinePaint);
            } else {
                canvas.drawRect(drawRect, paint);
            }

            // LIVE badge rectangle: centred on the marker by half the badge width and shifted by
            // margin and live_* offset resources; its bottom is tied to the time bar's bottom.
            drawRect.left = timeToX(currentTimeMillis) - timeBarHeadWidth / 2 + goLiveTopMargin;
            drawRect.left = drawRect.left + this.getResources().getDimensionPixelOffset(R.dimen.live_left);
            drawRect.bottom = getScrollY() + timeBarHeight - goLiveBottomMargin;
            drawRect.bottom = drawRect.bottom + this.getResources().getDimensionPixelOffset(R.dimen.live_bottom);
            drawRect.top = drawRect.bottom - timeBarHeadHeight - timeBarHeadTextSize / 2 - timeLineTopHeaderMargin;
            drawRect.top = drawRect.top + this.getResources().getDimensionPixelOffset(R.dimen.live_top);
            drawRect.right = drawRect.left + this.getResources().getDimensionPixelOffset(R.dimen.live_right);

            canvas.drawRoundRect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom, 3, 3, paint);

            paint.setColor(goLiveTextColor);
            paint.setTextSize(nowLiveTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The badge text is centred horizontally in the badge and placed vertically from the
            // head text size.
            canvas.drawText("LIVE", StringUtils.midpoint(drawRect.right, drawRect.left, 2, drawRect.left), MiscHelpers.computeOffset(timeBarHeadTextSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            liveVisible = false;
        }
        paint.setXfermode(xfermode);
        drawRect.left = getScrollX() + channelItemWidth + 1;
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + getWidth();
        drawRect.bottom = drawRect.top + timeBarHeight;

        MiscHelpers.applyGenreColor(this, R.color.white_50, paint);
        paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_bold));
        paint.setColor(Color.WHITE);
        // drawRect.left minus (channelItemWidth + 1) is getScrollX(), so the genre title starts at
        // the view's left edge in the time bar.
        canvas.drawText(genreTitle, (drawRect.left) - (channelItemWidth + 1), MiscHelpers.computeOffset(textSize, 2, (drawRect.bottom - drawRect.top) / 2, drawRect.top), paint);
        paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_regular));

        // Leaves paint on the time bar background colour and, through the earlier call, on the
        // regular Lato font for the next frame.
        paint.setColor(timeBarBackground);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new height changes how many rows fit, so the window and row counts are recomputed.
        updateTimeWindow();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Adjusts scrollOffsetY and firstVisibleRow so the row at the given adapter index is on
     * screen. Rows are measured from one row height below the first visible row, each
     * itemLayoutHeight + 1 apart.
     */
    public final void ensureRowVisible(int position) {
        int top = getScrollY() + timeBarHeight;
        int bottom = top + getHeight() - timeBarHeight;
        int rowTop = (itemLayoutHeight + 1) * (position - firstVisibleRow + 1);
        int rowBottom = rowTop + itemLayoutHeight;
        // A row at or above the top resets the offset; a row past the bottom gets a negative
        // offset equal to the overshoot.
        if (rowTop + scrollOffsetY <= top) {
            scrollOffsetY = 0;
        } else if (rowBottom + scrollOffsetY > bottom) {
            scrollOffsetY = bottom - rowBottom;
        }

        // Past the bottom by more than a row, the first visible row advances and the offset gains
        // back one row height. Example with top 80, bottom 1000 and 100 px rows, position first +
        // 9: rowTop 1010, rowBottom 1110, offset -110, then 1110 - 1000 = 110 > 100, so the offset
        // becomes -10 and the first row advances.
        if (rowBottom - bottom > itemLayoutHeight) {
            scrollOffsetY += itemLayoutHeight;
            ++firstVisibleRow;
        } else if (rowTop < top) {
            --firstVisibleRow;
        }
    }

    /**
     * Recomputes the pixel scale first so later drawing uses the current width. A null event means
     * pick the event airing now on the selected row and move the selection time to its start.
     */
    public final void refreshSelection(ChannelInfo event) {
        this.updateScale();
        if (adapter != null && adapter.getCount() > 0) {
            if (event != null) {
                selectEvent(event);
            } else {
                int row = getSelectRow();
                int timeline = this.findEventIndex(selectRow, currentTimeMillis);
                selectEvent(getEvent(row, timeline));
                updateLandingTime();
            }
        }

        invalidate();
        requestLayout();
    }


    /**
     * Runs when the second slot time passes. After re-placing the window, a selected event that
     * ended by the landing time is swapped for the event now airing on the selected row.
     */
    public void refreshToday() {

        this.updateTimeWindow();
        if ((selectEvent.getStartTime() <= landingTimeMillis) && (selectEvent.getEndTime() <= landingTimeMillis)) {
            // The replacement is looked up before adapter.refresh, so it is an instance from the
            // data as it was before the refresh.
            final ChannelInfo epgevent = adapter.getChannelInfo(getSelectRow(), this.findColumnAt(currentTimeMillis));
            try {
                // A failing refresh is logged and the selection update still goes ahead.
                adapter.refresh();
            } catch (Exception ae) {
                AppLogger.debug("EpgSelection", "exception" + ae.getMessage());
            }
            this.updateScale();
            if (adapter != null && adapter.getCount() > 0) {
                if (epgevent != null) {
                    selectEvent = epgevent;


                    if (this.itemSelectedListener != null) {
                        int row = getSelectRow();
                        int timeline = this.findColumnAt(currentTimeMillis);
                        // Pushes the new row and the column covering now to the fragment; this
                        // requires the listener's owner to be a NewEpgFragment.
                        NewEpgFragment fragment = (NewEpgFragment) this.itemSelectedListener.owner;
                        fragment.focusedRow = row;
                        fragment.focusedColumn = timeline;
                    }


                    invalidate();
                    requestLayout();

                }
            }

            invalidate();
            requestLayout();
            invalidate();
            requestLayout();
        } else {
            // When the selection has not ended, only the adapter is refreshed and the view
            // redrawn.
            adapter.refresh();
            invalidate();
            requestLayout();
        }

    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Gaining focus always re-enables the selection highlight.
        setShowSelection(true);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public final void updateScale() {
        // Spreads the window over the event area width. With a 1920 px view, 300 px channel cell
        // and 50 px margin: 5,400,000 / (1920 - 300 - 1 - 50) = 5,400,000 / 1569 = 3441 ms per
        // pixel (long division). The view must be wider than the left column plus one pixel for
        // this to be positive.
        millisPerPixel = windowMillis / (getWidth() - channelItemWidth - 1 - channelMargin);
    }

    public void setAdapter(EpgController adapter) {
        // Setting the adapter re-places the window and selects the event airing now.
        this.adapter = adapter;
        this.updateTimeWindow();
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    public void setChannelImageAspectRatio(boolean fit) {
        this.channelImageAspectRatio = fit;
    }

    public void setChannelItemWidth(int width) {
        this.channelItemWidth = width;
    }

    public void setChannelTextSelectedColor(int channelTextSelectedColor) {
        this.channelTextSelectedColor = channelTextSelectedColor;
    }

    public void setColumnSelection(int column) {
        if (adapter != null && adapter.getCount() > 0) {
            // Column moves keep the row and pass slideBarCross as true, so selectEventAt may slide
            // the time window to show the new event.
            this.selectEventAt(getSelectRow(), column, true);
        }
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        // Also moves startTimeMillis, whose date updateTimeWindow keeps when today is not
        // selected.
        startTimeMillis = currentTimeMillis;
    }

    public void setDate12FormatForcefully(boolean date12FormatForcefully) {
        this.date12Forced = date12FormatForcefully;
    }

    public void setDateFormat(String dateFormat) {
        try {
            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = "EE, MMM dd";
            }
            new SimpleDateFormat(dateFormat, Locale.getDefault());
        } catch (Exception ex) {
            new SimpleDateFormat("EE, MMM dd", Locale.getDefault());
        }
    }

    public void setEventLineColor(int eventLineColor) {
        this.eventLineColor = eventLineColor;
    }

    public void setEventTextSelectedColor(int eventTextSelectedColor) {
        this.eventTextSelectedColor = eventTextSelectedColor;
    }

    public void setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
        invalidate();
        requestLayout();
    }

    public void setHourSystem(boolean hourSystem) {
        this.hourSystem = hourSystem;
    }

    public void setItemLayoutColor(int itemLayoutColor) {
        this.itemLayoutColor = itemLayoutColor;
    }

    public void setItemLayoutHeight(int itemLayoutHeight) {
        this.itemLayoutHeight = itemLayoutHeight;
    }

    public void setItemLayoutSelectedColor(int itemLayoutSelectedColor) {
        this.itemLayoutSelectedColor = itemLayoutSelectedColor;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setItemTextSelectedColor(int itemTextSelectedColor) {
        this.itemTextSelectedColor = itemTextSelectedColor;
    }

    public void setLiveIcon(int res) {
        if (res != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
            // A copy of the decoded bitmap is stored; resource id 0 leaves the current icon in
            // place.
            liveIcon = Bitmap.createBitmap(bitmap);
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        CardUtils.log(new StringBuilder(), this.loadMore, " setLoadMore", "rowCount");
    }

    public void setOnItemClickListener(TaskDispatcher listener) {
        this.itemClickListener = listener;
    }

    public void setEventSelectedBackground(int eventSelectedBackground) {
    }

    public void setOnItemSelectedListener(TaskDispatcher itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setOnItemVisibleChangeListener(RowCallback mItemVisibleListener) {
        this.itemVisibleListener = mItemVisibleListener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // The view keeps its own key listener registered; any other listener is stored in it as
        // the attached one, so keys still reach the grid first.
        if (keyListener != listener) {
            this.keyListener.attached = listener;
        }
        super.setOnKeyListener(keyListener);
    }

    public void setPlaybackIcon(int res) {
        if (res != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
            playbackIcon = Bitmap.createBitmap(bitmap);
        }
    }

    public void setPlaybackSelectedIcon(int res) {
        if (res != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
            playbackSelectedIcon = Bitmap.createBitmap(bitmap);
        }
    }

    public void setRecordIcon(int res) {
        if (res != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
            recordIcon = Bitmap.createBitmap(bitmap);
        }
    }

    public void setRowSelection(int row) {
        if (adapter != null && adapter.getCount() > 0) {
            // Row moves aim at the remembered selection time and pass slideBarCross as false, so
            // the window does not slide.
            int timeline = this.findEventIndex(row, selectTimeMillis);
            this.selectEventAt(row, timeline, false);
        }
    }

    public void setScheduleIcon(int res) {
        if (res != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), res);
            scheduleIcon = Bitmap.createBitmap(bitmap);
        }
    }

    public void setShowChannelImage(boolean show) {
        this.showChannelImage = show;
    }

    public void setShowDotedLineBar(boolean showDotedLineBar) {
        this.showDottedLine = showDotedLineBar;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTimeBarBackground(int timeBarBackground) {
        this.timeBarBackground = timeBarBackground;
    }

    public void setTimeBarHeight(int timeBarHeight) {
        this.timeBarHeight = timeBarHeight;
    }

    public void setTimeBarLineColor(int timeBarLineColor) {
        this.timeBarLineColor = timeBarLineColor;
    }

    public void setTimeBarTextColor(int timeBarTextColor) {
        this.timeBarTextColor = timeBarTextColor;
    }

    public void setTodaySelected(boolean todaySelected) {
        this.todaySelected = todaySelected;
    }

    public void setTypeface(Typeface typeface) {
        // Only changes the paint when the typeface differs; null resets the paint to the default
        // typeface.
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
    }

    public void setonReloadDrawListener(EpgDataSource reloadDrawListener) {
        this.reloadDrawListener = reloadDrawListener;
    }

    /**
     * The event must not be null, since its times are formatted for the log before anything else.
     * The row and column pushed to the fragment come from getSelectRow and the identity search in
     * getSelectColumn.
     */
    public final void selectEvent(final ChannelInfo epgEvent) {
        AppLogger.verbose("TAG", "#selectEvent#epgEvent StartTime= " + dateFormat.format(epgEvent.getStartTime()) + " EndTime= " + dateFormat.format(epgEvent.getEndTime()));
        selectEvent = epgEvent;
        if (this.itemSelectedListener != null) {
            int timelinePosition = getSelectRow();
            int timeline = getSelectColumn();
            NewEpgFragment fragment = (NewEpgFragment) this.itemSelectedListener.owner;
            fragment.focusedRow = timelinePosition;
            fragment.focusedColumn = timeline;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Block rectangle for an event: x from timeToX with the right edge one pixel short for a gap,
     * y from getRowTop with the row height.
     */
    public final void setEventRect(int timeline, long startMillis, long endMillis, Rect dst) {
        dst.left = timeToX(startMillis);
        dst.right = timeToX(endMillis) - 1;
        dst.top = getRowTop(timeline);
        dst.bottom = dst.top + itemLayoutHeight;
    }

    /**
     * Handles a move to a new row. For up and down while the selected event is airing now and its
     * logo field is not "true", it aims at the event airing now on the new row; otherwise it aims
     * at the remembered selection time.
     */
    public void onKeyNavigate(int timelinePosition, int keycode) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // An hour or more (3,600,000 ms) of selected-event length is passed on as slideBarCross,
        // letting the window slide when such an event is left.
        boolean longDuration = (selectEvent.getEndTime() - selectEvent.getStartTime()) >= 60 * 60 * 1000;

        if ((selectEvent != null) && (selectEvent.getLogo() != null) && (!selectEvent.getLogo().equalsIgnoreCase("true")) && (currentTimeMillis > selectEvent.getStartTime()) && (currentTimeMillis < selectEvent.getEndTime()) && ((keycode == KeyEvent.KEYCODE_DPAD_DOWN) || (keycode == KeyEvent.KEYCODE_DPAD_UP))) {
            selectEventAt(timelinePosition, findEventIndex(timelinePosition, currentTimeMillis), longDuration);
        } else {
            selectEventAt(timelinePosition, findEventIndex(timelinePosition, selectTimeMillis), false);
        }
    }

    /**
     * Moves selectTimeMillis to the selected event's start when that start is positive; otherwise
     * leaves it unchanged.
     */
    public final void updateLandingTime() {
        Long tick;
        tick = selectTimeMillis;
        if ((selectEvent != null) && (selectEvent.getStartTime() > 0)) {
            tick = selectEvent.getStartTime();
        }
        selectTimeMillis = tick;
    }

    /**
     * Central selection routine: clamps the target, scrolls rows, optionally slides the time
     * window to the event, redraws, then tells the visibility listener which rows appeared or
     * disappeared.
     */
    public void selectEventAt(int position, int timeline, boolean slideBarCross) {

        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Row and column are clamped to the adapter's bounds instead of rejected; a column of 7 on
        // a row with 5 events becomes 4.
        if (position < 0) {
            position = 0;
        } else if (position > adapter.getCount() - 1) {
            position = adapter.getCount() - 1;
        }

        if (timeline < 0) {
            timeline = 0;
        } else if (timeline > adapter.indexOf(position) - 1) {
            timeline = adapter.indexOf(position) - 1;
        }

        ChannelInfo selectedEvent = adapter.getChannelInfo(position, timeline);
        if (selectedEvent != null) {
            int firstVisibleRowOld = firstVisibleRow;

            // Before the first layout no rows are counted yet, so the state is set and
            // updateTimeWindow computes rows and window instead.
            if (visibleRowCount == 0) {
                selectRow = position;
                firstVisibleRow = position;
                selectEvent = selectedEvent;
                updateTimeWindow();
                return;
            } else {
                // Scrolls by whole rows so the target is inside the visible range, then keeps the
                // range within the data.
                if (position < firstVisibleRow) {
                    firstVisibleRow = position;
                } else if (position > firstVisibleRow + visibleRowCount) {
                    firstVisibleRow = position - visibleRowCount;
                }
                if (firstVisibleRow > adapter.getCount() - visibleRowCount) {
                    firstVisibleRow = adapter.getCount() - visibleRowCount;
                } else if (firstVisibleRow < 0) {
                    firstVisibleRow = 0;
                }
            }

            boolean updateTime = false;
            int keyCode = -1;
            // With slideBarCross, an event that ended by the selection time or starts at or after
            // it marks the window for adjustment; one that covers the selection time does not.
            if (slideBarCross) {
                AppLogger.debug("mSelectedEventTimeLine", selectTimeMillis + "");
                if (selectedEvent.getEndTime() <= selectTimeMillis) {
                    AppLogger.debug("mSelectedEventTimeLine", selectedEvent.getEndTime() + "   == ");
                    updateTime = true;
                    keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                } else if (selectedEvent.getStartTime() < selectTimeMillis) {
                    keyCode = -1;
                } else {
                    AppLogger.debug("mSelectedEventTimeLine", selectedEvent.getStartTime() + "  == ");
                    updateTime = true;
                    keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                }
            }
            this.selectEvent = selectedEvent;
            this.selectRow = position;
            if (updateTime) {
                updateLandingTime();
            }
            this.ensureRowVisible(position);
            // keyCode is only ever -1 or the left code here, so the window adjusts only when the
            // slide check above asked for it.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    Long startTime = selectedEvent.getStartTime();
                    Long endTime = selectedEvent.getEndTime();
                    // Events with no known times keep the current window.
                    if (startTime <= 0 && endTime <= 0) {
                        break;
                    }
                    updateLandingTime();
                    // An event strictly inside the window needs no slide.
                    if ((startTime > timeLowerBoundary) && (endTime < timeUpperBoundary)) {
                        break;
                    }
                    Long overFlow = startTime - (startTime % slotMillis);
                    // If slide-bar position exceed epg lower boundary, adjust epg window
                    if (startTime - windowMillis < minStartTimeMillis) {
                        timeLowerBoundary = minStartTimeMillis;
                        timeUpperBoundary = minStartTimeMillis + windowMillis;
                        break;
                    }
                    // If slide-bar position exceed epg upper boundary, adjust epg window
                    if (maxEndTimeMillis - overFlow <= windowMillis) {
                        timeUpperBoundary = maxEndTimeMillis;
                        timeLowerBoundary = maxEndTimeMillis - windowMillis;
                        break;
                    }

                    if ((endTime > landingTimeMillis)) {
                        // Otherwise the window starts at the event's start floored to a slot; an
                        // event at 15:10 gives 15:00-16:30.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            timeLowerBoundary = startTime - (startTime % slotMillis);
                            timeUpperBoundary = timeLowerBoundary + windowMillis;
                        } else if ((startTime <= currentTimeMillis) && (endTime >= currentTimeMillis)) {
                            overFlow = startTime - (startTime % slotMillis);
                            if ((endTime >= overFlow + windowMillis) || liveVisible) {
                                if ((endTime - startTime) > slotMillis) {
                                    if ((endTime - startTime) <= windowMillis) {
                                        timeUpperBoundary = endTime;
                                        timeLowerBoundary = timeUpperBoundary - windowMillis;
                                    } else {
                                        timeLowerBoundary = startTime - (startTime % slotMillis);
                                        timeUpperBoundary = timeLowerBoundary + windowMillis;

                                    }
                                } else {
                                    timeLowerBoundary = timeLowerBoundary + slotMillis;
                                    timeUpperBoundary = timeLowerBoundary + windowMillis;
                                }
                            } else {
                                timeLowerBoundary = overFlow;
                                timeUpperBoundary = overFlow + windowMillis;
                            }
                        } else {
                            if ((endTime - startTime) > slotMillis) {
                                if ((endTime - startTime) <= windowMillis) {
                                    timeUpperBoundary = endTime;
                                    timeLowerBoundary = timeUpperBoundary - windowMillis;
                                    if (startTime >= timeLowerBoundary + windowMillis) {
                                        timeLowerBoundary = startTime - slotMillis;
                                    }
                                } else {
                                    timeLowerBoundary = startTime - (startTime % slotMillis);
                                    if (startTime >= timeLowerBoundary + windowMillis) {
                                        timeLowerBoundary = startTime - slotMillis;
                                    }
                                    timeUpperBoundary = timeLowerBoundary + windowMillis;
                                }
                            } else {
                                if (pendingRowState > -1) {
                                    timeLowerBoundary = startTime;
                                } else {
                                    timeLowerBoundary = timeLowerBoundary + slotMillis;
                                    if (startTime >= timeLowerBoundary + windowMillis) {
                                        timeLowerBoundary = startTime - slotMillis;
                                    }
                                }
                                timeUpperBoundary = timeLowerBoundary + windowMillis;
                            }
                        }

                    }
            }

            // Redraws with the new selection, updates the fragment's focus and rescales.
            refreshSelection(selectedEvent);

            if (firstVisibleRowOld != firstVisibleRow) {
                if (itemVisibleListener != null) {
                    // Compares the old and new visible ranges. With 10 rows, moving the first row
                    // from 0 to 1 reports row 10 as selected and row 0 as removed.
                    int lastVisibleRowOld = firstVisibleRowOld + visibleRowCount - 1;
                    int lastVisibleRow = firstVisibleRow + visibleRowCount - 1;

                    ArrayList visibleItemsListOld = new ArrayList();
                    for (int l = firstVisibleRowOld; l <= lastVisibleRowOld; l++) {
                        visibleItemsListOld.add(l);
                    }

                    int k = firstVisibleRow;
                    ArrayList visibleItemsList = new ArrayList();
                    for (int s = k; s <= lastVisibleRow; s++) {
                        visibleItemsList.add(s);
                    }

                    Iterator iterator = visibleItemsList.iterator();
                    while (iterator.hasNext()) {
                        Integer item = (Integer) iterator.next();
                        if (!visibleItemsListOld.contains(item)) {
                            itemVisibleListener.onRowSelected(item);
                        }
                    }

                    Iterator iterator1 = visibleItemsListOld.iterator();
                    while (iterator1.hasNext()) {
                        Integer item = (Integer) iterator1.next();
                        if (!visibleItemsList.contains(item)) {
                            itemVisibleListener.onRowRemoved(item);
                        }
                    }
                }

            }
        }
        if (selectedEvent == null) {
            AppLogger.debug("EPGGridView", "event we got is null");
        } else {
            AppLogger.debug("EPGGridView", "event end time" + selectedEvent.getEndTime());
            AppLogger.debug("EPGGridView", "landingTime" + landingTimeMillis);
        }
    }

    /**
     * With forceUpdate the known data range is replaced by this span; otherwise it only widens.
     * Example: a range of 14:00-16:00 with an event of 13:30-15:00 becomes 13:30-16:00.
     */
    public final void updateBoundaries(long startMillis, long endMillis, boolean forceUpdate) {
        if (forceUpdate) {
            minStartTimeMillis = startMillis;
            maxEndTimeMillis = endMillis;
        } else {
            if (startMillis < minStartTimeMillis) {
                minStartTimeMillis = startMillis;
            }
            if (endMillis > maxEndTimeMillis) {
                maxEndTimeMillis = endMillis;
            }
        }
    }

}
