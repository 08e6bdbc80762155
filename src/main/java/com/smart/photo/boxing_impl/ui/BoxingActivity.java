/*
 * Picker screen driven by the config in its Intent. onCreate reads the config, defaulting to
 * multi-image, restores preselected media only in multi mode, wires the back and done buttons, and
 * starts loadMedia. loadMedia queries MediaStore on a background thread and swaps the result into
 * medias on the UI thread. A tap either returns that one item at once or toggles it in selected,
 * an ordered list capped at the max count. Each grid cell shows its item's 1-based position in
 * selected, and finishWithResult sends the list back under Boxing.EXTRA_RESULT.
 */
package com.smart.photo.boxing_impl.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.BoxingMediaLoader;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/视频选择页：列出 MediaStore 中的媒体（按修改时间倒序），选好后以 Boxing.EXTRA_RESULT 返回
 */
public class BoxingActivity extends AppCompatActivity {

    /**
     * Number of grid columns; screen width is also divided by it to size cells and thumbnails.
     */
    private static final int SPAN = 3;

    private BoxingConfig config;
    /**
     * Changed only on the UI thread; the background query builds its own list and hands it over.
     */
    private final List<BaseMedia> medias = new ArrayList<>();
    /**
     * Order of selection is the order of the result, and items are matched by path.
     */
    private final ArrayList<BaseMedia> selected = new ArrayList<>();
    private MediaAdapter adapter;
    private TextView tvOk;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxing_activity_picker);
        Intent intent = getIntent();
        config = (BoxingConfig) intent.getSerializableExtra(Boxing.EXTRA_CONFIG);
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        }
        ArrayList<BaseMedia> pre = intent.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        // In single-image and video modes a tap returns at once, so any preselection is dropped.
        if (pre != null && config.isMultiImage()) {
            selected.addAll(pre);
        }

        TextView title = (TextView) findViewById(R.id.boxing_title);
        title.setText(config.isVideo() ? "选择视频" : "选择图片");
        tvEmpty = (TextView) findViewById(R.id.boxing_empty);
        tvOk = (TextView) findViewById(R.id.boxing_ok);
        // The done button appears only in multi mode; the other modes finish on a tap.
        tvOk.setVisibility(config.isMultiImage() ? View.VISIBLE : View.GONE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWithResult(selected);
                }
            }
        });
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.boxing_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, SPAN));
        adapter = new MediaAdapter();
        recycler.setAdapter(adapter);
        // Runs before loading so the counter already counts any preselected items.
        updateOk();
        loadMedia();
    }

    private void loadMedia() {
        // Keeps the MediaStore query off the UI thread; only the swap into medias and the adapter
        // refresh run back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> list = queryMedia();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        medias.clear();
                        medias.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty-state text shows when the query found nothing, which includes
                        // a denied read permission.
                        tvEmpty.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<BaseMedia> queryMedia() {
        List<BaseMedia> list = new ArrayList<>();
        Uri uri = config.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The column order here matches the cursor reads below: 0 is the id, 1 the path and 2 the
        // size.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        String selection = null;
        String[] args = null;
        // GIFs are filtered out only for image picking without needGif; video queries take every
        // row.
        if (!config.isVideo() && !config.isNeedGif()) {
            selection = MediaStore.MediaColumns.MIME_TYPE + "!=?";
            args = new String[]{"image/gif"};
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, selection, args,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Rows without a file path are skipped, because selection, thumbnails and the
                    // result all rely on the path.
                    if (path != null && !path.isEmpty()) {
                        list.add(new BaseMedia(cursor.getString(0), path, cursor.getLong(2)));
                    }
                }
            }
        } catch (SecurityException e) {
            // 没有读取权限时显示为空
        } finally {
            // Closed in finally so the cursor is released even when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Matches by path rather than by object, because preselected items arrive through a parcel as
     * new objects; returns -1 when the path is not selected.
     */
    private int indexOfSelected(BaseMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (media.getPath().equals(selected.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void onMediaClick(int position) {
        BaseMedia media = medias.get(position);
        // In single-image and video modes, the tapped item is returned at once as a one-item list.
        if (!config.isMultiImage()) {
            ArrayList<BaseMedia> one = new ArrayList<>();
            one.add(media);
            finishWithResult(one);
            return;
        }
        int index = indexOfSelected(media);
        if (index >= 0) {
            selected.remove(index);
            // Every row is refreshed because removal renumbers the items after it; removing #1 of
            // three turns #2 and #3 into #1 and #2.
            adapter.notifyItemRangeChanged(0, medias.size());
        } else if (selected.size() >= config.getMaxCount()) {
            Toast.makeText(this, "最多只能选择" + config.getMaxCount() + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        adapter.notifyItemChanged(position);
        updateOk();
    }

    private void updateOk() {
        // Shows the count over the limit; 2 selected with a limit of 6 reads 完成(2/6). The button
        // is disabled and dimmed to 0.4 while nothing is selected.
        tvOk.setText("完成(" + selected.size() + "/" + config.getMaxCount() + ")");
        tvOk.setEnabled(!selected.isEmpty());
        tvOk.setAlpha(selected.isEmpty() ? 0.4f : 1f);
    }

    private void finishWithResult(ArrayList<BaseMedia> result) {
        Intent data = new Intent();
        // Written under the key that Boxing.getResult reads.
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @NonNull
        @Override
        public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MediaHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final MediaHolder holder, int position) {
            BaseMedia media = medias.get(position);
            // Requests thumbnails at the cell size, screen width divided by SPAN.
            int size = holder.itemView.getResources().getDisplayMetrics().widthPixels / SPAN;
            BoxingMediaLoader.getInstance().displayThumbnail(holder.image, media.getPath(), size, size);
            int index = indexOfSelected(media);
            holder.check.setVisibility(config.isMultiImage() ? View.VISIBLE : View.GONE);
            // The badge shows the 1-based selection number, or stays blank when the item is not
            // selected.
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundColor(index >= 0 ? 0xFF2196F3 : 0x66000000);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because rows can move after binding;
                    // NO_POSITION during a layout change is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onMediaClick(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        /**
         * Builds the cell in code: a frame whose height equals one column's width, an image
         * filling it, and a badge in the top-end corner.
         */
        MediaHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout root = (FrameLayout) itemView;
            // For example, a 1080 px wide screen gives cells 360 px tall and, through size / 5,
            // badges 72 px square.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN;
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // The 2 px padding leaves thin gaps between neighboring thumbnails.
            root.setPadding(2, 2, 2, 2);
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check = new TextView(parent.getContext());
            check.setTextColor(Color.WHITE);
            check.setGravity(Gravity.CENTER);
            int d = size / 5;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(d, d, Gravity.TOP | Gravity.END);
            lp.setMargins(0, 8, 8, 0);
            root.addView(check, lp);
        }
    }
}
