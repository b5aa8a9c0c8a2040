/*
 * Builds one CallEntry while the user fills in the form. The photo and video pickers answer
 * through onActivityResult, which stores their content URIs on the entry. Save copies the trimmed
 * name and number onto the entry, inserts it through CallDatabaseHelper and closes the screen.
 * Photo and video are optional, so either may be saved as null.
 */
package com.solbeno.solbeno.CustomCall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.randomcalling.global.R;

import ads.AdManager;
import base.BaseActivity;
import database.CallDatabaseHelper;
import model.CallEntry;

/**
 * Adds a fake caller: name, number, a photo and a video picked from the device.
 */
public class AddCallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    public static final int PICK_PHOTO = 1;
    public static final int PICK_VIDEO = 2;

    public EditText nameEdit, numberEdit;
    public ImageView photoImage;
    public TextView videoText, saveText;
    public CallEntry entry;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_call;
    }

    @Override
    public void initViews() {
        AdManager.getInstance().showBanner(this, findViewById(R.id.bannerView));
        AdManager.getInstance().showNative(this, findViewById(R.id.nativeContainer), true);
        nameEdit = findViewById(R.id.edtName);
        numberEdit = findViewById(R.id.edtNumber);
        photoImage = findViewById(R.id.imgPhoto);
        videoText = findViewById(R.id.txtVideo);
        saveText = findViewById(R.id.txtSave);
        // One entry per screen instance, so picking again overwrites the earlier URI.
        entry = new CallEntry();

        photoImage.setOnClickListener(this);
        videoText.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPhoto:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
                break;
            case R.id.txtVideo:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO);
                break;
            case R.id.txtSave:
                // Trimming makes whitespace-only input count as empty: a name of three spaces
                // becomes an empty string, shows the toast and saves nothing, and the screen stays
                // open.
                entry.name = nameEdit.getText().toString().trim();
                entry.number = numberEdit.getText().toString().trim();
                if (entry.name.isEmpty() || entry.number.isEmpty()) {
                    Toast.makeText(this, "Please enter name and number", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CallDatabaseHelper(this).addCall(entry);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a URI, leaves the entry unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            entry.path = data.getData().toString();
            Glide.with(this).load(entry.path).into(photoImage);
        } else if (requestCode == PICK_VIDEO) {
            entry.videoPath = data.getData().toString();
            // Only the URI's last path segment is shown as the label; the full URI string stays on
            // the entry.
            videoText.setText(data.getData().getLastPathSegment());
        }
    }
}
