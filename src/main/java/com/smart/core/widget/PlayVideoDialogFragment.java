/*
 * Shows a video in a dialog window and plays the path passed to newInstance as soon as the view
 * exists. onViewCreated reads the path from the arguments, sizes the window to 90% of screen width
 * at a 4:3 ratio, starts playback and registers a full-screen callback. That callback switches the
 * window between a black full-size window and the transparent 90% box, and requests landscape or
 * portrait. onDismiss releases the player and puts the activity back in portrait.
 */
package com.smart.core.widget;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.smart.core.tools.DisplayUtil;
import com.smart.heishui.R;

import general.smart.uicompotent.player.NativePlayerView;

public class PlayVideoDialogFragment extends DialogFragment {
    /**
     * The path goes into the arguments Bundle under "path", which the framework restores when it
     * recreates the fragment; onViewCreated reads it back from there.
     */
    public static PlayVideoDialogFragment newInstance(String path) {
        PlayVideoDialogFragment fragment = new PlayVideoDialogFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    private String mPath;
    private NativePlayerView mPlayerView;

    /**
     * The framework re-creates fragments through this no-argument constructor, so the path must
     * come from arguments and not from constructor parameters.
     */
    public PlayVideoDialogFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_dialog_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Example: a screen width of 1080 gives 972 wide and 972 * 3 / 4 = 729 high; the integer
        // division drops any fraction.
        params.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.9);
        params.height = params.width * 3 / 4;
        getDialog().getWindow().setAttributes(params);
        mPath = getArguments().getString("path");
        mPlayerView = view.findViewById(R.id.test_player);
        mPlayerView.immediatelyPlay(mPath, false);
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScreen, boolean rotate) {
                // getDialog() and getActivity() return null once the fragment is detached, so any
                // failure here is printed and the resize is skipped.
                try {
                    if (fullScreen) {
                        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        getDialog().getWindow().setAttributes(params);
                        // Rotation to landscape happens only when the player asks for it; leaving
                        // full screen below always requests portrait, whatever rotate was.
                        if (rotate) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // While the activity is still landscape, the height reading is used as the
                        // width, so the box is sized for the portrait layout requested a few lines
                        // below.
                        int width = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                                DisplayUtil.getScreenHeight(getContext()) : DisplayUtil.getScreenWidth(getContext());
                        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                        params.width = (int) (width * 0.9);
                        params.height = params.width * 3 / 4;
                        getDialog().getWindow().setAttributes(params);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The field is cleared after release so a second dismiss does not release the player
        // twice.
        if (mPlayerView != null) {
            mPlayerView.release();
            mPlayerView = null;
        }
        // Portrait is forced on every dismiss, so a dialog closed while in landscape full screen
        // does not leave the activity rotated.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDismiss(dialog);
    }

}
