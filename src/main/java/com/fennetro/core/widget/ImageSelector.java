/*
 * Shows a grid of image paths, with an optional trailing add cell and a delete button on each
 * image, and compresses every path as it is added. The constructor reads the add and delete
 * drawables, the limit and the column count from XML attributes. Callers feed paths through add or
 * update, and each path gets a slot in files whose compressed result arrives later through
 * ImageUtil.luban. Taps go to the listeners set by the setters, and a delete removes the path and
 * its file slot together.
 */
package com.fennetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennetro.core.R;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 */

public class ImageSelector extends RecyclerView {
    /**
     * data holds the shown paths in display order. files holds each path's compressed file at the
     * same index, null until its luban callback reports.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<File> files = new ArrayList<>();

    private int addImg, deleteImg;
    private int maxCount;
    private boolean addModel;

    private ImageSelectorAdapter adapter;

    private IClick<String> onAddClickListener;
    private IClick<String> onItemClickListener;
    private IClick<String> onDeleteClickListener;

    public ImageSelector(Context context) {
        this(context, null);
    }

    public ImageSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSelector(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.Lib);
        addImg = types.getResourceId(R.styleable.Lib_addImg, 0);
        deleteImg = types.getResourceId(R.styleable.Lib_deleteImg, 0);
        // Without the attributes the limit is 9 images and the grid has 4 columns.
        maxCount = types.getInt(R.styleable.Lib_maxCount, 9);
        int numColumns = types.getInt(R.styleable.Lib_numColumns, 4);
        types.recycle();

        // Add mode depends only on the addImg attribute; without it the grid shows paths only,
        // with no add cell and no delete buttons.
        addModel = addImg != 0;

        setLayoutManager(new GridLayoutManager(context, numColumns));
        adapter = new ImageSelectorAdapter();
        setAdapter(adapter);
    }

    public void notifyData() {
        adapter.notifyDataSetChanged();
    }

    public class ImageSelectorAdapter extends RecyclerView.Adapter<ImageSelectorAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.fennetro_image_selector_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Holders are recycled, so visibility and the delete listener are reset before each
            // branch sets what its cell needs.
            holder.imageIv.setVisibility(VISIBLE);
            holder.deleteBtn.setVisibility(GONE);
            holder.deleteBtn.setOnClickListener(null);
            if (addModel) { // 可添加
                // The add cell sits at data.size(), so it is hidden once the list reaches the
                // limit: with maxCount 9 and 9 paths, position 9 matches this branch first and
                // shows nothing.
                if (position == maxCount) { // 达到数量上限
                    holder.imageIv.setVisibility(GONE);
                    holder.imageIv.setOnClickListener(null);
                } else if (position == data.size()) { // 添加按钮
                    // The add drawable is shown as a resource, so the view's loading and error
                    // images stay unset for a photo shown later in this recycled holder.
                    holder.imageIv.display(addImg);
                    holder.imageIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddClickListener != null) {
                                // The add cell reports a null item and index 0.
                                onAddClickListener.onClick(v, null, 0);
                            }
                        }
                    });
                } else {
                    holder.deleteBtn.setVisibility(VISIBLE);
                    holder.deleteBtn.setImageResource(deleteImg);
                    holder.deleteBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onDeleteClickListener != null) {
                                // The listener sees the path before it is removed.
                                onDeleteClickListener.onClick(v, getItem(position), position);
                            }
                            // Path and file slot are removed at the same index so the lists stay
                            // aligned; the full refresh rebinds every cell, as each listener holds
                            // the position it was bound with.
                            data.remove(position);
                            files.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    holder.imageIv.display(getItem(position));
                    holder.imageIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onClick(v, getItem(position), position);
                            }
                        }
                    });
                }
            } else {
                holder.imageIv.display(getItem(position));
                holder.imageIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v, getItem(position), position);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Add mode counts one extra cell for the add button, even at the limit where that cell
            // is drawn hidden.
            return addModel ? data.size() + 1 : data.size();
        }

        private String getItem(int position) {
            // The add cell has no path, so it maps to an empty string instead of reading past the
            // list.
            if (addModel && position == data.size()) {
                return "";
            }
            return data.get(position);
        }

        class Holder extends RecyclerView.ViewHolder {

            private NetworkImageView imageIv;
            private ImageView deleteBtn;

            public Holder(View itemView) {
                super(itemView);

                imageIv = (NetworkImageView) itemView.findViewById(R.id.imageIv);
                deleteBtn = (ImageView) itemView.findViewById(R.id.deleteBtn);

                // Square cells take their height from the grid column width.
                imageIv.setSquare(true);
            }
        }
    }

    /**
     * The path is shown at once, and its compressed file lands in files later.
     */
    public void add(String imgPath) {
        data.add(imgPath);
        notifyData();

        compress(imgPath);
    }

    public void add(List<String> imgPaths) {
        data.addAll(imgPaths);
        notifyData();

        for (String imgPath : imgPaths) {
            compress(imgPath);
        }
    }

    /**
     * Replaces all paths; compressions still running for paths no longer listed find no index and
     * are discarded.
     */
    public void update(List<String> imgPaths) {
        data.clear();
        data.addAll(imgPaths);
        notifyData();

        // files is emptied before the new compressions start, so it holds a slot for each new path
        // only.
        files.clear();

        for (String imgPath : imgPaths) {
            compress(imgPath);
        }
    }

    /**
     * Keeps a slot in files for the path; the compressed file fills the slot at the path's current
     * index, or is dropped when the path was deleted meanwhile.
     */
    private void compress(final String imgPath) {
        files.add(null);
        ImageUtil.luban(getContext(), imgPath, new IClick<File>() {
            @Override
            public void onClick(View v, File file, int position) {
                // The path is looked up when the result arrives, not when it is requested, so the
                // file follows its path after deletions shift indices: a path requested at index 2
                // lands at index 1 if index 0 was deleted meanwhile.
                int index = data.indexOf(imgPath);
                if (index >= 0) {
                    files.set(index, file);
                }
            }
        });
    }

    public void setOnItemClickListener(IClick<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAddClickListener(IClick<String> onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDeleteClickListener(IClick<String> onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Returns the live list, so the grid shows a caller's changes only after notifyData.
     */
    public ArrayList<String> getData() {
        return data;
    }

    /**
     * An entry stays null until compression of that path has finished.
     */
    public ArrayList<File> getFiles() {
        return files;
    }
}
