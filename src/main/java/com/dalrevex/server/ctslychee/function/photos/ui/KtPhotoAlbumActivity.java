/*
 * Lists photo albums passed in by the photo wall and sends the chosen one back to it. The album
 * list and two picker settings come from intent extras. A tap forwards the chosen album, together
 * with the same settings, to KtPhotoWallActivity, which reads the album in onNewIntent, and then
 * closes this list.
 */
package com.dalrevex.server.ctslychee.function.photos.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.databinding.RecyclerStatusBinding;

import common.ActivityNavigator;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.photos.model.PhotoAlbumBean;

import base.BaseActivity;
import base.FileManagerDuplicateViewModel;

import photos.ui.PhotoAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class KtPhotoAlbumActivity extends BaseActivity<FileManagerDuplicateViewModel, RecyclerStatusBinding> {

    public List<PhotoAlbumBean> albumList;
    public PhotoAlbumAdapter adapter;
    public boolean pickerBackground;
    public int cutType;

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_activity_photo_album;
    }

    @NonNull
    @Override
    public Class<FileManagerDuplicateViewModel> getViewModelClass() {
        return FileManagerDuplicateViewModel.class;
    }

    @Override
    public void initContent() {
        // Extras must be read first, since initAlbumList hands albumList to the adapter.
        readIntentExtras();
        initToolbar();
        initAlbumList();
    }

    public void readIntentExtras() {
        // Always created, so the adapter gets an empty list rather than null when the extras or
        // the albumList entry are missing.
        albumList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing albumList key yields null, which is handled below; the cast is unchecked.
            List<PhotoAlbumBean> list = (List<PhotoAlbumBean>) bundle.getSerializable("albumList");
            pickerBackground = bundle.getBoolean("pickerBackground",false);
            // The key spelling cut_tyep and the default of 10 match what KtPhotoWallActivity
            // writes and reads.
            cutType = bundle.getInt("cut_tyep",10);
            if (list != null) {
                albumList.addAll(list);
            }
        }
    }

    public void initToolbar() {
        binding.statusBar.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.statusBar.secondText.setText(getResources().getString(R.string.tab_recent));
    }

    public void initAlbumList() {
        adapter = new PhotoAlbumAdapter(R.layout.rv_item_album, albumList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The list position indexes albumList directly, which is the same list the adapter
                // shows.
                bundle.putSerializable("albumItem", albumList.get(position));
                bundle.putBoolean("pickerBackground",pickerBackground);
                bundle.putInt("cut_tyep",cutType);
                ActivityNavigator.start(KtPhotoWallActivity.class, KtPhotoAlbumActivity.this, bundle);
                // Closing the list after starting the wall keeps it out of the back stack.
                finish();
            }
        });
    }

}
