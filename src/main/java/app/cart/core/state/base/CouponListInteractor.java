/*
 * Builds the HTTP request for the cart coupon list and posts route events on the default EventBus.
 * buildCouponRequest turns the coupon filters into a single operation, adds the cart identifier
 * and, when a shop is given, its fields. It then sets up the request with the cart host and the
 * caller's listener, and leaves sending it to the caller.
 */
package app.cart.core.state.base;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.common.entity.cart.CartRequestOperateCoupon;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import app.cart.core.params.CartRouteParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListInteractor extends BaseInteractor {

    @NotNull
    protected HttpSetting buildCouponRequest(
            CartResponseShop shop,
            ArrayList<CartCouponSummary> overlyingCouponFilters,
            HttpGroup.OnAllListener onCartRequestListener
                                            ) {
        HttpSetting httpSetting;
        JSONObject requestJson;
        httpSetting = new HttpSetting();
        requestJson = new JSONObject();
        try {
            // The filter list is wrapped in one operation whose second argument is null, so the
            // operations array holds exactly one element.
            CartRequestOperateCoupon operateCoupon = new CartRequestOperateCoupon(overlyingCouponFilters, null);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(operateCoupon.toParams());

            requestJson.put("operations", jsonArray);
            requestJson.put("cartuuid", StatisticsReportUtil.readCartUUID());

            // With a null shop, the vendor, store and djrh fields are left out instead of being
            // sent empty.
            if (shop != null) {
                requestJson.put("venderId", shop.venderId);
                requestJson.put("djrh", "1");
                requestJson.put("storeId", shop.storeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpSetting.setHost(Configuration.getCartHost());
        httpSetting.setFunctionId("cartCouponList");
        httpSetting.setJsonParams(requestJson);
        httpSetting.setNotifyUser(true);
        httpSetting.setOnTouchEvent(false);
        httpSetting.setEffect(1);
        // Responses and failures are delivered to the caller's listener, not handled here.
        httpSetting.setListener(onCartRequestListener);
        httpSetting.setUseFastJsonParser(true);
        return httpSetting;
    }

    /**
     * Posts on the default bus, so any subscriber registered there for CartRouteParams receives
     * it.
     */
    public void postEvent(CartRouteParams params) {
        EventBus.getDefault().post(params);
    }

}
