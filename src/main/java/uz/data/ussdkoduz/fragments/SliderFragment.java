/*
 * One slider page showing an operator image and that operator's description in the app's current
 * language. getInstanse stores the image resource id and the three description texts as arguments.
 * onCreateView loads the image and picks the text, and onResume picks again so a language change
 * shows when the page is revisited.
 */
package uz.data.ussdkoduz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.OperatorData;
import uz.data.ussdkoduz.utils.SharePreference;

public class SliderFragment extends Fragment {


    private TextView text;
    /**
     * Description texts are kept in fields so onResume can switch language without reading the
     * arguments again.
     */
    private String textD;
    private String textDRu;
    private String textDKr;

    /**
     * Public, so the framework can recreate the page; build it through getInstanse, which
     * supplies the arguments onCreateView reads.
     */
    public SliderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_slider, container, false);

        int img = getArguments().getInt("img");
        textD = getArguments().getString("text");
        textDRu = getArguments().getString("textRu");
        textDKr = getArguments().getString("textKr");
        ImageView image = view.findViewById(R.id.operator_image);
        text = view.findViewById(R.id.operator_description);

        // Picasso scales the drawable to fit within 200 by 100 pixels while keeping its aspect
        // ratio.
        Picasso.get().load(img).resize(200, 100).centerInside().into(image);

        String lang = SharePreference.getInstance(getContext()).getLang();

        // "en" uses the base description, "uz" the Kr text and "ru" the Ru text; any other value
        // leaves the text view as the layout set it.
        switch (lang) {
            case "en":
                text.setText(textD);
                break;

            case "uz":
                text.setText(textDKr);
                break;

            case "ru":
                text.setText(textDRu);
                break;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the language again so that a change made while this page was paused shows up.
        String lang = SharePreference.getInstance(getContext()).getLang();

        switch (lang) {
            case "en":
                text.setText(textD);
                break;

            case "uz":
                text.setText(textDKr);
                break;

            case "ru":
                text.setText(textDRu);
                break;
        }
    }

    /**
     * The image id is a drawable resource id, loaded through Picasso in onCreateView.
     */
    public static SliderFragment getInstanse(OperatorData data, Integer img){
        SliderFragment fragment = new SliderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("img", img);
        bundle.putString("text", data.getDescription());
        bundle.putString("textRu", data.getDescriptionRu());
        bundle.putString("textKr", data.getDescriptionKr());
        fragment.setArguments(bundle);
        return fragment;
    }
}
