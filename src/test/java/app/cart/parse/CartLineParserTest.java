/*
 * Feeds cart JSON through CartResponse and checks what CartLineParser derives from it. The checks
 * cover the flattened adapter rows with their view types and per-row groups, parent links between
 * rows, bottom-bar totals, shops below their minimum, and selection counts in the CartState
 * singleton. Rows are compared as one space-separated string of types, so an added or missing row
 * shows up as a shifted sequence.
 */
package app.cart.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cart.core.CartUtil;
import app.cart.core.bean.CartIndexBean;
import app.cart.core.state.CartState;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.cart.CartUniformResult;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartLineParserTest {

    private static CartResponse read(String json) {
        return new CartResponse(JDJSON.parseObject(json));
    }

    /** The adapter's view type of each row; spacers (18) as s<value>. */
    private static String types(CartUniformResult result) {
        StringBuilder out = new StringBuilder();
        // Rows that are not CartIndexBean must implement ICartBeanType, or the cast fails the
        // test.
        for (Object row : result.allDatas) {
            out.append(out.length() > 0 ? " " : "").append(row instanceof CartIndexBean
                    ? "s" + ((CartIndexBean) row).getValue() : String.valueOf(((ICartBeanType) row).getType()));
        }
        return out.toString();
    }

    private static List<String> names(List<CartResponseShop> shops) {
        List<String> names = new ArrayList<>();
        for (CartResponseShop shop : shops) {
            names.add(shop.shopName);
        }
        return names;
    }

    @Test
    public void seedCartBecomesRowsTotalsAndBelowMinimumShops() throws Exception {
        // The path is relative to the working directory, so the test has to run from the directory
        // that contains stubs.
        CartResponse response = read(new String(Files.readAllBytes(Paths.get("stubs/cart-seed.json")), StandardCharsets.UTF_8));
        CartResponseInfo info = response.getInfo();
        CartUniformResult result = new CartUniformResult();
        CartLineParser.flattenCart(info.getCartResponseShops(), response.cartConfigCards, null, result, false, -1, -1);

        // Notices; shop 1: earbuds with its chosen promotion and gift, the unchecked cable, the
        // bundle (pack, two children, footer); shop 2: two items; shop 3: the notebook with its
        // service, gift and points offer, the pen, and the stationery deal (pack, two children,
        // the points offer of one, its gift).
        assertEquals("13 1 3 7 s3 5 s3 s2 3 s4 2 3 3 14 s2 s5 1 3 3 s5 1 3 19 s3 5 s3 8 s3 s2 3 s4 2 3 3 8 s3 s2 4 s5", types(result));
        // One group per row, 39 in all: -1 for the notices row at index 0, 0 for shop 1's rows 1
        // to 15, 1 for shop 2's rows 16 to 19 and 2 for shop 3's rows 20 to 38. Each group starts
        // at a type-1 row.
        assertEquals("[-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2]", result.mGroup.toString());
        List<Object> rows = result.allDatas;
        // Index 2 is the type-3 row right after shop 1's header at index 1.
        assertEquals("Wireless Earbuds", ((CartResponseSku) rows.get(2)).getName());
        assertTrue(((CartResponseSku) rows.get(2)).isChecked());
        assertFalse(((CartResponseSku) rows.get(8)).isChecked());
        assertEquals(501, ((CartPromotion) rows.get(3)).id);
        // parentPosition holds the index of the row it belongs to: the promotion at 3 points to
        // the earbuds at 2.
        assertEquals(2, ((CartPromotion) rows.get(3)).parentPosition);
        assertEquals("Earbuds Carry Case", ((CartResponseGift) rows.get(5)).getName());
        // Likewise, the pack's second child at index 12 points back to the pack row at index 10,
        // whose type is 2.
        assertEquals(10, ((CartResponseSku) rows.get(12)).parentPosition);
        // The pack's footer caps its quantity at its children's smallest maxNum.
        assertEquals(3, ((CartResponseSuit) rows.get(13)).maxNum);

        // What the bottom bar shows, and the shop that blocks checkout.
        assertEquals(8, info.getCheckedWareNum());
        // Compared as an exact string, currency sign and two decimals included, so any change to
        // the formatting fails here.
        assertEquals("฿3254.00", info.getPriceShow());
        assertEquals(210.0, info.getRePrice(), 0.001);
        assertEquals(6, info.getCheckedStatisticsSkuList().size());
        // Only one of the three checked shops is below its minimum.
        assertEquals("[Corner Fresh Market]", names(CartLineParser.getBelowMoneyShops(info)).toString());
        assertEquals(3, CartLineParser.getCheckedShops(info).size());
    }

    @Test
    public void belowMinimumShopsNeedACheckedItemAtAnyPackDepth() {
        // Template for a plain item; checkType 1 marks it checked, 0 unchecked.
        String sku = "{\"itemType\":1,\"skuId\":\"%s\",\"checkType\":%d}";
        String json = "{\"info\":{\"cartResponseShops\":["
                // checked only inside a pack
                + "{\"shopName\":\"A\",\"belowMoney\":\"x\",\"cartSummary\":[" + String.format(sku, "1", 0)
                + ",{\"itemType\":3,\"packId\":\"P\",\"childItems\":[" + String.format(sku, "2", 1) + "]}]},"
                // nothing checked
                + "{\"shopName\":\"B\",\"belowMoney\":\"x\",\"cartSummary\":[" + String.format(sku, "3", 0) + "]},"
                // not below its minimum
                + "{\"shopName\":\"C\",\"belowMoney\":\"\",\"cartSummary\":[" + String.format(sku, "4", 1) + "]},"
                // checked in a pack within a promotion group
                + "{\"shopName\":\"D\",\"belowMoney\":\"x\",\"cartSummary\":[{\"itemType\":4,\"packId\":\"G\",\"childItems\":["
                + "{\"itemType\":3,\"packId\":\"Q\",\"childItems\":[" + String.format(sku, "5", 1) + "]}]}]}]}}";
        // A, B and D have a non-empty belowMoney and so count as below their minimum; C's empty
        // one does not.
        CartResponseInfo info = read(json).getInfo();

        // B is below its minimum but has nothing checked. A shop is listed only with a checked
        // item at some depth: directly, in a pack, or in a pack inside a promotion group.
        assertEquals("[A, D]", names(CartLineParser.getBelowMoneyShops(info)).toString());
        // getCheckedShops ignores belowMoney, so C joins the list while B, with nothing checked,
        // stays out.
        assertEquals("[A, C, D]", names(CartLineParser.getCheckedShops(info)).toString());
    }

    @Test
    public void emptyCartGivesTheServersCardsOrTheDefaultOne() {
        CartResponse response = read("{\"info\":{},\"cartRecCoupon\":{},\"cartConfigCards\":{\"emptyCards\":"
                + "[{\"cardId\":3},{\"cardId\":4},{\"cardId\":6}]}}");
        CartUniformResult result = new CartUniformResult();
        CartLineParser.flattenCart(response.getInfo().getCartResponseShops(), response.cartConfigCards, response.cartRecCoupon, result, false, -1, -1);
        // Notices, the signed-in user's coupon row, then plain card, banner (51) and cold-chain card.
        assertEquals("13 53 50 51 53", types(result));
        // All five rows belong to no shop, hence group -1 throughout.
        assertEquals("[-1, -1, -1, -1, -1]", result.mGroup.toString());

        CartUniformResult none = new CartUniformResult();
        // With no cards and no coupon, only the notices row and a single default card remain.
        CartLineParser.flattenCart(new ArrayList<>(), null, null, none, false, -1, -1);
        assertEquals("13 50", types(none));
    }

    @Test
    public void selectingAShopCountsOnlyItemsNotSelectedBefore() {
        // A flagged item and a suit of two flagged items; the item and one of the suit's are selected.
        CartResponseShop shop = read("{info: {cartResponseShops: [{venderId: 1, cartSummary: [{itemType: 1, skuId: '1', specialId: '128', num: 1},"
                + "{itemType: 3, packId: 'P', num: 1, childItems: [{itemType: 1, skuId: '2', specialId: '128', num: 1},"
                + "{itemType: 1, skuId: '3', specialId: '128', num: 1}]}]}]}}").getInfo().getCartResponseShops().get(0);
        // CartState is a process-wide singleton, so it is cleared first to keep earlier tests'
        // selections out.
        CartState.getInstance().clearSelectedData();
        CartState.getInstance().getSelectedSkuMap().put("1", new CartSkuSummary("1", 1));
        CartPackSummary partial = new CartPackSummary("P", 1, null);
        partial.addSku(new CartSkuSummary("2", 1));
        CartState.getInstance().getSelectedPackMap().put("P", partial);
        // Seeded to match the two items already selected, item 1 and the suit's item 2.
        CartState.getInstance().selectedCount = 2;

        CartLineParser.selectShop(shop);
        assertEquals(3, CartUtil.countCartItems());
        // Only item 3 was not selected before, so the count rises by one, 2 + 1 = 3, rather than
        // by three.
        assertEquals(3, CartState.getInstance().selectedCount);
    }
}
