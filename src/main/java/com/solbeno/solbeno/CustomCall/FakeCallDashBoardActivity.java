/*
 * Hub screen for the fake call feature. It shows banner and native ads and wires three image
 * buttons that open the instant-call list, the add-call screen or the scheduled-call list. Opening
 * a screen and pressing back each run through a counter on AdManager.getInstance(). That counter
 * decides whether an interstitial comes first, and the navigation then happens from the ad
 * callback or directly.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;

import base.BaseActivity;
import ads.AdCallback;
import ads.AdManager;

public class FakeCallDashBoardActivity extends BaseActivity implements View.OnClickListener{
	public ImageView addButton,instantButton,scheduleButton;



	@Override
	public int getLayoutId() {
		return R.layout.activity_fake_call_dashboard;
	}

	@Override
	public void initViews() {

		AdManager.getInstance().showBanner(FakeCallDashBoardActivity.this, findViewById(R.id.bannerView));
		AdManager.getInstance().showNative(FakeCallDashBoardActivity.this, findViewById(R.id.nativeContainer),true);
		addButton=findViewById(R.id.imgAdd);
		instantButton=findViewById(R.id.imgInstant);
		scheduleButton=findViewById(R.id.imgSchedual);

		// All three buttons go to this activity's onClick, which tells them apart by view id.
		addButton.setOnClickListener(this);
		instantButton.setOnClickListener(this);
		scheduleButton.setOnClickListener(this);

	}

	/**
	 * When the back-press option is on, an interstitial shows if backPressCount is a multiple of
	 * the stored gap. With the default gap of 1 that is every press. The activity finishes only
	 * after the ad closes or fails; with the option off it finishes at once.
	 */
	@Override
	public void onBackPressed() {
		// Shows an interstitial every configured number of back presses before closing
		SharedPreferences adPref = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
		SharedPreferences.Editor adEdit = adPref.edit();
		boolean backPressDialog=adPref.getBoolean("interstitial_enable_back_press",false);
		if (backPressDialog) {
			SharedPreferences backIntPref = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
			SharedPreferences.Editor backIntEdit = backIntPref.edit();
			long backPressGap=backIntPref.getLong("interstitial_back_press_click_gap",1);
			if (AdManager.getInstance().backPressCount % backPressGap == 0) {
				AdManager.getInstance().showInterstitial(FakeCallDashBoardActivity.this, new AdCallback()
				{
					@Override
					public void onAdClosed() {
						finish();
					}

					@Override
					public void onAdFailed() {
						finish();
					}
				});
			} else {
				finish();
			}
			AdManager.getInstance().backPressCount += 1;
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Every configured number of clicks an interstitial is shown before opening the screen
		SharedPreferences adPref = getSharedPreferences("ADS_PREFS", MODE_PRIVATE);
		SharedPreferences.Editor adEdit = adPref.edit();
		// With a gap of 2, clickCount values 0, 2 and 4 show an interstitial and open the screen
		// from its callback, while 1 and 3 open it directly; the default of 1 shows one on every
		// click.
		long clickGap = adPref.getLong("inters_click_gap_module", 1);
		if (v.getId() == R.id.imgInstant) {
			if (AdManager.getInstance().clickCount % clickGap == 0) {
				AdManager.getInstance().showInterstitial(FakeCallDashBoardActivity.this, new AdCallback() {
					@Override
					public void onAdClosed() {
						// The target opens whether the ad closes or fails, and the dashboard stays
						// underneath it because nothing here finishes it.
						startActivity(new Intent(FakeCallDashBoardActivity.this, InstantCallListActivity.class));
					}

					@Override
					public void onAdFailed() {
						startActivity(new Intent(FakeCallDashBoardActivity.this, InstantCallListActivity.class));
					}
				});
			} else {
				Intent instantIntent=new Intent(FakeCallDashBoardActivity.this,InstantCallListActivity.class);
				startActivity(instantIntent);
			}
		} else if (v.getId() == R.id.imgAdd) {
			if (AdManager.getInstance().clickCount % clickGap == 0) {
				AdManager.getInstance().showInterstitial(FakeCallDashBoardActivity.this, new AdCallback() {
					@Override
					public void onAdClosed() {
						startActivity(new Intent(FakeCallDashBoardActivity.this, AddCallActivity.class));
					}

					@Override
					public void onAdFailed() {
						startActivity(new Intent(FakeCallDashBoardActivity.this, AddCallActivity.class));
					}
				});
			} else {
				Intent addIntent=new Intent(FakeCallDashBoardActivity.this,AddCallActivity.class);
				startActivity(addIntent);
			}
		} else if (v.getId() == R.id.imgSchedual) {
			if (AdManager.getInstance().clickCount % clickGap == 0) {
				AdManager.getInstance().showInterstitial(FakeCallDashBoardActivity.this, new AdCallback() {
					@Override
					public void onAdClosed() {
						startActivity(new Intent(FakeCallDashBoardActivity.this, SchedualCallListActivity.class));
					}

					@Override
					public void onAdFailed() {
						startActivity(new Intent(FakeCallDashBoardActivity.this, SchedualCallListActivity.class));
					}
				});
			} else {
				Intent scheduleCallList = new Intent(FakeCallDashBoardActivity.this, SchedualCallListActivity.class);
				startActivity(scheduleCallList);
			}
		} else {
			// Any other view returns early, so clickCount advances only for the three known
			// buttons.
			return;
		}

		// The increment comes after the check, so each decision uses the count from before this
		// click.
		AdManager.getInstance().clickCount+= 1;
	}

	@Override
	public void onResume() {
		ApplicationClass.getInstance().currentActivity=FakeCallDashBoardActivity.this;
		super.onResume();
	}
}
