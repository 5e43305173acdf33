/*
 * Shows one image file, given by its path, in a zoomable subsampling image view.
 */
package com.milelia.videoplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.milelia.videoplayer.R;

public class ViewImageFragment extends Fragment {

   String imagePath;

    /**
     * This constructor sets no arguments. Because onCreateView reads the path only from the
     * arguments bundle, a fragment made this way needs a bundle carrying imagePath before its view
     * is created.
     */
    public ViewImageFragment() {
    }

    /**
     * The path is also saved in the arguments bundle, so a recreated fragment gets it back.
     */
    public ViewImageFragment(String imagePath) {
        this.imagePath = imagePath;
        Bundle args = new Bundle();
        args.putString("imagePath", imagePath);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_image, container, false);
        // This overwrites the field, so the constructor's value matters only through the bundle.
        imagePath = getArguments().getString("imagePath");

        SubsamplingScaleImageView imageView = view.findViewById(R.id.wtsupViewImage);
        imageView.setImage(ImageSource.uri(imagePath));
        return view;
    }
}
