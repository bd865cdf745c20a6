/*
 * Downloads a GIF from a URL into a cache file named by FileUtils.getHashFileName and plays it in
 * an inflated GifView, showing a progress bar and percentage text while the download runs. load()
 * builds the HttpDownload and points it at the hashed file. If that file already exists the GIF is
 * shown at once; otherwise the download goes to the app's service manager, and its success()
 * callback shows the file. The callbacks use the child views created in init(), which the
 * constructor runs before load() can be called.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.norrirex.R;
import com.lib.bean.data.Request;
import com.lib.service.http.HttpDownload;
import com.lib.util.FileUtils;
import com.lib.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class MyGifView extends FrameLayout {

    private TextView tvCopyright;

    private ProgressBar pb;

    private GifView imgLogo;

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.c_gifview,
                null);

        tvCopyright = (TextView) view.findViewById(R.id.tvCopyright);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        imgLogo = (GifView) view.findViewById(R.id.gif);
        // Decoding mode and display size are set before any image is given, so later setGifImage
        // calls use them; the display width follows the screen width.
        imgLogo.setGifImageType(GifView.GifImageType.SYNC_DECODER);
        imgLogo.setShowDimension(ViewUtils.getScreenWidth(getContext()), 1000);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This second LayoutParams replaces the MATCH_PARENT one, sizing the child to screen width
        // by 1000, the same size given to the GifView above.
        lp = new FrameLayout.LayoutParams(ViewUtils.getScreenWidth(getContext()),
                1000);
        addView(view, lp);
    }

    public void load(final String url) {
        HttpDownload<File> down = new HttpDownload<File>() {

            @Override
            protected void loading() {
                tvCopyright.setText(getPercent() + "%");

            }

            @Override
            protected void prepare() {
                pb.setVisibility(View.VISIBLE);
                tvCopyright.setVisibility(View.VISIBLE);

            }

            @Override
            public void fail() {
                pb.setVisibility(View.GONE);
                tvCopyright.setVisibility(View.GONE);
            }

            @Override
            public void success() {
                pb.setVisibility(View.GONE);
                tvCopyright.setVisibility(View.GONE);
                showImage(this);

            }

        };

        Request request = new Request(null, null);
        request.setBaseUrl(url);
        down.init(request);
        String fileName = FileUtils.getHashFileName(url);
        down.setFile(fileName);
        // A URL hashes to the same file name every time, so an earlier download is reused without
        // a network call.
        if (down.getFile().exists()) {
            showImage(down);
        } else {
            ViewUtils.getApp(getContext()).getServiceManager().exeHttp(down);
        }
    }

    /**
     * Hands an open stream on the cached file to the GifView; a missing file only prints the stack
     * trace and leaves the current image unchanged.
     */
    private void showImage(HttpDownload down) {

        try {
            InputStream is = new FileInputStream(down.getFile());
            imgLogo.setGifImage(is);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

    }

}
