/*
 * Cart screen activity that hosts the cart fragment from its layout and turns off the base class's
 * config loading. On creation it records screen-name and campaign tracking. It forwards activity
 * results and key presses to the fragment when that fragment is a JDShoppingCartFragment.
 */
package com.weltetia.global.bundles.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.jd.lib.cart.core.view.CartBaseActivity;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;

public class ShoppingCartNewActivity extends CartBaseActivity {

    /**
     * Found once in onCreate and cleared in onDestroy; null when the layout holds no fragment with
     * that id.
     */
    private Fragment cartFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Log.D) {
            Log.d("ShoppingCartNewActivity", " -->>activity  onActivityResult ");
        }
        if(cartFragment != null && cartFragment instanceof com.weltetia.global.bundles.cart.JDShoppingCartFragment){
            cartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    		// Must come before super.onCreate, because CartBaseActivity checks the flag there.
    		setNeedLoadConfig(false);
        statusBarTransparentEnable=true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d);
        setUseBasePV(false);
        TrackUtil.firebaseScreenNameTrack(getThisActivity(), "Cart Screen");
        TrackUtil.firebaseUTMTracking(getThisActivity(), getIntent(), "Cart Screen");
        // Runs after setContentView, so fragments declared in the layout are already attached.
        cartFragment =  getSupportFragmentManager().findFragmentById(R.id.a8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(Log.D) {
            Log.d("ShoppingCartNewActivity", " activity-->> onKeyDown ");
        }
        if(cartFragment != null && cartFragment instanceof com.weltetia.global.bundles.cart.JDShoppingCartFragment){
            if(Log.D) {
                Log.d("ShoppingCartNewActivity", " activity-->> onKeyDown in ");
            }
            ((com.weltetia.global.bundles.cart.JDShoppingCartFragment) cartFragment).onKeyDown(keyCode, event);
        }
        // The fragment's return value is ignored, so the activity's default key handling runs
        // every time.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cartFragment = null;
    }
}
