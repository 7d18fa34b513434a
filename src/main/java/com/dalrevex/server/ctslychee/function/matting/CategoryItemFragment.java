/*
 * Shows one tab's backgrounds (colours, images or templates) in a horizontal list and passes the
 * chosen item to an activity-scoped BackgroundViewModel through loadTemplate. The lists and the
 * loading, empty and pick-button state come from this fragment's own ThemeBackgroundViewModel.
 * bindViewModel uses the position and themeId that readArgsAndObserve reads from the arguments. A
 * remote item with ads_unlock == 1, for a user without ad-free access, waits in pendingBean and
 * pendingPosition while an unlock dialog and a rewarded ad run, and it is applied once the reward
 * is confirmed. A photo picked from the photo wall is applied at once and stored as a local
 * template.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.server.ctslychee.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.photos.ui.KtPhotoWallActivity;
import com.dalrevex.server.ctslychee.function.template.db.TemplateDataBase;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAdsExtensions;
import com.zenralix.uniads.UniAdsManager;
import com.meet.module_base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import base.BaseBindingFragment;
import app.room.template.TemplateDao;
import app.databinding.PageBinding;
import app.task.AsyncTask;
import util.ListChangedCallback;
import app.util.TemplateUtils;
import app.template.viewmodel.BackgroundViewModel;
import common.LifecycleHelper;

public class CategoryItemFragment extends BaseBindingFragment<ThemeBackgroundViewModel, PageBinding> {

    /**
     * Request code that onActivityResult matches to recognise the photo wall's result.
     */
    public final int pickRequestCode = 273;
    public String tag = "ThemeBackgroundFragment";
    public int position;
    public String themeId;
    public Activity activity;
    public MaterialThumbnailAdapter adapter;
    /**
     * Static, so it is shared by every instance; it holds the selection passed into whichever
     * instance last read its arguments, and setUserVisibleHint and saveLocalTemplate use it.
     */
    public static DataBean selectedBean;
    /**
     * Static like selectedBean; it is overwritten by every apply path in this class.
     */
    public static DataBean appliedBean;
    @Nullable
    public BackgroundViewModel sharedViewModel;
    /**
     * Bound to the activity when a rewarded ad starts loading and released on stop, on load
     * failure, on an ad click or when the ad cannot be shown.
     */
    public final LifecycleHelper adSession = new LifecycleHelper();
    /**
     * Set by ThemeAdDismissAction after the ad is shown; onResume consumes it once and clears it.
     */
    public boolean rewardPending = false;
    /**
     * Stops setUserVisibleHint from touching the list before onCreate has read the arguments.
     */
    public boolean created = false;
    /**
     * The remote item waiting for an ad unlock, and its index in the adapter;
     * applyPendingBackground needs both to be set.
     */
    public DataBean pendingBean;
    public int pendingPosition;
    /**
     * Written by selectItem with the item it marks as chosen.
     */
    public DataBean lastChosenBean;

    /**
     * The argument keys must match the ones readArgsAndObserve reads back.
     */
    public static CategoryItemFragment newInstance(int position, String themeId, DataBean bean) {
        CategoryItemFragment fragment = new CategoryItemFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_CUR_POS",position);
        args.putString("FRAGMENT_THEME_ID",themeId);
        args.putSerializable("current_hadselect_temp",bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_theme_background;
    }

    @NonNull
    @Override public Class<ThemeBackgroundViewModel> getViewModelClass() {
        return ThemeBackgroundViewModel.class;
    }

    @Override public void initData() {
        activity = getActivity();
        // Scoped to this fragment, so each tab keeps its own lists and loading state.
        viewModel = ViewModelProviders.of(this).get(ThemeBackgroundViewModel.class);

        initAdapter();
        bindViewModel();

    }

    // 设置Adapter
    public void initAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new MaterialThumbnailAdapter(new ArrayList<>(), activity);
        // Three cases: an item with no thumbnail (a colour entry) is applied at once; a local
        // photo is applied with the title "album"; a remote image is held as pending and may need
        // an ad unlock first.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DataBean> data = CategoryItemFragment.this.adapter.getData();
                DataBean item = data.get(position);
                CategoryItemFragment.this.adapter.setBean(item);
                if(TextUtils.isEmpty(item.thumbnail_url)) {
                    appliedBean = item;
                    selectItem(data, position);
                    // An entry with a colour clears the applied title, which the local-photo
                    // branch would otherwise have set to "album".
                    if (!TextUtils.isEmpty(item.color)) {
                        appliedBean.title_cn = null;
                    }
                    // Only the first entry counts as "no colour": a click on position 0 sets
                    // isNoColor to true, and any other position sets it to false.
                    item.isNoColor = position == 0;
                    dispatchBean(item);
                }else{
                    if(item.flagLocal){
                        appliedBean = item;
                        selectItem(data, position);
                        appliedBean.title_cn = "album";
                        dispatchBean(item);
                    }else {
                        pendingBean = item;
                        pendingPosition = position;

                        // The unlock dialog appears only for locked items when the user is not
                        // ad-free; otherwise the item is applied straight away.
                        if (item.ads_unlock == 1 && !BaseApp.isAdFree(getContext())) {
                            showUnlockDialog(getActivity());
                        } else {
                            applyPendingBackground();
                        }

                    }
                }
            }
        });
        binding.pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, KtPhotoWallActivity.class);
                intent.putExtra("pickerBackground",true);
                // Started from the fragment, not the activity, so the result reaches this
                // fragment's onActivityResult.
                CategoryItemFragment.this.startActivityForResult(intent,pickRequestCode,null);

            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike applyPendingBackground, this marks the item with applyNow = true; a null item is
     * ignored.
     */
    public void applyBackgroundNow(DataBean item) {
        if (item == null) {
            return;
        }
        appliedBean = item;
        item.applyNow = true;
        applyBackground(item);
    }

    /**
     * Does nothing while sharedViewModel is null, which happens when there was no activity at
     * onCreate time.
     */
    public final void dispatchBean(DataBean item) {
        BackgroundViewModel model = sharedViewModel;
        if (model != null) {
            model.loadTemplate(item, false);
        }
    }

    @SuppressLint("CheckResult")
    public synchronized void applyBackground(DataBean item) {
        dispatchBean(item);
    }

    /**
     * Reads the tab's position, theme id and the current selection from the arguments. It then
     * takes the activity-scoped view model that dispatchBean sends choices to, and redraws the
     * list whenever its emptyState changes.
     */
    public void readArgsAndObserve(){
        Bundle args = getArguments();
        if(args != null){
            position = args.getInt("FRAGMENT_CUR_POS",0);
            themeId = args.getString("FRAGMENT_THEME_ID");
            selectedBean = (DataBean) args.getSerializable("current_hadselect_temp");
        }
        if (getActivity() != null) {
            sharedViewModel = ViewModelProviders.of(getActivity()).get(BackgroundViewModel.class);
            sharedViewModel.emptyState.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * All three lists feed the same adapter, so whichever list changes last decides what is shown;
     * the final loadBackgrounds call starts loading for this tab.
     */
    public void bindViewModel() {
        viewModel.colorList.addOnListChangedCallback(new ListChangedCallback() {
            @Override public void onListChanged() {
                List<DataBean> colorData = viewModel.colorList;
                // A new colour list always starts with its first entry chosen: for three colours,
                // hadChoose becomes true, false, false.
                for (int i = 0;i < colorData.size();i++) {
                    if(i == 0){
                        colorData.get(i).hadChoose = true;
                    }else {
                        colorData.get(i).hadChoose = false;
                    }
                }
                adapter.setList(colorData);
            }
        });
        viewModel.imageList.addOnListChangedCallback(new ListChangedCallback() {
            @Override public void onListChanged() {
                adapter.setList(viewModel.imageList);
            }
        });
        viewModel.templateList.addOnListChangedCallback(new ListChangedCallback() {
            @Override public void onListChanged() {
                adapter.setList(viewModel.templateList);
            }
        });

        viewModel.loading.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override public void onMainChanged() {
                boolean loading = viewModel.loading.get();
                binding.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.isTemplateTab.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override public void onMainChanged() {
                boolean template = viewModel.isTemplateTab.get();
                // The pick-photo button is shown only on the template tab.
                binding.pickButton.setVisibility(template ? View.VISIBLE : View.GONE);
            }
        });



        viewModel.empty.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override public void onMainChanged() {
                boolean empty = viewModel.empty.get();
                binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.loadBackgrounds(position,themeId);
    }


    /**
     * Recomputes each entry's highlight when the tab's visibility changes. A hidden tab clears
     * every highlight. A visible tab marks entries that match selectedBean, checked in this order:
     * colour entries by colour, local photos by thumbnail_url, all others by id. If selectedBean
     * is null, every entry is cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!created)
            return;
        if(adapter != null && adapter.getData() != null){
            List<DataBean> data = adapter.getData();

            for (int i = 0;i < data.size();i++){

                if(!isVisibleToUser){
                    data.get(i).hadChoose = false;
                }else if(!TextUtils.isEmpty(data.get(i).color) && CategoryItemFragment.selectedBean != null){
                    if (data.get(i).color.equals(CategoryItemFragment.selectedBean.color)) {
                        data.get(i).hadChoose = true;
                    } else {
                        data.get(i).hadChoose = false;
                    }
                }else if(data.get(i).flagLocal && CategoryItemFragment.selectedBean != null){
                    if(!TextUtils.isEmpty(data.get(i).thumbnail_url) && data.get(i).thumbnail_url.equals(CategoryItemFragment.selectedBean.thumbnail_url)){
                        data.get(i).hadChoose = true;
                    }else{
                        data.get(i).hadChoose = false;
                    }
                }else if(CategoryItemFragment.selectedBean != null && data.get(i).id.equals(CategoryItemFragment.selectedBean.id)){
                    data.get(i).hadChoose = true;
                }else{
                    data.get(i).hadChoose = false;
                }
            }
            adapter.setList(data);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before created is set, so a visibility change that comes first is
        // ignored.
        readArgsAndObserve();
        created = true;
    }



    @Override
    public void onResume() {
        super.onResume();
        // the reward ad has closed: unlock and apply the pending background
        if(rewardPending){
            rewardPending = false;
            try {
                TemplateUtils.updateAdsUnlock(pendingBean, 0);
                pendingBean.ads_unlock = 0;
                applyPendingBackground();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        adSession.release();
    }

    /**
     * Needs pendingBean to be non-null and pendingPosition to be its index in the adapter data. It
     * highlights that row, applies the bean with applyNow = false, and makes it the applied bean.
     */
    public void applyPendingBackground(){
        selectItem(adapter.getData(),pendingPosition);
        pendingBean.applyNow = false;
        appliedBean = pendingBean;
        applyBackground(pendingBean);
        appliedBean.title_cn = pendingBean.title_cn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode) {
            // The picked path is handled only when the result code is RESULT_CANCELED and an
            // intent came back.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data == null) {
                    return;
                }
                try {
                    // after selecting image
                    String path = data.getStringExtra("path");
                    DataBean bean = new DataBean();
                    bean.flagLocal = true;
                    bean.thumbnail_url = path;
                    // The picked photo is applied before it is stored, so the preview does not
                    // wait for the database; any failure here is swallowed.
                    dispatchBean(bean);

                    saveLocalTemplate(path);
                } catch (Exception e) {
                }
            }
        }
    }

    // 如果本地图片没添加过，添加
    @SuppressLint("CheckResult")
    public final void saveLocalTemplate(final String path){
        // Looks up the path in a background task and inserts a template only if none exists for
        // it, copying selectedBean's ads_unlock or 0. The list is reloaded only after an insert,
        // so picking the same path twice reloads once.
        new AsyncTask<Boolean>() {

            @Override
            public Boolean doInBackground() {
                TemplateDao dao = TemplateDataBase.getDao(getContext());
                TemplateBean bean = dao.getByBackgroundSource(path);
                if(bean == null) {
                    dao.insert(new TemplateBean( null, path, null, null, null,selectedBean != null ? selectedBean.ads_unlock : 0));
                }else{
                    return false;
                }

                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                if(result) {
                    viewModel.loadBackgrounds(position, themeId);
                }
            }
        }.execute();
    }


    /**
     * When the reward-ad switch is off, the pending background is applied with no ad. When the
     * loader is null, nothing happens and the item stays pending.
     */
    public void showRewardAd() {
        if (AdUtils.isEnabled("template_enable_reward")) {
            AdSlot<StandaloneAd> uniAdsProto = UniAdsManager.get().createStandaloneLoader("template_enable_reward");
            if(uniAdsProto != null) {
                // A one-element array lets the anonymous reward listener record the verification
                // that ThemeRewardListener later reads on dismissal.
                final boolean[] rewarded = {false};
                adSession.bind(getActivity());
                if (!uniAdsProto.hasActivity()) {
                    uniAdsProto.attachActivity(this.getActivity());
                }
                uniAdsProto.setExtension(UniAdsExtensions.REWARD_LISTENER, new UniAdsExtensions.RewardListener() {
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardType, int errorCode, String errorMsg) {
                        if(rewardVerify) {
                            rewarded[0] =true;
                        }
                    }
                });
                // The ad width is the screen width less 32dp; for example, if 32dp is 96px on a
                // 1080px screen, the width is 984, and the height is given as -1.
                uniAdsProto.setSize(SystemInfo.getScreenWidth(getActivity()) -
                        SystemInfo.dpToPx(getActivity(), 32), -1);
                uniAdsProto.setListener(new ThemeAdLoadCallback(this,rewarded));
                uniAdsProto.load();
            }
        }else{
            applyPendingBackground();
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touches. OK starts the rewarded ad; Cancel
     * only closes the dialog and leaves the item pending but not applied.
     */
    public void showUnlockDialog(Activity activity){
        View rootView = LayoutInflater.from(activity).inflate(R.layout.view_unlock_template, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.dialog_translucent);
        builder.setView(rootView).setCancelable(false);
        final AlertDialog dialog = builder.create();

        rootView.findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd();
                dialog.dismiss();
            }
        });
        rootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    // 所有单选
    public final void selectItem(List<DataBean> data,int position) {
        for (int i = 0; i < data.size(); i++) {
            if(i == position){
                lastChosenBean = data.get(i);
                data.get(i).hadChoose = true;
            }else{
                data.get(i).hadChoose = false;
            }
        }
        adapter.setList(data);
    }

}
