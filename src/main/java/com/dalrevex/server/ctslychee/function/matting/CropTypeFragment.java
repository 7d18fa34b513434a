/*
 * Shows one category of crop options as a horizontal list and tracks which one is chosen. The
 * category arrives through newInstance's arguments, is read in onCreate and is later passed to the
 * view model's loadCropData, whose entries reach the adapter through a list callback. A click
 * marks one entry as chosen, stores it in selectedCropInfo and posts it on the event bus. When the
 * fragment becomes invisible, every choice is cleared.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalrevex.server.ctslychee.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalrevex.server.ctslychee.function.template.model.CropInfoBean;

import java.util.ArrayList;
import java.util.List;

import base.BaseBindingFragment;
import app.databinding.MattingFragCropTypeBinding;
import util.EventBusHelper;
import util.ListChangedCallback;

public class CropTypeFragment extends BaseBindingFragment<CropViewModel, MattingFragCropTypeBinding> {


    public CropInfoAdapter adapter;
    public String cropType;
    public Activity activity;

    @Override
    public void initialize() {
        activity = this.getActivity();

        setupRecycler();
        observeCropList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_crop_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments();

    }

    public static CropTypeFragment newInstance(String cropType) {
        CropTypeFragment fragment = new CropTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_CROP_TYPE", cropType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Class<CropViewModel> getViewModelClass() {
        return CropViewModel.class;
    }

    public void setupRecycler() {

        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CropInfoAdapter(new ArrayList<>(), activity);

        adapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, so the fragment's
                // adapter is named explicitly.
                List<CropInfoBean.CropInfo> data = CropTypeFragment.this.adapter.getData();
                // The clicked entry is posted before selectItem updates the flags, so subscribers
                // receive the same object that is then marked chosen.
                EventBusHelper.post(selectedCropInfo = data.get(position));
                selectItem(data, position);
            }
        });


        binding.recyclerView.setAdapter(adapter);


    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            cropType = bundle.getString("IMAGE_CROP_TYPE");

        }

    }

    /**
     * adapter must already exist, because the callback calls setList on it, and cropType must
     * already be read, because it is passed to loadCropData.
     */
    public void observeCropList() {
        model.cropList.addOnListChangedCallback(
                new ListChangedCallback() {

                    @Override
                    public void onListChanged() {
                        // Ratio entries start with the first one selected
                        List<CropInfoBean.CropInfo> cropList = model.cropList;
                        // Only PROPORTION entries are touched: the one at index 0 becomes chosen
                        // and the rest are cleared. Entries of other types keep their flags, and
                        // if index 0 is not a PROPORTION entry, none becomes chosen.
                        for (int i = 0; i < cropList.size(); i++) {
                            if (cropList.get(i).getCropType() == CropInfoBean.PROPORTION) {
                                if (i == 0) {
                                    cropList.get(i).hadChoose = true;
                                } else {
                                    cropList.get(i).hadChoose = false;
                                }
                            }
                        }

                        adapter.setList(model.cropList);
                    }
                }
        );
        // The callback is registered before this call, so the entries added by the load are
        // delivered to onListChanged.
        model.loadCropData(cropType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // adapter is null until setupRecycler runs, and this hint may arrive before that.
            if (adapter != null && adapter.getData() != null) {
                List<CropInfoBean.CropInfo> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).hadChoose = false;
                }
                adapter.setList(data);
            }
        }

    }

    /**
     * Static, so it holds the last clicked entry across all instances of this fragment.
     */
    public static CropInfoBean.CropInfo selectedCropInfo;

    /**
     * Exactly one entry ends up chosen, the one at position; for example, clicking position 2 in a
     * five-entry list leaves only index 2 with hadChoose true.
     */
    public final void selectItem(List<CropInfoBean.CropInfo> data, int position) {
        for (int j = 0; j < data.size(); j++) {
            if ( j == position )
                data.get(j).hadChoose = true;
            else
                data.get(j).hadChoose = false;
        }
        adapter.setList(data);
    }
}
