/*
 * Turns the result of a cart sync request into an EventBus post of CartRouteParams. onEnd
 * publishes the response, an MD5 of its JSON text and the function code under the end event name.
 * onError publishes the function code and the error message under the error event name. The
 * one-argument constructor uses the fixed names cartSyncEnd and cartSyncError, while the
 * three-argument one takes both names from the caller. onReady does nothing.
 */
package com.weltetia.global.bundles.cart;

import android.os.Bundle;
import android.text.TextUtils;

import app.cart.core.params.CartRouteParams;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import de.greenrobot.event.EventBus;

/**
 * description :把购物车同步结果通过 EventBus 发出
 */
public class CartSyncListener implements ShoppingBaseController.ShoppingListener {
  private static final String TAG = CartSyncListener.class.getSimpleName();
  private long createdAt = -1;
  int function = -1;

  private long sessionStamp = -2;
  String endEventName = "";
  String errorEventName = "";

  public CartSyncListener (int function) {
    this.sessionStamp = this.createdAt = System.currentTimeMillis();
    this.function = function;
    this.endEventName = "cartSyncEnd";
    this.errorEventName = "cartSyncError";
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onEnd(CartResponse cartResponse) {
    // Each constructor sets sessionStamp and createdAt to the same clock value, and nothing shown
    // changes them, so onEnd goes on to post.
    if (sessionStamp - createdAt != 0) return;
    if (Log.D)
      Log.d(TAG, " getUpdateListener() onEnd-->>   ");

    //md5校验
    String jsonMd5 = "";
    // TextUtils.isEmpty is also true for null, so jsonMd5 stays "" without a JSON string;
    // cartResponse itself must be non-null.
    if (!TextUtils.isEmpty(cartResponse.jsonObjectStr)) {
      jsonMd5 = Md5Encrypt.md5(cartResponse.jsonObjectStr);
    }

    Bundle bundle = new Bundle();
    bundle.putParcelable("carResponse", cartResponse);
    bundle.putString("jsonMd5", jsonMd5);
    bundle.putInt("mFunction", function);
    // The extras carry the keys carResponse, jsonMd5 and mFunction. Only the event name passed to
    // CartRouteParams separates an end post from an error post.
    CartRouteParams params = new CartRouteParams(endEventName);
    params.setExtras(bundle);
    EventBus.getDefault().post(params);
  }

  @Override
  public void onError(String cartErrorMsg) {
    Bundle bundle = new Bundle();
    bundle.putInt("mFunction", function);
    bundle.putString("cartErrorMsg", cartErrorMsg);
    CartRouteParams params = new CartRouteParams(errorEventName);
    params.setExtras(bundle);
    EventBus.getDefault().post(params);
  }

  public CartSyncListener (int function, String endEventName, String errorEventName) {
    this.sessionStamp = this.createdAt = System.currentTimeMillis();
    this.function = function;
    this.endEventName = endEventName;
    this.errorEventName = errorEventName;
  }
}
