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
     * The path is held in a field and is not saved in the arguments bundle.
     */
    public ViewImageFragment(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_image, container, false);

        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)
                view.findViewById(R.id.wtsupViewImage);
        // Loads the image by URI, decoding it in tiles so large images can be zoomed.
        imageView.setImage(ImageSource.uri(imagePath));
        return view;
    }
}
