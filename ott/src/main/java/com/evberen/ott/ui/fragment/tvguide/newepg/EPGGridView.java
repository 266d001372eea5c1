/*
 * Draws a scrollable programme guide in one custom View: a time bar on top, a channel column on
 * the left, and a row of programme cells per channel whose x positions come from their start and
 * end times. Rows and programmes come from an EpgController, and shared fields (the time window,
 * millisPerPixel, firstVisibleRow, scrollYOffset, selectedRow, selectedEvent, anchorTime) link
 * layout, drawing and selection. setAdapter and onSizeChanged run updateBoundaries, which sets the
 * window and row count and then selects a programme. moveSelection, setRowSelection and
 * setColumnSelection end in selectCell, which may slide the window before redrawing. onDraw paints
 * grid, channels and programmes, then the time bar and live marker.
 */
package com.evberen.ott.ui.fragment.tvguide.newepg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.util.Log;
import android.view.View;

import com.evberen.ott.EpgKeyListener;
import com.evberen.ott.utils.AppLogger;

import androidx.core.content.res.ResourcesCompat;

import tvguide.EpgImageTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import app.purchase.MiscHelpers;

import app.epg.NewEpgFragment;
import app.epg.PositionListener;
import app.epg.EpgController;
import app.epg.ChannelInfo;
import app.epg.EpgGridAdapter;
import app.epg.CoachMarkDismissListener;

import epgmodel.Channel;

import analytics.upload.ViewTask;

import tvguide.EpgImageTarget;

import images.ImageLoader;

import cards.CardUtils;

import video.laminar.tv.chaupal.android.R;

public class EPGGridView extends View {

    /**
     * Direction values shared by moveSelection, which compares its key argument with SCROLL_UP and
     * SCROLL_DOWN, and selectCell, which uses SCROLL_LEFT and SCROLL_RIGHT to decide which way the
     * visible time window should slide.
     */
    private static final int SCROLL_LEFT = 21;

    private static final int SCROLL_RIGHT = 22;

    private static final int SCROLL_UP = 19;

