/*
 * Creates Retrofit REST clients for the app's web service, one interface per endpoint. Each
 * interface has an asynchronous update method that delivers a list of Gson model objects to a
 * Callback. Every createServiceTo factory calls getRestAdapter, so each service gets its own
 * OkHttp client with the bundled-certificate TLS factory, a Gson converter with the service's date
 * pattern, and an endpoint read from a system property. Some calls take the token as a query
 * parameter named token, others take a query map built by the caller, and the update calls send a
 * string map as the JSON body.
 */
package com.zenvemex.idcsalud_mananger_v2.services;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonAlert;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonContact;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonGlossaryItem;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonHospital;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonMiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonRegion;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonSimpleAnswer;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonUser;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public class Services {
    /**
     * System property naming the endpoint; the tests' local stand-in sets it. Unset, the given URL
     * is used.
     */
    public static final String ENDPOINT_PROPERTY = "services.endpoint";

    /**
     * Builds a new client and adapter on every call; nothing is shared between services except the
     * socket factory that CustomSSLSocketFactory caches.
     */
    private static RestAdapter getRestAdapter(){
        OkHttpClient okHttpClient = new OkHttpClient();

        // The assets context comes from LoginActivity.getAppContext(). Any exception here,
        // including one from a missing context or certificate, is only logged, and the client
        // keeps OkHttp's default TLS setup.
        try {
            okHttpClient.setSslSocketFactory(CustomSSLSocketFactory
                    .getSSLSocketFactory(LoginActivity.getAppContext()));
        } catch (Exception e) {
            Log.e("LoginService","failure");
        }

        // Dates must match this pattern, with a literal T between date and time and a numeric zone
        // offset such as +0100; a string in another form fails Gson conversion, and the call
        // reports a failure to its callback.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // System.getProperty returns the fallback URL when services.endpoint is unset. Because the
        // adapter is rebuilt per call, the property is read again each time a service is created.
        return new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(System.getProperty(ENDPOINT_PROPERTY, "https://apps.health-group.example/network/WSDirectivos/"))
                .setConverter(new GsonConverter(gson))
                .build();
    }

    public interface UserLoginService {
        /**
         * Posts the caller's string map as a JSON object body rather than as query parameters; the
         * user list arrives through the callback.
         */
        @POST("/login")
        public void update(@Body HashMap<String,String> hashMap,
                           Callback<List<GsonUser>> callback);
    }

    /**
     * Each create method returns a Retrofit proxy; calling update starts the request and returns
     * at once, and the result or error goes to the callback.
     */
    public static UserLoginService createServiceToLoginUser() {
        return getRestAdapter().create(UserLoginService.class);
    }

    public interface RegionListService {
        @GET("/ListadoTerritorios")
        public void update(@Query("token") String token, Callback<List<GsonRegion>> callback);
    }

    public static RegionListService createServiceToLoadRegions() {
        return getRestAdapter().create(RegionListService.class);
    }

    public interface RegionHospitalListService {
        /**
         * The caller builds the whole query here, so every key it puts in the map becomes a query
         * parameter, including the token if it is needed.
         */
        @GET("/HospitalesTerritorio")
        public void update(@QueryMap Map<String, String> options, Callback<List<GsonHospital>> callback);
    }

    public static RegionHospitalListService createServiceToLoadRegionHospitals() {
        return getRestAdapter().create(RegionHospitalListService.class);
    }

    public interface IndicatorsPerRegionService {
        /**
         * The region and hospital indicator lists share the GsonIndicator response type; they
         * differ only in path and in what the caller puts in the query map.
         */
        @GET("/ListadoIndicadoresTerritorio")
        public void update(@QueryMap Map<String, String> options, Callback<List<GsonIndicator>> callback);
    }

    public static IndicatorsPerRegionService createServiceToLoadIndicatorsPerRegion() {
        return getRestAdapter().create(IndicatorsPerRegionService.class);
    }


    public interface IndicatorsPerHospitalService {
        @GET("/ListadoIndicadoresHospital")
        public void update(@QueryMap Map<String, String> options, Callback<List<GsonIndicator>> callback);
    }

    public static IndicatorsPerHospitalService createServiceToLoadIndicatorsPerHospital() {
        return getRestAdapter().create(IndicatorsPerHospitalService.class);
    }

    public interface IndicatorsIdService {
        /**
         * Returns the lighter GsonMiniIndicator objects instead of full indicators.
         */
        @GET("/ListadoIDsIndicadores")
        public void update(@Query("token") String token, Callback<List<GsonMiniIndicator>> callback);
    }

    public static IndicatorsIdService createServiceToLoadIndicatorsIds() {
        return getRestAdapter().create(IndicatorsIdService.class);
    }

    public interface UpdateHospitalFavouriteValueService {
        /**
         * Uses both forms: the query map becomes URL parameters, while the second map is
         * serialised by Gson as the JSON request body.
         */
        @POST("/Favorito")
        public void update(@QueryMap Map<String, String> options, @Body HashMap<String,String> hashMap, Callback<List<GsonSimpleAnswer>> callback);
    }

    public static UpdateHospitalFavouriteValueService createServiceToUpdateHospitalFavouriteValue() {
        return getRestAdapter().create(UpdateHospitalFavouriteValueService.class);
    }

    public interface ContactsService {
        @GET("/ListadoContactos")
        public void update(@Query("token") String token, Callback<List<GsonContact>> callback);
    }

    public static ContactsService createServiceToLoadContacts() {
        return getRestAdapter().create(ContactsService.class);
    }

    public interface UpdateContactFavouriteValueService {
        /**
         * The contact id goes in the URL next to the token; the body map carries the rest of the
         * request.
         */
        @POST("/ContactoFavorito")
        public void update(@Query("token") String token, @Query("contacto_id") String contactId,
                           @Body HashMap<String,String> hashMap, Callback<List<GsonSimpleAnswer>> callback);
    }

    public static UpdateContactFavouriteValueService createServiceToUpdateContactFavouriteValue() {
        return getRestAdapter().create(UpdateContactFavouriteValueService.class);
    }

    public interface GlossaryService {
        @GET("/Glosario")
        public void update(@Query("token") String token, Callback<List<GsonGlossaryItem>> callback);
    }

    public static GlossaryService createServiceToLoadGlossary() {
        return getRestAdapter().create(GlossaryService.class);
    }

    public interface HospitalDetailsService {
        /**
         * Although it asks for a single hospital_id, the response type is a list of hospitals.
         */
        @GET("/DetalleHospital")
        public void update(@Query("token") String token, @Query("hospital_id") String hospitalId,
                           Callback<List<GsonHospital>> callback);
    }

    public static HospitalDetailsService createServiceToLoadHospitalDetails() {
        return getRestAdapter().create(HospitalDetailsService.class);
    }

    public interface UpdateHospitalIndicatorFavouriteValueService {
        /**
         * Query map for the URL, string map for the JSON body, and a list of simple answers as the
         * result.
         */
        @POST("/IndicadorFavoritoHospital")
        public void update(@QueryMap HashMap<String, String> options, @Body HashMap<String,String> hashMap,
                           Callback<List<GsonSimpleAnswer>> callback);
    }

    public static UpdateHospitalIndicatorFavouriteValueService createServiceToUpdateHospitalIndicatorFavouriteValue() {
        return getRestAdapter().create(UpdateHospitalIndicatorFavouriteValueService.class);
    }

    public interface UpdateRegionIndicatorFavouriteValueService {
        /**
         * Same request shape as the hospital variant; only the path differs.
         */
        @POST("/IndicadorFavoritoTerritorio")
        public void update(@QueryMap HashMap<String, String> options, @Body HashMap<String,String> hashMap,
                           Callback<List<GsonSimpleAnswer>> callback);
    }

    public static UpdateRegionIndicatorFavouriteValueService createServiceToUpdateRegionIndicatorFavouriteValue() {
        return getRestAdapter().create(UpdateRegionIndicatorFavouriteValueService.class);
    }

    public interface UpdateGlobalIndicatorFavouriteValueService {
        /**
         * Same request shape as the hospital and region variants; only the path differs.
         */
        @POST("/IndicadorFavoritoGrupo")
        public void update(@QueryMap HashMap<String, String> options, @Body HashMap<String,String> body,
                           Callback<List<GsonSimpleAnswer>> callback);
    }

    public static UpdateGlobalIndicatorFavouriteValueService createServiceToUpdateGlobalIndicatorFavouriteValue() {
        return getRestAdapter().create(UpdateGlobalIndicatorFavouriteValueService.class);
    }

    public interface GlobalIndicatorService {
        @GET("/ListadoIndicadoresGrupo")
        public void update(@Query("token") String token, Callback<List<GsonIndicator>> callback);
    }

    public static GlobalIndicatorService createServiceToLoadGlobalIndicators() {
        return getRestAdapter().create(GlobalIndicatorService.class);
    }

    public interface FavouriteIndicatorsService {
        @GET("/ListadoIndicadoresFavoritos")
        public void update(@Query("token") String token, Callback<List<GsonIndicator>> callback);
    }

    public static FavouriteIndicatorsService createServiceToLoadFavouriteIndicators() {
        return getRestAdapter().create(FavouriteIndicatorsService.class);
    }

    public interface AlertsService {
        @GET("/AlertasDelUsuario")
        public void update(@Query("token") String token, Callback<List<GsonAlert>> callback);
    }

    public static AlertsService createServiceToLoadAlerts() {
        return getRestAdapter().create(AlertsService.class);
    }

    public interface SubscribeAlertsService {
        /**
         * Four named query parameters identify the indicator, its parent and its type; the
         * subscription map is sent as the JSON body.
         */
        @POST("/SubscribirseAlertas")
        public void update(@Query("token") String token, @Query("indicador_id") String indicadorId,
                           @Query("parent_id") String parentId, @Query("indicador_type") String type,
                           @Body HashMap<String, String> subscription, Callback<List<GsonSimpleAnswer>> callback);
    }

    public static SubscribeAlertsService createServiceToSubscribeForAlerts() {
        return getRestAdapter().create(SubscribeAlertsService.class);
    }

    public interface ChangeIndicatorPositionService {
        /**
         * Uses the same query-map plus JSON-body form as the favourite updates.
         */
        @POST("/EditarPosicionIndicador")
        public void update(@QueryMap HashMap<String, String> options, @Body HashMap<String,String> body,
                           Callback<List<GsonSimpleAnswer>> callback);
    }

    public static ChangeIndicatorPositionService createServiceToChangeIndicatorPosition() {
        return getRestAdapter().create(ChangeIndicatorPositionService.class);
    }
}
