/*
 * Forwards every click, with the clicked view, to ActivityFirst.onContinueClicked; it keeps no
 * state besides that activity.
 */
package util;

import android.view.View;

import com.solbeno.solbeno.Ui.ActivityFirst;

public class TextClickListener implements View.OnClickListener {
    public final ActivityFirst activity;

    public TextClickListener(ActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onContinueClicked(v);
    }
}
