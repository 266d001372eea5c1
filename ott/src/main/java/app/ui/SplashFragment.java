/*
 * Shows a focusable list of countries for picking, filled from the SDK preference manager's stored
 * country list when the view is created. The fragment owns the countries list that ModeAdapter
 * reads in mode 0, while BannerActionListener receives the list's item events. onAttach captures
 * the activity and preferences and must run before onCreateView, because the layout manager and
 * adapter binding use that activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.utils.IRecyclerView;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Country;

import java.util.ArrayList;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class SplashFragment extends BaseContentFragment {
    public Activity activity;
    public com.evberen.ott.utils.AppPreferences appPreferences;
    public IRecyclerView countryList;
    public List<Country> countries = new ArrayList();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.appPreferences = com.evberen.ott.utils.AppPreferences.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootview = inflater.inflate(R.layout.fragment_country_selection, container, false);
        bindErrorViews(mRootview);
        // Loading is switched on and off within this one call, since the countries are read
        // synchronously below.
        setLoading(true);
        this.countryList = (IRecyclerView) mRootview.findViewById(R.id.countryCodeRecyclerView);
        this.countryList.setScaleType(0);
        this.countryList.setScrollStrategy(11);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 1, false);

        this.countryList.setLayoutManager(linearLayoutManager);
        this.countryList.setOnItemListener(new BannerActionListener(this));
        // The field starts as an empty list; this guard covers it having been set to null since.
        if (this.countries == null) {
            this.countries = new ArrayList();
        }

        // addAll appends to whatever the list already holds; onDestroy is where it is emptied.
        this.countries.addAll(OttSDK.getInstance().getPreferenceManager().getCountriesList());
        ModeAdapter questionAnswerAdapter = new ModeAdapter(this, null);
        this.countryList.setAdapter(questionAnswerAdapter);
        this.countryList.setVisibility(View.VISIBLE);
        setLoading(false);

        return mRootview;
    }

    @Override
    public void onDestroy() {
        this.countries.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // countryList is assigned in onCreateView, which the fragment lifecycle runs before
        // onResume.
        countryList.requestFocus();
    }

    @Override
    public void loadContent() {
    }

}
