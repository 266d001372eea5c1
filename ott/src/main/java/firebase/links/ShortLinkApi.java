package firebase.links;

import com.evberen.ott.model.FBShortResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths resolve against the RetrofitProvider base URL. The request body is sent as given.
 */
public interface ShortLinkApi {
    // The API key is passed through a query parameter
    @POST("shortLinks?key=YOUR_API_KEY")

    Call<FBShortResponse> createShortLink(@Body RequestBody requestBody);
}
