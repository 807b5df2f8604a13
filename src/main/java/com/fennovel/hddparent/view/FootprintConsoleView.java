/*
 * Controls step-by-step playback of a track. It provides a play checkbox, a speed toggle, a
 * progress bar whose value is the current step index, and slots for the step's date, signal image
 * and address. While playing, message 0 on UIHandler repeats at the chosen speed; each delivery
 * advances index, moves the bar and reports the step to the IOnPlayClickListener. Going past the
 * bar's maximum ends playback with the restart icon. Dragging the bar stops the timer and reports
 * the dragged index instead. As a marker listener, it pauses the timer on a step change and, if
 * play is still checked, posts the next step at once when the add or remove finishes.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.helper.MarkerToMapHelper;

import java.lang.ref.WeakReference;

/**
 * Description: 轨迹控制台
 */
public class FootprintConsoleView extends ConstraintLayout implements MarkerToMapHelper.IOnAddMarkerListener
{
    /**
     * Current step, shared by the handler loop, the drag handler and resetState. Playback moves it
     * from 0 up to the progress bar's maximum.
     */
    public int index = 0;

    public AppCompatCheckBox playCheckBox;
    public AppCompatTextView speedText;
    public AppCompatSeekBar progressSeekBar;
    public AppCompatTextView dateText;
    public AppCompatImageView signalImage;
    public AppCompatTextView addressText;

    /**
     * The handler reads this on every tick, so a change through the speed label takes effect from
     * the next scheduled step.
     */
    public SpeedType speedType = SpeedType.MEDIUM;

    public UIHandler uiHandler = new UIHandler(this);
    public IOnPlayClickListener playClickListener;

    public FootprintConsoleView(Context context)
    {
        super(context);
        initView();
    }

    public FootprintConsoleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public FootprintConsoleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void resetInfo()
    {
        setDateAndTime("");
        setLocationType(0);
        setAddress("");
    }