    private static final int SCROLL_DOWN = 20;
    public final HashMap<View, Float> zoomMap = new HashMap<>();
    /**
     * Set on paint only while onDraw paints the time bar and the top-left corner, so those fills
     * replace the pixels underneath instead of blending with them; onDraw sets the paint's
     * transfer mode back to null before drawing the live marker.
     */
    public final Xfermode srcXfermode;
    /**
     * Scratch rectangles reused by every draw pass; drawChannels and drawEvents overwrite the
     * rectangle they are handed, so onDraw must set viewRect again before each later use.
     */
    public final Rect viewRect;
    public final Rect timeBarRect;
    /**
     * Receives text bounds from getTextBounds, which the channel and programme text use to find a
     * vertically centred baseline.
     */
    public final Rect measureRect;
    public final Paint paint;
    public final Paint borderPaint;
    /**
     * The two time-bar label formats; onDraw picks one of them, and only when hourSystem is true.
     * dayTimeFormat is only used to format times for log lines.
     */
    public final SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public final SimpleDateFormat timeFormat24 = new SimpleDateFormat("dd/MMM/yy HH:mm", Locale.getDefault());
    public final SimpleDateFormat dayTimeFormat = new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());
    public boolean showSelection = true;
    /**
     * Format used for the time-bar labels; it keeps its last value whenever hourSystem is false.
     */
    public SimpleDateFormat timeFormat = timeFormat24;
    public boolean hourSystem = true;
    public boolean forceDate12 = false;
    public boolean showDottedLineBar = false;
    public boolean channelImageAspectRatio = false;
    public int textSize;
    public int eventLineColor;
    public int itemTextColor;
    public int itemTextSelectedColor;
    public int channelTextSelectedColor;
    public int eventTextSelectedColor;
    public int itemLayoutColor;
    public int itemLayoutSelectedColor;
    public int timeBarLineColor;
    public int timeBarTextColor;
    public int timeBarBackground;
    public int timeBarHeight;
    public int itemLayoutHeight;

    public int channelItemWidth;

    /**
     * Horizontal gap between the channel column and the programme area; getTimeX,
     * updatePixelScale, the vertical grid divider and the time-bar clip all add it after
     * channelItemWidth.
     */
    public int scrollMargin = getResources().getDimensionPixelOffset(R.dimen.margin_default_0);

    public boolean loadMore;
    /**
     * Current selection: the selected programme object (compared by identity elsewhere) and its
     * absolute adapter row.
     */
    public ChannelInfo selectedEvent = null;
    public int selectedRow = 0;
    /**
     * Reference time used to pick a column when the selection changes row; updateAnchorTime moves
     * it to the selected programme's start.
     */
    public long anchorTime = 0;
    /**
     * Adapter row drawn in the first row slot; scrollYOffset is a pixel shift added to every row's
     * y by getRowY.
     */
    public int firstVisibleRow = 0;
    public int scrollYOffset = 0;
    /**
     * One grid step; labels, window alignment and single-step window shifts all use it.
     */
    public long slotDuration = 30 * 60 * 1000L;//半小时
    /**
     * Width of the visible time window; with slotDuration at 30 minutes, visibleDuration /
     * slotDuration gives 3 time-bar labels.
     */
    public long visibleDuration = 90 * 60 * 1000L;

    /**
     * Clock time used for the live marker and "now" decisions; drawEvents sets it again after each
     * pass.
     */
    public long currentTime = System.currentTimeMillis();
    /**
     * Set to timeLowerBoundary by updateBoundaries; the first programme of a row is clipped to
     * start here and programmes ending at or before it cannot be selected.
     */
    public long landingTime = System.currentTimeMillis();
    /**
     * Known extent of programme data, widened by extendTimeRange while programmes are drawn;
     * programmes with non-positive times are drawn and matched as if they ran from minStartTime to
     * maxEndTime.
     */
    public long minStartTime = currentTime;
    public long maxEndTime = currentTime + visibleDuration;
    /**
     * Source of rows and programmes: getCount gives rows, indexOf(row) is used as the number of
     * programmes in that row, and getChannelInfo/getProgram return single items.
     */
    public EpgController adapter = null;
    /**
     * Cast to EpgGridAdapter whenever a selection is made, so its fragment can receive the
     * selected row and column.
     */
    public EpgGridAdapter onItemSelectedListener = null;
    public CoachMarkDismissListener onItemClickListener = null;
    /**
     * Receives deselectAt/selectAt calls for rows whose visibility changes.
     */
    public PositionListener onItemVisibleChangeListener = null;
    public boolean showChannelImage = false;
    public boolean liveVisible = false;
    /**
     * Read only by selectCell: a value above -1 makes a short programme start the window at its
     * own start time.
     */
    public int scrollDirection = -1;
    /**
     * Posted on attach and removed on detach.
     */
    public Runnable refreshRunnable = new ViewTask(this, 23);
    /**
     * Chooses how updateBoundaries builds the window: from the current time, or from startTime's
     * date with today's hour and minute.
     */
    public boolean todaySelected = false;
    /**
     * Milliseconds represented by one horizontal pixel; getTimeX divides by it.
     */
    public long millisPerPixel;
    /**
     * Day reference for the window when todaySelected is false; updateBoundaries keeps its date
     * and replaces its clock time.
     */
    public long startTime;
    /**
     * Visible time window; it is always one visibleDuration wide after updateBoundaries, and
     * selectCell moves it in whole slots or to programme edges.
     */
    public long timeLowerBoundary;
    public long timeUpperBoundary;
    /**
     * Number of row slots drawn, including a partly visible last row; capped at the adapter's row
     * count.
     */
    public int visibleRowCount;
    /**
     * Icons drawn in channel rows and programme cells; they are decoded from resource ids given by
     * the layout attributes or by the setters.
     */
    public Bitmap playbackSelectedIcon;
    public Bitmap playbackIcon;
    public Bitmap recordIcon;
    public Bitmap scheduleIcon;
    public Bitmap liveIcon;
    /**
     * Pixel sizes and colour for the LIVE badge and the current-time bar, read once from
     * resources.
     */
    public final int goLiveTopMargin;
    public final int timeLineTopHeaderMargin;
    public final int goLiveBottomMargin;
    public final int timeBarHeadHeight;
    public final int timeBarHeadWidth;
    public final int timeBarHeadTextSize;
    public final int goLiveTextColor;
    public final int nowLiveTextSize;
    /**
     * Channel logos keyed by channel title, so channels sharing a title share one logo.
     */
    public final Map<String, Bitmap> channelImages;
    /**
     * Image loads started per channel title; an entry here stops drawChannels from starting
     * another load for that title.
     */
    public final Map<String, EpgImageTarget> imageRequests;
    /**
     * Width in pixels of the current-time bar, and insets used around programme text and channel
     * icons.
     */
    public final int lineWidth;
    public final int eventPadding;
    public final int iconPadding;
    /**
     * Registered as the view's key listener; setOnKeyListener stores any other listener inside it.
     */
    public EpgKeyListener keyListener;

    /**
     * Reads styled attributes and resource dimensions, decodes the icons and registers the key
     * listener. Sizes that depend on the view's width are set later, through onSizeChanged and
     * refreshSelection.
     */
    public EPGGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new SimpleDateFormat("dd/MMM/yy hh:mm a", Locale.getDefault());

        // Draws through a software layer, so the SRC transfer mode set in onDraw writes into that
        // offscreen layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        setWillNotDraw(false);
        // Runs before layout and before channelItemWidth is read below, so this scale is
        // provisional; refreshSelection computes it again once the view has a width.
        updatePixelScale();
        viewRect = new Rect();
        timeBarRect = new Rect();
        measureRect = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_regular));

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.0f);

        // Attributes are read by index, with the second argument as the value used when the layout
        // leaves the attribute out.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.EPGGridView);
        // Only the resource ids are kept here; the bitmaps are decoded after the array is
        // recycled.
        int per_prog_playbackIcon = typedArray.getResourceId(16, R.drawable.lb_ic_actions_right_arrow);
        int per_prog_playbackIcon_selected = typedArray.getResourceId(15, R.drawable.lb_ic_actions_right_arrow);
        int per_prog_record = typedArray.getResourceId(17, R.drawable.ic_rec_recoreded_btn_bg);
        int per_prog_scheduled = typedArray.getResourceId(18, R.drawable.ic_rec_scheduled_btn_bg);
        int per_prog_LiveIcon = typedArray.getResourceId(14, R.drawable.lb_ic_actions_right_arrow);

        // Used for channel names, programme title measuring and the time-bar label offset; 27 px
        // when the attribute is absent.
        int per_channel_textSize = typedArray.getDimensionPixelSize(19, 27);
        this.textSize = per_channel_textSize;
        eventLineColor = typedArray.getColor(5, getResources().getColor(R.color.epg_line_color));

        itemTextColor = typedArray.getColor(12, 0xff676767);
        itemTextSelectedColor = typedArray.getColor(13, 0xffffffff);
        // These fall back to itemTextSelectedColor, so that colour has to be read first.
        channelTextSelectedColor = typedArray.getColor(2, itemTextSelectedColor);
        eventTextSelectedColor = typedArray.getColor(7, itemTextSelectedColor);
        itemLayoutColor = typedArray.getColor(9, getResources().getColor(R.color.white50));
        itemLayoutSelectedColor = typedArray.getColor(11, getResources().getColor(R.color.epg_selector_color));
        typedArray.getColor(6, 0xff0085c3);
        timeBarLineColor = typedArray.getColor(22, 0xfff93822);
        timeBarTextColor = typedArray.getColor(23, 0xffd6d6d6);
        timeBarBackground = typedArray.getColor(20, 0x00000000);

        getResources().getColor(R.color.epg_channel_num_color);
        typedArray.getColor(25, 0x1701c0fe);
        typedArray.getColor(24, 0x3000c0ff);

        // Row height, time bar height and channel column width drive getRowY, getTimeX and
        // updateBoundaries' row count.
        timeBarHeight = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_bar_height);
        itemLayoutHeight = (int) getResources().getDimensionPixelSize(R.dimen.epg_channel_layout_height);
        channelItemWidth = (int) getResources().getDimensionPixelOffset(R.dimen.epg_channel_layout_width);
        goLiveTopMargin = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_go_live_top_margin);
        timeLineTopHeaderMargin = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_line_top_header_margin);
        goLiveBottomMargin = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_go_live_bottom_margin);
        timeBarHeadHeight = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_height);
        timeBarHeadWidth = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_width);
        timeBarHeadTextSize = (int) getResources().getDimensionPixelSize(R.dimen.epg_time_bar_head_text_size);
        goLiveTextColor = getResources().getColor(R.color.tv_guide_tab_go_live_text_color);
        nowLiveTextSize = (int) getResources().getDimensionPixelSize(R.dimen.tvguide_nowlive_text_size);
        channelImages = new HashMap<>();
        imageRequests = new HashMap<>();

        // Format
        String dateFormat = typedArray.getString(3);
        // An absent attribute gives a null string, which setDateFormat treats as empty.
        setDateFormat(dateFormat);

        // Attributes
        hourSystem = typedArray.getBoolean(8, hourSystem);
        // Typeface
        int typefaceValue = typedArray.getInt(26, -1);
        // Attribute values 1 to 3 select a built-in family; any other value leaves typeface null,
        // and setTypeface then swaps the Lato font set above for null because the two differ.
        Typeface typeface = null;
        switch (typefaceValue) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;
            case 2:
                typeface = Typeface.SERIF;
                break;
            case 3:
                typeface = Typeface.MONOSPACE;
                break;
        }
        setTypeface(typeface);
        // The array may not be read after recycle, which is why the icon ids were copied into
        // locals first.
        typedArray.recycle();

        setPlaybackSelectedIcon(per_prog_playbackIcon);
        setPlaybackIcon(per_prog_playbackIcon_selected);
        setRecordIcon(per_prog_record);
        setScheduleIcon(per_prog_scheduled);
        setLiveIcon(per_prog_LiveIcon);

        lineWidth = 2;
        eventPadding = 10;
        iconPadding = 15;
        // keyListener is assigned inside the argument before the overridden setOnKeyListener runs,
        // so there the passed listener equals keyListener and is registered without being stored
        // in itself.
        setOnKeyListener(keyListener = new EpgKeyListener(this, null));
        // Starts selection at row 0 with the anchor and data extent taken from currentTime.
        resetState();
    }

    public final void updatePixelScale() {
        // Spreads visibleDuration over the programme area's width. Example: width 1920,
        // channelItemWidth 300, scrollMargin 0 gives 5,400,000 / 1619 = 3335 ms per pixel in
        // integer division. A width not above channelItemWidth + 1 + scrollMargin gives a zero or
        // negative divisor, and zero throws ArithmeticException.
        millisPerPixel = visibleDuration / (getWidth() - channelItemWidth - 1 - scrollMargin);
    }

    private int getFirstVisibleChannelPosition() {
        return firstVisibleRow;
    }

    private int getLastVisibleChannelPosition() {
        return firstVisibleRow + visibleRowCount;
    }

    private int getXPositionStart() {
        return getTimeX(currentTime - visibleDuration / 2);
    }

    /**
     * Throws with the row in the message instead of returning null; during onDraw the exception is
     * caught there and the rest of the grid pass stops.
     */
    public Channel getChannel(int row) {
        Channel channel = adapter.getProgram(row);
        if (channel == null) {
            throw new NullPointerException(
                    String.format("channel in position %d is null", row));
        }
        return channel;
    }

    public Channel getSelectChannel() {
        // Null with no adapter; otherwise whatever the adapter returns for selectedRow.
        return adapter == null ? null : adapter.getProgram(selectedRow);
    }

    public int getSelectRow() {
        // -1 signals that no adapter is set.
        return adapter == null ? -1 : selectedRow;
    }

    /**
     * Same contract as getChannel: a missing programme throws rather than returning null.
     */
    public final ChannelInfo getEpg(int row, int column) {
        ChannelInfo epg = adapter.getChannelInfo(row, column);
        if (epg == null) {
            throw new NullPointerException(
                    String.format("epg in position [%d, %d] is null", row, column));
        }
        return epg;
    }

    /**
     * Scans the selected row by identity, since selectedEvent holds the adapter's own object;
     * returns -1 when the selected programme is not in that row or no adapter is set.
     */
    public int getSelectColumn() {

        if (adapter != null) {
            for (int column = 0; column < adapter.indexOf(getSelectRow()); column++) {
                ChannelInfo programs = adapter.getChannelInfo(getSelectRow(), column);
                if (selectedEvent == programs) {
                    return column;
                }

            }
        }

        return -1;
    }

    public ChannelInfo getSelectEvent() {
        return adapter == null ? null : selectedEvent;
    }

    /**
     * Draw channel separator, background, name ...
     */
    public final void drawChannels(Canvas canvas, Rect clipRect) {
        measureRect.left = getScrollX();
        measureRect.top = getScrollY();
        measureRect.right = clipRect.left + channelItemWidth;
        measureRect.bottom = measureRect.top + getHeight();

        // Logo mode: each row gets a divider line, a background (selection colour for the selected
        // row) and the cached logo or a load request.
        if (showChannelImage) {
            for (int rowIndex = 0; rowIndex < visibleRowCount; rowIndex++) {

                clipRect.left = (int) getScrollX();
                clipRect.top = getRowY(rowIndex);
                clipRect.right = (int) clipRect.left + channelItemWidth;
                clipRect.bottom = clipRect.top + itemLayoutHeight;

                paint.setColor(eventLineColor);
                canvas.drawLine(clipRect.left, clipRect.top, clipRect.left, clipRect.bottom, paint);
                // Background colour first, then replaced by the selected-row colour when this slot
                // shows selectedRow.
                MiscHelpers.applyViewColor(this, R.color.tvguide_bg_color, paint);
                int channelIndex = rowIndex + this.firstVisibleRow;
                if (channelIndex == getSelectRow()) {
                    MiscHelpers
                            .applyViewColor(this, R.color.tvguide_selected_row_color, paint);
                }

                canvas.drawRect(clipRect, paint);

                Channel channel = getChannel(channelIndex);
                String imageUrl = channel.imageUrl;
                if (channelImages.containsKey(channel.title)) {
                    Bitmap bitmap = channelImages.get(channel.title);
                    // Letterboxes the logo to keep its shape. Example: a 200x100 logo in a 300x200
                    // cell has ratio 0.5, so padding is (200 - 300 * 0.5) / 2 = 25 and the logo is
                    // drawn 300x150 in the middle.
                    if (channelImageAspectRatio) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        float widthByHeighRatio = (float) height / width;
                        int updatedWidth = clipRect.right - clipRect.left;
                        int updatedHeight = clipRect.bottom - clipRect.top;
                        int padding = 0;
                        if (width > height) {
                            padding = (int) (updatedHeight - (updatedWidth * widthByHeighRatio)) / 2;
                            clipRect.top = clipRect.top + padding;
                            clipRect.bottom = clipRect.bottom - padding;
                        } else if (width <= height) {
                            // Tall or square logos are padded at the sides instead. Example: a
                            // 100x200 logo in a 300x200 cell has ratio 2, padding (300 - 200 / 2)
                            // / 2 = 100, so it is drawn 100 wide and 200 tall.
                            padding = (int) (updatedWidth - (updatedHeight / widthByHeighRatio)) / 2;
                            clipRect.left = clipRect.left + padding;
                            clipRect.right = clipRect.right - padding;
                        }
                    }
                    canvas.drawBitmap(bitmap, null, clipRect, null);
                } else {
                    // Requests a square image whose side is the smaller of the column width and
                    // row height.
                    int imageWidth = Math.min(channelItemWidth, itemLayoutHeight);
                    int imageHeight = imageWidth;
                    // The request is recorded before loading, so later draws of the same title
                    // skip it while the entry remains.
                    if (!imageRequests.containsKey(channel.title)) {
                        EpgImageTarget epgImageTarget = new EpgImageTarget(this, channel, 2);
                        imageRequests.put(channel.title, epgImageTarget);
                        ImageLoader.load(getContext(), imageUrl, imageWidth, imageHeight, imageRequests.get(channel.title), R.drawable.ic_empty_channel_icon);
                    }
                }
            }
        } else {
            // Text mode: background, right-aligned icons, then the channel name cut to the width
            // the icons leave.
            for (int rowIndex = 0; rowIndex < visibleRowCount; rowIndex++) {

                clipRect.left = getScrollX();
                clipRect.top = getRowY(rowIndex);
                // The rectangle stops one pixel short of the column width, leaving a gap before
                // the programme area.
                clipRect.right = clipRect.left + channelItemWidth - 1;
                clipRect.bottom = clipRect.top + itemLayoutHeight;

                Boolean rowSelected = false;
                int channelIndex = rowIndex + this.firstVisibleRow;
                paint.setColor(itemLayoutColor);

                if (channelIndex == selectedRow) {
                    rowSelected = true;
                    paint.setColor(itemLayoutSelectedColor);
                }

                canvas.drawRect(clipRect, paint);


                Channel channel = getChannel(channelIndex);
                Boolean playbackAvailable = channel.playbackAvailable;
                Boolean live = channel.live;


                // Icons stack from the right edge: the playback icon takes the rightmost place and
                // the live icon moves one icon width plus padding further left. Example: right
                // 299, 40 px icons, padding 15 puts playback at x 244 and live at x 189.
                if (live) {
                    int x = clipRect.right - (int) liveIcon.getWidth() - iconPadding;
                    if (playbackAvailable) {
                        x = x - iconPadding - (int) liveIcon.getWidth();
                    }
                    float liveIconTop = clipRect.top + (itemLayoutHeight / 2f) - (liveIcon.getHeight() / 2f);
                    canvas.drawBitmap(liveIcon, x, liveIconTop, paint);
                }

                if (playbackAvailable) {
                    int x = clipRect.right - (int) playbackIcon.getWidth() - iconPadding;
                    float playbackIconTop = clipRect.top + (itemLayoutHeight / 2f) - (playbackIcon.getHeight() / 2f);
                    if (rowSelected) {
                        canvas.drawBitmap(playbackSelectedIcon, x, playbackIconTop, paint);
                    } else {
                        canvas.drawBitmap(playbackIcon, x, playbackIconTop, paint);
                    }
                }

                // A null title becomes an empty string so measuring and drawing still work.
                String channelName = channel.title != null ? channel.title : "";

                if (rowSelected) {
                    paint.setColor(channelTextSelectedColor);
                } else {
                    paint.setColor(itemTextColor);
                }
                paint.setTextSize(textSize);
                paint.getTextBounds(channelName, 0, channelName.length(), measureRect);

                // Baseline is the row's middle plus half the text height. Example: row top 100,
                // height 80, text height 20 gives a baseline at 150.
                int centerY = clipRect.top + ((clipRect.bottom - clipRect.top) / 2) + measureRect.height() / 2;
                clipRect.top = centerY;

                // Width reserved for padding on both sides plus each shown icon and its padding;
                // the remainder is the budget for the name.
                int textWidth = iconPadding * 2;
                if (live) {
                    textWidth = textWidth + (int) liveIcon.getWidth() + iconPadding;
                }

                if (playbackAvailable) {
                    textWidth = textWidth + (int) playbackSelectedIcon.getWidth() + iconPadding;
                }

                int length = clipRect.right - clipRect.left - textWidth;

                // breakText returns how many characters fit in the budget, and the name is cut
                // there without an ellipsis. Example: a 299 px cell with no icons leaves 299 - 30
                // = 269 px.
                int measuredTextLength = paint.breakText(channelName, true, length, null);
                channelName = channelName.substring(0, measuredTextLength);
                canvas.drawText(channelName, clipRect.left + iconPadding, clipRect.top, paint);
            }
        }


    }

    /**
     * Draw events in each channel
     */
    public final void drawEvents(Canvas canvas, Rect clipRect) {

        // For each visible row slot, clips to the programme area and walks every programme of that
        // channel, drawing those that touch the time window. The same walk widens minStartTime and
        // maxEndTime.
        for (int rowIndex = 0; rowIndex < visibleRowCount; rowIndex++) {

            timeBarRect.left = channelItemWidth + scrollMargin;
            timeBarRect.top = getRowY(rowIndex);
            timeBarRect.right = getWidth();
            timeBarRect.bottom = timeBarRect.top + itemLayoutHeight;

            canvas.save();
            canvas.clipRect(timeBarRect);
            int channelIndex = rowIndex + firstVisibleRow;
            // draw event for each channel
            for (int programIndex = 0; programIndex < adapter.indexOf(channelIndex); programIndex++) {

                ChannelInfo epgEvent = getEpg(channelIndex, programIndex);
                // The first programme of a row resets the extent when it starts before
                // landingTime, so the extent is rebuilt while drawing and such a row discards what
                // earlier rows contributed.
                if (programIndex == 0) {
                    long startTime = adapter.getChannelInfo(channelIndex, 0).getStartTime();
                    if (startTime < landingTime) {
                        extendTimeRange(landingTime, epgEvent.getEndTime(), true);
                    } else {
                        extendTimeRange(epgEvent.getStartTime(), epgEvent.getEndTime(), false);
                    }


                } else {
                    extendTimeRange(epgEvent.getStartTime(), epgEvent.getEndTime(), false);

                }

                // Drawn when the programme starts inside the window, ends inside it, spans all of
                // it, or has no positive times at all. Example: with a 10:00 to 11:30 window, a
                // 09:45 to 10:15 programme passes by its end time.
                boolean condition = (epgEvent.getStartTime() >= timeLowerBoundary && epgEvent.getStartTime() <= timeUpperBoundary)
                        || (epgEvent.getEndTime() > timeLowerBoundary && epgEvent.getEndTime() <= timeUpperBoundary)
                        || (epgEvent.getStartTime() <= timeLowerBoundary && epgEvent.getEndTime() >= timeUpperBoundary)
                        || (epgEvent.getStartTime() <= 0 && epgEvent.getEndTime() <= 0);
                if (condition) {
                    int channelMiddlePosition = rowIndex + firstVisibleRow;
                    int selectedChannelIndex = getSelectRow();
                    Long eventStartTime = epgEvent.getStartTime();
                    Long eventEndTime = epgEvent.getEndTime();
                    // Non-positive times take the extent bounds so open-ended entries get a width.
                    if (eventStartTime <= 0) {
                        eventStartTime = minStartTime;
                    }
                    if (eventEndTime <= 0) {
                        eventEndTime = maxEndTime;
                    }
                    // The row's first programme is drawn from landingTime even if it began
                    // earlier.
                    if (programIndex == 0 && landingTime > eventStartTime) {
                        eventStartTime = landingTime;
                    }

                    int eventStart = getTimeX(eventStartTime);
                    // Ending one pixel early leaves a gap between neighbouring cells.
                    int eventEnd = getTimeX(eventEndTime) - 1;

                    clipRect.left = eventStart;
                    clipRect.right = eventEnd;
                    clipRect.top = getRowY(rowIndex);
                    clipRect.bottom = clipRect.top + itemLayoutHeight;

                    // Left divider line, then the cell fill in the selected-row or normal
                    // background colour.
                    paint.setColor(eventLineColor);
                    canvas.drawLine(clipRect.left, clipRect.top, clipRect.left, clipRect.bottom, paint);
                    if (channelMiddlePosition == selectedChannelIndex && showSelection) {
                        MiscHelpers.applyViewColor(this, R.color.tvguide_selected_row_color, paint);
                    } else {
                        MiscHelpers.applyViewColor(this, R.color.tvguide_bg_color, paint);
                    }

                    canvas.drawRect(clipRect, paint);


                    // The text area is limited to the visible window, so a programme that started
                    // earlier or runs past the window keeps its title on screen.
                    if (eventStartTime < timeLowerBoundary) {
                        clipRect.left = getTimeX(timeLowerBoundary);
                    }
                    if (eventStartTime > 0 && eventEndTime > 0) {
                        if (eventEndTime > timeUpperBoundary) {
                            clipRect.right = getTimeX(timeUpperBoundary);
                            if (epgEvent.getStartTime() == minStartTime) {
                                epgEvent.getEndTime();
                            }

                        }
                    }
                    // Inset both sides, then show the record icon for programmes already over or
                    // the schedule icon for the rest, only for recordable programmes whose cell is
                    // wider than the icon; the text then starts after the icon.
                    clipRect.right = clipRect.right - eventPadding;
                    clipRect.left = clipRect.left + eventPadding;
                    if (epgEvent.isRecordable() && (clipRect.right - clipRect.left) > recordIcon.getWidth()) {

                        if (eventEndTime < currentTime) {
                            canvas.drawBitmap(recordIcon, clipRect.left, clipRect.top + (itemLayoutHeight / 2) - (recordIcon.getHeight() / 2), paint);
                            clipRect.left = clipRect.left + eventPadding + recordIcon.getWidth();
                        } else {
                            canvas.drawBitmap(scheduleIcon, clipRect.left, clipRect.top + (itemLayoutHeight / 2) - (scheduleIcon.getHeight() / 2), paint);
                            clipRect.left = clipRect.left + eventPadding + scheduleIcon.getWidth();
                        }
                    }


                    if (epgEvent == selectedEvent) {
                        paint.setColor(eventTextSelectedColor);
                    } else if (channelMiddlePosition == selectedChannelIndex) {
                        paint.setColor(itemTextSelectedColor);
                    } else {
                        paint.setColor(itemTextColor);
                    }
                    paint.setTextSize(textSize);
                    // Bounds are measured at textSize for centring, while the title below is
                    // measured and drawn at the text_size_18 dimension.
                    paint.getTextBounds(epgEvent.getName(), 0, epgEvent.getName().length(), measureRect);

                    int centerY = clipRect.top + ((clipRect.bottom - clipRect.top) / 2) + measureRect.height() / 2;
                    clipRect.top = centerY;

                    String eventTitle = epgEvent.getName();

                    // The title is truncated at the drawing size with an ellipsis. Example: 100 px
                    // available, title 160 px, ellipsis 12 px keeps what fits in 88 px and appends
                    // "..."; if the ellipsis alone does not fit, only "..." is drawn.
                    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_18));
                    // Measure text width
                    float textWidth = paint.measureText(eventTitle);
                    // Measure ellipsis width
                    float ellipsesWidth = paint.measureText("...");

                    // Append ellipsis if needed
                    clipRect.right = clipRect.right - eventPadding;
                    // This second inset adds to the one applied before the icons, so the text sits
                    // two paddings in from each cell edge.
                    clipRect.left = clipRect.left + eventPadding;
                    float availableWidth = clipRect.right - clipRect.left;
                    if (textWidth > availableWidth) {
                        float finalWith = availableWidth - ellipsesWidth;
                        if (finalWith > 0) {
                            int measuredTextLength = paint.breakText(eventTitle, true, finalWith, null);
                            eventTitle = eventTitle.substring(0, measuredTextLength) + "...";
                        } else {
                            eventTitle = "...";
                        }


                    }

                    // Draw event title
                    if (channelMiddlePosition == selectedRow && showSelection && !epgEvent.isPast()) {
                        MiscHelpers.applyViewColor(this, R.color.white, paint);
                    } else if (epgEvent.isPast()) {
                        MiscHelpers.applyViewColor(this, R.color.epg_background, paint);
                    } else {
                        MiscHelpers.applyViewColor(this, R.color.white_50, paint);
                    }

                    canvas.drawText(eventTitle, clipRect.left, clipRect.top, paint);


                    // The border is drawn from the programme's full x range, not the clipped text
                    // area; the 3.5 and 4 px insets keep the stroke inside the row.
                    if (epgEvent == selectedEvent && showSelection) {

                        AppLogger.logDebug("TAG", "#drawEventWithBorder#epgEvent StartTime= " + dayTimeFormat.format(selectedEvent.getStartTime()) + " EndTime= " + dayTimeFormat.format(selectedEvent.getEndTime()));

                        borderPaint.setStrokeWidth(
                                getResources().getDimensionPixelOffset(R.dimen.margin_default_3));
                        MiscHelpers.applyViewColor(this, R.color.epg_selector_color, borderPaint);
                        borderPaint.setStyle(Paint.Style.STROKE);


                        clipRect.right = getTimeX(eventEndTime);
                        clipRect.left = getTimeX(eventStartTime);
                        int y = getRowY(rowIndex);
                        clipRect.top = y;
                        clipRect.bottom = y + itemLayoutHeight;
                        canvas.drawRect(clipRect.left,
                                (float) (y + 3.5),
                                clipRect.right - 4,
                                clipRect.bottom - 4, borderPaint);
                    }
                }
            }

            canvas.restore();
        }
        // Refreshing the clock here lets onDraw's live marker, drawn after this method, use the
        // new time.
        currentTime = System.currentTimeMillis();
    }

    /**
     * Draws a horizontal line at the top of each visible row slot, then the vertical divider
     * between the channel column and the programme area.
     */
    public final void drawGridLines(Canvas canvas, Rect clipRect) {
        paint.setColor(eventLineColor);
        for (int rowIndex = 0; rowIndex < visibleRowCount; rowIndex++) {
            clipRect.top = getRowY(rowIndex);
            clipRect.right = clipRect.left + getWidth();
            canvas.drawLine(clipRect.left, clipRect.top, clipRect.right, clipRect.top, paint);
        }

        canvas.drawLine(getScrollX() + channelItemWidth + scrollMargin, getScrollY() + timeBarHeight, getScrollX() + channelItemWidth + scrollMargin, getScrollY() + timeBarHeight + getHeight(), paint);
    }

    /**
     * Each row takes its height plus one separator pixel. Example: row height 80, time bar 60,
     * offset 0, slot 2 gives y = 2 * 81 + 60 = 222.
     */
    public final int getRowY(int rowIndex) {
        return (rowIndex) * (itemLayoutHeight + 1) + timeBarHeight + scrollYOffset;
    }

    /**
     * Maps a time to x from the window start. Example: window start 10:00, 3335 ms per pixel,
     * channel column 300: 10:30 is 1,800,000 / 3335 = 539 px, so x = 539 + 300 + 0 + 1 = 840.
     */
    public final int getTimeX(long currentTimeX) {
        return (int) ((currentTimeX - timeLowerBoundary) / millisPerPixel) + channelItemWidth + scrollMargin + 1;
    }

    /**
     * Removing first keeps a second attach from posting the task twice. Example: with currentTime
     * % 1000 = 400 the delay is (60000 - 400) / 2 = 29800 ms.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
            // Re-post the update task
            long delay = (60000L - currentTime % 1000L) / 2L;
            postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * Stops the posted task so it does not run against a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Grid, channels and programmes come first; exceptions from them, such as the ones getChannel
     * and getEpg throw, are swallowed so the time bar and live marker are still drawn. The time
     * bar and corner box come after the grid and cover anything drawn there.
     */
    @Override
    public void onDraw(Canvas canvas) {
        viewRect.left = getScrollX();
        viewRect.top = getScrollY();
        viewRect.right = viewRect.left + getWidth();
        viewRect.bottom = viewRect.top + getHeight();

        if (adapter != null && adapter.getCount() > 0) {
            try {
                drawGridLines(canvas, viewRect);
                drawChannels(canvas, viewRect);
                drawEvents(canvas, viewRect);
            } catch (Exception e) {
            }

        }
        // From here the time-bar fill and labels use SRC mode, clipped to the part right of the
        // channel column.
        paint.setXfermode(srcXfermode);
        viewRect.left = getScrollX() + channelItemWidth + 1 + scrollMargin;
        viewRect.top = getScrollY();
        viewRect.right = viewRect.left + getWidth();
        viewRect.bottom = viewRect.top + timeBarHeight;

        timeBarRect.left = getScrollX() + channelItemWidth + 1 + scrollMargin;
        timeBarRect.top = getScrollY();
        timeBarRect.right = getScrollX() + getWidth();
        timeBarRect.bottom = timeBarRect.top + timeBarHeight;

        canvas.save();
        canvas.clipRect(timeBarRect);
        paint.setColor(timeBarBackground);
        canvas.drawRect(viewRect, paint);

        MiscHelpers.applyViewColor(this, R.color.white_50, paint);
        paint.setTextSize(
                getResources().getDimensionPixelSize(R.dimen.text_size_16));

        // 时间栏时间刻度
        if (hourSystem) {
            timeFormat = timeFormat12;
            if (!forceDate12 && DateFormat.is24HourFormat(getContext())) {
                timeFormat = timeFormat24;
            }
        }
        Paint line = new Paint();
        MiscHelpers.applyViewColor(this, R.color.line_color, line);
        // One label per slot from the window start: the time text, a tick mark below it, and a
        // horizontal line from that x to the screen's width in pixels.
        for (int i = 0; i < visibleDuration / slotDuration; i++) {

            Long curTime = timeLowerBoundary + i * slotDuration;
            String curTimeFormat = timeFormat.format(curTime);
            float curX = getTimeX(curTime);
            canvas.drawText(curTimeFormat, curX,
                    MiscHelpers.computeOffset(textSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top),
                    paint);
            curX = getTimeX(curTime);
            canvas.drawText("'", curX,
                    MiscHelpers.computeOffset(textSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top) + getResources().getDimensionPixelOffset(R.dimen.margin_default_17),
                    paint);
            curX = getTimeX(curTime);

            canvas.drawLine(curX, MiscHelpers.computeOffset(textSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top) + getResources().getDimensionPixelOffset(R.dimen.margin_default_12), getResources().getDisplayMetrics().widthPixels
                    , MiscHelpers.computeOffset(textSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top) + getResources().getDimensionPixelOffset(R.dimen.margin_default_12), line);
        }


        canvas.restore();

        // 固定在左边的频道栏区域
        viewRect.left = getScrollX();
        viewRect.top = getScrollY();
        viewRect.right = viewRect.left + channelItemWidth + scrollMargin + 1;
        viewRect.bottom = viewRect.top + timeBarHeight;
        paint.setColor(timeBarBackground);
        canvas.drawRect(viewRect, paint);
        paint.setColor(timeBarTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(" ",
                viewRect.left + (viewRect.right - viewRect.left) / 2,
                MiscHelpers.computeOffset(textSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top),
                paint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setXfermode(null);

        // The marker is drawn only while now lies inside the window; selectCell reads liveVisible
        // when placing the window around a programme that is on air.
        if (currentTime >= timeLowerBoundary && currentTime < timeUpperBoundary) {
            liveVisible = true;
            viewRect.left = getTimeX(currentTime);
            // viewRect.bottom still holds the corner box bottom here, so the bar starts half the
            // head text size above the time bar's bottom edge and runs one view height down.
            viewRect.top = viewRect.bottom - (timeBarHeadTextSize / 2);
            viewRect.right = viewRect.left + lineWidth;
            viewRect.bottom = viewRect.top + this.getHeight();

            paint.setColor(timeBarLineColor);
            // A new paint with a 5 on, 5 off dash pattern draws the dotted variant; the plain
            // variant fills the rectangle with the shared paint.
            if (showDottedLineBar) {
                Paint redDashPaint = new Paint();
                redDashPaint.setStrokeWidth(1.1f);
                redDashPaint.setColor(timeBarLineColor);
                redDashPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                redDashPaint.setStrokeCap(Paint.Cap.ROUND);
                redDashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, -4.5f));

                canvas.drawRect(viewRect, redDashPaint);
            } else {
                canvas.drawRect(viewRect, paint);
            }

            // The LIVE badge position and size come from resource offsets around the marker's x;
            // it is a rounded rectangle with the text centred inside.
            int left = getTimeX(currentTime) - timeBarHeadWidth / 2 + goLiveTopMargin;
            viewRect.left = left + (int) getResources().getDimensionPixelOffset(R.dimen.live_left);
            viewRect.bottom = getScrollY() + timeBarHeight - goLiveBottomMargin + (int) getResources().getDimensionPixelOffset(R.dimen.live_bottom);
            viewRect.top = viewRect.bottom - timeBarHeadHeight - (timeBarHeadTextSize / 2) - timeLineTopHeaderMargin + (int) getResources().getDimensionPixelOffset(R.dimen.live_top);
            viewRect.right = viewRect.left + (int) getResources().getDimensionPixelOffset(R.dimen.live_right);

            canvas.drawRoundRect(viewRect.left, viewRect.top,
                    viewRect.right, viewRect.bottom, 3.0f, 3.0f, paint);
            paint.setColor(goLiveTextColor);
            paint.setTextSize(nowLiveTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("LIVE",
                    viewRect.left + (viewRect.right - viewRect.left) / 2,
                    MiscHelpers.computeOffset(timeBarHeadTextSize, 2, (viewRect.bottom - viewRect.top) / 2, viewRect.top),
                    paint);

            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            liveVisible = false;
        }
    }

    //reset
    public final void resetState() {
        selectedEvent = null;
        firstVisibleRow = 0;
        selectedRow = 0;
        scrollYOffset = 0;
        anchorTime = currentTime;
        minStartTime = currentTime;
        maxEndTime = currentTime + visibleDuration;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBoundaries();
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        setShowSelection(true);

        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    // 属性setter
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    public long getMaxEndTimeMillis() {
        return maxEndTime;
    }

    public long getMinStartTimeMillis() {
        return minStartTime;
    }

    public long getmLandingTimeMillis() {
        return landingTime;
    }

    public void setDate12FormatForcefully(boolean force) {
        forceDate12 = force;
    }

    public void setHourSystem(boolean hourSystem) {
        this.hourSystem = hourSystem;
    }

    public void setShowChannelImage(boolean showChannelImage) {
        this.showChannelImage = showChannelImage;
    }

    public void setShowDotedLineBar(boolean showDottedLineBar) {
        this.showDottedLineBar = showDottedLineBar;
    }

    public void setChannelImageAspectRatio(boolean channelImageAspectRatio) {
        this.channelImageAspectRatio = channelImageAspectRatio;
    }

    /**
     * A zero resource id is ignored, keeping the current icon.
     */
    public void setScheduleIcon(int scheduleIcon) {
        if (scheduleIcon != 0) {
            this.scheduleIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), scheduleIcon));
        }
    }

    public void setLiveIcon(int liveIcon) {
        if (liveIcon != 0) {
            this.liveIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), liveIcon));
        }
    }

    public void setPlaybackIcon(int playbackIcon) {
        if (playbackIcon != 0) {
            this.playbackIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), playbackIcon));
        }
    }

    public void setPlaybackSelectedIcon(int playbackSelectedIcon) {
        if (playbackSelectedIcon != 0) {
            this.playbackSelectedIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), playbackSelectedIcon));
        }
    }

    public void setRecordIcon(int recordIcon) {
        if (recordIcon != 0) {
            this.recordIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), recordIcon));
        }
    }

    /**
     * Stores the flag and logs it.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        CardUtils.log(new StringBuilder(), this.loadMore, " setLoadMore", "rowCount");
    }

    // Setter for adapter event
    public void setOnItemClickListener(CoachMarkDismissListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public void setOnItemSelectedListener(EpgGridAdapter onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemVisibleChangeListener(PositionListener listener) {
        onItemVisibleChangeListener = listener;
    }

    // Setter for decorators

    public void setDateFormat(String dateFormat) {
        try {
            if (TextUtils.isEmpty(dateFormat)) {
                dateFormat = "EE, MMM dd";
            }
            new SimpleDateFormat(dateFormat, Locale.getDefault());
        } catch (Exception e) {
            new SimpleDateFormat("EE, MMM dd", Locale.getDefault());
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setChannelTextSelectedColor(int channelTextSelectedColor) {
        this.channelTextSelectedColor = channelTextSelectedColor;
    }

    public void setEventTextSelectedColor(int eventTextSelectedColor) {
        this.eventTextSelectedColor = eventTextSelectedColor;
    }

    public void setItemTextSelectedColor(int itemTextSelectedColor) {
        this.itemTextSelectedColor = itemTextSelectedColor;
    }

    public void setItemLayoutColor(int itemLayoutColor) {
        this.itemLayoutColor = itemLayoutColor;
    }

    public void setItemLayoutSelectedColor(int itemLayoutSelectedColor) {
        this.itemLayoutSelectedColor = itemLayoutSelectedColor;
    }

    public void setTimeBarBackground(int timeBarBackground) {
        this.timeBarBackground = timeBarBackground;
    }

    public void setTimeBarHeight(int timeBarHeight) {
        this.timeBarHeight = timeBarHeight;
    }

    /**
     * Set a color filter for timebar divider
     *
     * @param timeBarLineColor color of mCurrentTimeColor
     */
    public void setTimeBarLineColor(int timeBarLineColor) {
        this.timeBarLineColor = timeBarLineColor;
    }

    public void setTimeBarTextColor(int timeBarTextColor) {
        this.timeBarTextColor = timeBarTextColor;
    }

    public void setItemLayoutHeight(int itemLayoutHeight) {
        this.itemLayoutHeight = itemLayoutHeight;
    }

    public void setChannelItemWidth(int channelItemWidth) {
        this.channelItemWidth = channelItemWidth;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTodaySelected(boolean todaySelected) {
        this.todaySelected = todaySelected;
    }

    public void setEventLineColor(int eventLineColor) {
        this.eventLineColor = eventLineColor;
    }

    public void setCurrentTimeMillis(long currentTime) {
        this.currentTime = currentTime;
        this.startTime = currentTime;
    }

    public long getTimeLowerBoundary() {
        return this.timeLowerBoundary;
    }


    public long getTimeUpperBoundary() {
        return this.timeUpperBoundary;
    }

    /**
     * Sets the typeface only when it differs from the paint's current one.
     */
    public void setTypeface(Typeface typeface) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
        }
    }

    public void setEventSelectedBackground(int eventSelectedBackground) {
    }

    // refresh

    public void notifyDataSetChanged() {

        if (adapter == null) {
            Log.i("TAG", "notifyDataChange: please set adapter first");
            return;
        }

        int row = getSelectRow();
        int column = findEventIndex(row, anchorTime);

        ChannelInfo epgEvent = getEpg(row, column);


        selectEvent(epgEvent);

        invalidate();
        requestLayout();
    }

    /**
     * The anchor follows the selected programme's start when it has a positive start; otherwise
     * the anchor is left as it was.
     */
    public final void updateAnchorTime() {
        Long aTime = anchorTime;
        if (selectedEvent != null && selectedEvent.getStartTime() > 0) {
            aTime = selectedEvent.getStartTime();
        }
        this.anchorTime = aTime;
    }

    /**
     * Needs a non-null selectedEvent. When the selected programme is on air and the key is up or
     * down, the target row's on-air programme is chosen, and window adjustment is allowed only if
     * the current one lasts an hour or more; otherwise the column at anchorTime is chosen without
     * moving the window.
     */
    public void moveSelection(int row, int key) {
        if (adapter != null && adapter.getCount() > 0) {
            boolean isLongPress = selectedEvent.getEndTime() - selectedEvent.getStartTime() >= 1000 * 60 * 60;
            if (currentTime > selectedEvent.getStartTime() && currentTime < selectedEvent.getEndTime() && (key == SCROLL_DOWN || key == SCROLL_UP)) {
                int column = findEventIndex(row, currentTime);
                selectCell(row, column, isLongPress);
            } else {
                int column = findEventIndex(row, anchorTime);
                selectCell(row, column, false);
            }
        }

    }

    /**
     * True only when the channel id is the text "true" in any case and the programme both started
     * and ended before currentTime.
     */
    public boolean isEventLocked(ChannelInfo epgEvent) {
        return epgEvent.getChannelId() != null && epgEvent.getChannelId().equalsIgnoreCase("true") && epgEvent.getStartTime() < currentTime && epgEvent.getEndTime() < currentTime;
    }


    // updates the boundaries
    public final void updateBoundaries() {

        if (todaySelected) {
            startTime = currentTime;
            timeLowerBoundary = currentTime - (currentTime % slotDuration) - 0;
            AppLogger.logInfo("NearestHalfHour", "" + timeLowerBoundary);
        } else {
            int hour = new Date(System.currentTimeMillis()).getHours();
            int minute = new Date(System.currentTimeMillis()).getMinutes();

            long du = startTime;

            Calendar gc = Calendar.getInstance();
            gc.setTime(new Date(du));
            gc.set(Calendar.HOUR_OF_DAY, hour);
            gc.set(Calendar.MINUTE, minute);
            gc.set(Calendar.SECOND, 0);
            gc.set(Calendar.MILLISECOND, 0);
            startTime = gc.getTimeInMillis();

            timeLowerBoundary = startTime - (startTime % slotDuration) - 0;
        }

        timeUpperBoundary = timeLowerBoundary + visibleDuration;

        // landingTime follows the window start, so programmes ending at or before it become
        // unselectable.
        landingTime = timeLowerBoundary;
        AppLogger.logInfo("TAG", timeLowerBoundary + " lower boundary Time :" + dayTimeFormat.format(timeLowerBoundary));
        AppLogger.logInfo("TAG", timeUpperBoundary + " upper boundary Time :" + dayTimeFormat.format(timeUpperBoundary) + " " + landingTime);

        if (adapter != null) {


            // Counts rows that fit below the time bar, rounding up to include a partial row.
            // Example: height 700, time bar 60, row 80 gives ceil(640 / 81) = 8.
            visibleRowCount =
                    (int) Math.ceil(((float) getMeasuredHeight() - timeBarHeight) / (itemLayoutHeight + 1));

            // the channel count is less than visible row
            if (adapter.getCount() < visibleRowCount) {
                visibleRowCount = adapter.getCount();
            }

            // The firstVisibleRow point out of the range
            if (firstVisibleRow > adapter.getCount() - visibleRowCount) {
                firstVisibleRow = adapter.getCount() - visibleRowCount;
                ensureRowVisible(getSelectRow());

            }


            // Calls deselectAt for every row now in view.
            if (onItemVisibleChangeListener != null) {
                for (int i = firstVisibleRow; i < firstVisibleRow + visibleRowCount; i++) {
                    onItemVisibleChangeListener.deselectAt(i);
                }
            }

        }
        // With a null selectedEvent this selects the programme at currentTime on selectedRow.
        refreshSelection(selectedEvent);
    }

    /**
     * Needs a non-null selectedEvent. After rebuilding the window, a selection lying entirely at
     * or before landingTime is replaced by the programme on air in the selected row, read before
     * the adapter refresh; otherwise the adapter is only refreshed.
     */
    public void reloadEvents() {
        updateBoundaries();
        if (selectedEvent.getStartTime() <= landingTime && selectedEvent.getEndTime() <= landingTime) {

            int row = getSelectRow();
            int column = getEventColumnAt(currentTime);
            ChannelInfo epgEvent = adapter.getChannelInfo(row, column);

            // A failing refresh is logged in this branch but propagates from the other one.
            try {
                adapter.refresh();
            } catch (Exception e) {
                AppLogger.logInfo("EpgSelection", "exception" + e.getMessage());
            }
            updatePixelScale();
            if (adapter != null && adapter.getCount() > 0 && epgEvent != null) {
                selectedEvent = epgEvent;

                if (onItemSelectedListener != null) {
                    int selectRow = getSelectRow();
                    int selectColumn = getEventColumnAt(currentTime);
                    NewEpgFragment fragment = ((EpgGridAdapter) onItemSelectedListener).fragment;
                    fragment.lastRowIndex = selectRow;
                    fragment.lastColumnIndex = selectColumn;
                }

                invalidate();
                requestLayout();
            }

            invalidate();
            requestLayout();
            invalidate();
            requestLayout();
        } else {
            adapter.refresh();


            invalidate();
            requestLayout();
        }


    }

    /**
     * First programme in the selected row whose start-to-end range includes the time, both ends
     * inclusive; 0 when none matches or no adapter is set.
     */
    public final int getEventColumnAt(long time) {
        if (adapter == null) {
            return 0;
        }
        int eventsCountList = adapter.indexOf(getSelectRow());
        for (int i = 0; i < eventsCountList; i++) {
            ChannelInfo epgEvent = adapter.getChannelInfo(getSelectRow(), i);
            if (epgEvent.getStartTime() <= time && epgEvent.getEndTime() >= time) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the first programme that covers anchorTime within the window, spans past the window,
     * or starts at or after anchorTime and before the window's end. Example: upper 11:30, anchor
     * 10:10: 10:00 to 10:30 matches the first test and 10:00 to 12:00 the second. An out-of-range
     * row or no match gives 0.
     */
    public final int findEventIndex(int channelIndex, long anchorTime) {
        if (channelIndex < adapter.getCount()) {
            for (int i = 0; i < adapter.indexOf(channelIndex); i++) {
                ChannelInfo epgEvent = getEpg(channelIndex, i);
                Long start = epgEvent.getStartTime();
                Long end = epgEvent.getEndTime();

                if (start <= 0) {
                    start = minStartTime;
                }
                if (end <= 0) {
                    end = maxEndTime;
                }
                if (start <= anchorTime && end > anchorTime && end <= timeUpperBoundary
                        || start < anchorTime && end > timeUpperBoundary
                        || start >= anchorTime && end <= timeUpperBoundary
                        || start >= anchorTime && start < timeUpperBoundary && end >= timeUpperBoundary) {
                    return i;
                }

            }

        }
        return 0;

    }

    /**
     * Keeps rowIndex on screen by changing scrollYOffset, then moves firstVisibleRow by one if the
     * row is still more than a row below the bottom or above the top. Example: row 80, time bar
     * 60, height 700, rowIndex seven past firstVisibleRow: rowTop 648, rowBottom 728, so
     * scrollYOffset becomes -28 and firstVisibleRow stays.
     */
    public final void ensureRowVisible(int rowIndex) {

        int top = getScrollY() + timeBarHeight;
        int bottom = top + getHeight() - timeBarHeight;
        int rowTop = (rowIndex - firstVisibleRow + 1) * (itemLayoutHeight + 1);
        int rowBottom = rowTop + itemLayoutHeight;

        if (rowTop + scrollYOffset <= top) {
            scrollYOffset = 0;
        } else if (rowTop + scrollYOffset + itemLayoutHeight > bottom) {
            scrollYOffset = bottom - rowBottom;

        }

        int off = rowBottom - bottom;
        if (off > itemLayoutHeight) {
            scrollYOffset += itemLayoutHeight;
            firstVisibleRow++;
        } else if (rowTop < top) {
            firstVisibleRow--;
        }
    }

    /**
     * Recomputes the pixel scale, then selects the given programme, or the one at currentTime in
     * selectedRow when none is given, moving the anchor to it.
     */
    public final void refreshSelection(ChannelInfo epgEvent) {
        // calculate the boundary parameter
        updatePixelScale();

        // if the adapter has content
        if (adapter != null && adapter.getCount() > 0) {
            if (epgEvent != null) {
                selectEvent(epgEvent);
            } else {
                int column = findEventIndex(selectedRow, currentTime);
                selectEvent(getEpg(selectedRow, column));
                updateAnchorTime();
            }
        }

        invalidate();
        requestLayout();
    }

    /**
     * Clamps row and column into the adapter's range and selects that programme if it ends after
     * landingTime; otherwise only logs. doUpdatePadding allows the time window to slide toward a
     * programme that lies before or after the anchor.
     */
    public void selectCell(int row, int column, boolean doUpdatePadding) {

        if (adapter != null && adapter.getCount() > 0) {

            if (row < 0) {
                row = 0;
            } else if (row > adapter.getCount() - 1) {
                row = adapter.getCount() - 1;
            }

            if (column < 0) {
                column = 0;
            } else if (column > adapter.indexOf(row) - 1) {
                column = adapter.indexOf(row) - 1;
            }
            ChannelInfo epgEvent = adapter.getChannelInfo(row, column);

            if (epgEvent != null && epgEvent.getEndTime() > landingTime) {
                // Before the first layout no rows are counted, so the row becomes the first
                // visible one and updateBoundaries finishes the selection.
                if (visibleRowCount == 0) {
                    selectedRow = row;
                    firstVisibleRow = row;
                    selectedEvent = epgEvent;

                    updateBoundaries();
                    return;
                }

                int firstRowIndex = this.firstVisibleRow;
                if (row < this.firstVisibleRow) {
                    this.firstVisibleRow = row;
                } else if (row > this.firstVisibleRow + visibleRowCount) {
                    this.firstVisibleRow = row - visibleRowCount;
                }


                // Keeps firstVisibleRow within 0 to getCount - visibleRowCount.
                if (this.firstVisibleRow > adapter.getCount() - visibleRowCount) {
                    this.firstVisibleRow = adapter.getCount() - visibleRowCount;
                } else if (this.firstVisibleRow < 0) {
                    this.firstVisibleRow = 0;
                }

                int direction = -1;
                Boolean updateAnchor = false;
                if (doUpdatePadding) {
                    // the event anchor time should update for next selection

                    if (epgEvent.getEndTime() <= anchorTime) {
                        updateAnchor = true;
                        direction = SCROLL_LEFT;
                    } else if (epgEvent.getStartTime() >= anchorTime) {
                        updateAnchor = true;
                        direction = SCROLL_RIGHT;
                    }
                }

                selectedEvent = epgEvent;
                selectedRow = row;
                if (updateAnchor) {
                    updateAnchorTime();
                }

                ensureRowVisible(row);

                if (direction == SCROLL_RIGHT || direction == SCROLL_LEFT) {
                    Long start = epgEvent.getStartTime();
                    Long end = epgEvent.getEndTime();

                    // The window slides only for a programme with a positive time that is not
                    // already fully inside it.
                    if (start > 0 || end > 0) {
                        updateAnchorTime();

                        // the event is not fully inside the visible time range
                        if (start <= timeLowerBoundary || end >= timeUpperBoundary) {

                            Long timeBoundsAdjust = start - start % slotDuration;
                            // Near the data start the window pins to minStartTime. Example: extent
                            // from 10:00, start 11:00: 11:00 minus 90 minutes is 09:30, before
                            // 10:00, so the window becomes 10:00 to 11:30.
                            if (start - visibleDuration < minStartTime) {
                                timeLowerBoundary = minStartTime;
                                timeUpperBoundary = minStartTime + visibleDuration;
                            } else if (maxEndTime - timeBoundsAdjust <= visibleDuration) {
                                timeLowerBoundary = maxEndTime - visibleDuration;
                                timeUpperBoundary = maxEndTime;
                            } else if (end > landingTime) {
                                // Moving left starts the window at the programme's start aligned
                                // down to a slot.
                                if (direction == SCROLL_LEFT) {
                                    timeLowerBoundary = start - start % slotDuration;
                                    timeUpperBoundary = timeLowerBoundary + visibleDuration;
                                } else if (start <= currentTime && end >= currentTime) {
                                    // event covers the current time
                                    long alignedStart = start - start % slotDuration;
                                    // For the on-air programme: align to its start when it ends
                                    // inside that window and the live marker is off screen; a
                                    // longer one ends the window at its end or starts it at its
                                    // aligned start; a short one shifts the window one slot.
                                    if (end < alignedStart + visibleDuration && !liveVisible) {
                                        timeLowerBoundary = alignedStart;
                                        timeUpperBoundary = alignedStart + visibleDuration;
                                    } else if (end - start > slotDuration) {
                                        if (end - start <= visibleDuration) {
                                            timeUpperBoundary = end;
                                            timeLowerBoundary = timeUpperBoundary - visibleDuration;
                                        } else {
                                            timeLowerBoundary = start - start % slotDuration;
                                            timeUpperBoundary = timeLowerBoundary + visibleDuration;
                                        }
                                    } else {
                                        timeLowerBoundary += slotDuration;
                                        timeUpperBoundary = timeLowerBoundary + visibleDuration;
                                    }
                                } else if (end - start > slotDuration) {
                                    if (end - start <= visibleDuration) {
                                        timeUpperBoundary = end;
                                        timeLowerBoundary = timeUpperBoundary - visibleDuration;
                                        if (start >= timeLowerBoundary + visibleDuration) {
                                            timeLowerBoundary = start - slotDuration;
                                        }
                                    } else {
                                        timeLowerBoundary = start - start % slotDuration;
                                        if (start >= timeLowerBoundary + visibleDuration) {
                                            timeLowerBoundary = start - slotDuration;
                                        }

                                        timeUpperBoundary = timeLowerBoundary + visibleDuration;
                                    }
                                } else {
                                    // Short programme: start the window at the programme when
                                    // scrollDirection is set, otherwise shift one slot, going to
                                    // one slot before the start if the programme would still lie
                                    // past the window.
                                    if (scrollDirection > -1) {
                                        timeLowerBoundary = start;
                                    } else {
                                        timeLowerBoundary += slotDuration;
                                        if (start >= timeLowerBoundary + visibleDuration) {
                                            timeLowerBoundary = start - slotDuration;
                                        }
                                    }
                                    timeUpperBoundary = timeLowerBoundary + visibleDuration;
                                }
                            }
                        }
                    }

                }

                // Redraws and reports the selected row and column to the fragment.
                refreshSelection(epgEvent);


                // Compares old and new visible rows: rows entering view get deselectAt and rows
                // leaving get selectAt. Example: first row 0 to 1 with 8 slots gives deselectAt(8)
                // and selectAt(0).
                if (firstRowIndex != this.firstVisibleRow && onItemVisibleChangeListener != null) {
                    int oldLastIndex = firstRowIndex + visibleRowCount - 1;
                    int newLastIndex = this.firstVisibleRow + visibleRowCount - 1;
                    ArrayList<Integer> old = new ArrayList<>();
                    for (int i = firstRowIndex; i <= oldLastIndex; i++) {
                        old.add(i);
                    }
                    ArrayList<Integer> cur = new ArrayList<>();
                    for (int i = this.firstVisibleRow; i <= newLastIndex; i++) {
                        cur.add(i);
                    }
                    for (Integer i : cur) {
                        if (!old.contains(i)) {
                            onItemVisibleChangeListener.deselectAt(i);
                        }
                    }
                    for (Integer i : old) {
                        if (!cur.contains(i)) {
                            onItemVisibleChangeListener.selectAt(i);
                        }
                    }
                }

            }

            if (epgEvent == null) {
                AppLogger.logInfo("EPGGridView", "event we got is null");
            } else {
                AppLogger.logInfo("EPGGridView", "event end time" + epgEvent.getEndTime());
                AppLogger.logInfo("EPGGridView", "landingTime" + landingTime);
            }
        }
    }

    /**
     * Replaces the extent when reset is set; otherwise only widens it.
     */
    public final void extendTimeRange(long start, long end, boolean reset) {
        if (reset) {
            minStartTime = start;
            maxEndTime = end;
        } else {
            if (start < minStartTime) {
                minStartTime = start;
            }
            if (maxEndTime < end) {
                maxEndTime = end;
            }
        }

    }

    /**
     * Picks the column at anchorTime in the new row, without sliding the time window.
     */
    public void setRowSelection(int row) {
        if (adapter != null && adapter.getCount() > 0) {
            selectCell(row, findEventIndex(row, anchorTime), false);
        }
    }

    /**
     * Keeps the row and lets selectCell slide the window toward the new column.
     */
    public void setColumnSelection(int column) {
        if (adapter != null && adapter.getCount() > 0) {
            selectCell(getSelectRow(), column, true);
        }
    }

    public EpgController getAdapter() {
        return adapter;
    }

    /**
     * Boundaries and the row count are computed at once, so setting the adapter after layout
     * selects a programme immediately.
     */
    public void setAdapter(EpgController adapter) {
        this.adapter = adapter;
        updateBoundaries();
    }

    /**
     * Any listener other than keyListener is stored in keyListener.attached, and keyListener is
     * always the listener registered with the view.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        EpgKeyListener listener = keyListener;
        if (listener != l) {
            switch (listener.mode) {
                case 4:
                    listener.attached = l;
                    break;
                default:
                    listener.attached = l;
                    break;
            }
        }
        super.setOnKeyListener(listener);
    }


    // collection

    public final void selectEvent(ChannelInfo epgEvent) {
        AppLogger.logDebug("TAG", "#selectEvent#epgEvent StartTime= " + dayTimeFormat.format(epgEvent.getStartTime()) + " EndTime= " + dayTimeFormat.format(epgEvent.getEndTime()));

        selectedEvent = epgEvent;
        if (onItemSelectedListener != null) {
            int selectRow = getSelectRow();
            int selectColumn = getSelectColumn();
            NewEpgFragment fragment = ((EpgGridAdapter) onItemSelectedListener).fragment;
            fragment.lastRowIndex = selectRow;
            fragment.lastColumnIndex = selectColumn;
        }
        invalidate();
        requestLayout();
    }

    /** Ids of the programmes the user has recorded; their events show the record icon. */
    public final Map<String, Boolean> recordedPrograms = new HashMap<>();
    /** While set, focusing the guide leaves the grid's focus and selection as they are. */
    public boolean focusLocked;
    /** Column the key handling last focused; -1 when none is. */
    public int focusedColumn = -1;
}
