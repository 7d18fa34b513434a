/*
 * Shows a month calendar screen, with details for the selected day taken from entities held by
 * CalendarViewModel. onCreate sets up the window, the layout and an analytics event, then the view
 * model, views, back button, LiveData observer and calendar, and only after that asks the view
 * model to load. The order matters because the observer and the select listener both call
 * showCalendarInfo, which reads viewModel and the info views. Each selection or data change looks
 * up the selected day's entity and either fills or hides the info panel. Month changes rewrite the
 * title.
 */
package com.dalrevex.server.ctslychee.function.calendar;

import analytics.Analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalrevex.server.ctslychee.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zenralix.matrix.SystemInfo;

import java.util.List;

import nano.Weather;

public class XKCalendarActivity extends AppCompatActivity {

    public CalendarViewModel viewModel;
    public View backButton;
    public TextView titleView;
    public CalendarView calendarView;
    public TextView dayText, firstInfoText, secondInfoText, dateDetailText;
    public View infoPanel;

    /**
     * A null context is ignored.
     */
    public static void start(Context cxt) {
        if (cxt != null) {
            cxt.startActivity(new Intent(cxt, XKCalendarActivity.class));
        }
    }

    /**
     * Lets the layout draw under the status bar and makes the bar transparent. Skipped when there
     * is no activity or window.
     */
    public final void makeStatusBarTransparent(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent(this);
        setContentView(R.layout.activity_calendar);
        Analytics.getInstance(this).logEvent("event_calendar_page_show");
        initViewModel();
        initViews();
        initBackButton();
        observeCalendarData();
        initCalendar();
        // Loading is requested last because a data change calls showCalendarInfo, which needs the
        // views and the selected calendar to exist already.
        viewModel.loadCalendar();
    }

    public final void initCalendar() {
        int margin = SystemInfo.dpToPx(this, XKCusCalendarView.ITEM_MARGIN_HORIZONTAL);
        int marginTop = SystemInfo.dpToPx(this, XKCusCalendarView.ITEM_MARGIN_TOP_IN_DP);
        // Eight side margins are subtracted, then the rest is split over seven columns. With screen
        // width 1080 and margin 15, (1080 - 120) / 7 = 137.14, plus marginTop, truncated to int.
        float availableWidth = SystemInfo.getScreenWidth(this) - margin * 8;
        int itemHeight = (int) (availableWidth / 7f + marginTop);
        calendarView.setCalendarItemHeight(itemHeight);
        // XKCusCalendarView's initPaint works out its text offsets from the item height set just
        // above.
        calendarView.setMonthView(XKCusCalendarView.class);
        calendarView.setOnMonthChangeListener(this::updateTitle);
        // Sets the title for the starting month directly, in addition to the month-change
        // callbacks.
        updateTitle(calendarView.getCurYear(), calendarView.getCurMonth());
        calendarView.scrollToCurrent();
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Every selection callback passes true, so a tapped day with no data shows the
                // toast. The initial refresh and data-driven refreshes pass false.
                showCalendarInfo(calendar, true);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        showCalendarInfo(calendarView.getSelectedCalendar(), false);
    }

    public final void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleView = findViewById(R.id.tv_title);
        infoPanel = findViewById(R.id.panel_info);
        dayText = findViewById(R.id.tv_day);
        firstInfoText = findViewById(R.id.tv_extra_info_1);
        secondInfoText = findViewById(R.id.tv_extra_info_2);
        dateDetailText = findViewById(R.id.tv_date_detail);
        calendarView = findViewById(R.id.calendar_view);
    }

    @SuppressLint("SetTextI18n")
    public final void showCalendarInfo(Calendar calendar, boolean showToast) {
        if (calendar == null) {
            return;
        }
        Weather.LMLiveCalendarEntity entity = viewModel.findEntity(calendar);
        if (entity == null) {
            infoPanel.setVisibility(View.GONE);
            if (showToast) {
                Toast.makeText(this, "仅可查看最近15天信息", Toast.LENGTH_SHORT).show();
            }
        } else {
            infoPanel.setVisibility(View.VISIBLE);
            dayText.setText(entity.dayText);
            firstInfoText.setText(textOrDefault(entity.suitable));
            secondInfoText.setText(textOrDefault(entity.taboo));
            String date = entity.yearText;
            // A year text ending in 年 loses that last character before the date text and the two
            // details are appended, separated by double spaces.
            String dateShown = date.endsWith("年") ? date.substring(0, date.length() - 1) : date;
            dateDetailText.setText( dateShown + entity.dateText + "  " + entity.firstDetail + "  " + entity.secondDetail);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateTitle(int year, int month) {
        // Single-digit months are zero-padded, so month 7 gives a title like <year>年07月.
        String monthText = month < 10 ? "0" + month : String.valueOf(month);
        titleView.setText(year + "年" + monthText + "月");
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Null or empty text is replaced by 暂无 (none yet), so the panel never shows a blank field.
     */
    public final String textOrDefault(String text) {
        return TextUtils.isEmpty(text) ? "暂无" : text;
    }

    public final void initBackButton() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    public final void observeCalendarData() {
        LiveData<List<Weather.LMLiveCalendarEntity>> entities = viewModel.getEntities();
        // Any change to the entity list redraws the currently selected day without a toast, so its
        // details appear once loading finishes.
        entities.observe(this, new Observer<List<Weather.LMLiveCalendarEntity>>() {
            @Override
            public void onChanged(List<Weather.LMLiveCalendarEntity> calendarEntities) {
                showCalendarInfo(calendarView.getSelectedCalendar(), false);
            }
        });
    }

    public final void initViewModel() {
        // Scoped to this activity through ViewModelProvider(this), so the same instance survives
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(CalendarViewModel.class);
    }

}
