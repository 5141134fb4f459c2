/*
 * Confirmation dialog for an alarm that sends automatically after five seconds unless cancelled. A
 * CountDownTimer ticking every 50 ms updates a circular progress bar and a whole-second label;
 * when it finishes, or when send is tapped, the listener's onAlarmConfirmed runs and the dialog
 * closes, while cancel only closes it. The timer starts from onViewCreated and again from onStart,
 * each start cancelling the previous one, and is cancelled in onStop and onDestroy, so returning
 * to the dialog restarts the full five seconds.
 */
package app.zenbero.wetrack.screen.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.zenbero.wetrack.R;

import core.app.common.util.Logger;

import com.dinuscxj.progressbar.CircleProgressBar;

public class SendAlarmDialog extends DialogFragment {

    private View contentView;
    private CircleProgressBar progressBar;
    private TextView progressText;
    private Button sendButton;
    private Button cancelButton;
    private AlarmListener listener;
    CountDownTimer timer;
    /**
     * Lowest whole second seen so far; the label changes only when a tick's second drops below it.
     */
    private int secondsLeft = 5;

    private void startCountdown(){
        if(timer !=null){
            timer.cancel();
        }
        secondsLeft = 5;
        timer = new CountDownTimer(5000L, 50L){
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3420 ms left gives seconds 3 and label "4", and progress 3420*100/5000
                // = 68, so the bar drains from 100 toward 0.
                int millis = (int) millisUntilFinished;
                int seconds = millis / 1000;
                if(seconds < secondsLeft){
                    secondsLeft = seconds;
                    progressText.setText(String.valueOf(seconds + 1));
                }
                Logger.log("timer" + seconds);
                int progress = millis * 100 / 5000;
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                if(listener != null) listener.onAlarmConfirmed();
                dismiss();
            }
        };
        timer.start();
    }

    public void setListener(AlarmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        contentView = inflater.inflate(R.layout.fragment_send_alarm, container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        startCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton = contentView.findViewById(R.id.cancel);
        sendButton = contentView.findViewById(R.id.send);
        progressText = contentView.findViewById(R.id.progress_text);
        progressBar = contentView.findViewById(R.id.line_progress);
        progressBar.setProgress(100);
        cancelButton.setOnClickListener((viewCancel) -> dismiss());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) listener.onAlarmConfirmed();
                dismiss();
            }
        });

        startCountdown();
    }
}
