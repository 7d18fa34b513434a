/*
 * Shows a ranked list of news items in a RecyclerView. setNewsList replaces the backing list and
 * rebinds everything, onCreateViewHolder inflates a row, and the view holder fills in the rank
 * number and title for a position. A row click logs an analytics event with the title, position
 * and URL. It then passes the item and position to the listener set through
 * setOnNewsClickListener, if there is one. Every holder shares the font loaded in the constructor.
 */
package com.dalrevex.server.ctslychee.function.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;

import com.dalrevex.server.ctslychee.R;

import nano.Kandian;

import core.AppConstants;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    public OnNewsClickListener itemClickListener;
    /**
     * The adapter owns this list; setNewsList copies items into it rather than keeping the
     * caller's list.
     */
    public ArrayList<Kandian.BaiduNews> newsList = new ArrayList<>();
    public Context context;
    public Typeface typeface;
    public LayoutInflater inflater;

    public NewsAdapter(Context context) {
        this.context = context;
        // Loaded once per adapter, so every row's rank label reuses the same Typeface instead of
        // reading the asset per holder.
        typeface = Typeface.createFromAsset(context.getAssets(), "YouSheBiaoTiHei.ttf");
        inflater = LayoutInflater.from(context);
    }

    private void onItemClick(int position, View v) {
        Kandian.BaiduNews news = newsList.get(position);
        // The sort parameter is the zero-based position as text, so the third row sends "2".
        trackNewsClick(news.title, "" + position, news.url);
        OnNewsClickListener listener = this.itemClickListener;
        if (listener != null) {
            listener.onNewsClick(news, position);
        }
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(
            R.layout.item_hot_news,
            parent,
            false
        );
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // Skips positions past the end of the list so bind never calls get with an out-of-range
        // index.
        if (position >= getItemCount()) return;
        
        holder.bind(position);
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Clears first so each call replaces the contents instead of appending, then notifies a full
     * rebind.
     */
    public void setNewsList(List<Kandian.BaiduNews> list) {
        newsList.clear();
        newsList.addAll(list);
        notifyDataSetChanged();
    }

    public final void trackNewsClick(String title, String sort, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("sort", sort);
        params.put("url", url);
        Analytics.getInstance(AppConstants.appContext).logEventWithParams("event_news_search_click", params);
    }

    @Override
    public int getItemCount() {return newsList.size();}

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        
        public TextView rankText;
        public TextView titleText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.rank_text);
            rankText.setTypeface(typeface);

            titleText = itemView.findViewById(R.id.title_text);
        }

        public void bind(int position) {
            Kandian.BaiduNews news = newsList.get(position);
            
            rankText.setTextColor( 
                context.getColor(getRankColor(position))
            );
            // The rank shown is one-based: position 0 shows "1.", position 4 shows "5.".
            rankText.setText((position + 1) + ".");
            titleText.setText(news.title);
        }

        @ColorRes
        public final int getRankColor(int position) {
            // The first three positions each get their own color; position 3 and every later one
            // share a single color.
            switch (position) {
                case 0: return R.color.color203;
                case 1: return R.color.color206;
                case 2: return R.color.color207;
                default: return R.color.color208;
            }
        }
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(Kandian.BaiduNews news, int position);
    }
}
