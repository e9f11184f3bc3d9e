/*
 * Renders one coupon row in a cart coupon list. bindCoupon reads the CouponGroupItem's rank and
 * CartCouponEntry into a fresh CouponViewModel, then applies that model to the child views cached
 * by the constructor, choosing texts, visibilities, backgrounds and font sizes by coupon type,
 * style and availability. A small badge layout is inflated, drawn into a bitmap and placed as an
 * image span in front of the coupon name. When the coupon lists SKUs, a horizontal RecyclerView
 * shows them, and its scroll position is restored from the shared scrollStates map under
 * couponKey, so a recycled holder can return to where that coupon's list was left. Clicks on the
 * root, style panel, clickable row and SKU panel all go to onClick.
 */
package com.weltetia.global.bundles.cart.coupon;

import app.cart.core.CartUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.cart.core.ui.CenteredImageSpan;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.global.bundles.cart.coupon2.CouponGroupItem;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.sdk.language.LanguageUtil;

import java.util.HashMap;
import java.util.List;

/**
 * viewholder
 */
public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RelativeLayout rootLayout;//最外层
    private TextView discountText;//折扣名
    private TextView faceText;//优惠券折扣描述
    private TextView descText;//优惠券描述
    private TextView tagsText;//标签
    private TextView skuHintText;
    private TextView discountUnitText;//折扣单位
    private RecyclerView skuRecyclerView;
    private LinearLayout skuPanel;
    /** 标签 */
    private TextView tipsText;
    private TextView dateText;
    private TextView dateSeparatorText;//分隔符
    private TextView endDateText;//有效期
    private ImageView statusIcon, typeIcon, closeIcon;
    private TextView statusText, conditionText, limitText;
    private RelativeLayout statusContainer, stylePanel, clickableRow;
    private LinearLayout skuContainer;
    /**
     * onClick casts this to CouponItemClickHandler, so any non-null listener passed in must be of
     * that type, or a click throws ClassCastException.
     */
    CartCouponAdapter.CouponActionListener listener;
    Context context;

    /**
     * Looks up every child view once, so each rebind reuses them; bindCoupon dereferences these
     * fields without null checks, so every id must exist in the item layout.
     */
    public CouponViewHolder(Context context, View itemView, CartCouponAdapter.CouponActionListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.rootLayout = itemView.findViewById(R.id.em);
        this.discountText = itemView.findViewById(R.id.fe);
        this.descText = itemView.findViewById(R.id.fh);

        this.dateText = itemView.findViewById(R.id.f8);
        dateSeparatorText = itemView.findViewById(R.id.fd);
        endDateText = itemView.findViewById(R.id.fa);
        this.statusIcon = itemView.findViewById(R.id.fb);
        this.statusText = itemView.findViewById(R.id.f9);
        statusContainer = itemView.findViewById(R.id.fc);
        conditionText = itemView.findViewById(R.id.fg);
        limitText = itemView.findViewById(R.id.f_);
        stylePanel = itemView.findViewById(R.id.ez);
        typeIcon = itemView.findViewById(R.id.f6);
        skuPanel = itemView.findViewById(R.id.f1);
        faceText = itemView.findViewById(R.id.eu);
        // Its visibility is set in bindCoupon from the percent flag: shown only when the discount
        // text contained a '%'.
        tipsText = itemView.findViewById(R.id.et);/*需判断是否显示*/
        skuHintText = itemView.findViewById(R.id.es);
        skuContainer = itemView.findViewById(R.id.fq);
        clickableRow = itemView.findViewById(R.id.er);/*可判断是否可点击*/
        skuRecyclerView = itemView.findViewById(R.id.ew);
        tagsText = itemView.findViewById(R.id.ex);
        discountUnitText = itemView.findViewById(R.id.ff);

        closeIcon = itemView.findViewById(R.id.ey);
    }

    /**
     * 在文本末尾追加图标，图标随是否叠加而不同
     */
    private SpannableString buildIconText(String text, CouponViewModel viewModel) {
        // Three spaces are appended and only the last one, from length - 1 to length, is covered
        // by the image, so "abc" becomes six characters with the icon at index 5 and two spaces of
        // gap before it.
        SpannableString spannableString = new SpannableString(text + "   ");
        int length = spannableString.length();
        Drawable drawable;
        // The bounds must be set explicitly: a drawable's default bounds are empty, and the
        // ImageSpan would then draw nothing.
        if (viewModel.overlap) {
            drawable = ContextCompat.getDrawable(context, R.drawable.bc);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.bb);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 由couponId和id拼接成的键
     */
    final String couponKey(CartCouponEntry couponEntry) {
        // couponId 12 with id "3" gives the key "12_3", so 1 with "23" stays apart.
        return String.valueOf(couponEntry.couponId) + "_" + couponEntry.getId();
    }

    /**
     * 给标题添加图标
     */
    private SpannableString buildSpannedText(ImageSpan span, String couponName) {
        // Four spaces are prepended and only the first one is covered by the badge span; the
        // remaining three keep a gap between the badge and the name.
        SpannableString spannableString = new SpannableString("    " + couponName);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 绑定数据，设置viewholder各个控件数据
     */
    public void bindCoupon(CouponGroupItem couponItem, CartCouponCombineOrderPresenter presenter, HashMap<String, HashMap<String, Integer>> scrollStates) {
        // rank 0 marks the coupon as inactive; together with applicability it decides both the
        // status message and the unavailable flag below.
        int rank = couponItem.rank;
        final CartCouponEntry couponEntry = couponItem.coupon;
        // With no coupon entry the method returns early, so the views keep whatever the previous
        // bind left in them.
        if (couponEntry == null) {
            return;
        }
        // The model is rebuilt on every bind, but views that a branch below does not touch still
        // hold values from the coupon this holder showed before.
        CouponViewModel couponViewModel = new CouponViewModel();
        couponViewModel.active = rank != 0;

        couponViewModel.type = couponEntry.type;

        final boolean applicability = couponEntry.applicability;
        boolean isColorCoupon = couponEntry.type == 1;
        String statusMessage;
        // Applicable coupons with rank 0 get the fixed status string. Otherwise couponKind 0
        // yields an empty message, which later hides statusText, and any other kind uses the
        // configured "coudanMsgForCoupon" text, falling back to the resource.
        if (couponEntry.applicability && rank == 0) {
            statusMessage = context.getString(R.string.ab);
        } else {
            //根据couponKind决定是否显示优惠券底部状态
            statusMessage = (couponEntry.couponKind == 0) ? "" : CartUtil.getConfigTextOrDefault("coudanMsgForCoupon", context.getResources().getString(R.string.ad));
        }

        rootLayout.setOnClickListener(this);
        couponViewModel.statusMessage = statusMessage;
        couponViewModel.specialApp = couponEntry.specialApp;
        couponViewModel.soonTimeOut = couponEntry.soonTimeOut;

        // A null name is replaced on the entry object itself, not only in the model, so
        // buildSpannedText always receives a string.
        if (couponEntry.name == null) {
            couponEntry.name = "";
        }
        couponViewModel.name = couponEntry.name;

        // limitType 1 means validity counted in days. The configured "effectiveDate" template has
        // its first "%@" replaced, so "within %@ days" with addDays 7 becomes "within 7 days"; if
        // there is no template, the string resource is used instead.
        if (1 == couponEntry.limitType) {
            String useDate = CartUtil.getConfigText("effectiveDate");
            if (TextUtils.isEmpty(useDate)) {
                couponViewModel.validDays = context.getString(R.string.a9, couponEntry.addDays);
            } else {
                couponViewModel.validDays = useDate.replaceFirst("%@", String.valueOf(couponEntry.addDays));
            }
        } else {
            // For hourCoupon 2 the hour goes on a second line under each date, so the begin and
            // end views each show two lines.
            if (couponEntry.hourCoupon == 2) {
                couponViewModel.beginTime = couponEntry.beginTime + "\n" + couponEntry.beginHour;
                couponViewModel.endTime = couponEntry.endTime + "\n" + couponEntry.endHour;
            } else {
                couponViewModel.beginTime = couponEntry.beginTime;
                couponViewModel.endTime = couponEntry.endTime;
            }
        }
        couponViewModel.limitType = couponEntry.limitType;

        // A coupon counts as unavailable only when it is both not applicable and has rank 0.
        if (!applicability && rank == 0) {
            couponViewModel.unavailable = true;
        } else {
            couponViewModel.unavailable = false;
        }

        if (!isColorCoupon) {
            CartUtil.getConfigTextOrDefault("jCoupon", context.getString(R.string.ap));
        } else {
            CartUtil.getConfigTextOrDefault("dCoupon", context.getString(R.string.ao));
        }
        couponViewModel.quota = couponEntry.quota;
        // couponStyle 3 is the discount style. discounFaceDesc must not be null here, because
        // contains is called on it directly.
        if (couponEntry.couponStyle == 3) {
            String discountStr = couponEntry.discounFaceDesc;
            //根据discounFaceDesc中的‘折’或‘%’截取折扣值，有%时按百分比显示
            if (discountStr.contains("折")) {
                discountStr = discountStr.split("折")[0];
                couponViewModel.percent = false;
            } else if (discountStr.contains("%")) {
                discountStr = discountStr.split("%")[0];
                couponViewModel.percent = true;
            } else {
                couponViewModel.percent = false;
            }
            // discountLevel 0 maps to level "1" and any other value to level "2"; the switch below
            // uses level "2" to add the capped-amount hint and click handling.
            if (couponEntry.discountLevel == 0) {
                couponViewModel.level = "1";
                couponViewModel.discountValue = discountStr;
                couponViewModel.showDiscountPanel = true;
            } else {
                couponViewModel.level = "2";
                couponViewModel.discountValue = discountStr;
                couponViewModel.showDiscountPanel = true;
            }
            // The face title is taken from the "couponDisInfoTitle" config, with the coupon's own
            // discountDesc as the fallback.
            faceText.setText(CartUtil.getConfigTextOrDefault("couponDisInfoTitle", couponEntry.discountDesc));
            conditionText.setVisibility(View.GONE);//最低满xx打x折设置为不显示
            skuContainer.setVisibility(View.VISIBLE);
            stylePanel.setOnClickListener(this);
        } else {
            // 优惠券: 满减
            couponViewModel.level = "0";
            String couponCondition = CartUtil.getConfigText("couponCondition");
            if (TextUtils.isEmpty(couponCondition)) {
                couponCondition = context.getString(R.string.ai, couponEntry.quota);
            } else {
                couponCondition = couponCondition.replaceFirst("%@", String.valueOf(couponEntry.quota));
            }
            // For the full-reduction style the displayed amount is the plain discount value turned
            // into a string, with no unit.
            couponViewModel.discountValue = "" + String.valueOf(couponEntry.discount);
            couponViewModel.showDiscountPanel = false;
            conditionText.setVisibility(View.VISIBLE);//优惠券满xx减x
            couponViewModel.percent = false;
            skuContainer.setVisibility(View.VISIBLE);
            stylePanel.setOnClickListener(null);
        }
        // This hide is only provisional: the showDiscountPanel check further down sets the panel's
        // final visibility and listener.
        stylePanel.setVisibility(View.GONE);//折扣标签
        couponViewModel.overlap = couponEntry.isOverLapOpen == 1;//是否叠加

        discountText.setText(couponViewModel.discountValue);//优惠券金额
        // The day-count form clears endDateText, so a recycled holder does not keep showing a
        // previous coupon's end date.
        if (couponViewModel.limitType == 1) {//有效期类型为1时显示天数
            //绑定当天开始的几天的设置
            dateSeparatorText.setVisibility(View.GONE);//开始结束分隔符
            dateText.setText(couponViewModel.validDays);//使用日期
            endDateText.setText("");
        } else {
            //开始结束分隔符
            dateSeparatorText.setVisibility(View.VISIBLE);//开始结束分隔符
            dateText.setText(couponViewModel.beginTime);
            endDateText.setText(couponViewModel.endTime);// 结束时间
        }
        conditionText.setText(context.getString(R.string.a6));
        Boolean showsDiscountBadge = (couponViewModel.type == 1);

        // The badge is inflated with no parent, so it has no size yet. measure(0, 0) passes
        // UNSPECIFIED specs to get its wrap size, then layout and draw render it into an ARGB_8888
        // bitmap that CenteredImageSpan can place in front of the name.
        View badgeView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.q,
                null);
        TextView couponFromText = badgeView.findViewById(R.id.f0);
        if (showsDiscountBadge) {
            couponFromText.setBackgroundResource(R.drawable.q);
            couponFromText.setText(context.getString(R.string.ao));
        } else {
            couponFromText.setBackgroundResource(R.drawable.r);
            couponFromText.setText(context.getString(R.string.ap));
        }
        if (badgeView.getMeasuredHeight() <= 0) {
            badgeView.measure(0, 0);
        }
        Bitmap badgeBitmap = Bitmap.createBitmap(badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(badgeBitmap);
        badgeView.layout(0, 0, badgeView.getMeasuredWidth(), badgeView.getMeasuredHeight());
        badgeView.draw(canvas);
        CenteredImageSpan span = new CenteredImageSpan(context, badgeBitmap);

        int stateId;
        int backgroundId;
        int textColorId;
        // Only types 1 and 0 set the hint and description texts. Any other type gets ids of 0,
        // which removes the container and status backgrounds, while the text color check below
        // leaves the old color in place.
        switch (couponViewModel.type) {
            case 1:
                discountUnitText.setVisibility(View.VISIBLE);//折扣单位
                // For level "2" the overlap icon goes on the hint text in the Thai locale, and on
                // the formatted face info otherwise.
                if ("2".equals(couponViewModel.level)) {//折扣券
                    skuHintText.setVisibility(View.VISIBLE);
                    String text = context.getString(R.string.aa);
                    boolean isThai = isThai(context);
                    if (isThai) {
                        String faceInfo = context.getString(R.string.af);
                        discountUnitText.setText(String.format(faceInfo, couponViewModel.quota));
                        skuHintText.setText(buildIconText(text, couponViewModel));
                    } else {
                        String faceInfo = String.format(context.getString(R.string.af), couponViewModel.quota);
                        discountUnitText.setText(buildIconText(faceInfo, couponViewModel));
                        skuHintText.setText(text);
                    }
                    clickableRow.setOnClickListener(this);
                } else {
                    // Level "0" still gets a hint text here, but the check after the switch hides
                    // it for level "0".
                    if ("0".equals(couponViewModel.level)) {
                        skuHintText.setText(context.getString(R.string.c2));
                    } else {
                        skuHintText.setText(context.getString(R.string.aa));
                        skuHintText.setVisibility(View.VISIBLE);
                    }
                    discountUnitText.setText(String.format(context.getString(R.string.aj), couponViewModel.quota));
                    clickableRow.setOnClickListener(null);
                }

                stateId = R.drawable.at;
                // Active coupons, meaning rank other than 0, get one background and color pair;
                // inactive ones get a shared muted color.
                if (couponViewModel.active) {
                    backgroundId = R.drawable.i;
                    textColorId = R.color.af;
                } else {
                    backgroundId = R.drawable.n;
                    textColorId = R.color.ah;
                }
                descText.setText(buildSpannedText(span, couponViewModel.name));
                break;
            case 0:
                discountUnitText.setVisibility(View.GONE);
                stateId = R.drawable.au;
                if (couponViewModel.active) {
                    backgroundId = R.drawable.j;
                    textColorId = R.color.ag;
                } else {
                    backgroundId = R.drawable.o;
                    textColorId = R.color.ah;
                }

                descText.setText(buildSpannedText(span, couponViewModel.name));
                break;
            default:
                stateId = 0;
                backgroundId = 0;
                textColorId = 0;
                break;
        }

        if ("0".equals(couponViewModel.level)) {//满减券不显示
            skuHintText.setVisibility(View.GONE);
        }
        String couponText = couponViewModel.statusMessage;
        // With a status message, an unavailable coupon also shows statusIcon and swaps in the same
        // background and color pair used for active coupons of its type.
        if (!TextUtils.isEmpty(couponText)) {
            statusIcon.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(couponText);
            if (couponViewModel.unavailable) {
                statusIcon.setVisibility(View.VISIBLE);
                if (couponViewModel.type == 1) {
                    backgroundId = R.drawable.i;
                    textColorId = R.color.af;
                } else {
                    backgroundId = R.drawable.j;
                    textColorId = R.color.ag;
                }
            }
        } else {
            statusIcon.setVisibility(View.GONE);
            if (couponViewModel.unavailable) {
                statusIcon.setVisibility(View.VISIBLE);
            }
            statusText.setVisibility(View.GONE);
        }
        // The ids chosen in the switch and the status block are applied only here, after every
        // override is done.
        statusContainer.setBackgroundResource(stateId);
        statusText.setBackgroundResource(backgroundId);
        if (textColorId != 0) {
            statusText.setTextColor(ContextCompat.getColor(context, textColorId));
        }

        // This undoes the earlier provisional hide for discount-style coupons, whose
        // showDiscountPanel is always true.
        if (couponViewModel.showDiscountPanel) {//折扣券
            stylePanel.setVisibility(View.VISIBLE);//最低满xx打x折显示
            stylePanel.setOnClickListener(this);
        } else {
            stylePanel.setVisibility(View.GONE);
            stylePanel.setOnClickListener(null);//满减优惠券不显示
        }

        if (couponViewModel.overlap) {//叠加icon
            typeIcon.setImageResource(R.drawable.ba);//icon可叠加
            skuPanel.setVisibility(View.VISIBLE);
            skuPanel.setOnClickListener(this);
        } else {
            typeIcon.setImageResource(R.drawable.b_);//icon不可叠加
            skuPanel.setVisibility(View.GONE);
            skuPanel.setOnClickListener(null);
        }

        if (couponViewModel.percent) {
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }

        limitText.setVisibility(couponViewModel.specialApp ? View.VISIBLE : View.GONE);

        closeIcon.setVisibility(couponViewModel.soonTimeOut ? View.VISIBLE : View.GONE);

        // For full-reduction coupons the amount font shrinks as the value grows: a discount of
        // 1500 gets 30sp, 120 gets 38sp and 99 gets 44sp.
        if (couponEntry.couponStyle != 3) {
            //优惠券面额大小设置
            if (couponEntry.discount >= 10000) {
                discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            } else if (couponEntry.discount >= 1000) {
                discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            } else if (couponEntry.discount >= 100) {
                discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
            } else {
                discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
            }
            discountUnitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            //折扣券面额大小设置
            if (couponEntry.discountLevel == 0) {
                if (couponViewModel.percent) {
                    discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else {
                    discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 44);
                }
                discountUnitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                discountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                discountUnitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            //折扣券最多优惠xx设置大小
            if (couponViewModel.percent) {
                skuHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                skuHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }
        // The tips label is only shown when there is a SKU list; with no SKUs, both the tips and
        // the list are hidden.
        if (couponEntry.getSkuInfoList() != null && couponEntry.getSkuInfoList().size() > 0) {
            bindRecyclerView(couponViewModel.active, couponEntry.getSkuInfoList(), presenter, couponEntry, scrollStates);

            if (TextUtils.isEmpty(couponEntry.getTips())) {
                tagsText.setVisibility(View.GONE);
            } else {
                tagsText.setText(couponEntry.getTips());
                tagsText.setVisibility(View.VISIBLE);
            }
        } else {
            tagsText.setVisibility(View.GONE);
            skuRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the country derived from the app's language code is "TH" or "th"; a
     * null context gives false.
     */
    private boolean isThai(Context context) {
        boolean isThai = false;

        if (context != null) {
            String code = LanguageUtil.getAppLanguageCode(context);
            String country = LanguageUtil.getCountryFromLanguageCode(code);

            if (TextUtils.equals("TH", country) || TextUtils.equals("th", country)) {
                isThai = true;
            }
        }

        return isThai;
    }

    /**
     * 绑定recycleview，并恢复上次的滚动位置
     */
    private void bindRecyclerView(boolean checkable, List skus,
                                  CartCouponCombineOrderPresenter presenter, CartCouponEntry entry,
                                  HashMap<String, HashMap<String, Integer>> scrollStates) {
        if (skus != null && skus.size() > 0) {
            // A new horizontal LinearLayoutManager is attached on every bind, and the restore
            // below acts on this new instance.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            skuRecyclerView.setLayoutManager(manager);

            // An existing CartCouponSkuAdapter is reused: it gets the new SKUs, checkable flag and
            // listener, then notifies over its full item range. Otherwise a new adapter is built
            // and set.
            if (skuRecyclerView.getAdapter() != null && skuRecyclerView.getAdapter() instanceof CartCouponSkuAdapter) {
                CartCouponSkuAdapter adapter = (CartCouponSkuAdapter) skuRecyclerView.getAdapter();
                adapter.setSkuInfos(skus);
                adapter.setCheckable(checkable);
                adapter.setItemListener(presenter);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            } else {
                CartCouponSkuAdapter adapter = new CartCouponSkuAdapter(context, skus);
                adapter.setCheckable(checkable);
                adapter.setItemListener(presenter);

                skuRecyclerView.setAdapter(adapter);
            }

            // The listener of the coupon this holder showed before goes, so they do not pile up
            // with each bind.
            skuRecyclerView.clearOnScrollListeners();
            // The new scroll listener receives this holder, the new manager, the shared map and
            // the current entry, so it is tied to the coupon now bound.
            skuRecyclerView.addOnScrollListener(new CouponScrollListener(this, manager, scrollStates, entry));

            // A saved state must hold both "lastOffset" and "lastPosition", because intValue is
            // called on each. A saved position is applied only if it is still in range: position 5
            // is skipped when only 3 SKUs are listed now.
            if (scrollStates.containsKey(couponKey(entry))) {
                HashMap<String, Integer> scrollState = scrollStates.get(couponKey(entry));
                int lastOffset = scrollState.get("lastOffset").intValue();
                int lastPosition = scrollState.get("lastPosition").intValue();
                if (lastPosition < manager.getItemCount()) {
                    manager.scrollToPositionWithOffset(lastPosition, lastOffset);
                }
            }
        }
        // The list is made visible after binding; bindCoupon hides it in its own branch when the
        // coupon has no SKUs.
        skuRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        CartCouponAdapter.CouponActionListener itemClickListener = listener;

        // Without a listener every click is ignored.
        if (itemClickListener == null) {
            return;
        }

        // A root click is dropped when CartTrackHelper reports a repeat click. Otherwise the
        // static handler receives the handler's presenter and the row's laid-out position.
        if (id == R.id.em) {
            if (CartTrackHelper.isRepeatClick()) {
                return;
            }

            // The style panel, the clickable row and the SKU panel all open the coupon detail for
            // this row's laid-out position.
            CartCouponCombineOrderPresenter.handleCouponClick(((CouponItemClickHandler) itemClickListener).presenter, getLayoutPosition());
        } else if (id == R.id.ez) {
            ((CouponItemClickHandler) itemClickListener).onDetailClick(getLayoutPosition());
        } else if (id == R.id.er) {
            ((CouponItemClickHandler) itemClickListener).onDetailClick(getLayoutPosition());
        } else if (id == R.id.f1) {
            ((CouponItemClickHandler) itemClickListener).onDetailClick(getLayoutPosition());
        }
    }
}
