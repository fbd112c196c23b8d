/*
 * Shows one AppList item's image and opens that item's URL when the image is tapped.
 * createInstance puts the item into the fragment's arguments as a Parcelable. onCreateView reads
 * it back and loads the image with Picasso from a fixed base address plus the image name. A null
 * or empty image name skips the load.
 */
package iscon.dev.shayriandsms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import iscon.dev.shayriandsms.Model.AppList;

public class SliderFragment extends Fragment {
    AppList appList;

    /**
     * Passing the item through arguments instead of a field lets it be restored when the framework
     * recreates the fragment.
     */
    public static SliderFragment createInstance(AppList appList) {
        Bundle args = new Bundle();
        args.putParcelable("AppList", appList);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        ImageView ivGalleryImage = view.findViewById(R.id.ivGalleryImage);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.appList = bundle.getParcelable("AppList");
            if (this.appList != null && this.appList.getAppImage() != null && !this.appList.getAppImage().equals("")) {
                // The tag is set to the image name before the Picasso load.
                ivGalleryImage.setTag(this.appList.getAppImage());
                Picasso.with(getActivity()).load("http://apps.example/dj/images/" + this.appList.getAppImage()).into(ivGalleryImage);
            }
        }
        ivGalleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handler depends on appList having been read from the arguments in
                // onCreateView.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(SliderFragment.this.appList.getAppUrl()));
                SliderFragment.this.startActivity(i);
            }
        });
        return view;
    }
}
