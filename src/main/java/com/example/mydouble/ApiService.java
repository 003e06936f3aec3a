/*
 * Retrofit endpoints: a multipart selfie upload and the photo list, both read as plain strings,
 * and the raw body of one photo fetched by an id query.
 */
package com.example.mydouble;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    @Multipart
    @POST("api/upload.php")
    Call<String> uploadSelfie(@Part MultipartBody.Part file);

    @GET("api/photos.php")
    Call<String> getPhotos();

    @GET("api/photo.php")
    Call<ResponseBody> getPhoto(@Query("id") String id);
}
