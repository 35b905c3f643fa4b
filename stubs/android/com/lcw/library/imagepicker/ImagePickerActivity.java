// Stand-in for ImagePicker's picker screen: lists the device's images (MediaStore) and returns the chosen paths.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Unlike the library's picker, which shows a grid with folders and can offer a camera entry and
 * videos, this screen is a plain list of every MediaStore image, newest first, with no camera,
 * video or folder choice.
 */
public class ImagePickerActivity extends Activity {
    static final String EXTRA_TITLE = "title", EXTRA_MAX_COUNT = "maxCount";
    private final ArrayList<String> images = new ArrayList<>(), selected = new ArrayList<>();
    private int maxCount;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) images.add(cursor.getString(0));
            cursor.close();
        }
        int pad = dp(12);
        LinearLayout bar = new LinearLayout(this);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        done = new TextView(this);
        done.setTextSize(15);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
            finish();
        });
        bar.addView(done);
        ListView list = new ListView(this);
        BaseAdapter adapter = new Rows();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (!selected.remove(path)) {
                if (selected.size() < maxCount) selected.add(path);
                else if (maxCount == 1) selected.set(0, path);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            if (row == null) {
                LinearLayout layout = new LinearLayout(ImagePickerActivity.this);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setPadding(dp(12), dp(6), dp(12), dp(6));
                ImageView thumb = new ImageView(ImagePickerActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                TextView name = new TextView(ImagePickerActivity.this);
                name.setPadding(dp(12), 0, 0, 0);
                layout.addView(name, new LinearLayout.LayoutParams(0, -2, 1));
                row = layout;
            }
            String path = images.get(position);
            ImageView thumb = (ImageView) ((ViewGroup) row).getChildAt(0);
            TextView name = (TextView) ((ViewGroup) row).getChildAt(1);
            if (ImagePicker.getInstance().imageLoader != null) ImagePicker.getInstance().imageLoader.loadImage(thumb, path);
            boolean chosen = selected.contains(path);
            name.setText((chosen ? "✓ " : "") + new File(path).getName());
            row.setBackgroundColor(chosen ? 0x332F80ED : 0);
            return row;
        }
    }
}
