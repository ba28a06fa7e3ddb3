/*
 * Builds the settings screen and turns each row's tap into an action: opening the store page or a
 * share chooser, starting other screens, picking the small player's size or the chart country, and
 * showing the sleep timer. ButterKnife binds the rows in onCreateView and unbinds them in
 * onDestroyView. Chosen values go to AppPrefs so later starts read them. The player size and the
 * country are also posted on the default EventBus, so parts that are already running can react at
 * once.
 */
package com.zalveren.freemusic.fragment_joy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalveren.freemusic.R;
import com.zalveren.freemusic.activity_joy.AboutusActivity_joy;
import com.zalveren.freemusic.activity_joy.PrivacyActivity;
import com.zalveren.freemusic.countrypicker.Country;
import com.zalveren.freemusic.countrypicker.CountryPickerDialog;
import com.zalveren.freemusic.dialog.SleepTimerDialog;
import com.zalveren.freemusic.event.CountryChangedEvent;
import com.zalveren.freemusic.event.SmallPlayerSizeEvent;
import com.zalveren.freemusic.listener.MusicItemCallback;
import com.zalveren.freemusic.player.BlcakgroundActivity;
import com.zalveren.freemusic.player.YTService;
import com.zalveren.freemusic.prefs.AppPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings list: store page, sharing, power saving, about, privacy, the small player's size,
 * the sleep timer, the lock-screen switch and the chart country.
 */
public class SettingFragment_joy extends Fragment {

    /** The small player's sizes, in the order of R.array.player_sizes. */
    private static final int[] PLAYER_SIZES = {160110, 210150, 260185};

    @BindView(R.id.rate_us)
    RelativeLayout mRateUs;
    @BindView(R.id.power_saving)
    RelativeLayout mPowerSaving;
    @BindView(R.id.about_us_rl)
    RelativeLayout mAboutUsRl;
    @BindView(R.id.share_app)
    RelativeLayout mShareApp;
    @BindView(R.id.cb_lock)
    SwitchCompat mCbLock;
    @BindView(R.id.rl_sign_out)
    RelativeLayout mRlSignOut;
    @BindView(R.id.privacy)
    RelativeLayout mPrivacy;
    @BindView(R.id.rl_lock)
    RelativeLayout mRlLock;
    @BindView(R.id.country)
    RelativeLayout mCountry;
    @BindView(R.id.iv_country)
    ImageView mIvCountry;
    @BindView(R.id.select_size)
    RelativeLayout mSelectSize;
    @BindView(R.id.sleep)
    RelativeLayout mSleep;
    /**
     * Returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which clears
     * the bound view fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The switch gets its stored state before the listener is set, so this first setChecked
        // does not call the listener and write the same value back.
        mCbLock.setChecked(AppPrefs.isLockScreenHidden(getContext()));
        mCbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip is saved at once. isChecked true stores the lock screen as hidden.
                AppPrefs.setLockScreenHidden(getContext(), isChecked);
            }
        });
        // The country row gets a plain click listener rather than an @OnClick binding, and it ends
        // in onCountry.
        mCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountry();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds the store link from the running package name, so it names whatever package is
     * installed. getContext must be non-null here, which means the fragment must be attached.
     */
    private String storePage() {
        return "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
    }

    @OnClick(R.id.rate_us)
    public void onMRateUsClicked() {
        // ACTION_VIEW on the https link lets the system choose which app opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage())));
    }

    /**
     * The player's power saving: the black screen, which the next touch on the small player ends.
     */
    @OnClick(R.id.power_saving)
    public void onMPowerSavingClicked() {
        startActivity(new Intent(getContext(), BlcakgroundActivity.class));
        // The flag copies whether the service runs at this moment: it is true only when
        // YTService.isRunning is true, and otherwise it is reset to false.
        YTService.powerModeRequested = YTService.isRunning;
    }

    @OnClick(R.id.about_us_rl)
    public void onMAboutUsRlClicked() {
        startActivity(new Intent(getContext(), AboutusActivity_joy.class));
    }

    @OnClick(R.id.share_app)
    public void onViewClicked() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The share text is the share_app_text format filled with the app name and the store link.
        // The chooser, titled with R.string.share, lets the user pick the target app.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), storePage()));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @OnClick(R.id.privacy)
    public void onPrivacy() {
        startActivity(new Intent(getContext(), PrivacyActivity.class));
    }

    /**
     * The chosen size is kept for the next start and sent to a running small player.
     */
    @OnClick(R.id.select_size)
    public void onSelectSize() {
        // Finds the dialog's checked row, which is the index whose entry equals the stored size.
        // If the stored size matches none of them, row 0 stays checked. For a stored 210150 the
        // loop ends with current = 1.
        int current = 0;
        for (int i = 0; i < PLAYER_SIZES.length; i++) {
            if (PLAYER_SIZES[i] == AppPrefs.getSmallPlayerSize(getContext())) current = i;
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.player_size)
                .setSingleChoiceItems(R.array.player_sizes, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so it indexes PLAYER_SIZES in the same order as
                        // the array resource. The value is stored before the event is posted.
                        AppPrefs.setSmallPlayerSize(getContext(), PLAYER_SIZES[which]);
                        EventBus.getDefault().post(new SmallPlayerSizeEvent(PLAYER_SIZES[which]));
                        // One tap both chooses a size and closes the dialog, since the builder
                        // adds no confirm button.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.sleep)
    public void onSleep() {
        // Shown with the tag "sleep" on the fragment manager that holds this fragment.
        new SleepTimerDialog().show(getFragmentManager(), "sleep");
    }

    /**
     * The picked country is stored as the Hot page stores it, with the change flag that makes the
     * Hot page load its charts when it shows again.
     */
    void onCountry() {
        new CountryPickerDialog.CountryPickerBuilder().setContext(getActivity())
                .setListener(new MusicItemCallback() {
                    @Override
                    public void onCountrySelected(Country country) {
                        // The country code is lowercased before it is stored, so a picked "US" is
                        // stored as "us".
                        AppPrefs.setBaseString5(country.getCode().toLowerCase());
                        AppPrefs.setBaseFlag6();
                        AppPrefs.setChangeFlag(true);
                        // Posted after all three AppPrefs writes, so a subscriber that reads
                        // AppPrefs sees the new country.
                        EventBus.getDefault().post(new CountryChangedEvent());
                    }
                })
                .setSearchEnabled(true)
                .build().createDialog(getActivity()).show();
    }
}
