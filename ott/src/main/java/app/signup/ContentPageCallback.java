/*
 * Renders a content page returned by the media catalog into the sign-up step-one fragment it was
 * built with. On success it walks every page data entry whose pane type is "content". For each one
 * it writes the title, the background, the continue-button label and one horizontal row of text
 * and image views per data row into the host's views. On either outcome it ends the host's loading
 * state and shows and focuses the continue button. All work is skipped once the fragment is no
 * longer added.
 */
package app.signup;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ContentPageCallback implements MediaCatalogManager.MediaCatalogCallback {
	
	private final SignUpStepOneFragment host;

	public ContentPageCallback(SignUpStepOneFragment signUpStepOneFragment) {
		host = signUpStepOneFragment;
	}

	@Override
	public void onSuccess(Object object) {
		// The result is cast without a type check, so any other object type throws
		// ClassCastException here.
		ContentPage page = (ContentPage) object;
		if (host.isAdded()) {
			List<PageData> pageDataList = page.getPageData();
			int size = pageDataList.size();
			if (host.activity != null) {

				// The host's media manager is created only if it has none yet; an existing one is
				// reused.
				if (host.mediaCatalogManager == null) {
					host.mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(host.activity);
				}
				Typeface face = ResourcesCompat.getFont(host.activity, R.font.nunito_semi_bold);

				PageData pageData;
				Content content;
				List<Content.DataRow> dataRows;
				for (int i = 0; i < size; ++i) {
					pageData = pageDataList.get(i);
					if (pageData.getPaneType().equalsIgnoreCase("content")) {
						content = pageData.getContent();
						dataRows = content.getDataRows();
						// A blank or whitespace-only title leaves whatever title the view already
						// shows.
						String title = content.getTitle().trim();
						if (title.length() > 0) {
							host.titleView.setText(title);
						}
						try {
							// The catalog background is used only when the host has no page image
							// URL of its own; any exception while loading is swallowed and the
							// placeholder stays.
							if (host.uspPageImageUrl == null || host.uspPageImageUrl.isEmpty()) {
								RequestCreator backgroundRequest = Picasso.get().load(OttSdkUtils.getAbsoluteImageUrl(host.activity, content.getBackgroundImage()));
								backgroundRequest.placeholder(R.drawable.ic_sign_up_step_one);
								backgroundRequest.into(host.backgroundView, null);
							}
						} catch (Exception ignored) {
						}
						int dataRowsSize = dataRows.size();
						for (int j = 0; j < dataRowsSize; ++j) {
							List<Content.Elements> elementsList = dataRows.get(j).getElements();
							// The counters reset per row, so each row holds at most four text
							// views and four image views; for example, a row with six text
							// elements shows only the first four.
							int numTextAdded = 0;
							int numImgAdded = 0;
							int elementsSize = elementsList.size();
							LinearLayout elementContainer = new LinearLayout(host.activity);
							elementContainer.setOrientation(LinearLayout.HORIZONTAL);
							elementContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							elementContainer.setGravity(Gravity.CENTER);
							for (int k = 0; k < elementsSize; ++k) {
								Content.Elements elements = elementsList.get(k);
								String elementType = elements.getElementType();
								if (elementType.equalsIgnoreCase("text")) {
									if (numTextAdded < 4) {
										AppCompatTextView subTitle = new AppCompatTextView(host.activity);
										subTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
										subTitle.setMaxLines(2);
										subTitle.setEllipsize(TextUtils.TruncateAt.END);
										subTitle.setTextColor(host.selectedIndex);
										subTitle.setTypeface(face);
										subTitle.setText(elements.getData());
										subTitle.setPadding(20, 10, 0, 10);
										subTitle.setTextSize(18);
										elementContainer.addView(subTitle);
										numTextAdded++;
									}
								} else if (elementType.equalsIgnoreCase("image")) {

									// An image element that throws while being built is skipped
									// without counting toward that row's limit of four.
									if (numImgAdded < 4) {
										try {
											String data = elements.getData();
											ImageView iv = new ImageView(host.activity);
											iv.setLayoutParams(new LinearLayout.LayoutParams(host.uspBulletSize, host.uspBulletSize));
											Picasso.get().load(OttSdkUtils.getAbsoluteImageUrl(host.activity, data)).into(iv, null);
											elementContainer.addView(iv);
											numImgAdded++;
										} catch (Exception aie) {
										}
									}
								} else if (elementType.equalsIgnoreCase("button")) {
									// A button element only relabels the shared continue button,
									// so when several appear the last one wins.
									host.continueButton.setText(elements.getData());
								}
							}
							// Every row container is added, even one that received no views.
							host.bodyLayout.addView(elementContainer);
						}
					}
				}
				// This runs once after all entries, including when none of them was a content
				// pane.
				host.logoView.setVisibility(View.VISIBLE);
				host.setLoading(false);
				host.continueButton.setVisibility(View.VISIBLE);
				host.continueButton.requestFocus();
			}
		}

	}

	@Override
	public void onFailure(com.evberen.ottsdk.model.Error error) {
		// Failure leaves the body and logo as they were, but still ends loading so the user can
		// move on with the continue button.
		if (host.isAdded()) {
			host.setLoading(false);
			host.continueButton.setVisibility(View.VISIBLE);
			host.continueButton.requestFocus();
		}
	}

}
