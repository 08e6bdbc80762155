/*
 * Builder that launches a picker activity for a result and reads back its choice. of stores the
 * config. withIntent builds the Intent carrying the config and any preselected media, and must
 * come before start, which launches it. getResult reads the list the picker put under
 * EXTRA_RESULT.
 */
package com.smart.photo.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片/视频选择器，并从返回的 Intent 中取出选择结果
 * <pre>
 * Boxing.of(config).withIntent(context, BoxingActivity.class, selected).start(activity, requestCode);
 * ArrayList&lt;BaseMedia&gt; medias = Boxing.getResult(data);
 * </pre>
 */
public class Boxing {

    /**
     * These keys are shared with BoxingActivity, which reads the config and the preselection and
     * writes the result.
     */
    public static final String EXTRA_CONFIG = "com.smart.photo.boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.smart.photo.boxing.selected_media";
    public static final String EXTRA_RESULT = "com.smart.photo.boxing.result";

    private final BoxingConfig config;
    /**
     * Stays null until withIntent is called.
     */
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    /**
     * @param selected 已选中的媒体，打开时显示为选中
     */
    public Boxing withIntent(Context context, Class<?> cls, List<? extends BaseMedia> selected) {
        intent = new Intent(context, cls);
        // BoxingConfig is Serializable, so it travels as a serializable extra.
        intent.putExtra(EXTRA_CONFIG, config);
        if (selected != null && !selected.isEmpty()) {
            // Copied into an ArrayList because the extra requires one. An empty or null selection
            // is left out, so the picker sees null.
            intent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selected));
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择结果；未选择或 Intent 为空时返回 null
     */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
