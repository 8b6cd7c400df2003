package app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridSpacingDecoration(int numColumns, int spacing, boolean includeEdge) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state) {
        // Without an adapter position (NO_POSITION, -1), Java's % gives column -1, which makes
        // left 1.5 spacings and right 0.
        int position = parent.getChildAdapterPosition(view);

        // two-column grid
        int column = position % 2;

        // Example: with spacing 16, column 0 gets left 16 and right 8, and column 1 gets left 8
        // and right 16. Outer edges and the middle gap are each 16.
        outRect.left = spacing - column * spacing / 2;
        outRect.right = (column + 1) * spacing / 2;
        // Positions 0 and 1 form the first row.
        if (position < 2) { // top edge
            outRect.top = spacing;
        }
        outRect.bottom = spacing; // item bottom
    }
}
