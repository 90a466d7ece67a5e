package com.lorvevia.aijia.util.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.util.gallery.config.GalleryConfig;
import com.lorvevia.aijia.util.gallery.config.GalleryPick;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 图片选择界面：列出相册目录（系统 Pictures 和配置的 filePath）中的图片，勾选后确定
 */
public class GalleryActivity extends Activity {

    /**
     * Matched case-insensitively against the end of the file name; files with other endings are
     * not listed.
     */
    private static final List<String> IMAGE_SUFFIXES = Arrays.asList(".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp");

    private GalleryConfig config;
    private int limit;
    private final List<String> images = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private Button btnConfirm;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        config = GalleryPick.getInstance().getGalleryConfig();
        // In single-select mode exactly one image is allowed, whatever the max size says.
        limit = config.isMultiSelect() ? config.getMaxSize() : 1;

        // Preselected paths beyond the limit are dropped, keeping the first ones in list order.
        for (String path : config.getPathList()) {
            if (selected.size() < limit) {
                selected.add(path);
            }
        }
        // Must come after the preselection, because findImages puts the selected paths first.
        images.addAll(findImages());

        GridView gvImage = findViewById(R.id.gallery_grid);
        btnConfirm = findViewById(R.id.gallery_confirm);
        adapter = new ImageAdapter();
        gvImage.setAdapter(adapter);
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        // The callback gets a copy, so later toggles don't change the list it holds; onFinish
        // always follows onSuccess.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.getIHandlerCallBack().onSuccess(new ArrayList<>(selected));
                config.getIHandlerCallBack().onFinish();
                finish();
            }
        });
        showCount();
    }

    /**
     * Cancel and then finish are reported before the activity closes.
     */
    @Override
    public void onBackPressed() {
        config.getIHandlerCallBack().onCancel();
        config.getIHandlerCallBack().onFinish();
        super.onBackPressed();
    }

    /**
     * With a limit of one, tapping another image replaces the choice. When the limit is reached,
     * only a toast shows and nothing is redrawn.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (limit == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() < limit) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        btnConfirm.setText("确定(" + selected.size() + "/" + limit + ")");
    }

    /**
     * 相册目录中的图片（新的在前），已选而不在目录中的图片排在最前
     */
    private List<String> findImages() {
        // Pictures is scanned first, then the configured folder under external storage. A file
        // found in both is listed once, because the set below drops duplicate paths.
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        if (config.getFilePath() != null) {
            collect(new File(Environment.getExternalStorageDirectory(), config.getFilePath()), files);
        }
        // Newest first, by modification time.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The set keeps insertion order and drops duplicates, so a selected image that is also
        // found on disk appears once, at the front.
        Set<String> paths = new LinkedHashSet<>(selected);
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return new ArrayList<>(paths);
    }

    private void collect(File dir, List<File> files) {
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        // Subfolders are searched recursively.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (isImage(child.getName())) {
                files.add(child);
            }
        }
    }

    private boolean isImage(String name) {
        // Locale.ROOT keeps lowercasing independent of the device language.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            }
            ImageView ivImage = convertView.findViewById(R.id.gallery_image);
            CheckBox cbCheck = convertView.findViewById(R.id.gallery_check);
            String path = getItem(position);
            // Item views are recycled, so the image and the check state are set again for every
            // position.
            config.getImageLoader().displayImage(GalleryActivity.this, path, ivImage);
            cbCheck.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
