/*
 * Draws a pinned section header over the cart list. The owner either records the first visible row
 * with updatePosition and later calls refresh, or calls updatePinnedHeader directly. Each pass
 * asks the adapter, which must implement AdapterCallback, for that row's header state, then lets
 * the adapter bind the header with an alpha before the header is shifted and shown. When the first
 * row ends a section, the header moves up by the distance its height overhangs that row's bottom,
 * and it fades by the same ratio.
 */
package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The cart's list, with an optional pinned header: a view laid over the list's top that shows the
 * section of the first visible row and is pushed up by the next section's first row. The list's
 * owner says which row is first (on scroll and after a refresh); the adapter says where the
 * sections are (AdapterCallback).
 */
public class CartRecyclerView extends RecyclerView {
    // Header states given by AdapterCallback.getHeaderState.
    private static final int HEADER_GONE = 0;
    /**
     * State 1 (shown) has no constant here. Any state other than 0 shows the header, and only
     * state 2 can move it.
     */
    private static final int HEADER_PUSHED_UP = 2;

    /**
     * Read on every update; while it is false, the header stays hidden whatever the adapter
     * reports.
     */
    public boolean pinEnabled;
    private View pinnedHeader;
    /**
     * Stays NO_POSITION until the owner reports a row; refresh passes it on unchanged.
     */
    private int headerPosition = NO_POSITION;
    private boolean headerMustUpdate;

    public CartRecyclerView(Context context) {
        super(context);
    }

    public CartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View header) {
        pinnedHeader = header;
        if (header != null) {
            // Kept out of sight until an update has asked the adapter for a state and bound the
            // header.
            header.setVisibility(GONE);
        }
    }

    // Records the first visible row while the list scrolls; refresh places the header for it.
    public void updatePosition(int position, boolean mustUpdate) {
        headerPosition = position;
        headerMustUpdate = mustUpdate;
    }

    public void refresh() {
        // Replays the last recorded position and flag, so the owner can place the header after a
        // data change without a new scroll event.
        updatePinnedHeader(headerPosition, headerMustUpdate);
    }

    /**
     * Places the header for the row at position, the first visible one; mustUpdate rebinds it even
     * when its section is already shown.
     */
    public void updatePinnedHeader(int position, boolean mustUpdate) {
        // With no header view set, pinning does nothing.
        if (pinnedHeader == null) {
            return;
        }
        if (!pinEnabled || !(getAdapter() instanceof AdapterCallback)) {
            pinnedHeader.setVisibility(GONE);
            return;
        }
        AdapterCallback callback = (AdapterCallback) getAdapter();
        int state = callback.getHeaderState(position);
        if (state == HEADER_GONE) {
            pinnedHeader.setVisibility(GONE);
            return;
        }
        int offset = 0;
        int alpha = 255;
        // getChildAt(0) is the topmost attached row and is null for an empty list; in that case
        // the header is shown without any shift.
        View first = getChildAt(0);
        int headerHeight = pinnedHeader.getHeight();
        // The last row of a section: the header moves up with its bottom and fades.
        if (state == HEADER_PUSHED_UP && first != null && headerHeight > 0 && first.getBottom() < headerHeight) {
            // Example: with a header 100 px high and the first row's bottom at 40 px, the offset
            // is -60, so the header's bottom lines up with the row's bottom, and alpha is
            // 255*40/100 = 102.
            offset = first.getBottom() - headerHeight;
            alpha = 255 * first.getBottom() / headerHeight;
        }
        // The header is bound before it is moved and made visible.
        callback.configureHeader(pinnedHeader, position, alpha, mustUpdate);
        // Every other state leaves offset at 0, which undoes an earlier push.
        pinnedHeader.setTranslationY(offset);
        pinnedHeader.setVisibility(VISIBLE);
    }

    /**
     * Implemented by the list's adapter; this class calls only getHeaderState and configureHeader.
     */
    public interface AdapterCallback {

        // 0: no header, 1: the header shown, 2: the header pushed up by the next section.
        int getHeaderState(int position);

        void configureHeader(View header, int position, int alpha, boolean mustUpdate);

        int sectionForPosition(int position);

        int positionForSection(int section);
    }
}
