/*
 * Shows a pull-to-refresh list of items related to a cart sku, along with add-to-cart results.
 * onCreate binds the views, stores the CartResponseSku from the launching intent's cartResponseSku
 * extra on the CartRecommendPresenter, and calls initRecommend. The presenter answers through the
 * CartView callbacks, supplying the adapter via showDetail and results via showMessage. Result 0
 * reveals the cart badge, and finish reports that badge's visibility back to the caller as the
 * addCart extra.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.ui.CartRecyclerView;
import com.jd.lib.cart.core.ui.PullToRefreshPinnedRecycleView;
import com.jd.lib.cart.core.view.CartBaseActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCartHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.global.bundles.cart.adapter.CartSkuAdapter;
import com.weltetia.global.bundles.cart.common.view.CartView;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.core.presenter.CartToastNavigator;
import com.weltetia.global.bundles.cart.core.presenter.CartRecommendPresenter;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

/** 购物车相似商品页 */
public class ShoppingCartViewSimilarActivity extends CartBaseActivity<CartRecommendPresenter, BaseNavigator> implements CartView ,View.OnClickListener {
	private CartRecyclerView recyclerView;
	private PullToRefreshPinnedRecycleView pullRefreshView;
	private JDCommonTitle titleBar;
	SimpleDraweeView backToTopButton;
	private FrameLayout cartContainer;
	private TextView cartCountText;
	LinearLayoutManager layoutManager;
    boolean nearListEnd = true;

	@Override
	public void refreshCart() {
		// Ends the pull-to-refresh spinner; nothing is reloaded here.
		pullRefreshView.onRefreshComplete();
	}


	@Override
	public void updateSku(final CartResponseSku skuSummary, boolean skuFlag, boolean isMiaosha, int index) {
		// A null sku is ignored. The source is shoppingCart_pack when skuFlag is set and
		// shoppingCart_product otherwise, and the click event joins skuId and index with an
		// underscore, e.g. 1001_3.
		if (skuSummary == null) {
			return;
		}
		SourceEntity source = skuFlag ? new SourceEntity("shoppingCart_pack", null) : new SourceEntity("shoppingCart_product", null);

		CartTrackHelper.openProductDetail(getThisActivity(), skuSummary, source, true, isMiaosha);
		CartUtil.sendCartEvent(getThisActivity(), "Shopcart_Productid", skuSummary.getSkuId() + "_"+ index, this, "");
	}

	/**
	 * The cast relies on the navigator being the CartToastNavigator that createNavigator builds;
	 * the same holds in showMessage.
	 */
	@Override
	public void updateCartCount(int cartCount) {
        ((CartToastNavigator) getNavigator()).showCodeToast(cartCount);
	}

	@Override
	public void showMessage(final int result, final String message) {
        ((CartToastNavigator) getNavigator()).showResultToast(result, message);
		// Result 0 shows the cart badge with the global product count capped as text (99 shows 99,
		// 100 shows 99+), then plays the add animation.
		if (result == 0) {
			cartContainer.setVisibility(View.VISIBLE);
			cartCountText.setText(ShoppingBaseController.getProductCount() > 99 ? "99+" : String.valueOf(ShoppingBaseController.getProductCount()));
			Animation add = AnimationUtils.loadAnimation(getThisActivity(), com.weltetia.common.R.anim.add_shoppingcar_anim);
			cartContainer.startAnimation(add);
		}
	}

	@Override
	protected BaseNavigator createNavigator() {
		return new CartToastNavigator(this);
	}

	@Override
	protected CartRecommendPresenter createPresenter() {
		return new CartRecommendPresenter();
	}

	@Override
	public void finish() {
		Intent it = new Intent();
		// addCart carries whether the cart badge is visible at finish; the result code is always
		// RESULT_OK.
		it.putExtra("addCart", cartContainer.getVisibility() == View.VISIBLE);
		setResult(RESULT_OK, it);
		super.finish();
	}

	@Override
	protected void initDependency() {
		super.initDependency();
		// Attaches this activity as the presenter's view after the base setup, so presenter
		// callbacks have a target.
		getPresenter().attachUI(this);
	}

	@Override
	public void showDetail(CartSkuAdapter adapter) {
		// A null adapter, or a recycler view not yet bound, is ignored.
		if (adapter != null && recyclerView != null) {
        	recyclerView.setAdapter(adapter);
        }
	}

	@Override
	protected int createLayout() {
		return R.layout.c;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
        // c_ is the back-to-top button, which jumps to position 0 with no offset; ef is the cart
        // badge container, which logs Shopcart_ViewCart and opens the main cart.
        if (id == R.id.c_) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        } else if (id == R.id.ef) {
            CartUtil.sendCartEvent(getThisActivity(), "Shopcart_ViewCart", "", "Shopcart_SimilarityProduct", "");
            DeepLinkCartHelper.startCartMain(getThisActivity(), null);
        }
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUseBasePV = false;
        titleBar = findViewById(R.id.gl);
		titleBar.setBackButtonVisible(View.VISIBLE);
		titleBar.setOnTitleClickListener(new ActivityBackClickListener(this));

		backToTopButton = findViewById(R.id.c_);
		cartContainer = findViewById(R.id.ef);
		cartCountText = findViewById(R.id.eg);
		cartContainer.setOnClickListener(this);
		backToTopButton.setOnClickListener(this);

		pullRefreshView = findViewById(R.id.cn);
		// The recycler view lives inside the pull-to-refresh wrapper, and the LinearLayoutManager
		// kept in layoutManager backs both the list and the back-to-top jump.
		recyclerView = pullRefreshView.getRefreshableView();
        layoutManager = new LinearLayoutManager(getThisActivity());
        recyclerView.setLayoutManager(layoutManager);

        pullRefreshView.setOnRefreshListener(new RefreshListener(this));
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(this));

        CartRecommendPresenter presenter = getPresenter();
        Intent intent = getIntent();
        // Without an intent, the presenter's sku is left unchanged before initRecommend runs.
        if(intent != null){
            presenter.sku = (CartResponseSku) intent.getParcelableExtra("cartResponseSku");
        }
        getPresenter().initRecommend(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the global product count each time the screen resumes, with the same 99+ cap as
        // showMessage.
        if(cartCountText != null){
            cartCountText.setText(ShoppingBaseController.getProductCount() > 99 ? "99+" : String.valueOf(ShoppingBaseController.getProductCount()));
        }
    }
}
