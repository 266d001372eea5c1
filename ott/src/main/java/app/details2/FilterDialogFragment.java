/*
 * Full-screen dialog that lists filter items in a four-column grid and keeps the chosen codes in
 * selectedGenres. newInstance packs the screen type, a flag and the Filter into the arguments and
 * stores the callback in a static field. onAttach resolves the SDK and screen type, and
 * onCreateDialog builds an untitled full-size window. onCreateView inflates the layout, seeds the
 * selection from the comma-separated "key_genres" preference and attaches LanguageAdapter. The
 * adapter and the shared click listener read and change selectedGenres and selectionEmpty
 * directly.
 */
package app.details2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Filter;

import java.util.ArrayList;
import java.util.List;

import analytics.upload.ViewTask;
import app.analytics2.ScreenType;
import app.ui.events.TextCallback;
import app.ui.listener.ClickListener;
import video.laminar.tv.chaupal.android.R;

public class FilterDialogFragment extends DialogFragment {

	public OttSDK sdk;
	public ScreenType pageType;

	public RecyclerView recyclerView;
	public LanguageAdapter adapter;
	public Button leftButton, rightButton;
	
	public Activity activity;
	/**
	 * Because this field is static, each newInstance call replaces the callback for every
	 * instance.
	 */
	public static TextCallback listener;
	
	public final ArrayList selectedGenres = new ArrayList();
	/**
	 * True when the stored preference yielded no codes; the adapter then marks every bound item as
	 * selected.
	 */
	public boolean selectionEmpty = false;

	public static FilterDialogFragment newInstance(String pageType, Filter filterItems, boolean showExistingData, TextCallback callback) {
		FilterDialogFragment f = new FilterDialogFragment();

		Bundle args = new Bundle();
		args.putString(AppConstants.ARG_SCREEN_TYPE, pageType);
		args.putBoolean(AppConstants.ARG_SHOW_EXISTING_DATA, showExistingData);
		args.putParcelable(AppConstants.ARG_FILTER, filterItems);
		f.setArguments(args);
		// The callback goes to the static field rather than into the arguments Bundle.
		listener = callback;
		return f;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		activity = getActivity();
		sdk = OttSdkUtils.getSdk(activity);
		// Any exception while reading the screen type is swallowed and pageType stays null, so
		// onCreateView skips the signup styling.
		try {
			if (getArguments().containsKey(AppConstants.ARG_SCREEN_TYPE)) {
				pageType = ScreenType.fromValue(getArguments().getString(AppConstants.ARG_SCREEN_TYPE));
			}
		} catch (Exception ignore) {}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RelativeLayout contentView = new RelativeLayout(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		
		Dialog builder = new Dialog(activity);
		builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(contentView);
		builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.YELLOW));
		builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return builder;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_categories, container, false);

		final TextView heading = rootView.findViewById(R.id.fragment_heading);
        recyclerView = rootView.findViewById(R.id.languageRecyclerView);

		recyclerView.setHasFixedSize(true);

		GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
		recyclerView.setLayoutManager(layoutManager);

        leftButton = rootView.findViewById(R.id.action_left);
        rightButton = rootView.findViewById(R.id.action_right);

		ImageView logo = rootView.findViewById(R.id.yupp_logo);

		// Only the signup screen shows the left button and the logo and restyles the heading.
		if (pageType!=null && pageType.equals(ScreenType.SIGNUP)) {
			leftButton.setVisibility(View.VISIBLE);
			logo.setVisibility(View.VISIBLE);

			/* Giving style to the heading */
            
			heading.setTextAppearance(activity, R.style.style_page_heading);
		}
		
		// onAttach can leave sdk null, so it is looked up again here.
		if (sdk == null) sdk = OttSdkUtils.getSdk(activity);

		// The list is cleared before the preference is read, so recreating the view does not
		// duplicate codes.
		selectedGenres.clear();
		if (AppPreferences.getInstance(activity).preferences.getString("key_genres", "") != null) {
			String genres = AppPreferences.getInstance(activity).preferences.getString("key_genres", "");
			if (genres != null && !genres.isEmpty()) {
				String[] selectedArray = genres.split(",");
				for (String language : selectedArray) {
					// Example: a stored value "en,,all,hi" yields "en" and "hi", because empty
					// pieces and "all" in any case are dropped.
					if (!language.isEmpty() && !language.equalsIgnoreCase("all")) selectedGenres.add(language);
				}
			}
		}
		selectionEmpty = selectedGenres.size() == 0;

		leftButton.setOnClickListener(actionClickListener);
		rightButton.setOnClickListener(actionClickListener);

		ArrayList listNames = new ArrayList();
		listNames.clear();
		Filter filterItems = getArguments().getParcelable(AppConstants.ARG_FILTER);
		List<Filter.FilterItem> list = filterItems.getFilterItems();
		// A null item list shows a toast, and an empty list leaves the grid without an adapter.
		// Only a non-empty list gets the adapter and a ViewTask posted 300 ms later.
		if (list != null) {
			if (list.size() > 0) {
				adapter = new LanguageAdapter(this, list);
				recyclerView.setAdapter(adapter);
				final Handler handler = new Handler();
				handler.postDelayed(new ViewTask(this, 3), 300);
			}
		} else {
			Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		selectedGenres.clear();
		super.onDestroy();
	}

	/**
	 * Both action buttons share this listener. It is a field initializer, so it exists before
	 * onCreateView attaches it.
	 */
	public View.OnClickListener actionClickListener = new ClickListener(this, 14);

}
