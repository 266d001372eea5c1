/*
 * Lazily builds one shared Retrofit client for the Firebase Dynamic Links v1 REST endpoint, with
 * Gson converting request and response bodies.
 */
package firebase.links;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitProvider {

    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://firebasedynamiclinks.googleapis.com/v1/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
