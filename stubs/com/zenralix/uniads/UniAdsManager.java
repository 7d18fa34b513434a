// Stand-in for the maker's ad SDK (no ad network here): fills no ad unless a test asks.
package com.zenralix.uniads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's ad SDK (no ad network here). Every load reports that nothing was
 * filled. Only a test's own call to {@link #fillForTest} makes a placement deliver an ad, whose
 * show() reports shown, then the reward (if asked for) and the dismissal.
 */
public final class UniAdsManager {
    private static final UniAdsManager INSTANCE = new UniAdsManager();
    private final Map<String, FillForTest> fills = new HashMap<>();
    private byte[] configuration;

    public static UniAdsManager get() {
        return INSTANCE;
    }

    public AdSlot<AdDisplayListener> createSplashLoader(String page) {
        return new Slot<>(page);
    }

    public AdSlot<AdDisplayListener> createLoader(String page) {
        return new Slot<>(page);
    }

    public AdSlot<AdItem> createItemLoader(String page) {
        return new Slot<>(page);
    }

    public AdSlot<StandaloneAd> createStandaloneLoader(String page) {
        return new Slot<>(page);
    }

    /** Keeps the configuration the app stored; nothing here reads placements from it. */
    public void updateConfiguration(byte[] configuration) {
        this.configuration = configuration;
    }

    public int getVersionCode() {
        return 1;
    }

    public String getAdsPolicy() {
        return "stand-in, no ads" + (configuration == null ? "" : ", configuration " + configuration.length + " bytes");
    }

    /** For tests only: the next loads of this placement deliver an ad. */
    public void fillForTest(String page, UniAds.AdsProvider provider, UniAds.AdsType type, boolean rewardVerified) {
        fills.put(page, new FillForTest(provider, type, rewardVerified));
    }

    public void clearFillsForTest() {
        fills.clear();
    }

    private static final class FillForTest {
        final UniAds.AdsProvider provider;
        final UniAds.AdsType type;
        final boolean rewardVerified;

        FillForTest(UniAds.AdsProvider provider, UniAds.AdsType type, boolean rewardVerified) {
            this.provider = provider;
            this.type = type;
            this.rewardVerified = rewardVerified;
        }
    }

    private final class Slot<T> implements AdSlot<T> {
        private final String page;
        private final Map<String, Object> extensions = new HashMap<>();
        private Activity activity;
        private AdLoadListener<T> listener;

        Slot(String page) {
            this.page = page;
        }

        @Override
        public boolean hasActivity() {
            return activity != null;
        }

        @Override
        public void attachActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void setSize(int width, int height) {
        }

        @Override
        public void setListener(AdLoadListener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void setExtension(String key, Object value) {
            extensions.put(key, value);
        }

        @Override
        public void loadWithTimeout(long timeoutMs) {
            load();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void load() {
            FillForTest fill = fills.get(page);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (fill == null) {
                    listener.onLoadFailure();
                } else {
                    listener.onLoadSuccess(new AdResult<>((T) new TestAd(fill, extensions, activity)));
                }
            });
        }
    }

    private static final class TestAd implements AdDisplayListener, AdItem, StandaloneAd {
        private final FillForTest fill;
        private final Map<String, Object> extensions;
        private final Context context;
        private AdCallback callback;
        private boolean recycled;

        TestAd(FillForTest fill, Map<String, Object> extensions, Context context) {
            this.fill = fill;
            this.extensions = extensions;
            this.context = context;
        }

        @Override
        public void recycle() {
            recycled = true;
        }

        @Override
        public void registerCallback(AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public AdsProvider getAdsProvider() {
            return fill.provider;
        }

        @Override
        public AdsType getAdsType() {
            return fill.type;
        }

        @Override
        public View getAdsView() {
            return context == null ? null : new View(context);
        }

        @Override
        public void setAdCallback(AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public Fragment getAdsFragment() {
            return new Fragment();
        }

        @Override
        public void show(Activity activity) {
            if (recycled) {
                return;
            }
            if (callback != null) {
                callback.onAdShown(this);
            }
            Object reward = extensions.get(UniAdsExtensions.REWARD_LISTENER);
            if (reward instanceof UniAdsExtensions.RewardListener) {
                ((UniAdsExtensions.RewardListener) reward).onRewardVerify(fill.rewardVerified, 1, "stand-in", 0, null);
            }
            if (callback != null) {
                callback.onAdDismissed(this);
            }
        }
    }
}
