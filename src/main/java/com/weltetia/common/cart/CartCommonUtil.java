/*
 * Loads the cart configuration asynchronously. It builds a cartConfig request for the cart host
 * and queues it on the activity's shared request group. When the request ends, it stores the
 * parsed cartConfigInfo in the CartConfigState singleton. Nothing is returned; readers pick up the
 * config from CartConfigState once the reply has arrived.
 */
package com.weltetia.common.cart;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartConfigInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class CartCommonUtil {

    /** Asks the server for the cart's config ("cartConfig") and keeps it in CartConfigState. */
    public static void loadConfig(BaseActivity activity) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCartHost());
        setting.setFunctionId("cartConfig");
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject config = response.getFastJsonObject().optJSONObject("cartConfigInfo");
                // A reply without cartConfigInfo stores null, which clears any config kept from an
                // earlier load.
                CartConfigState.getInstance().setCartConfigInfo(config == null ? null : config.toJavaObject(CartConfigInfo.class));
            }

            @Override
            public void onError(HttpError error) {
                // The config stays as it was; a later cart sync asks again.
                Log.w("CartCommonUtil", "loadConfig: " + error.getMessage());
            }
        });
        // Queued on the shared group that BaseActivity hands out, the same group that
        // ShoppingBaseController's requests use.
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
