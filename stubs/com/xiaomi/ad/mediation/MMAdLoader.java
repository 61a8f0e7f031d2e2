// Stand-in for Xiaomi's ad mediation SDK (not served here): what its ad loaders share. A load
// answers later on the main thread, never inside the call: with ads by default, or as failWith
// says when a test has set it.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaomi.ad.common.util.MLog;

import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class MMAdLoader {
    /** Set by tests only: null answers with ads, 0 with no ad, any other code with that error. */
    public static Integer failWith;

    protected final Context context;
    protected final String tagId;

    protected MMAdLoader(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        MLog.d("MMAdLoader", getClass().getSimpleName() + " created for " + tagId);
    }

    protected <T> void answer(final Supplier<T> ads, final T none, final Consumer<T> loaded, final Consumer<MMAdError> failed) {
        final Integer code = failWith;
        // Answers from failWith alone in this stub and requests nothing from the network, unlike
        // the SDK, which fetches ads from its ad network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) {
                loaded.accept(ads.get());
            } else if (code == 0) {
                loaded.accept(none);
            } else {
                failed.accept(new MMAdError(code));
            }
        });
    }

    /** The plain placeholder that an ad shows: a solid colour and a word. */
    public static TextView placeholder(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(48);
        view.setText(word);
        return view;
    }
}
