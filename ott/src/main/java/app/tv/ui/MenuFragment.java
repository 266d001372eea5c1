/*
 * Shows the app's top menu as a horizontal recycler list. onAttach stores the activity and
 * onCreateView inflates and keeps the root view. onActivityCreated then uses both to load the menu
 * list from the application manager and wire up the list, and onStart schedules a delayed focus
 * task.
 */
package app.tv.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ScreenCallbacks;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.FocusRunnable;

import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class MenuFragment extends Fragment {

    public IRecyclerView menuView;
    public List menuItems = new ArrayList();
    public View rootView;
    public FragmentActivity activity;

    /**
     * Depends on rootView from onCreateView and activity from onAttach, which the fragment
     * lifecycle runs before this method.
     */
    public void onActivityCreated(Bundle bundleExtra) {
        super.onActivityCreated(bundleExtra);
        View mView = rootView;
        // Replaces the initial empty list; the adapter made below reads this field directly.
        menuItems = OttSdkUtils.getApplicationManager2(activity).getMenuList();
        menuView = mView.findViewById(R.id.menuView);
        menuView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        menuView.setHasFixedSize(true);
        menuView.setScaleType(0);
        menuView.setScrollStrategy(11);
        menuView.setOnItemListener(new ScreenCallbacks(this));
        menuView.setAdapter(new MenuAdapter(this, null));
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundleExtra) {
        rootView = layoutInflater.inflate(R.layout.fragment_menu, viewGroup, false);
        return rootView;
    }

    @Override
    public void onStart(){
        super.onStart();
        // The focus task runs 200 ms after start, on a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new FocusRunnable(this, 18), 200);
    }

}
