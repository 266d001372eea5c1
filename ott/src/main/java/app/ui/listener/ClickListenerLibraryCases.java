/*
 * Dispatches a view click by the integer type set at construction, casting the stored target to
 * the class that type expects and acting on it. Type 1 collapses a Toolbar's action view and type
 * 2 passes the view to a Preference. Types 3 to 9 end in the target's E method, type 10 finishes a
 * CleverTap inbox activity, and type 11 edits the override map h of an ExoPlayer
 * TrackSelectionView before calling its a method. A target of the wrong class throws
 * ClassCastException, and a type outside 0 to 11 does nothing.
 */
package app.ui.listener;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.clevertap.android.sdk.inapp.CTInAppAction;
import com.clevertap.android.sdk.inapp.CTInAppNotification;
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inbox.CTInboxActivity;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The library cases of {@link ClickListener} (alert dialog buttons, Toolbar collapse, Preference click, CleverTap
 * in-app and inbox buttons, TrackSelectionView rows): kinds 0 to 11, which no app code constructs. Kept out of the
 * build (see leave-out.txt).
 */
public class ClickListenerLibraryCases implements android.view.View.OnClickListener {
    /**
     * Set once per constructor and read only by onClick's switch, so it must match the class of
     * target.
     */
    public int type;
    public final Object target;

