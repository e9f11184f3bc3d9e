/*
 * Abstract RecyclerView adapter base that also acts as the cart list's adapter callback, holding
 * row items, the hosting activity and position bookkeeping for subclasses.
 */
package app.cart.core.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.cart.core.ui.CartRecyclerView;
import com.weltetia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CartBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartRecyclerView.AdapterCallback {
    public int resultCode;
    protected int position = -1;
    protected List<Integer> positions;
    protected SparseArray<Integer> indexMap;
    protected ArrayList<Object> items = new ArrayList<>();
    protected BaseActivity activity;
}