    public final void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_footprint_console, this, true);

        playCheckBox = findViewById(R.id.cb_footprint_play);
        speedText = findViewById(R.id.tv_footprint_speed);
        progressSeekBar = findViewById(R.id.sb_footprint_progress);
        dateText = findViewById(R.id.tv_footprint_date);
        signalImage = findViewById(R.id.iv_footprint_signal);
        addressText = findViewById(R.id.tv_footprint_address);

        playCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        speedText.setOnClickListener(onClickListener);

    }

    /**
     * Pauses the timer without unchecking play, so the finish callbacks below can see that
     * playback should resume.
     */
    @Override
    public void onStepChanged()
    {
        if (playCheckBox.isChecked())
        {
            stop();
        }

    }

    /**
     * Unchecking from code, as in replay, cancel and resetState, also lands here and runs stop.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked)
            {
                play();
            }
            else
            {
                stop();
            }

        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Requiring both fromUser and a pressed bar keeps the setProgress calls from
            // advanceIndex and resetState from being treated as drags.
            if (fromUser && seekBar.isPressed())
            {
                stop();
                setDragIndex(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // Releasing the thumb at the end unchecks play and shows the restart icon, so the next
            // press of play takes play's rewind branch.
            if (seekBar.getProgress() >= seekBar.getMax())
            {
                playCheckBox.setChecked(false);
                playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_positioning_restart, 0, 0, 0);
            }
            else
            {
                playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.footprint_play_bg, 0, 0, 0);
            }

        }
    };

    public OnClickListener onClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Cycles SLOW to MEDIUM to FAST and back to SLOW, switching the label's icon and text
            // to match.
            switch (speedType)
            {
                case SLOW:
                    speedType = SpeedType.MEDIUM;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_medium, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_medium);
                    break;
                case MEDIUM:
                    speedType = SpeedType.FAST;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_fast, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_fast);
                    break;
                case FAST:
                    speedType = SpeedType.SLOW;
                    speedText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_slow, 0, 0, 0);
                    speedText.setText(R.string.footprint_play_slow);
                    break;
            }
        }
    };

    /**
     * With a maximum of 10, index 10 is still shown and reported; the next tick makes it 11, which
     * goes to replay without moving the bar or telling the listener. Index then stays one past the
     * end until resetState.
     */
    public final synchronized void advanceIndex()
    {
        index++;
        if (index > progressSeekBar.getMax())
        {
            replay();
            return;
        }

        progressSeekBar.setProgress(index);
        if (playClickListener != null)
        {
            playClickListener.onIndexChanged(index, false);
        }

        if (!playCheckBox.isChecked())
        {
            cancel();
        }
    }

    /**
     * Posting without a delay runs the next step right away. The stop first removes any pending
     * tick, so only one message 0 is left queued.
     */
    @Override
    public void onAddFinished()
    {
        if (playCheckBox.isChecked())
        {
            stop();
            uiHandler.sendEmptyMessage(0);
        }
        Log.d("FootprintConsoleView", "onAddMarkerCompleted: index: " + index);
    }

    /**
     * Does nothing when play is already unchecked.
     */
    public final void cancel()
    {
        if (playCheckBox.isChecked())
        {
            playCheckBox.setChecked(false);
            stop();
        }
    }

    public void clear()
    {
        resetInfo();
        resetState(false);
    }

    /**
     * Setting the checkbox re-enters onCheckedChanged, so resetState(true) starts a new run from
     * index 0 through play.
     */
    public final void resetState(boolean needPlay)
    {
        cancel();
        index = 0;
        playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.footprint_play_bg, 0, 0, 0);
        playCheckBox.setChecked(needPlay);
        progressSeekBar.setProgress(0);
    }

    @Override
    public void onRemoveFinished()
    {
        if (playCheckBox.isChecked())
        {
            stop();
            uiHandler.sendEmptyMessage(0);
        }
        Log.d("FootprintConsoleView", "onRemoveMarkerCompleted: index: " + index);
    }

    /**
     * Dropping every queued message ends the playback loop once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * At or past the end, playback rewinds to index 0 and onPlayCompleted is reported before the
     * first tick is posted.
     */
    public final void play()
    {
        if (index >= progressSeekBar.getMax())
        {
            resetState(true);
            if (playClickListener != null)
            {
                playClickListener.onPlayCompleted();
            }
        }

        uiHandler.sendEmptyMessage(0);
    }

    /**
     * Removing message 0 here also drops the tick that handleMessage queued just before calling
     * advanceIndex.
     */
    public final void replay()
    {
        uiHandler.removeMessages(0);
        playCheckBox.setChecked(false);
        playCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_positioning_restart, 0, 0, 0);
    }

    public void setAddress(CharSequence date)
    {
        this.addressText.setText(date);
    }

    public void setDateAndTime(CharSequence date)
    {
        this.dateText.setText(date);
    }

    /**
     * Passes the type on as the signal image's drawable level; resetInfo uses level 0.
     */
    public void setLocationType(int locationType)
    {
        this.signalImage.setImageLevel(locationType);
    }

    public void setOnPlayClickListener(IOnPlayClickListener playClickListener)
    {
        this.playClickListener = playClickListener;
    }

    /**
     * The maximum is the last step index; advanceIndex treats anything above it as the end of the
     * track.
     */
    public void setProgressMax(int max)
    {
        progressSeekBar.setMax(max);
    }

    public final void stop()
    {
        uiHandler.removeMessages(0);
    }

    private void setDragIndex(int index)
    {
        this.index = index;
        if (playClickListener != null)
        {
            playClickListener.onIndexChanged(index, true);
        }
    }


    /**
     * Delay in milliseconds between steps, passed to sendEmptyMessageDelayed by UIHandler.
     */
    public enum SpeedType
    {
        SLOW(1000),
        MEDIUM(500),
        FAST(200);

        public int speed;

        SpeedType(int speed)
        {
            this.speed = speed;
        }
    }


    public interface IOnPlayClickListener
    {
        void onIndexChanged(int index, boolean isOnDrag);

        void onPlayCompleted();
    }


    /**
     * Holds the view only weakly, so queued messages do not keep a detached view reachable. It is
     * built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    static class UIHandler extends Handler
    {
        public WeakReference<FootprintConsoleView> viewRef;

        public UIHandler(FootprintConsoleView view)
        {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg)
        {
            FootprintConsoleView view = viewRef.get();
            if (view != null)
            {
                if (msg.what == 0)
                {
                    // The next tick is queued before advancing, so a stop or replay triggered
                    // inside advanceIndex can still remove it.
                    sendEmptyMessageDelayed(0, view.speedType.speed);
                    view.advanceIndex();
                }
            }
        }
    }
}
