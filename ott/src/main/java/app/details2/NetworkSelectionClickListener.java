/*
 * Click handler for the partner filter's action buttons, chosen by the action code given at
 * construction. Action 0 reads cancelButton's current text as a state. The clear_all text empties
 * selectedPartners, the select_all text adds every network code, and any other text dismisses the
 * fragment. Every other action code adds all codes and passes the select_all label to
 * updateSelection. Labels come from the activity's resources, so they are null without an
 * activity.
 */
package app.details2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.evberen.ottsdk.model.Networks;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public final class NetworkSelectionClickListener
  implements View.OnClickListener
{
  public final int action;
  public final PartnerFilterFragment fragment;
  
  public NetworkSelectionClickListener(PartnerFilterFragment fragment, int action)
  {
      this.action = action;
      this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    String label = null;
    switch (this.action) {
    case 0:
    {
      PartnerFilterFragment partnerFilterFragment = this.fragment;
      Button cancelButton = partnerFilterFragment.cancelButton;
      // String.valueOf turns a missing button into the text "null", so the comparisons below do
      // not throw; they simply fail to match.
      String buttonText = String.valueOf(cancelButton != null ? cancelButton.getText() : null);
      Activity activity = partnerFilterFragment.getActivity();
      Resources resources;
      String clearAll;
      if (activity != null && (resources = activity.getResources()) != null)
      {
        clearAll = resources.getString(R.string.clear_all);
      }
      else
      {
        clearAll = null;
      }
      // Example: when the button reads the clear_all string, selectedPartners is emptied and
      // updateSelection receives that same clear_all label.
      if (buttonText.equals(clearAll))
      {
        partnerFilterFragment.selectedPartners.clear();
        Activity currentActivity = partnerFilterFragment.getActivity();
        if (currentActivity != null)
        {
          Resources currentResources = currentActivity.getResources();
          if (currentResources != null) {
            label = currentResources.getString(R.string.clear_all);
          }
        }
        partnerFilterFragment.updateSelection(label);
      }
      else
      {
        Button currentButton = partnerFilterFragment.cancelButton;
        String currentText = String.valueOf(currentButton != null ? currentButton.getText() : null);
        Activity currentActivity = partnerFilterFragment.getActivity();
        Resources currentResources;
        String selectAll;
        if (currentActivity != null && (currentResources = currentActivity.getResources()) != null)
        {
          selectAll = currentResources.getString(R.string.select_all);
        }
        else
        {
          selectAll = null;
        }
        // With no activity both labels are null, neither equals matches, and the click falls
        // through to dismiss.
        if (currentText.equals(selectAll))
        {
          List networks = partnerFilterFragment.networks;
          int count = networks != null ? networks.size() : 0;
          // count is fixed before the loop, and the list is re-read from the fragment on each
          // pass. Null entries and null codes are skipped.
          for (int i = 0; i < count; i++)
          {
            List currentNetworks = partnerFilterFragment.networks;
            if (currentNetworks != null)
            {
              Networks network = (Networks) currentNetworks.get(i);
              if (network != null)
              {
                String code = network.getCode();
                if (code != null) {
                  partnerFilterFragment.selectedPartners.add(code);
                }
              }
            }
          }
          Activity labelActivity = partnerFilterFragment.getActivity();
          if (labelActivity != null)
          {
            Resources labelResources = labelActivity.getResources();
            if (labelResources != null) {
              label = labelResources.getString(R.string.clear_all);
            }
          }
          // After everything is selected, the label passed on is clear_all, not select_all.
          partnerFilterFragment.updateSelection(label);
        }
        else
        {
          partnerFilterFragment.dismiss();
        }
      }
      return;
    }
    default:
    {
      // Any non-zero action adds every network code, then passes the select_all label to
      // updateSelection.
      PartnerFilterFragment partnerFilterFragment = this.fragment;
      List networks = partnerFilterFragment.networks;
      int count = networks != null ? networks.size() : 0;
      for (int i = 0; i < count; i++)
      {
        List currentNetworks = partnerFilterFragment.networks;
        if (currentNetworks != null)
        {
          Networks network = (Networks) currentNetworks.get(i);
          if (network != null)
          {
            String code = network.getCode();
            if (code != null) {
              partnerFilterFragment.selectedPartners.add(code);
            }
          }
        }
      }
      // If the activity is gone, updateSelection receives null.
      Activity activity = partnerFilterFragment.getActivity();
      if (activity != null)
      {
        Resources resources = activity.getResources();
        if (resources != null) {
          label = resources.getString(R.string.select_all);
        }
      }
      partnerFilterFragment.updateSelection(label);
      return;
    }
    }
  }
}
