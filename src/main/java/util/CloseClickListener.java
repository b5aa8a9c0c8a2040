/*
 * Forwards every click, with the clicked view, to ActivityFirst.onCloseClicked; it keeps no state
 * besides that activity.
 */
package util;

import android.view.View;

import com.solbeno.solbeno.Ui.ActivityFirst;

public class CloseClickListener implements View.OnClickListener {
    public final ActivityFirst activity;

    public CloseClickListener(ActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked(v);
    }
}
