/*
 * Maps two layout resources to small internal ids in a static lookup filled once at class load. It
 * also declares the base-adapters binder mapper as its single dependency.
 */
package com.solbeno.solbeno;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import com.randomcalling.global.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Sized for exactly the two layouts registered in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    protected static final int LAYOUT_ACTIVITYVIDEOCALL = 1;

    protected static final int LAYOUT_BOTTOMVIDCLFLGIN = 2;

    static {
        // The constants give each layout a compact id for the lookup; a new layout needs both a
        // new constant and a put here.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_call, LAYOUT_ACTIVITYVIDEOCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_vidclflgin, LAYOUT_BOTTOMVIDCLFLGIN);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
