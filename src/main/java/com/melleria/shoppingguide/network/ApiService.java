/*
 * Declares the API as Retrofit GET calls. Each method returns an RxJava Observable and sends the
 * signed map built by ApiParams.sign as query parameters.
 */
package com.melleria.shoppingguide.network;

import com.melleria.shoppingguide.model.NormGoodsBean;
import com.melleria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.melleria.shoppingguide.model.db.Today_Classify;
import com.melleria.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.melleria.shoppingguide.page.index.ddq.bean.DdqRound;
import com.melleria.shoppingguide.page.index.home.bean.HomePageModulesDataBean;
import com.melleria.shoppingguide.page.index.home.bean.ResponseGetCouponTimes.DataBean.TotalSavingBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's API. Every request goes to one address; its route travels in the parameter r.
 */
public interface ApiService {

    /**
     * Returns ResponseCategoryPro directly rather than an ApiResponse wrapper, because that class
     * carries its own status and data.
     */
    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    /**
     * The payload is a flat map from string keys to string values.
     */
    @GET("api")
    Observable<ApiResponse<Map<String, String>>> getAppConfig(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<TotalSavingBean>>> getUserSaving(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<DdqRound>>> getDdqRounds(@QueryMap Map<String, String> params);

    /** Route home/today-class: today's categories, the pick category first. */
    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getTodayClassify(@QueryMap Map<String, String> params);

    /** Routes search/hot-words (hot words: type 0, category words: type 1) and search/suggest. */
    @GET("api")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> getSearchWords(@QueryMap Map<String, String> params);

    /** Route home/float-ad: the home float ad, or an empty list for none. */
    @GET("api")
    Observable<ApiResponse<List<HomePageModulesDataBean>>> getFloatAd(@QueryMap Map<String, String> params);

    /**
     * Uses the same Today_Classify item type as getTodayClassify.
     */
    @GET("api")
    Observable<ApiResponse<List<Today_Classify>>> getNineClass(@QueryMap Map<String, String> params);

    /**
     * CollectPresenter sends the route user/collect with the user name to load the favourites.
     */
    @GET("api")
    Observable<ApiResponse<List<NormGoodsBean>>> getCollect(@QueryMap Map<String, String> params);

    /**
     * CollectPresenter sends user/collect-delete with ids joined by commas. It only needs the call
     * to succeed, so the payload is typed Object.
     */
    @GET("api")
    Observable<ApiResponse<Object>> deleteCollect(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);
}
