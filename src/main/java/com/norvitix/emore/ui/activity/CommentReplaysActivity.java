/*
 * Hosts a CommentReplaysFragment built from the "cid" and "id" extras that newIntent puts on the
 * intent.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norvitix.emore.R;
import com.norvitix.emore.ui.fragment.CommentReplaysFragment;

public class CommentReplaysActivity extends DefaultToolbarActivity {

    public static Intent newIntent(Context context, long cid, long id) {
        return new Intent(context, CommentReplaysActivity.class)
                .putExtra("cid", cid)
                .putExtra("id", id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation, since after recreation the fragment
        // manager restores it; a missing extra reads as -1.
        if (savedInstanceState == null) {
            long cid = getIntent().getLongExtra("cid", -1L);
            long id = getIntent().getLongExtra("id", -1L);

            getSupportFragmentManager().beginTransaction().add(R.id.ac, CommentReplaysFragment.newInstance(cid, id)).commit();
        }
    }
}
