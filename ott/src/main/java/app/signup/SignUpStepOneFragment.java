/*
 * Shows the first sign-up step: logo, background image, title, a body layout and a continue
 * button. onAttach keeps the host activity, onCreateView inflates the layout and reads a resource
 * through it, and onActivityCreated binds the views, clears the stored sign-up reference, starts
 * loading and, when the configured static pages name a USP page, requests that page's content with
 * ContentPageCallback. onPause hides the step, and onResume shows it again only when this fragment
 * is on top of its host.
 */
package app.signup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import app.auth.ClickHandler;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.analytics2.ScreenType;
import app.ui.BaseContentFragment;

	public class SignUpStepOneFragment extends BaseContentFragment {
		public static final int NO_FLAG = 0;

		public View rootView;

		public AppCompatButton continueButton;

		public int selectedIndex;

		public AppCompatImageView logoView;
		public ImageView backgroundView;
		public AppCompatTextView titleView;
		public LinearLayout bodyLayout;

		public String uspPageImageUrl;
		public MediaCatalogManager mediaCatalogManager;
		public String uspPageName = "";

		@Override
		public void loadContent() {
			continueButton.requestFocus();
		}

		public View.OnClickListener continueClickListener = new ClickHandler(this, 15);
		public FragmentActivity hostActivity;
		public AppPreferences sessionPrefs;
		public int uspBulletSize;

        /**
         * INVISIBLE keeps the step's layout space; the continue button loses focusability while
         * hidden, so focus cannot land on it, and takes focus back when shown.
         */
        public final void setStepVisible(boolean isVisible) {
            if (isVisible) {
                rootView.setVisibility(View.VISIBLE);
                if (continueButton != null) {
                    continueButton.setFocusable(true);
                    continueButton.requestFocus();
                }
            } else {
                rootView.setVisibility(View.INVISIBLE);
                if (continueButton != null) {
                    continueButton.setFocusable(false);
                }
            }
        }

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			bindErrorViews(rootView);

			logoView = (AppCompatImageView) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.logo);
			// The gold logo is chosen only when a user is logged in and the isGoldPlan attribute
			// is the string true in any letter case; anything else, including no logged user, gets
			// the default logo.
			if(OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null &&
					OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan()!=null &&
					OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")){
				logoView.setImageDrawable(getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.user_gold_logo));
			}else{
				logoView.setImageDrawable(getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.app_logo));
			}
			backgroundView = ( ImageView) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.background_imagView);
			titleView = (AppCompatTextView) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.title_textView);
			bodyLayout = (LinearLayout) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.body_layout);
			continueButton = (AppCompatButton) rootView.findViewById(video.laminar.tv.chaupal.android.R.id.continue_action_button);
			continueButton.setOnClickListener(continueClickListener);
			continueButton.requestFocus();
			// The preferences are fetched once per fragment instance and reused when the views are
			// set up again.
			if (sessionPrefs == null) {
				sessionPrefs = AppPreferences.getInstance(hostActivity);
			}
			// The sign-up reference id is reset to an empty string each time this step's views are
			// set up.
			sessionPrefs.editor.putString("pref_key_signup_reference_id", "").commit();
			setLoading(true);
			uspPageImageUrl = OttSdkUtils.getAppConfigurations2(hostActivity).getUspPageImageUrl();
			// The background is fetched only for a non-empty URL; the placeholder shows until
			// Picasso finishes, and no callback is passed.
			if (uspPageImageUrl != null && !uspPageImageUrl.isEmpty()) {
				RequestCreator requestBuilder = Picasso.get()
						.load(uspPageImageUrl);
				requestBuilder.placeholder(video.laminar.tv.chaupal.android.R.drawable.ic_sign_up_step_one);
				requestBuilder.into(backgroundView, null);
			}
			String staticPagePaths = OttSdkUtils.getAppConfigurations2(hostActivity).getStaticPagePaths();
			// Paths are a comma-separated list of KEY:value pairs, so a value with a single entry
			// and no comma skips the lookup and just ends loading. For ABOUT:about,USP:offers the
			// loop stops at the second pair and sets uspPageName to offers.
			if (staticPagePaths != null && staticPagePaths.trim().length() > 0 && staticPagePaths.contains(",")) {
				//Reading All Sources
				String[] staticPages = staticPagePaths.split(",");
				//Reading Each Static Page Source
				for (int i = 0; i < staticPages.length; i++) {
					if (staticPages[i].contains(":")) {
						String[] staticPageSrc = staticPages[i].split(":");
						// Keys match case-insensitively, and the first USP pair ends the search.
						if (staticPageSrc[0].equalsIgnoreCase("USP")) {
							uspPageName = staticPageSrc[1];
							break;
						}
					}
				}
				// Each path that issues no page request turns loading off itself.
				if (uspPageName != null && uspPageName.trim().length() > 0) {
					if (mediaCatalogManager == null) {
						mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
					}
					mediaCatalogManager.getPageContent(uspPageName, true, new ContentPageCallback(this));
				} else {
					setLoading(false);
				}
			} else {
				setLoading(false);
			}
		}


		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			// hostActivity is set here, before onCreateView uses it to read resources.
			hostActivity = getActivity();
			Bundle bundle = getArguments();
			if (bundle != null) {
				try {
					ScreenType screenType = (ScreenType) bundle.getSerializable(AppConstants.SCREEN_TYPE);
				} catch (Exception e) {
					// an argument of another type is ignored
				}
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.fragment_sign_up_step_one, container, false);
            selectedIndex = -1;
            // getDimension returns a float pixel size; the cast truncates it.
            uspBulletSize = (int) hostActivity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.usp_bullet_size);
			return rootView;
		}

		@Override
		public void onPause() {
			super.onPause();
			setStepVisible(false);
		}

        @Override
        public void onResume() {
            super.onResume();
            if(hostActivity!=null) {
                // The step is shown again only when this fragment is the top one in its host;
                // otherwise it stays as onPause left it, invisible.
                if(hostActivity instanceof MainActivity && ((MainActivity)hostActivity).isTopOfBackStack(SignUpStepOneFragment.this)) {
                    setStepVisible(true);
                } else if(hostActivity instanceof FragmentHelperActivity && ((FragmentHelperActivity)hostActivity).isTopFragment(SignUpStepOneFragment.this)) {
                    setStepVisible(true);
                }
            }
        }
	}
