/*
 * Applies fetched programme listings to the guide. With a non-empty categoryId it updates the
 * current row; otherwise it adds each listing's programmes to the channel at the same index in
 * rowList and refreshes the grid. After a non-empty success, the loading field is cleared,
 * setLoading(false) runs only when showingRecent is set, and a ResetTask with argument 0 is posted
 * after 500 ms. A failure shows a long toast with the error code and message while the fragment
 * has an activity.
 */
package tvguide;

import android.os.Handler;
import android.widget.Toast;

import epgmodel.Channel;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.Error;

import java.util.List;

public class ProgramsFetchCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final String categoryId;
    public final NewEpgFragment fragment;

    public ProgramsFetchCallback(NewEpgFragment fragment, String categoryId) {
        this.fragment = fragment;
        this.categoryId = categoryId;
    }

    @Override
    public void onFailure(Error error) {
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "program fetch failed " + error.getCode() + " " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object data) {
        EPGProgramsData programsData = (EPGProgramsData) data;
        // Null data returns early without touching the loading state. An empty list also does
        // nothing, because the size check below fails.
        if (programsData == null || programsData.getData() == null)
            return;
        programsData.getData().size();
        List<EPGProgramsData.ProgramData> programList = programsData.getData();
        if (programList.equals("[]"))
            return;
        if (programList.size() > 0) {
            try {
                if (categoryId != null && !categoryId.equalsIgnoreCase(""))
                    NewEpgFragment.updateCurrentRowFromPrograms(fragment, programList);
                else {
                    int size = programList.size();
                    for (int i = 0; i < size; ++i) {
                        // Listings are matched to rows by position: item i goes to rowList entry
                        // i, which must be a Channel. A rowList shorter than the listing throws,
                        // and the catch clears loading without posting the reset.
                        Channel channel = (Channel) fragment.rowList.get(i);
                        fragment.addProgramsToRow(programList.get(i).getPrograms(), channel, i, fragment.lastKeyCode);
                    }
                    // The grid is refreshed once after all rows are filled, not once per row.
                    fragment.genreGrid.notifyDataChanged();
                }
                if (fragment.showingRecent) {
                    fragment.setLoading(false);
                }
                fragment.loading = false;
                new Handler().postDelayed(new ResetTask(fragment, 0), 500L);
            } catch (Exception e) {
                fragment.loading = false;
                fragment.setLoading(false);
            }
        }
    }
}
