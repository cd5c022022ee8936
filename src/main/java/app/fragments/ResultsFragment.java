/*
 * Builds each slider page in code as a bare ImageView, with no layout file, and has Glide load its
 * picture from the URL that newInstance stored in the fragment's arguments.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;

/**
 * One page of a header slider: the image at its URL.
 */
public class ResultsFragment extends Fragment {

    public static ResultsFragment newInstance(final String imageUrl) {
        final ResultsFragment f = new ResultsFragment();
        final Bundle bundle = new Bundle(1);
        // The URL goes into the arguments rather than a field so the framework can restore it when
        // it recreates the fragment; onCreateView reads it back under the same IMAGE key.
        bundle.putString("IMAGE", imageUrl);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The logo shows while loading and the error image shows if loading fails.
        Glide.with(inflater.getContext()).load(this.getArguments().getString("IMAGE"))
                .placeholder(R.drawable.img_logo).error(R.drawable.error_image_show_result_image).into(image);
        return image;
    }
}