    public ClickListenerLibraryCases(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * This form always yields type 11, so its target is handled as a TrackSelectionView.
     */
    public ClickListenerLibraryCases(TrackSelectionView target, a6.n_2 selectionOverride) {
        this.type = 11;
        this.type = 11;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                e.n_2 controller = (e.n_2) this.target;
                Message message = null;
                // The clicked view is compared with three fields in turn. Only the first match
                // counts, and its paired message is copied with Message.obtain and sent only when
                // that message is set.
                if (view == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                } else if (view == controller.s && controller.u != null) {
                    message = Message.obtain(controller.u);
                } else if (view == controller.w && controller.y != null) {
                    message = Message.obtain(controller.y);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Whatever was clicked, message 1 carrying field b is then sent through Q, even
                // when no paired message existed.
                e.n_2 dismissingController = (e.n_2) this.target;
                dismissingController.Q.obtainMessage(1, dismissingController.b).sendToTarget();
                return;
            case 1:
                ((Toolbar) this.target).collapseActionView();
                return;
            case 2:
                ((Preference) this.target).l(view);
                return;
            case 3:
                v4.c_2 inAppFragment = (v4.c_2) this.target;
                // The tag is the button's index in the notification's button list. A view without
                // an Integer tag throws here, before the try block can catch it.
                int intValue = ((Integer) view.getTag()).intValue();
                Objects.requireNonNull(inAppFragment);
                try {
                    CTInAppNotificationButton notificationButton = (CTInAppNotificationButton) inAppFragment.f.f.get(intValue);
                    Bundle buttonBundle = inAppFragment.P(notificationButton.i, notificationButton.g, null);
                    // Button 0 returns early when the notification's N is set and listener i
                    // exists: the listener gets the notification's O, and E is not called.
                    if (intValue == 0) {
                        CTInAppNotification notification = inAppFragment.f;
                        if (notification.N) {
                            m4.d0_2 inAppListener = inAppFragment.i;
                            if (inAppListener != null) {
                                inAppListener.k(notification.O);
                                return;
                            }
                        }
                    }
                    CTInAppAction buttonAction = notificationButton.i;
                    // A button whose action type is REQUEST_FOR_PERMISSIONS likewise goes to
                    // listener i with the action's f instead of E. With no listener, it falls
                    // through to E with the button's bundle.
                    if (buttonAction != null && v4.k0_2.REQUEST_FOR_PERMISSIONS == buttonAction.a) {
                        m4.d0_2 permissionListener = inAppFragment.i;
                        if (permissionListener != null) {
                            permissionListener.k(buttonAction.f);
                            return;
                        }
                    }
                    inAppFragment.E(buttonBundle);
                    return;
                } catch (Throwable throwable) {
                    inAppFragment.c.c().k("Error handling notification button click: " + throwable.getCause());
                    inAppFragment.E(null);
                    return;
                }
            case 4:
                ((v4.g_2) this.target).E(null);
                return;
            case 5:
                ((v4.s_2) this.target).E(null);
                ((v4.s_2) this.target).getActivity().finish();
                return;
            case 6:
                ((v4.t) this.target).E(null);
                ((v4.t) this.target).getActivity().finish();
                return;
            case 7:
                ((v4.x_2) this.target).E(null);
                ((v4.x_2) this.target).getActivity().finish();
                return;
            case 8:
                ((v4.a0_2) this.target).E(null);
                ((v4.a0_2) this.target).getActivity().finish();
                return;
            case 9:
                ((v4.h0_2) this.target).E(null);
                ((v4.h0_2) this.target).getActivity().finish();
                return;
            case 10:
                ((CTInboxActivity) this.target).finish();
                return;
            case 11:
                TrackSelectionView selectionView = (TrackSelectionView) this.target;
                // A click on view d or e sets m and empties h, so no group keeps an override. Any
                // other view is treated as a track row.
                if (view == selectionView.d) {
                    selectionView.m = true;
                    selectionView.h.clear();
                } else if (view == selectionView.e) {
                    selectionView.m = false;
                    selectionView.h.clear();
                } else {
                    selectionView.m = false;
                    Object tag = view.getTag();
                    Objects.requireNonNull(tag);
                    // The row's tag supplies the track group and the track's index in it. A row
                    // without a tag throws NullPointerException from requireNonNull.
                    t9.x0 trackItem = (t9.x0) tag;
                    com.google.android.exoplayer2.source.TrackGroup format = trackItem.a.c;
                    int trackIndex = trackItem.b;
                    com.google.android.exoplayer2.trackselection.TrackSelectionOverride trackSelection = (com.google.android.exoplayer2.trackselection.TrackSelectionOverride) selectionView.h.get(format);
                    // With no override yet for this group, one holding only this index is put.
                    // Unless j is set, overrides of other groups are cleared first, so at most one
                    // group then holds an override.
                    if (trackSelection == null) {
                        if (!selectionView.j && selectionView.h.size() > 0) {
                            selectionView.h.clear();
                        }
                        selectionView.h.put(format, new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(format, ImmutableList.of(trackIndex)));
                    } else {
                        ArrayList trackIndices = new ArrayList(trackSelection.c);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        com.google.android.exoplayer2.Tracks.Group trackGroup = trackItem.a;
                        boolean adaptiveAllowed = selectionView.i && trackGroup.d;
                        // Rows act as toggles when adaptiveAllowed holds (i set and the group's d
                        // true) or when j is set and g has more than one entry.
                        boolean usingCheckBox = adaptiveAllowed || (selectionView.j && selectionView.g.size() > 1);
                        // Example in toggle mode: with indices [0, 2] and row 2 checked, 2 is
                        // removed, leaving [0]. Clicking row 0 next empties the list, so the
                        // group's override is removed. A checked row outside toggle mode changes
                        // nothing.
                        if (isChecked && usingCheckBox) {
                            trackIndices.remove(Integer.valueOf(trackIndex));
                            if (trackIndices.isEmpty()) {
                                selectionView.h.remove(format);
                            } else {
                                selectionView.h.put(format, new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(format, trackIndices));
                            }
                        } else if (!isChecked) {
                            // An unchecked row is added to the indices when adaptiveAllowed holds,
                            // so [0] becomes [0, 1]; otherwise it replaces them, giving [1].
                            if (adaptiveAllowed) {
                                trackIndices.add(Integer.valueOf(trackIndex));
                                selectionView.h.put(format, new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(format, trackIndices));
                            } else {
                                selectionView.h.put(format, new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(format, ImmutableList.of(trackIndex)));
                            }
                        }
                    }
                }
                // Reached by every branch of type 11, so a runs only after h has been edited.
                selectionView.a();
                return;
            default:
                return;
        }
    }
}
