/*
 * Receives the short-link response for the offers and plans screen and turns the link into QR
 * render options. A non-null body's shortLink becomes the content of an 800-pixel black-on-white
 * code with a 20-pixel clear border, and the options are passed with the fragment to HeartbeatTask
 * in mode 2 through a Handler. A network failure shows an error toast instead.
 */
package app.ui;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Toast;

import com.evberen.ott.model.FBShortResponse;
import com.evberen.ott.utils.AppLogger;

import java.util.Objects;

import app.player2.HeartbeatTask;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortLinkCallback implements Callback<FBShortResponse> {
    public final OffersPlansFragment outer;

    public ShortLinkCallback(OffersPlansFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onFailure(Call<FBShortResponse> call, Throwable t) {
        Toast.makeText(outer.activity, "Error Occurred", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<FBShortResponse> call, Response<FBShortResponse> response) {
        FBShortResponse body = response.body();
        AppLogger.log("DEBUG", "link " + response.body());

        // Retrofit returns a null body for unsuccessful responses, so such a response ends here
        // with no toast and no QR options.
        if (body != null) {
            OffersPlansFragment wrapper = outer;

            String shortLink = body.shortLink;
            Objects.requireNonNull(wrapper);

            com.github.sumimakito.awesomeqr.option.color.Color options = new com.github.sumimakito.awesomeqr.option.color.Color();
            options.setLight(Color.WHITE);
            options.setDark(Color.BLACK);
            options.setBackground(Color.WHITE);
            // Auto coloring is turned off so that the fixed colors set above are the ones used.
            options.setAuto(false);

            com.github.sumimakito.awesomeqr.option.RenderOption request = new com.github.sumimakito.awesomeqr.option.RenderOption();
            request.setContent(shortLink);
            request.setSize(800);
            request.setBorderWidth(20);
            request.setPatternScale(1.0f);
            request.setClearBorder(true);
            request.setColor(options);

            // The render request is queued on the current looper rather than run inside this
            // callback.
            new Handler().post(new HeartbeatTask(wrapper, request, 2));
        }
    }
}
