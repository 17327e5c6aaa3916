/*
 * Lets the user pick an alarm hour and a minute in five-minute steps on two cyclic wheels, shows
 * roughly how long they would sleep until then, and writes the choice to the shared MainViewModel
 * and to AlarmMgr. onCreate must run before onCreateView. It fetches the view model and flags a
 * first use when AlarmMgr has no stored alarm, and initUI later reads that flag to switch the
 * alarm on by default. Wheel and switch listeners keep hour, minute and the sleep-time label in
 * step. A click on the root view saves first and then notifies the registered OnClickListener, and
 * a blur bitmap passed in before the views exist is held until onCreateView applies it.
 */
package com.melraro.dreamcloud.viewController;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.melraro.base.ViewController;
import com.melraro.base.ViewModelMgr;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.datamgr.AlarmMgr;
import com.melraro.dreamcloud.model.Alarm;
import com.melraro.dreamcloud.viewModel.MainViewModel;
import com.melraro.dreamcloud.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerViewController extends ViewController {

    public interface OnClickListener {
        void onClick();
    }

    @BindView(R.id.rl_root)
    LinearLayout view;

    @BindView(R.id.timepicker_hour)
    WheelView timePickerHour;

    @BindView(R.id.timepicker_minute)
    WheelView timePickerMinute;

    @BindView(R.id.blurring_view)
    ImageView blurringView;

    @BindView(R.id.tvSleepTime)
    TextView tvSleepTime;

    @BindView(R.id.switchAlarm)
    SwitchButton switchAlarm;

    /**
     * Notified after save when the root view is clicked. It may stay null, and the click handler
     * checks for that.
     */
    private OnClickListener listener;

    /**
     * Holds a bitmap given to setBlurringBitmap while blurringView was still unbound. onCreateView
     * applies it and onDestroy drops it.
     */
    private Bitmap blurringViewBitmap;

    /**
     * hour equals the hour wheel position (0 to 23). minute is the minute wheel position times
     * five, so it runs from 0 to 55.
     */
    private int hour, minute;

    private MainViewModel mainVM;

    /**
     * Set in onCreate only when AlarmMgr returns no alarm. initUI reads it to turn the alarm on by
     * default.
     */
    private boolean isFirstTimeUseTimePicker = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainVM = ViewModelMgr.getViewModel(MainViewModel.class);
        AlarmMgr alarmMgr = new AlarmMgr(getContext());
        Alarm alarm = alarmMgr.getAlarm();
        if (alarm == null) {
            isFirstTimeUseTimePicker = true ;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.vc_timepicker, container);
        ButterKnife.bind(this, ret);

        // The hour labels run from 00 to 23 and the minute labels from 00 to 55 in steps of five,
        // which fixes how the listeners below turn a position into a value.
        timePickerHour.setLabels(getHourDate());
        timePickerMinute.setLabels(getMinuteDate());

        timePickerHour.setCycleEnable(true);
        timePickerMinute.setCycleEnable(true);

        timePickerMinute.setDivider(Color.parseColor("#00000000"), 0);
        timePickerHour.setDivider(Color.parseColor("#00000000"), 0);

        timePickerHour.setLabelColor(0x4CFFFFFF);
        timePickerHour.setLabelSelectColor(Color.WHITE);

        timePickerMinute.setLabelColor(0x4CFFFFFF);
        timePickerMinute.setLabelSelectColor(Color.WHITE);

        timePickerHour.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // The hour labels start at 00, so the position is the hour itself.
                TimePickerViewController.this.hour = position;
                computeLeftTime();
            }
        });

        timePickerMinute.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // The minute labels step by five, so position 7 gives minute 35.
                TimePickerViewController.this.minute = position * 5;
                computeLeftTime();
            }
        });
        switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the alarm on recomputes the label from the current hour and minute.
                // Turning it off replaces the label with the closed-alarm text and locks both
                // wheels.
                if (switchAlarm.isChecked()) {
                    computeLeftTime();
                    timePickerHour.setEnabled(true);
                    timePickerMinute.setEnabled(true);
                } else {
                    tvSleepTime.setText("闹钟已关闭");
                    timePickerHour.setEnabled(false);
                    timePickerMinute.setEnabled(false);
                }
            }
        });

        // Applies a bitmap that setBlurringBitmap stored before the views were bound.
        if (blurringViewBitmap != null) {
            blurringView.setImageBitmap(blurringViewBitmap);
        }

        initUI();

        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the held bitmap so it is not kept alive after the controller is destroyed.
        blurringViewBitmap = null;
    }

    @OnClick(R.id.root)
    void OnRootViewClick() {
        // Saving comes before the callback, so the listener sees the stored values.
        save();
        if(listener != null) {
            listener.onClick();
        }
    }

    @OnClick(R.id.rlTop)
    void onTopClick() {
    }

    /**
     * Pushes hour, minute and the switch state into MainViewModel, then persists the same values
     * through saveAlarm. It reads switchAlarm, so the views must already be bound.
     */
    public void save() {
        boolean enable = switchAlarm.isChecked();
        mainVM.setAlarmHour(hour);
        mainVM.setAlarmMinute(minute);
        mainVM.setAlarmEnable(enable);
        saveAlarm();
    }

    private void initUI() {
        // 第一次使用时将默认开始闹钟
        if (isFirstTimeUseTimePicker) {
            mainVM.setAlarmEnable(true);
        }
        boolean enable = mainVM.isAlarmEnable();
        // The stored minute is divided by five to get a wheel position, so 35 selects position 7.
        // A minute that is not a multiple of five drops to the lower step, for example 37 selects
        // 35.
        timePickerHour.setSelection(mainVM.getAlarmHour());
        timePickerMinute.setSelection(mainVM.getAlarmMinute() / 5);
        switchAlarm.setChecked(enable);
        timePickerHour.setEnabled(enable);
        timePickerMinute.setEnabled(enable);
    }

    private void computeLeftTime() {
        // 计算应该睡多长时间
        Calendar calendar = Calendar.getInstance();
        // The calendar keeps today's date and the current second. Only the hour, minute and
        // milliseconds are replaced below.
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.MILLISECOND, 0);
        long milis = calendar.getTimeInMillis();
        // A target earlier than now moves one day ahead. At 23:00 with an alarm at 07:00, today's
        // 07:00 is past, so 24 hours are added and the label reads 8.0 hours. A target equal to
        // now is not moved and shows 0.0.
        if (milis < now) {
            milis += 24 * 3600 * 1000;
        }
        float sleepMillis = milis - now;
        // Milliseconds become hours, and the label rounds them to one decimal, so 27,000,000 ms
        // shows 7.5.
        float hour = sleepMillis / 1000.0f / 3600.0f;
        String hours = String.format("睡眠时间约%.1f小时", hour);
        tvSleepTime.setText(hours);
    }

    private ArrayList<String> getHourDate() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Pads single digits, so 7 becomes "07".
            list.add((i < 10 ? "0" : "") + String.valueOf(i));
        }
        return list;
    }

    // minute需要除以5
    private ArrayList<String> getMinuteDate() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Only i of 0 and 1 give one-digit values (0 and 5), so only those two get a leading
            // zero.
            list.add((i < 2 ? "0" : "") + String.valueOf(i * 5));
        }
        return list;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new Alarm from the current fields and the switch, then stores it through a fresh
     * AlarmMgr.
     */
    private void saveAlarm() {
        Alarm alarm = new Alarm();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setEnable(switchAlarm.isChecked());

        AlarmMgr alarmMgr = new AlarmMgr(getContext());
        alarmMgr.saveAlarm(alarm);
    }

    /**
     * Before binding, blurringView is null, so the bitmap is kept for onCreateView. After binding,
     * it is shown at once.
     */
    public void setBlurringBitmap(Bitmap bitmap) {
        if (blurringView != null) {
            blurringView.setImageBitmap(bitmap);
        } else {
            blurringViewBitmap = bitmap;
        }
    }

}
