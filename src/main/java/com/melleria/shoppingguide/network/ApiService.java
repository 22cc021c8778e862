package com.melleria.shoppingguide.network;

import com.melleria.shoppingguide.model.NormGoodsBean;
import com.melleria.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's API. Every request goes to one address; its route travels in the parameter r.
 */
public interface ApiService {

    @GET("api")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ApiResponse<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);
}
