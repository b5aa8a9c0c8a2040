/*
 * Lists the calls from CallDatabaseHelper.getAllCalls for the scheduled-call screen. It reuses the
 * instantList view id and the instant_call_row layout, each row showing a photo, a name and a
 * number. Each onResume runs a new ScheduledCallLoadTask, which reads the database off the UI
 * thread and then swaps the calls list and toggles between the list and the no-data text. Taps on
 * a row go to CallItemClickListener with its position, and back presses may first show an
 * interstitial.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbeno.solbeno.Application.ApplicationClass;
import com.randomcalling.global.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import base.BaseActivity;
import model.CallEntry;
import database.CallDatabaseHelper;
import ads.AdCallback;
import ads.AdManager;

public class SchedualCallListActivity extends BaseActivity {

	public CallDatabaseHelper databaseHelper;
	/**
	 * Read by the adapter through position lookups; only onPostExecute changes its contents.
	 */
	public ArrayList<CallEntry> calls;
	public RecyclerView callList;
	public AVLoadingIndicatorView loadingIndicator;
	public TextView noDataView;

	@Override
	public int getLayoutId() {
		return R.layout.activity_schedual_call_list;
	}

	@Override
	public void initViews() {
		AdManager.getInstance().showBanner(SchedualCallListActivity.this, findViewById(R.id.bannerView));
		AdManager.getInstance().showNative(SchedualCallListActivity.this, findViewById(R.id.nativeContainer),true);
		callList=findViewById(R.id.instantList);
		loadingIndicator=findViewById(R.id.loader);
		noDataView=findViewById(R.id.txtNoData);

		// One helper per activity, shared by every load task started from onResume.
		databaseHelper=new CallDatabaseHelper(SchedualCallListActivity.this);
		databaseHelper.getWritableDatabase();

		calls=new ArrayList<CallEntry>();
	}

	/**
	 * Back presses follow the shared AdManager counter: an interstitial comes first when
	 * backPressCount divides evenly by the stored gap (default 1), and otherwise the screen
	 * finishes straight away.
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
				AdManager.getInstance().showInterstitial(SchedualCallListActivity.this, new AdCallback()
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
	public void onResume() {
		super.onResume();
		ApplicationClass.getInstance().currentActivity=SchedualCallListActivity.this;
		// A fresh task on each resume refreshes the list after returning from another screen; an
		// AsyncTask instance cannot be executed twice.
		new ScheduledCallLoadTask().execute();
	}

	public class ScheduledCallLoadTask extends AsyncTask<Void,Void,Void>{
		// Each load fills its own list, so the list an attached adapter reads changes only on
		// the UI thread.
		public ArrayList<CallEntry> loadedCalls=new ArrayList<CallEntry>();

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadingIndicator.setVisibility(View.VISIBLE);
		}

		@Override
		public Void doInBackground(Void... params) {

			// getAllCalls is called on the background thread, so the database read stays off the
			// UI thread.
			ArrayList<CallEntry> dbCalls=databaseHelper.getAllCalls();
			for (CallEntry entry : dbCalls) {
				String callName=entry.name;
				loadedCalls.add(entry);
			}

			return null;
		}

		@Override
		public void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The swap runs on the UI thread after the read finishes. For example, three loaded
			// entries give a visible list of three rows, and zero give the no-data text with the
			// list hidden.
			calls.clear();
			calls.addAll(loadedCalls);
			loadingIndicator.setVisibility(View.GONE);
			if (calls.size()==0){
				noDataView.setVisibility(View.VISIBLE);
				callList.setVisibility(View.GONE);
			}
			else {
				noDataView.setVisibility(View.GONE);
				callList.setVisibility(View.VISIBLE);
				// The layout manager and adapter are replaced on each non-empty load, so the
				// RecyclerView redraws every row from the new list.
				callList.setLayoutManager(new LinearLayoutManager(SchedualCallListActivity.this, RecyclerView.VERTICAL, false));
				callList.setAdapter(new ScheduledCallAdapter());
			}
		}
	}

	public class ScheduledCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public SchedualCallListActivity activity = SchedualCallListActivity.this;

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ScheduledCallViewHolder(LayoutInflater.from(SchedualCallListActivity.this).inflate(R.layout.instant_call_row, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ScheduledCallViewHolder scheduledCallViewHolder = (ScheduledCallViewHolder) holder;

			// When the entry's path is missing or fails to load, the avatar drawable stays in
			// place as both placeholder and error image.
			Glide.with(SchedualCallListActivity.this)
					.load(calls.get(position).path)
					.placeholder(R.drawable.avatar_male_one)
					.error(R.drawable.avatar_male_one)
					.into(scheduledCallViewHolder.profileImage);
			scheduledCallViewHolder.nameText.setText(calls.get(position).name);

			scheduledCallViewHolder.numberText.setText(calls.get(position).number);

			// The click listener keeps the position the row had when it was bound, along with this
			// adapter.
			scheduledCallViewHolder.rootLayout.setOnClickListener(new CallItemClickListener(ScheduledCallAdapter.this, position));
		}

		@Override
		public int getItemCount() {
			// Follows the calls list size, which is zero until the first load completes.
			return calls.size();
		}

		public class ScheduledCallViewHolder extends RecyclerView.ViewHolder {

			public ImageView profileImage;
			public TextView nameText, numberText;
			public LinearLayout rootLayout;

			public ScheduledCallViewHolder(View itemView) {
				super(itemView);

				profileImage = itemView.findViewById(R.id.imgProfile);
				nameText = itemView.findViewById(R.id.txtName);
				numberText = itemView.findViewById(R.id.txtNumber);
				rootLayout = itemView.findViewById(R.id.llMain);

			}
		}


	}
}
