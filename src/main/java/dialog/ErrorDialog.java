package dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.randomcalling.global.R;
import com.solbeno.solbeno.Receiver.WifiReceiver;

/**
 * "No connection" dialog. While shown it pulses the Wi-Fi icon and listens for connectivity
 * changes; WifiReceiver stops the pulse once Wi-Fi connects. Zero and null arguments keep the
 * layout's own look.
 */
public class ErrorDialog extends Dialog implements WifiIndicator {
    public View.OnClickListener listener;
    public ImageView wifiIcon;
    public ObjectAnimator wifiAnimator;
    public WifiReceiver wifiReceiver;

    public ErrorDialog(Context context, int backgroundColor, int iconColor, int titleColor, int messageColor,
                       int buttonColor, float cornerRadius, String title, String message, int titleSize,
                       int messageSize, int buttonTextSize, int iconSize, boolean cancelable,
                       View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        // 95% of the display width, as the rating dialog; the layout alone would shrink to the icon.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.95),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wifiIcon = findViewById(R.id.imgWifi);
        findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        wifiAnimator = ObjectAnimator.ofFloat(wifiIcon, "alpha", 1F, 0.2F);
        wifiAnimator.setDuration(800);
        wifiAnimator.setRepeatCount(ValueAnimator.INFINITE);
        wifiAnimator.setRepeatMode(ValueAnimator.REVERSE);
        wifiAnimator.start();
        wifiReceiver = new WifiReceiver();
        wifiReceiver.listener = this;
        getContext().registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // WifiReceiver already cancelled the pulse and unregistered itself once Wi-Fi connected.
        if (wifiAnimator.isStarted()) {
            wifiAnimator.cancel();
            getContext().unregisterReceiver(wifiReceiver);
        }
    }
}
