/*
 * Shows the home screen of tiles for one mobile operator and opens a detail fragment when a tile
 * is tapped. changeUI is called from outside this class. It sets the current operator and its list
 * position and recolors every tile, so it can only run once onCreateView has bound the views. The
 * click listeners read currentOperator, position and operatorColor at tap time, so each tap uses
 * whatever changeUI last set. Each tap stacks a new fragment over this one with its arguments: the
 * operator key at that position, the resolved color and some of the operator's USSD strings. The
 * two check buttons dial the operator's USSD codes directly through RunUssd.
 */
package uz.data.ussdkoduz.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.OperatorData;
import uz.data.ussdkoduz.utils.RunUssd;

public class MainFragment extends Fragment
{

    /**
     * Tile containers, their icons and their labels are bound once in findById, relabeled in
     * onResume and recolored in changeUI.
     */
    private ConstraintLayout ussd, daqiqa;
    private ConstraintLayout network, sms;
    private ConstraintLayout tarif;
    private ConstraintLayout service;
    private AppCompatImageView ussd_icon, daqiqa_icon;
    private AppCompatTextView ussd_text, daqiqa_text;
    private AppCompatImageView network_icon, sms_icon;
    private AppCompatTextView network_text, sms_text;
    private AppCompatImageView tarif_icon;
    private AppCompatTextView tarif_text;
    private AppCompatImageView service_icon;
    private AppCompatTextView service_text;
    /**
     * Reassigned on every tile tap; it only holds the transaction most recently begun.
     */
    private FragmentTransaction transaction;
    private ConstraintLayout  ussd_btn, network_btn, tarif_btn, service_btn, daqiqa_btn,sms_btn;

    /**
     * Index into operatorKeys, and forwarded as "position" to NetworkFragment, which uses it to
     * pick a tab background. It starts at 0, so before changeUI runs a tap uses the first key. It
     * must stay between 0 and 4, or the tap throws an IndexOutOfBoundsException.
     */
    private Integer position;
    /**
     * Holds a resolved ARGB color, not a resource id. It is 0 until changeUI runs and is forwarded
     * as "operatorColor" to every child fragment.
     */
    private Integer operatorColor;


    /**
     * Starts as an empty OperatorData, so the check buttons have an object to call before changeUI
     * supplies the real operator.
     */
    private OperatorData currentOperator;
    private ConstraintLayout checkNetwork, checkBalance;
    private AppCompatImageView checkNetworkIcon, checkBalanceIcon;
    private AppCompatTextView checkNetText, checkBalText;

    private ArrayList<String> operatorKeys;

    public MainFragment()
    {
        position = 0;
        operatorColor = 0;
        this.currentOperator = new OperatorData();
        operatorKeys = new ArrayList<>();

    }



    /**
     * onCreate runs before onCreateView, so operatorKeys is filled before any click listener can
     * read it.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Database keys of the operators, indexed by position
        operatorKeys.add( "-LD1_AaERV74AKKEIEsF");
        operatorKeys.add( "-LD1_R8RMsZJnkV2PwC-");
        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorKeys.add("asdsaSAdasd");
    }

    /**
     * Binds every view field. It must run before onResume and changeUI, which both dereference
     * these fields without null checks.
     */
    private void findById(View v)
    {
        ussd = v.findViewById(R.id.ussd_btn);
        ussd_icon = v.findViewById(R.id.ussd_icon);
        ussd_text = v.findViewById(R.id.ussd_text);
        network = v.findViewById(R.id.internet_btn);
        network_icon = v.findViewById(R.id.internet_icon);
        network_text = v.findViewById(R.id.internet_text);
        tarif = v.findViewById(R.id.tariff_btn);
        tarif_icon = v.findViewById(R.id.tariff_icon);
        tarif_text = v.findViewById(R.id.tariff_text);
        service = v.findViewById(R.id.service_btn);
        service_icon = v.findViewById(R.id.service_icon);
        service_text = v.findViewById(R.id.service_text);
        sms = v.findViewById(R.id.sms_btn);
        sms_icon = v.findViewById(R.id.sms_icon);
        sms_text = v.findViewById(R.id.sms_text);
        daqiqa = v.findViewById(R.id.daqiqa_btn);
        daqiqa_icon = v.findViewById(R.id.daqiqa_icon);
        daqiqa_text = v.findViewById(R.id.daqiqa_text);
        checkNetwork = v.findViewById(R.id.check_network);
        checkBalance = v.findViewById(R.id.check_balance);
        checkNetworkIcon = v.findViewById(R.id.check_network_icon);
        checkBalanceIcon = v.findViewById(R.id.check_balance_icon);
        checkNetText = v.findViewById(R.id.check_network_text);
        checkBalText = v.findViewById(R.id.check_balance_text);
    }

    /**
     * Reloads every label from resources on each resume, so the text follows the resources that
     * are current at that moment.
     */
    @Override public void onResume()
    {
        super.onResume();
        network_text.setText(getResources().getString(R.string.internet_paketlar));
        ussd_text.setText(getResources().getString(R.string.ussd_kodlar));
        tarif_text.setText(getResources().getString(R.string.tarif_rejalari));
        service_text.setText(getResources().getString(R.string.xizmatlar));
        sms_text.setText(getResources().getString(R.string.sms_to_plamlar));
        daqiqa_text.setText(getResources().getString(R.string.daqiqa));
        checkNetText.setText(getResources().getString(R.string.trafik_holatini_tekshirish));
        checkBalText.setText(getResources().getString(R.string.balans_holatini_n_tekshirish));
    }

