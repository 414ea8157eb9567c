// Stand-in for the support library's LinearLayoutManager (recyclerview-v7): the stand-in RecyclerView lays rows out top to bottom.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
