/*
 * Retrofit interface with one method per HTTP verb. Each takes the full URL through @Url and
 * returns the raw ResponseBody, which RequestManager reads and decodes itself, and PUT also has an
 * overload with no body.
 */
package co.melritra.project.cool.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface ApiInterface {


    @PUT
    Call<ResponseBody> put(@Url String url);

    @PUT
    Call<ResponseBody> put(@Url String url, @Body Map<String, String> body);

    @POST
    Call<ResponseBody> post(@Url String url, @Body Map<String, String> body);

    @GET
    Call<ResponseBody> get(@Url String url);


    @DELETE
    Call<ResponseBody> delete(@Url String url);
}