    /**
     * Inflates the layout, binds the views, then wires one listener per tile.
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        findById(view);
        // One Bundle per created view, shared by all tile listeners. Each tap writes its values
        // into it just before handing it to the new fragment as arguments.
        final Bundle extras = new Bundle();
        ussd.setOnClickListener(v -> {
            UssdFragment ussdFragment = new UssdFragment();
            // The key is looked up at tap time. For example, after changeUI(..., 2, ...), this
            // passes operatorKeys.get(2).
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            ussdFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // add, rather than replace, keeps this fragment underneath. addToBackStack lets the
            // child's toolbar back action pop back to it.
            transaction.add(R.id.container, ussdFragment);
            transaction.addToBackStack(ussdFragment.toString());
            transaction.commit();
        });
        network.setOnClickListener(v -> {
            NetworkFragment networkFragment = new NetworkFragment();
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            extras.putInt("position", position);
            // A null operator sends an empty string instead of failing here.
            extras.putString("networkUssd",currentOperator==null?"":currentOperator.getNetworkUssd());
            networkFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, networkFragment);
            transaction.addToBackStack(networkFragment.toString());
            transaction.commit();
        });
        service.setOnClickListener(v -> {
            ServiceFragment serviceFragment = new ServiceFragment();
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            extras.putInt("position", position);
            // ServiceFragment serves three tiles, which differ only in this "url" value:
            // "services", "minut" or "sms".
            extras.putString("url", "services");
            serviceFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, serviceFragment);
            transaction.addToBackStack(serviceFragment.toString());
            transaction.commit();
        });

        daqiqa.setOnClickListener(v -> {
            ServiceFragment serviceFragment = new ServiceFragment();
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            // This tile additionally forwards the operator's getDaqiqaQoldiq value.
            extras.putString("daqiqaQoldiq", currentOperator==null?"":currentOperator.getDaqiqaQoldiq());
            extras.putInt("position", position);
            extras.putString("url", "minut");
            serviceFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, serviceFragment);
            transaction.addToBackStack(serviceFragment.toString());
            transaction.commit();
        });
        sms.setOnClickListener(v -> {
            ServiceFragment serviceFragment = new ServiceFragment();
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            // This tile additionally forwards the operator's getSmsQoldiq value.
            extras.putString("smsQoldiq", currentOperator==null?"":currentOperator.getSmsQoldiq());
            extras.putInt("position", position);
            extras.putString("url", "sms");
            serviceFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, serviceFragment);
            transaction.addToBackStack(serviceFragment.toString());
            transaction.commit();
        });
        tarif.setOnClickListener(v -> {
            TarifFragment tarifFragment = new TarifFragment();
            extras.putString("operatorKey", operatorKeys.get(position));
            extras.putInt("operatorColor", operatorColor);
            tarifFragment.setArguments(extras);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, tarifFragment);
            transaction.addToBackStack(tarifFragment.toString());
            transaction.commit();
        });
        checkNetwork.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // Unlike the tile listeners, this has no null check on currentOperator.
                RunUssd.call(getContext(), currentOperator.getNetworkUssd());
            }
        });
        checkBalance.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                RunUssd.call(getContext(), currentOperator.getBalans());
            }
        });
        return view;
    }

    /**
     * Stores the operator and position, then applies colorID in two forms. The ColorStateList
     * tints the icons, and the int color is used for the text and the background tints. It needs
     * the views bound by onCreateView. For example, position 3 makes the next network tap send
     * operatorKeys.get(3), and NetworkFragment then uses tabColors.get(3).
     */
    public void changeUI(int colorID , OperatorData operator, int position, Context context)
    {
        this.currentOperator = operator;
        this.position = position;
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, colorID);
        network_icon.setSupportImageTintList(colorStateList);
        ussd_icon.setSupportImageTintList(colorStateList);
        tarif_icon.setSupportImageTintList(colorStateList);
        service_icon.setSupportImageTintList(colorStateList);
        daqiqa_icon.setSupportImageTintList(colorStateList);
        sms_icon.setSupportImageTintList(colorStateList);
        // Stored so that later taps forward the same color this call applied.
        operatorColor = ContextCompat.getColor(getContext(), colorID);
        network_text.setTextColor(operatorColor);
        ussd_text.setTextColor(operatorColor);
        tarif_text.setTextColor(operatorColor);
        service_text.setTextColor(operatorColor);
        daqiqa_text.setTextColor(operatorColor);
        sms_text.setTextColor(operatorColor);
        // One wrapped and tinted drawable instance becomes the background of both check buttons.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.network_balance_back));
        DrawableCompat.setTint(drawable, operatorColor);
        checkNetwork.setBackground(drawable);
        checkBalance.setBackground(drawable);
        checkBalanceIcon.setSupportImageTintList(colorStateList);
        checkNetworkIcon.setSupportImageTintList(colorStateList);
        // The variable is reassigned to a second, separately tinted drawable, which is shared by
        // all six tiles.
        drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.background_category));
        DrawableCompat.setTint(drawable, operatorColor);
        network.setBackground(drawable);
        ussd.setBackground(drawable);
        tarif.setBackground(drawable);
        service.setBackground(drawable);
        daqiqa.setBackground(drawable);
        sms.setBackground(drawable);
    }
}
