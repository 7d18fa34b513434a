/*
 * Supplies the crop option lists for the matting crop screen. Three embedded JSON strings each
 * parse with Gson into a CropInfoBean. loadCropData picks one of them by matching the category
 * string against localized resource strings, patches some labels from string resources, and
 * appends the entries to the observable cropList that the fragment watches.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.template.model.CropInfoBean;
import com.google.gson.Gson;
import com.meet.module_base.BaseApp;

public class CropViewModel extends ViewModel {
    /**
     * Six ratio entries with CropType "1": a first entry with proportion 100:100 and a 56 by 32 dp
     * chip, then 1:1, 9:16, 16:9, 3:4 and 4:3. Chip sizes follow the ratio's orientation; for
     * example, 9:16 uses a 32 by 45 dp chip and 16:9 swaps that to 45 by 32.
     */
    public String ratioCropJson = "{\"data\":[{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"56\",\n" +
            "   \"ViewHeight\":\"32\",\n" +
            "   \"CropTypeDesc\":\"自定义\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":100,\n" +
            "   \"ImageViewHeightProportion\":100\n" +
            "},\n" +
            "{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"36\",\n" +
            "   \"ViewHeight\":\"36\",\n" +
            "   \"CropTypeDesc\":\"1:1\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":1,\n" +
            "   \"ImageViewHeightProportion\":1\n" +
            "},\n" +
            "{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"32\",\n" +
            "   \"ViewHeight\":\"45\",\n" +
            "   \"CropTypeDesc\":\"9:16\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":9,\n" +
            "   \"ImageViewHeightProportion\":16\n" +
            "},\n" +
            "{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"45\",\n" +
            "   \"ViewHeight\":\"32\",\n" +
            "   \"CropTypeDesc\":\"16:9\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":16,\n" +
            "   \"ImageViewHeightProportion\":9\n" +
            "},\n" +
            "{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"34\",\n" +
            "   \"ViewHeight\":\"45\",\n" +
            "   \"CropTypeDesc\":\"3:4\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":3,\n" +
            "   \"ImageViewHeightProportion\":4\n" +
            "},\n" +
            "{\n" +
            "  \"CropType\":\"1\",\n" +
            "   \"ViewWidth\":\"45\",\n" +
            "   \"ViewHeight\":\"34\",\n" +
            "   \"CropTypeDesc\":\"4:3\",\n" +
            "   \"ImageViewWidthPx\":0,\n" +
            "   \"ImageViewHeightPx\":0,\n" +
            "   \"ImageViewWidthProportion\":4,\n" +
            "   \"ImageViewHeightProportion\":3\n" +
            "}\n" +
            "]}";
    /**
     * Four size entries with CropType "2", each with an 82 by 53 dp chip. Each proportion equals
     * its labelled pixel size, for example 259:377 for 259*377px. These entries carry
     * ImageViewWidthdp and ImageViewHeightdp keys where the other two lists use the Px keys.
     */
    public String sizeCropJson = "{\"data\":[{" +
            "            \"CropType\":\"2\",\n" +
            "            \"ViewWidth\":\"82\",\n" +
            "            \"ViewHeight\":\"53\",\n" +
            "            \"CropTypeDesc\":\"259*377px\",\n" +
            "            \"ImageViewWidthdp\":259,\n" +
            "           \"ImageViewHeightdp\":377,\n" +
            "           \"ImageViewWidthProportion\":259,\n" +
            "           \"ImageViewHeightProportion\":377},\n" +
            "{\n" +
            "            \"CropType\":\"2\",\n" +
            "            \"ViewWidth\":\"82\",\n" +
            "            \"ViewHeight\":\"53\",\n" +
            "            \"CropTypeDesc\":\"295*413px\",\n" +
            "            \"ImageViewWidthdp\":295,\n" +
            "           \"ImageViewHeightdp\":413,\n" +
            "           \"ImageViewWidthProportion\":295,\n" +
            "           \"ImageViewHeightProportion\":413},\n" +
            "{\n" +
            "            \"CropType\":\"2\",\n" +
            "            \"ViewWidth\":\"82\",\n" +
            "            \"ViewHeight\":\"53\",\n" +
            "            \"CropTypeDesc\":\"413*531px\",\n" +
            "            \"ImageViewWidthdp\":413,\n" +
            "           \"ImageViewHeightdp\":531,\n" +
            "           \"ImageViewWidthProportion\":413,\n" +
            "           \"ImageViewHeightProportion\":531},\n" +
            "{\n" +
            "            \"CropType\":\"2\",\n" +
            "            \"ViewWidth\":\"82\",\n" +
            "            \"ViewHeight\":\"53\",\n" +
            "            \"CropTypeDesc\":\"413*579px\",\n" +
            "            \"ImageViewWidthdp\":413,\n" +
            "           \"ImageViewHeightdp\":579,\n" +
            "           \"ImageViewWidthProportion\":413,\n" +
            "           \"ImageViewHeightProportion\":579}]}";
    /**
     * Three square pixel entries with CropType "3", at 480, 800 and 1000 px. Each has an 83 by 44
     * dp chip and a proportion equal to its size.
     */
    public String pixelCropJson = "{\"data\":[{\n" +
            "            \"CropType\":\"3\",\n" +
            "            \"ViewWidth\":\"83\",\n" +
            "            \"ViewHeight\":\"44\",\n" +
            "            \"CropTypeDesc\":\"480*480px\",\n" +
            "            \"ImageViewWidthPx\":480,\n" +
            "           \"ImageViewHeightPx\":480,\n" +
            "           \"ImageViewWidthProportion\":480,\n" +
            "           \"ImageViewHeightProportion\":480},\n" +
            "{\n" +
            "            \"CropType\":\"3\",\n" +
            "            \"ViewWidth\":\"83\",\n" +
            "            \"ViewHeight\":\"44\",\n" +
            "            \"CropTypeDesc\":\"800*800px\",\n" +
            "            \"ImageViewWidthPx\":800,\n" +
            "           \"ImageViewHeightPx\":800,\n" +
            "           \"ImageViewWidthProportion\":800,\n" +
            "           \"ImageViewHeightProportion\":800},\n" +
            "{\n" +
            "            \"CropType\":\"3\",\n" +
            "            \"ViewWidth\":\"83\",\n" +
            "            \"ViewHeight\":\"44\",\n" +
            "            \"CropTypeDesc\":\"1000*1000px\",\n" +
            "            \"ImageViewWidthPx\":1000,\n" +
            "            \"ImageViewHeightPx\":1000,\n" +
            "            \"ImageViewWidthProportion\":1000,\n" +
            "            \"ImageViewHeightProportion\":1000}]}";
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final ObservableBoolean isEditing = new ObservableBoolean();
    /**
     * Filled by loadCropData; adding to it notifies the registered list callbacks, which is how
     * the fragment learns of new entries.
     */
    public final ObservableArrayList<CropInfoBean.CropInfo> cropList = new ObservableArrayList<>();

    @SuppressLint("CheckResult")
    public void loadCropData(String cropType) {
        CropInfoBean cropInfoBean;
        Gson gson = new Gson();
        // Each branch compares against BaseApp's localized string, so the caller must pass that
        // same resource text, for example the value of R.string.free_crop, not a fixed literal.
        if (cropType.equals(BaseApp.getInstance().getString(R.string.free_crop))) {


            // The free_crop category uses the ratio list, with the first entry's JSON description
            // replaced by the cutout string.
            cropInfoBean = gson.fromJson(ratioCropJson, CropInfoBean.class);
            if (cropInfoBean != null&&cropInfoBean.data.size()>0){
                cropInfoBean.data.get(0).setCropTypeDesc(BaseApp.getInstance().getString(R.string.cutout));
            }
            cropList.addAll(cropInfoBean.data);
        } else if (cropType.equals(BaseApp.getInstance().getString(R.string.ratio_crop))) {

            // The ratio_crop category uses the size list. Each of its four entries gets a details
            // label from the webphoto, idphoto, visaphoto and examphoto strings in order, which is
            // why indices 0 to 3 are written; the JSON holds exactly four entries.
            cropInfoBean = gson.fromJson(sizeCropJson, CropInfoBean.class);
            if (cropInfoBean != null&&cropInfoBean.data.size()>0){
                cropInfoBean.data.get(0).setCropTypeDetails(BaseApp.getInstance().getString(R.string.webphoto));
                cropInfoBean.data.get(1).setCropTypeDetails(BaseApp.getInstance().getString(R.string.idphoto));
                cropInfoBean.data.get(2).setCropTypeDetails(BaseApp.getInstance().getString(R.string.visaphoto));
                cropInfoBean.data.get(3).setCropTypeDetails(BaseApp.getInstance().getString(R.string.examphoto));
            }
            // cropList then holds the four size entries, each with CropType "2" and its photo
            // label.
            cropList.addAll(cropInfoBean.data);

        } else if (cropType.equals(BaseApp.getInstance().getString(R.string.size_crop))) {

            // The size_crop category uses the pixel list as parsed, with no labels patched.
            cropInfoBean = gson.fromJson(pixelCropJson, CropInfoBean.class);
            cropList.addAll(cropInfoBean.data);

        }
    }
}
