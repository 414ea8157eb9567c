// Stand-in for recyclerview-v7's LinearLayoutManager: the RecyclerView stand-in lays rows top to bottom.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays out nothing; the RecyclerView here ignores its layout manager.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
